// Stand-in for the portal's object identifiers: the id of a selected object.
package com.dassault_systemes.PPRNBbase.uid;

/**
 * Portal object id.
 */
public class PortalUID
{
    private String _id;

    public PortalUID(String iId)
    {
        _id = iId;
    }

    public String getID()
    {
        return _id;
    }
}
