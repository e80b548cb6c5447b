/*
 * Calls the graph report processor as the reporting servlet would, passing query parameters after
 * processor=, and checks the returned log. The first line of the log is the MIME type and the rest
 * is the graph XML. The tests cover a designer process, how the edit flag is read, a template read
 * through its document's first process, and missing or unknown UUIDs.
 */
package com.ds.lcajwfcommon.lcajwfcmncmds.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

import standin.Portal;

/**
 * The graph report, as the reporting servlet runs it.
 */
class WFGraph2CmdImplTest
{
    /**
     * This names the processor class, and each call appends &UUID=... and any further parameters.
     */
    private static final String PROCESSOR = "processor=com.ds.lcajwfcommon.lcajwfcmncmds.controller.WFGraph2CmdImpl";

    /** The MIME type and the report. */
    private static String report(String iParameters) throws Exception
    {
        Portal portal = new Portal("stubs/vault.xml", new PrintStream(new ByteArrayOutputStream()));
        portal.report(PROCESSOR + iParameters);
        return portal.getLog();
    }

    @Test
    void designerProcessGraph() throws Exception
    {
        String report = report("&UUID=P1&EDITMODE=true");
        assertTrue(report.startsWith("text/plain\n"), report);
        assertTrue(report.contains("<Graph start=\"BEGIN\" edit=\"true\""), report);
        assertTrue(report.contains("<ActivityType Id=\"Subflow\" Name=\"Subflow\"/>"), report);
        assertTrue(report.contains("<TransitionType Id=\"Loop\" Name=\"Loop\"/>"), report);
        // Splitting on "<Node " leaves one more part than there are tags, so subtracting one
        // counts them: three nodes and four links.
        assertEquals(3, report.split("<Node ").length - 1, report);
        assertEquals(4, report.split("<Link ").length - 1, report);
        assertTrue(report.contains("<Link From=\"Check\" To=\"Approve\" Type=\"Normal\" Condition=\"Amount&gt;100\"/>"), report);
    }

    @Test
    void editOnlyForTrue() throws Exception
    {
        // Edit is true only for the value true in any letter case. An absent flag or yes gives
        // false, while TRUE gives true.
        assertTrue(report("&UUID=P1").contains("edit=\"false\""));
        assertTrue(report("&UUID=P1&EDITMODE=yes").contains("edit=\"false\""));
        assertTrue(report("&UUID=P1&EDITMODE=TRUE").contains("edit=\"true\""));
    }

    @Test
    void templateGraphFromItsDocumentsFirstProcess() throws Exception
    {
        String report = report("&UUID=TPL1");
        assertTrue(report.contains("<Graph start=\"Start\""), report);
        // A template graph carries no activity or transition type lists, and the activity Fix does
        // not appear in it.
        assertFalse(report.contains("ActivityType"), report);
        assertEquals(3, report.split("<Node ").length - 1, report);
        assertEquals(4, report.split("<Link ").length - 1, report);
        assertFalse(report.contains("\"Fix\""), report);
    }

    @Test
    void noReportWithoutAKnownUUID() throws Exception
    {
        // With no UUID, or with an unknown one, the MIME line is still written but the body is
        // empty.
        assertEquals("text/plain\n\n", report(""));
        assertEquals("text/plain\n\n", report("&UUID=X9"));
    }
}
