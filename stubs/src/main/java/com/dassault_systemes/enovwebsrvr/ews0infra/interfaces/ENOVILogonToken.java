// Stand-in for the object server's client API: the logon of the session's user.
package com.dassault_systemes.enovwebsrvr.ews0infra.interfaces;

import java.util.Locale;

/**
 * Logon token.
 */
public interface ENOVILogonToken
{
    Locale getLocale();

    boolean isAdmin();
}
