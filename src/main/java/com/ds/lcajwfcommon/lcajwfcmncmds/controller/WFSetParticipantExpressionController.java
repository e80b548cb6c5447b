/*
 * Creates a workflow participant from the two text fields of the dialog. onOK reads the
 * participant type from the session, takes the id field as Id and as Role, Org and Project, and
 * the expression field as Name. It resolves the "wfcreateparticipant" command through the current
 * object's web type and runs it with each non-null value. On success it tells the view that the
 * object changed and unstacks the dialog. The other handlers only call the base controller.
 */
package com.ds.lcajwfcommon.lcajwfcmncmds.controller;

import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.catjdialog.CATTextField;
import com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVCommandFactory;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.controller.LCABaseDialogController;
import com.dassault_systemes.pprnblcabase.utils.MessageStack;

public class WFSetParticipantExpressionController extends LCABaseDialogController
{
  //=========================================================================
  // STATIC CLASS MEMBERS
  //=========================================================================

  /** Used for trace */
  private static final String TRACE_NAME = "lcajwfcommon.lcajwfcmncmds.WFSetParticipantExpressionController";


  //=========================================================================
  // DEFINED DATA MEMBERS - Alphabetical order
  //=========================================================================

  /** TextField to enter the user id */
  public CATTextField _participantId;
  /** TextField to enter the user expression */
  public CATTextField _participantExpression;

  //=========================================================================
  // IMPLEMENTATION
  //=========================================================================

  /**
   * Called when the OK button is called
   */
  public void onOK(CATDialog iAnchor, CATNotification iNotification, Object iClientData)
  {
    WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "WFSetParticipantExpressionController::onOK");
    trace.println("WFSetParticipantExpressionController::onOK");

     // Get information from session and dialog fields
     // (the participant id also serves as role, organization and project)

    String personType   = (String)_session.getProperty("addparticipant.participantType");
    // The same id text is reused for role, organization and project, so all four command
    // parameters carry one value.
    String personId     = _participantId.getText();
    String personFirst  = _participantExpression.getText();
    String personRole   = personId;
    String personOrg    = personId;
    String personProj   = personId;

    // (2) Determine current object
    ENOVIDataObject dataobj = getDataObject(_document);

    // cmdName stays null when there is no data object or web type, and nothing is executed unless
    // createClientCommand still returns a command.
    String cmdName = null;
    // (3) Determine command to execute
    if (null != dataobj && null!= dataobj.getWebType())
      cmdName = dataobj.getWebType().getCommandName("wfcreateparticipant");
    ENOVIClientCommand cmd = ENOVCommandFactory.createClientCommand(cmdName, getLogonToken());
    if (null != cmd)
    {
      trace.println("execute command "+cmdName);

      if (null != dataobj)
        cmd.setParameter("object", dataobj);

      if (null != personId)
        cmd.setParameter("Id", personId);

      if (null != personType)
        cmd.setParameter("Type", personType);

      if (null != personFirst)
        cmd.setParameter("Name", personFirst);

      if  (null != personProj)
        cmd.setParameter("Project", personProj);

      if  (null != personOrg)
        cmd.setParameter("Org", personOrg);

      if  (null != personRole)
        cmd.setParameter("Role", personRole);

      // (4) Execute command
      boolean ok = cmd.execute();
      // Messages are pushed whatever the outcome, so both success and failure messages reach the
      // session.
      MessageStack.pushMessages(cmd, _session);

      WSTraceMgr.println(cmdName+" ok = "+ok);

      showStatusMessage(ok);
      // Only a successful command updates the view and closes the dialog; after a failure the
      // dialog stays open so the fields can be changed.
      if (ok)
      {
        // Notify view about change
        raiseObjectUpdatedNotification(cmd.getObjectResult("object"));

        // Unstack
        unstack();
      }



    }
    trace.endMethod();
  }



  /**
   * Nothing is prefilled when the dialog is shown; both text fields start as the dialog layout
   * leaves them.
   */
  @Override
  public void onDocumentChanged(CATDialog iAnchor, CATNotification iNotification, Object iClientData)
  {
   super.onDocumentChanged(iAnchor, iNotification, iClientData);

  }

  /**
   * Called when the Cancel button is called
   */
  @Override
  public void onCancel(CATDialog iAnchor, CATNotification iNotification, Object iClientData)
  {
    super.onCancel(iAnchor, iNotification, iClientData);
  }

  public void onCreate(CATDialog iAnchor, CATNotification iNotification, Object iClientData)
  {
    super.onCreate(iAnchor, iNotification, iClientData);
  }

}
