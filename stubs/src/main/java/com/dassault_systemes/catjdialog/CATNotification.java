// Stand-in for the portal's dialog framework: a notification, equal to another of the same class and name.
package com.dassault_systemes.catjdialog;

/**
 * Notification sent by a callback source.
 */
public class CATNotification
{
    private String _name;

    public CATNotification(String iName)
    {
        _name = iName;
    }

    public boolean equals(Object iOther)
    {
        if (null == iOther || iOther.getClass() != getClass())
            return false;
        String other = ((CATNotification) iOther)._name;
        return null == _name ? null == other : _name.equals(other);
    }

    public int hashCode()
    {
        return null == _name ? 0 : _name.hashCode();
    }
}
