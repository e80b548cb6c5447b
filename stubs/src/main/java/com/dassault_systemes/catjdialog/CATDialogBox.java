// Stand-in for the portal's dialog framework: a dialog box with OK and Apply buttons; opened by the portal, it holds the session and the parameters.
package com.dassault_systemes.catjdialog;

import com.dassault_systemes.catjsystem.CATSession;

import java.io.PrintWriter;
import java.util.Hashtable;

/**
 * Dialog box.
 */
public class CATDialogBox extends CATDialogFrame
{
    private CATSession _session;
    private String _command;
    private Hashtable _parameters = new Hashtable();
    private String _okTitle = "OK";
    private String _applyTitle = "Apply";

    public CATDialogBox(CATDialog iParent, String iName)
    {
        super(iParent, iName);
    }

    /** A dialog opened by the portal through a command; it writes its widgets a line each. */
    public CATDialogBox(CATSession iSession, String iName, String iCommand, Hashtable iParameters)
    {
        super(null, iName);
        _session = iSession;
        _command = iCommand;
        _parameters = iParameters;
    }

    public CATSession getSession()
    {
        return null != _session ? _session : super.getSession();
    }

    public String getCommand()
    {
        return _command;
    }

    public Hashtable getParameters()
    {
        return _parameters;
    }

    public void setOKTitle(String iTitle)
    {
        _okTitle = iTitle;
    }

    public void setAPPLYTitle(String iTitle)
    {
        _applyTitle = iTitle;
    }

    public void writeHTML(PrintWriter iOut)
    {
        String separator = null == _session ? "" : "\n";
        iOut.print("<form id='" + getName() + "' title='" + getTitle() + "' ok='" + _okTitle + "' apply='" + _applyTitle + "'>" + separator);
        writeChildren(iOut, separator);
        iOut.print("</form>");
    }
}
