/*
 * Drives a deactivation wizard that returns a license through a short-code exchange. When the
 * short-code file exists, the panels run in order: key entry, request processing, then
 * confirmation; otherwise only a panel saying the file is missing is shown. nextPressed checks the
 * key against the stored activation ID before it generates the request code. On the processing
 * panel it passes the response to the short-code controller, which reports back through
 * setConfirmation, and a non-null confirmation presses Next again so the wizard moves on.
 */
package com.bradania.licensing.ui.wizard;

import com.bradania.licensing.LicensePropertyManager;
import com.bradania.licensing.ui.dialog.CancelRegistrationConfirmationDialog;
import com.bradania.licensing.ui.dialog.ErrorDialog;
import com.bradania.licensing.ui.dialog.LicenseDialogPropertiesTextReader;
import com.bradania.licensing.util.ConfirmationBuilder;
import com.bradania.licensing.util.LicenseControllerFactory;
import com.bradania.licensing.util.ShortCodeASRController;
import com.bradania.ui.EPUI;
import com.bradania.ui.wizard.EPSequentialWizardStateController;
import com.bradania.ui.wizard.EPWizardController;
import com.bradania.ui.wizard.EPWizardStateController;

import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.ImageIcon;
import javax.swing.JDialog;

public class EPManualReturnWizardController extends EPWizardController {
	private EPSequentialWizardStateController stateController;

	private ProcessDeactivationRequestPanel processASRPanel;

	private ManualReturnConfirmationPanel confirmationPanel;
	
	private ManualActivationNoASRFilePanel noASRFilePanel;

	private DeactivationOrRepairKeyPanel deactivationKeyPanel;

	private String confirmation;
	
	/**
	 * Created when the field is initialized and shared by the request, process and cancel calls
	 * below.
	 */
	private ShortCodeASRController controller = 
	LicenseControllerFactory.getShortCodeASRController(); 
	
	public EPManualReturnWizardController(){
		super(LicensePropertyManager.getInstance().getProductProperties().getFrame());
		// Fills in the key panel with the stored activation ID when one exists;
		// deactivationKeyPanel must be non-null at this point.
		if (LicensePropertyManager.getInstance().getLicenseProperties().getActivationID() != null){
			deactivationKeyPanel.setActivationID(LicensePropertyManager.getInstance().
					getLicenseProperties().getActivationID());
		}
	}
	
	/**
	 * A non-null value presses Next in code. That call re-enters nextPressed on the processing
	 * panel and takes the branch that shows the confirmation.
	 */
	public void setConfirmation(String confirmation){
		this.confirmation = confirmation;
		if (confirmation != null){
			wizard.getNextButton().doClick();
		}
	}

	public JDialog getWizard() {
		return wizard;
	}
	
	public boolean nextPressed() {	
		boolean ok = false;
		// On the key panel, the key is checked against the stored activation ID. Only a valid key
		// generates the short-code request and disables Back and Cancel.
		if (stateController.getCurrentPanel().equals(deactivationKeyPanel)) {
			String key = deactivationKeyPanel.getKey();
			if (ConfirmationBuilder.isDeactivationOrRepairKeyValid(key, 
					LicensePropertyManager.getInstance().getLicenseProperties().getActivationID())){
				String shortCode = controller.getShortCodeASRReturnRequest();	
				processASRPanel.setASRValue(shortCode);
				ok = true;
				wizard.setBackButtonEnabled(false);		
				wizard.setCancelButtonEnabled(false);
			}
			else {
				new ErrorDialog(getWizard(),LicenseDialogPropertiesTextReader.getInstance().getTitle(
						LicenseDialogPropertiesTextReader.INVALID_KEY),
						LicenseDialogPropertiesTextReader.getInstance().getText(
						LicenseDialogPropertiesTextReader.INVALID_KEY));
			}
		} else if (stateController.getCurrentPanel().equals(processASRPanel)) {
			// With no confirmation yet, the response and request codes go to the controller and ok
			// stays false. The wizard stays where it is until setConfirmation presses Next.
			if (confirmation == null){
				controller.processShortCodeASRReturn(processASRPanel.getShortCodeResponse(), 
						processASRPanel.getShortCodeRequest(), this);
			}
			else {
				confirmationPanel.setConfirmationValue(confirmation);
				wizard.setBackButtonEnabled(false);		
				wizard.setCancelButtonEnabled(false);
				ok = true;
			}
		}
		else {
			// Any other panel, including the confirmation and missing-file panels, advances only
			// once a confirmation exists.
			ok = (confirmation != null);
		}
		return ok;
	}

	public boolean finishedPressed() {
		return true;
	}
	
	public void backPressed() {		
	}

	/**
	 * Cancel is refused on the processing and confirmation panels. On other panels the user
	 * confirms in a dialog. The short-code return is cancelled on the controller whatever the
	 * answer, and the answer becomes the wizard's canceled flag.
	 */
	public boolean cancelPressed() {
		if (!stateController.getCurrentPanel().equals(processASRPanel) &&
				!stateController.getCurrentPanel().equals(confirmationPanel)) {
			String title = WizardPropertiesTextReader.getInstance().getTitle(
					WizardPropertiesTextReader.CANCEL_MANUAL_DEACTIVATION_CONFIRMATION);
			String[] text = WizardPropertiesTextReader.getInstance().getText(
					WizardPropertiesTextReader.CANCEL_MANUAL_DEACTIVATION_CONFIRMATION);

			CancelRegistrationConfirmationDialog dialog = new CancelRegistrationConfirmationDialog(
					parent, title, text);
			super.canceled = dialog.canContinue();				
			controller.cancelShortCodeASRReturn();
			return super.canceled;
		} else {
			return false;
		}
	}

	protected ImageIcon getImage() {
		String imageName = LicensePropertyManager.getInstance().getWizardImageName();
		// Falls back to a bundled image when no wizard image name is configured.
		if (imageName == null){
			imageName = "common/jpg/globalbudget.jpg";
		}
		return new ImageIcon(EPUI.getImage(imageName));
	}

	protected String getTitle() {
		return "License Deactivation Wizard";
	}

	protected Dimension getSize() {

		return new Dimension(710, 500);

	}

	protected void createWizardPanels() {		
		deactivationKeyPanel = new DeactivationOrRepairKeyPanel(true);
		processASRPanel = new ProcessDeactivationRequestPanel();
		// Back and Cancel are disabled whenever the processing panel appears, which matches
		// cancelPressed refusing to cancel there.
		processASRPanel.getPanel().addComponentListener(new ComponentAdapter(){
			public void componentShown(final ComponentEvent event){
				wizard.setBackButtonEnabled(false);		
				wizard.setCancelButtonEnabled(false);
			}
		});
		
		confirmationPanel = new ManualReturnConfirmationPanel();
		confirmationPanel.getPanel().addComponentListener(new ComponentAdapter(){
			public void componentShown(final ComponentEvent event){
				wizard.setBackButtonEnabled(false);
			}
		});
		// false selects the Deactivation wording.
		noASRFilePanel = new ManualActivationNoASRFilePanel(false);
	}

	protected EPWizardStateController getWizardStateController() {
		return stateController;
	}
	
	/**
	 * Panel order depends on whether the short-code file exists. createWizardPanels must already
	 * have run, or null panels would be added.
	 */
	protected void createWizardStateController() {
		stateController = new EPSequentialWizardStateController();
		
		if (LicensePropertyManager.getInstance().getProductProperties().doesShortCodeASRFileExist()){
			stateController.addWizardPanel(deactivationKeyPanel);
			stateController.addWizardPanel(processASRPanel);
			stateController.addWizardPanel(confirmationPanel);
		}
		else {
			stateController.addWizardPanel(noASRFilePanel);
		}
	}
}
