// Stand-in for the workflow graph utilities: reads a template document, a package of processes.
package com.dassault_systemes.enovworkflow.ewf0graphutil;

import com.dassault_systemes.enovworkflow.ewf0graphutil.objects.WFPackage;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.SimpleXmlNode;

import java.io.InputStream;

/**
 * Template reader. The document is a Package element holding Process elements, each with
 * Activity (Id, Name, Type) and Transition (From, To, Type, Condition) elements.
 */
public class TemplateReader
{
    private WFPackage _package;

    public TemplateReader(InputStream iStream)
    {
        SimpleXmlNode root = SimpleXmlNode.createNode(iStream);
        _package = null == root ? null : new WFPackage(root);
    }

    public WFPackage getPackage()
    {
        return _package;
    }
}
