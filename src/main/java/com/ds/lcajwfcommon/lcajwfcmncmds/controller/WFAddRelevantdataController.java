/*
 * Dialog controller that creates a new relevant data entry, with a name, a type and a default
 * value, on the current object. The type choices come from WFBTAttributes.xml found under
 * CATInstallPath: primitive names first, then object names. On OK the same file is read again to
 * map an object type's display name to its LateType. The create command of the object's
 * RelevantData relationship web type is then run with the object UUID, Name, Type and Value. The
 * dialog always closes afterwards, and on success the object's ID card is opened.
 */
package com.ds.lcajwfcommon.lcajwfcmncmds.controller;

import com.dassault_systemes.catjdialog.CATComboBox;
import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.catjdialog.CATTextField;
import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.catjsystem.CATUtilities;
import com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVCommandFactory;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVWebType;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.SimpleXmlNode;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.controller.LCABaseDialogController;
import com.dassault_systemes.pprnblcabase.utils.MessageStack;

import java.util.Vector;

public class WFAddRelevantdataController extends LCABaseDialogController 
{
	private static final String TRACE_NAME = "lcajwfcommon.lcajwfcmncmds.WFAddRelevantdataController";
	public  CATTextField _RelDataNameVal;
	public  CATComboBox _RelDataTypeVal;
	public  CATTextField _RelDataDefaultValue;


	public WFAddRelevantdataController()
	{
		 // Only records a start and end trace pair; it sets no state.
		 WSTraceMgr.startMethod(TRACE_NAME,"WFAddRelevantdataController::WFAddRelevantdataController").endMethod();
	}

	/**
	* Custom code : controller's OnDocumentChanged
	*/
	public void onDocumentChanged(CATDialog obj, CATNotification evt, Object info)
	{
		Vector relDataTypes = null;
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "WFAddRelevantdataController::onDocumentChanged");
		try
		{
			// Types are appended to whatever the combo already holds, since nothing clears it
			// first.
			relDataTypes = getRelDataTypes(_session);

			if(null != relDataTypes)
			{
				for(int i = 0; i < relDataTypes.size(); i++)
				{
					String strItem = (String)relDataTypes.elementAt(i);
					_RelDataTypeVal.addItem(strItem);
				}
			}
		}
		finally
		{
			trace.endMethod();
		}
	}
	public static Vector getRelDataTypes(CATSession session)
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "WFAddRelevantdataController::getRelDataTypes");
		Vector vDataTypes = null;
		// A null session gives null, and the caller then adds no items.
		if(null == session)
		{
			trace.endMethod();
			return vDataTypes;
		}
		try
		{
			String catInstallPath = session.getEnv().getValue("CATInstallPath", null);

			// If the file, or either of the Objects or Primitives nodes, is missing, the failure
			// is caught below. The result is null when it happens before the vector is created.
			String path = CATUtilities.searchFile(catInstallPath, "/docs/javacommon/WFBTAttributes.xml");
			SimpleXmlNode root = SimpleXmlNode.createNode(path);
			SimpleXmlNode objectsNode = root.getChildNode("Objects");
			SimpleXmlNode primitivesNode = root.getChildNode("Primitives");
			int count1 = objectsNode.getChildCount("Object");
			int count2 = primitivesNode.getChildCount("Primitive");
			// Capacity is the sum of both counts: for example, 4 primitives and 3 objects give
			// room for 7.
			vDataTypes = new Vector(count1 + count2);

			// Primitive names are added before object names, which fixes the order shown in the
			// combo.
			java.util.Enumeration en1 = primitivesNode.getAttrValues("Primitive","Name");
			java.util.Enumeration en2 = objectsNode.getAttrValues("Object","Name");
			while(en1.hasMoreElements())
				vDataTypes.addElement(en1.nextElement());
			while(en2.hasMoreElements())
				vDataTypes.addElement(en2.nextElement());
		}
		catch (Throwable e)
		{
			// return whatever types were read so far
		}
		finally
		{
			trace.endMethod();
		}

		return vDataTypes;
	}

	public void onOK(CATDialog obj, CATNotification evt, Object info)
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "WFAddRelevantdataController::onOK");
		try
		{
			String  strProcessUUID = getObjectUUID();
			trace.println("wf-Relevantdata-uuid->"+strProcessUUID);

			// The display name is used as the lookup key below. onOK has no catch block, so an
			// exception here leaves the dialog open after the trace ends.
			String strAttrType = _RelDataTypeVal.getSelection().toString();
			trace.println("wf-Relevantdata-type->"+strAttrType);

			String catInstallPath = _session.getEnv().getValue("CATInstallPath", null);
			String path = CATUtilities.searchFile(catInstallPath, "/docs/javacommon/WFBTAttributes.xml");
			SimpleXmlNode root = SimpleXmlNode.createNode(path);
			SimpleXmlNode objectsNode = root.getChildNode("Objects");
			// Maps the chosen display name to the "LateType" of the matching Object entry; that
			// value is sent as the "Type" parameter. A primitive has none and is sent under its own name.
			String webType = objectsNode.getAttrFromAnother("Object", "Name", strAttrType,"LateType");
			if(null == webType)
				webType = strAttrType;

			ENOVIDataObject object = getDataObject(_document);
			if(null == object)
			{
				trace.println("Process is null");
				return;
			}
			String strRelation = "RelevantData";
			// The command class comes from the web type of the object's "RelevantData"
			// relationship, not from the object's own web type.
			ENOVWebType enovWebType = ENOVWebType.getWebType(object.getRelationshipWebType(strRelation));
			String strCommand = enovWebType.getCreateCommand();
			trace.println("Ctreate command String = "+ strCommand);
			ENOVIClientCommand command = ENOVCommandFactory.createClientCommand(strCommand,getLogonToken());
			// The target is passed by UUID, and the same UUID is reused below to open the ID card.
			command.setUUIDParameter("object" , strProcessUUID);
			command.setParameter("Name",_RelDataNameVal.getText()); 
			command.setParameter("Type",webType); 
			command.setParameter("Value",_RelDataDefaultValue.getText()); 
			trace.println("name,type,value-->"+ _RelDataNameVal.getText()+" "+_RelDataTypeVal.getSelection().toString() +" "+ _RelDataDefaultValue.getText());

			boolean ok= command.execute();
			MessageStack.pushMessages(command, this._session);
			trace.println("Create RelevantDataCmd = "+ ok);
			showStatusMessage(ok);
			// The dialog closes whether or not creation worked, and failure is reported only
			// through the pushed messages and status.
			unstack();
			if(ok)
				stack("lcaIDCardOpen",strProcessUUID);
		}
		finally
		{
			trace.endMethod();
		}
	}

	public void onCreate(CATDialog dialog, CATNotification notificaton, Object	object)
	{
		super.onCreate(dialog, notificaton, object);
	}
}
