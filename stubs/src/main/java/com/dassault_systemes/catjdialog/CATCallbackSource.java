// Stand-in for the portal's dialog framework: a source of notifications that calls back, by reflection, the targets registered for them.
package com.dassault_systemes.catjdialog;

import java.lang.reflect.Method;
import java.util.Vector;

/**
 * Source of notifications. A callback is a target method taking (CATDialog, CATNotification, Object).
 */
public class CATCallbackSource
{
    private Vector _callbacks = new Vector();

    public void addCallback(CATNotification iNotification, Object iTarget, String iMethod, Object iData)
    {
        _callbacks.addElement(new Object[] {iNotification, iTarget, iMethod, iData});
    }

    public void removeCallback(CATNotification iNotification, Object iTarget, String iMethod, Object iData)
    {
        for (int i = _callbacks.size() - 1; i >= 0; i--)
        {
            Object[] callback = (Object[]) _callbacks.elementAt(i);
            if (callback[0].equals(iNotification) && callback[1] == iTarget && callback[2].equals(iMethod))
                _callbacks.removeElementAt(i);
        }
    }

    public void sendNotification(CATNotification iNotification)
    {
        Object[] callbacks = _callbacks.toArray();
        Object source = (this instanceof CATDialog) ? this : null;
        for (int i = 0; i < callbacks.length; i++)
        {
            Object[] callback = (Object[]) callbacks[i];
            if (!callback[0].equals(iNotification))
                continue;
            try
            {
                Method method = callback[1].getClass().getMethod((String) callback[2],
                        new Class[] {CATDialog.class, CATNotification.class, Object.class});
                method.invoke(callback[1], new Object[] {source, iNotification, callback[3]});
            }
            catch (Exception e)
            {
                throw new RuntimeException(e);
            }
        }
    }
}
