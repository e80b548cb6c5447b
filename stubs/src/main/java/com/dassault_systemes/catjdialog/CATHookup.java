// Stand-in for the portal's dialog framework: the hookup, one callback source a session that connects the portal's views.
package com.dassault_systemes.catjdialog;

import com.dassault_systemes.catjsystem.CATSession;

/**
 * The session's hookup.
 */
public class CATHookup extends CATCallbackSource
{
    public static CATHookup getHookup(CATSession iSession)
    {
        CATHookup hookup = (CATHookup) iSession.getProperty("CATHookup");
        if (null == hookup)
        {
            hookup = new CATHookup();
            iSession.setProperty("CATHookup", hookup);
        }
        return hookup;
    }
}
