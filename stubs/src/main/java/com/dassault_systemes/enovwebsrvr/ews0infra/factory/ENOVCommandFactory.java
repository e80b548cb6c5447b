// Stand-in for the object server's client API: the factory of server commands.
package com.dassault_systemes.enovwebsrvr.ews0infra.factory;

import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;

import standin.VaultCommand;

/**
 * Command factory.
 */
public class ENOVCommandFactory
{
    /** The command of that name, or null for a null or unknown name. */
    public static ENOVIClientCommand createClientCommand(String iName, ENOVILogonToken iToken)
    {
        return VaultCommand.create(iName, iToken);
    }
}
