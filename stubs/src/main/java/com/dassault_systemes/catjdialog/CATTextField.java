// Stand-in for the portal's dialog framework: a text field, holding "" until typed.
package com.dassault_systemes.catjdialog;

import java.io.PrintWriter;

/**
 * Text field widget.
 */
public class CATTextField extends CATDialog
{
    private String _text = "";

    public CATTextField(CATDialog iParent, String iName)
    {
        super(iParent, iName);
    }

    public String getText()
    {
        return _text;
    }

    public void setText(String iText)
    {
        _text = null == iText ? "" : iText;
    }

    public void writeHTML(PrintWriter iOut)
    {
        iOut.print("<input id='" + getName() + "' value='" + _text + "'>");
    }
}
