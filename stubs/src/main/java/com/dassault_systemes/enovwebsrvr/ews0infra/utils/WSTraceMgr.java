// Stand-in for the object server's trace: method traces, printed on standard error when the property wstrace is true; errors always.
package com.dassault_systemes.enovwebsrvr.ews0infra.utils;

/**
 * Trace manager.
 */
public class WSTraceMgr
{
    private static final boolean _on = Boolean.getBoolean("wstrace");

    public static WSTrace startMethod(String iTraceName, String iMethod)
    {
        println(iTraceName + " > " + iMethod);
        return new WSTrace(iTraceName, iMethod);
    }

    public static void println(String iText)
    {
        if (_on)
            System.err.println(iText);
    }

    public static void printError(Throwable iError)
    {
        System.err.println("error: " + iError);
    }
}
