package com.ds.lcajwfcommon.lcajwfcmncmds.controller;

import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import standin.Portal;
import standin.Vault;

/**
 * Runs the module's dialogs in the stand-in portal on a fresh copy of the sample store, as the
 * runner does.
 */
abstract class PortalTestBase
{
    protected Portal _portal;

    /** Opens a dialog by name or command, runs the steps and gives the log. */
    protected String run(String iName, String iArg, String... iSteps) throws Exception
    {
        _portal = new Portal("stubs/vault.xml", new PrintStream(new ByteArrayOutputStream()));
        _portal.open(iName, iArg);
        for (int i = 0; i < iSteps.length; i++)
            _portal.step(iSteps[i]);
        return _portal.getLog();
    }

    protected ENOVIDataObject object(String iUUID)
    {
        return Vault.current().getObject(iUUID);
    }

    protected String attr(String iUUID, String iName)
    {
        return object(iUUID).getAttrString(iName);
    }
}
