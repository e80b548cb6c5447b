// Stand-in for the portal's dialog framework: a widget, child of its parent, written as HTML by writeHTML.
package com.dassault_systemes.catjdialog;

import com.dassault_systemes.catjsystem.CATSession;

import java.io.PrintWriter;
import java.util.Vector;

/**
 * Base of every widget.
 */
public class CATDialog extends CATCallbackSource
{
    private CATDialog _parent;
    private String _name;
    private boolean _visible = true;
    protected Vector _children = new Vector();

    public CATDialog(CATDialog iParent, String iName)
    {
        _parent = iParent;
        _name = iName;
        if (null != iParent)
            iParent._children.addElement(this);
    }

    public String getName()
    {
        return _name;
    }

    public CATSession getSession()
    {
        return null == _parent ? null : _parent.getSession();
    }

    /** No message catalog ships: the default is the text. */
    public String getNLS(String iKey, String iDefault)
    {
        return iDefault;
    }

    public void show()
    {
        _visible = true;
    }

    public boolean isVisible()
    {
        return _visible;
    }

    /** Writes the widget as HTML. */
    public void writeHTML(PrintWriter iOut)
    {
        iOut.print("<span id='" + _name + "'></span>");
    }
}
