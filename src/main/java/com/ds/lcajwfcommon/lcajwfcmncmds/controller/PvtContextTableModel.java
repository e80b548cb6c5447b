/*
 * Serves a single-column table of ids, one row per array entry, to the table base class. Column
 * titles come by index from a separate array, and both arrays are held as passed.
 */
package com.ds.lcajwfcommon.lcajwfcmncmds.controller;

import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.pprnblcabase.model.TableModelBase;

/** Implementation of the one-column table model of the private role and organisation ids
 */
public class PvtContextTableModel extends TableModelBase {

    private String _ids[];
    private String _columnNames[];


    public PvtContextTableModel(CATDialog iOwner, String iIds[], String iColNames[]) {
       _ids = iIds;
       _columnNames = iColNames;
    }


    public int getRowCount () {
        // Null ids give an empty table.
        return (_ids!=null? _ids.length:0);
    }

    public String getCell (int row, int column) {
        // Only column 0 carries data, and any other column reads as null. The row must be below
        // getRowCount().
        return (0 == column) ? _ids[row] : null;
    }

    public int getColumnCount () 
    {
        return 1;
    }

    public String getColumnTitle (int column) 
    {
         String result = "";
         // A null title array, or one shorter than column + 1, yields "" rather than an
         // out-of-range error.
         if (_columnNames != null && _columnNames.length > column)
             result = _columnNames[column];
         
         return result;
    }


    /** Utility method which provide access to the list  
     */
    public PvtContextTableModel getModelData () {
        return this;
    }
}
