// Stand-in for the portal's dialog framework: a label.
package com.dassault_systemes.catjdialog;

/**
 * Label widget.
 */
public class CATLabel extends CATDialog
{
    public CATLabel(CATDialog iParent, String iName)
    {
        super(iParent, iName);
    }
}
