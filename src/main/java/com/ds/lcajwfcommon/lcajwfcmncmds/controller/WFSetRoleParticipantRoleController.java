/*
 * First step of adding a role participant: lists the role names returned by the server in a
 * single-select table, next to a text field where a new role id can be typed. On OK, a non-blank
 * typed id, upper-cased and trimmed, takes priority; otherwise the role in the selected table row
 * is used. The chosen role is stored in the session property
 * "pr_defn_addparticipant.participantRole", and this dialog is replaced by
 * "wfSetRoleParticipantOrg", whose controller reads that property.
 */
package com.ds.lcajwfcommon.lcajwfcmncmds.controller;

import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.catjdialog.CATTable;
import com.dassault_systemes.catjdialog.CATTextField;
import com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVCommandFactory;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.controller.LCABaseDialogController;
import com.dassault_systemes.pprnblcabase.utils.JdgResourceManager;

public class WFSetRoleParticipantRoleController extends LCABaseDialogController 
{
	private static final String TRACE_NAME = "lcajwfcommon.lcajwfcmncmds.WFSetRoleParticipantRoleController";
	private static final String MSG_FILE = "wfSetRoleParticipantRole";

	
    public WFSetRoleParticipantRoleController()
    {
    }

    public void onDocumentChanged(CATDialog dialog, CATNotification notification, Object obj)
    {
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,
                "WFSetRoleParticipantRoleController::onDocumentChanged");

    	trace.println("WFSetRoleParticipantRoleController::onDocumentChanged");

    	super.init(dialog, notification, obj);
    	
		// The role list comes from the "WFLUtil_GetRoleList" command's "RoleNames" result; if any
		// step fails, the table gets no new model.
		ENOVIClientCommand getRoleCmd = ENOVCommandFactory.createClientCommand("WFLUtil_GetRoleList", getLogonToken());
		if (null != getRoleCmd)
		{
			if (getRoleCmd.execute())
			{
				String[] roleNames = getRoleCmd.getStringResults("RoleNames");
				if (null != roleNames)
				{
					for (int i = 0; i < roleNames.length; i++)
					{
						trace.println(i + " - " + roleNames[i]);
					}
			        
					String[] columnNames = new String[1];
					// The column title falls back to "Role" when the resource file has no entry.
					columnNames[0] = JdgResourceManager.getStringValue(_session, MSG_FILE, "ColumnTitle.Role","Role");
					_contextTableModel = new PvtContextTableModel(dialog , roleNames, columnNames);
					_contextTable.setKeyModel(_contextTableModel);				
				}
			}
		}
		
		 // Single selection lets onOk read a single selection key.
		 _contextTable.setMultipleSelection(false);
    }

    public void onOk(CATDialog dialog, CATNotification notification, Object obj)
    {
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "WFSetRoleParticipantRoleController::onOk");

		trace.println("WFSetRoleParticipantRoleController::onOk");

		// Typed text is upper-cased and then trimmed; for example, " design " becomes "DESIGN".
		String roleID = _newRoleID.getText().toUpperCase();
		trace.println("roleID = " + roleID);
		
		if (null != roleID)
		{
			roleID = roleID.trim();
		}

		// A blank text field falls back to the table selection.
		if (null == roleID || roleID.equalsIgnoreCase(""))
		{
			String sValue = _contextTable.getSelection()._key;
			
			if (sValue == null)
			{
				trace.println("No Context to select");
				return;
			}
			
			// The selection key holds the row index as text; a key of "2" reads column 0 of row 2.
			// A non-numeric key throws NumberFormatException out of onOk.
			int currentItem = new Integer( sValue.trim());
			
			roleID = _contextTableModel.getModelData().getCell(currentItem, 0);
			
		}
		// save role id in session
		_session.setProperty("pr_defn_addparticipant.participantRole", roleID);
		// The role must be in the session before the organisation dialog is stacked, because that
		// dialog's OK handler reads it.
		unstack();
		stack("wfSetRoleParticipantOrg");
    }

    public void onCancel(CATDialog iDialog, CATNotification iNotification, Object iUsefulData)
    {
        super.onCancel(iDialog, iNotification, iUsefulData);
    }

    public void onCreate(CATDialog iDialog, CATNotification iNotification, Object iUsefulData)
    {
        super.onCreate(iDialog, iNotification, iUsefulData);
    }

	/**
	 * Free-text role id that overrides the table selection when it is not blank.
	 */
	public CATTextField _newRoleID;
	public CATTable _contextTable;
    private PvtContextTableModel _contextTableModel;

}
