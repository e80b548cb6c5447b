package com.ds.lcajwfcommon.lcajwfcmncmds.controller;

import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.catjsystem.CATUtilities;
import com.dassault_systemes.catjsystem.catjsyreporting.CATIReportingProcessor;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVTypeMask;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.SimpleXmlNode;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.DocumentUtilities;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.ResourceManager;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.VaultDocInputStream;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.enovworkflow.ewf0graphutil.TemplateReader;
import com.dassault_systemes.enovworkflow.ewf0graphutil.objects.WFPackage;
import com.dassault_systemes.enovworkflow.ewf0graphutil.objects.WFProcess;
import com.dassault_systemes.lcajwfcommon.lcajwfgraphcmdimpl.graphutils.ENOVApplicationParamHelper;
import com.dassault_systemes.lcajwfcommon.lcajwfgraphcmdimpl.graphutils.ENOVWFBldGraphXMLWriter;
import com.dassault_systemes.pprnblcabase.utils.LCAJDialogUtils;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

/**
 * This command will perform the following tasks:
 * <ol>
 * <li>Validate its inputs for the command</li>
 * <li>Read the process from a template document or use the design object</li>
 * <li>Determine current locale setting for the processor</li>
 * <li>Build graph xml</li>
 * <li>Write the graph xml to the output stream.</li>
 * </ol>
 */
public class WFGraph2CmdImpl extends CATIReportingProcessor {
	
	/** The name of the LCAJWfCmnCmds Trace */
	private static final String TRACE_NAME				= "LCAJWfCommon.LCAJWfCmnCmds.WFGraph2CmdImpl";

	/**
	 * Constructor
	 *
	 * @param session			The session under make report is invoked
	 * @param parameters		A hashtable which contains the parameters passed
	 * 							to the request.
	 */
	public WFGraph2CmdImpl(CATSession session, Hashtable parameters)
	{
		super(session, parameters);
	}

	/**
	 * Return the mime type for the request response
	 *
	 * @return mime type (currently always returns text/plain)
	 *
	 */
	public String getReportMIMEType()
	{
		return "text/plain";
	}

	/**
	 * Create the report that is the result of the request
	 *
	 * @param out the output stream to write the report to
	 * @throws IOException if an error occurs writing the report
	 */
	public void makeReport(OutputStream out) throws IOException {
		// -- Trace is used for entry-exit of makeReport and other trace.println afterwards
		WSTrace lWSTrace = WSTraceMgr.startMethod(TRACE_NAME, "WFGraph2CmdImpl::makeReport");
		try {
			// Returns without tracing when there is no output stream or session.
			if( null == out || null == getSession() ){
				return;
			}

			// -- Get all input parameters if exist and check null
			Hashtable htParams = getParameters();
			if (null==htParams){
				lWSTrace.printError("parameters is not passed");
				return ;
			}
			
			String sUUID		= (String) htParams.get("UUID");
			if (null==sUUID){
				lWSTrace.printError("UUID parameter is not passed");
				return ;
				}

			String sEditMode = (String) htParams.get("EDITMODE");
			ENOVIDataObject eoDataObject = LCAJDialogUtils.getDataObject(getSession(), sUUID, ENOVTypeMask.READ_MASK);
			if (null==eoDataObject){
				lWSTrace.printError("ENOVIDataObject could not be obtained from the UUID");
				return ;
			}
			
			// -- Get current locale
			Locale eoLocale = null;
			// Without a logon token the locale stays null, and the resource lookups and the XML
			// writer receive a null locale.
			if ( LCAJDialogUtils.getLogonToken(getSession()) != null) {
				eoLocale = LCAJDialogUtils.getLogonToken(getSession()).getLocale();
			}

			ENOVIDataObject eoDesignObject = null;
			WFProcess      eoWFProcess 	 = null;
			Vector vtActivityTypes =null;
			Vector vtTransitionTypes =null;
			boolean isProcessADesignerProcess = false;
			String startIdentifier = "BEGIN";

			// By default the data object itself is the design object passed to the XML writer.
			eoDesignObject = eoDataObject;
			String objectType = eoDataObject.getObjectType();
			lWSTrace.println("Data object Type : "+objectType);
			
			// Template objects take a different path: the process is read from the vault document,
			// the graph starts at "Start" rather than "BEGIN", and the design object is cleared so
			// the writer works from the WFProcess alone. The activity and transition type lists
			// stay null in this branch.
			if ( objectType!=null && objectType.equals("WFTemplate")) {
				eoWFProcess = getWFProcess(eoDataObject);
				startIdentifier = "Start";
				eoDesignObject = null;
			} else {
				// -- Read the activity and transition types from the installed xml files
				// and transform each list to a vector
				SimpleXmlNode activityTypesNode = SimpleXmlNode.createNode(CATUtilities.searchFile(getSession().getEnv().getValue("CATInstallPath", null),"/docs/javacommon/WFBTActivityTypes.xml"));
				// If the types file is not found or cannot be parsed, the vector stays null and is
				// passed to the writer as null.
				if (null != activityTypesNode) {
					vtActivityTypes = new Vector(activityTypesNode.getChildCount("ActivityType"));
					String strKeyName = "ActivityType";
					String strAttrName = "ID";
					Enumeration valuesOfList = activityTypesNode.getAttrValues(strKeyName, strAttrName);
					while (valuesOfList != null && valuesOfList.hasMoreElements()) {
						String strID = (String) valuesOfList.nextElement();
						ENOVApplicationParamHelper actTypeObj = new ENOVApplicationParamHelper();
						actTypeObj.setId(strID);
						// The ID is used as the resource key and is also passed as the last
						// argument of the lookup.
						String strName = ResourceManager.getStringValue(eoLocale,"WFBTActivityTypes",strID,strID);
						actTypeObj.setName(strName);
						vtActivityTypes.addElement(actTypeObj);
					}
				}

				SimpleXmlNode transitionTypesNode = SimpleXmlNode.createNode(CATUtilities.searchFile(getSession().getEnv().getValue("CATInstallPath", null),"/docs/javacommon/WFBTTransitionTypes.xml"));
				if (null != transitionTypesNode) {
					vtTransitionTypes = new Vector(transitionTypesNode.getChildCount("TransitionType"));
					String strKeyName = "TransitionType";
					// The attribute name is case-sensitive and differs from the "ID" used for
					// activity types. Each name must match its own XML file.
					String strAttrName = "Id";
					Enumeration valuesOfList = transitionTypesNode.getAttrValues(strKeyName, strAttrName);
					while (valuesOfList != null && valuesOfList.hasMoreElements()) {
						String strID = (String) valuesOfList.nextElement();
						ENOVApplicationParamHelper transTypeObj = new ENOVApplicationParamHelper();
						transTypeObj.setId(strID);
						String strName = ResourceManager.getStringValue(eoLocale,"WFBTTransitionTypes",strID,strID);
						transTypeObj.setName(strName);
						vtTransitionTypes.addElement(transTypeObj);
					}
				}
				// -- Check if the Process Object is a Designer Process or Library Process
				isProcessADesignerProcess = isProcessADesignerProcess(eoDataObject);
			}
			// -- Construct XML structure and attach proper map elements
			ENOVWFBldGraphXMLWriter xmlWriter =
					new ENOVWFBldGraphXMLWriter(eoDesignObject, eoWFProcess, isProcessADesignerProcess,
							vtActivityTypes, vtTransitionTypes,eoLocale);
			String strXMLContent = null;
			if ( xmlWriter != null) {
				// Edit mode is used only when EDITMODE is "true" in any letter case. An absent
				// parameter or any other value gives the read-only graph.
				if ( sEditMode != null && sEditMode.equalsIgnoreCase("true")) {
					strXMLContent = xmlWriter.generateXML(startIdentifier, true);
				} else {
					strXMLContent = xmlWriter.generateXML(startIdentifier,false);
				}
			}
			
			// With no generated XML nothing is written, and the response body is empty.
			if (null != strXMLContent)
			{
				// -- Response is always encoded into UTF-8
				OutputStreamWriter writer = new OutputStreamWriter(out,"UTF-8");
		 		BufferedWriter bufferedWriter = new BufferedWriter(writer);
		 		PrintWriter pw = new PrintWriter(bufferedWriter);
		 		pw.write(strXMLContent);
		 		pw.flush();
		 		// Closing the PrintWriter also closes the wrapped writers and the caller's output
		 		// stream, so nothing can be written to out after this.
		 		pw.close();
			}
		}
		catch( Throwable t ) {
			lWSTrace.printError(t);
		}
		finally {
			lWSTrace.endMethod();
		}
	}


	// ===================================================================================
	// Additional helper methods
	// ===================================================================================
    /**
     * This method check if the Web Type on this data object
     * is a WFD_Process or Not.
     * @param eoWFDProcess ENOVIDataObject of the process or template
     * @return true, if the web type is WFD_Process. false, otherwise.
     */
    public static boolean isProcessADesignerProcess(ENOVIDataObject eoWFDProcess) {
    	if (null==eoWFDProcess)
    		return false;
    	String strWebType = null;
    	if(eoWFDProcess.getWebType() != null) {
        	strWebType = eoWFDProcess.getWebType().getNoun();
        }
        // The noun is compared case-sensitively with "WFD_Process".
        if( null != strWebType && "WFD_Process".equals(strWebType) ) {
    		return true;
    	}
    	return false;
    }

    /**
     * This method is used to get WFProcess from the Document
     * provided as a parameter in the Vault.
     * @param eoVWTemplate the ENOVIDataObject of the Document
     * @return WFProcess if document found in Vault. null, otherwise.
     */
    private WFProcess getWFProcess(ENOVIDataObject eoVWTemplate) {
    	// -- Trace is used for entry-exit of getWFProcess
		WSTrace lWSTrace = WSTraceMgr.startMethod(TRACE_NAME, "WFGraph2CmdImpl::getWFProcess");

    	BufferedInputStream bis = null;
    	if (null==eoVWTemplate)
    		return null;
        try {
        	// Streaming of the Document from Vault
	        VaultDocInputStream vltInput = DocumentUtilities.getVaultDocInputStream(eoVWTemplate, LCAJDialogUtils.getLogonToken(getSession()));
	        if (vltInput == null) {
	        	lWSTrace.printError("Failed to get vault input stream");
	        	return null;
	        }
	        bis = new BufferedInputStream(vltInput);
	        // Creating an TemplateReader of the ENOVIDataObject
	        TemplateReader vwReader = new TemplateReader(bis);
	        if(null == vwReader) {
	        	return null;
	        }
	        // Retrieve the WFPackage from the document
	        WFPackage wfPkg = vwReader.getPackage();
	        if(null == wfPkg) {
	        	return null;
	        }
	        // Obtain the Process object from Package
	        return wfPkg.getProcess(0);
        }
        catch( Exception e ) {
        	// Failures are traced as errors and null is returned, so makeReport goes on with a
        	// null process, as when the document has no stream.
        	lWSTrace.printError(e);
        }
        finally {
            // Closing the buffered stream also closes the vault stream it wraps.
            if(bis != null) {
                try {
					bis.close();
				} catch (IOException ioe) {
					WSTraceMgr.printError(ioe);
				}
            }
        	lWSTrace.endMethod();
        }
        return null;
    }
}
