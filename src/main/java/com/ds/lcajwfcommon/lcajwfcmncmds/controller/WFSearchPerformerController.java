package com.ds.lcajwfcommon.lcajwfcmncmds.controller;

import com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVCommandFactory;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.controller.SearchWizardController;
import com.dassault_systemes.pprnblcabase.utils.MessageStack;

/**
 * WF Activity Search Performer Controller.
 *
 */
public class WFSearchPerformerController extends SearchWizardController {
// Tracer for this class
private static final String TRACE_NAME = "LCAJWfCommon.LCAJWfCmnCmds.WFSearchPerformerController";



/**
 * Constructor. 
 * 
 */
public WFSearchPerformerController () {
	// Create the trace for this class
	WSTrace wstracer = WSTraceMgr.startMethod(TRACE_NAME, "WFSearchPerformerController::WFSearchPerformerController");
	wstracer.endMethod();
}

/**
 * Returns the supported types.
 *
 */
protected String[] getSearchTypes() {
	// Only person objects can be chosen as performers.
	String authorized_types[] = {"RscPerson"};
	return authorized_types;
}

/**
 * Returns the multi selection status.
 *
 */
protected boolean canMultiSelectResults() {
	// Single selection, so runCommand uses only the first object.
	return false;
}

/**
 * Run the command. This method sets the performer if one has been selected.
 * @param objects The selected objects.
 */
public void runCommand(ENOVIDataObject[] objects) {
	// Create the trace for this class
	WSTrace wstracer = WSTraceMgr.startMethod(TRACE_NAME, "WFSearchPerformerController::runCommand");
	try {
		// A null or empty selection just logs and changes nothing.
		if ((null != objects) && (0 < objects.length))
			setPersonPerformer(objects[0]);
		else
			wstracer.println("No performer to set");
	} catch (Exception e) {
		wstracer.printError(e);
	} finally {
		wstracer.endMethod();
	}
}

/**
 * Sets the person as a Performer of the current activity.
 *
 * @param person The selected person object.
 */
private void setPersonPerformer(ENOVIDataObject person) {
	// Create the trace for this class
	WSTrace wstracer = WSTraceMgr.startMethod(TRACE_NAME, "WFSearchPerformerController::setPersonPerformer");
	try {
		if (null == person) {
			wstracer.println("No person to set");
			return ;
		}

		String personId = (String)person.getAttrValue("V_id");
		// V_name is sent as Name and V_desc as LastName, each only when it is non-null.
		String firstName= (String)person.getAttrValue("V_name");
		String lastName = (String)person.getAttrValue("V_desc");
		// The participant type comes from the session property "setperformer.participantType", and
		// the Type parameter is left out when it is null.
		String personType = (String)_session.getProperty("setperformer.participantType");

		ENOVIDataObject doc = getDataObject(_document);
		// cmdName stays null when the object has no web type. The command runs only if the factory
		// returns one.
		String cmdName = null;
		if (null != doc && null != doc.getWebType())
			cmdName = doc.getWebType().getCommandName("setperformer");

		// Create the Command.
		ENOVIClientCommand add_cmd = ENOVCommandFactory.createClientCommand(cmdName, getLogonToken());
		if (null != add_cmd) {
			wstracer.println("execute command " + cmdName);
			// Sets context onto the command.
			if (null != doc)
				add_cmd.setParameter("object", doc);

			// Sets the person id.
			if (null != personId)
				add_cmd.setParameter("Id", personId);
			// Sets the participant type.
			if (personType != null)
				add_cmd.setParameter("Type", personType);
			if (null != firstName) {
				add_cmd.setParameter("Name", firstName);
			}
			if (null != lastName) {
				add_cmd.setParameter("LastName", lastName);
			}

			// Execute the command.
			boolean ok = add_cmd.execute();

			// Push the command message to the stack.
			MessageStack.pushMessages(add_cmd, _session);

			// Trace the result.
			wstracer.println(cmdName + " ok = " + ok);

			// Show status message
			showStatusMessage(ok);

			// Raise the notification to refresh the updated object.
			if (ok) {
				// The refresh and unstack happen only on success. On failure the dialog stays
				// open, and the command messages have already been pushed.
				raiseObjectUpdatedNotification(add_cmd.getObjectResult("object"));
				// Unstack the current dialog.
				unstack();
			}
		}
	} catch (Exception e) {
		wstracer.printError(e);
	} finally {
		wstracer.endMethod();
	}
}


}
