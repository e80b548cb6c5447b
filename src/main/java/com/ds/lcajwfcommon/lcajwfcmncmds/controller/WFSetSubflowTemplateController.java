/*
 * Search wizard, limited to "WFTemplate" objects with a single result, that sets the chosen
 * template as the current object's subprocess template. The base class supplies the found objects
 * to runCommand, which takes the first one's "V_ID" and passes it to setSubprocessTemplate. That
 * method writes the id into the "V_generatorId" attribute through "UpdateAttrCmd", and on success
 * announces the updated object and unstacks the wizard. Exceptions are written to the trace and
 * not rethrown.
 */
package com.ds.lcajwfcommon.lcajwfcmncmds.controller;

import com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVCommandFactory;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.controller.SearchWizardController;
import com.dassault_systemes.pprnblcabase.utils.MessageStack;

public class WFSetSubflowTemplateController extends SearchWizardController {

	private static final String TRACE_NAME = "LCAJWfCommon.LCAJWfCmnCmds.WFSetSubflowTemplateController";

	public WFSetSubflowTemplateController() {
		// The constructor only opens and closes a trace entry.
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "WFSetSubflowTemplateController::WFSetSubflowTemplateController");
		try {

		} finally {
			trace.endMethod();
		}

	}

	/**
	 * Limits the search to the "WFTemplate" type.
	 */
	protected String[] getSearchTypes() {
		String types[] = {"WFTemplate"};
		return types;
	}

	/**
	 * Returns false so that only one template can be picked.
	 */
	protected boolean canMultiSelectResults() {
		return false;
	}

	public void runCommand(ENOVIDataObject searchedObjects[]) {
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "WFSetSubflowTemplateController::runCommand");
		try {
			// A null or empty result returns without updating anything.
			if (null == searchedObjects || 0 >= searchedObjects.length) {
				trace.println("No template to set");
				return;
			}

			// Only the first result is used, which matches the single-select search.
			ENOVIDataObject searchedObject = searchedObjects[0];
			String docId = (String) searchedObject.getAttrValue("V_ID");
			trace.println("selectsubprocess::docId: " + docId);

			setSubprocessTemplate(docId);
		} catch (Exception iExp) {
			trace.printError(iExp);
		} finally {
			trace.endMethod();
		}
	}

	private void setSubprocessTemplate(String iDocId) {
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "WFSetSubflowTemplateController::setSubprocessTemplate");
		try {
			trace.println("iDocId = " + iDocId);

			ENOVIClientCommand updateDocumentCommand = ENOVCommandFactory.createClientCommand("UpdateAttrCmd", getLogonToken());
			// The target object is given by its UUID from getObjectUUID, not by a data object.
			updateDocumentCommand.setUUIDParameter("object", getObjectUUID());
			updateDocumentCommand.setParameter("V_generatorId", iDocId);
			boolean ok = updateDocumentCommand.execute();

			// Server messages are pushed to the session whatever the outcome.
			MessageStack.pushMessages(updateDocumentCommand, _session);

			trace.println("UpdateAttrCmd ok = " + ok);

			// Runs after the update, so it has no effect on the command that just executed.
			if (noCurrentCommand())
				setCurrentCommand(_dataObj.getObjectType(), "wfsetsubflowtemplate");

			showStatusMessage(ok);
			// On failure the wizard stays stacked so another template can be chosen.
			if (ok) {
				raiseObjectUpdatedNotification(updateDocumentCommand.getObjectResult("object"));
				unstack();
			}
		} catch (Exception iExp) {
			trace.printError(iExp);
		} finally {
			trace.endMethod();
		}
	}
}
