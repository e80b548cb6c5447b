// Stand-in for the portal's action registry: the action manager of a session.
package com.dassault_systemes.PPRNBregistry.action;

import com.dassault_systemes.catjsystem.CATSession;

/**
 * Action manager, started once a session.
 */
public class PPRActionManager
{
    public static void startPPRActionManager(CATSession iSession)
    {
        if (null == iSession.getProperty("PPRActionManager"))
            iSession.setProperty("PPRActionManager", new PPRActionManager());
    }
}
