/*
 * Fills a combo box with the names of the current workflow object's participants and, on OK, sends
 * the chosen name as the process responsible through a server command found from the object's web
 * type. Both handlers read the data object from the inherited _document, and the _participants
 * combo box is the state they share: onDocumentChanged must have filled it before onOk reads its
 * selection. Exceptions in either handler are written to the trace and not rethrown, so the dialog
 * stays open after an error.
 */
package com.ds.lcajwfcommon.lcajwfcmncmds.controller;

import com.dassault_systemes.catjdialog.CATComboBox;
import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.catjdialog.CATWebPartFrame;
import com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVCommandFactory;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.controller.LCABaseDialogController;
import com.dassault_systemes.pprnblcabase.utils.MessageStack;

import java.util.Vector;

public class WFSetProcessResponsibleController extends LCABaseDialogController {
	
	/**
	 * Trace category under which both handlers open and close their WSTrace.
	 */
	String TRACE_NAME = "LCAJWfCommon.LCAJWfCmdCmds.WFSetProcessResponsibleController";

	public WFSetProcessResponsibleController() {
		
	}
	
	public void onDocumentChanged(CATDialog iDialog, CATNotification iNotification, Object iUsefulData) {
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "WFSetProcessResponsibleController::onDocumentChanged");
		try {
			ENOVIDataObject dataObj = getDataObject(_document);
		
			// Without a data object the combo box keeps whatever items it had before.
			if ( null == dataObj) {
				trace.println("Object is null");
				return;
			}
			
			ENOVIDataObject[] participants = dataObj.getRelatedObjects("Participants");
			
			if ( null == participants) {
				trace.println("No participants is null");
				return;
			}
			
			// An empty participant array leaves size at 0, so the combo box is given an empty
			// list.
			int size = 0;
			
			if(participants.length > 0){
				size = participants.length;
			}
		
			Vector idList = new Vector(size);
			
			
			for (int i=0 ;i<size;i++) {
				ENOVIDataObject part = participants[i];	
			    String sParticipantID = (String) part.getAttrValue("V_name");
			    String sParticipantType = (String) part.getAttrValue("V_type");
			    trace.println("sParticipantID = " + sParticipantID);
			    trace.println("sParticipantType = "+ sParticipantType);
			    // Participants of type EXPRESSION are left out; for example, three participants
			    // with one expression give two items.
			    if(!sParticipantType.equals("EXPRESSION")){
			    	idList.addElement(sParticipantID);
			    }
			}
			
	    	// The Vector is copied into an array because setItems takes a String array.
	    	String[] list = new String[idList.size()];
	    	idList.copyInto(list);
	    	    	
	    	_participants.setItems(list);
	    	
			
		}catch (Exception iExp) {
			trace.printError(iExp);
		} finally {
			trace.endMethod();
		}
	}
	public void onOk(CATDialog iDialog, CATNotification iNotification, Object iUsefulData) {
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,"WFSetProcessResponsibleController::onOK");
		try {
			ENOVIDataObject dataObj = getDataObject(_document);
			
			if ( null == dataObj ) {
				trace.println("Object is null");
				return;
			}			
			
			// The selection can be null; the Responsible parameter is then not set on the command.
			String sSelected = _participants.getSelection();
			
			trace.println("Process Responsible = "+ sSelected);
			
			String objectWebtype = dataObj.getWebType().getNoun();
			
			trace.println("Object webtype = "+objectWebtype);
		
			// The server command is looked up by the key "wfsetprocessresponsible" on the object's
			// web type, so each type can map to its own command; null means no mapping, and
			// nothing is sent.
			String sCommand = dataObj.getWebType().getCommandName("wfsetprocessresponsible");
			
			if( null == sCommand){
				 trace.println("Command String is null");
				 return;
			}
			
			ENOVIClientCommand cmd = ENOVCommandFactory.createClientCommand(sCommand, getLogonToken());
			
			if ( null != cmd) {				
				
				if( null != dataObj)
					cmd.setParameter("object", dataObj);
				
				if( null != sSelected)
					cmd.setParameter("Responsible", sSelected);
				
				boolean commandIsOk = cmd.execute();
				
				// Server messages are pushed to the session whatever the outcome, before the
				// status is shown.
				MessageStack.pushMessages(cmd, _session);
				
				trace.println(sCommand + "ok = " + commandIsOk);
			
				showStatusMessage(commandIsOk);
				
				// Only on success is the returned object announced and the dialog unstacked; on
				// failure the dialog stays so the user can choose again.
				if(commandIsOk){
					raiseObjectUpdatedNotification(cmd.getObjectResult("object"));

					unstack();
				}
			}
			
		} catch (Exception iExp) {
			trace.printError(iExp);
		} finally {
			trace.endMethod();
		}
	}

	public void onCreate(CATDialog iDialog, CATNotification iNotification, Object iUsefulData) {
		super.onCreate(iDialog,iNotification,iUsefulData);
	}
	public void onCancel(CATDialog iDialog, CATNotification iNotification, Object iUsefulData) {
		super.onCancel(iDialog,iNotification,iUsefulData);
	}

	/**
	 * Filled in onDocumentChanged and read in onOk.
	 */
	public CATComboBox _participants;
		
	public CATWebPartFrame _frame;

}
