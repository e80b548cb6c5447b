package com.ds.lcajwfcommon.lcajwfcmncmds.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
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
        String log = run("wfsettransitioncondition", "T3", "_attr0=Priority", "_oper0=>=", "_val0=3", "ok");
        assertEquals(" Priority>=3 ", attr("T3", "V_condition"));
        assertTrue(log.contains("command UpdateAttrCmd {V_condition= Priority>=3 , object=T3} -> true"), log);
        assertTrue(log.contains("open lcaIDCardOpen T3"), log);
    }
}
