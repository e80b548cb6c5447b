// Stand-in for the portal's dialog framework: a frame with a title bar.
package com.dassault_systemes.catjdialog;

/**
 * Titled frame.
 */
public class CATDialogFrame extends CATFrame
{
    public CATDialogFrame(CATDialog iParent, String iName)
    {
        super(iParent, iName);
    }
}
