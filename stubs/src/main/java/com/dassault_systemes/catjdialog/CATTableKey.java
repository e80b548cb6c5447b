// Stand-in for the portal's dialog framework: the key of a table's selection.
package com.dassault_systemes.catjdialog;

/**
 * Selection key: the first selected row's index as text, null with none.
 */
public class CATTableKey
{
    public String _key;

    public CATTableKey(String iKey)
    {
        _key = iKey;
    }
}
