/*
 * Runs a dialog that creates a workflow application with a given ID and a type of TOOL or
 * PROCEDURE. onDocumentChanged fills the type combo. onOK reads the chosen type and the ID and
 * finds the create command through the web type of the current object's "Applications"
 * relationship. It runs that command against the dialog's object UUID and reports the status, and
 * on success opens the ID card for the same UUID.
 */
package com.ds.lcajwfcommon.lcajwfcmncmds.controller;

import com.dassault_systemes.catjdialog.CATComboBox;
import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATLabel;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.catjdialog.CATTextField;
import com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVCommandFactory;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVWebType;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.controller.LCABaseDialogController;
import com.dassault_systemes.pprnblcabase.utils.MessageStack;

public class WFAddApplicationController extends LCABaseDialogController { 
	private static final String TRACE_NAME = "lcajwfcommon.lcajwfcmncmds.WFAddApplicationController";

	    /**
	     * Its text is sent unchanged as the "Id" parameter.
	     */
	    public CATTextField         _ApplicationID; 
	    public CATComboBox 			_ApplicationTypes;
	    public CATLabel 	ApplicationIDLabel; 
	    public CATLabel     ApplicationTypeLabel; 
	 
	    //---------------------------------------------------
	    // Constructor
	    //---------------------------------------------------
	    public WFAddApplicationController() { 
	        super();
	        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "WFAddApplicationController::WFAddApplicationController");
	        trace.endMethod();
	    } 
	 
	    //---------------------------------------------------
	    // onDocumentChanged
	    //---------------------------------------------------
	    @Override 
	    public void onDocumentChanged(CATDialog iDialog, 
	    		CATNotification iNotification, 
	    		Object userData) { 
	    	WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "WFAddApplicationController::onDocumentChanged");
	    	try {
	    		// The combo holds these fixed values rather than translated labels, so the
	    		// selected text is exactly what onOK sends as "Type".
	    		String[] appTypesString = {"TOOL","PROCEDURE"};
	    		_ApplicationTypes.setItems(appTypesString);
	    	} 
	    	finally {
	    		trace.endMethod();
	    	}
	    } 
	 
	    //---------------------------------------------------
	    // getTypes
	    //---------------------------------------------------
	    private String[]  getappTypes() {
	    	WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "WFAddApplicationController::getappTypes");
	    	String[] retVal = null;
	    	try {
	    		String[] appTypes = {"TOOL","PROCEDURE"};
	    		retVal = appTypes;
	    	} 
	    	finally {
	    		trace.endMethod();
	    	}
	    	return retVal;
	    } 

	  
	    //---------------------------------------------------
	    // onOK
	    //---------------------------------------------------
	    @Override 
	    public void onOK(CATDialog            iDialog, 
	    		CATNotification      iNotification, 
	    		Object               payload) { 
	    	WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "WFAddApplicationController::onOK");
	    	// There is no catch here, so any exception leaves onOK after finally has ended the
	    	// trace.
	    	try {
	    		String appType = _ApplicationTypes.getSelection();
	    		trace.println("appType = " + appType );
	    		String appID = _ApplicationID.getText();  
	    		trace.println("appID = " + appID);
	    		// The UUID comes from the dialog's own object, not from dataObject; it is both the
	    		// command's target and the object opened after success.
	    		String objectUUID = this.getObjectUUID();
	    		trace.println("wf-application-uuid->" + objectUUID);
	    		ENOVIDataObject dataObject = getDataObject(this._document);
	    		if (dataObject == null) {
	    			trace.println("process is null");
	    			return;
	    		}
	    		// The create command is taken from the web type of the "Applications"
	    		// relationship, not from the current object's own web type.
	    		ENOVWebType wt = ENOVWebType.getWebType(dataObject.getRelationshipWebType("Applications"));
	    		String createCmdName = wt.getCreateCommand();
	    		trace.println(new StringBuffer().append("Ctreate command String = ").append(createCmdName).toString());
	    		// With no command, an error from the lcaAttachWizard resources is pushed and a
	    		// failure status is shown instead.
	    		ENOVIClientCommand wfCrtApplication = ENOVCommandFactory.createClientCommand(createCmdName, this.getLogonToken());
	    		if(wfCrtApplication != null) {
	    			// Set parameters
	    			wfCrtApplication.setUUIDParameter("object", objectUUID);
	    			wfCrtApplication.setParameter("Id", appID);
	    			wfCrtApplication.setParameter("Type", appType);
	 
	    			// Execute command
	    			boolean ok = wfCrtApplication.execute();
	    			MessageStack.pushMessages(wfCrtApplication, this._session);
	    			trace.println(new StringBuffer().append("Create command = ").append(ok).toString());
	    			// Show status on dialog
	    			showStatusMessage(ok);
	    			// unstack runs after every executed command, whether or not it succeeded; only
	    			// on success is lcaIDCardOpen then stacked with the same UUID.
	    			unstack();
	    		
	    			// If success then stack the Open command
	    			if(ok)
	    				this.stack("lcaIDCardOpen",objectUUID);
	    			}
	    		else {
	    			MessageStack.pushErrorMessage("lcaAttachWizard", "Message.NoCreateMethod.Msg", this._session);
	    			showStatusMessage(false);
	    			}
	    	} 
	    	finally {
	    		trace.endMethod();
	    	}
	    } 

	    //---------------------------------------------------
	    // onCreate
	    //---------------------------------------------------
	    @Override 
	    public void onCreate(CATDialog            iDialog , 
	    		CATNotification      iNotification,
	    		Object               payload) { 
	    	// Creation adds nothing to the base class handling.
	    	super.onCreate(iDialog, iNotification, payload);
	    } 

	} // End controller
