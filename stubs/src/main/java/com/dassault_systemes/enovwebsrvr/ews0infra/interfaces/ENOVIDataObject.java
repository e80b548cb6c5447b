// Stand-in for the object server's client API: an object of the server.
package com.dassault_systemes.enovwebsrvr.ews0infra.interfaces;

import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVWebType;

/**
 * Server object.
 */
public interface ENOVIDataObject
{
    String getObjectUUID();

    String getObjectType();

    ENOVWebType getWebType();

    Object getAttrValue(String iName);

    String getAttrString(String iName);

    /** The objects related under that relationship; an empty array when there are none. */
    ENOVIDataObject[] getRelatedObjects(String iRelationship);

    /** The noun of the web type of the relationship's objects. */
    String getRelationshipWebType(String iRelationship);
}
