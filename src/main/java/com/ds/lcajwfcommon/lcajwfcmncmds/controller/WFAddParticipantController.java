/*
 * Dialog controller that asks which kind of workflow participant to add and then hands over to the
 * dialog for that kind. onDocumentChanged removes six addparticipant.* session properties and
 * joins the radio buttons into one group with _rb0 selected. onOK turns the selection into a
 * command name, records the participant type in the session property
 * addparticipant.participantType, and replaces this dialog with the chosen one by unstacking and
 * then stacking.
 */
package com.ds.lcajwfcommon.lcajwfcmncmds.controller;

import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.catjdialog.CATRadioButton;
import com.dassault_systemes.catjdialog.CATRadioButtonGroup;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.controller.LCABaseDialogController;

public class WFAddParticipantController extends LCABaseDialogController
{
	private static final String TRACE_NAME = "lcajwfcommon.lcajwfcmncmds.WFAddParticipantController";
	public   CATRadioButton _rb0;
	public   CATRadioButton _rb1;
	public   CATRadioButton _rb2;
	public   CATRadioButton _rb3;
	/**
	 * Created when the field is set up, so the group exists before the buttons are added to it in
	 * onDocumentChanged.
	 */
	public   CATRadioButtonGroup _rbg = new CATRadioButtonGroup();
	/**
	* Custom code : controller's OnDocumentChanged
	*/
	public void onDocumentChanged(CATDialog obj, CATNotification evt, Object info)
	{
		super.onCreate(obj, evt,info);
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "WFAddParticipantController::onDocumentChanged");
		trace.println("WFAddParticipantController::onDocumentChanged");
		try
		{
			// Clearing the session properties.
			if (null != obj && null != obj.getSession())
			{
				obj.getSession().removeProperty("addparticipant.personId");
				obj.getSession().removeProperty("addparticipant.projId");
				obj.getSession().removeProperty("addparticipant.orgId");
				obj.getSession().removeProperty("addparticipant.participantName");
				obj.getSession().removeProperty("addparticipant.participantType");
				obj.getSession().removeProperty("addparticipant.participantLastName");
			}
			// _rb0 to _rb2 are assumed present. A missing one throws, which is caught below, and
			// the selection is then left unset.
			_rb0.setGroup(_rbg);
			_rb1.setGroup(_rbg);
			_rb2.setGroup(_rbg);
			// The role option may be missing from the dialog box.
			if (null != _rb3)
				_rb3.setGroup(_rbg);
			// Preselecting _rb0 means OK normally finds a selection and defaults to the person
			// search.
			_rbg.setSelection(_rb0);
		}
		catch (Exception ex)
		{
			trace.printError(ex);
		}
		finally
		{
			trace.endMethod();
		}
	}

	public void onOK(CATDialog obj, CATNotification evt, Object info)
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "WFAddParticipantController::onOK");
		try
		{
			// checking the type of the radio button selected.
			String command = getTypeSelection();
			// if none of the radio button is selected hence no participant to add hence getting out.
			if(null == command)
			{
				trace.println("No participant to add");
				return;
			}
			//Close the current dialog
			unstack();
			//Open the next dialog
			stack(command);  		
		}
		catch (Exception ex)
		{
			trace.printError(ex);
		}
		finally
		{
			trace.endMethod();
		}
	}

	public void onCancel(CATDialog obj, CATNotification evt, Object info)
	{
		super.onCancel(obj, evt, info);
	}

	public void onCreate(CATDialog obj, CATNotification evt, Object info)
	{
		super.onCreate(obj, evt,info);

	}
	
	
	// checking the type of the radio button selected.
	private String getTypeSelection()
	{  
		// Mapping: _rb0 gives wfSearchPerson and HUMAN, _rb1 gives wfSetContext and ROLE, _rb2
		// gives wfSetParticipantExpression and EXPRESSION, and _rb3 gives wfSetRoleParticipantRole
		// and ROLE. _rb1 and _rb3 record the same type and differ only in command name. A selected
		// button matching none of these returns null and sets no property.
		String commandName=null;
		CATRadioButton rb = _rbg.getSelection();
		if(null == rb )
		{
			return null;
		}
		if(_rb0 == rb)
		{
			commandName="wfSearchPerson";
			_session.setProperty("addparticipant.participantType", "HUMAN"); //$NON-NLS-1$
		}
		else if(_rb1 == rb)
		{
			commandName="wfSetContext";
			_session.setProperty("addparticipant.participantType", "ROLE"); //$NON-NLS-1$
		}
		else if(_rb2 == rb)
		{
			commandName="wfSetParticipantExpression";
			_session.setProperty("addparticipant.participantType", "EXPRESSION"); //$NON-NLS-1$
		}
		else if(_rb3 == rb)
		{
			commandName="wfSetRoleParticipantRole";
			_session.setProperty("addparticipant.participantType", "ROLE"); //$NON-NLS-1$
		}

		return commandName;
	}
}
