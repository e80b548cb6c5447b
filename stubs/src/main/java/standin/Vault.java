// Stand-in for the object server: its store, loaded from a vault file (logon user, web types, objects and their relations).
package standin;

import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVWebType;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import java.io.File;
import java.util.Hashtable;
import java.util.Vector;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The store. An Object element holds its V_ attributes; an Object inside another is related to
 * it under "rel", the outer one to it under "back"; a Related element relates it to any object.
 */
public class Vault
{
    private static Vault _current;

    private Hashtable _objects = new Hashtable();
    private Vector _order = new Vector();
    private VaultLogon _logon;
    private int _created;

    /** The store that was loaded last. */
    public static Vault current()
    {
        return _current;
    }

    public static Vault load(File iFile) throws Exception
    {
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(iFile).getDocumentElement();
        Vault vault = new Vault();
        Vector links = new Vector();
        for (Node node = root.getFirstChild(); null != node; node = node.getNextSibling())
        {
            if (!(node instanceof Element))
                continue;
            Element element = (Element) node;
            if ("Logon".equals(element.getTagName()))
                vault._logon = new VaultLogon(element.getAttribute("admin").equals("true"), element.getAttribute("locale"));
            else if ("WebType".equals(element.getTagName()))
                loadWebType(element);
            else if ("Object".equals(element.getTagName()))
                vault.loadObject(element, null, iFile.getParentFile(), links);
        }
        for (int i = 0; i < links.size(); i++)
        {
            String[] link = (String[]) links.elementAt(i);
            ((VaultObject) vault.getObject(link[0])).relate(link[1], (VaultObject) vault.getObject(link[2]));
        }
        _current = vault;
        return vault;
    }

    private static void loadWebType(Element iElement)
    {
        ENOVWebType webType = new ENOVWebType(iElement.getAttribute("noun"),
                iElement.hasAttribute("create") ? iElement.getAttribute("create") : null);
        for (Node node = iElement.getFirstChild(); null != node; node = node.getNextSibling())
        {
            if (!(node instanceof Element))
                continue;
            Element child = (Element) node;
            if ("Command".equals(child.getTagName()))
                webType.setCommandName(child.getAttribute("key"), child.getAttribute("name"));
            else
                webType.setRelationshipWebType(child.getAttribute("name"), child.getAttribute("webtype"));
        }
    }

    private void loadObject(Element iElement, VaultObject iParent, File iFolder, Vector ioLinks)
    {
        VaultObject object = new VaultObject(iElement.getAttribute("uuid"), iElement.getAttribute("type"),
                iElement.getAttribute("webtype"));
        if (iElement.hasAttribute("document"))
            object.setDocument(new File(iFolder, iElement.getAttribute("document")));
        NamedNodeMap attributes = iElement.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++)
        {
            Attr attribute = (Attr) attributes.item(i);
            if (attribute.getName().startsWith("V_"))
                object.setAttr(attribute.getName(), attribute.getValue());
        }
        add(object, iParent, iElement.getAttribute("rel"), iElement.getAttribute("back"));
        for (Node node = iElement.getFirstChild(); null != node; node = node.getNextSibling())
        {
            if (!(node instanceof Element))
                continue;
            Element child = (Element) node;
            if ("Object".equals(child.getTagName()))
                loadObject(child, object, iFolder, ioLinks);
            else
                ioLinks.addElement(new String[] {object.getObjectUUID(), child.getAttribute("name"), child.getAttribute("uuid")});
        }
    }

    private void add(VaultObject iObject, VaultObject iParent, String iRelationship, String iBack)
    {
        _objects.put(iObject.getObjectUUID(), iObject);
        _order.addElement(iObject);
        if (null != iParent)
        {
            iParent.relate(iRelationship, iObject);
            iObject.relate(iBack, iParent);
        }
    }

    /** A new object under the parent, of the web type of the parent's relationship. */
    public VaultObject create(VaultObject iParent, String iRelationship, String iBack)
    {
        String webType = iParent.getRelationshipWebType(iRelationship);
        VaultObject object = new VaultObject("N" + (++_created), webType, webType);
        add(object, iParent, iRelationship, iBack);
        return object;
    }

    public ENOVIDataObject getObject(String iUUID)
    {
        return (ENOVIDataObject) _objects.get(iUUID);
    }

    public VaultLogon getLogon()
    {
        return _logon;
    }

    /** The objects of that object type, in the store's order. */
    public Vector find(String iType)
    {
        Vector found = new Vector();
        for (int i = 0; i < _order.size(); i++)
        {
            VaultObject object = (VaultObject) _order.elementAt(i);
            if (object.getObjectType().equals(iType))
                found.addElement(object);
        }
        return found;
    }

    /** The objects of those types whose V_name, V_id or V_ID holds the text; all of them for "". */
    public ENOVIDataObject[] search(String[] iTypes, String iText)
    {
        Vector found = new Vector();
        for (int i = 0; i < iTypes.length; i++)
        {
            Vector objects = find(iTypes[i]);
            for (int j = 0; j < objects.size(); j++)
            {
                VaultObject object = (VaultObject) objects.elementAt(j);
                if (holds(object, "V_name", iText) || holds(object, "V_id", iText) || holds(object, "V_ID", iText))
                    found.addElement(object);
            }
        }
        ENOVIDataObject[] result = new ENOVIDataObject[found.size()];
        found.copyInto(result);
        return result;
    }

    private static boolean holds(VaultObject iObject, String iAttr, String iText)
    {
        String value = iObject.getAttrString(iAttr);
        return null != value && value.indexOf(iText) >= 0;
    }
}
