// Stand-in for the portal's table models: the base of a model that tables show.
package com.dassault_systemes.pprnblcabase.model;

import com.dassault_systemes.catjdialog.CATTable;

import java.util.Vector;

/**
 * Table model: rows of text cells and column titles.
 */
public abstract class TableModelBase
{
    private Vector _views = new Vector();

    public abstract int getRowCount();

    public abstract int getColumnCount();

    public abstract String getCell(int iRow, int iColumn);

    public abstract String getColumnTitle(int iColumn);

    /** Called by a table that shows this model. */
    public void addView(CATTable iTable)
    {
        if (!_views.contains(iTable))
            _views.addElement(iTable);
    }

    /** Has the tables that show this model read it again. */
    public void refreshContent()
    {
        for (int i = 0; i < _views.size(); i++)
            ((CATTable) _views.elementAt(i)).refresh();
    }
}
