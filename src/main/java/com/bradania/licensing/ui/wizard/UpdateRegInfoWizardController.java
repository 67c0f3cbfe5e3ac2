/*
 * Drives a two-step Swing wizard in which a registered user reviews and updates contact details: a
 * personal-information panel followed by an address panel, both held by an
 * EPSequentialWizardStateController. The constructor disables the email, first-name and last-name
 * fields whose stored values are non-blank, then prefills both panels from the stored user info.
 * When Next leaves the personal panel with a valid name, the address panel is rebuilt using the
 * personal panel's international flag. Finish runs each panel's populate step, checks the phone
 * number and, only if it passes, sends the update through the factory-supplied contact controller.
 */
package com.bradania.licensing.ui.wizard;

import com.bradania.licensing.LicensePropertyManager;
import com.bradania.licensing.ui.dialog.ErrorDialog;
import com.bradania.licensing.ui.dialog.LicenseDialogPropertiesTextReader;
import com.bradania.licensing.util.LicenseControllerFactory;
import com.bradania.ui.EPUI;
import com.bradania.ui.wizard.EPSequentialWizardStateController;
import com.bradania.ui.wizard.EPWizardController;
import com.bradania.ui.wizard.EPWizardStateController;

import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JDialog;

public class UpdateRegInfoWizardController extends EPWizardController
{
    /**
     * This controller determines how traverse between the different wizard
     * panels.
     */
    private EPSequentialWizardStateController stateController;

    /**
     * Panel to ask personal information.
     */
    private PersonalInfoPanel personalInfoPanel;

    /**
     * Panel to address information.
     */
    private AddressPanel addressPanel;

    /**
     * Constructor.
     */
    public UpdateRegInfoWizardController()
    {
        // The lines below dereference personalInfoPanel and addressPanel right after super
        // returns, so both must already be set by then; createWizardPanels is the only method here
        // that builds personalInfoPanel.
        super(LicensePropertyManager.getInstance().getProductProperties().getFrame());
        if (LicensePropertyManager.getInstance().getUserInfo() != null)
        {
            // A field is disabled only when its stored value is non-null and not blank after
            // trimming, so an email of "  " leaves the email field editable.
            if (LicensePropertyManager.getInstance().getUserInfo().getEmailAddress() != null &&
                !LicensePropertyManager.getInstance().getUserInfo().getEmailAddress().trim().equals(""))
            {
                personalInfoPanel.disableEmail();
            }
            if (LicensePropertyManager.getInstance().getUserInfo().getFirstName() != null &&
                !LicensePropertyManager.getInstance().getUserInfo().getFirstName().trim().equals(""))
            {
                personalInfoPanel.disableFirstName();
            }
            if (LicensePropertyManager.getInstance().getUserInfo().getLastName() != null &&
                !LicensePropertyManager.getInstance().getUserInfo().getLastName().trim().equals(""))
            {
                personalInfoPanel.disableLastName();
            }
        }
        // Prefill runs even when getUserInfo returns null, in which case both panels receive null.
        personalInfoPanel.setRegisteredUserInformation(LicensePropertyManager.getInstance().getUserInfo());
        addressPanel.setRegisteredUserInformation(LicensePropertyManager.getInstance().getUserInfo());
    }

    public JDialog getWizard()
    {
        return wizard;
    }

    public boolean nextPressed()
    {
        boolean ok = true;
        // Only Next from the personal panel does any work; from any other panel this returns true
        // without checks.
        if (stateController.getCurrentPanel() == personalInfoPanel)
        {
            if (personalInfoPanel.checkName() == true)
            {
                // The address panel is removed and replaced rather than reconfigured, and the new
                // one is filled from the stored user info, so values typed into the previous
                // address panel are not carried over.
                stateController.removeWizardPanel(addressPanel);
                addressPanel = new AddressPanel(personalInfoPanel.isInternational());
                addressPanel.setRegisteredUserInformation(LicensePropertyManager.getInstance().getUserInfo());
                stateController.addWizardPanel(addressPanel);
            }
            else
            {
                ok = false;
                // A failed name check shows this dialog and makes the method return false.
                new ErrorDialog(wizard, "Invalid Name", new String[]{"Invalid First/Last Name."});
            }
        }
        return ok;
    }

    public boolean finishedPressed()
    {
        boolean valid = false;
        // Both populate calls run before the phone check, so they take effect even when Finish is
        // rejected.
        personalInfoPanel.populateRegisteredUserInformation();
        addressPanel.populateRegisteredUserInformation();
        //Check to make sure phone number is valid.
        if (addressPanel.isPhoneNumberFieldValid() == true)
        {
            LicenseControllerFactory.getUpdateContactInfoController().sendUpdatedContactInformation();
            valid = true;
        }
        else
        {
            // Title and body text for the invalid-phone error are looked up from the dialog text
            // reader under INVALID_PHONE_NUMBER.
            String title = LicenseDialogPropertiesTextReader.getInstance().getTitle(LicenseDialogPropertiesTextReader.INVALID_PHONE_NUMBER);
            String text[] = LicenseDialogPropertiesTextReader.getInstance().getText(LicenseDialogPropertiesTextReader.INVALID_PHONE_NUMBER);
            new ErrorDialog(getWizard(), title, text);
        }
        return valid;
    }

    public void backPressed()
    {
    }

    public boolean cancelPressed()
    {
        // Cancel is always accepted, with no confirmation prompt.
        return true;
    }

    protected ImageIcon getImage()
    {
        String imageName = LicensePropertyManager.getInstance().getWizardImageName();
        // Only a null name falls back to the bundled default image; an empty string is passed to
        // EPUI.getImage unchanged.
        if (imageName == null)
        {
            imageName = "common/jpg/globalbudget.jpg";
        }
        return new ImageIcon(EPUI.getImage(imageName));
    }

    protected String getTitle()
    {
        return "Update Contact Information Wizard";
    }

    protected Dimension getSize()
    {
        // Fixed dialog size of 710 by 580 pixels.
        return new Dimension(710, 580);
    }

    protected void createWizardPanels()
    {
        // The address panel built here with false is later replaced in nextPressed once the
        // personal panel reports its international choice.
        personalInfoPanel = new PersonalInfoPanel(true);
        addressPanel = new AddressPanel(false);
    }

    protected EPWizardStateController getWizardStateController()
    {
        return stateController;
    }

    protected void createWizardStateController()
    {
        // Panels are added personal first, then address; createWizardPanels must have run
        // beforehand, or these adds receive null.
        stateController = new EPSequentialWizardStateController();
        stateController.addWizardPanel(personalInfoPanel);
        stateController.addWizardPanel(addressPanel);
    }
}
