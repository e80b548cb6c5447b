// Stand-in for the portal's HTML dialog framework: the browser frame of a dialog.
package com.dassault_systemes.catjdialog.catjdghtml;

/**
 * HTML frame and its URL.
 */
public class CATHTMLFrame
{
    private String _url;

    public CATHTMLFrame(String iUrl)
    {
        _url = iUrl;
    }

    public String getFullURL()
    {
        return _url;
    }
}
