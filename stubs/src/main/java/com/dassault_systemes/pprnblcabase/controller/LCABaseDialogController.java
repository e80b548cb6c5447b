// Stand-in for the portal's controllers: the base of a controller that follows its document.
package com.dassault_systemes.pprnblcabase.controller;

import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATNotification;

/**
 * Controller told of each change of its document.
 */
public class LCABaseDialogController extends LCABaseController
{
    /** Takes the dialog's current document. */
    public void onDocumentChanged(CATDialog iDialog, CATNotification iNotification, Object iData)
    {
        _document = (String) getParameter("UUID");
    }
}
