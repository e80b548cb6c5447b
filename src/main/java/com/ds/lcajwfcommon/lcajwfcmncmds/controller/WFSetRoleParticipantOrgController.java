/*
 * Second step of adding a role participant: lists the organisations returned by the server in a
 * single-select table and, on OK, creates a participant on the current workflow object from the
 * chosen organisation and the values earlier steps left in the session. The role comes from the
 * session property "pr_defn_addparticipant.participantRole", which
 * WFSetRoleParticipantRoleController stores before it stacks "wfSetRoleParticipantOrg".
 * onDocumentChanged has to build _contextTableModel before onOk reads the selected cell from it.
 * Once the create command has run, this dialog is unstacked whether it succeeded or failed, and
 * the role property is removed from the session.
 */
package com.ds.lcajwfcommon.lcajwfcmncmds.controller;

import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.catjdialog.CATTable;
import com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVCommandFactory;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.controller.LCABaseDialogController;
import com.dassault_systemes.pprnblcabase.utils.JdgResourceManager;
import com.dassault_systemes.pprnblcabase.utils.MessageStack;

public class WFSetRoleParticipantOrgController extends LCABaseDialogController {

	private static final String TRACE_NAME = "lcajwfcommon.lcajwfcmncmds.WFSetRoleParticipantOrgController";
	/**
	 * Resource file that supplies the column title, shared with the role dialog.
	 */
	private static final String MSG_FILE = "wfSetRoleParticipantRole";
	public CATTable _contextTable;
	/**
	 * Built in onDocumentChanged from the organisation ids; onOk reads column 0 of the selected
	 * row.
	 */
	private PvtContextTableModel _contextTableModel;

	public WFSetRoleParticipantOrgController() {

	}

	public void onDocumentChanged(CATDialog dialog, CATNotification notification, Object obj) {
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "WFSetRoleParticipantOrgController::onDocumentChanged");

		trace.println("WFSetRoleParticipantOrgController::onDocumentChanged");

		// If the command cannot be created, fails, or returns no "OrgIDs", no new model is set,
		// but single selection is still switched on below.
		ENOVIClientCommand getOrgCmd = ENOVCommandFactory.createClientCommand("WFLUtil_GetOrganizationList", getLogonToken());
		if (null != getOrgCmd) {
			if (getOrgCmd.execute()) {
				String[] orgIds = getOrgCmd.getStringResults("OrgIDs");
				if (null != orgIds) {
					for (int i = 0; i < orgIds.length; i++) {
						trace.println(i + " - " + orgIds[i]);
					}

					String[] columnNames = new String[1];
					// The column title falls back to "Organisation" when the resource file has no
					// entry.
					columnNames[0] = JdgResourceManager.getStringValue(_session, MSG_FILE, "ColumnTitle.Organisation", "Organisation");
					_contextTableModel = new PvtContextTableModel(dialog, orgIds, columnNames);
					_contextTable.setKeyModel(_contextTableModel);
				}
			}
		}
		_contextTable.setMultipleSelection(false);
	}

	public void onOk(CATDialog dialog, CATNotification notification, Object obj) {
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "WFSetRoleParticipantOrgController::onOk");
		trace.println("WFSetRoleParticipantOrgController::onOk");

		int[] selection = _contextTable.getAllRowSelected();

		// With no row selected onOk returns at once, so nothing is created and the dialog stays
		// open.
		if (null == selection || selection.length <= 0) {
			trace.println("No Context to select");
			return;
		}

		// Only the first selected row is used; single selection means there is only one.
		String organisation = _contextTableModel.getModelData().getCell(selection[0], 0);
		// These session values were stored by the earlier steps of the add-participant flow.
		String sRole = (String) _session.getProperty("pr_defn_addparticipant.participantRole");
		String sParticipantType = (String) _session.getProperty("addparticipant.participantType");
		String sParticipantId = (String) _session.getProperty("addparticipant.personId");
		String sParticipantName = (String) _session.getProperty("addparticipant.participantName");
		String participantLastName = (String) _session.getProperty("addparticipant.participantLastName");

		// A role participant is identified by "<role>.<organisation>"
		if (sParticipantType.equals("ROLE")) {
			if (null != sRole) {
				if (null != organisation) {
					// For example, role "DESIGN" and organisation "SITE1" give "DESIGN.SITE1",
					// which is used as both Id and Name.
					sParticipantId = new StringBuffer().append(sRole).append(".").append(organisation).toString();
					sParticipantName = sParticipantId;
				}
			}
		}

		ENOVIDataObject dataObj = getDataObject(_document);
		String sCommand = null;
		// With no data object or no web type, sCommand stays null when it is passed to the
		// factory.
		if (null != dataObj && null != dataObj.getWebType()) {
			sCommand = dataObj.getWebType().getCommandName("wfcreateparticipant");
		}

		ENOVIClientCommand createCP = ENOVCommandFactory.createClientCommand(sCommand, getLogonToken());

		// Create the participant
		if (null != createCP) {
			trace.println("execute command " + sCommand);

			if (null != dataObj)
				createCP.setParameter("object", dataObj);
			// Each parameter is set only when it is non-null, so the server receives just the
			// values the flow collected.
			if (null != sParticipantId)
				createCP.setParameter("Id", sParticipantId);
			if (null != sParticipantType)
				createCP.setParameter("Type", sParticipantType);
			if (null != sParticipantName)
				createCP.setParameter("Name", sParticipantName);
			if (null != participantLastName)
				createCP.setParameter("LastName", participantLastName);
			if (null != organisation)
				createCP.setParameter("Org", organisation);
			if (null != sRole)
				createCP.setParameter("Role", sRole);
			// Always sent as "true", whatever the participant type.
			createCP.setParameter("PrivateContext", "true");

			boolean commandIsOk = createCP.execute();

			MessageStack.pushMessages(createCP, _session);
			WSTraceMgr.println(sCommand + " ok = " + commandIsOk);
			showStatusMessage(commandIsOk);

			// Both outcomes unstack this dialog; only success also announces the updated object.
			if (commandIsOk) {
				raiseObjectUpdatedNotification(createCP.getObjectResult("object"));
				unstack();
			} else {
				unstack();
			}
			// erase the data in the session...
			_session.removeProperty("addparticipant.roleId");
			// Removing the role means a later run of this dialog finds no role unless the role
			// step stores one again.
			_session.removeProperty("pr_defn_addparticipant.participantRole");
		}
	}

	public void onCancel(CATDialog iDialog, CATNotification iNotification, Object iUsefulData) {
		super.onCancel(iDialog, iNotification, iUsefulData);
	}

	public void onCreate(CATDialog iDialog, CATNotification iNotification, Object iUsefulData) {
		super.onCreate(iDialog, iNotification, iUsefulData);
	}
}
