// Stand-in for the portal's dialog framework: a radio button of a group.
package com.dassault_systemes.catjdialog;

import java.io.PrintWriter;

/**
 * Radio button widget.
 */
public class CATRadioButton extends CATDialog
{
    private CATRadioButtonGroup _group;

    public CATRadioButton(CATDialog iParent, String iName)
    {
        super(iParent, iName);
    }

    public void setGroup(CATRadioButtonGroup iGroup)
    {
        _group = iGroup;
    }

    /** Selects this button in its group, as a user's click does. */
    public void select()
    {
        if (null != _group)
            _group.setSelection(this);
    }

    public void writeHTML(PrintWriter iOut)
    {
        boolean checked = null != _group && this == _group.getSelection();
        iOut.print("<input type='radio' id='" + getName() + "'" + (checked ? " checked" : "") + ">");
    }
}
