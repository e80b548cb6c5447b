// Stand-in for the portal's dialog framework: a notification sent on the hookup, carrying an object.
package com.dassault_systemes.catjdialog;

/**
 * Hookup notification with the object it carries.
 */
public class CATHookupNotification extends CATNotification
{
    private Object _object;

    public CATHookupNotification(Object iObject)
    {
        this(iObject, null);
    }

    protected CATHookupNotification(Object iObject, String iName)
    {
        super(iName);
        _object = iObject;
    }

    public Object getObject()
    {
        return _object;
    }
}
