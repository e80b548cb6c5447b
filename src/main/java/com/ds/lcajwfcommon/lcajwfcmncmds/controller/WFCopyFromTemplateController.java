/*
 * Search wizard that finds WFTemplate objects and copies the chosen one into the current object.
 * The first page searches; from the results, runCommand takes the first selected template.
 * copyFromTemplate gets the server command by looking up the wizard command's name in the current
 * object's web type, and runs it with the object UUID and the template. On success it raises an
 * object-updated notification with the command's "object" result and closes the dialog.
 * internalSetDialogBoxButtons retitles the OK and Apply buttons for the search page and the
 * results page.
 */
package com.ds.lcajwfcommon.lcajwfcmncmds.controller;

import com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVCommandFactory;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.controller.SearchWizardController;
import com.dassault_systemes.pprnblcabase.utils.JdgResourceManager;
import com.dassault_systemes.pprnblcabase.utils.MessageStack;

public class WFCopyFromTemplateController extends SearchWizardController
{
	//-------------------------
	// Constants
	//-------------------------
	private static final String TRACE_NAME = "LCAJWfCommon.LCAJWfCmnCmds.WFCopyFromTemplateController";

	//-------------------------
	// Creation
	//-------------------------
	public WFCopyFromTemplateController()
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "WFCopyFromTemplateController::WFCopyFromTemplateController");
		try{	
		}finally{
			trace.endMethod();
		}
	}

	//-------------------------
	// SearchWizard
	//-------------------------
	protected String [] getSearchTypes(){
		
		// WFTemplate is the only type searched, so only templates can reach runCommand.
		String [] ret = { "WFTemplate" };
		return ret;
	}

	//-------------------------
	// SearchWizard
	//-------------------------
	protected boolean canMultiSelectResults(){
		// Single selection keeps the results to one template. runCommand would still use only the
		// first element if more arrived.
		return false;
	}

	//-------------------------
	// ResultControl
	//-------------------------
	/**
	 * Copies the first selected template into the current object.
	 */
	public void runCommand(ENOVIDataObject [] selected){
		
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "WFCopyFromTemplateController::runCommand");
		try{
			
			// A null or empty selection is traced and nothing is copied.
			if ( null==selected || 0>=selected.length){
				trace.println("No template selected");
				return;
			}

			copyFromTemplate( selected[0] );

		}catch(Exception e){
			trace.printError(e);
		}finally{
			trace.endMethod();
		}	
	}
	
	//-------------------------
	// Private methods
	//-------------------------
	private void copyFromTemplate(ENOVIDataObject template){

		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "WFCopyFromTemplateController::copyFromTemplate");
		try{
		
			if ( null==template){
				trace.println("Template is null");
				return;
			}
			
			// The wizard's command name is only a key. The real command comes from the current
			// object's web type on the next step, and a null at either step stops the copy.
			String cmdName = _lcaCmdObject.getName();

			if ( null==cmdName ){
				trace.println("Copy Command not available");
				return;
			}

			String create = _dataObj.getWebType().getCommandName(cmdName);
			if ( null==create ){
				trace.println("Copy command is null");
				return;
			}

			ENOVIClientCommand command = ENOVCommandFactory.createClientCommand(create, getLogonToken());
			// The target goes by UUID and the template as the data object itself.
			command.setUUIDParameter("object", getObjectUUID());
			command.setParameter("template", template, true);
			boolean ok = command.execute();	

			//add UI messages
			MessageStack.pushMessages(command, _session);

			trace.println(create+" ok = "+ok);
						            
			// Records the current command, keyed by the object's type and this command name, only
			// when none is set yet, so an existing one is kept.
			if ( noCurrentCommand() ){
				setCurrentCommand(_dataObj.getObjectType(), cmdName);
			}

			//update statusbar field
			showStatusMessage(ok);
             
            // The notification carries the object the command returned, not _dataObj. On failure
            // the dialog stays open with the pushed messages.
            if(ok){
                //notify that the object was updated
            	raiseObjectUpdatedNotification(command.getObjectResult("object"));
            	//close dialog box
            	unstack();
            }

		}catch(Exception e){
			// Exceptions are only traced. The dialog stays open, and the status bar is updated
			// only if the failure came after showStatusMessage.
			trace.printError(e);
		}finally{
			trace.endMethod();
		}
	}

	//-------------------------
	// SearchWizardController
	//-------------------------
	protected void internalSetDialogBoxButtons(int anIndex) 
    {
        // Index 0 is the search page: OK runs the search and Apply counts results, with "Search"
        // and "Count" passed as the last lookup arguments. Index 1 is the results page: OK runs
        // the copy and Apply returns to the criteria. Other indexes leave the titles unchanged.
        if (anIndex==0)
        {
            // the wizard dialog OK button corresponds to the search role
            String mSearch = JdgResourceManager.getStringValue(_session, "lcaSearch", "ButtonArea.OK.Title", "Search");
            _dialogBox.setOKTitle(mSearch);

            // the wizard dialog Apply button corresponds to the results count role
            String mCount = JdgResourceManager.getStringValue(_session, "lcaSearch", "ButtonArea.Apply.Title", "Count");
            _dialogBox.setAPPLYTitle(mCount);
        }
        else if (anIndex==1)
        {
            // the wizard dialog OK button corresponds to the command role
            String mCmd = getStringValue("CommandButton." + _lcaCmdObject.getName() + "." + "Title", "Copy");
            _dialogBox.setOKTitle(mCmd);

            // the wizard dialog Apply button corresponds to the criteria role
            String mCrit = getStringValue("CriteriaButton.Title", "Criteria");
            _dialogBox.setAPPLYTitle(mCrit);
        }
    }

}
