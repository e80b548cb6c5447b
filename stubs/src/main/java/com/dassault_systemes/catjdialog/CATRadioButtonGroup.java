// Stand-in for the portal's dialog framework: the group in which one radio button is selected.
package com.dassault_systemes.catjdialog;

/**
 * Group of radio buttons.
 */
public class CATRadioButtonGroup
{
    private CATRadioButton _selection;

    public void setSelection(CATRadioButton iButton)
    {
        _selection = iButton;
    }

    public CATRadioButton getSelection()
    {
        return _selection;
    }
}
