/*
 * Runs the add relevant data, add input/output and add transition dialogs on a fresh sample store
 * for each test. It checks the options each select offers and the records linked afterwards.
 * Relevant data of an object type is stored under another type name (Person becomes RscPerson),
 * while primitive types keep their name. The input and output dialogs share one form and differ
 * only in the relation they link through.
 */
package com.ds.lcajwfcommon.lcajwfcmncmds.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;

import org.junit.jupiter.api.Test;

/**
 * Add relevant data, add input or output and add transition, through the portal.
 */
class WFProcessDataControllersTest extends PortalTestBase
{
    @Test
    void relevantDataOfAnObjectTypeGoesOutAsItsLateType() throws Exception
    {
        // P1 holds three relevant data entries, so the new one is at index 3.
        String log = run("wfaddrelevantdata", "P1", "show", "_RelDataNameVal=Approver", "_RelDataTypeVal=Person",
                "_RelDataDefaultValue=jsmith", "ok");
        assertTrue(log.contains("<select id='_RelDataTypeVal'><option selected>String</option><option>Integer</option>"
                + "<option>Boolean</option><option>Date</option><option>Person</option><option>Document</option></select>"), log);
        ENOVIDataObject data = object("P1").getRelatedObjects("RelevantData")[3];
        assertEquals("Approver", data.getAttrString("V_name"));
        // Person is offered in the list but written as RscPerson.
        assertEquals("RscPerson", data.getAttrString("V_type"));
        assertEquals("jsmith", data.getAttrString("V_value"));
        assertTrue(log.contains("open lcaIDCardOpen P1"), log);
    }

    @Test
    void relevantDataOfAPrimitiveGoesOutAsItsName() throws Exception
    {
        run("wfaddrelevantdata", "P1", "_RelDataNameVal=Due", "_RelDataTypeVal=Date", "ok");
        // Date is a primitive, so it is stored unchanged.
        assertEquals("Date", object("P1").getRelatedObjects("RelevantData")[3].getAttrString("V_type"));
    }

    @Test
    void relevantDataIsAddedToTheActivity() throws Exception
    {
        // Customer is linked as object R3 through ActivityOutput, and ActivityInput stays empty.
        String log = run("wfaddoutput", "A3", "show", "_relDataNames=Customer", "ok");
        assertTrue(log.contains("<select id='_relDataNames'><option selected>Amount</option><option>Priority</option>"
                + "<option>Customer</option></select>"), log);
        // Both commands show the same form, titled Add Input/Output.
        assertTrue(log.contains("<form id='_mainLabel' title='Add Input/Output'"), log);
        assertEquals("R3", object("A3").getRelatedObjects("ActivityOutput")[0].getObjectUUID());
        assertEquals(0, object("A3").getRelatedObjects("ActivityInput").length);

        // The same dialog opened as wfaddinput links through ActivityInput instead, where Priority
        // is R2.
        run("wfaddinput", "A3", "_relDataNames=Priority", "ok");
        assertEquals("R2", object("A3").getRelatedObjects("ActivityInput")[0].getObjectUUID());
    }

    @Test
    void processWithoutRelevantDataOffersNothing() throws Exception
    {
        // RA1 offers no relevant data, so the select is empty and ok runs no command and keeps the
        // dialog open.
        String log = run("wfaddinput", "RA1", "show", "ok");
        assertTrue(log.contains("<select id='_relDataNames'></select>"), log);
        assertFalse(log.contains("command"), log);
        assertFalse(log.contains("unstack"), log);
    }

    @Test
    void transitionIsCreatedWithTheIdOfItsType() throws Exception
    {
        // The transition type is picked by its label but stored by its id, so Loop transition
        // becomes Loop.
        String log = run("wfaddtransition", "P1", "show", "_fromActivity=Ship", "_toActivity=Check",
                "_transitionType=Loop transition", "_condition=Priority>2", "ok");
        // The from list starts with BEGIN and the to list with END, each followed by the
        // activities.
        assertTrue(log.contains("<select id='_fromActivity'><option selected>BEGIN</option><option>Check</option>"
                + "<option>Approve</option><option>Ship</option></select>"), log);
        assertTrue(log.contains("<select id='_toActivity'><option selected>END</option><option>Check</option>"), log);
        assertTrue(log.contains("<select id='_transitionType'><option selected>Normal transition</option>"
                + "<option>Loop transition</option><option>Exception transition</option></select>"), log);
        // P1 holds four transitions, so the new one is at index 4.
        ENOVIDataObject transition = object("P1").getRelatedObjects("Transitions")[4];
        assertEquals("Ship", transition.getAttrString("V_from"));
        assertEquals("Check", transition.getAttrString("V_to"));
        assertEquals("Loop", transition.getAttrString("V_type"));
        assertEquals("Priority>2", transition.getAttrString("V_condition"));
        assertTrue(log.contains("unstack wfAddTransition"), log);
    }
}
