// Stand-in for the workflow graph commands: writes the graph XML that the graph applet loads.
package com.dassault_systemes.lcajwfcommon.lcajwfgraphcmdimpl.graphutils;

import com.dassault_systemes.enovworkflow.ewf0graphutil.objects.WFProcess;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.SimpleXmlNode;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;

import java.util.Locale;
import java.util.Vector;

/**
 * Graph XML: a root with the start node and the edit flag, the activity and transition types,
 * then a node per activity and a link per transition, from the design object or else from the
 * template's process.
 */
public class ENOVWFBldGraphXMLWriter
{
    private ENOVIDataObject _design;
    private WFProcess _process;
    private boolean _designer;
    private Vector _activityTypes;
    private Vector _transitionTypes;

    public ENOVWFBldGraphXMLWriter(ENOVIDataObject iDesign, WFProcess iProcess, boolean iDesigner,
            Vector iActivityTypes, Vector iTransitionTypes, Locale iLocale)
    {
        _design = iDesign;
        _process = iProcess;
        _designer = iDesigner;
        _activityTypes = iActivityTypes;
        _transitionTypes = iTransitionTypes;
    }

    public String generateXML(String iStart, boolean iEdit)
    {
        StringBuffer xml = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        xml.append("<Graph start=\"" + escape(iStart) + "\" edit=\"" + iEdit + "\" designer=\"" + _designer + "\">\n");
        writeTypes(xml, "ActivityType", _activityTypes);
        writeTypes(xml, "TransitionType", _transitionTypes);
        if (null != _design)
        {
            ENOVIDataObject[] activities = _design.getRelatedObjects("Activities");
            for (int i = 0; i < activities.length; i++)
                writeNode(xml, activities[i].getAttrString("V_name"), activities[i].getAttrString("V_name"), activities[i].getAttrString("V_type"));
            ENOVIDataObject[] transitions = _design.getRelatedObjects("Transitions");
            for (int i = 0; i < transitions.length; i++)
                writeLink(xml, transitions[i].getAttrString("V_from"), transitions[i].getAttrString("V_to"),
                        transitions[i].getAttrString("V_type"), transitions[i].getAttrString("V_condition"));
        }
        else if (null != _process)
        {
            Vector activities = _process.getActivities();
            for (int i = 0; i < activities.size(); i++)
            {
                SimpleXmlNode activity = (SimpleXmlNode) activities.elementAt(i);
                writeNode(xml, activity.getAttr("Id", null), activity.getAttr("Name", null), activity.getAttr("Type", null));
            }
            Vector transitions = _process.getTransitions();
            for (int i = 0; i < transitions.size(); i++)
            {
                SimpleXmlNode transition = (SimpleXmlNode) transitions.elementAt(i);
                writeLink(xml, transition.getAttr("From", null), transition.getAttr("To", null),
                        transition.getAttr("Type", null), transition.getAttr("Condition", null));
            }
        }
        return xml.append("</Graph>\n").toString();
    }

    private void writeTypes(StringBuffer iXml, String iTag, Vector iTypes)
    {
        for (int i = 0; null != iTypes && i < iTypes.size(); i++)
        {
            ENOVApplicationParamHelper type = (ENOVApplicationParamHelper) iTypes.elementAt(i);
            iXml.append("  <" + iTag + " Id=\"" + escape(type.getId()) + "\" Name=\"" + escape(type.getName()) + "\"/>\n");
        }
    }

    private void writeNode(StringBuffer iXml, String iId, String iName, String iType)
    {
        iXml.append("  <Node Id=\"" + escape(iId) + "\" Name=\"" + escape(iName) + "\" Type=\"" + escape(iType) + "\"/>\n");
    }

    private void writeLink(StringBuffer iXml, String iFrom, String iTo, String iType, String iCondition)
    {
        iXml.append("  <Link From=\"" + escape(iFrom) + "\" To=\"" + escape(iTo) + "\" Type=\"" + escape(iType)
                + "\" Condition=\"" + escape(iCondition) + "\"/>\n");
    }

    private static String escape(String iText)
    {
        if (null == iText)
            return "";
        return iText.replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll(">", "&gt;").replaceAll("\"", "&quot;");
    }
}
