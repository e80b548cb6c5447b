// Stand-in for the portal's dialog framework: the manager of a session's dialog frames.
package com.dassault_systemes.catjdialog;

import com.dassault_systemes.catjdialog.catjdghtml.CATHTMLSessionManager;
import com.dassault_systemes.catjsystem.CATSession;

/**
 * Session manager, one a session.
 */
public class CATSessionManager
{
    protected CATSession _session;

    protected CATSessionManager(CATSession iSession)
    {
        _session = iSession;
    }

    public static CATSessionManager getSessionManager(CATSession iSession)
    {
        CATSessionManager manager = (CATSessionManager) iSession.getProperty("CATSessionManager");
        if (null == manager)
        {
            manager = new CATHTMLSessionManager(iSession);
            iSession.setProperty("CATSessionManager", manager);
        }
        return manager;
    }
}
