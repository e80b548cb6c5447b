// Stand-in for the object server's client API: a read-only XML element, over the JDK's DOM parser.
package com.dassault_systemes.enovwebsrvr.ews0infra.infra;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.File;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * XML element and its child elements.
 */
public class SimpleXmlNode
{
    private Element _element;

    public SimpleXmlNode(Element iElement)
    {
        _element = iElement;
    }

    /** The root of an XML file, or null when it is missing or can't be read. */
    public static SimpleXmlNode createNode(String iFile)
    {
        try
        {
            return null == iFile ? null : new SimpleXmlNode(DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new File(iFile)).getDocumentElement());
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /** The root of an XML stream, or null when it can't be read. */
    public static SimpleXmlNode createNode(InputStream iStream)
    {
        try
        {
            return new SimpleXmlNode(DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(iStream).getDocumentElement());
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /** The attribute's value, or the default when the element has none. */
    public String getAttr(String iName, String iDefault)
    {
        return _element.hasAttribute(iName) ? _element.getAttribute(iName) : iDefault;
    }

    public Vector getChildren(String iName)
    {
        Vector children = new Vector();
        for (Node node = _element.getFirstChild(); null != node; node = node.getNextSibling())
        {
            if (node instanceof Element && node.getNodeName().equals(iName))
                children.addElement(new SimpleXmlNode((Element) node));
        }
        return children;
    }

    /** The children of that name whose attribute has that value. */
    public Vector getChildren(String iName, String iAttr, String iValue)
    {
        Vector all = getChildren(iName);
        Vector children = new Vector();
        for (int i = 0; i < all.size(); i++)
        {
            SimpleXmlNode child = (SimpleXmlNode) all.elementAt(i);
            if (null != iValue && iValue.equals(child.getAttr(iAttr, null)))
                children.addElement(child);
        }
        return children;
    }

    public SimpleXmlNode getChildNode(String iName)
    {
        Vector children = getChildren(iName);
        return children.isEmpty() ? null : (SimpleXmlNode) children.firstElement();
    }

    public int getChildCount(String iName)
    {
        return getChildren(iName).size();
    }

    /** The values of an attribute of the children of that name, where they have it. */
    public Enumeration getAttrValues(String iName, String iAttr)
    {
        Vector children = getChildren(iName);
        Vector values = new Vector();
        for (int i = 0; i < children.size(); i++)
        {
            String value = ((SimpleXmlNode) children.elementAt(i)).getAttr(iAttr, null);
            if (null != value)
                values.addElement(value);
        }
        return values.elements();
    }

    /** The attribute iOther of the first child of that name whose attribute iAttr is iValue, or null. */
    public String getAttrFromAnother(String iName, String iAttr, String iValue, String iOther)
    {
        Vector children = getChildren(iName, iAttr, iValue);
        return children.isEmpty() ? null : ((SimpleXmlNode) children.firstElement()).getAttr(iOther, null);
    }
}
