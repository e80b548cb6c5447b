// Stand-in for the portal's dialog framework: the frame of a portal web part.
package com.dassault_systemes.catjdialog;

/**
 * Web part frame.
 */
public class CATWebPartFrame extends CATFrame
{
    public CATWebPartFrame(CATDialog iParent, String iName)
    {
        super(iParent, iName);
    }
}
