/*
 * Drives a dialog that binds an activity parameter to an application parameter. On a document
 * change it fills one combo box with the V_name values of the activity's related input or output
 * objects. It fills the other with application parameter names returned by
 * GetApplicationParametersCmd. Whether input or output is used depends on the command name
 * containing "out". On OK, the two selections go to ParameterBindCmd; on success an update
 * notification is raised and the command is unstacked. Failures are traced rather than thrown.
 */
package com.ds.lcajwfcommon.lcajwfcmncmds.controller;

import com.dassault_systemes.catjdialog.CATComboBox;
import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATDialogBox;
import com.dassault_systemes.catjdialog.CATLabel;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVCommandFactory;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.controller.LCABaseDialogController;
import com.dassault_systemes.pprnblcabase.utils.JdgResourceManager;
import com.dassault_systemes.pprnblcabase.utils.MessageStack;

public class WFAddApplParamBindController
  extends LCABaseDialogController
{
    public CATLabel _activityParamName;
    public CATLabel _applParameterName;
    public CATComboBox _activityParamVal;
    public CATComboBox _applParamVal;
   public CATDialogBox _dialogBox;
   
   private static final String TRACE_NAME = "lcajwfcommon.lcajwfcmncmds.WFAddApplParamBindController";

    public void onDocumentChanged(CATDialog iCurrentDialog, CATNotification iEvent, Object iArg)
  {
    WSTrace tracer = WSTraceMgr.startMethod(TRACE_NAME,"WFAddApplParamBindController::onDocumentChanged");
    try
    {
      //Set the document
      super.onDocumentChanged(iCurrentDialog, iEvent, iArg);
      // Placed after the base handler so that _document already refers to the new document.
      ENOVIDataObject datObj = getDataObject(_document);
      if(null == datObj)
      {
        tracer.println("Object is null");
        return ;
      }

    //get the name of the creation mode
     String cmdName = _lcaCmdObject.getName();
    if(null == cmdName)
    {
      tracer.println("Creation mode not available");
      return ;
    }
    String relationStr = "ActivityInput";
    String modeParam ="IN";
    // The test is a case-sensitive substring match. A name containing "out" selects ActivityOutput
    // and OUT; any other name, including one with "Out", selects ActivityInput and IN.
    if(cmdName.indexOf("out") != -1)
    {
      relationStr = "ActivityOutput";
      modeParam = "OUT";
    }

    ENOVIDataObject nextDatObjs[] = datObj.getRelatedObjects(relationStr);
      
    //Set the number of subobjects to be processed
    int len = (null != nextDatObjs && nextDatObjs.length > 0)?nextDatObjs.length:0;
    // len is 0 when there are no related objects, so the activity combo gets no new items.
    for(int i=0;i<len;i++)
    {
      ENOVIDataObject actElmnt = nextDatObjs[i];
      if(null == actElmnt)
      {
        continue;
      }
      String attriVal = (String)actElmnt.getAttrValue("V_name");
      _activityParamVal.addItem(attriVal);
    }

    // The IN or OUT mode string is passed as the second argument here and again as MODE to the
    // query.
    String type = (String)getParameter("Entity", modeParam);
    String applParams[] = getApplParam(getLogonToken(),type,datObj,modeParam);

    // If the query fails or yields null, the application combo keeps whatever items it already
    // had.
    if(null != applParams)
      _applParamVal.setItems(applParams);
    
  }//try
  catch(Throwable errorMessage)
      {
        // Throwable is caught, so errors as well as exceptions end here and the dialog is not
        // interrupted.
        tracer.printError(errorMessage);
      }
    finally
    {
      tracer.endMethod();
    }
  }

  /**
   *  This method will commit the changes
   */
  public void onOK(CATDialog iCurrentDialog, CATNotification iEvent, Object iArg)
  {
    WSTrace tracer = WSTraceMgr.startMethod(TRACE_NAME,"WFAddApplParamBindController::onOK");
    try
    {
      ENOVIDataObject datObj = getDataObject(_document);
      if(null == datObj)
      {
        tracer.println("Object is null");
        return ;
      }

      String activityParam =  _activityParamVal.getSelection();
      String applParam =  _applParamVal.getSelection();
      // Both combos need a selection. Otherwise an error message is pushed, a failed status is
      // shown and the dialog stays open.
      if(null == activityParam || null == applParam)
      {
        String msg = "Message.InputValidationFailed";
        JdgResourceManager.getStringValue(_session,"LCAJWfCommonMsgs","Message.InputValidationFailed.Title","Input Validation Failed");
        MessageStack.pushErrorMessage("LCAJWfCommonMsgs",msg,_session);
        showStatusMessage(false);
        return;
      }

      String cmdName="ParameterBindCmd";
      // If the command cannot be created, nothing more happens and the dialog stays open with no
      // message.
      ENOVIClientCommand cmd = ENOVCommandFactory.createClientCommand(cmdName,getLogonToken());
      //Init Object
      if(null != cmd)
      {
        String strEntity =  (String) getParameter("Entity");
        // Set Parameters

        cmd.setParameter("object",datObj);
        cmd.setParameter("Parameter",applParam);
        cmd.setParameter("Input",activityParam);
        // Here MODE carries the Entity parameter value, whereas getApplParam passes IN or OUT as
        // MODE.
        cmd.setParameter("MODE",strEntity);
        //Execute the command
        boolean ok = cmd.execute();

        // Propagate errors and messages returned by the command
        MessageStack.pushMessages(cmd,_session);

        tracer.println(cmdName + "ok = " + ok);
        // The status is shown for both outcomes, before the result is checked.
        showStatusMessage(ok);
        // Only on success are the updated object announced and the command unstacked. On failure
        // the dialog remains so the user can change the selections.
        if(ok)
        {
          //raise document Updated Notification
          raiseObjectUpdatedNotification(cmd.getObjectResult("object"));
          //Now we want to unstack this command
          unstack();
        }
      }//if(null != cmd)

    }//try
    catch(Exception othErrorMessage)
    {
      tracer.printError(othErrorMessage);
    }
    finally
    {
      tracer.endMethod();
    }
  }

  /**
   * Returns null if the command cannot be created or its execution fails; otherwise returns the
   * ApplicationParams string results.
   */
  public static String[] getApplParam(ENOVILogonToken iToken, String iType, ENOVIDataObject iObj, String iMode)
  {
    String arr[] = null;
     ENOVIClientCommand cmd = ENOVCommandFactory.createClientCommand("GetApplicationParametersCmd",iToken);

    if(null == cmd)
    {
      return arr;
    }
    cmd.setParameter("object",iObj);
    cmd.setParameter("TYPE",iType);
    cmd.setParameter("MODE",iMode);

    boolean ok  = cmd.execute();

    if(ok)
    {
      arr = cmd.getStringResults("ApplicationParams");
    }
    return arr;
  }
  
   /**
   * Overrides the onCancel method; delegates to super.onCancel().
   * @param iCurrentDialog in parameter, type CATDialog: current dialog box
   * @param iEvent in parameter, type CATNotification
   * @param iArg in parameter, type Object
   */
  public void onCancel(CATDialog iCurrentDialog, CATNotification iEvent, Object iArg)
  {
    // Adds no behaviour of its own; the base class handles cancel.
    super.onCancel(iCurrentDialog,iEvent,iArg);
  }
}
