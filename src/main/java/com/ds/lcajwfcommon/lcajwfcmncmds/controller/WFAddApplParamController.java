/*
 * Runs a dialog that adds a named, typed parameter to a workflow application. onDocumentChanged
 * reads the allowed type keys from an XML file under the install path into _rdTypesString and
 * fills the combo with their localized labels. onOK reads the name and the selected index back
 * through that same array. It then builds the command named by the object's web type and runs it
 * against the first related Process, closing the dialog on success. getRelDataTypes is static and
 * needs only a session, so it can be called without a dialog.
 */
package com.ds.lcajwfcommon.lcajwfcmncmds.controller;

import com.dassault_systemes.catjdialog.CATComboBox;
import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATDialogBox;
import com.dassault_systemes.catjdialog.CATLabel;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.catjdialog.CATTextField;
import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.catjsystem.CATUtilities;
import com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVCommandFactory;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.SimpleXmlNode;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.controller.LCABaseDialogController;
import com.dassault_systemes.pprnblcabase.utils.JdgResourceManager;
import com.dassault_systemes.pprnblcabase.utils.MessageStack;

import java.util.Enumeration;
import java.util.Vector;

public class WFAddApplParamController extends LCABaseDialogController {

	public CATLabel		_name;
	public CATTextField	_nameVal;
	public CATLabel		_type;
	public CATComboBox	_typeVal;
	public CATDialogBox	_dialogBox;

	/**
	 * Raw type keys, kept in the same order as the combo items, so a combo index picks the key
	 * sent to the server; null until onDocumentChanged has read a type list.
	 */
	private	String[] _rdTypesString;

    private static final String	TRACE_NAME = "lcajwfcommon.lcajwfcmncmds.WFAddApplParamController";

    public WFAddApplParamController() {
        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,"WFAddApplParamController::WFAddApplParamController");
        trace.endMethod();
    }
    
    //-----------------------------------------------------
    // OK button clicked
    //-----------------------------------------------------
    @Override
    public void onOK(CATDialog iDialog, CATNotification iNotification, Object payload) {

        // The trace started here is ended in finally, so every early return below still closes it.
        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,"WFAddApplParamController::onOK");
        try {
        	// Get current application object
            ENOVIDataObject dataObject = getDataObject(_document);
            if(null == dataObject) {
                trace.println("Object is null");
                return;
            }

            // Get param name and param type
            String rdName	= _nameVal.getText();
            // The combo index maps straight back into _rdTypesString, so both must come from the
            // same onDocumentChanged call. With nothing selected, the type is null.
            String rdType	= (0 > _typeVal.getSelectionIndex()) ? null : _rdTypesString[_typeVal.getSelectionIndex()];
            // When validation fails (no name or no type), an error is pushed and the dialog stays open.
            if ( (null != rdName) && (0 < rdName.length()) && (null != rdType) ) {
            	// Get command name
                String lcaCmdName = _lcaCmdObject.getName();
                // lcaCmdName is used twice: to look up the full command and to choose the Mode
                // further down.
                if(null == lcaCmdName) {
                    trace.println("Creation mode not available");
                    return;
                }

                // Get full command name
                if(null == dataObject.getWebType()) {
                    trace.println("Current object's webtype not available");
                    return;
                }
                // Get command name
                String strCmdName = dataObject.getWebType().getCommandName( lcaCmdName );
                if(null == strCmdName) {
                    trace.println("Command is null");
                    return;
                }
                        
                // Get the command
                ENOVIClientCommand cmdCreateParam = ENOVCommandFactory.createClientCommand(strCmdName, this.getLogonToken());
                // A missing command ends the click silently: no message is pushed and the dialog
                // stays open.
                if(null == cmdCreateParam)
                    return;
                
                //-----------------------------------------------------
                // Get the owning process
                //-----------------------------------------------------
                // Only the first related "Process" is used. With none, nothing is sent and no
                // status is shown.
                ENOVIDataObject[]	processes		= dataObject.getRelatedObjects("Process") ;
                ENOVIDataObject		process			= null;
                if( (processes != null) && (processes.length > 0) ) {
                	process = processes[0];
                }	            	
                	
                // Process found ?
                if(process!=null) {
	                // Set parameters of the command
	                cmdCreateParam.setParameter( "application" 	, dataObject 	);
	                cmdCreateParam.setParameter( "object" 		, process	 	);
	                cmdCreateParam.setParameter( "Name" 		, rdName	 	);
	                cmdCreateParam.setParameter( "Type" 		, rdType	 	);
	                
	                String mode = null;
	                // Mode is IN when the command name contains "in" anywhere, otherwise OUT; for
	                // example "addinparam" gives IN and "addoutparam" gives OUT. String.indexOf is
	                // case-sensitive, so "addINparam" gives OUT.
	                if( lcaCmdName.indexOf("in") != -1 ) {
	                    mode = "IN";
	                }
	                else {
	                    mode = "OUT";
	                }
	                
	                cmdCreateParam.setParameter( "Mode" , mode );
	
	                // Execute the command
	                boolean ok = cmdCreateParam.execute();
	                // Server messages are pushed whether or not execute succeeded, and the status
	                // shown then follows ok.
	                MessageStack.pushMessages(cmdCreateParam, _session);
	                trace.println(strCmdName + "ok = " + ok );
	                showStatusMessage( ok );
	                if(ok) {
	                    // On success, listeners are told about the object the command returned
	                    // under "object", and then the dialog is popped; on failure it stays open
	                    // for another try.
	                    raiseObjectUpdatedNotification(cmdCreateParam.getObjectResult("object"));
	                    unstack();
	                }
                }
            }
            else {
            	String errorID = "Message.InputValidationFailed";
	            String errorTitle = JdgResourceManager.getStringValue(_session, "LCAJWfCommonMsgs", errorID + ".Title", "Input Validation Failed");
				// The error text comes from the LCAJWfCommonMsgs resources under the same ID used
				// for the title lookup above.
				MessageStack.pushErrorMessage("LCAJWfCommonMsgs", errorID, _session);
	            showStatusMessage( false );
            }
        }
        catch(Exception e) {
            // Any other exception is only traced, and the dialog is left as it was.
            trace.printError(e);
        }
        finally {
            trace.endMethod();
        }
    }

    //-----------------------------------------------------
    // Cancel button clicked
    //-----------------------------------------------------
    @Override
    public void onCancel(CATDialog iDialog,CATNotification iNotification,Object payload) {
        // Cancel adds nothing to the base class handling.
        super.onCancel(iDialog, iNotification, payload);
    }

    //-----------------------------------------------------
    // onDocumentChanged
    //-----------------------------------------------------
    @Override
    public void onDocumentChanged(CATDialog iDialog, CATNotification iNotification,Object payload) {

        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,"WFAddApplParamController::onDocumentChanged");
        try {
            // Base handling runs before the type list is loaded.
            super.onDocumentChanged(iDialog, iNotification, payload);

            //-----------------------------------------------------
            // Init relational types
            //-----------------------------------------------------
            Vector relDatTypes = getRelDataTypes(_session);
            // If no type list can be read, the combo and _rdTypesString keep whatever they held
            // before.
            if(relDatTypes != null) {
            	// Save relational data types (won't be modifyable by user)
            	_rdTypesString = new String[relDatTypes.size()];
            	relDatTypes.copyInto(_rdTypesString);

            	// Get type names
            	String[] rdNamesString = new String[relDatTypes.size()];
                for (int i=0; i < relDatTypes.size(); ++i) {
                	// Each label is looked up in the wfAddApplParam resources, keyed by the type
                	// itself, with that key as the fallback, so a type with no label shows its raw
                	// key.
                	rdNamesString[i] = JdgResourceManager.getStringValue(_session, "wfAddApplParam", _rdTypesString[i], _rdTypesString[i]);
                }

                // Populate combo
                _typeVal.setItems(rdNamesString);
            }
        }
        finally {
            trace.endMethod();
        }
    }

    //-----------------------------------------------------
    // GetRelationalDataTypes
    //-----------------------------------------------------
    static public Vector getRelDataTypes( CATSession session ) {
        // Returns null for a null session or a missing Objects or Primitives node. Otherwise it
        // returns the Primitive Name values followed by the Object LateType values. Any error is
        // swallowed: a failure before the vector exists gives null, and a later one gives the
        // values read so far.
        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,"WFAddApplParamController::getRelDataTypes");
        Vector retVal = null;

        try {
            // If session is null
            if (null == session) {
                return retVal;
            }

            // Load XML file
            String filename = CATUtilities.searchFile(session.getEnv().getValue("CATInstallPath",  null),
            					"/docs/javacommon/WFBTAttributes.xml");
			SimpleXmlNode node	= SimpleXmlNode.createNode(filename);

			// Get Objects child node
			SimpleXmlNode nodeObjects = node.getChildNode("Objects");
			if (null == nodeObjects) {
				return retVal;
			}

			// Get Primitives child node
			SimpleXmlNode nodePrimitives = node.getChildNode("Primitives");
			if (null == nodePrimitives) {
				return retVal;
			}

			// Get object count
			int objCount = nodeObjects.getChildCount( "Object");
	
			// Get primitive count
			int primCount = nodeObjects.getChildCount( "Primitive");

			// Create vector;
			retVal = new Vector( objCount + primCount );

			// Primitives
			Enumeration  prims = nodePrimitives.getAttrValues( "Primitive", "Name");
			
            Enumeration  objects = nodeObjects.getAttrValues( "Object", "LateType");
                        
            // Primitives are added first and objects second, and the combo shows them in that
            // order.
            while (  (null != prims)
            		 &&
            		 (prims.hasMoreElements())
            ) {
            	retVal.addElement(prims.nextElement());
            }
            while (  (null != objects)
           			 &&
           			 (objects.hasMoreElements())
           ) {
            	retVal.addElement(objects.nextElement());
            }

        }
        catch(Throwable t ) {
            // Return whatever was collected so far
        }

        finally {
            trace.endMethod();
        }
        
        return retVal;
    }
} // End controller
