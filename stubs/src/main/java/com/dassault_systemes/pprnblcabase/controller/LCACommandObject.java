// Stand-in for the portal's controllers: the command that a dialog was opened by.
package com.dassault_systemes.pprnblcabase.controller;

/**
 * Command of a dialog.
 */
public class LCACommandObject
{
    private String _name;

    public LCACommandObject(String iName)
    {
        _name = iName;
    }

    public String getName()
    {
        return _name;
    }
}
