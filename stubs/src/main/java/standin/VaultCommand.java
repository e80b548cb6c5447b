// Stand-in for the object server: its commands, run on the store; each logs its name, parameters and outcome.
package standin;

import com.dassault_systemes.catjsystem.CATUtilities;
import com.dassault_systemes.enovworkflow.ewf0graphutil.TemplateReader;
import com.dassault_systemes.enovworkflow.ewf0graphutil.objects.WFProcess;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.SimpleXmlNode;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Server command. Its parameters go in by name; "object" is the object it works on, and is
 * given back as the result "object".
 */
public class VaultCommand implements ENOVIClientCommand
{
    private static final String[] NAMES = {"UpdateAttrCmd", "WFGetConditionAttributesCmd",
        "WFCreateApplicationCmd", "WFAddApplicationParameterCmd", "WFSetApplicationCmd", "GetApplicationParametersCmd",
        "ParameterBindCmd", "WFCreateRelevantDataCmd", "WFAddActivityInputCmd", "WFAddActivityOutputCmd",
        "WFCreateTransitionCmd", "GetRscContextStrings", "WFLUtil_GetRoleList", "WFLUtil_GetOrganizationList",
        "WFCreateParticipantCmd", "WFSetPerformerCmd", "WFSetProcessResponsibleCmd", "WFGetExpressionsCmd",
        "WFCopyFromTemplateCmd"};

    private String _name;
    private ENOVILogonToken _token;
    private Hashtable _parameters = new Hashtable();
    private Hashtable _results = new Hashtable();
    private Vector _messages = new Vector();

    private VaultCommand(String iName, ENOVILogonToken iToken)
    {
        _name = iName;
        _token = iToken;
    }

    /** The command of that name, or null for a null or unknown name. */
    public static ENOVIClientCommand create(String iName, ENOVILogonToken iToken)
    {
        return Arrays.asList(NAMES).contains(iName) ? new VaultCommand(iName, iToken) : null;
    }

    public void setParameter(String iName, Object iValue)
    {
        if (null != iValue)
            _parameters.put(iName, iValue);
    }

    public void setParameter(String iName, Object iValue, boolean iByReference)
    {
        setParameter(iName, iValue);
    }

    public void setUUIDParameter(String iName, String iUUID)
    {
        setParameter(iName, null == iUUID ? null : Vault.current().getObject(iUUID));
    }

    public boolean execute()
    {
        boolean ok;
        try
        {
            ok = null == _token ? fail("Not logged on") : run();
        }
        catch (RuntimeException e)
        {
            ok = fail(e.toString());
        }
        Portal.current().log("command " + _name + " " + new TreeMap(_parameters) + " -> " + ok);
        return ok;
    }

    public String[] getStringResults(String iName)
    {
        return (String[]) _results.get(iName);
    }

    public ENOVIDataObject getObjectResult(String iName)
    {
        return (ENOVIDataObject) _results.get(iName);
    }

    public Vector getMessages()
    {
        return _messages;
    }

    private boolean run()
    {
        Vault vault = Vault.current();
        VaultObject object = (VaultObject) _parameters.get("object");
        if ("WFLUtil_GetRoleList".equals(_name))
            return result("RoleNames", values(vault.find("RscRole"), "V_id"));
        if ("WFLUtil_GetOrganizationList".equals(_name))
            return result("OrgIDs", values(vault.find("RscOrganization"), "V_id"));
        if ("GetRscContextStrings".equals(_name))
            return getContexts(vault);
        if (null == object)
            return fail("No object to work on");
        _results.put("object", object);
        if ("UpdateAttrCmd".equals(_name))
            return update(object);
        if ("WFSetApplicationCmd".equals(_name) || "WFSetProcessResponsibleCmd".equals(_name))
        {
            boolean application = "WFSetApplicationCmd".equals(_name);
            object.setAttr(application ? "V_application" : "V_responsible", string(application ? "Application" : "Responsible"));
            return true;
        }
        if ("WFGetConditionAttributesCmd".equals(_name))
            return getConditionAttributes(object);
        if ("WFCreateApplicationCmd".equals(_name))
            return null != create(object, "Applications", "Process", "Id", new String[] {"V_name", "Id", "V_type", "Type"});
        if ("WFAddApplicationParameterCmd".equals(_name))
            return null != create((VaultObject) _parameters.get("application"), "Parameters", "Application", "Name",
                    new String[] {"V_name", "Name", "V_type", "Type", "V_mode", "Mode"});
        if ("GetApplicationParametersCmd".equals(_name))
            return getApplicationParameters(object);
        if ("ParameterBindCmd".equals(_name))
            return null != create(object, "Bindings", "Activity", "Parameter",
                    new String[] {"V_parameter", "Parameter", "V_input", "Input", "V_mode", "MODE"});
        if ("WFCreateRelevantDataCmd".equals(_name))
            return null != create(object, "RelevantData", "Process", "Name",
                    new String[] {"V_name", "Name", "V_type", "Type", "V_value", "Value"});
        if ("WFAddActivityInputCmd".equals(_name) || "WFAddActivityOutputCmd".equals(_name))
            return addInputOutput(object, "WFAddActivityInputCmd".equals(_name) ? "ActivityInput" : "ActivityOutput");
        if ("WFCreateTransitionCmd".equals(_name))
            return null != create(object, "Transitions", "Process", null,
                    new String[] {"V_from", "From", "V_to", "To", "V_type", "Type", "V_condition", "Condition"});
        if ("WFCreateParticipantCmd".equals(_name))
            return createParty(object, "Participants", "Process");
        if ("WFSetPerformerCmd".equals(_name))
        {
            object.unrelate("Performer");
            return createParty(object, "Performer", "Activity");
        }
        if ("WFGetExpressionsCmd".equals(_name))
            return getExpressions(object);
        return copyFromTemplate(vault, object);
    }

    private boolean fail(String iMessage)
    {
        _messages.addElement(iMessage);
        return false;
    }

    private boolean result(String iName, String[] iValues)
    {
        _results.put(iName, iValues);
        return true;
    }

    private String string(String iName)
    {
        Object value = _parameters.get(iName);
        return value instanceof String ? (String) value : null;
    }

    private static String[] values(Vector iObjects, String iAttr)
    {
        String[] values = new String[iObjects.size()];
        for (int i = 0; i < values.length; i++)
            values[i] = ((VaultObject) iObjects.elementAt(i)).getAttrString(iAttr);
        return values;
    }

    /** Sets each parameter but the object as an attribute. */
    private boolean update(VaultObject iObject)
    {
        Enumeration names = _parameters.keys();
        while (names.hasMoreElements())
        {
            String name = (String) names.nextElement();
            if (!"object".equals(name))
                iObject.setAttr(name, string(name));
        }
        return true;
    }

    /** A new object under the parent with the attributes of the pairs (attribute, parameter); it fails when the required parameter is empty. */
    private VaultObject create(VaultObject iParent, String iRelationship, String iBack, String iRequired, String[] iPairs)
    {
        if (null != iRequired && (null == string(iRequired) || 0 == string(iRequired).trim().length()))
        {
            fail(iRequired + " is empty");
            return null;
        }
        if (null == iParent)
        {
            fail("No object to create under");
            return null;
        }
        VaultObject created = Vault.current().create(iParent, iRelationship, iBack);
        for (int i = 0; i < iPairs.length; i += 2)
            created.setAttr(iPairs[i], string(iPairs[i + 1]));
        return created;
    }

    /** A participant or performer: Id, Name and Type as V_resourceName, V_name and V_type, the other parameters kept as they are. */
    private boolean createParty(VaultObject iObject, String iRelationship, String iBack)
    {
        VaultObject party = create(iObject, iRelationship, iBack, "Id",
                new String[] {"V_resourceName", "Id", "V_name", "Name", "V_type", "Type"});
        if (null == party)
            return false;
        Enumeration names = _parameters.keys();
        while (names.hasMoreElements())
        {
            String name = (String) names.nextElement();
            if (!Arrays.asList(new String[] {"object", "Id", "Name", "Type"}).contains(name))
                party.setAttr(name, string(name));
        }
        return true;
    }

    /** Each relevant data of the process as Type%Name, or Object%Name%LateType for an Object late type of WFBTAttributes.xml. */
    private boolean getConditionAttributes(VaultObject iProcess)
    {
        SimpleXmlNode root = SimpleXmlNode.createNode(CATUtilities.searchFile(
                Portal.current().getSession().getEnv().getValue("CATInstallPath", null), "/docs/javacommon/WFBTAttributes.xml"));
        SimpleXmlNode objects = null == root ? null : root.getChildNode("Objects");
        ENOVIDataObject[] data = iProcess.getRelatedObjects("RelevantData");
        String[] list = new String[data.length];
        for (int i = 0; i < data.length; i++)
        {
            String type = data[i].getAttrString("V_type");
            String name = data[i].getAttrString("V_name");
            boolean object = null != objects && !objects.getChildren("Object", "LateType", type).isEmpty();
            list[i] = object ? "Object%" + name + "%" + type : type + "%" + name;
        }
        return result("Attrlist", list);
    }

    /** The names of the parameters of that MODE of the application named by the activity. */
    private boolean getApplicationParameters(VaultObject iActivity)
    {
        Vector names = new Vector();
        ENOVIDataObject[] process = iActivity.getRelatedObjects("Process");
        ENOVIDataObject[] applications = 0 == process.length ? process : process[0].getRelatedObjects("Applications");
        for (int i = 0; i < applications.length; i++)
        {
            Object application = iActivity.getAttrValue("V_application");
            if (null == application || !application.equals(applications[i].getAttrValue("V_name")))
                continue;
            ENOVIDataObject[] parameters = applications[i].getRelatedObjects("Parameters");
            for (int j = 0; j < parameters.length; j++)
            {
                if (_parameters.get("MODE").equals(parameters[j].getAttrValue("V_mode")))
                    names.addElement(parameters[j]);
            }
        }
        return result("ApplicationParams", values(names, "V_name"));
    }

    /** Relates the process's relevant data of that Name to the activity. */
    private boolean addInputOutput(VaultObject iActivity, String iRelationship)
    {
        ENOVIDataObject[] process = iActivity.getRelatedObjects("Process");
        ENOVIDataObject[] data = 0 == process.length ? process : process[0].getRelatedObjects("RelevantData");
        for (int i = 0; i < data.length; i++)
        {
            if (_parameters.get("Name").equals(data[i].getAttrValue("V_name")))
            {
                iActivity.relate(iRelationship, (VaultObject) data[i]);
                return true;
            }
        }
        return fail("No relevant data " + _parameters.get("Name"));
    }

    /** The contexts, of the Person (a V_id) and the Project when they are given. */
    private boolean getContexts(Vault iVault)
    {
        Vector contexts = iVault.find("RscContext");
        if (null != string("Person"))
        {
            contexts = new Vector();
            Vector persons = iVault.find("RscPerson");
            for (int i = 0; i < persons.size(); i++)
            {
                VaultObject person = (VaultObject) persons.elementAt(i);
                if (string("Person").equals(person.getAttrString("V_id")))
                    contexts.addAll(Arrays.asList(person.getRelatedObjects("Contexts")));
            }
        }
        for (int i = contexts.size() - 1; i >= 0 && null != string("Project"); i--)
        {
            if (!string("Project").equals(((VaultObject) contexts.elementAt(i)).getAttrString("V_project")))
                contexts.removeElementAt(i);
        }
        String[] uuids = new String[contexts.size()];
        for (int i = 0; i < uuids.length; i++)
            uuids[i] = ((VaultObject) contexts.elementAt(i)).getObjectUUID();
        result("UUIDs", uuids);
        result("projectIDs", values(contexts, "V_project"));
        result("orgIDs", values(contexts, "V_org"));
        return result("roleIDs", values(contexts, "V_role"));
    }

    /** The names of the process's EXPRESSION participants. */
    private boolean getExpressions(VaultObject iProcess)
    {
        Vector expressions = new Vector();
        ENOVIDataObject[] participants = iProcess.getRelatedObjects("Participants");
        for (int i = 0; i < participants.length; i++)
        {
            if ("EXPRESSION".equals(participants[i].getAttrValue("V_type")))
                expressions.addElement(participants[i]);
        }
        return result("AttrList", values(expressions, "V_name"));
    }

    /** Gives the object the activities and transitions of the first process of the template's document. */
    private boolean copyFromTemplate(Vault iVault, VaultObject iObject)
    {
        VaultObject template = (VaultObject) _parameters.get("template");
        if (null == template || null == template.getDocument())
            return fail("No template document");
        WFProcess process = null;
        try
        {
            InputStream stream = new FileInputStream(template.getDocument());
            try
            {
                TemplateReader reader = new TemplateReader(stream);
                process = null == reader.getPackage() ? null : reader.getPackage().getProcess(0);
            }
            finally
            {
                stream.close();
            }
        }
        catch (IOException e)
        {
            return fail(e.toString());
        }
        if (null == process)
            return fail("No process in the template");
        Vector activities = process.getActivities();
        for (int i = 0; i < activities.size(); i++)
        {
            SimpleXmlNode activity = (SimpleXmlNode) activities.elementAt(i);
            VaultObject created = iVault.create(iObject, "Activities", "Process");
            created.setAttr("V_name", activity.getAttr("Name", null));
            created.setAttr("V_type", activity.getAttr("Type", null));
        }
        Vector transitions = process.getTransitions();
        for (int i = 0; i < transitions.size(); i++)
        {
            SimpleXmlNode transition = (SimpleXmlNode) transitions.elementAt(i);
            VaultObject created = iVault.create(iObject, "Transitions", "Process");
            created.setAttr("V_from", transition.getAttr("From", null));
            created.setAttr("V_to", transition.getAttr("To", null));
            created.setAttr("V_type", transition.getAttr("Type", null));
            created.setAttr("V_condition", transition.getAttr("Condition", null));
        }
        return true;
    }
}
