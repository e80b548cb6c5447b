/*
 * Dialog controller that builds a workflow condition from up to three criteria rows and writes it
 * to a condition attribute of the document's data object. Each row has a connector, parentheses,
 * an attribute, an operator and a value. onDocumentChanged shows the current condition in
 * _condition, finds the related process and runs a command named by the object's web type to fetch
 * attribute names. It expands Object-typed entries through an XML file and fills the combos. onOk
 * rebuilds the text with getUpdatedCondition, runs UpdateAttrCmd and, on success, raises an update
 * notification and replaces the window stack with an ID card for the object.
 */
package com.ds.lcajwfcommon.lcajwfcmncmds.controller;

import com.dassault_systemes.catjdialog.CATComboBox;
import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.catjdialog.CATTextField;
import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.catjsystem.CATUtilities;
import com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVCommandFactory;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.SimpleXmlNode;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.controller.LCABaseDialogController;
import com.dassault_systemes.pprnblcabase.utils.JdgResourceManager;
import com.dassault_systemes.pprnblcabase.utils.MessageStack;

import java.util.StringTokenizer;
import java.util.Vector;

public class WFSetConditionController extends LCABaseDialogController
{
    // constructor
    public WFSetConditionController()
    {
        // Name passed to every WSTraceMgr.startMethod call in this class, so all trace output is
        // grouped under it.
        TRACE_NAME     = "LCAJWfCommon.LCAJWfCmdCmds.WFSetConditionController";
       // Index 0 is a blank entry so a row can go without a parenthesis; getUpdatedCondition
       // concatenates the selection as is, so a blank choice adds a space, e.g. " " + "Cost>=10" +
       // " " gives " Cost>=10 ".
       _aLParens[0]   = " ";
       _aLParens[1]   = "(";
       _aRParens[0]   = " ";
       _aRParens[1]   = ")";
       // Operators are joined to attribute and value with no spaces, so attribute "Cost", operator
       // "<=" and value "10" become "Cost<=10".
       _aOperators[0] = "==";
       _aOperators[1] = "!=";
       _aOperators[2] = "<";
       _aOperators[3] = ">";
       _aOperators[4] = "<=";
       _aOperators[5] = ">=";

    }

    public void onCreate (CATDialog sender, CATNotification givenNotify, Object data)
       {
           super.onCreate (sender, givenNotify, data);
       }

    public void onCancel(CATDialog sender, CATNotification givenNotify, Object data)
    {
        super.onCancel( sender, givenNotify, data);
    }

    public void onApply(CATDialog sender, CATNotification givenNotify, Object data)
    {
    }

    /**
     * Exceptions from any step are written to the trace and not rethrown, so a failed update
     * leaves no exception for the caller.
     */
    public void onOk(CATDialog sender, CATNotification givenNotify, Object data)
    {
        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "WFSetConditionController::onOK");
        try
        {
            ENOVIDataObject dataobject = getDataObject(_document);
            if (null==dataobject)
            {
                trace.println("Object is null");
                return;
            }

            // Determine l'attribut à mettre a jour (V_condition par defaut)

            String conditionAttribute = (String) getParameter("condattr");
            // An explicit condattr parameter wins; without it only the three listed command names
            // fall back to V_condition, and any other non-null command name returns before
            // anything is written.
            if (null==conditionAttribute && null!= _lcaCmdObject.getName())
            {
                if (_lcaCmdObject.getName().equals("wfsetloopcondition") ||
                    _lcaCmdObject.getName().equals("wfsettransitioncondition") ||
                    _lcaCmdObject.getName().equals("wfsetcondition"))
                    conditionAttribute = "V_condition";
                else
                {
                    trace.println("No condition attribute to set");
                    return;
                }
            }
            // Overwrites the value loaded by onDocumentChanged with the text rebuilt from the
            // dialog fields.
            _conditionValue=getUpdatedCondition();
            
            // Mise a jour de la condition

            ENOVIClientCommand updateCommand = ENOVCommandFactory.createClientCommand("UpdateAttrCmd", getLogonToken());

            if (null != updateCommand)
            {
                updateCommand.setParameter("object", dataobject);
                updateCommand.setParameter(conditionAttribute,_conditionValue);


                boolean bUpdateCmd = updateCommand.execute();
                // Command messages are pushed whether or not the command succeeded, before the
                // status message is shown.
                MessageStack.pushMessages(updateCommand, _session);
                trace.println("UpdateAttrCmd ok = " + bUpdateCmd);
                
                showStatusMessage (bUpdateCmd);
                
                // The notification, window unstack and new ID card happen only on success; on
                // failure the current windows stay as they are.
                if (true==bUpdateCmd)
                {
                    // Notifie la mise a jour de l'objet
                    raiseObjectUpdatedNotification (updateCommand.getObjectResult("object"));

                    //destruction de la pile des fenetres et stack d'une nouvelle id_card
                    unstack();
                    // The ID card is opened by the object's UUID after unstack, so it replaces the
                    // dialog's window stack rather than sitting on top of it.
                    stack("lcaIDCardOpen", dataobject.getObjectUUID());
                }
            }

            
        }
        catch (Exception e)
        {
            trace.printError(e);
        }
        finally
        {
            trace.endMethod();
        }
    }

    /**
     * Loads the dialog from the document's object and fills every combo; getUpdatedCondition later
     * reads the selections of these combos.
     */
    public void onDocumentChanged(CATDialog sender, CATNotification givenNotify, Object data)
    {
        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "WFSetConditionController::onDocumentChanged");
        //
        // Initialisation des connecteurs

        _aConnectors[0] = " ";
        // Connector labels are set before the try block, so _aConnectors is filled even when a
        // later step returns early.
        CATSession session = sender.getSession();
        // getUpdatedCondition compares connector selections with the literal strings AND and OR,
        // so a connector counts only when the resource value is one of those.
        _aConnectors[1] = JdgResourceManager.getStringValue(session, MSG_FILE, "ChooseCondition.AND","AND");
        _aConnectors[2] = JdgResourceManager.getStringValue(session, MSG_FILE, "ChooseCondition.OR","OR");
        try
        {
            // Recupere l'objet

            ENOVIDataObject dataobject = getDataObject(_document);
            if (null==dataobject)
            {
                trace.println("Object is null");
                // This and the other early returns happen before any setItemList call, so the
                // combos get no item lists in those cases.
                return;
            }

            // Determine l'attribut à mettre a jour (V_condition par defaut)

            String conditionAttribute = (String) getParameter("condattr");
            if (null==conditionAttribute && null!= _lcaCmdObject.getName())
            {
                if (_lcaCmdObject.getName().equals("wfsetloopcondition") ||
                    _lcaCmdObject.getName().equals("wfsettransitioncondition") ||
                    _lcaCmdObject.getName().equals("wfsetcondition"))
                    conditionAttribute = "V_condition";
                else
                {
                    trace.println("No condition attribute to set");
                    return;
                }
            }

            // Recupere l'attribut condition
            // Initialise la condition
            
            String condition = (String) dataobject.getAttrValue(conditionAttribute);
            // A missing attribute value becomes an empty string, so the text field and
            // getUpdatedCondition never see null here.
            if (null!=condition)
                _conditionValue=condition;
            else
                _conditionValue="";
            _condition.setText(_conditionValue);
            trace.println("Current condition = "+_conditionValue);
            final String noun = dataobject.getWebType().getNoun();
            trace.println("Object webtype = " + noun);
            // The command that lists attributes is looked up on the object's web type under the
            // key wfgetcondattr; without one, no attribute list is loaded.
            final String command = dataobject.getWebType().getCommandName("wfgetcondattr");
            if (null==command)
            {
                trace.println("Attribute command is null");
                return ;
            }
            trace.println("Attribute command = "+command);

            // Acces au process

            ENOVIDataObject wfprocess = getProcessObject(dataobject);
            if (null==wfprocess)
            {
                trace.println("Process is null");
                return;
            }

            // Execute la commande pour recuperer la liste des attributes

            ENOVIClientCommand getAttrCmd = ENOVCommandFactory.createClientCommand(command, getLogonToken());

            if (null != getAttrCmd)
            {
                getAttrCmd.setParameter("object", wfprocess);
                boolean bGetAttrCmd = getAttrCmd.execute();
                if (true == bGetAttrCmd)
                {
                     // If the command fails, _aAttrList is not reset and keeps whatever an earlier
                     // call stored, or null.
                     _aAttrList = getAttrCmd.getStringResults("Attrlist");
                    
                    // Raw entries are "%"-separated type and name strings; entries of type Object
                    // are replaced by the attributes of the type they name.
                    _aAttrList = getTrimmedAttrList(_aAttrList); // developpe les attributs de type Object
                        
                }
            }
           
            // Affiche les listes d'attributs seulement s'il y a lieu
            if (null!=_aAttrList && 0<_aAttrList.length)
            {
                // All three attribute combos share the same list, so each row offers the same
                // choices.
                _attr0.setItemList(_aAttrList);
                _attr1.setItemList(_aAttrList);
                _attr2.setItemList(_aAttrList);
            }
            else
            {
                // A single empty entry is shown when no attributes are known; an empty attribute
                // fails the length check in getUpdatedCondition, so that row adds nothing.
                _attr0.setItemList(new String[] {""});
                _attr1.setItemList(new String[] {""});
                _attr2.setItemList(new String[] {""});
            }

            // Affiche les connecteurs

            _andor0.setItemList(_aConnectors);
            // Row 0's connector joins the new criteria to the existing condition; rows 1 and 2 use
            // theirs to join the row before.
            _andor1.setItemList(_aConnectors);
            _andor2.setItemList(_aConnectors);
           
            // Affiche les parentheses

            _leftparen0.setItemList(_aLParens);
            _leftparen1.setItemList(_aLParens);
            _leftparen2.setItemList(_aLParens);
            _rightparen0.setItemList(_aRParens);
            _rightparen1.setItemList(_aRParens);
            _rightparen2.setItemList(_aRParens);

            // Affiche les operateurs

            _oper0.setItemList(_aOperators);
            // All three operator combos share the six operators set in the constructor.
            _oper1.setItemList(_aOperators);
            _oper2.setItemList(_aOperators);
        }
        catch (Exception e)
        {
            trace.printError(e);
        }
        finally
        {
            trace.endMethod();
        }
    }

    /*
     * Donne la condition a mettre a jour
     */
    private String getUpdatedCondition()
    {
        // Stays empty unless row 0 has an attribute, an operator and a value.
        String result="";
            
        // Recherche la condition d'origine

        String sOldCondition = _condition.getText();
       
        // recherche les champs possibles
        
        String sAndOr0 = _andor0.getSelection();
        // Selections are used without null checks, so every combo is expected to have a selection
        // once onDocumentChanged has filled it.
        String sLeftParen0 = _leftparen0.getSelection();
        String sAttr0 = _attr0.getSelection();
        String sOper0 = _oper0.getSelection();
        String sVal0 = _val0.getText();
        String sRightParen0 = _rightparen0.getSelection();
        String sAndOr1 = _andor1.getSelection();
        String sLeftParen1 = _leftparen1.getSelection();
        String sAttr1 = _attr1.getSelection();
        String sOper1 = _oper1.getSelection();
        String sVal1 = _val1.getText();
        String sRightParen1 = _rightparen1.getSelection();
        String sAndOr2 = _andor2.getSelection();
        String sLeftParen2 = _leftparen2.getSelection();
        String sAttr2 = _attr2.getSelection();
        String sOper2 = _oper2.getSelection();
        String sVal2 = _val2.getText();
        String sRightParen2 = _rightparen2.getSelection();

        /////////////// Critere 0
        
        // Validation

        if (0<sAttr0.length() && 0<sOper0.length() && 0<sVal0.length())
        {
            // Example: "(" + "Cost" + ">=" + "10" + ")" gives "(Cost>=10)"; parentheses are taken
            // as chosen, with no check that they balance.
            result = sLeftParen0+sAttr0+
                     sOper0+
                     sVal0+
                     sRightParen0;

            /////////////// Critere 1
            // un critere 1 seulement si connecteur cohérent
            // + attribut renseigné
            // + opérateur renseigné
            // + valeur renseignée
            
            if ((sAndOr1.equals("AND") || sAndOr1.equals("OR"))
                && 0<sAttr1.length() && 0<sOper1.length() && 0<sVal1.length())
            {
                // Row 1 is read only when row 0 was valid, and row 2 only when row 1 was, so a gap
                // stops the chain; e.g. "(Cost>=10)" + " AND " + " Status==1 " gives "(Cost>=10)
                // AND  Status==1 ".
                result += " "+sAndOr1+" "+
                          sLeftParen1+sAttr1+
                          sOper1+
                          sVal1+
                          sRightParen1;

            
                /////////////// Critere 2
                // un critere 2 seulement si connecteur cohérent
                // + attribut renseigné
                // + opérateur renseigné
                // + valeur renseignée
                
                if ((sAndOr2.equals("AND") || sAndOr2.equals("OR"))
                    && 0<sAttr2.length() && 0<sOper2.length() && 0<sVal2.length())
                {
                    result += " "+sAndOr2+" "+
                              sLeftParen2+sAttr2+
                              sOper2+
                              sVal2+
                              sRightParen2;
                }
            }
        }
        
        /////////////// On reinjecte l'ancienne condition devant
        
        if (null!=sOldCondition &&
            0<sOldCondition.trim().length())
        {
            // With a non-blank old condition, new rows are appended only through a row 0 connector
            // of AND or OR; e.g. old "A==1", OR, new "B==2" gives "A==1 OR B==2".
            if ((sAndOr0.equals("AND") || sAndOr0.equals("OR")) &&
                0<result.length())
            {
                result=sOldCondition+" "+
                       sAndOr0+" "+
                       result;
            }
            else
            {
                // Without a valid connector or new criteria, the old condition is kept and the new
                // rows are dropped; with a blank old condition, the new rows are returned alone
                // and row 0's connector is ignored.
                result=sOldCondition;
            }
        }
        
        // resultat
        return result;
        
    }

     

    /*
     * Donne le process associe a l'objet 
     */
    private ENOVIDataObject getProcessObject(ENOVIDataObject object)
    {
        // On teste si on a un objet
        if (null==object ||
            null == object.getWebType()) return null;
        
        // Stays null when the object is neither a process nor linked to one.
        ENOVIDataObject result=null;
     
        final String noun = object.getWebType().getNoun();
        
        // A process object is returned as itself; any other object is looked up through its
        // Process relation.
        if (noun.equals("WFD_Process") || noun.equals("WFProcess"))
            result = object;
       
        else 
        {
            ENOVIDataObject[] wfprocess = object.getRelatedObjects("Process");
            if (null!=wfprocess &&
                0<wfprocess.length)
            {
                // Only the first related process is used, even if the relation returns several.
                if (null!=wfprocess[0])
                    result = wfprocess[0];
            }
        }
        return result;

    }
    
    /*
     * Recupere les attributs associes aux objets presents
     */
    private String[] getTrimmedAttrList(String[] list)
    {
        // Turns raw "%"-separated entries into plain attribute names for the combos, returning
        // what was collected even after an error.
        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "WFSetConditionController::getTrimmedAttrList");
        Vector attrVector = new Vector();
        // Returns null for a null or empty list or a missing session, which onDocumentChanged
        // handles like an empty list.
        if (null == list || 0 >= list.length || null == _session)
        {
            trace.println("Session is null");
            return null;
        }
        try
        {
            // Recuperation des attributs des objets
            
            String file = CATUtilities.searchFile (  _session.getEnv().getValue( "CATInstallPath", null ),
                                                   "/docs/javacommon/WFBTAttributes.xml");
            // The return in the finally block replaces this return, but attrVector is still empty
            // here, so the caller gets an empty array either way.
            if (null==file) 
            {
                trace.println("Couldn't get Attribute File");
                return new String[0];
            }

            // Lecture du fichier XML

            SimpleXmlNode xmlNode = SimpleXmlNode.createNode(file);
            if (null==xmlNode) 
            {
                trace.println("Couldn't get xmlNode");
                return new String[0];
            }

            // All object type definitions are read from the Objects child of the file's root node.
            SimpleXmlNode childNode = xmlNode.getChildNode("Objects");
            if (null==childNode) 
            {
                trace.println("Couldn't get childNode");
                return new String[0];
            }

            // Construit la liste des attributs :
            // - les attributs simples sont gardes tels quels
            // - les attributs de type Object sont remplaces par les attributs
            //   du type declare dans le fichier XML, prefixes par leur nom

            StringTokenizer st;
            String attrType;
            String attrName;
            String delim = "%";
            int i = 0;
            String attrStr;
            
            // Entries are "type%name" or "Object%name%type"; nextToken throws when a token is
            // missing, which ends the loop through the catch block.
            for (i = 0; i < list.length; i++)
            {
                attrStr = list[i];
                trace.println("attrStr  = " + attrStr);
                st = new StringTokenizer(attrStr, delim);
                attrType = st.nextToken();
                trace.println("attrType  = " + attrType);
                attrName = st.nextToken();
                trace.println("attrName  = " + attrName);
                if (null!=attrType &&
                    attrType.equals("Object"))
                {
                    attrType = st.nextToken();
                    trace.println("attrType  = " + attrType);
                    
                    // Recupere l'XML nodes correspondantes
                    // Cherche d'abord par Latetype (cas par defaut)
                    // Si on trouve pas par LateType on regarde par nom
                    
                    Vector nodeVector = childNode.getChildren("Object","LateType",attrType);
                    // The Object type is first matched on the LateType attribute, then on Name if
                    // that finds nothing.
                    if (null==nodeVector ||
                        0>=nodeVector.size())
                        nodeVector = childNode.getChildren("Object","Name",attrType);
                    if (null!=nodeVector &&
                        0<nodeVector.size())
                    {
                        // Only the first matching definition is used.
                        SimpleXmlNode xmlobj = (SimpleXmlNode) nodeVector.elementAt(0);
                        if (null!=xmlobj)
                        {

                            // Recupere la liste des attributs

                            int attrCount = xmlobj.getChildCount("Attributes");
                             trace.println("attrCount  = " + attrCount);
                            if (0 < attrCount)
                            {
                                SimpleXmlNode attributes = xmlobj.getChildNode("Attributes");
                                if (null!=attributes)
                                {

                                    // Ajoute la liste des attributs au tableau final

                                    Vector xmlattrlist = attributes.getChildren("Attribute");
                                    int attrListCnt = attributes.getChildCount("Attribute");
                                    for (int j = 0; j < attrListCnt; j++)
                                    {
                                        SimpleXmlNode xmlattr = (SimpleXmlNode) xmlattrlist.elementAt(j);
                                        if (null!=xmlattr)
                                        {
                                            String objattrname = xmlattr.getAttr("Id", null);
                                            trace.println("objAttrName = " + objattrname);
                                           // Expanded names are the prefix joined to each Id with
                                           // no separator, e.g. prefix "Owner" and Id "Name" give
                                           // "OwnerName".
                                           attrVector.addElement(attrName+objattrname);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } 
                else
                {
                   // Non-Object entries keep only their name; the type token is dropped.
                   attrVector.addElement(attrName);
                }
            }

        }
        catch (Exception e)
        {
            trace.printError(e);
        }
        finally
        {
            // Renvoie toujours les attributs collectes, meme en cas d'erreur
            trace.endMethod();
            // Because the finally block returns, any exception is dropped and the entries gathered
            // before it are still returned.
            String[] result = new String[attrVector.size()];
            attrVector.copyInto(result);
            return result;
        }
    }
    
    // Chaine tracee

    String TRACE_NAME;
    
    // Champ contenant la condition d'origine

    public CATTextField _condition;
    
    // Fichier de messages
    
    private static final String MSG_FILE = "wfSetCondition";
    
    // Connecteurs
    public CATComboBox _andor0;
    /**
     * Each connector combo holds the blank, AND and OR labels loaded in onDocumentChanged.
     */
    public CATComboBox _andor1;
    public CATComboBox _andor2;
    
    // Criteres
    public CATComboBox _leftparen0;
    public CATComboBox _leftparen1;
    public CATComboBox _leftparen2;
    public CATComboBox _rightparen0;
    public CATComboBox _rightparen1;
    public CATComboBox _rightparen2;
    /**
     * Operator combos hold the six comparison strings set in the constructor.
     */
    public CATComboBox _oper0;
    public CATComboBox _oper1;
    public CATComboBox _oper2;
    public CATTextField _val0;
    public CATTextField _val1;
    public CATTextField _val2;
    /**
     * Attribute combos are filled from _aAttrList, or with one empty entry when it is null or
     * empty.
     */
    public CATComboBox _attr0;
    public CATComboBox _attr1;
    public CATComboBox _attr2;
    
    // Listes proposees dans les combos

    private String[] _aConnectors = new String[3];
    /**
     * Both parenthesis arrays have two entries, a blank and the parenthesis, set in the
     * constructor.
     */
    private String[] _aLParens = new String[2];
    private String[] _aRParens = new String[2];
    private String[] _aOperators = new String[6];
    /**
     * Holds the expanded attribute names and is kept across calls to onDocumentChanged.
     */
    private String[] _aAttrList;
    
    // Valeur condition
    private String _conditionValue;
    
}
