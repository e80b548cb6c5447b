// Stand-in for the portal's dialog framework: a frame that places its children on a grid and writes them.
package com.dassault_systemes.catjdialog;

import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Frame widget. A child placed on the cell of an earlier one replaces it.
 */
public class CATFrame extends CATDialog
{
    private String _title = "";
    private Hashtable _constraints = new Hashtable();

    public CATFrame(CATDialog iParent, String iName)
    {
        super(iParent, iName);
    }

    public void setTitle(String iTitle)
    {
        _title = iTitle;
    }

    public String getTitle()
    {
        return _title;
    }

    public void setConstraints(CATDialog iChild, GC iConstraints)
    {
        Enumeration children = _constraints.keys();
        while (children.hasMoreElements())
        {
            CATDialog child = (CATDialog) children.nextElement();
            GC placed = (GC) _constraints.get(child);
            if (child != iChild && placed._row == iConstraints._row && placed._column == iConstraints._column)
            {
                _constraints.remove(child);
                _children.removeElement(child);
            }
        }
        _constraints.put(iChild, iConstraints);
    }

    public void writeHTML(PrintWriter iOut)
    {
        iOut.print("<div id='" + getName() + "' title='" + _title + "'>");
        writeChildren(iOut, "");
        iOut.print("</div>");
    }

    protected void writeChildren(PrintWriter iOut, String iSeparator)
    {
        for (int i = 0; i < _children.size(); i++)
        {
            CATDialog child = (CATDialog) _children.elementAt(i);
            if (child.isVisible())
            {
                child.writeHTML(iOut);
                iOut.print(iSeparator);
            }
        }
    }
}
