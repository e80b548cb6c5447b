package com.ds.lcajwfcommon.lcajwfcmncmds.controller;

import com.dassault_systemes.catjdialog.CATCallbackSource;
import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.catjdialog.CATTable;
import com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVCommandFactory;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.controller.LCABaseDialogController;
import com.dassault_systemes.pprnblcabase.utils.JdgResourceManager;
import com.dassault_systemes.pprnblcabase.utils.MessageStack;

/**
 * Dialog controller that lists the role, organisation and project contexts for the person and
 * project chosen in the upper-level dialog. OK creates a participant on the current object using
 * the selected context.
 */
public class WFSetContextController extends LCABaseDialogController
{
  //=========================================================================
  // STATIC CLASS MEMBERS
  //=========================================================================
  /** Name of message file */
  private static final String MSG_FILE = "wfSetPerformerContext";
  /** Used for trace */
  private static final String TRACE_NAME = "lcajwfcommon.lcajwfcmncmds.WFSetContextController";

  //=========================================================================
  // DEFINED DATA MEMBERS - Alphabetical order
  //=========================================================================
  /** Table of available Contexts */
  public CATTable _contextTable;

  //=========================================================================
  // INTERNAL DATA MEMBERS  - Alphabetical order
  //=========================================================================
  /** data model associated with the table of Contexts */
  private ContextTableModel _contextTableModel;

  //=========================================================================
  // IMPLEMENTATION
  //=========================================================================
  /**
   * Called when the dialog has been displayed
   */
  @Override
  public void onDocumentChanged(CATDialog iAnchor, CATNotification iNotification, Object iClientData)
  { 
	WSTrace doc_trace = WSTraceMgr.startMethod(TRACE_NAME,
  	"WFSetContextController::onDocumentChanged");
    doc_trace.println("WFSetContextController::onDocumentChanged");

    
    // Building the Rsc contexts to display, be it just 1,
    // with the GetRscContextStrings command
    ENOVIClientCommand cmd = ENOVCommandFactory.createClientCommand("GetRscContextStrings", getLogonToken());

    if (null != cmd)
    {

      // (1) Determine current object, as well as user and project selected
      // in upper level dialog
      ENOVIDataObject dataobj = getDataObject(_document);
      String userId = (String)getParameter("addparticipant.personId");
      String projectId = (String)getParameter("addparticipant.projectId");

      // (2) Set parameters for get command
      if (null != dataobj)
        cmd.setParameter("object", dataobj);

      if (null != userId)
        cmd.setParameter("Person", userId);
   
      if  (null != projectId)
        cmd.setParameter("Project", projectId);

      // (3) Execute command
      if (cmd.execute())
      {
        // (4) Prepare data for table model
        String[] projIds = cmd.getStringResults("projectIDs"); //String[]
        String[] orgIds = cmd.getStringResults("orgIDs"); //String[]
        String[] roleIds = cmd.getStringResults("roleIDs"); //String[]
        String[] contextIds= cmd.getStringResults("UUIDs"); //String[]
        // The four result arrays are read in parallel by index, so each must be at least as long
        // as projIds. The loop only traces each row, e.g. row 2 prints "2 -
        // proj.org.role-uuid".
        for (int i=0; i<projIds.length; i++)
        {
        	StringBuffer buf = new StringBuffer();
        	buf.append(i);
        	buf.append(" - ");
        	buf.append(projIds[i]);
        	buf.append(".");
        	buf.append(orgIds[i]);
        	buf.append(".");
        	buf.append(roleIds[i]);
        	buf.append("-");
        	buf.append(contextIds[i]);        	
        	doc_trace.println(buf.toString());
        }

        // (5) Instantiate Table model
        String[] headers = 
                         {
                           JdgResourceManager.getStringValue(_session, MSG_FILE, "ColumnTitle.Role", "Role"),
                           JdgResourceManager.getStringValue(_session, MSG_FILE, "ColumnTitle.Organisation", "Organisation"),
                           JdgResourceManager.getStringValue(_session, MSG_FILE, "ColumnTitle.Project", "Project")
                         };

        // The headers are ordered Role, Organisation, Project, and onOk reads cells by column
        // index 0, 1 and 2 in that same order.
        _contextTableModel = new ContextTableModel(iAnchor, projIds, orgIds, roleIds, contextIds, headers);
        // (6) Set model on table
        _contextTable.setKeyModel(_contextTableModel);

        // (7) Add column sort callback
        ((CATCallbackSource)(_contextTable)).addCallback( _contextTable.getColumnSortNotification(),
                                                        _contextTableModel,
                                                        "onColumnSort",
                                                        null);

      }
    }

    // Single selection is set even when the command could not be created or failed, since onOk
    // only ever reads the first selected row.
    _contextTable.setMultipleSelection(false);

  }

  /**
   * Called when the OK button is called
   */
  public void onOk(CATDialog iAnchor, CATNotification iNotification, Object iClientData)
  {
    WSTrace doc_trace = WSTraceMgr.startMethod(TRACE_NAME,
    	  	"WFSetContextController::onOk");
      doc_trace.println("WFSetContextController::onOk");
    // (1) Get the selection
    int selected[] = _contextTable.getAllRowSelected();
    if (null != selected && selected.length>0)
    {
      // should always be single 
      String role = _contextTableModel.getModelData().getCell(selected[0], 0);
      String org = _contextTableModel.getModelData().getCell(selected[0], 1);
      String project = _contextTableModel.getModelData().getCell(selected[0], 2);

      // Get information from session
      String personType  = (String)_session.getProperty("addparticipant.participantType");
      String personId    = (String)_session.getProperty("addparticipant.personId");
      String personFirst = (String)_session.getProperty("addparticipant.participantName");
      String personLastName = (String)_session.getProperty("addparticipant.participantLastName");



      // A ROLE participant is identified as "role.org" (role "R1" with org "O1" gives "R1.O1"),
      // and that identifier also becomes its name.
      if (personType.equals("ROLE") && null != role && null != org)
        { 
          personId = role+'.'+org;
          personFirst = personId;
        }


      // (2) Determine current object
      ENOVIDataObject dataobj = getDataObject(_document);

      String cmdName = null;
      // (3) Determine command to execute
      if (null != dataobj && null!= dataobj.getWebType())
        cmdName = dataobj.getWebType().getCommandName("wfcreateparticipant");
      ENOVIClientCommand cmd = ENOVCommandFactory.createClientCommand(cmdName, getLogonToken());
      if (null != cmd)
      { 
        doc_trace.println("execute command "+cmdName);

        if (null != dataobj)
          cmd.setParameter("object", dataobj);

        if (null != personId)
          cmd.setParameter("Id", personId);

        if (null != personType)
          cmd.setParameter("Type", personType);

        if (null != personFirst)
          cmd.setParameter("Name", personFirst);

        if (null != personLastName)
          cmd.setParameter("LastName", personLastName);

        if  (null != project)
          cmd.setParameter("Project", project);

        if  (null != org)
          cmd.setParameter("Org", org);

        if  (null != role)
          cmd.setParameter("Role", role);

        // (4) Execute command
        boolean ok = cmd.execute();
        // Messages are pushed whatever the outcome, so a failure is reported to the user as well
        // as a success.
        MessageStack.pushMessages(cmd, _session);

        WSTraceMgr.println(cmdName+" ok = "+ok);
   
        showStatusMessage(ok);
        // The dialog is unstacked only on success; on failure it stays open so another context can
        // be picked.
        if (ok)
        {
          // Notify view about change
          raiseObjectUpdatedNotification(cmd.getObjectResult("object"));

          // Unstack
          unstack();
        }
        // Runs after every execution, successful or not, but only when a command could be created.
        _session.removeProperty("addparticipant.roleId");

         

      }

    }
    else
    {
      // Nothing is submitted and the dialog stays open.
      doc_trace.println("No Context to select");
    }


  }
  /**
   * Called when the Cancel button is called
   */
  public void onCancel(CATDialog iAnchor, CATNotification iNotification, Object iClientData)
  {
    super.onCancel(iAnchor, iNotification, iClientData);
  }


  public void onCreate(CATDialog iAnchor, CATNotification iNotification, Object iClientData)
  {
    super.onCreate(iAnchor, iNotification, iClientData);
  }
}
