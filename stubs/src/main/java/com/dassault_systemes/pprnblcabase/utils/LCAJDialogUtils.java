// Stand-in for the portal's utilities: the session's access to the object server.
package com.dassault_systemes.pprnblcabase.utils;

import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;

import standin.Vault;

/**
 * Object server access.
 */
public class LCAJDialogUtils
{
    /** The object of that UUID, or null. */
    public static ENOVIDataObject getDataObject(CATSession iSession, String iUUID, int iMask)
    {
        return (null == iSession || null == iUUID) ? null : Vault.current().getObject(iUUID);
    }

    public static ENOVILogonToken getLogonToken(CATSession iSession)
    {
        return null == iSession ? null : Vault.current().getLogon();
    }
}
