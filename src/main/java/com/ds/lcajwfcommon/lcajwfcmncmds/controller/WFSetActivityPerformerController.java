package com.ds.lcajwfcommon.lcajwfcmncmds.controller;

import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.catjdialog.CATRadioButton;
import com.dassault_systemes.catjdialog.CATRadioButtonGroup;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.controller.LCABaseDialogController;

/**
 * Controller letting the user choose the kind of performer to set :
 *  1 - a person
 *  2 - a role
 *  3 - an expression
 *  4 - a participant
 * 
 */

public class WFSetActivityPerformerController extends LCABaseDialogController {
	private static final String TRACE_NAME = "lcajwfcommon.lcajwfcmncmds.WFSetActivityPerformerController";

	/**
	 * The buttons map in order to person, role, expression and participant. getTypeSelection
	 * depends on this mapping.
	 */
	public CATRadioButton _rb0;
	public CATRadioButton _rb1;
	public CATRadioButton _rb2;
	public CATRadioButton _rb3;

	public CATRadioButtonGroup _rbg = new CATRadioButtonGroup();

	/**
	 * call-back when dialog is built
	 */
	public void onCreate(CATDialog source, CATNotification evt, Object ud) {

		super.onCreate(source, evt, ud);

	}

	/***
	 * Other version of the call-back when dialog is built
	 * When it's loaded and ready, we can init its ability (which radio button is selected)
	 */
	@Override
	public void onDocumentChanged(CATDialog source, CATNotification evt, Object ud) {
		super.onCreate(source, evt, ud);

		/**
		 * Remove previous values in case of coming from some other command
		 */
		if (null != source && null != source.getSession()) {
			// These keys may hold values from an earlier command. Clearing them keeps later
			// dialogs from reading them as this performer's.
			source.getSession().removeProperty("setperformer.personId");
			source.getSession().removeProperty("setperformer.projId");
			source.getSession().removeProperty("setperformer.orgId");
			source.getSession().removeProperty("setperformer.participantName");
			source.getSession().removeProperty("setperformer.participantType");
			source.getSession().removeProperty("setperformer.participantLastName");
		}

		// All four buttons are joined to one group, so only one can be selected, and _rbg is the
		// group getTypeSelection reads.
		_rb0.setGroup(_rbg);
		_rb1.setGroup(_rbg);
		_rb2.setGroup(_rbg);
		_rb3.setGroup(_rbg);
		
		// Person is selected by default, so after loading, onOk finds a selection unless the user
		// clears it.
		_rbg.setSelection(_rb0);
	}

	/*
	 * This is called after pressing OK in the dialog.
	 * The dialog matching the selected performer type replaces this one.
	 */
	public void onOk(CATDialog dialog, CATNotification evt, Object ud) {
		WSTrace lTrace = WSTraceMgr.startMethod(TRACE_NAME,
				"WFSetActivityPerformerController::onOK");
		try {
			// Besides returning the next dialog name, this writes setperformer.participantType
			// into the session.
			String lDialogName = getTypeSelection();

			// With no selection, this dialog stays on the stack and nothing is written to the
			// session.
			if (null == lDialogName) {
				lTrace.println("No performer to set");
				return; 
			}

			// unstack runs before stack so the chosen dialog replaces this one.
			unstack();

			stack(lDialogName);

		} catch (Exception e) {
			lTrace.printError(e);
		}

		finally {
			lTrace.endMethod();
		}
	}

	/*
	 * @see catjdialog.CATDialog#onCancel(catjdialog.CATDialog,
	 * catjdialog.CATNotification, java.lang.Object)
	 */
	public void onCancel(CATDialog dialog, CATNotification evt, Object ud) {
		super.onCancel(dialog, evt, ud);
	}

	/**
	 * Switch on radio button selected
	 * @return the next scope to put on stack
	 */
	private String getTypeSelection() {

		// This stays null when the selection is none of the four buttons, and onOk then does
		// nothing.
		String lDialogName = null;

		CATRadioButton lSelection = _rbg.getSelection();

		if (null == lSelection) {
			return null;
		}

		if (_rb0 == lSelection) {

			lDialogName = "wfSearchPerformer";

			_session.setProperty("setperformer.participantType", "HUMAN");
		}
		else if (_rb1 == lSelection) {
			lDialogName = "wfSetPerformerContext";
			_session.setProperty("setperformer.participantType", "ROLE");

		}
		else if (_rb2 == lSelection) {
			lDialogName = "wfSetPerformerExpression";
			_session.setProperty("setperformer.participantType", "EXPRESSION");

		}
		else if (_rb3 == lSelection) {
			lDialogName = "wfSetParticipantPerformer";
			_session.setProperty("setperformer.participantType", "PARTICIPANT");

		}

		return lDialogName;
	}	
}
