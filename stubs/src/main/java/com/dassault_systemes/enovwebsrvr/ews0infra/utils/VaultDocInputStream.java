// Stand-in for the object server's vault: the stream of a document in the vault.
package com.dassault_systemes.enovwebsrvr.ews0infra.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Vault document stream.
 */
public class VaultDocInputStream extends FileInputStream
{
    public VaultDocInputStream(File iFile) throws IOException
    {
        super(iFile);
    }
}
