// Stand-in for the portal's reporting servlet: the base of a report processor.
package com.dassault_systemes.catjsystem.catjsyreporting;

import com.dassault_systemes.catjsystem.CATSession;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Hashtable;

/**
 * Report processor, created for each reporting request with the request's parameters.
 */
public abstract class CATIReportingProcessor
{
    private CATSession _session;
    private Hashtable _parameters;

    public CATIReportingProcessor(CATSession iSession, Hashtable iParameters)
    {
        _session = iSession;
        _parameters = iParameters;
    }

    public CATSession getSession()
    {
        return _session;
    }

    public Hashtable getParameters()
    {
        return _parameters;
    }

    public abstract String getReportMIMEType();

    public abstract void makeReport(OutputStream iOut) throws IOException;
}
