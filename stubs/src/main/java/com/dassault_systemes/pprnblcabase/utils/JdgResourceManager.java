// Stand-in for the portal's message catalogs: none ship, so a lookup gives the default.
package com.dassault_systemes.pprnblcabase.utils;

import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjsystem.CATSession;

/**
 * Dialog message catalogs.
 */
public class JdgResourceManager
{
    public static String getStringValue(CATSession iSession, String iCatalog, String iKey, String iDefault)
    {
        return iDefault;
    }

    public static String getStringValue(CATDialog iDialog, String iCatalog, String iKey, String iDefault)
    {
        return iDefault;
    }
}
