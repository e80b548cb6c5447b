// Stand-in for the portal's utilities: translates between internal names and the labels shown for them.
package com.dassault_systemes.pprnblcabase.utils;

import com.dassault_systemes.catjdialog.CATDialog;

/**
 * Internal names and their labels, paired by index.
 */
public class LCACATTranslator
{
    private String[] _internals;
    private String[] _externals;
    private boolean _caseSensitive;

    public LCACATTranslator(String[] iInternals, String[] iExternals, boolean iCaseSensitive)
    {
        _internals = iInternals;
        _externals = iExternals;
        _caseSensitive = iCaseSensitive;
    }

    /** The internal name of a label, or null. */
    public String external2internal(CATDialog iDialog, String iExternal)
    {
        for (int i = 0; null != iExternal && i < _externals.length; i++)
        {
            if (_caseSensitive ? iExternal.equals(_externals[i]) : iExternal.equalsIgnoreCase(_externals[i]))
                return _internals[i];
        }
        return null;
    }
}
