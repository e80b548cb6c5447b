// Stand-in for the portal's system layer: the environment variables of a session.
package com.dassault_systemes.catjsystem;

import java.util.Hashtable;

/**
 * Environment of a session.
 */
public class CATEnv
{
    private Hashtable _values = new Hashtable();

    public String getValue(String iName, String iDefault)
    {
        String value = (String) _values.get(iName);
        return null == value ? iDefault : value;
    }

    public void setValue(String iName, String iValue)
    {
        _values.put(iName, iValue);
    }
}
