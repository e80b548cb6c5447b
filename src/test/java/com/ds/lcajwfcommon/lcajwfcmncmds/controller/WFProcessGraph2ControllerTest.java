/*
 * Opens the process graph dialog through the portal and reads the applet parameters from the page
 * it shows. It checks the locale, the object, the report and command URLs, and when edit mode is
 * on. Edit mode is tested against the process status, and against a copy of the sample store with
 * the administrator flag cleared. Hookup steps either show another process's graph in the same
 * frame or open an object's ID card, and they do so only while the dialog is open.
 */
package com.ds.lcajwfcommon.lcajwfcmncmds.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Portal;

/**
 * The process graph dialog, through the portal: the applet's parameters and the hookup.
 */
class WFProcessGraph2ControllerTest extends PortalTestBase
{
    /** The value of the applet parameter in the last page shown, or null. */
    private static String param(String iLog, String iName)
    {
        // Matches param tags written with single quotes. The loop keeps the last match, so the
        // value comes from the latest page in the log, or null if there is none.
        Matcher matcher = Pattern.compile("<param name='" + iName + "' value='([^']*)'>").matcher(iLog);
        String value = null;
        while (matcher.find())
            value = matcher.group(1);
        return value;
    }

    @Test
    void designerProcessGraph() throws Exception
    {
        String log = run("wfprocessgraph2", "P1", "show");
        // The title appends the process name, which for P1 is OrderApproval.
        assertTrue(log.contains("title='Workflow Process Graph - OrderApproval'"), log);
        assertEquals("en", param(log, "language"));
        assertEquals("US", param(log, "country"));
        assertEquals("P1", param(log, "UUID"));
        // The applet fetches its graph from the reporting servlet, using the graph processor and
        // P1's UUID.
        assertEquals("/portal/reporting?processor=com.ds.lcajwfcommon.lcajwfcmncmds.controller.WFGraph2CmdImpl&UUID=P1",
                param(log, "SERVERDATAURL"));
        assertEquals("/portal", param(log, "WEBAPPURL"));
        assertEquals("true", param(log, "EDITMODE"));
        assertEquals("true", param(log, "ISEDITABLE"));
        // A designer process gets no status parameter.
        assertNull(param(log, "PROCESSSTATUS"));
        String[] commands = {"ADDACTIVITYURL", "ADDTRANSITIONURL", "ADDSPLITJOINURL", "DELETEURL", "OPENOBJECTURL"};
        // Each command URL points to a reporting processor.
        for (int i = 0; i < commands.length; i++)
            assertTrue(param(log, commands[i]).startsWith("/portal/reporting?processor="), commands[i]);
        assertEquals("/portal/jdg/wfProcessGraph2", param(log, "FRAMEURL"));
        assertTrue(log.contains("<SCRIPT>writehtml("), log);
    }

    @Test
    void editModeNeedsAdministratorAndSuspendedOrCreated(@TempDir Path iDir) throws Exception
    {
        // P3 is Suspended and editable. P4 is Running, so edit mode is off even for an
        // administrator.
        String log = run("wfprocessgraph2", "P3", "show");
        assertEquals("true", param(log, "EDITMODE"));
        assertEquals("Suspended", param(log, "PROCESSSTATUS"));

        log = run("wfprocessgraph2", "P4", "show");
        assertEquals("false", param(log, "EDITMODE"));
        assertEquals("Running", param(log, "PROCESSSTATUS"));

        // A temporary copy of the store has every admin="true" replaced with false, so suspended
        // P3 is then not editable.
        Path vault = iDir.resolve("vault.xml");
        Files.write(vault, new String(Files.readAllBytes(Paths.get("stubs/vault.xml")), "UTF-8")
                .replace("admin=\"true\"", "admin=\"false\"").getBytes("UTF-8"));
        Portal portal = new Portal(vault.toString(), new PrintStream(new ByteArrayOutputStream()));
        portal.open("wfprocessgraph2", "P3");
        portal.step("show");
        assertEquals("false", param(portal.getLog(), "EDITMODE"));
    }

    @Test
    void templateIsNotEditableAndStartReachesTheApplet() throws Exception
    {
        // The argument may carry a query string. Here it names template TPL1 plus start=Review,
        // which reaches the applet as the parameter start.
        String log = run("wfprocessgraph2", "UUID=TPL1&start=Review", "show");
        assertEquals("false", param(log, "ISEDITABLE"));
        assertNull(param(log, "PROCESSSTATUS"));
        assertEquals("Review", param(log, "start"));
        assertTrue(log.contains("title='Workflow Process Graph - TPL-REVIEW'"), log);

        // Without start in the argument, no start parameter is written.
        assertNull(param(run("wfprocessgraph2", "P1", "show"), "start"));
    }

    @Test
    void hookupShowsAnotherGraphOrOpensUntilClosed() throws Exception
    {
        // Hookup wfProcessGraph2:P3 swaps the shown graph to P3 inside the same form, which still
        // holds only one applet object.
        String log = run("wfprocessgraph2", "P1", "hookup=wfProcessGraph2:P3", "show");
        String page = log.substring(log.lastIndexOf("<form id='wfProcessGraph2'"));
        assertEquals("P3", param(page, "UUID"));
        assertEquals(1, page.split("<OBJECT ").length - 1, page);
        assertTrue(page.contains("title='Workflow Process Graph - OrderApproval-7'"), page);

        // Hookup wfProcessGraph2onopen:A2 opens A2's ID card.
        log = run("wfprocessgraph2", "P1", "hookup=wfProcessGraph2onopen:A2");
        assertTrue(log.contains("open lcaIDCardOpen A2"), log);

        // After close, both hookups are ignored: no ID card opens and the last page still shows
        // P1.
        log = run("wfprocessgraph2", "P1", "close", "hookup=wfProcessGraph2onopen:A2", "hookup=wfProcessGraph2:P3", "show");
        assertFalse(log.contains("lcaIDCardOpen"), log);
        assertEquals("P1", param(log, "UUID"));
    }
}
