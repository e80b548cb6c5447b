// Stand-in for the portal's dialog framework: the last column sort of a table.
package com.dassault_systemes.catjdialog;

/**
 * Column and order of a sort.
 */
public class CATColumnSort
{
    public int _col;
    public boolean _ascending;

    public CATColumnSort(int iCol, boolean iAscending)
    {
        _col = iCol;
        _ascending = iAscending;
    }
}
