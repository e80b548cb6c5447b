package com.ds.lcajwfcommon.lcajwfcmncmds.controller;

import com.dassault_systemes.catjdialog.CATColumnSort;
import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.catjdialog.CATTable;
import com.dassault_systemes.pprnblcabase.model.TableModelBase;

import java.util.Hashtable;
import java.util.Vector;

/** Implementation of the table model
 */
public class ContextTableModel extends TableModelBase {

    /**
     * Parallel arrays: one row index selects the same entry in each. The row count comes from
     * _projIds, so the role and org arrays must be at least as long.
     */
    private String _projIds[];
    private String _orgIds[];
    private String _roleIds[];
    private String _uuids[];
    private String _columnNames[];
    private Hashtable _indexMap;


    public ContextTableModel(CATDialog iOwner, String iProjIds[], String iOrgIds[] ,String iRoleIds[], String iUuids[], String iColNames[]) {
       _projIds = iProjIds;
       _orgIds = iOrgIds;
       _roleIds = iRoleIds;
       _uuids = iUuids;
       _columnNames = iColNames;
    }


    public int getRowCount () {
        return (_projIds!=null? _projIds.length:0);
    }

    public String getCell (int row, int column) {
        String s = null;
        int index = row;
        // Check if this row must be mapped to another index
        if (_indexMap != null) {
            // _indexMap maps a displayed row to its index in the arrays. A row with no entry in
            // the map shows its own index.
            Integer tmp = (Integer)_indexMap.get(new Integer(row));
            if (tmp != null)
            index = tmp.intValue();
        }
        // Return the value found at the appropriate row
        switch (column) {
            case 0:  
                s = _roleIds[index];
                break;
            case 1: 
                s = _orgIds[index];
                break;
            case 2: 
                s = _projIds[index];
                break;
        }
        return s;
    }

    public int getColumnCount () 
    {
        return 3;
    }

    public String getColumnTitle (int column) 
    {
       //The column names are for the columns which are shown in the UI table
         String result = "";
         // A column past the end of the names array, or a null array, gets an empty title.
         if (_columnNames != null && _columnNames.length > column)
             result = _columnNames[column];
         
         return result;
    }


    /** Utility method which provide access to the list  
     */
    public ContextTableModel getModelData () {
        return this;
    }



    /** Method to implement the sorting a column.
     * <br>This method is called directly from the callback,
     * with the original arguments
     * @param iOwner
     *            the dialog which is owner of the notification
     * @param iNotif
     *            the notification
     * @param iArg
     *            useless here
     */
    public void onColumnSort (CATDialog iOwner, CATNotification iNotif, Object iArg) {
        if (iOwner instanceof CATTable) {
            // Sort columns match getCell: 0 roles, 1 orgs, 2 projects.
            CATColumnSort sort = ((CATTable)iOwner).getLastSort();
            sort(sort._col, sort._ascending);
        }
    }

    //Method to sort a column
    private void sort (int column, boolean iAscend) 
    {
        //Reset the list index displayed in the table. ( If Sorted, the previous sort will not be kept )
        _indexMap = null;
        String[] dataArray = null;

        if (0 == column) 
            dataArray = _roleIds;
        else if (1 == column)
            dataArray = _orgIds;
        else if (2 == column)
            dataArray = _projIds;
        
        // An unknown column or a null array leaves _indexMap null, so rows fall back to array
        // order. The table is not refreshed in that case.
        if (null == dataArray)
            return;
        
        _indexMap = createSortMap(dataArray, iAscend);
        refreshContent();

    }

    /**
     * Builds the display-row to source-index map with an insertion sort. Empty or null input
     * returns null, which means no mapping.
     */
    private Hashtable createSortMap (String[] array, boolean iAscend)
    {
        if ( (array == null) || (array.length < 1) ) {
           return null;
        }

        Vector v = new Vector(array.length);
        // orig keeps each value's source index in step with v. For example, ascending
        // ["b","a","c"] gives orig [1,0,2], so row 0 shows source 1.
        Vector orig = new Vector(array.length);
        v.addElement(array[0]);
        orig.addElement(new Integer(0));
        int v_sz;

        for (int i = 1; i < array.length; i++) {
           v_sz = v.size();
           boolean b = false;
           for (int j = 0; j < v_sz && b==false; j++) 
           {
              int z = ((String)v.elementAt(j)).compareTo(array[i]);
              // A new value goes in front of an equal one, so equal strings come out in reverse
              // source order. A null entry throws NullPointerException.
              if (iAscend==true && z >= 0) 
              {
                 v.insertElementAt(array[i], j);
                 orig.insertElementAt(new Integer(i), j);
                 b = true;
              }
              else if (iAscend==false && z <= 0) 
              {
                 v.insertElementAt(array[i], j);
                 orig.insertElementAt(new Integer(i), j);
                 b = true;
              }
           }
            if (b==false)
            {
                // We are at the end of the list
               v.addElement(array[i]);
               orig.addElement(new Integer(i));
            }
        }
        Hashtable table = new Hashtable();
        for (int i = 0; i < array.length; i++) 
        {
           Integer which = (Integer)orig.elementAt(i);
           table.put(new Integer(i), which);
        }
        return table;

    }
}
