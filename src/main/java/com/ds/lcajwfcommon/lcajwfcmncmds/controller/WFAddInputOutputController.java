/*
 * Dialog controller that lets the user pick one relevant data entry of a workflow process by name,
 * then runs a command on the current object with that name. On document change it finds the
 * process: the object itself if its web type noun is WFD_Process or WFProcess, otherwise the first
 * object related through "Process". It then reads each RelevantData object's V_name into
 * _vRelDataList and fills the combo box from that list. On OK, the chosen name and the current
 * object are passed to a command looked up from the object's web type by creation mode. On success
 * an object-updated notification is raised and the dialog closes. onDocumentChanged must have
 * filled the combo before onOk can find a selection.
 */
package com.ds.lcajwfcommon.lcajwfcmncmds.controller;

import com.dassault_systemes.catjdialog.CATComboBox;
import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATDialogBox;
import com.dassault_systemes.catjdialog.CATLabel;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.catjdialog.CATWebPartFrame;
import com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVCommandFactory;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.controller.LCABaseDialogController;
import com.dassault_systemes.pprnblcabase.utils.JdgResourceManager;
import com.dassault_systemes.pprnblcabase.utils.MessageStack;

import java.util.Vector;

public class WFAddInputOutputController extends LCABaseDialogController
{
	/**
	 * Method name under which every WSTrace in this class is started.
	 */
	String TRACE_NAME = "LCAJWfCommon.LCAJWfCmdCmds.WFAddInputOutputController";	
	public CATLabel _name;
	public CATComboBox _relDataNames;
	
	/**
	 * Written only by getRelDataNames, which builds a new Vector on each call, and read by
	 * onDocumentChanged right after that call.
	 */
	private Vector _vRelDataList;
	
	public CATWebPartFrame _frame;
	public CATDialogBox _mainLabel;

	public void onCancel(CATDialog obj, CATNotification evt, Object info)
	{
		super.onCancel(obj, evt, info);
	}

	public void onCreate(CATDialog obj, CATNotification evt, Object info)
	{
		super.onCreate(obj, evt,info);
	}

	public void onOk(CATDialog obj, CATNotification evt, Object info)
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "WFAddInputOutputController::onOk");
		try
		{
			ENOVIDataObject data = getDataObject(_document);
			if(null == data)
			{
				trace.println("Object is null");
				return;
			}
			
			// An empty combo or an empty selection ends the method without running anything, and
			// the dialog stays open.
			String relDataName = _relDataNames.getSelection();
			if(null == relDataName || 0 >= relDataName.length())
			{
				trace.println("Rel Data not available");
				return;
			}

			// The dialog parameter WFAddInOutCommandName takes precedence over the command
			// object's own name. The result is the key passed to getCommandName, so one dialog
			// class can drive different commands.
			String creationMode = (String)getParameter("WFAddInOutCommandName");
			if(null == creationMode)
				creationMode = super._lcaCmdObject.getName();
				
			if(null == creationMode)
			{
				trace.println("Creation mode not available");
				return;
			}
			// Checked here because getNoun and getCommandName below both need the web type.
			if(null == data.getWebType())
			{
				trace.println("Current object's webtype not available");
				return;
			}
			String objWebType = data.getWebType().getNoun();
			trace.println("Object webtype = " + objWebType);
			String cmdName = data.getWebType().getCommandName(creationMode);
			if(null == cmdName)
			{
				trace.println("Command is null");
				return;
			}
			// If the factory returns null, nothing runs and the dialog stays open with no message.
			ENOVIClientCommand command = ENOVCommandFactory.createClientCommand(cmdName,getLogonToken());
			if(null != command)
			{
				command.setParameter("object",data);
				command.setParameter("Name",relDataName);
				boolean ok = command.execute();
				// Messages are pushed before the status is shown, so command output reaches the
				// user on failure as well as on success.
				MessageStack.pushMessages(command, this._session);
				trace.println(cmdName + "ok = "+ok);
				showStatusMessage(ok);
				if(ok)
				{
					// The updated object comes from the command's "object" result, not from the
					// input data. The dialog is unstacked only on success, so a failed run leaves
					// it open for another try.
					raiseObjectUpdatedNotification(command.getObjectResult("object"));
					unstack();
				}
			}
		}
		catch (Exception e)
		{
			// Any exception is only logged, and the dialog stays open.
			trace.printError(e);
		}
		finally
		{
			trace.endMethod();
		}
	}


	public void onDocumentChanged(CATDialog obj, CATNotification evt, Object info)
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "WFAddInputOutputController::onDocumentChanged");
		try
		{
	        String addInputOutput = (String)getParameter("WFAddInOutCommandName");
	        // Same fallback as in onOk, but it is skipped when there is no command object. In that
	        // case the title key becomes "Title.null".
	        if(null == addInputOutput && super._lcaCmdObject != null)
	        	addInputOutput = super._lcaCmdObject.getName();

			// The title is looked up under the key "Title." plus the mode, with "Add Input/Output"
			// as the default text.
			_mainLabel.setTitle(JdgResourceManager.getStringValue(obj,obj.getName(),"Title."+addInputOutput,"Add Input/Output"));
			_frame.setTitle("");
			ENOVIDataObject data = getDataObject(_document);
			if(null == data)
			{
				trace.println("Object is null");
				return;
			}
			String objWebType = data.getWebType().getNoun();
			trace.println("Object webtype = " + objWebType);

			ENOVIDataObject process = getProcessObject(data);
			if(null == process)
			{
				trace.println("Process is null");
				return;
			}

			// When the process has no relevant data, the method returns before the combo is set,
			// so the combo keeps whatever it already held.
			ENOVIDataObject[] relDatas = process.getRelatedObjects("RelevantData");
			if(null == relDatas || 0 >= relDatas.length)
			{
				trace.println("No rel datas in the process");
				return ;
			}
			getRelDataNames(relDatas);
			// The vector is copied into an array because setItemList takes a String array.
			String[] strTemp = new String[_vRelDataList.size()];
			_vRelDataList.copyInto(strTemp);
			_relDataNames.setItemList(strTemp);
		}
		catch (Exception e)
		{
			trace.printError(e);
		}
		finally
		{
			trace.endMethod();
		}
	}

	/**
	 * Each V_name is added in the same order as the related objects, and a null name is added as a
	 * null element. A null or empty array gives a single "" entry.
	 */
	private void getRelDataNames(ENOVIDataObject[] relDatas)
	{
		String relDataName = null;
		_vRelDataList  = new Vector();
		if(null != relDatas && 0 < relDatas.length)
		{
			for(int i = 0; i < relDatas.length; i++)
			{
				relDataName = (String)relDatas[i].getAttrValue("V_name");
				_vRelDataList.addElement(relDataName);
			}
		}
		else
		{
			_vRelDataList.addElement("");
		}
	}

	/**
	 * Returns null for a null object, for an object without a web type, or for a non-process
	 * object that has no related "Process". When several processes are related, only the first is
	 * used.
	 */
	private ENOVIDataObject getProcessObject(ENOVIDataObject data)
	{
		if(null == data || null == data.getWebType())
			return null;
		ENOVIDataObject process = null;
		ENOVIDataObject[] procs = null;
		String objWebType = data.getWebType().getNoun();
		if(objWebType.equals("WFD_Process") || objWebType.equals("WFProcess"))
		{
			process = data;
		}
		else
		{
			procs = data.getRelatedObjects("Process");
			if(null != procs && 0 < procs.length)
				process = procs[0];
		}
		return process;
	}
}
