// Stand-in for the object server's message catalogs: none ship, so a lookup gives the default.
package com.dassault_systemes.enovwebsrvr.ews0infra.utils;

import java.util.Locale;

/**
 * Message catalogs.
 */
public class ResourceManager
{
    public static String getStringValue(Locale iLocale, String iCatalog, String iKey, String iDefault)
    {
        return iDefault;
    }
}
