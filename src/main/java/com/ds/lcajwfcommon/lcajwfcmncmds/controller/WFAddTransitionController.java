/*
 * Fills the add-transition dialog from the current process and creates a transition from the
 * user's choices. When the document changes, the two activity lists get the names of the process's
 * "Activities" related objects, and the type list gets the Name values read from
 * WFBTTransitionTypes.xml under the install path. On OK, the chosen Name is mapped back to its Id
 * through the same XML file. A client command built from the create command of the "Transitions"
 * relationship web type is then run with the selections. onOK reads the lists that
 * onDocumentChanged filled, so it expects that callback to have run first.
 */
package com.ds.lcajwfcommon.lcajwfcmncmds.controller;

import com.dassault_systemes.catjdialog.CATComboBox;
import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATLabel;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.catjdialog.CATTextField;
import com.dassault_systemes.catjsystem.CATUtilities;
import com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVCommandFactory;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVWebType;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.SimpleXmlNode;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.controller.LCABaseDialogController;
import com.dassault_systemes.pprnblcabase.utils.MessageStack;

import java.util.Enumeration;

public class WFAddTransitionController extends LCABaseDialogController
{

    //-------------------------
    private String TRACE_NAME = "LCAJWfCommon.LCAJWfCmdCmds.WFAddTransitionController";

	//-------------------------
	// Labels
	//-------------------------
    public CATLabel  _fromActLabel;
    public CATLabel  _toActLabel;
    public CATLabel  _transTypeLabel;
    public CATLabel  _conditionLabel;

	//-------------------------
	// UI Controls
	//-------------------------
	public CATComboBox _fromActivity;
    public CATComboBox _toActivity;
    public CATComboBox _transitionType;
    public CATTextField _condition;

    public void onDocumentChanged(CATDialog iDialog, CATNotification inAction, Object oInfo)
    {

        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "WFAddTransitionController::onDocumentChanged");

        try {

            ENOVIDataObject dataObj = null;

            // Without a data object the method returns before any list is filled, so the dialog
            // keeps no activity or type choices from this call.
            dataObj = getDataObject(this._document);
            if (null == dataObj) {
                trace.println("dataObj is null");
            }

            if (null == dataObj) {
                return;
            }
            
            ENOVIDataObject[] relObjects = dataObj.getRelatedObjects("Activities");

            int nbObjects = 0;
            // An empty array leaves nbObjects at 0, the loop is skipped, and the lists hold only
            // BEGIN and END.
            if (relObjects.length > 0) 
                nbObjects = relObjects.length;

            // BEGIN is offered only as a source and END only as a target. Both lists then get
            // every activity in the same order, so activities A and B give From = BEGIN, A, B and
            // To = END, A, B.
            _fromActivity.addItem("BEGIN");
            _toActivity.addItem("END");

            String name = null;
            for (int i=0; i<nbObjects; i++) {
            	name = relObjects[i].getAttrString("V_name");
            	_fromActivity.addItem(name);
            	_toActivity.addItem(name);
            }
            
            //************* Transition Type *********************
		    String envPath = _session.getEnv().getValue("CATInstallPath", null);

		    // The same file is read again in onOK, which keeps the displayed Names and the Ids
		    // sent to the server in step.
		    SimpleXmlNode rootNode = SimpleXmlNode.createNode(CATUtilities.searchFile(envPath, "/docs/javacommon/WFBTTransitionTypes.xml"));

		    // Each TransitionType node's Name attribute becomes one combo item. A null enumeration
		    // adds no types.
		    Enumeration typeNames = rootNode.getAttrValues("TransitionType", "Name");
		    while ((typeNames != null) && (typeNames.hasMoreElements() == true)) {
		    	name = (String) typeNames.nextElement();
		    	
		    	_transitionType.addItem(name);
		    }
		    //************* Transition Type *********************

        } finally {
            // Runs on the early return too, so every started trace is closed.
            trace.endMethod();
        }

    }
    
    
	//-------------------------
	// Dialog callbacks
	//-------------------------
	public void onCreate ( CATDialog iDialog ,
			CATNotification inAction ,
			Object oInfo)
	{
		super.onCreate(iDialog, inAction, oInfo);
	}
	
	public void onCancel ( CATDialog iDialog ,
			CATNotification inAction ,
			Object oInfo)
	{
		super.onCancel(iDialog, inAction, oInfo);
	}

	public void onOK ( CATDialog iDialog ,
			CATNotification inAction ,
			Object oInfo)
	{
	    WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "WFAddTransitionController::onOK");

	    try {

	    	// Stays false when no command can be built, so the status bar reports failure in that
	    	// branch.
	    	boolean ok = false;
	    
	        ENOVIDataObject dataObj = null;
    
	        dataObj = getDataObject(this._document);
	        // This return happens before any message or status update, so the user gets no
	        // feedback in the dialog.
	        if (null == dataObj) {
	            trace.println("Process is null");
	            return;
	        }

		    String envPath = _session.getEnv().getValue("CATInstallPath", null);

		    SimpleXmlNode rootNode = SimpleXmlNode.createNode(CATUtilities.searchFile(envPath, "/docs/javacommon/WFBTTransitionTypes.xml"));

		    String selType = null;
		    String selTypeId = null;
		    
		    // The selection is the displayed Name, not the Id the command needs.
		    selType = _transitionType.getSelection();
		    
		    // converts from Name (NLS) to Id (local)
		    selTypeId = rootNode.getAttrFromAnother("TransitionType", "Name", selType, "Id");
            
	    	// The create command depends on the web type of the process's "Transitions"
	    	// relationship, so the process type decides which command builds the transition.
	    	String create = ENOVWebType.getWebType(dataObj.getRelationshipWebType("Transitions")).getCreateCommand();
	    	trace.println("Ctreate command String = "+create);

	        // create the transition
	        ENOVIClientCommand command = ENOVCommandFactory.createClientCommand(create, getLogonToken());

	        if (null != command) {

	            // From and To are sent as the displayed activity names, or BEGIN and END, not as
	            // object references. Condition is the raw field text and may be empty.
	            command.setParameter("object", dataObj);
	            command.setParameter("From", _fromActivity.getSelection());
	            command.setParameter("To", _toActivity.getSelection());
	            command.setParameter("Type", selTypeId);
	            command.setParameter("Condition", _condition.getText());
	            ok = command.execute();
	    
	            //add UI messages
	            MessageStack.pushMessages(command, _session);
	            trace.println(command+" ok = "+ok);
	            
	            //update statusbar field
	            showStatusMessage(ok);
	            
	            // On failure the dialog stays open with the user's choices so they can be
	            // corrected after reading the pushed messages.
	            if (ok) {
	                //close dialog box
	                unstack();
	            }
	        } // if command not null
	        else {
	            //error message
	            MessageStack.pushErrorMessage("lcaAttachWizard", "Message.NoCreateMethod.Msg", _session);
	            //update statusbar field
	            showStatusMessage(ok);
	        }

	    } finally {
	        trace.endMethod();
	    }

	}

}
