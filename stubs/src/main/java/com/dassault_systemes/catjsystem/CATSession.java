// Stand-in for the portal's system layer: a user's session, with its environment and properties.
package com.dassault_systemes.catjsystem;

import java.util.Hashtable;

/**
 * Session of the portal.
 */
public class CATSession
{
    private CATEnv _env;
    private Hashtable _properties = new Hashtable();

    public CATSession(CATEnv iEnv)
    {
        _env = iEnv;
    }

    public CATEnv getEnv()
    {
        return _env;
    }

    public Object getProperty(String iName)
    {
        return _properties.get(iName);
    }

    /** A null value removes the property. */
    public void setProperty(String iName, Object iValue)
    {
        if (null == iValue)
            _properties.remove(iName);
        else
            _properties.put(iName, iValue);
    }

    public void removeProperty(String iName)
    {
        _properties.remove(iName);
    }
}
