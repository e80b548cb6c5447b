/*
 * Builds an HTML fragment that embeds a graph applet by nesting an OBJECT tag, an EMBED tag and an
 * APPLET tag, then writes it to a Writer inside a script call to writehtml. Callers construct it
 * with a codebase and an optional size, add name/value pairs with setParameter, then call
 * writeAppletHtml. The parameter table is shared by both steps and is emitted twice: once as EMBED
 * attributes and once as APPLET param tags.
 */
package com.ds.lcajwfcommon.lcajwfcmncmds.controller;

import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;

import java.io.PrintWriter;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Hashtable;

public  class ENOVBldAppletWriter
{

  private static final String _archives = "LCAJWFJViewsGraphApplet.jar, jviewsframework65.jar, jviewsdiagrammer65.jar, xmlapi.jar, jxerces.jar" ;
  private static final String _appletClass = "com.dassault_systemes.lcajwfcommon.lcajwfjviewsgraphapplet.gui.ENOVJViewsGrapher" ;
  private String _codebase ;
  /**
   * The pixel size is used only when _maximizeWindow is false. Both constructors set it to true,
   * so as shown the OBJECT tag gets the percentage sizes.
   */
  private int _width,_height;
  private String _maxwidth,_maxheight;
  private boolean _maximizeWindow = false;
  private Hashtable _parms;
   
  public ENOVBldAppletWriter(String codebase)
  {
      // Delegates with a default size of 600 by 400.
      this(codebase,600,400);
  }  // construct

  /**
   * Constructor
   */
  public ENOVBldAppletWriter(String codebase,int width,int height)
  {
   _codebase = codebase;
   _width = width;
   _height = height;
   _maxwidth = "100%";
   _maxheight = "100%";
   _maximizeWindow = true;
   _parms = new Hashtable();
  }  // construct
    	
  public void setParameter(String parmName, String parmValue )
  {
    // A pair with a null name or value is dropped silently. Hashtable would otherwise throw
    // NullPointerException on a null key or value.
    if(null == parmName || null == parmValue)
    {
      return;
    }
    if(null != _parms)
    {
      // A repeated name replaces the earlier value, so each name appears once in the output.
      _parms.put(parmName,parmValue);
    }
  }


     /**
   * Method will write out applet html code for JViews Applet
   */
  public synchronized void writeAppletHtml(Writer w)
  {
    String html = null;
    try 
    {
      StringBuffer sb = new StringBuffer();
      PrintWriter out = null;

      // A caller's PrintWriter is reused as is. Nothing here flushes or closes the output.
      if(w instanceof PrintWriter)
      {
       out = (PrintWriter)w;
      }
      else
      {
       out = new PrintWriter(w);
      }

      if(_maximizeWindow)
      {
        sb.append("<OBJECT classid='clsid:8AD9C840-044E-11D1-B3E9-00805F499D93' "+
            "WIDTH = '" +_maxwidth + "' HEIGHT = '" + _maxheight+"' ALIGN = 'TOP' "+
            "codebase='http://java.sun.com/products/plugin/1.3/jinstall-13-win32.cab#Version=1,3,0,0'>");
      }
      else
      {
        sb.append("<OBJECT classid='clsid:8AD9C840-044E-11D1-B3E9-00805F499D93' "+
            "WIDTH = '" +_width + "' HEIGHT = '" + _height+"' ALIGN = 'TOP' "+
            "codebase='http://java.sun.com/products/plugin/1.3/jinstall-13-win32.cab#Version=1,3,0,0'>");
      }

      sb.append("<COMMENT>");

       Enumeration parmKeys = _parms.keys();
       // Collects one key='value' entry per parameter, each followed by a space. For example,
       // mode=IN gives "mode='IN' ". The order follows Hashtable enumeration, not insertion order.
       String parmTags = new String();

       while(null != parmKeys &&  parmKeys.hasMoreElements())
       {
         String key = (String)parmKeys.nextElement();
         String value = (String)_parms.get(key);
         parmTags = parmTags + key + "='" + value+"' ";
       }

      sb.append("<EMBED type='application/x-java-applet;version=1.3' CODE='" +_appletClass +"' CODEBASE='" +_codebase +"'" +
         " ARCHIVE='" + _archives + "' width='" + _maxwidth+"'height='" + _maxheight + "'" +  parmTags  +" pluginspage='http://java.sun.com/products/plugin/1.3/plugin-install.html'>");


        sb.append("</COMMENT>");
        sb.append("<NOEMBED>");
        sb.append("<XMP>");

        sb.append("<APPLET ARCHIVE='"+_archives+"'");
        sb.append("        CODE='"+_appletClass+"'");
        sb.append("        CODEBASE='"+_codebase+"'");
        sb.append("        WIDTH='"+_maxwidth+"' HEIGHT='"+_maxheight+"'");
        sb.append(">");
        sb.append("</XMP>");

        // A second pass over the same table writes each pair as a param tag.
        Enumeration keys = _parms.keys();
        while( null != keys && keys.hasMoreElements())
        {
          String key = (String)keys.nextElement();
          String value = (String)_parms.get(key);
          sb.append("   <param name='"+key+"' value='"+value+"'>");
        }

        sb.append("");
        sb.append("   <param name='title' value='"+"Change it to proc id"+"'>");
        sb.append("<PARAM NAME ='CODE' VALUE = '"+_appletClass+"'>");
        sb.append("<PARAM NAME ='ARCHIVE' VALUE = '"+_archives+"'>");
        sb.append("<PARAM NAME ='CODEBASE' VALUE = '"+_codebase+"'>");
        sb.append("<PARAM NAME ='WIDTH' VALUE = '"+_maxwidth+"'>");
        sb.append("<PARAM NAME ='HEIGHT' VALUE = '"+_maxheight+"'>");
        sb.append("");

        sb.append("</APPLET>"); 
        sb.append("</NOEMBED>");
        sb.append("</EMBED>");

        sb.append("</OBJECT>");

        html = sb.toString();

        // The whole markup becomes one double-quoted JavaScript string argument, which is why the
        // markup uses single quotes for its attributes. writehtml must be defined by the page that
        // receives this output.
        out.write("<SCRIPT>");
        out.write("writehtml(\""+html+"\");" );
        out.write("</SCRIPT>");

      } 
      catch (Exception writeException)
      {
        // Any exception while building or writing is only traced and not rethrown, so the caller
        // gets no sign of failure.
        WSTraceMgr.printError(writeException);
      }
    }

}	// class ENOVBldAppletWriter
