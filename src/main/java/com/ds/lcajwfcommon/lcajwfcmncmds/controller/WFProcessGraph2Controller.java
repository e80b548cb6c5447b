package com.ds.lcajwfcommon.lcajwfcmncmds.controller;

import com.dassault_systemes.PPRNBbase.uid.PortalUID;
import com.dassault_systemes.PPRNBregistry.action.PPRActionManager;
import com.dassault_systemes.PPRNBregistry.dialog.interfaces.PPRFocusInterface;
import com.dassault_systemes.catjdialog.CATCallbackSource;
import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATDialogBox;
import com.dassault_systemes.catjdialog.CATDialogFrame;
import com.dassault_systemes.catjdialog.CATFrame;
import com.dassault_systemes.catjdialog.CATHookup;
import com.dassault_systemes.catjdialog.CATHookupNotification;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.catjdialog.CATSessionManager;
import com.dassault_systemes.catjdialog.GC;
import com.dassault_systemes.catjdialog.catjdghtml.CATHTMLFrame;
import com.dassault_systemes.catjdialog.catjdghtml.CATHTMLSessionManager;
import com.dassault_systemes.catjsystem.CATServletManager;
import com.dassault_systemes.catweb.tools.browser.BrowserServices;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.UserServices;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.controller.LCABaseController;
import com.dassault_systemes.pprnblcabase.notifications.LCAHookupNotification;
import com.dassault_systemes.pprnblcabase.utils.JdgResourceManager;

import java.util.Locale;

/**
 * WFProcessGraph2 Controller.
 */
public class WFProcessGraph2Controller extends LCABaseController {
    // Trace Name
    private static final String TRACE_NAME = "LCAJWfCommon.LCAJWfCmnCmds.WFProcessGraph2Controller";

    // XML Dialog
    private static final String PGRAPH2_XMLDLG = "wfProcessGraph2";


    // Graph Applet
    protected WFGraph2AppletWriter _applet;
    protected ENOVBldAppletWriter _appWriter;
    protected ENOVIDataObject _dataObj;
    public CATFrame _frame;
    public CATDialogBox _dialogBox;

    /**
     * Constructor.
     *
     */
    public WFProcessGraph2Controller() {
    }

    /**
     * Return the Dialog ID.
     *
     * @return String The new dialog ID.
     */
    protected String getCommandName() {
        return PGRAPH2_XMLDLG;
    }

    /**
     * display the process graph for a data object.
     *
     * @param dataobj_id the objectt to show the graph for.
     */
    private void displayProcessGraph(String dataobj_id) {
        // The trace opened here is closed in the finally block on every path, including the early
        // returns and the caught exception.
        WSTrace wstracer = WSTraceMgr.startMethod(TRACE_NAME, "WFProcessGraph2Controller::displayProcessGraph");
        try {
            // Get the data object.
            _dataObj = getDataObject(dataobj_id);
            // Without a data object the dialog is unstacked and no applet parameters are written.
            if (null == _dataObj) {
                unstack();
                wstracer.printError("Failed to get data object");
                return;
            }

            // Get the start parameter, used to focus graph on a specific activity
            String start = (String) getParameter("start");
            wstracer.println("start = " + start);

            // Get the Java Web start URL codebase
            String codebase = CATServletManager.getURI(_session, "file") + "/docs/java/";
            wstracer.println("codebase = " + codebase);

            // Create the parameter writer
            _appWriter = new ENOVBldAppletWriter(codebase, 600, 400);

            // Set the language and country to be used
            Locale uLocale = getLogonToken().getLocale();
            _appWriter.setParameter("language", (uLocale.getLanguage()));
            _appWriter.setParameter("country" , (uLocale.getCountry ()));

            // Set the graph2 reporting class
            String classname = "com.ds.lcajwfcommon.lcajwfcmncmds.controller.WFGraph2CmdImpl";
            // This must run after _dataObj is assigned, because getEditMode reads _dataObj. Called
            // earlier, it would judge the object shown before.
            boolean mode = this.getEditMode();

            // Get the oid and set it to the applet parameters
            _appWriter.setParameter("UUID", dataobj_id);

            // Sets the Reporting call parameter to the Applet parameter
            StringBuffer serverDataURL = new StringBuffer();
            // This builds the reporting URI, then the processor, then the UUID. With reporting URI
            // R and id X, the result is
            // R?processor=com.ds.lcajwfcommon.lcajwfcmncmds.controller.WFGraph2CmdImpl&UUID=X.
            serverDataURL.append(CATServletManager.getURI(_session, "reporting"));
            serverDataURL.append("?processor=" + classname);
            serverDataURL.append("&UUID=" + dataobj_id);

            wstracer.println("SERVERDATAURL = " + serverDataURL);
            _appWriter.setParameter("SERVERDATAURL", serverDataURL.toString());

            // Sets the web application URL used by the applet.
            String appletCodeBase = CATServletManager.getURI(_session, "");
            wstracer.println("WEBAPPURL= " + appletCodeBase);
            _appWriter.setParameter("WEBAPPURL", appletCodeBase);

            // Check the current mode.
            if (mode)
                _appWriter.setParameter("EDITMODE", "true");
            else
                _appWriter.setParameter("EDITMODE", "false");


            // Check if the data object is from type WFTemplate.
            String nDataType = _dataObj.getObjectType();
            wstracer.println("Data object Type : "+nDataType);

            // A null type counts as not a template. Templates are always sent as not editable and
            // get no PROCESSSTATUS, while every other type gets ISEDITABLE true whatever EDITMODE
            // says.
            if ((nDataType != null) && (nDataType.equals("WFTemplate"))) {
                _appWriter.setParameter("ISEDITABLE", "false");
            } else {
                _appWriter.setParameter("ISEDITABLE", "true");
                // Null for designer processes and when there is no data object. In both cases
                // PROCESSSTATUS is left out.
                String processStatus = getProcessStatus();

                // Pass the Process status to the applet.
                if (null != processStatus)
                    _appWriter.setParameter("PROCESSSTATUS", processStatus);
            }

            // if CATNlsTest variable is defined, pass this property to the applet
            if (BrowserServices.get() != null) {
                // Only the presence of the variable matters: any non-empty value is passed on as
                // "true".
                String value = BrowserServices.get().getenv("CATNlsTest");
                if (value != null && value.length () > 0) {
                    _appWriter.setParameter("CATNlsTest", "true");
                }
            }

            // Pass the URL of the AddActivity Command.
            StringBuffer addActivityURL = new StringBuffer();
            // The command URLs carry only the processor and no UUID, unlike SERVERDATAURL.
            addActivityURL.append(CATServletManager.getURI(_session, "reporting"));
            addActivityURL.append("?processor=com.dassault_systemes.lcajwfcommon.lcajwfgraphcmdimpl.command.WFGraph2AddActivityCmdImpl");
            _appWriter.setParameter("ADDACTIVITYURL", addActivityURL.toString());

            // Pass the URL of the addtransition Command.
            StringBuffer addTransitionURL = new StringBuffer();
            addTransitionURL.append(CATServletManager.getURI(_session, "reporting"));
            addTransitionURL.append("?processor=com.dassault_systemes.lcajwfcommon.lcajwfgraphcmdimpl.command.WFGraph2AddTransitionCmdImpl");
            _appWriter.setParameter("ADDTRANSITIONURL", addTransitionURL.toString());

            // Pass the URL of the addSplitJoinCmdImpl Command.
            StringBuffer addSplitJoinURL = new StringBuffer();
            addSplitJoinURL.append(CATServletManager.getURI(_session, "reporting"));
            addSplitJoinURL.append("?processor=com.dassault_systemes.lcajwfcommon.lcajwfgraphcmdimpl.command.WFGraph2AddSplitJoinCmdImpl");
            _appWriter.setParameter("ADDSPLITJOINURL", addSplitJoinURL.toString());

            // Pass the URL of the  Delete Command.
            StringBuffer deleteURL = new StringBuffer();
            deleteURL.append(CATServletManager.getURI(_session, "reporting"));
            deleteURL.append("?processor=com.dassault_systemes.lcajwfcommon.lcajwfgraphcmdimpl.command.WFGraph2DeleteCmdImpl");
            _appWriter.setParameter("DELETEURL", deleteURL.toString());

            // Pass the URL of the  OpenObject Command.
            StringBuffer openObjectURL = new StringBuffer();
            openObjectURL.append(CATServletManager.getURI(_session, "reporting"));
            openObjectURL.append("?processor=com.dassault_systemes.lcajwfcommon.lcajwfgraphcmdimpl.command.WFGraph2OpenActivityDetailsCmdImpl");
            _appWriter.setParameter("OPENOBJECTURL", openObjectURL.toString());

            // Pass the FrameURL (JDG Object).
            StringBuffer openFrameURL = new StringBuffer();
            CATHTMLSessionManager fmgr = (CATHTMLSessionManager)CATSessionManager.getSessionManager(_session);
            // FRAMEURL is set only when the session manager, the frame and its URL are all
            // non-null. Otherwise the parameter is left out.
            if (null != fmgr) {
                CATHTMLFrame frame = (CATHTMLFrame)fmgr.getJdgFrame(_dialog);
                if (null != frame) {
                    String baseURL = frame.getFullURL();
                    if (null != baseURL)
                        _appWriter.setParameter("FRAMEURL", baseURL);
                }
            }

            // Install an applet writer to make calls on the JDG applet.
            _applet = new WFGraph2AppletWriter(_frame, _appWriter);
            // The applet is created only after every parameter has been written. _frame must
            // already be set; if it is null, this throws, and the catch below traces it and leaves
            // the dialog without a graph.
            _frame.setConstraints(_applet, new GC(0, 0, 1, 1, 9, 3));

            // Launch graph from start node if relevant
            _applet.setStart(start);

            // Set the dialog title.
            if (null != _dataObj && null != _dialog) {
                // Get the title string from resource.
                String sTitle = JdgResourceManager.getStringValue(_dialog,_dialog .getName(), "Title", "Workflow Process Graph");
                String sFileName = null;
                // Templates are titled by V_ID and other objects by V_name. A null value leaves
                // just the resource title, whose default is "Workflow Process Graph".
                if ((nDataType != null) && (nDataType.equals("WFTemplate"))) {
                    sFileName = (String) _dataObj.getAttrValue("V_ID");
                } else {
                    sFileName = (String)_dataObj.getAttrValue("V_name");
                }

                // Finally set the title.
                if (null != sFileName)
                    ((CATDialogFrame)_dialogBox).setTitle(sTitle+" - "+sFileName);
                else
                    ((CATDialogFrame)_dialogBox).setTitle(sTitle);
            }

        } catch (Exception e) {
            // Exceptions are traced and not rethrown, so the dialog keeps whatever parameters were
            // written before the failure.
            wstracer.printError(e);
            return;
        } finally {
            wstracer.endMethod();
        }
    }

    /**
     * Does nothing.
     */
    public void onOK(CATDialog source, CATNotification nid, Object usrData) {
    }

    /**
     * retuns true if current data object is in edit mode
     */
    private boolean getEditMode() {

        // For a designer applicative object, returns true.
        if (WFGraph2CmdImpl.isProcessADesignerProcess(_dataObj)) {
            // A designer process is editable for any user and in any status.
            return true;
        }

        // Check for a process
        if (_dataObj != null) {
            String processStatus = (String) _dataObj.getAttrValue("V_status");

            // Unless this is a designer process, edit mode needs both an administrator logon and a
            // status of exactly Suspended or Created. The comparison is case-sensitive.
            boolean bAdmin = false;
            if(getLogonToken() != null){
                bAdmin = UserServices.isAdmin(getLogonToken());
            }

            if ((null != processStatus) && bAdmin){
                if(processStatus.equals("Suspended") ||
                		processStatus.equals("Created"))
                		return true;
            }
        }

        return false;
    }

    /**
     * Returns V_status, or null for a designer process or when no data object is loaded.
     */
    private String getProcessStatus() {
        // For a designer applicative object, returns null.
        if (WFGraph2CmdImpl.isProcessADesignerProcess(_dataObj))
            return null;

        // Check for a process
        if (_dataObj != null) {
            return (String) _dataObj.getAttrValue("V_status");
        }

        return null;
    }

    /**
     * Does nothing.
     */
    public void onCancel(CATDialog source, CATNotification nid, Object usrData) {
    }

  /**
     * OnClose actions: removes the hookup callbacks.
     */
    public void onClose(CATDialog source, CATNotification nid, Object usrData ) {
        WSTrace wstracer = WSTraceMgr.startMethod(TRACE_NAME,"WFProcessGraph2Controller::onClose");
        try {
            uninstallCallbacks();
        } finally {
            wstracer.endMethod();
        }
    }
    /**
     * Initializes the controller and displays the graph of the first UUID.
     */
    public void onCreate(CATDialog source, CATNotification nid, Object usrData) {
        WSTrace wstracer = WSTraceMgr.startMethod(TRACE_NAME, "WFProcessGraph2Controller::onCreate");

        // Start the PPRActionManager for new dialog box
        PPRActionManager.startPPRActionManager(source.getSession());

        // Send a hookup notification for this controller
        CATCallbackSource hooksrc = (CATCallbackSource) CATHookup.getHookup(source.getSession());
        // This is sent before init and before the callbacks are installed. The hookup is not
        // null-checked here, unlike in installCallbacks.
        hooksrc.sendNotification(new CATHookupNotification(this));

        try {
            // Initialize the controller
            init(source, nid, usrData);

            // Install Callbacks.
            installCallbacks();

            // Get the list of UUIDs.
            String[] UUIDs = (String[])getParameter("UUIDs");
            // Only the first UUID is displayed. A missing or empty list leaves the dialog without
            // a graph.
            if (null != UUIDs && 0 < UUIDs.length) {
                // Display the graph for current data object.
                displayProcessGraph(UUIDs[0]);
            }
        } catch (Exception e) {
            wstracer.printError(e);
            return;
        } finally {
            wstracer.endMethod();
        }
    }

    /**
     * install the callbacks on hookup.
     */
    private void installCallbacks() {
        // Adds LCAI Callbacks
        CATCallbackSource hooksrc = (CATCallbackSource) CATHookup.getHookup(_session);
        // Without a hookup no callbacks are registered, so onShowGraph and onOpenIdCard never
        // fire.
        if (null == hooksrc)
            return;

        // Adds onShowGraph and onOpenIdCard Callbacks
        hooksrc.addCallback(new LCAHookupNotification(null, "wfProcessGraph2"), this, "onShowGraph", null);
        hooksrc.addCallback(new LCAHookupNotification(null, "wfProcessGraph2onopen"), this, "onOpenIdCard", null);
    }

    /**
     * Uninstall the callbacks on hookup.
     */
    private void uninstallCallbacks() {
        // Removes LCAI Callbacks
        CATCallbackSource hooksrc = (CATCallbackSource) CATHookup.getHookup(_session);
        if (null == hooksrc)
            return;

        // Removes onShowGraph and onOpenIdCard Callbacks
        hooksrc.removeCallback(new LCAHookupNotification(null, "wfProcessGraph2"), this, "onShowGraph", null);
        // The arguments must match the addCallback calls exactly, or the callbacks stay registered
        // after close.
        hooksrc.removeCallback(new LCAHookupNotification(null, "wfProcessGraph2onopen"), this, "onOpenIdCard", null);
    }

    /**
     * Show the graph for a selected object.
     */
    public void onShowGraph(CATDialog source, CATNotification nid, java.lang.Object usrData) {
        WSTrace wstracer = WSTraceMgr.startMethod(TRACE_NAME, "WFProcessGraph2Controller::onShowGraph");

        try {
            // First process, this notification should be a focus notification
            processFocusNotification();

            // Get the hookup notification.
            CATHookupNotification hooknotif = (LCAHookupNotification)nid;
            // The cast above throws for any notification that is not an LCAHookupNotification, and
            // the catch handles it. This check only filters out a null notification.
            if (null != hooknotif) {
                // Get the list of objects.
                PortalUID[] objUIDs = (PortalUID[])hooknotif.getObject();
                // Only the first selected object is graphed. Any others are ignored.
                if (null != objUIDs && 0 < objUIDs.length) {
                    // Display the graph for current data object.
                    displayProcessGraph(objUIDs[0].getID());
                }
            }
        } catch (Exception e) {
            wstracer.printError(e);
            return;
        } finally {
            wstracer.endMethod();
        }
    }

    /**
     * Open the selected objects
     */
    public void onOpenIdCard(CATDialog source, CATNotification nid, java.lang.Object usrData) {
        WSTrace wstracer = WSTraceMgr.startMethod(TRACE_NAME,"WFProcessGraph2Controller::onOpenIdCard");
        try {
            // First process, this notification should be a focus notification
            processFocusNotification();
            // Get the hookup notification.
            CATHookupNotification hooknotif = (LCAHookupNotification)nid;
            if (null != hooknotif) {
                // Get the list of objects.
                PortalUID[] objUIDs = (PortalUID[])hooknotif.getObject();
                if (null != objUIDs && 0 < objUIDs.length) {
                    // The ID card is opened for the first selected object only.
                    stack("lcaIDCardOpen", objUIDs[0].getID());
                }
            }
        } catch (Exception e){
            wstracer.printError(e);
            return;
        } finally{
            wstracer.endMethod();
        }
    }

    /**
     * Process the focus notification received from hookup
     */
    public void processFocusNotification() {
        // Send the PPR focus notification to the frame
        if (null != _frame) {
            // The frame is shown before the focus notification is sent. With no frame, nothing
            // happens.
            _frame.show();
            CATCallbackSource eventSrc = (CATCallbackSource) _frame;
            eventSrc.sendNotification(PPRFocusInterface.focusNotification);
        }
    }


}
