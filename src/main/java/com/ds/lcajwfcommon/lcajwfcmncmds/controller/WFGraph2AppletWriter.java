package com.ds.lcajwfcommon.lcajwfcmncmds.controller;

import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATFrame;

import java.io.PrintWriter;

/**
 * Widget of the process graph frame, written as the markup of its ENOVBldAppletWriter.
 */
public class WFGraph2AppletWriter extends CATDialog
{
    private ENOVBldAppletWriter _appWriter;

    public WFGraph2AppletWriter(CATFrame iFrame, ENOVBldAppletWriter iAppWriter)
    {
        super(iFrame, "WFGraph2Applet");
        _appWriter = iAppWriter;
    }

    /**
     * Hands the activity that the graph starts from to the applet as its parameter start; none
     * for null.
     */
    public void setStart(String iStart)
    {
        _appWriter.setParameter("start", iStart);
    }

    public void writeHTML(PrintWriter iOut)
    {
        _appWriter.writeAppletHtml(iOut);
    }
}
