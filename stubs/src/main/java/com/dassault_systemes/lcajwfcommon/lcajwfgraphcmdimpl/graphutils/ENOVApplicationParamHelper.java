// Stand-in for the workflow graph commands: an id and its display name.
package com.dassault_systemes.lcajwfcommon.lcajwfgraphcmdimpl.graphutils;

/**
 * Id and name of a type.
 */
public class ENOVApplicationParamHelper
{
    private String _id;
    private String _name;

    public void setId(String iId)
    {
        _id = iId;
    }

    public String getId()
    {
        return _id;
    }

    public void setName(String iName)
    {
        _name = iName;
    }

    public String getName()
    {
        return _name;
    }
}
