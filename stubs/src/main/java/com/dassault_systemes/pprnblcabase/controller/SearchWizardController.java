// Stand-in for the portal's controllers: the search wizard, which searches the object server and runs a command on the chosen result.
package com.dassault_systemes.pprnblcabase.controller;

import com.dassault_systemes.catjdialog.CATComboBox;
import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATDialogBox;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.catjdialog.CATTextField;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;

import standin.Vault;

/**
 * Search wizard. Step 0: OK searches the objects of the search types whose name or id holds
 * the criteria and lists their UUIDs. Step 1: OK runs the command on the chosen result.
 */
public abstract class SearchWizardController extends WizardController
{
    public CATTextField _criteria;
    public CATComboBox _results;
    protected CATDialogBox _dialogBox;
    protected ENOVIDataObject _dataObj;
    private ENOVIDataObject[] _found = new ENOVIDataObject[0];

    protected abstract String[] getSearchTypes();

    protected abstract boolean canMultiSelectResults();

    public abstract void runCommand(ENOVIDataObject[] iSelected);

    protected void init(CATDialog iDialog, CATNotification iNotification, Object iData)
    {
        super.init(iDialog, iNotification, iData);
        _dataObj = getDataObject(_document);
        _dialogBox = (CATDialogBox) iDialog;
    }

    public void onCreate(CATDialog iDialog, CATNotification iNotification, Object iData)
    {
        super.onCreate(iDialog, iNotification, iData);
        setStep(0);
    }

    public void onOk(CATDialog iDialog, CATNotification iNotification, Object iData)
    {
        if (0 == _step)
        {
            _found = Vault.current().search(getSearchTypes(), _criteria.getText());
            String[] uuids = new String[_found.length];
            for (int i = 0; i < _found.length; i++)
                uuids[i] = _found[i].getObjectUUID();
            _results.setItems(uuids);
            setStep(1);
        }
        else
        {
            int index = _results.getSelectionIndex();
            runCommand(canMultiSelectResults() ? _found
                    : (-1 == index ? new ENOVIDataObject[0] : new ENOVIDataObject[] {_found[index]}));
        }
    }

    protected void internalSetDialogBoxButtons(int iStep)
    {
        _dialogBox.setOKTitle(0 == iStep ? "Search" : "OK");
        _dialogBox.setAPPLYTitle(0 == iStep ? "Count" : "Criteria");
    }
}
