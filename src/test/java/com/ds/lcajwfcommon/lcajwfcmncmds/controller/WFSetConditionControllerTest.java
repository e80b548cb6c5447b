/*
 * Runs the condition dialogs on a fresh sample store for each test and checks the condition string
 * written to the object. Each criterion row i has the fields _leftparen, _andor, _attr, _oper,
 * _val and _rightparen. Kept rows are joined by their connectors, and the result either replaces
 * or extends the target attribute. The target comes from the command name or from the condition
 * type chosen first.
 */
package com.ds.lcajwfcommon.lcajwfcmncmds.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Set condition and choose condition, through the portal.
 */
class WFSetConditionControllerTest extends PortalTestBase
{
    @Test
    void transitionConditionIsWritten() throws Exception
    {
        // A single criterion becomes attribute, operator and value, padded by a space on each
        // side: " Priority>=3 ".
        String log = run("wfsettransitioncondition", "T3", "_attr0=Priority", "_oper0=>=", "_val0=3", "ok");
        assertEquals(" Priority>=3 ", attr("T3", "V_condition"));
        assertTrue(log.contains("command UpdateAttrCmd {V_condition= Priority>=3 , object=T3} -> true"), log);
        assertTrue(log.contains("open lcaIDCardOpen T3"), log);
    }

    @Test
    void chosenConditionOfAnActivityIsWritten() throws Exception
    {
        String log = run("wfchoosecondition", "A2", "_conditiontype=V_exitCondition", "ok",
                "_attr0=Amount", "_oper0=<", "_val0=500", "ok");
        // Choose condition passes the picked attribute to set condition as condattr. Only
        // V_exitCondition changes, and V_entryCondition keeps Amount>0.
        assertTrue(log.contains("open wfSetCondition UUID=A2&condattr=V_exitCondition"), log);
        assertEquals(" Amount<500 ", attr("A2", "V_exitCondition"));
        assertEquals("Amount>0", attr("A2", "V_entryCondition"));
    }

    @Test
    void attributesOfObjectTypeAreExpanded() throws Exception
    {
        // Object-typed data Customer is expanded into its fields Customer.V_id and
        // Customer.V_name, and the connector list starts with a blank.
        String log = run("wfsetloopcondition", "A1", "show");
        assertTrue(log.contains("<select id='_attr0'><option selected>Amount</option><option>Priority</option>"
                + "<option>Customer.V_id</option><option>Customer.V_name</option></select>"), log);
        assertTrue(log.contains("<select id='_andor1'><option selected> </option><option>AND</option><option>OR</option></select>"), log);
    }

    @Test
    void criteriaAreJoinedByTheirConnectors() throws Exception
    {
        // The parentheses take the place of the padding spaces on row 0. Rows 1 and 2 are prefixed
        // by OR and AND and padded, giving "(Amount>1) OR  Priority!=2  AND  Customer.V_id==jsmith
        // ".
        run("wfsetcondition", "A3", "_leftparen0=(", "_attr0=Amount", "_oper0=>", "_val0=1", "_rightparen0=)",
                "_andor1=OR", "_attr1=Priority", "_oper1=!=", "_val1=2",
                "_andor2=AND", "_attr2=Customer.V_id", "_oper2===", "_val2=jsmith", "ok");
        assertEquals("(Amount>1) OR  Priority!=2  AND  Customer.V_id==jsmith ", attr("A3", "V_condition"));

        // Row 1 has no connector, so it is dropped and only row 0 remains.
        run("wfsetcondition", "A3", "_attr0=Amount", "_oper0=>", "_val0=1", "_attr1=Priority", "_val1=2", "ok");
        assertEquals(" Amount>1 ", attr("A3", "V_condition"));

        // Rows 1 and 2 have no attribute, and row 1's value is cleared again by the later _val1=.
        // Neither row reaches the condition.
        run("wfsetcondition", "A3", "_attr0=Amount", "_oper0=>", "_val0=1", "_andor1=AND", "_val1=2",
                "_andor2=AND", "_val2=3", "_val1=", "ok");
        assertEquals(" Amount>1 ", attr("A3", "V_condition"));
    }

    @Test
    void oldConditionIsKeptAndJoinedByTheFirstConnector() throws Exception
    {
        // T2 already holds Amount>100, and row 0's OR appends the new criterion. With no operator
        // given, == is used: "Amount>100 OR  Priority==1 ".
        run("wfsettransitioncondition", "T2", "_andor0=OR", "_attr0=Priority", "_val0=1", "ok");
        assertEquals("Amount>100 OR  Priority==1 ", attr("T2", "V_condition"));

        // Without a connector on row 0, the old condition stays as it was and the new criterion is
        // dropped.
        run("wfsettransitioncondition", "T2", "_attr0=Priority", "_val0=1", "ok");
        assertEquals("Amount>100", attr("T2", "V_condition"));

        // A row with no value adds nothing, yet the update still runs and writes the old condition
        // back.
        String log = run("wfsettransitioncondition", "T2", "_andor0=AND", "_attr0=Priority", "ok");
        assertEquals("Amount>100", attr("T2", "V_condition"));
        assertTrue(log.contains("{V_condition=Amount>100, object=T2} -> true"), log);
    }

    @Test
    void otherCommandWithoutAttributeWritesNothing() throws Exception
    {
        // wfSetCondition opened directly names no attribute, so no update runs and T3's condition
        // stays null.
        String log = run("wfSetCondition", "T3", "_attr0=Priority", "_val0=3", "ok");
        assertFalse(log.contains("UpdateAttrCmd"), log);
        assertNull(attr("T3", "V_condition"));
    }
}
