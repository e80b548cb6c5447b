// Stand-in for the portal's notifications: a hookup notification with a name, equal to another of the same name.
package com.dassault_systemes.pprnblcabase.notifications;

import com.dassault_systemes.catjdialog.CATHookupNotification;

/**
 * Named hookup notification.
 */
public class LCAHookupNotification extends CATHookupNotification
{
    public LCAHookupNotification(Object iObject, String iName)
    {
        super(iObject, iName);
    }
}
