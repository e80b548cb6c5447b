package com.ds.lcajwfcommon.lcajwfcmncmds.controller;

import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.controller.SearchWizardController;

/***
 * Search controller whose role is to return a single person participant.
 * 
 */
public class WFSearchPersonController extends SearchWizardController {
	private static final String TRACE_NAME = "LCAJWfCommon.LCAJWfCmnCmds.WFSearchPersonController";

	/***
	 * Constructor
	 * 
	 */
	public WFSearchPersonController() {
		WSTrace lTrace = WSTraceMgr.startMethod(TRACE_NAME,
				"WFSearchPersonController::WFSearchPersonController");
		lTrace.endMethod();
	}

	/**
	 * Override getSearchTypes available in SearchWizardController class
	 * 
	 */
	protected String[] getSearchTypes() {
		// The search offers only the RscPerson type, so each result handed to runCommand is a
		// person object.
		String types[] = new String[1];
		types[0] = "RscPerson";

		return types;
	}

	/**
	 * Override canMultiSelectResults from Search Wizard. No multiple selection
	 * here.
	 */
	protected boolean canMultiSelectResults() {
		return false;
	}

	/**
	 * Takes the first selected person and adds it as participant.
	 */
	public void runCommand(ENOVIDataObject[] selected) {

		WSTrace lTrace = WSTraceMgr.startMethod(TRACE_NAME,
				"WFSearchPersonController::runCommand");

		try {

			// A null or empty selection ends here, so the session and the dialog stack are left as
			// they were.
			if (null == selected
					|| 0 >= selected.length) {
				lTrace.println("No participant to add");
				return;
			}

			// Only the first selected object is used. Any further elements are ignored.
			addPersonParticipant(selected[0]);

		} catch (Exception e) {
			lTrace.printError(e);
		} finally {
			lTrace.endMethod();
		}
	}

	/***
	 * Puts the person provided as argument in the session, then replaces
	 * the current dialog with wfSetContext.
	 * 
	 * @param issuingParticipant
	 */
	private void addPersonParticipant(ENOVIDataObject issuingParticipant) {

		WSTrace lTrace = WSTraceMgr.startMethod(TRACE_NAME,
				"WFSearchPersonController::addPersonParticipant");

		try {

			if (null == issuingParticipant) {
				lTrace.println("Participant is null");
				return;
			}

			// V_name is stored as the first name and V_desc as the last name. A non-String
			// attribute value throws ClassCastException, which the catch below traces.
			String lId = (String) issuingParticipant.getAttrValue("V_id");
			String lFName = (String) issuingParticipant.getAttrValue ("V_name");
			String lLName = (String) issuingParticipant.getAttrValue ("V_desc");

			/**
			 * Set Person's info in the session so that following dialogs
			 * know which person is the participant
			 */
			_session.setProperty("addparticipant.personId", lId);
			_session.setProperty("addparticipant.participantName", lFName);
			_session.setProperty("addparticipant.participantLastName", lLName);

			// Extracts the data object on which the search dialog has been launched.
			// This UUID must be passed to following dialog to know the object we
			// are adding a participant to.
			StringBuffer lSB = new StringBuffer();
			lSB.append("UUID=");
			lSB.append(this.getObjectUUID());

			addParameter("addparticipant.personId", lId, lSB);

			// unstack dialog
			unstack();

			// unstack runs first so wfSetContext replaces the search dialog instead of opening on
			// top of it.
			stack("wfSetContext", lSB.toString());

		} catch (Exception e) {
			lTrace.printError(e);
		}

		finally {
			lTrace.endMethod();
		}
	}

}
