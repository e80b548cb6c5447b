// Stand-in for the portal's HTML dialog framework: the session manager that serves dialogs as HTML frames.
package com.dassault_systemes.catjdialog.catjdghtml;

import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATSessionManager;
import com.dassault_systemes.catjsystem.CATServletManager;
import com.dassault_systemes.catjsystem.CATSession;

/**
 * HTML session manager.
 */
public class CATHTMLSessionManager extends CATSessionManager
{
    public CATHTMLSessionManager(CATSession iSession)
    {
        super(iSession);
    }

    /** The HTML frame that shows a dialog. */
    public CATHTMLFrame getJdgFrame(CATDialog iDialog)
    {
        return null == iDialog ? null : new CATHTMLFrame(CATServletManager.getURI(_session, "jdg") + "/" + iDialog.getName());
    }
}
