// Stand-in for the portal's dialog registry: the notification that gives a frame the focus.
package com.dassault_systemes.PPRNBregistry.dialog.interfaces;

import com.dassault_systemes.catjdialog.CATNotification;

/**
 * Focus notification.
 */
public interface PPRFocusInterface
{
    CATNotification focusNotification = new CATNotification("PPRFocus");
}
