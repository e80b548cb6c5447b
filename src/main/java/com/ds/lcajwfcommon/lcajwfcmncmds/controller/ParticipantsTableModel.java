/*
 * Serves a two-column participant table to the table base class. Column 0 reads the login array
 * and column 1 reads the name array, both at the same row index. The row count comes from the
 * login array alone. All three arrays are held as passed, so later changes the caller makes to
 * them show in the table.
 */
package com.ds.lcajwfcommon.lcajwfcmncmds.controller;

import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.pprnblcabase.model.TableModelBase;

/** Implementation of the table model of the participants: login, then name
 */
public class ParticipantsTableModel extends TableModelBase {

    private String _logins[];
    private String _names[];
    private String _columnTitles[];


    /**
     * _names must hold at least as many entries as _logins, because getCell(row, 1) indexes it
     * with rows counted from _logins.
     */
    public ParticipantsTableModel(CATDialog iOwner, String iLogins[], String iNames[], String iColTitles[]) {
       _logins = iLogins;
       _names = iNames;
       _columnTitles = iColTitles;
    }


    public int getRowCount () {
        // A null login array gives an empty table. The names array plays no part in the count.
        return (_logins!=null? _logins.length:0);
    }

    public String getCell (int row, int column) {
        String s = null;
        // Any column other than 0 or 1 leaves s null, so the cell is empty rather than an error.
        // The row is not range-checked and must be below getRowCount().
        switch (column) {
            case 0:  
                s = _logins[row];
                break;
            case 1: 
                s = _names[row];
                break;
        }
        return s;
    }

    public int getColumnCount () 
    {
        return 2;
    }

    public String getColumnTitle (int column) 
    {
         String result = "";
         // A null title array, or one shorter than column + 1, yields "" instead of an index
         // error. For example, one title and column 1 give "".
         if (_columnTitles != null && _columnTitles.length > column)
             result = _columnTitles[column];
         
         return result;
    }


    /** Utility method which provide access to the list  
     */
    public ParticipantsTableModel getModelData () {
        return this;
    }
}
