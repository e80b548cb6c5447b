// Stand-in for the object server's client API: a web type, with its create command, its command names and the web types of its relationships.
package com.dassault_systemes.enovwebsrvr.ews0infra.infra;

import java.util.Hashtable;

/**
 * Web type. Each one made is known by its noun.
 */
public class ENOVWebType
{
    private static Hashtable _types = new Hashtable();

    private String _noun;
    private String _createCommand;
    private Hashtable _commands = new Hashtable();
    private Hashtable _relationships = new Hashtable();

    public ENOVWebType(String iNoun, String iCreateCommand)
    {
        _noun = iNoun;
        _createCommand = iCreateCommand;
        _types.put(iNoun, this);
    }

    public static ENOVWebType getWebType(String iNoun)
    {
        return null == iNoun ? null : (ENOVWebType) _types.get(iNoun);
    }

    public String getNoun()
    {
        return _noun;
    }

    public String getCreateCommand()
    {
        return _createCommand;
    }

    public String getCommandName(String iKey)
    {
        return null == iKey ? null : (String) _commands.get(iKey);
    }

    public void setCommandName(String iKey, String iName)
    {
        _commands.put(iKey, iName);
    }

    public String getRelationshipWebType(String iRelationship)
    {
        return (String) _relationships.get(iRelationship);
    }

    public void setRelationshipWebType(String iRelationship, String iNoun)
    {
        _relationships.put(iRelationship, iNoun);
    }
}
