// Stand-in for the object server's document utilities.
package com.dassault_systemes.enovwebsrvr.ews0infra.utils;

import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;

import java.io.File;
import java.io.IOException;

import standin.VaultObject;

/**
 * Document utilities.
 */
public class DocumentUtilities
{
    /** The stream of the object's document, or null when it has none. */
    public static VaultDocInputStream getVaultDocInputStream(ENOVIDataObject iObject, ENOVILogonToken iToken) throws IOException
    {
        File document = (iObject instanceof VaultObject) ? ((VaultObject) iObject).getDocument() : null;
        return (null == iToken || null == document) ? null : new VaultDocInputStream(document);
    }
}
