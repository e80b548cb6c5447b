/*
 * Drives four workflow dialogs through the portal harness of PortalTestBase, then checks the HTML
 * each one logs and the attributes it leaves on the objects. Each run call names a command, the
 * object id it opens on, and then steps such as show, a widget value like _participants=x, or ok.
 * The returned log is searched for form markup and for the unstack line that marks the dialog's
 * close.
 */
package com.ds.lcajwfcommon.lcajwfcmncmds.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;

import org.junit.jupiter.api.Test;

/**
 * Process responsible, activity expression, copy from template and subflow template, through
 * the portal.
 */
class WFTemplateAndResponsibleControllersTest extends PortalTestBase
{
    @Test
    void responsibleIsChosenAmongTheParticipantsButExpressions() throws Exception
    {
        // The logged select still has John selected, so show writes the combo before the
        // _participants value is applied.
        String log = run("wfsetprocessresponsible", "P1", "show", "_participants=Designer.Engineering", "ok");
        assertTrue(log.contains("<select id='_participants'><option selected>John</option>"
                + "<option>Designer.Engineering</option></select>"), log);
        assertEquals("Designer.Engineering", attr("P1", "V_responsible"));
        assertTrue(log.contains("unstack wfSetProcessResponsible"), log);
    }

    @Test
    void expressionIsChosenAmongTheProcesssExpressions() throws Exception
    {
        String log = run("wfsetexpression", "A2", "show", "_expressionList=order.manager", "ok");
        // The list starts with an empty option, which is the default selection until order.manager
        // is chosen.
        assertTrue(log.contains("<select id='_expressionList'><option selected></option><option>process.owner</option>"
                + "<option>order.manager</option></select>"), log);
        assertEquals("order.manager", attr("A2", "V_expression"));
        assertTrue(log.contains("unstack wfSetExpression"), log);
    }

    @Test
    void expressionDialogClosesWhenTheUpdateFails() throws Exception
    {
        String log = run("wfsetexpression", "X9", "ok");
        // ok alone runs the update, and the log must show its false result, the FAILED status and
        // the unstack, in that order and with nothing between them.
        assertTrue(log.contains("-> false\nstatus FAILED\nunstack wfSetExpression"), log);
    }

    @Test
    void templateIsCopiedIntoTheProcess() throws Exception
    {
        // Two ok presses walk one form through two pages: Search/Count for the criteria, then
        // Copy/Criteria for the hits, where TPL1 is preselected and _results=TPL2 picks the other.
        String log = run("wfcopyfromtemplate", "P2", "show", "ok", "show", "_results=TPL2", "ok");
        assertTrue(log.contains("<form id='wfCopyFromTemplate' title='' ok='Search' apply='Count'>"), log);
        assertTrue(log.contains("<form id='wfCopyFromTemplate' title='' ok='Copy' apply='Criteria'>"), log);
        assertTrue(log.contains("<select id='_results'><option selected>TPL1</option><option>TPL2</option></select>"), log);
        ENOVIDataObject[] activities = object("P2").getRelatedObjects("Activities");
        assertEquals(2, activities.length);
        assertEquals("Sign", activities[0].getAttrString("V_name"));
        assertEquals("Automatic", activities[1].getAttrString("V_type"));
        ENOVIDataObject[] transitions = object("P2").getRelatedObjects("Transitions");
        assertEquals(2, transitions.length);
        assertEquals("Release", transitions[1].getAttrString("V_to"));

        // The graph report for P2 must draw the copied transition from Sign to Release as a Normal
        // link with an empty condition.
        _portal.report("processor=com.ds.lcajwfcommon.lcajwfcmncmds.controller.WFGraph2CmdImpl&UUID=P2");
        assertTrue(_portal.getLog().contains("<Link From=\"Sign\" To=\"Release\" Type=\"Normal\" Condition=\"\"/>"), _portal.getLog());
    }

    @Test
    void subflowTemplateIsSetOnTheActivity() throws Exception
    {
        String log = run("wfsetsubflowtemplate", "A3", "_criteria=REVIEW", "ok", "ok");
        assertEquals("TPL-REVIEW", attr("A3", "V_generatorId"));
        assertTrue(log.contains("unstack wfSetSubflowTemplate"), log);
    }

    @Test
    void searchThatFindsNothingRunsNothing() throws Exception
    {
        // Criteria that match nothing must log no command and leave V_generatorId null.
        String log = run("wfsetsubflowtemplate", "A3", "_criteria=nothing", "ok", "ok");
        assertFalse(log.contains("command"), log);
        assertNull(attr("A3", "V_generatorId"));

        // The copy likewise runs nothing, so P2 keeps zero activities.
        log = run("wfcopyfromtemplate", "P2", "_criteria=nothing", "ok", "ok");
        assertFalse(log.contains("command"), log);
        assertEquals(0, object("P2").getRelatedObjects("Activities").length);
    }
}
