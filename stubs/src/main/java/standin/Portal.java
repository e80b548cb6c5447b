// Stand-in for the PLM web portal: opens the module's dialogs by name or command, binds their widgets, calls their callbacks, runs report processors, and logs what happens. Its main is the runner.
package standin;

import com.dassault_systemes.PPRNBbase.uid.PortalUID;
import com.dassault_systemes.catjdialog.CATComboBox;
import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATDialogBox;
import com.dassault_systemes.catjdialog.CATHookup;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.catjdialog.CATRadioButton;
import com.dassault_systemes.catjdialog.CATTable;
import com.dassault_systemes.catjdialog.CATTextField;
import com.dassault_systemes.catjsystem.CATEnv;
import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.catjsystem.catjsyreporting.CATIReportingProcessor;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.SimpleXmlNode;
import com.dassault_systemes.pprnblcabase.controller.LCABaseController;
import com.dassault_systemes.pprnblcabase.controller.LCABaseDialogController;
import com.dassault_systemes.pprnblcabase.notifications.LCAHookupNotification;
import com.dassault_systemes.pprnblcabase.utils.MessageStack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The portal: one session on one store, the stack of open dialogs and the log.
 */
public class Portal
{
    private static final Class[] CALLBACK = {CATDialog.class, CATNotification.class, Object.class};
    private static Portal _current;

    private CATSession _session;
    private Hashtable _controllers = new Hashtable();
    private Hashtable _dialogs = new Hashtable();
    private Vector _stack = new Vector();
    private PrintStream _out;
    private StringBuffer _log = new StringBuffer();

    /** Loads the store and the module's registration (dialogs.xml). */
    public Portal(String iVault, PrintStream iOut) throws Exception
    {
        _out = iOut;
        Vault.load(new File(iVault));
        CATEnv env = new CATEnv();
        env.setValue("CATInstallPath", System.getProperty("CATInstallPath", System.getProperty("user.dir")));
        _session = new CATSession(env);
        SimpleXmlNode registration = SimpleXmlNode.createNode(Portal.class.getResourceAsStream("/dialogs.xml"));
        Vector dialogs = registration.getChildren("Dialog");
        for (int i = 0; i < dialogs.size(); i++)
        {
            SimpleXmlNode dialog = (SimpleXmlNode) dialogs.elementAt(i);
            String name = dialog.getAttr("name", null);
            _controllers.put(name, registration.getAttr("package", "") + "." + dialog.getAttr("controller", null));
            StringTokenizer commands = new StringTokenizer(dialog.getAttr("commands", ""));
            while (commands.hasMoreTokens())
                _dialogs.put(commands.nextToken(), name);
        }
        _current = this;
    }

    /** The portal made last. */
    public static Portal current()
    {
        return _current;
    }

    public CATSession getSession()
    {
        return _session;
    }

    public String getLog()
    {
        return _log.toString();
    }

    public void log(String iLine)
    {
        _log.append(iLine).append('\n');
        _out.println(iLine);
    }

    /** The controller of the dialog on top of the stack, or null. */
    public LCABaseController top()
    {
        return _stack.isEmpty() ? null : (LCABaseController) ((Object[]) _stack.lastElement())[1];
    }

    /**
     * Opens a dialog by its name or a command's, on a query string UUID=X&k=v or a bare UUID. A
     * name that the module does not register is only logged.
     */
    public void open(String iName, String iArg)
    {
        log("open " + iName + " " + iArg);
        String dialog = _dialogs.containsKey(iName) ? (String) _dialogs.get(iName) : iName;
        if (!_controllers.containsKey(dialog))
            return;
        Hashtable parameters = parse(iArg);
        if (parameters.containsKey("UUID"))
            parameters.put("UUIDs", new String[] {(String) parameters.get("UUID")});
        CATDialogBox box = new CATDialogBox(_session, dialog, iName, parameters);
        try
        {
            LCABaseController controller = (LCABaseController) Class.forName((String) _controllers.get(dialog)).newInstance();
            Field[] fields = controller.getClass().getFields();
            for (int i = 0; i < fields.length; i++)
            {
                if (CATDialog.class.isAssignableFrom(fields[i].getType()) && null == fields[i].get(controller))
                    fields[i].set(controller, fields[i].getType().getConstructor(new Class[] {CATDialog.class, String.class})
                            .newInstance(new Object[] {box, fields[i].getName()}));
            }
            _stack.addElement(new Object[] {box, controller});
            controller.onCreate(box, null, null);
            if (controller instanceof LCABaseDialogController)
                ((LCABaseDialogController) controller).onDocumentChanged(box, null, null);
        }
        catch (Exception e)
        {
            log("error " + e);
        }
        flushMessages();
    }

    /** Closes the dialog, when it is open. */
    public void unstack(CATDialog iDialog)
    {
        for (int i = _stack.size() - 1; i >= 0; i--)
        {
            if (((Object[]) _stack.elementAt(i))[0] == iDialog)
            {
                _stack.removeElementAt(i);
                log("unstack " + iDialog.getName());
            }
        }
    }

    /**
     * Runs a step: widget=value, ok, cancel, close, show, sort=table:column:true|false,
     * hookup=notification:UUID or dump=UUID.
     */
    public void step(String iStep)
    {
        try
        {
            runStep(iStep);
        }
        catch (InvocationTargetException e)
        {
            log("error " + e.getCause());
        }
        catch (Exception e)
        {
            log("error " + e);
        }
        flushMessages();
    }

    private void runStep(String iStep) throws Exception
    {
        int equals = iStep.indexOf('=');
        String key = equals < 0 ? iStep : iStep.substring(0, equals);
        String value = equals < 0 ? null : iStep.substring(equals + 1);
        if ("hookup".equals(key))
        {
            int colon = value.indexOf(':');
            PortalUID[] selection = {new PortalUID(value.substring(colon + 1))};
            CATHookup.getHookup(_session).sendNotification(new LCAHookupNotification(selection, value.substring(0, colon)));
            return;
        }
        if ("dump".equals(key))
        {
            VaultObject object = (VaultObject) Vault.current().getObject(value);
            log(null == object ? "no object " + value : object.dump());
            return;
        }
        if (_stack.isEmpty())
        {
            log("no dialog for " + iStep);
            return;
        }
        CATDialogBox box = (CATDialogBox) ((Object[]) _stack.lastElement())[0];
        LCABaseController controller = top();
        if ("ok".equals(key))
            controller.onOK(box, null, null);
        else if ("cancel".equals(key))
            controller.onCancel(box, null, null);
        else if ("close".equals(key))
            controller.getClass().getMethod("onClose", CALLBACK).invoke(controller, new Object[] {box, null, null});
        else if ("show".equals(key))
        {
            StringWriter html = new StringWriter();
            PrintWriter out = new PrintWriter(html);
            box.writeHTML(out);
            out.flush();
            log(html.toString());
        }
        else if ("sort".equals(key))
        {
            String[] sort = value.split(":");
            ((CATTable) controller.getClass().getField(sort[0]).get(controller)).sortColumn(Integer.parseInt(sort[1]), "true".equals(sort[2]));
        }
        else
        {
            Object widget = controller.getClass().getField(key).get(controller);
            if (widget instanceof CATTextField)
                ((CATTextField) widget).setText(value);
            else if (widget instanceof CATComboBox)
                ((CATComboBox) widget).setSelection(value);
            else if (widget instanceof CATTable)
                ((CATTable) widget).selectRow(Integer.parseInt(value));
            else if (widget instanceof CATRadioButton)
                ((CATRadioButton) widget).select();
        }
    }

    /** The reporting servlet's part: processor=CLASS names the processor, the other pairs are its parameters. */
    public void report(String iQuery) throws Exception
    {
        Hashtable parameters = parse(iQuery);
        String processor = (String) parameters.remove("processor");
        CATIReportingProcessor report = (CATIReportingProcessor) Class.forName(processor)
                .getConstructor(new Class[] {CATSession.class, Hashtable.class}).newInstance(new Object[] {_session, parameters});
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        report.makeReport(body);
        log(report.getReportMIMEType());
        log(body.toString("UTF-8"));
    }

    private void flushMessages()
    {
        Vector messages = MessageStack.popMessages(_session);
        for (int i = 0; i < messages.size(); i++)
            log("message " + messages.elementAt(i));
    }

    private static Hashtable parse(String iQuery)
    {
        Hashtable parameters = new Hashtable();
        if (null != iQuery && iQuery.indexOf('=') < 0)
            parameters.put("UUID", iQuery);
        StringTokenizer pairs = new StringTokenizer(null == iQuery || iQuery.indexOf('=') < 0 ? "" : iQuery, "&");
        while (pairs.hasMoreTokens())
        {
            String pair = pairs.nextToken();
            int equals = pair.indexOf('=');
            if (equals > 0)
                parameters.put(pair.substring(0, equals), pair.substring(equals + 1));
        }
        return parameters;
    }

    /** VAULT NAME ARG STEP... opens a dialog and runs the steps; VAULT report QUERY runs a report. */
    public static void main(String[] iArgs) throws Exception
    {
        if (iArgs.length < 2)
        {
            System.err.println("usage: VAULT NAME ARG STEP... | VAULT report QUERY");
            return;
        }
        Portal portal = new Portal(iArgs[0], System.out);
        if ("report".equals(iArgs[1]))
        {
            portal.report(iArgs.length > 2 ? iArgs[2] : "");
            return;
        }
        portal.open(iArgs[1], iArgs.length > 2 ? iArgs[2] : null);
        for (int i = 3; i < iArgs.length; i++)
            portal.step(iArgs[i]);
    }
}
