// Stand-in for the portal's controllers: the base of a dialog's controller, joined to the portal that opened the dialog.
package com.dassault_systemes.pprnblcabase.controller;

import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATDialogBox;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVTypeMask;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.dassault_systemes.pprnblcabase.utils.JdgResourceManager;
import com.dassault_systemes.pprnblcabase.utils.LCAJDialogUtils;

import standin.Portal;

/**
 * Controller of a dialog: its session, its dialog, its document (the UUID it was opened on) and
 * the command it was opened by.
 */
public class LCABaseController
{
    protected CATSession _session;
    protected CATDialog _dialog;
    protected String _document;
    protected LCACommandObject _lcaCmdObject;

    protected void init(CATDialog iDialog, CATNotification iNotification, Object iData)
    {
        _dialog = iDialog;
        _session = iDialog.getSession();
        _lcaCmdObject = new LCACommandObject(((CATDialogBox) iDialog).getCommand());
        _document = (String) getParameter("UUID");
    }

    public void onCreate(CATDialog iDialog, CATNotification iNotification, Object iData)
    {
        init(iDialog, iNotification, iData);
    }

    public void onOK(CATDialog iDialog, CATNotification iNotification, Object iData)
    {
        onOk(iDialog, iNotification, iData);
    }

    /** OK closes the dialog unless the controller does more. */
    public void onOk(CATDialog iDialog, CATNotification iNotification, Object iData)
    {
        unstack();
    }

    public void onCancel(CATDialog iDialog, CATNotification iNotification, Object iData)
    {
        unstack();
    }

    protected Object getParameter(String iName)
    {
        return ((CATDialogBox) _dialog).getParameters().get(iName);
    }

    protected Object getParameter(String iName, String iDefault)
    {
        Object value = getParameter(iName);
        return null == value ? iDefault : value;
    }

    /** Appends a parameter to a query string. */
    protected void addParameter(String iName, String iValue, StringBuffer ioParameters)
    {
        if (null != iValue)
            ioParameters.append("&").append(iName).append("=").append(iValue);
    }

    protected String getObjectUUID()
    {
        return _document;
    }

    protected ENOVIDataObject getDataObject(String iUUID)
    {
        return LCAJDialogUtils.getDataObject(_session, iUUID, ENOVTypeMask.READ_MASK);
    }

    protected ENOVILogonToken getLogonToken()
    {
        return LCAJDialogUtils.getLogonToken(_session);
    }

    protected String getStringValue(String iKey, String iDefault)
    {
        return JdgResourceManager.getStringValue(_dialog, _dialog.getName(), iKey, iDefault);
    }

    /** Opens a dialog on this controller's object. */
    protected void stack(String iName)
    {
        stack(iName, _document);
    }

    /** Opens a dialog by name or command, on a UUID or a query string UUID=X&k=v. */
    protected void stack(String iName, String iArg)
    {
        Portal.current().open(iName, iArg);
    }

    protected void unstack()
    {
        Portal.current().unstack(_dialog);
    }

    protected void showStatusMessage(boolean iOk)
    {
        Portal.current().log("status " + (iOk ? "OK" : "FAILED"));
    }

    protected void raiseObjectUpdatedNotification(ENOVIDataObject iObject)
    {
        if (null != iObject)
            Portal.current().log("updated " + iObject.getObjectUUID());
    }

    protected boolean noCurrentCommand()
    {
        return null == _session.getProperty("lcaCurrentCommand");
    }

    protected void setCurrentCommand(String iObjectType, String iCommand)
    {
        _session.setProperty("lcaCurrentCommand", iObjectType + "/" + iCommand);
    }
}
