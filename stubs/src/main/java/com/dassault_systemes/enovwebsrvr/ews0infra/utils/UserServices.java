// Stand-in for the object server's user services.
package com.dassault_systemes.enovwebsrvr.ews0infra.utils;

import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;

/**
 * User services.
 */
public class UserServices
{
    public static boolean isAdmin(ENOVILogonToken iToken)
    {
        return null != iToken && iToken.isAdmin();
    }
}
