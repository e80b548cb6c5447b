/*
 * Lets the user pick a role, organisation and project context for a workflow performer and sends
 * that choice to the current object's "setperformer" command. onDocumentChanged runs the
 * "GetRscContextStrings" client command and loads its results into a single-selection table. onOk
 * reads the selected row, adds participant data held in session properties, and runs the command
 * found through the object's web type. The two handlers share _contextTableModel, so onOk relies
 * on onDocumentChanged having built it first. Exceptions in either handler are traced rather than
 * thrown.
 */
package com.ds.lcajwfcommon.lcajwfcmncmds.controller;

import com.dassault_systemes.catjdialog.CATTable;
import com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVCommandFactory;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.controller.LCABaseDialogController;
import com.dassault_systemes.pprnblcabase.utils.JdgResourceManager;
import com.dassault_systemes.pprnblcabase.utils.MessageStack;

public class WFSetPerformerContextController extends LCABaseDialogController
{
	/**
	 * Resource file from which the three column titles are read, with English defaults when a key
	 * is missing.
	 */
	private static final String MSG_FILE = "wfSetPerformerContext";
	private static final String TRACE_NAME = "LCAJWfCommon.LCAJWfCmnCmds.WFSetPerformerContextController";

	/**
	 * Replaced with a new key model each time the context command succeeds.
	 */
	public CATTable _contextTable;

    /**
     * Built by onDocumentChanged and read by onOk, which takes role from column 0, organisation
     * from column 1 and project from column 2.
     */
    private ContextTableModel _contextTableModel;


	/**
	 * Build the dialog display and manages editor objects
	 * 
	 * @param iDialog
	 *                the dialog
	 * @param iNotification
	 *                the notification
	 * @param iData
	 *                the optional data
	 */
	@Override
	public void onCreate(com.dassault_systemes.catjdialog.CATDialog iDialog,
			com.dassault_systemes.catjdialog.CATNotification iNotification,
			Object iData) 
	{
		super.onCreate(iDialog, iNotification, iData);
	}

	public void onCancel(com.dassault_systemes.catjdialog.CATDialog iDialog,
			com.dassault_systemes.catjdialog.CATNotification iNotification,
			Object iData) 
	{
		super.onCancel(iDialog, iNotification, iData);
	}
	
	/**
	 * Called each time selection changes
	 * 
	 * @param iDialog
	 *                the dialog
	 * @param iNotification
	 *                the notification
	 * @param iData
	 *                the optional data
	 */
	public void onDocumentChanged(
			com.dassault_systemes.catjdialog.CATDialog iDialog,
			com.dassault_systemes.catjdialog.CATNotification iNotification,
			Object iData) 
	{
        final WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "WFSetPerformerContextController::onDocumentChanged");
		try 
		{
			ENOVIClientCommand cmd = ENOVCommandFactory.createClientCommand("GetRscContextStrings", this.getLogonToken());
			if (null != cmd) 
			{
            	ENOVIDataObject currentDataObject = getDataObject(_document);
            	// Person and project are optional filters: each is passed to the command only when
            	// present.
            	String personId = (String) getParameter("setperformer.personId");
            	String projectId = (String) getParameter("setperformer.projectId");

            	cmd.setParameter("object", currentDataObject);
            	if (null != personId) cmd.setParameter("Person", personId);
            	if (null != projectId) cmd.setParameter("Project", projectId);

            	boolean ok = cmd.execute();
				if(ok)
				{
					// The four result arrays are read as parallel, so entry i of each describes
					// the same context row.
					String[] projectIDs = cmd.getStringResults("projectIDs");
					String[] orgIDs = cmd.getStringResults("orgIDs");
					String[] roleIDs = cmd.getStringResults("roleIDs");
					String[] uuids = cmd.getStringResults("UUIDs");
	                // Each row is traced as project.org.role-uuid, and the loop's bound is taken
	                // from projectIDs.
	                for(int i=0; i<projectIDs.length ; i++)
	                {
	                    trace.println(i+" - "+projectIDs[i]+"."+orgIDs[i]+"."+roleIDs[i]+"-"+uuids[i]);
	                }
                    String columnTitle[] = {
                            JdgResourceManager.getStringValue(_session, MSG_FILE,"ColumnTitle.Role","Role"),
                            JdgResourceManager.getStringValue(_session, MSG_FILE,"ColumnTitle.Organisation","Organisation"),
                            JdgResourceManager.getStringValue(_session, MSG_FILE,"ColumnTitle.Project","Project")
                    };
	                // Titles are passed in the order role, organisation, project, matching the
	                // column indices read back in onOk.
	                _contextTableModel = new ContextTableModel(iDialog, projectIDs, orgIDs, roleIDs, uuids, columnTitle);
					_contextTable.setKeyModel(_contextTableModel);
				}
			}
			// Reached even when the command was not created or failed, so the table stays
			// single-select in every case.
			_contextTable.setMultipleSelection(false);
			
		} 
		catch (Exception e) 
		{
			trace.printError(e);
		} 
		finally 
		{
			trace.endMethod();
		}
	}

	
	/**
	 * Manage the operation to perform when Ok button of the dialog is selected
	 * 
	 * @param iDialog
	 *                the dialog
	 * @param iNotification
	 *                the notification
	 * @param iData
	 *                the optional data
	 */
	public void onOk(com.dassault_systemes.catjdialog.CATDialog iDialog,
			com.dassault_systemes.catjdialog.CATNotification iNotification,
			Object iData) 
	{


		final WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "WFSetPerformerContextController::onOk");
		try 
		{
            int selection[] = _contextTable.getAllRowSelected();
            // Creation des parametres d'appel de la commande
            String role = _contextTableModel.getModelData().getCell(selection[0], 0);
            String org = _contextTableModel.getModelData().getCell(selection[0], 1);
            String project = _contextTableModel.getModelData().getCell(selection[0], 2);
			
			// Participant type, person id, name and last name come from session properties set
			// before this dialog opened.
			String participantType = (String) _session.getProperty("setperformer.participantType");
			String id = (String) _session.getProperty("setperformer.personId");
			String name = (String) _session.getProperty("setperformer.participantName");
			String lastName = (String) _session.getProperty("setperformer.participantLastName");
            
            // For a ROLE participant the id is the selected role and organisation joined by a dot,
            // for example "R1" and "O1" give "R1.O1", and the name takes the same value.
            if (participantType.equals("ROLE")) 
            {
            	if(null != role && null != org)
            	{
            		id = role+"."+org;
            		name = id;
            	}
            }
            // Get the current document data object
            ENOVIDataObject currentDataObject = getDataObject(_document);

            // Contruction du nom de la commande et execution de celle-ci
            String clientCommandName = null;
            // The command name comes from the object's web type under the key "setperformer".
            if (null != currentDataObject && null != currentDataObject.getWebType()) 
            {
                clientCommandName = currentDataObject.getWebType().getCommandName("setperformer");
            }

            // Construction de la commande client
            ENOVIClientCommand cmd = ENOVCommandFactory.createClientCommand(clientCommandName, this.getLogonToken());
		    if (null != cmd) 
		    {
				trace.println("execute command " + clientCommandName);
		        // Each parameter is set only when it is non-null, so the command never receives a
		        // null value.
		        if (null != currentDataObject)
		        	cmd.setParameter("object", currentDataObject);
		        if (null != id)
		        	cmd.setParameter("Id", id);
		        if (null != participantType)
		        	cmd.setParameter("Type", participantType);
		        if (null != name)
		        	cmd.setParameter("Name", name);
		        if (null != lastName)
		        	cmd.setParameter("LastName", lastName);

				if (null != project)
		        	cmd.setParameter("Project", project);
				if (null != org)
		        	cmd.setParameter("Org", org);
				if (null != role)
		        	cmd.setParameter("Role", role);

		        // Execution de la commande client
		    	boolean ok = cmd.execute();

                // Messages from the command are pushed into the session before the status is
                // shown.
                MessageStack.pushMessages(cmd, _session);
		        trace.println(clientCommandName + " ok = " + ok);
		        showStatusMessage(ok);
		        if (ok) 
		        {
                	// Only on success is the updated object announced and unstack called.
                	raiseObjectUpdatedNotification(cmd.getObjectResult("object"));
           			unstack();
		        }

	            // Runs whether or not the command succeeded, but only when a command was created.
	            _session.removeProperty("setperformer.roleId");
            }
		} 
		catch (Exception e) 
		{
			trace.printError(e);
		} 
		finally 
		{
			trace.endMethod();
		}
	}
}
