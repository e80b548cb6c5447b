package com.ds.lcajwfcommon.lcajwfcmncmds.controller;

import com.dassault_systemes.catjdialog.CATTextField;
import com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVCommandFactory;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.controller.LCABaseDialogController;
import com.dassault_systemes.pprnblcabase.utils.MessageStack;

/**
 * Dialog controller where the user types an id and an expression, which are sent to the object
 * type's "setperformer" command without any table lookup.
 */
public class WFSetPerformerExpressionController extends LCABaseDialogController {
	private static final String TRACE_NAME = "lcajwfcommon.lcajwfcmncmds.WFSetPerformerExpressionController";


	public CATTextField _id;

	public CATTextField _exp;

	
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
			Object iData) {
		super.onCreate(iDialog, iNotification, iData);
	}

	public void onCancel(com.dassault_systemes.catjdialog.CATDialog iDialog,
			com.dassault_systemes.catjdialog.CATNotification iNotification,
			Object iData) {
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
			Object iData) {
		// There is no list to load here, so the base class behaviour is kept.
		super.onDocumentChanged(iDialog, iNotification, iData);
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
			Object iData) {
		// There is no try block in this method, so an exception raised here reaches the caller.
		final WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "WFSetPerformerExpressionController::onOK");
		trace.println("WFSetPerformerExpressionController::onOK");

		String clientCommandName;
		String role = null;
		String org = null;
		String project = null;
		String id = null;
		String name = null;
		
		// Get the participantType in session
		String participantType = (String) _session.getProperty("setperformer.participantType");

		// Creation des parametres d'appel de la commande
		id = _id.getText();
		// The expression text travels as the Name parameter.
		name = _exp.getText();

		// The entered id is passed as role, org and project alike
		if(null != id)
		{
			role = id;
			org = id;
			project = id;
		}
		

		// Get the current document data object
		ENOVIDataObject currentDataObject = getDataObject(_document);

        // Contruction du nom de la commande et execution de celle-ci
        clientCommandName = null;
        if (null != currentDataObject && null != currentDataObject.getWebType()) 
        {
            clientCommandName = currentDataObject.getWebType().getCommandName("setperformer");
        }

        // Construction de la commande client
        ENOVIClientCommand cmd = ENOVCommandFactory.createClientCommand(clientCommandName, this.getLogonToken());

        // Appel de la commande client
        if (null != cmd) 
        {
			trace.println("execute command " + clientCommandName);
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

            // Messages are pushed before the result is checked, so failure messages also reach the
            // session.
            MessageStack.pushMessages(cmd, _session);
            trace.println(clientCommandName + " ok = " + ok);
            showStatusMessage(ok);
            // Only on success is the updated object broadcast and the dialog unstacked. On failure
            // the typed values remain in the fields.
            if (ok) 
            {
            	raiseObjectUpdatedNotification(cmd.getObjectResult("object"));
       			unstack();
            }
        }
        trace.endMethod();

	}
	
}
