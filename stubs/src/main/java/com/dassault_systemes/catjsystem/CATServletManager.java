// Stand-in for the portal's system layer: the URIs of the portal's servlets, built from one base.
package com.dassault_systemes.catjsystem;

/**
 * Servlet URIs.
 */
public class CATServletManager
{
    /** The base (environment CATServletBase) followed by the servlet's name; the base alone for "". */
    public static String getURI(CATSession iSession, String iServlet)
    {
        String base = iSession.getEnv().getValue("CATServletBase", "/portal");
        return (null == iServlet || 0 == iServlet.length()) ? base : base + "/" + iServlet;
    }
}
