package com.ds.lcajwfcommon.lcajwfcmncmds.controller;

import com.dassault_systemes.catjdialog.CATComboBox;
import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVCommandFactory;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.controller.LCABaseDialogController;
import com.dassault_systemes.pprnblcabase.utils.MessageStack;

/**
 * Sets an application, chosen among those of the process, on an activity.
 * 
 */
public class WFSetApplToActivityController extends LCABaseDialogController {

	public CATComboBox _applicationList;
	private String TRACE_NAME = "LCAJWfCommon.LCAJWfCmnCmds.WFSetApplToActivityController";

	/**
	 * @see catjdialog.CATDialog#onCancel(catjdialog.CATDialog,
	 *      catjdialog.CATNotification, java.lang.Object)
	 */
	public void onCancel(CATDialog dialog, CATNotification evt, Object ud) {
		super.onCancel(dialog, evt, ud);
	}

	/**
	 * call-back when dialog is built
	 * 
	 */
	public void onCreate(CATDialog dialog, CATNotification notification,
			Object ud) {
		super.onCreate(dialog, notification, ud);

	}

	/**
	 * Takes the application selected by the user and calls the Client Command to set the application
	 * on the Activity
	 * 
	 * @param source
	 * @param evt
	 * @param ud
	 */

	public void onOK(CATDialog source, CATNotification evt, Object ud) {

		WSTrace lTrace = WSTraceMgr.startMethod(TRACE_NAME,
				"WFSetApplToActivityController::onOK");

		try {

			String lCMD = "";

			ENOVIDataObject lDataObj = getDataObject(_document);

			if (null == lDataObj) {
				lTrace.println("dataObj is null");
				return;
			}


			// The command name comes from the object's web type under the key setappltoactivity.
			// When it is null, nothing runs and the dialog stays open.
			lCMD = lDataObj.getWebType().getCommandName("setappltoactivity");


			if (null == lCMD) {
				lTrace.println("Attribute command is null");
				return;
			}


			// If the factory returns null, the else branch reports Message.NoCreateMethod.Msg
			// instead.
			ENOVIClientCommand lCommand = ENOVCommandFactory.createClientCommand(
					lCMD, getLogonToken());

			if (null != lCommand) {
				lCommand.setParameter("object", lDataObj);

				lCommand.setParameter(
						"Application",
						_applicationList.getSelection());

				/**
				 * execute command, if it fails show error
				 */

				boolean result = lCommand.execute();
				// Messages are pushed whether the command succeeded or failed, so its warnings are
				// available in both cases.
				MessageStack.pushMessages(lCommand, _session);
				lTrace.println(lCommand + " result = " + result);
				showStatusMessage(result);

				// If result is false, then stay on this controller in order
				// to let the Java Warnings displayed.
				if (result) {
					// The dialog closes only on success. On failure it stays so the pushed
					// warnings remain visible.
					unstack();
				}

			} else {
				/**
				 * No Command defined, report an error.
				 */
				MessageStack.pushErrorMessage("lcaAttachWizard", "Message.NoCreateMethod.Msg", _session);
				showStatusMessage(false);
			}
		} catch (Exception e) {
			lTrace.printError(e);

		} finally {
			lTrace.endMethod();
		}

	}

	public void onDocumentChanged(CATDialog source, CATNotification evt,
			Object ud) {

		WSTrace lTrace = WSTraceMgr.startMethod(TRACE_NAME,
				"WFSetApplToActivityController::onDocumentChanged");

		try {

			ENOVIDataObject lDataObj = getDataObject(_document);

			if (null == lDataObj) {
				return;
			}

			// Without the combo box there is nothing to fill, so the method leaves early.
			if (null == _applicationList) {
				return;
			}

			/** Get the list of available applications. On the process */

			ENOVIDataObject[] lProcess = lDataObj.getRelatedObjects("Process");
			// Only the first related Process supplies applications. Any other processes are
			// ignored.
			if (null != lProcess && lProcess.length > 0) {

				/**
				 * getting related objects for the first Process
				 */
				ENOVIDataObject[] lApplications =  (lProcess[0]).getRelatedObjects("Applications");


				// The null check in the loop condition means a null Applications result adds
				// nothing.
				for (int iApplCount = 0; (null != lApplications)
						&& (iApplCount < lApplications.length); iApplCount++) {

					ENOVIDataObject lApplication = lApplications[iApplCount];
					if (null == lApplication) {
						continue;
					}

					String appName = (String) lApplication
							.getAttrValue("V_name");

					// Null or empty names are skipped, so the list holds only non-empty
					// application names.
					if (null == appName || appName.equals("")) {
						continue;
					}

					_applicationList.addItem(appName);

				}
			}
		} catch (Exception e) {
			lTrace.printError(e);
		}

		finally {
			lTrace.endMethod();
		}


	}

}
