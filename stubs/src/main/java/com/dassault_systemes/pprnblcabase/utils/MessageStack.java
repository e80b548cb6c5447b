// Stand-in for the portal's message stack: collects in the session the messages that the portal shows.
package com.dassault_systemes.pprnblcabase.utils;

import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;

import java.util.Vector;

/**
 * Messages waiting to be shown.
 */
public class MessageStack
{
    public static void pushMessages(ENOVIClientCommand iCommand, CATSession iSession)
    {
        Vector messages = iCommand.getMessages();
        for (int i = 0; i < messages.size(); i++)
            messages(iSession).addElement(messages.elementAt(i));
    }

    public static void pushErrorMessage(String iCatalog, String iKey, CATSession iSession)
    {
        messages(iSession).addElement(iCatalog + "." + iKey);
    }

    /** The messages waiting, which are then no longer waiting. */
    public static Vector popMessages(CATSession iSession)
    {
        Vector messages = messages(iSession);
        iSession.removeProperty("MessageStack");
        return messages;
    }

    private static Vector messages(CATSession iSession)
    {
        Vector messages = (Vector) iSession.getProperty("MessageStack");
        if (null == messages)
        {
            messages = new Vector();
            iSession.setProperty("MessageStack", messages);
        }
        return messages;
    }
}
