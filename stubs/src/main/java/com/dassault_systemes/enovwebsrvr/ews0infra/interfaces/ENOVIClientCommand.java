// Stand-in for the object server's client API: a server command, run with its parameters.
package com.dassault_systemes.enovwebsrvr.ews0infra.interfaces;

import java.util.Vector;

/**
 * Server command.
 */
public interface ENOVIClientCommand
{
    void setParameter(String iName, Object iValue);

    void setParameter(String iName, Object iValue, boolean iByReference);

    void setUUIDParameter(String iName, String iUUID);

    boolean execute();

    String[] getStringResults(String iName);

    ENOVIDataObject getObjectResult(String iName);

    /** The messages that the server gave. */
    Vector getMessages();
}
