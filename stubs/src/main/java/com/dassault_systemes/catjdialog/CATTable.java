// Stand-in for the portal's dialog framework: a table showing a TableModelBase, with rows selected by index.
package com.dassault_systemes.catjdialog;

import com.dassault_systemes.pprnblcabase.model.TableModelBase;

import java.io.PrintWriter;
import java.util.Vector;

/**
 * Table widget. It shows the rows its model had when it was set or last refreshed.
 */
public class CATTable extends CATDialog
{
    private static final CATNotification COLUMN_SORT = new CATNotification("CATTableColumnSort");

    private TableModelBase _model;
    private String[][] _rows = new String[0][];
    private boolean _multipleSelection = true;
    private Vector _selected = new Vector();
    private CATColumnSort _lastSort;

    public CATTable(CATDialog iParent, String iName)
    {
        super(iParent, iName);
    }

    public void setKeyModel(TableModelBase iModel)
    {
        _model = iModel;
        _model.addView(this);
        _selected.removeAllElements();
        refresh();
    }

    /** Reads the model's rows again. */
    public void refresh()
    {
        _rows = new String[_model.getRowCount()][_model.getColumnCount()];
        for (int row = 0; row < _rows.length; row++)
            for (int col = 0; col < _rows[row].length; col++)
                _rows[row][col] = _model.getCell(row, col);
    }

    public void setMultipleSelection(boolean iMultiple)
    {
        _multipleSelection = iMultiple;
    }

    /** Selects a row, as a user's click does. */
    public void selectRow(int iRow)
    {
        if (!_multipleSelection)
            _selected.removeAllElements();
        if (iRow >= 0 && iRow < _rows.length)
            _selected.addElement(new Integer(iRow));
    }

    public int[] getAllRowSelected()
    {
        int[] rows = new int[_selected.size()];
        for (int i = 0; i < rows.length; i++)
            rows[i] = ((Integer) _selected.elementAt(i)).intValue();
        return rows;
    }

    public CATTableKey getSelection()
    {
        return new CATTableKey(_selected.isEmpty() ? null : _selected.firstElement().toString());
    }

    public CATNotification getColumnSortNotification()
    {
        return COLUMN_SORT;
    }

    public CATColumnSort getLastSort()
    {
        return _lastSort;
    }

    /** Sorts a column, as a click on its title does. */
    public void sortColumn(int iCol, boolean iAscending)
    {
        _lastSort = new CATColumnSort(iCol, iAscending);
        sendNotification(COLUMN_SORT);
    }

    public void writeHTML(PrintWriter iOut)
    {
        iOut.print("<table id='" + getName() + "'>");
        if (null != _model)
        {
            iOut.print("<tr>");
            for (int col = 0; col < _model.getColumnCount(); col++)
                iOut.print("<th>" + _model.getColumnTitle(col) + "</th>");
            iOut.print("</tr>");
        }
        for (int row = 0; row < _rows.length; row++)
        {
            iOut.print(_selected.contains(new Integer(row)) ? "<tr class='selected'>" : "<tr>");
            for (int col = 0; col < _rows[row].length; col++)
                iOut.print("<td>" + _rows[row][col] + "</td>");
            iOut.print("</tr>");
        }
        iOut.print("</table>");
    }
}
