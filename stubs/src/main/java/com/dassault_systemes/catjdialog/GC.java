// Stand-in for the portal's dialog framework: the grid constraints that place a widget in a frame.
package com.dassault_systemes.catjdialog;

/**
 * Grid cell, span and attachment of a widget.
 */
public class GC
{
    public int _row;
    public int _column;
    public int _rowSpan;
    public int _columnSpan;
    public int _attachment;
    public int _resize;

    public GC(int iRow, int iColumn, int iRowSpan, int iColumnSpan, int iAttachment, int iResize)
    {
        _row = iRow;
        _column = iColumn;
        _rowSpan = iRowSpan;
        _columnSpan = iColumnSpan;
        _attachment = iAttachment;
        _resize = iResize;
    }
}
