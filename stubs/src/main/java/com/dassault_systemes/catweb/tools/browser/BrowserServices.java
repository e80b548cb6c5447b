// Stand-in for the portal's browser services: the environment of the process that serves the browser.
package com.dassault_systemes.catweb.tools.browser;

/**
 * Browser services.
 */
public class BrowserServices
{
    private static final BrowserServices _instance = new BrowserServices();

    public static BrowserServices get()
    {
        return _instance;
    }

    public String getenv(String iName)
    {
        return System.getenv(iName);
    }
}
