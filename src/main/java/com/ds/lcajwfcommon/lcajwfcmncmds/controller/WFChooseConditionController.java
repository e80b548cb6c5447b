/*
 * Lets the user choose which condition attribute of a workflow object to set, entry or exit, and
 * then stacks the wfSetCondition command for it. onDocumentChanged turns the two internal
 * attribute names into display labels through the dialog's NLS lookup, fills the combo with them,
 * and builds a translator from the same pair of arrays. onOk uses that translator to map the
 * chosen label back to the internal name. It passes that name, with the object UUID, as parameters
 * of the stacked command. onOk therefore relies on onDocumentChanged having run, since the
 * translator exists only after it.
 */
package com.ds.lcajwfcommon.lcajwfcmncmds.controller;

import com.dassault_systemes.catjdialog.CATComboBox;
import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATLabel;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.controller.LCABaseDialogController;
import com.dassault_systemes.pprnblcabase.utils.LCACATTranslator;

public class WFChooseConditionController extends LCABaseDialogController
{
	//-------------------------
	// Constants
	//-------------------------	
	private static final String TRACE_NAME = "lcajwfcommon.lcajwfcmncmds.WFChooseConditionController"; 
	
	/**
	 * The order matters: label i in the combo and internal name i here must describe the same
	 * attribute for the translator to map them back correctly.
	 */
	private String [] _conditionTypes = {
										 "V_entryCondition",
										 "V_exitCondition"
										};
	
	//-------------------------
	// UI Controls
	//-------------------------
	public CATComboBox _conditiontype;

	//-------------------------
	// Labels
	//-------------------------
	public CATLabel _label;

	//-------------------------
	// NLS translator
	//-------------------------
	public LCACATTranslator _NLStranslator;

	//-------------------------
	// Creation
	//-------------------------
	public WFChooseConditionController()
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "WFChooseConditionController::WFChooseConditionController");
		
		try{
						
		}finally{
			trace.endMethod();
		}
	}
	
	//-------------------------
	// Dialog callbacks
	//-------------------------
	public void onCancel( CATDialog iDialog , CATNotification inAction , Object oInfo)
	{
		super.onCancel(iDialog, inAction, oInfo);
	}

	public void onCreate( CATDialog iDialog , CATNotification inAction , Object oInfo)
	{
		super.onCreate(iDialog, inAction, oInfo);
	}

	public void onOk( CATDialog iDialog , CATNotification inAction , Object oInfo)
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,"WFChooseConditionController::onOK");
		
		try{
			
			String conditionOptionLabel = _conditiontype.getSelection();
			// With nothing selected, no command is stacked and the dialog stays as it is.
			if ( null==conditionOptionLabel){
				trace.println("No condition to set");
				return;
			}
				
			// Maps a label back to its key; the label built from "V_exitCondition" yields
			// "V_exitCondition".
			String conditionAttr = _NLStranslator.external2internal( iDialog, conditionOptionLabel);
			StringBuffer params = new StringBuffer();
			params.append("UUID=");
			params.append(getObjectUUID());
			
			// Adds the attribute under the name condattr after the UUID entry already in the
			// buffer.
			addParameter("condattr", conditionAttr, params);
									
			stack("wfSetCondition", params.toString());
		}catch(Exception e){
			// Any exception is only traced. The command is not stacked, and the user sees no
			// message.
			trace.printError(e);
		}finally{
			trace.endMethod();
		}
	}
		
	public void onDocumentChanged( CATDialog iDialog , CATNotification inAction , Object oInfo)
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "WFChooseConditionController::onDocumentChanged");

		try{
			String [] itemsArr = new String [_conditionTypes.length];

			for ( int i =0; i<_conditionTypes.length; i++ ){
				// Each key is also passed as the second argument of the lookup. itemsArr stays
				// index-aligned with _conditionTypes.
				String name = iDialog.getNLS(_conditionTypes[i], _conditionTypes[i]);
				itemsArr[i]=name;
			}
			
			// Built from the same two arrays that fill the combo, so every label the user can pick
			// has an entry here.
			_NLStranslator = new LCACATTranslator(_conditionTypes, itemsArr, true);

			_conditiontype.setItems(itemsArr);

		}catch(Exception e){
			trace.printError(e);
		}finally{
			trace.endMethod();
		}
	}

}
