/*
 * Runs a one-page wizard that shows a repair request with the license number and, on Finish,
 * passes the user's short code response to the repair controller. The constructor fills the panel
 * with the stored activation ID and the given request. createWizardPanels creates that panel and
 * createWizardStateController registers it as the only step, so the panel must exist before the
 * state controller is built. Finish succeeds only when the response is accepted and shows an error
 * dialog otherwise. Cancel asks for confirmation and records the answer in the canceled flag.
 */
package com.bradania.licensing.ui.wizard;

import com.bradania.licensing.LicensePropertyManager;
import com.bradania.licensing.ui.dialog.CancelRegistrationConfirmationDialog;
import com.bradania.licensing.ui.dialog.ErrorDialog;
import com.bradania.licensing.ui.dialog.LicenseDialogPropertiesTextReader;
import com.bradania.licensing.util.LicenseControllerFactory;
import com.bradania.ui.EPUI;
import com.bradania.ui.wizard.EPSequentialWizardStateController;
import com.bradania.ui.wizard.EPWizardController;
import com.bradania.ui.wizard.EPWizardStateController;

import java.awt.Dimension;

import javax.swing.ImageIcon;

/**
 * Define Manual Repair Wizard
 */
public class ManualRepairWizardController extends EPWizardController
{
	private RepairPanel repairPanel;
	private EPSequentialWizardStateController stateController;
	
	/**
	 * Constructor
	 */
	public ManualRepairWizardController(String repairRequest)
	{
		super(LicensePropertyManager.getInstance().getProductProperties().getFrame());
		// repairPanel is assigned only in createWizardPanels, so that method must already have run
		// by the time super returns.
		this.repairPanel.setActivationID(LicensePropertyManager.getInstance().getLicenseProperties().getActivationID());
		this.repairPanel.setASRValue(repairRequest);
	}

	public boolean nextPressed()
	{
		// With a single page, Next is simply allowed.
		return true;
	}

	public boolean finishedPressed()
	{
		// The controller's verdict decides the return value; false also triggers the error dialog
		// below.
		boolean ok = LicenseControllerFactory.getRepairController().processRepairShortCodeResponse(repairPanel.getShortCodeResponse());
		
		if (!ok) 
		{
			String title = LicenseDialogPropertiesTextReader.getInstance().getTitle(LicenseDialogPropertiesTextReader.INVALID_REPAIR_SHORT_CODE_RESPONSE);
			
			String[] sText = LicenseDialogPropertiesTextReader.getInstance().getText(LicenseDialogPropertiesTextReader.INVALID_REPAIR_SHORT_CODE_RESPONSE);
			
			// The wizard window owns the dialog, and the method still returns false after it is
			// shown.
			new ErrorDialog(wizard, title, sText);
		}
		
		return ok;
	}

	public void backPressed()
	{

	}

	public boolean cancelPressed()
	{
		String title = WizardPropertiesTextReader.getInstance().getTitle(WizardPropertiesTextReader.CANCEL_MANUAL_REPAIR_CONFIRMATION);
		String[] text = WizardPropertiesTextReader.getInstance().getText(WizardPropertiesTextReader.CANCEL_MANUAL_REPAIR_CONFIRMATION);
		CancelRegistrationConfirmationDialog dialog = new CancelRegistrationConfirmationDialog(parent, title, text);
		// The answer is read twice, once for the canceled flag and once for the return value.
		super.canceled = dialog.canContinue();
		return dialog.canContinue();
	}

	protected ImageIcon getImage()
	{
		String imageName = LicensePropertyManager.getInstance().getWizardImageName();
		if (imageName == null)
		{
			// Fallback image used when no wizard image name is configured.
			imageName = "common/jpg/globalbudget.jpg";
		}
		return(new ImageIcon(EPUI.getImage(imageName)));
	}

	protected String getTitle()
	{
		return("License Activation Repair Wizard");
	}

	protected Dimension getSize()
	{
		return(new Dimension(725, 550));
	}

	protected void createWizardPanels()
	{
		this.repairPanel = new RepairPanel(  );
	}

	protected EPWizardStateController getWizardStateController()
	{
		return this.stateController;
	}

	protected void createWizardStateController()
	{
		this.stateController = new EPSequentialWizardStateController();
		// repairPanel must be non-null here, so createWizardPanels has to run before this method.
		this.stateController.addWizardPanel( repairPanel );
	}

}
