// Stand-in for the portal's dialog framework: a combo box that behaves like an HTML select.
package com.dassault_systemes.catjdialog;

import java.io.PrintWriter;
import java.util.Vector;

/**
 * Combo box: once it has items, one of them is selected, the first by default.
 */
public class CATComboBox extends CATDialog
{
    private Vector _items = new Vector();
    private int _selection = -1;

    public CATComboBox(CATDialog iParent, String iName)
    {
        super(iParent, iName);
    }

    public void setItems(String[] iItems)
    {
        _items.removeAllElements();
        _selection = -1;
        for (int i = 0; null != iItems && i < iItems.length; i++)
            addItem(iItems[i]);
    }

    public void setItemList(String[] iItems)
    {
        setItems(iItems);
    }

    public void addItem(String iItem)
    {
        _items.addElement(iItem);
        if (-1 == _selection)
            _selection = 0;
    }

    public String getSelection()
    {
        return -1 == _selection ? null : (String) _items.elementAt(_selection);
    }

    public int getSelectionIndex()
    {
        return _selection;
    }

    /** Selects the item, as a user does; an item that is not listed leaves the selection. */
    public void setSelection(String iItem)
    {
        if (_items.contains(iItem))
            _selection = _items.indexOf(iItem);
    }

    public void writeHTML(PrintWriter iOut)
    {
        iOut.print("<select id='" + getName() + "'>");
        for (int i = 0; i < _items.size(); i++)
            iOut.print((i == _selection ? "<option selected>" : "<option>") + _items.elementAt(i) + "</option>");
        iOut.print("</select>");
    }
}
