/*
 * Drives the add participant wizard through the portal on a fresh sample store, once for each
 * route: person search, role context, expression, and private role and organisation. Each test
 * feeds steps that set fields (such as _contextTable=1) or press ok, show or sort. It then checks
 * the log for the pages and commands, and reads the participants now linked to process P1. The
 * negative tests check that an ok with no row chosen, or an ok on an unknown object, adds nothing
 * and leaves the dialog open.
 */
package com.ds.lcajwfcommon.lcajwfcmncmds.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;

import org.junit.jupiter.api.Test;

/**
 * The add participant wizard by each of its routes, through the portal.
 */
class WFAddParticipantControllerTest extends PortalTestBase
{
    /** The participant added last to the designer process. */
    private ENOVIDataObject added()
    {
        // P1 starts with four participants, so after one add there must be five, and the new one
        // sits last at index 4.
        ENOVIDataObject[] participants = object("P1").getRelatedObjects("Participants");
        assertEquals(5, participants.length);
        return participants[4];
    }

    @Test
    void personRoute() throws Exception
    {
        // The first ok keeps the default person route. A name criterion and a result row are then
        // chosen, and context row 1 (Reviewer, Quality, Alpha) ends up as the participant's role,
        // organisation and project.
        String log = run("wfaddparticipant", "P1", "ok", "_criteria=smi", "ok", "_results=U1", "ok", "show",
                "_contextTable=1", "ok");
        // The chosen person's login reaches the context dialog as the parameter
        // addparticipant.personId.
        assertTrue(log.contains("open wfSetContext UUID=P1&addparticipant.personId=jsmith"), log);
        assertTrue(log.contains("<tr><td>Designer</td><td>Engineering</td><td>Alpha</td></tr>"
                + "<tr><td>Reviewer</td><td>Quality</td><td>Alpha</td></tr></table>"), log);
        ENOVIDataObject participant = added();
        assertEquals("HUMAN", participant.getAttrString("V_type"));
        assertEquals("jsmith", participant.getAttrString("V_resourceName"));
        assertEquals("John", participant.getAttrString("V_name"));
        assertEquals("Smith", participant.getAttrString("LastName"));
        assertEquals("Alpha", participant.getAttrString("Project"));
        assertEquals("Quality", participant.getAttrString("Org"));
        assertEquals("Reviewer", participant.getAttrString("Role"));
    }

    @Test
    void roleContextRoute() throws Exception
    {
        // _rb1 picks the role route. Of the three context rows listed (Designer, Manager,
        // Reviewer), row 1 is Manager, Sales, Beta.
        String log = run("wfaddparticipant", "P1", "_rb1=", "ok", "show", "_contextTable=1", "ok");
        assertTrue(log.contains("<td>Designer</td><td>Engineering</td><td>Alpha</td></tr><tr><td>Manager</td><td>Sales</td>"
                + "<td>Beta</td></tr><tr><td>Reviewer</td><td>Quality</td><td>Alpha</td></tr></table>"), log);
        ENOVIDataObject participant = added();
        assertEquals("ROLE", participant.getAttrString("V_type"));
        // A role participant's resource name and name join role and organisation with a dot, so
        // Manager and Sales give Manager.Sales.
        assertEquals("Manager.Sales", participant.getAttrString("V_resourceName"));
        assertEquals("Manager.Sales", participant.getAttrString("V_name"));
        assertEquals("Beta", participant.getAttrString("Project"));
    }

    @Test
    void sortOrdersTheRowsAndTheChosenRowIsTheOneShown() throws Exception
    {
        // The sort step reads table:column:flag. Column 1 (organisation) with false gives Sales,
        // Quality, Engineering.
        String log = run("wfaddparticipant", "P1", "_rb1=", "ok", "sort=_contextTable:1:false", "show");
        assertTrue(log.contains("<th>Project</th></tr><tr><td>Manager</td><td>Sales</td><td>Beta</td></tr>"
                + "<tr><td>Reviewer</td><td>Quality</td><td>Alpha</td></tr><tr><td>Designer</td>"), log);
        // Column 2 (project) with true puts both Alpha rows before Beta. The two Alpha rows keep
        // the order the previous sort left them in: Reviewer, then Designer.
        _portal.step("sort=_contextTable:2:true");
        _portal.step("show");
        log = _portal.getLog();
        assertTrue(log.endsWith("<th>Project</th></tr><tr><td>Reviewer</td><td>Quality</td><td>Alpha</td></tr>"
                + "<tr><td>Designer</td><td>Engineering</td><td>Alpha</td></tr><tr><td>Manager</td><td>Sales</td>"
                + "<td>Beta</td></tr></table>\n</form>\n"), log);
        // Row 0 is read from the sorted view, so Reviewer, the row shown first, is added rather
        // than Designer from the store's order.
        _portal.step("_contextTable=0");
        _portal.step("ok");
        assertEquals("Reviewer.Quality", added().getAttrString("V_resourceName"));
    }

    @Test
    void expressionRoute() throws Exception
    {
        // On the expression route the id fills the resource name and also project, organisation
        // and role, while the expression text goes into the name.
        run("wfaddparticipant", "P1", "_rb2=", "ok", "_participantId=APPROVER", "_participantExpression=order.approver", "ok");
        ENOVIDataObject participant = added();
        assertEquals("EXPRESSION", participant.getAttrString("V_type"));
        assertEquals("APPROVER", participant.getAttrString("V_resourceName"));
        assertEquals("order.approver", participant.getAttrString("V_name"));
        assertEquals("APPROVER", participant.getAttrString("Project"));
        assertEquals("APPROVER", participant.getAttrString("Org"));
        assertEquals("APPROVER", participant.getAttrString("Role"));
    }

    @Test
    void privateRoleRoute() throws Exception
    {
        // The private route lists roles and organisations in two one-column tables. Role row 1
        // (Manager) and organisation row 2 (Quality) combine into Manager.Quality, flagged with
        // PrivateContext true.
        String log = run("wfaddparticipant", "P1", "_rb3=", "ok", "show", "_contextTable=1", "ok", "show", "_contextTable=2", "ok");
        assertTrue(log.contains("<th>Role</th></tr><tr><td>Designer</td></tr><tr><td>Manager</td></tr><tr><td>Reviewer</td></tr>"), log);
        assertTrue(log.contains("<th>Organisation</th></tr><tr><td>Engineering</td></tr><tr><td>Sales</td></tr><tr><td>Quality</td></tr>"), log);
        ENOVIDataObject participant = added();
        assertEquals("ROLE", participant.getAttrString("V_type"));
        assertEquals("Manager.Quality", participant.getAttrString("V_resourceName"));
        assertEquals("Manager.Quality", participant.getAttrString("V_name"));
        assertEquals("true", participant.getAttrString("PrivateContext"));
    }

    @Test
    void typedRoleWinsOverTheRow() throws Exception
    {
        // The typed role " auditor " is trimmed and upper-cased to AUDITOR and used instead of the
        // chosen role row. The organisation still comes from row 1, Sales.
        run("wfaddparticipant", "P1", "_rb3=", "ok", "_newRoleID= auditor ", "_contextTable=1", "ok", "_contextTable=1", "ok");
        assertEquals("AUDITOR.Sales", added().getAttrString("V_resourceName"));
    }

    @Test
    void okWithoutARowKeepsTheDialogOpen() throws Exception
    {
        // Each route ends in an ok with no row chosen. The third route picks a role but no
        // organisation.
        String[][] routes = {{"_rb1=", "ok", "ok"}, {"_rb3=", "ok", "ok"}, {"_rb3=", "ok", "_contextTable=0", "ok", "ok"}};
        for (int i = 0; i < routes.length; i++)
        {
            String log = run("wfaddparticipant", "P1", routes[i]);
            assertFalse(log.contains("WFCreateParticipantCmd"), log);
            // Only the log after the last open is searched, so an unstack from an earlier dialog
            // on the route does not count.
            assertFalse(log.substring(log.lastIndexOf("open ")).contains("unstack"), log);
            assertEquals(4, object("P1").getRelatedObjects("Participants").length);
        }
    }

    @Test
    void unknownObjectRunsNoCommandAndKeepsTheDialogOpen() throws Exception
    {
        // On the unknown object NOPE, each route ends in the ok that would add a participant. That
        // ok must produce neither an error nor an unstack.
        String[][] routes = {{"_rb1=", "ok", "_contextTable=1", "ok"}, {"_rb2=", "ok", "_participantId=A", "ok"},
                {"_rb3=", "ok", "_contextTable=1", "ok", "_contextTable=1", "ok"}};
        for (int i = 0; i < routes.length; i++)
        {
            String log = run("wfaddparticipant", "NOPE", routes[i]);
            assertFalse(log.contains("error"), log);
            assertFalse(log.substring(log.lastIndexOf("open ")).contains("unstack"), log);
        }
    }
}
