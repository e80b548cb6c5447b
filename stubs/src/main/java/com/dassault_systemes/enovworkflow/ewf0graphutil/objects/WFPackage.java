// Stand-in for the workflow graph utilities: a package of processes read from a template.
package com.dassault_systemes.enovworkflow.ewf0graphutil.objects;

import com.dassault_systemes.enovwebsrvr.ews0infra.infra.SimpleXmlNode;

import java.util.Vector;

/**
 * Package of processes.
 */
public class WFPackage
{
    private Vector _processes;

    public WFPackage(SimpleXmlNode iPackage)
    {
        _processes = iPackage.getChildren("Process");
    }

    /** The process at that index, or null. */
    public WFProcess getProcess(int iIndex)
    {
        return (iIndex < 0 || iIndex >= _processes.size()) ? null : new WFProcess((SimpleXmlNode) _processes.elementAt(iIndex));
    }
}
