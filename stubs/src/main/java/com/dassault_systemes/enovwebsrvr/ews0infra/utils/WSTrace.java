// Stand-in for the object server's trace: the trace of one method.
package com.dassault_systemes.enovwebsrvr.ews0infra.utils;

/**
 * Method trace.
 */
public class WSTrace
{
    private String _traceName;
    private String _method;

    WSTrace(String iTraceName, String iMethod)
    {
        _traceName = iTraceName;
        _method = iMethod;
    }

    public void println(String iText)
    {
        WSTraceMgr.println(_method + ": " + iText);
    }

    public void printError(String iText)
    {
        System.err.println("error: " + _method + ": " + iText);
    }

    public void printError(Throwable iError)
    {
        System.err.println("error: " + _method + ": " + iError);
    }

    public void endMethod()
    {
        WSTraceMgr.println(_traceName + " < " + _method);
    }
}
