// Stand-in for the object server: an object of the store.
package standin;

import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVWebType;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;

import java.io.File;
import java.util.Hashtable;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Object: UUID, object type, web type, attributes, related objects by relationship and an
 * optional document.
 */
public class VaultObject implements ENOVIDataObject
{
    private String _uuid;
    private String _type;
    private String _webType;
    private File _document;
    private Hashtable _attrs = new Hashtable();
    private Hashtable _related = new Hashtable();

    public VaultObject(String iUUID, String iType, String iWebType)
    {
        _uuid = iUUID;
        _type = iType;
        _webType = iWebType;
    }

    public String getObjectUUID()
    {
        return _uuid;
    }

    public String getObjectType()
    {
        return _type;
    }

    public ENOVWebType getWebType()
    {
        return ENOVWebType.getWebType(_webType);
    }

    public Object getAttrValue(String iName)
    {
        return _attrs.get(iName);
    }

    public String getAttrString(String iName)
    {
        return (String) _attrs.get(iName);
    }

    /** A null value removes the attribute. */
    public void setAttr(String iName, String iValue)
    {
        if (null == iValue)
            _attrs.remove(iName);
        else
            _attrs.put(iName, iValue);
    }

    public ENOVIDataObject[] getRelatedObjects(String iRelationship)
    {
        Vector related = (Vector) _related.get(iRelationship);
        ENOVIDataObject[] objects = new ENOVIDataObject[null == related ? 0 : related.size()];
        if (null != related)
            related.copyInto(objects);
        return objects;
    }

    public void relate(String iRelationship, VaultObject iObject)
    {
        Vector related = (Vector) _related.get(iRelationship);
        if (null == related)
        {
            related = new Vector();
            _related.put(iRelationship, related);
        }
        related.addElement(iObject);
    }

    public void unrelate(String iRelationship)
    {
        _related.remove(iRelationship);
    }

    public String getRelationshipWebType(String iRelationship)
    {
        return null == getWebType() ? null : getWebType().getRelationshipWebType(iRelationship);
    }

    public File getDocument()
    {
        return _document;
    }

    public void setDocument(File iDocument)
    {
        _document = iDocument;
    }

    /** The type, web type, attributes and relations, a line each. */
    public String dump()
    {
        StringBuffer dump = new StringBuffer(_uuid + " type=" + _type + " webtype=" + _webType);
        dump.append("\n  attributes " + new TreeMap(_attrs));
        dump.append("\n  related " + new TreeMap(_related));
        return dump.toString();
    }

    public String toString()
    {
        return _uuid;
    }
}
