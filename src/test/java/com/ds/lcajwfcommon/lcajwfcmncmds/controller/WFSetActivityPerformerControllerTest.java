/*
 * Runs the set activity performer wizard by each route on a fresh sample store: person search,
 * role context, expression, and a pick from the listed participants. Each route test reads the
 * single performer then linked to A1 and checks its type and attributes. Further tests cover an
 * unknown object, an ok with no row, participants listed without a name, and the session
 * properties that opening the wizard clears.
 */
package com.ds.lcajwfcommon.lcajwfcmncmds.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;

import org.junit.jupiter.api.Test;

/**
 * The set activity performer wizard by each of its routes, through the portal.
 */
class WFSetActivityPerformerControllerTest extends PortalTestBase
{
    /** The performer of the activity A1. */
    private ENOVIDataObject performer()
    {
        // A1 may have only one performer, so exactly one must be linked after a set.
        ENOVIDataObject[] performer = object("A1").getRelatedObjects("Performer");
        assertEquals(1, performer.length);
        return performer[0];
    }

    @Test
    void personRoute() throws Exception
    {
        // The first ok keeps the person route and opens the performer search on A1. With criterion
        // Marie and two oks, Marie Dupont is set without any row step.
        String log = run("wfsetactivityperformer", "A1", "ok", "_criteria=Marie", "ok", "ok");
        assertTrue(log.contains("open wfSearchPerformer A1"), log);
        ENOVIDataObject performer = performer();
        assertEquals("HUMAN", performer.getAttrString("V_type"));
        assertEquals("mdupont", performer.getAttrString("V_resourceName"));
        assertEquals("Marie", performer.getAttrString("V_name"));
        assertEquals("Dupont", performer.getAttrString("LastName"));
    }

    @Test
    void roleContextRoute() throws Exception
    {
        // On the role route, context row 2 (Reviewer, Quality, Alpha) gives Reviewer.Quality, and
        // role, organisation and project are also stored separately.
        run("wfsetactivityperformer", "A1", "_rb1=", "ok", "_contextTable=2", "ok");
        ENOVIDataObject performer = performer();
        assertEquals("ROLE", performer.getAttrString("V_type"));
        assertEquals("Reviewer.Quality", performer.getAttrString("V_resourceName"));
        assertEquals("Reviewer.Quality", performer.getAttrString("V_name"));
        assertEquals("Alpha", performer.getAttrString("Project"));
        assertEquals("Quality", performer.getAttrString("Org"));
        assertEquals("Reviewer", performer.getAttrString("Role"));
    }

    @Test
    void expressionRoute() throws Exception
    {
        // On the expression route the id fills resource name, project, organisation and role, and
        // the expression goes into the name.
        run("wfsetactivityperformer", "A1", "_rb2=", "ok", "_id=BOSS", "_exp=order.boss", "ok");
        ENOVIDataObject performer = performer();
        assertEquals("EXPRESSION", performer.getAttrString("V_type"));
        assertEquals("BOSS", performer.getAttrString("V_resourceName"));
        assertEquals("order.boss", performer.getAttrString("V_name"));
        assertEquals("BOSS", performer.getAttrString("Project"));
        assertEquals("BOSS", performer.getAttrString("Org"));
        assertEquals("BOSS", performer.getAttrString("Role"));
    }

    @Test
    void expressionOnAnUnknownObjectRunsNoCommand() throws Exception
    {
        // On the unknown object NOPE, the expression ok neither reports an error nor runs the set
        // performer command.
        String log = run("wfsetactivityperformer", "NOPE", "_rb2=", "ok", "_id=BOSS", "_exp=order.boss", "ok");
        assertFalse(log.contains("error"), log);
        assertFalse(log.contains("WFSetPerformerCmd"), log);
    }

    @Test
    void participantRoute() throws Exception
    {
        // The participant list shows Id and Name columns. Row 3 is a participant whose every
        // attribute is MANAGER, and all of them are copied to the performer.
        String log = run("wfsetactivityperformer", "A1", "_rb3=", "ok", "show", "_participantsTable=3", "ok");
        assertTrue(log.contains("<tr><th>Id</th><th>Name</th></tr><tr><td>jsmith</td><td>John</td></tr>"
                + "<tr><td>Designer.Engineering</td><td>Designer.Engineering</td></tr>"), log);
        ENOVIDataObject performer = performer();
        assertEquals("PARTICIPANT", performer.getAttrString("V_type"));
        String[] attrs = {"V_resourceName", "V_name", "Project", "Org", "Role"};
        for (int i = 0; i < attrs.length; i++)
            assertEquals("MANAGER", performer.getAttrString(attrs[i]), attrs[i]);
    }

    @Test
    void participantWithoutANameIsListedByItsLogin() throws Exception
    {
        // A participant without a name shows its login in both columns, so mdupont appears twice.
        String log = run("wfsetactivityperformer", "RA1", "_rb3=", "ok", "show");
        assertTrue(log.contains("<tr><td>jsmith</td><td>John</td></tr><tr><td>mdupont</td><td>mdupont</td></tr></table>"), log);
    }

    @Test
    void participantListWithoutARowChangesNothing() throws Exception
    {
        // An ok with no row chosen runs no command, and A1, which starts with no performer, stays
        // without one.
        String log = run("wfsetactivityperformer", "A1", "_rb3=", "ok", "ok");
        assertFalse(log.contains("WFSetPerformerCmd"), log);
        assertEquals(0, object("A1").getRelatedObjects("Performer").length);
    }

    @Test
    void openingClearsAnEarlierChoice() throws Exception
    {
        // A role choice leaves participantType ROLE in the session. A personId is then set by
        // hand, and reopening the wizard on A2 must clear both.
        run("wfsetactivityperformer", "A1", "_rb1=", "ok", "_contextTable=0", "ok");
        _portal.getSession().setProperty("setperformer.personId", "jsmith");
        assertEquals("ROLE", _portal.getSession().getProperty("setperformer.participantType"));
        _portal.open("wfsetactivityperformer", "A2");
        assertNull(_portal.getSession().getProperty("setperformer.participantType"));
        assertNull(_portal.getSession().getProperty("setperformer.personId"));
    }
}
