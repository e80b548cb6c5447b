// Stand-in for the workflow graph utilities: a process read from a template.
package com.dassault_systemes.enovworkflow.ewf0graphutil.objects;

import com.dassault_systemes.enovwebsrvr.ews0infra.infra.SimpleXmlNode;

import java.util.Vector;

/**
 * Process of a template: its Activity and Transition elements.
 */
public class WFProcess
{
    private SimpleXmlNode _process;

    public WFProcess(SimpleXmlNode iProcess)
    {
        _process = iProcess;
    }

    public Vector getActivities()
    {
        return _process.getChildren("Activity");
    }

    public Vector getTransitions()
    {
        return _process.getChildren("Transition");
    }
}
