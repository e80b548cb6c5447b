/*
 * Lets the user pick an expression for the current workflow object from a combo box and stores it
 * on that object. When the dialog is shown, onDocumentChanged clears the frame title and fills
 * _expressionList through getExpressionList. That method finds a command name through the object's
 * web type, runs it against the first related "Process" object and puts an empty entry before the
 * returned "AttrList". onOK then reads the combo selection and runs "UpdateAttrCmd" on the same
 * object UUID to set "V_expression". It reports the result and unstacks the dialog.
 */
package com.ds.lcajwfcommon.lcajwfcmncmds.controller;

import com.dassault_systemes.catjdialog.CATComboBox;
import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.catjdialog.CATWebPartFrame;
import com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVCommandFactory;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.controller.LCABaseDialogController;
import com.dassault_systemes.pprnblcabase.utils.MessageStack;

public class WFSetExpressionController extends LCABaseDialogController
{
  //=========================================================================
  // STATIC CLASS MEMBERS
  //=========================================================================

  /** Used for trace */
  private static final String TRACE_NAME = "lcajwfcommon.lcajwfcmncmds.WFSetExpressionController";

  //=========================================================================
  // DEFINED DATA MEMBERS - Alphabetical order
  //=========================================================================

  /** Combo box listing the available Expressions */
  public CATComboBox _expressionList;

  /**WebPartFrame*/
  public CATWebPartFrame _webPartFrame;

  //=========================================================================
  // CTOR & DTOR - Alphabetical order
  //=========================================================================

  /**
   * Default constructor.
   */
  public WFSetExpressionController()
  {
    // The constructor only opens and closes a trace scope; all set-up happens in
    // onDocumentChanged.
    WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "WFSetExpressionController::WFSetExpressionController");


    trace.endMethod();
  }

  //=========================================================================
  // IMPLEMENTATION
  //=========================================================================
  /**
   * Called when the dialog has been displayed
   */
  @Override
  public void onDocumentChanged(CATDialog iAnchor, CATNotification iNotification, Object iClientData)
  {
    WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "WFSetExpressionController::onDocumentChanged");


    // The try/finally makes sure the trace scope is closed even if building the expression list
    // throws.
    try
    {
      if(null != _webPartFrame)
        _webPartFrame.setTitle("");

      // Fill the combo box with the available expressions
      if(null != _expressionList)
      {
        // The list is null when the object, the command name, a parent process or the command
        // results are missing.
        String[] expressionList = getExpressionList();
        _expressionList.setItems(expressionList);
      }
    }
    finally
    {
      trace.endMethod();
    }
  }

  /**
   * Called when the OK button is called
   */
  public void onOK(CATDialog iAnchor, CATNotification iNotification, Object iClientData)
  {
    WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "WFSetExpressionController::onOK");


    // The same getObjectUUID value used to build the list identifies the object that gets the new
    // "V_expression" value.
    try
    {
      // Update the expression attribute of the current object

      String expression = _expressionList.getSelection();
      trace.println("expression = " + expression);
      String objectUUID = getObjectUUID();
      trace.println("wf-main-object-uuid->" + objectUUID);
      
      // The update command name is fixed here, while the read command in getExpressionList comes
      // from the object's web type.
      ENOVIClientCommand updateCmd = ENOVCommandFactory.createClientCommand("UpdateAttrCmd", getLogonToken());
      updateCmd.setUUIDParameter("object", objectUUID);
      updateCmd.setParameter("V_expression",expression);
      boolean updateOk = updateCmd.execute();
      MessageStack.pushMessages(updateCmd, _session);

      trace.println("UpdateAttrCmd ok = " + updateOk);

      // The dialog is unstacked whatever updateOk is, so showStatusMessage and the pushed messages
      // are what tell the user about a failed update.
      showStatusMessage(updateOk);

      // Unstack
      unstack();
    }
    finally
    {
      trace.endMethod();
    }
  }

  public void onCreate(CATDialog iAnchor, CATNotification iNotification, Object iClientData)
  {
    super.onCreate(iAnchor, iNotification, iClientData);
  }

  /**
   * Provides the expressions to be displayed for this dialog.
   * @return Array of Strings with an empty first entry followed by the expressions, or null
   */
  
  private String[] getExpressionList()
  {
	// Every return path yields either null or the expression array with a leading empty entry, and
	// the finally block closes the trace on each of them.
	WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "WFSetExpressionController::getExpressionList");
	try
	{
		// (1) Determine current object
    String curUUID = getObjectUUID();
    String cmdName = null;
    ENOVIDataObject curObject = this.getDataObject(curUUID);
    if (null == curObject)
    {
      trace.println("curObject is null");
      return null;
    }
    else
    {

      // Retrieving the command name
      if (null!= curObject.getWebType())
        cmdName = curObject.getWebType().getCommandName("getexpressioncmd");
      // Without a web type, or without a mapping for "getexpressioncmd", no command can be run, so
      // the method stops here.
      if (null == cmdName)
      {
        trace.println("Could not get get Expression command");
        return null;
      }else{
    	  trace.println("Invoking Command for GetExpression..->"+cmdName);
      }

      // (2) Get the expressions from the first parent process, if any
      
      ENOVIDataObject[] processes = curObject.getRelatedObjects("Process");
      int processRelNb = processes.length > 0 ? processes.length : 0;
      trace.println( "Number of Related Objects(Parent Process) = " +processRelNb);
      // Only the first related process is queried; an object with no related process gets no
      // expressions.
      if(processRelNb > 0)
      {
         String parentUUID = processes[0].getObjectUUID();
         ENOVIClientCommand cmd = ENOVCommandFactory.createClientCommand(cmdName , getLogonToken());
         cmd.setUUIDParameter("object", parentUUID);
         boolean ok = cmd.execute();
         trace.println("GetExpression command ok = " + ok);
         // Messages are pushed only on failure, so a successful read adds nothing to the message
         // stack.
         if (!ok)
         {
           MessageStack.pushMessages(cmd, _session);
           return null;
         }
         // (3) Read the command results
         String[] returnedList = cmd.getStringResults("AttrList");
         trace.println("GetExpression = " + returnedList);

         if (returnedList ==null || returnedList instanceof String[])
         {
           if (null == returnedList)
           {
             return null;
           }
           else
           {
             // The array is one longer so the first combo item is blank; for example, a result of
             // {"A","B"} becomes {"", "A", "B"}.
             String[] expressionList = new String[returnedList.length+1];
             expressionList[0]="";
             for(int i=0;i<returnedList.length;i++)
             {
          	   expressionList[i+1]=returnedList[i];
             }
             return expressionList;
         }}
         else
         {
           trace.printError("No results from GetExpression command");
           return null;
         }

      }
      else
      {
        return null;
      }



    }

	}// end of try
	finally{
		trace.endMethod();
	}
  }

  /**
   * Called when the Cancel button is called
   */
  public void onCancel(CATDialog iAnchor, CATNotification iNotification, Object iClientData)
  {
    super.onCancel(iAnchor, iNotification, iClientData);
  }
}
