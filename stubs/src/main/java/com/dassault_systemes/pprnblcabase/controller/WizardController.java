// Stand-in for the portal's controllers: the base of a controller that goes through steps.
package com.dassault_systemes.pprnblcabase.controller;

/**
 * Wizard: the step it is at, and its buttons set at each step.
 */
public abstract class WizardController extends LCABaseDialogController
{
    protected int _step;

    protected void setStep(int iStep)
    {
        _step = iStep;
        internalSetDialogBoxButtons(iStep);
    }

    protected abstract void internalSetDialogBoxButtons(int iStep);
}
