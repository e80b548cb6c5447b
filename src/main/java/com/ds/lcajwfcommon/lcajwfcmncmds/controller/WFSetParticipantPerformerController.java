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

/**
 * Dialog controller that lists the participants of the current object's first related process and,
 * on Ok, sends the chosen participant to the object type's "setperformer" command.
 */
public class WFSetParticipantPerformerController extends LCABaseDialogController 
{
	private static final String MSG_FILE = "wfSetParticipantPerformer";
	private static final String TRACE_NAME = "lcajwfcommon.lcajwfcmncmds.WFSetParticipantPerformerController";

	public CATTable _participantsTable;

    private ParticipantsTableModel _participantsTableModel;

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
	@Override
	public void onDocumentChanged(
			com.dassault_systemes.catjdialog.CATDialog iDialog,
			com.dassault_systemes.catjdialog.CATNotification iNotification,
			Object iData) 
	{
        // Rebuilds the participant table from the current document. Any exception is only traced,
        // so the table keeps its previous model when the lookup fails.
        final WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "WFSetParticipantPerformerController::onDocumentChanged");
		try
		{
            // Get the current document data object
            ENOVIDataObject currentDataObject = getDataObject(_document);
            // With no current object, the table is left as it was.
            if(null == currentDataObject)
            {
                trace.println("Current Object is Null");
                return;
            }
            
            // Recuperation des participants associes au process
            ENOVIDataObject process[] = currentDataObject.getRelatedObjects("Process");
            ENOVIDataObject participants[] = null;
            // Only the first related process is read. Any further processes are ignored.
            if(null != process && process.length>0)
            {
            	participants = process[0].getRelatedObjects("Participants");
            }
            // Stays 0 when there is no process or no participant. The arrays are then empty, so
            // the table shows no rows rather than getting a null model.
            int nbParticipants = 0;
            if(null != participants && participants.length > 0)
            {
                nbParticipants = (participants.length > 0)?participants.length:0;
            }
        	trace.println("nbParticipants = "+nbParticipants);
            // Creation des donnes brutes pour l'affichage
            String[] listUserLogin = new String[nbParticipants];
            String[] listUserName = new String[nbParticipants];
            for(int i=0; i<nbParticipants ; i++)
            {
            	listUserLogin[i] = (String)participants[i].getAttrValue("V_resourceName");
            	listUserName[i] = (String)participants[i].getAttrValue("V_name");
            	// A participant without a "V_name" shows its login in the Name column.
            	if(listUserName[i] == null)
            	{
            		listUserName[i] = listUserLogin[i]; 
            	}
                WSTraceMgr.println(i+" - "+listUserLogin[i]+"-"+listUserName[i]);
            }
            // Column 0 holds the login, and onOk reads the selected participant from that column.
            String columnTitle[] = {
                    JdgResourceManager.getStringValue(_session, MSG_FILE,"ColumnTitle.Id","Id"),
                    JdgResourceManager.getStringValue(_session, MSG_FILE,"ColumnTitle.Name","Name")
            };

            // Construction du modele associe au tableau
			_participantsTableModel = new ParticipantsTableModel(iDialog,
					listUserLogin, listUserName, columnTitle);
            
            // Initialise le tableau
			_participantsTable.setKeyModel(_participantsTableModel);
			// Single selection matches onOk, which only uses the first selected row.
			_participantsTable.setMultipleSelection(false);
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
	@Override
	public void onOk(com.dassault_systemes.catjdialog.CATDialog iDialog,
			com.dassault_systemes.catjdialog.CATNotification iNotification,
			Object iData) 
	{
		// There is no try block here, so an exception raised in this method reaches the caller
		// instead of only being traced.
		final WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "WFSetParticipantPerformerController::onOk");

		String clientCommandName;
		String role = null;
		String org = null;
		String project = null;
		String id = null;
		String name = null;
		
		// Get the participantType in session
		String participantType = (String) _session.getProperty("setperformer.participantType");
		
		// The selected row's login is sent as Id, Name, Project, Org and Role alike.
		int selection[] = _participantsTable.getAllRowSelected();

		// Check thar at less une ligne a ete selectionnee
		if (null != selection && selection.length > 0) 
		{
			// Creation des parametres d'appel de la commande
			project = org = role = name = id = _participantsTableModel.getModelData().getCell(selection[0], 0);

			// Get the current document data object
			ENOVIDataObject currentDataObject = getDataObject(_document);
			if(null == currentDataObject)
            {
                trace.println("Current Object is Null");
                trace.endMethod();
                return;
            }

            // Contruction du nom de la commande et execution de celle-ci
            clientCommandName = null;
            // The command name comes from the object's web type. With no web type or no
            // "setperformer" mapping, nothing is executed.
            if (null != currentDataObject.getWebType()) 
            {
                clientCommandName = currentDataObject.getWebType().getCommandName("setperformer");
            }
            if (null == clientCommandName) 
            {
                trace.println("Current Object is Null");
                trace.endMethod();
                return;
            }

            // Construction de la commande client
            ENOVIClientCommand cmd = ENOVCommandFactory.createClientCommand(clientCommandName, this.getLogonToken());

            // Appel de la commande client
            if (null != cmd) 
            {
				WSTraceMgr.println("execute command " + clientCommandName);
                if (null != currentDataObject)
                	cmd.setParameter("object", currentDataObject);
                if (null != id) cmd.setParameter("Id", id);
                if (null != participantType)
                	cmd.setParameter("Type", participantType);
                if (null != name)
                	cmd.setParameter("Name", name);
				if (null != project)
                	cmd.setParameter("Project", project);
				if (null != org)
                	cmd.setParameter("Org", org);
				if (null != role)
                	cmd.setParameter("Role", role);

                // Execution de la commande client
            	boolean ok = cmd.execute();

                // Messages are pushed before the result is checked, so failure messages also reach
                // the session.
                MessageStack.pushMessages(cmd, _session);
                trace.println(clientCommandName + " ok = " + ok);
                showStatusMessage(ok);
                // Only on success is the updated object broadcast and the dialog unstacked. On
                // failure the dialog stays open for another choice.
                if (ok) 
                {
                	raiseObjectUpdatedNotification(cmd.getObjectResult("object"));
           			unstack();
                }
            }
		}
		else
		{
			trace.println("Selection is null");
		}
		trace.endMethod();
	}
	
}
