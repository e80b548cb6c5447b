/*
 * Runs the application dialogs on a fresh sample store for each test and checks the records they
 * link. These are applications on process P1, IN and OUT parameters on an application, the
 * application named on an activity, and bindings between activity data and application parameters.
 * The show step prints the form, so the choices each select offers can be checked, with the first
 * option selected by default. The failure cases check the status and message lines of the log and
 * that nothing was linked.
 */
package com.ds.lcajwfcommon.lcajwfcmncmds.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;

import org.junit.jupiter.api.Test;

/**
 * Add application, add application parameter, set application and bind parameter, through the
 * portal.
 */
class WFApplicationControllersTest extends PortalTestBase
{
    @Test
    void applicationIsAddedToTheProcess() throws Exception
    {
        // P1 starts with two applications, so the new one lands at index 2.
        String log = run("wfaddapplication", "P1", "show", "_ApplicationID=Mailer", "_ApplicationTypes=PROCEDURE", "ok");
        // The application type list offers TOOL first and preselects it.
        assertTrue(log.contains("<select id='_ApplicationTypes'><option selected>TOOL</option><option>PROCEDURE</option></select>"), log);
        ENOVIDataObject[] applications = object("P1").getRelatedObjects("Applications");
        assertEquals(3, applications.length);
        assertEquals("Mailer", applications[2].getAttrString("V_name"));
        assertEquals("PROCEDURE", applications[2].getAttrString("V_type"));
        // After the add, the portal opens P1's ID card.
        assertTrue(log.contains("open lcaIDCardOpen P1"), log);
    }

    @Test
    void emptyIdIsRefusedAndTheDialogCloses() throws Exception
    {
        // An ok with no id is refused. The log shows status FAILED, then the unstack, then the
        // message, and no ID card opens.
        String log = run("wfaddapplication", "P1", "ok");
        assertEquals(2, object("P1").getRelatedObjects("Applications").length);
        assertTrue(log.contains("status FAILED\nunstack wfAddApplication\nmessage Id is empty"), log);
        assertFalse(log.contains("lcaIDCardOpen"), log);
    }

    @Test
    void parameterModeComesFromTheCommandName() throws Exception
    {
        // The OUT mode comes from the command name wfaddapplparamout, not from a field. The type
        // list offers primitive and object types together.
        String log = run("wfaddapplparamout", "AP2", "show", "_nameVal=Result", "_typeVal=RscPerson", "ok");
        assertTrue(log.contains("<select id='_typeVal'><option selected>String</option><option>Integer</option><option>Boolean</option>"
                + "<option>Date</option><option>RscPerson</option><option>DocumentRevision</option></select>"), log);
        ENOVIDataObject[] parameters = object("AP2").getRelatedObjects("Parameters");
        assertEquals("Result", parameters[1].getAttrString("V_name"));
        assertEquals("RscPerson", parameters[1].getAttrString("V_type"));
        assertEquals("OUT", parameters[1].getAttrString("V_mode"));

        // AP1 holds four parameters before this, so the new IN one lands at index 4.
        run("wfaddapplparamin", "AP1", "_nameVal=Count", "_typeVal=Integer", "ok");
        parameters = object("AP1").getRelatedObjects("Parameters");
        assertEquals("Count", parameters[4].getAttrString("V_name"));
        assertEquals("IN", parameters[4].getAttrString("V_mode"));
    }

    @Test
    void applicationIsSetOnTheActivity() throws Exception
    {
        // The chosen name from A3's list, Archive, is written to the activity's V_application, and
        // the dialog is then unstacked.
        String log = run("wfsetappltoactivity", "A3", "show", "_applicationList=Archive", "ok");
        assertTrue(log.contains("<select id='_applicationList'><option selected>Notify</option><option>Archive</option></select>"), log);
        assertEquals("Archive", attr("A3", "V_application"));
        assertTrue(log.contains("unstack wfSetApplToActivity"), log);
    }

    @Test
    void activityDataIsBoundToAnApplicationParameter() throws Exception
    {
        // The IN binding offers A1's data and the application's parameters in two selects. The
        // chosen pair becomes the second binding, with the parameter in V_parameter and the
        // activity data in V_input.
        String log = run("wfbindapplparamin", "A1", "show", "_activityParamVal=Amount", "_applParamVal=Subject", "ok");
        assertTrue(log.contains("<select id='_activityParamVal'><option selected>Customer</option><option>Amount</option></select>"), log);
        assertTrue(log.contains("<select id='_applParamVal'><option selected>Recipient</option><option>Subject</option></select>"), log);
        ENOVIDataObject[] bindings = object("A1").getRelatedObjects("Bindings");
        assertEquals("Subject", bindings[1].getAttrString("V_parameter"));
        assertEquals("Amount", bindings[1].getAttrString("V_input"));
    }

    @Test
    void outputsAreBoundToOutParameters() throws Exception
    {
        // For OUT the lists differ: Priority alone on the activity side, and Sent and Receipt on
        // the parameter side. The untouched first select keeps its default, Priority.
        String log = run("wfbindapplparamout", "A1", "show", "_applParamVal=Receipt", "ok");
        assertTrue(log.contains("<select id='_activityParamVal'><option selected>Priority</option></select>"), log);
        assertTrue(log.contains("<select id='_applParamVal'><option selected>Sent</option><option>Receipt</option></select>"), log);
        assertEquals("Receipt", object("A1").getRelatedObjects("Bindings")[1].getAttrString("V_parameter"));
    }

    @Test
    void emptyListsFailValidationAndTheDialogStays() throws Exception
    {
        // A2 offers nothing to bind, so ok fails validation: status FAILED with the validation
        // message key, no bind command, no unstack, and A2 keeps zero bindings.
        String log = run("wfbindapplparamout", "A2", "ok");
        assertTrue(log.contains("status FAILED\nmessage LCAJWfCommonMsgs.Message.InputValidationFailed"), log);
        assertFalse(log.contains("ParameterBindCmd"), log);
        assertFalse(log.contains("unstack"), log);
        assertEquals(0, object("A2").getRelatedObjects("Bindings").length);
    }
}
