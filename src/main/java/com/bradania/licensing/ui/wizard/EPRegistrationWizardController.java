/*
 * Runs the license activation wizard. It builds the panel sequence step by step as the user
 * presses Next, and writes the typed activation IDs and user details into the
 * LicensePropertyManager singleton. The flow starts at the activation panel. With a server
 * connection it looks up the registration, then shows the personal information and address panels,
 * and ends in a background online activation worker. Without a connection it shows system
 * information, then either the ASR short-code panel or a no-connection panel. The flags
 * activationIDValid and activatingDemo and the field enteredActivationID carry state between
 * steps, Back undoes the stored IDs, and Cancel notifies license listeners.
 */
package com.bradania.licensing.ui.wizard;

import com.bradania.licensing.LicensePropertyManager;
import com.bradania.licensing.LicenseType;
import com.bradania.licensing.activation.ForceReturnInfo;
import com.bradania.licensing.exception.ClientErrorCode;
import com.bradania.licensing.exception.ClientLicenseException;
import com.bradania.licensing.licensingwebservices.ActivationDetails;
import com.bradania.licensing.licensingwebservices.LicensableProduct;
import com.bradania.licensing.licensingwebservices.RegisteredUserInformation;
import com.bradania.licensing.licensingwebservices.SystemInformation;
import com.bradania.licensing.ui.dialog.CancelRegistrationConfirmationDialog;
import com.bradania.licensing.ui.dialog.ErrorDialog;
import com.bradania.licensing.ui.dialog.InvalidActivationIDErrorDialog;
import com.bradania.licensing.ui.dialog.LicenseDialogPropertiesTextReader;
import com.bradania.licensing.ui.dialog.NoMoreDemoDialog;
import com.bradania.licensing.ui.dialog.UnlicensedStateDialog;
import com.bradania.licensing.ui.dialog.WaitingDialog;
import com.bradania.licensing.util.ActivationIDParser;
import com.bradania.licensing.util.ActivationInformationController;
import com.bradania.licensing.util.LicenseControllerFactory;
import com.bradania.licensing.util.ShortCodeASRController;
import com.bradania.licensing.util.SystemInformationHelper;
import com.bradania.ui.EPUI;
import com.bradania.ui.SwingWorker;
import com.bradania.ui.wizard.EPDynamicWizardStateController;
import com.bradania.ui.wizard.EPWizardController;
import com.bradania.ui.wizard.EPWizardStateController;

import java.awt.Dimension;
import java.util.Date;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Panels are created lazily and reused across Back and Next, except AddressPanel and
 * NoConnectionPanel, which are rebuilt each time they are reached, and personalInfoPanel, which
 * Back discards.
 */
public class EPRegistrationWizardController extends EPWizardController {
	/**
	 * Holds the ordered, growing list of panels. Each handler appends the next panel and marks
	 * whether it is the final step, and backPressed removes the current one.
	 */
	private EPDynamicWizardStateController stateController;
	private AddressPanel addressPanel;
	private ActivationPanel activationPanel;
	private PersonalInfoPanel personalInfoPanel;
	private NoConnectionPanel noConnectionPanel;
	private DemoGetActivationIDPanel demoActivationIDPanel;
	private ProcessASRFilePanel processASRPanel;
	private ManualActivationNoASRFilePanel noASRFilePanel;
	/**
	 * Gates gotoNext and decides whether Next on the activation panel starts a registration lookup
	 * or moves on to personal information. This class only ever resets it, to false in
	 * backPressed.
	 */
	private boolean activationIDValid;
	/**
	 * True when the typed activation ID ends in "0". It selects the demo feature and the ID source
	 * in the online activation worker, and decides what cancelPressed clears.
	 */
	private boolean activatingDemo;
	private ShortCodeASRController shortCodeASRcontroller;
	private ActivationInformationController activationInformationController;
	private SystemInformationPanel systemInformationPanel;
	/**
	 * Stays null until Next on the activation panel gets past the force-return early exit.
	 */
	private String enteredActivationID = null;
	/**
	 * Appended to or used as the error dialog text whenever PersonalInfoPanel.checkName fails.
	 */
	private final String INVALID_NAME_MSG = "Fist/Last Name can not contain any of these characters !@#$%^&*()_=+[]{}\\|;:\",<>?/ and numbers 0-9";

	/**
	 * Both controllers are fetched once here, whereas finishedPressed asks the factory for a
	 * ShortCodeASRController again.
	 */
	public EPRegistrationWizardController(JFrame parent) {
		super(parent);
		shortCodeASRcontroller = LicenseControllerFactory.getShortCodeASRController();
		activationInformationController = LicenseControllerFactory.getActivationInformationController();
	}

	public JDialog getWizard() {
		return wizard;
	}

	/**
	 * Only records the flag; the wizard advances when gotoNext is called afterwards.
	 */
	public void setActivationIDValid(boolean activationIDValid) {
		this.activationIDValid = activationIDValid;
	}

	public boolean isActivatingDemo() {
		return activatingDemo;
	}

	/**
	 * Clicks the Next button programmatically so the button's action runs as if the user pressed
	 * it, but does nothing while the ID is still unvalidated.
	 */
	public void gotoNext() {
		if (activationIDValid) {
			wizard.getNextButton().doClick();
		}
	}

	public ActivationPanel getActivationPanel() {
		return activationPanel;
	}

	/**
	 * Clears every panel and restarts at the activation panel, prefilled with the stored
	 * activation ID; the demo flag comes from the last character of that stored ID.
	 */
	private boolean handleNextPressedForLicenseTypeChooserPanel() {
		stateController.removeAllPanels();
		activatingDemo = LicensePropertyManager.getInstance().getLicenseProperties().getActivationID().endsWith("0");
		if (activationPanel == null) {
			activationPanel = new ActivationPanel();
		}
		stateController.addWizardPanel(activationPanel);
		activationPanel.setActivationID(LicensePropertyManager.getInstance().getLicenseProperties().getActivationID());
		stateController.setLastStep(false);
		return true;
	}

	/**
	 * Saves the ID from the demo panel as the demo activation ID and appends a personal
	 * information panel prefilled from the stored user information.
	 */
	private void handleNextPressedForDemoActivationIDPanel() {
		if (personalInfoPanel == null) {
			personalInfoPanel = new PersonalInfoPanel();
		}
		LicensePropertyManager.getInstance().getLicenseProperties().setDemoActivationID(demoActivationIDPanel.getActivationID());
		personalInfoPanel.setRegisteredUserInformation(LicensePropertyManager.getInstance().getUserInfo());
		stateController.addWizardPanel(personalInfoPanel);
		stateController.setLastStep(false);
	}

	/**
	 * Returns true to advance the wizard and false to stay on the activation panel.
	 */
	private boolean handleNextPressedForActivationPanel() {
		// After a force return, a PIN field that is no longer editable means this step was already
		// processed, so Next proceeds without storing anything again.
		if (activationPanel.getForceReturnPerformed() && !activationPanel.getForceReturnPin().isEditable()) {
			return true;
		}
		// activation IDs ending in "0" are treated as demo IDs
		if (activationPanel.getActivationID().endsWith("0")) {
			// A demo that was already activated gets the expired-demo dialog, and a product
			// activated before gets the no-more-demo dialog. Only when neither holds is the ID
			// stored, for example "ABC-1230" as the demo ID while "ABC-1231" goes to the
			// activation ID in the else branch.
			if (LicensePropertyManager.getInstance().getDemoActivated()) {
				new NoMoreDemoDialog(wizard, LicenseDialogPropertiesTextReader.getInstance().getTitle(
						LicenseDialogPropertiesTextReader.EXPIRED_DEMO_LICENSE_N), LicenseDialogPropertiesTextReader
						.getInstance().getText(LicenseDialogPropertiesTextReader.EXPIRED_DEMO_LICENSE_N), null);
				return false;
			} else if (LicensePropertyManager.getInstance().getLicenseProperties().hasBeenActivated()) {
				new NoMoreDemoDialog(wizard, LicenseDialogPropertiesTextReader.getInstance().getTitle(
						LicenseDialogPropertiesTextReader.NO_MORE_DEMO_LICENSE_A), LicenseDialogPropertiesTextReader
						.getInstance().getText(LicenseDialogPropertiesTextReader.NO_MORE_DEMO_LICENSE_A), null);
				return false;
			} else {
				LicensePropertyManager.getInstance().getLicenseProperties().setDemoActivationID(activationPanel.getActivationID());
			}
		}
		else {
			LicensePropertyManager.getInstance().getLicenseProperties().setActivationID(activationPanel.getActivationID());
		}
		// enteredActivationID keeps the ID as typed here; the system information step, the ASR panel and
		// the demo activation worker read it instead of the stored properties.
		activatingDemo = activationPanel.getActivationID().endsWith("0");
		enteredActivationID = activationPanel.getActivationID();
		boolean canContinue = false;
		// With a server connection, the result is the current value of activationIDValid, so the
		// first Next only starts a lookup and the wizard stays put until the flag is set and
		// gotoNext clicks Next again.
		if (LicenseControllerFactory.getServerConnectionController().canConnectToServer()) {
			if (!activationIDValid) {
				// A PIN of exactly 8 characters sends the force-return details (PIN, fulfillment
				// id, computer name) with the lookup; any other length uses the plain lookup.
				if (activationPanel.getForceReturnPin().getText().length() == 8) {
					activationInformationController.getRegistrationInformation(true, this, new ForceReturnInfo(activationPanel.getForceReturnPin().getText(),
							activationPanel.getForceReturnFulfillmentId(), activationPanel.getForceReturnComputerName()));
				} else {
					activationInformationController.getRegistrationInformation(true, this);
				}
			} else {
				// The ID is already validated here: personal information is prefilled from the
				// stored user information, and each field that already holds a non-blank value is
				// locked.
				if (personalInfoPanel == null) {
					personalInfoPanel = new PersonalInfoPanel();
				}
				personalInfoPanel.setRegisteredUserInformation(LicensePropertyManager.getInstance().getUserInfo());
				if ((personalInfoPanel.getEmail() != null) && !personalInfoPanel.getEmail().trim().equals("")) {
					personalInfoPanel.disableEmail();
				}
				// With no email on record, the "user not me" option is hidden.
				if (((personalInfoPanel.getEmail() == null) || personalInfoPanel.getEmail().trim().equals(""))) {
					personalInfoPanel.setUserNotMeVisible(false);
				}
				if ((personalInfoPanel.getFirstName() != null) && !personalInfoPanel.getFirstName().trim().equals("")) {
					personalInfoPanel.disableFirstName();
				}
				if ((personalInfoPanel.getLastName() != null) && !personalInfoPanel.getLastName().trim().equals("")) {
					personalInfoPanel.disableLastName();
				}
				
				stateController.addWizardPanel(personalInfoPanel);
				stateController.setLastStep(false);
			}
			canContinue = activationIDValid;
		} else {
			// Offline, a short-code ASR file leads to a system information panel, which shows the
			// typed ID, OS name and version, product display name, application version and build
			// number.
			if (LicensePropertyManager.getInstance().getProductProperties().doesShortCodeASRFileExist()) {
				if (systemInformationPanel == null) {
					systemInformationPanel = new SystemInformationPanel();
				}
				SystemInformation si = new SystemInformation();
				SystemInformationHelper.populateSystemInformation(si);
				systemInformationPanel.setData(enteredActivationID, si.getOsName(), si.getOsVersion(), LicensePropertyManager
						.getInstance().getProductProperties().getLicensableFeature().getProductDisplayName(),
						LicensePropertyManager.getInstance().getCurrentApplicationBuild().getApplicationVersion(),
						LicensePropertyManager.getInstance().getCurrentApplicationBuild().getBuildNumber());
				stateController.addWizardPanel(systemInformationPanel);
				stateController.setLastStep(false);
				canContinue = true;
			} else {
				// With no ASR file, the manual activation panel ends the wizard as its final step.
				if (noASRFilePanel == null) {
					noASRFilePanel = new ManualActivationNoASRFilePanel(true);
				}
				stateController.addWizardPanel(noASRFilePanel);
				stateController.setLastStep(true);
				canContinue = true;
			}
		}
		return canContinue;
	}

	/**
	 * Both the email and the name checks must pass before the address panel is appended as the
	 * final step.
	 */
	private boolean handleNextPressedForPersonalInfoPanel() {
		boolean canContinue = false;
		if (personalInfoPanel.checkEmailAddress() && personalInfoPanel.checkName()) {
			// Rebuilt on each pass so it matches the current international choice.
			addressPanel = new AddressPanel(personalInfoPanel.isInternational());
			personalInfoPanel.populateRegisteredUserInformation();
			// The address is prefilled from stored user information only when the person
			// registering is the registered user.
			if (!personalInfoPanel.isUserNotMe()) {
				addressPanel.setRegisteredUserInformation(LicensePropertyManager.getInstance().getUserInfo());
			}
			stateController.addWizardPanel(addressPanel);
			stateController.setLastStep(true);
			canContinue = true;
		} else {
			String title = "";
			String[] msg = null;
			// The dialog text combines whichever checks failed. If the email text has 2 lines and
			// the name is also invalid, msg gets 3 entries, the last being INVALID_NAME_MSG.
			if (!personalInfoPanel.checkEmailAddress()) {
				title += LicenseDialogPropertiesTextReader.getInstance().getTitle(
						LicenseDialogPropertiesTextReader.INVALID_EMAIL_ADDRESS);
				String[] text = LicenseDialogPropertiesTextReader.getInstance().getText(
						LicenseDialogPropertiesTextReader.INVALID_EMAIL_ADDRESS);
				if (!personalInfoPanel.checkName()) {
					title += " and First/Last Name";
					msg = new String[text.length + 1];
					for (int j = 0; j < msg.length; j++) {
						if (j < text.length) {
							msg[j] = text[j];
						} else {
							msg[j] = INVALID_NAME_MSG;
						}
					}
				} else {
					msg = text;
				}
			} else {
				// Reaching this branch means the email check passed, so the name check is the one
				// that failed.
				if (!personalInfoPanel.checkName()) {
					title += " Invalid First/Last Name";
					msg = new String[] { INVALID_NAME_MSG };
				}
			}
			new ErrorDialog(wizard, title, msg);
			canContinue = false;
		}
		return canContinue;
	}

	/**
	 * Decides the offline next step from the license type parsed from the activation panel's ID.
	 */
	private boolean handleNextPressedForSystemInformationPanel() {
		LicenseType licenseType = null;
		try {
			// A parse failure leaves licenseType null, which falls through to the no-connection
			// panel below.
			licenseType = ActivationIDParser.getLicenseTypeForActivationID(activationPanel.getActivationID());
		} catch (Exception e) {
			// ignored
		}
		boolean canContinue = false;
		// A licensed ID gets a freshly generated ASR request and the final ASR panel, which shows
		// the typed ID.
		if (licenseType == LicenseType.LICENSED_STATE) {
			String asrRequest = shortCodeASRcontroller.getShortCodeASRActivationRequest();
			if (processASRPanel == null) {
				processASRPanel = new ProcessASRFilePanel(true);
			}
			processASRPanel.setASRValue(asrRequest);
			stateController.addWizardPanel(processASRPanel);
			processASRPanel.setActivationID(enteredActivationID);
			stateController.setLastStep(true);
			canContinue = true;
		} else if (licenseType == LicenseType.DEMO_STATE) {
			String title = LicenseDialogPropertiesTextReader.getInstance().getTitle(
					LicenseDialogPropertiesTextReader.DEMO_ACTIVATION_ID_USED_FOR_PURCHASE_PRE);
			String[] preText = LicenseDialogPropertiesTextReader.getInstance().getText(
					LicenseDialogPropertiesTextReader.DEMO_ACTIVATION_ID_USED_FOR_PURCHASE_PRE);
			String[] postText = LicenseDialogPropertiesTextReader.getInstance().getText(
					LicenseDialogPropertiesTextReader.DEMO_ACTIVATION_ID_USED_FOR_PURCHASE_POST);
			new InvalidActivationIDErrorDialog(wizard, title, preText, postText,enteredActivationID);
			canContinue = false;
		} else {
			noConnectionPanel = new NoConnectionPanel(WizardPropertiesTextReader.SUBSCRIPTION_NO_CONNECTION);
			stateController.addWizardPanel(noConnectionPanel);
			stateController.setLastStep(true);
			canContinue = true;
		}
		return canContinue;
	}

	/**
	 * Dispatches on the current panel using equals. A panel that matches no branch returns false,
	 * so the wizard does not advance.
	 */
	public boolean nextPressed() {
		boolean canContinue = false;
		if (stateController.getCurrentPanel().equals(demoActivationIDPanel)) {
			handleNextPressedForDemoActivationIDPanel();
			canContinue = true;
		} else if (stateController.getCurrentPanel().equals(activationPanel)) {
			canContinue = handleNextPressedForActivationPanel();
		} else if (stateController.getCurrentPanel().equals(personalInfoPanel)) {
			canContinue = handleNextPressedForPersonalInfoPanel();
		} else if (stateController.getCurrentPanel().equals(addressPanel)) {
			// The address panel is the final step, so Next only copies its fields and returns
			// false; finishing happens in finishedPressed.
			addressPanel.populateRegisteredUserInformation();
			// the panel is the last step
		} else if (stateController.getCurrentPanel().equals(systemInformationPanel)) {
			canContinue = handleNextPressedForSystemInformationPanel();
		}
		return canContinue;
	}

	/**
	 * Returns true to let the wizard finish, and true by default for panels with no finishing
	 * work.
	 */
	public boolean finishedPressed() {
		boolean canFinish = true;
		if (stateController.getCurrentPanel().equals(processASRPanel)) {
			ShortCodeASRController controller = LicenseControllerFactory.getShortCodeASRController();
			// The short-code request is saved only after the ASR response has been processed
			// successfully; on failure the wizard stays open.
			canFinish = controller.processShortCodeASRActivation(activationPanel.getActivationID(), processASRPanel
					.getShortCodeResponse(), this.getWizard());
			if (canFinish) {
				LicensePropertyManager.getInstance().getLicenseProperties().setShortCodeRequest(
						processASRPanel.getShortCodeRequest());
			}
		} else if (stateController.getCurrentPanel().equals(addressPanel)) {
			addressPanel.populateRegisteredUserInformation();
			// Always false here, because the online worker disposes the wizard itself when
			// activation succeeds; an invalid phone number only shows an error.
			canFinish = false;
			if (addressPanel.isPhoneNumberFieldValid()) {
				ProcessOnlineActivationWorker processOnlineActivationWorker = new ProcessOnlineActivationWorker();
				processOnlineActivationWorker.start();
			} else {
				new ErrorDialog(wizard,
						LicenseDialogPropertiesTextReader.getInstance().getTitle(
								LicenseDialogPropertiesTextReader.INVALID_PHONE_NUMBER),
						LicenseDialogPropertiesTextReader.getInstance().getText(
								LicenseDialogPropertiesTextReader.INVALID_PHONE_NUMBER));
			}
		} else if (stateController.getCurrentPanel().equals(noConnectionPanel)) {
			// The unlicensed-state dialog is queued by a worker while this method returns true.
			ShowUnlicensedStateDialogWorker worker = new ShowUnlicensedStateDialogWorker();
			worker.start();
		}
		return canFinish;
	}

	public void backPressed() {
		if (stateController.getCurrentPanel().equals(demoActivationIDPanel)) {
			// Leaving the demo panel discards the demo ID it stored.
			LicensePropertyManager.getInstance().getLicenseProperties().setDemoActivationID(null);
			demoActivationIDPanel.aboutToBeClosed();
		}
		if (stateController.getCurrentPanel().equals(personalInfoPanel)
				|| stateController.getCurrentPanel().equals(systemInformationPanel)) {
			// After a force return, Back only locks the PIN and ID fields and returns early, so
			// the panel is not removed and the wizard does not move.
			if (activationPanel.getForceReturnPerformed()) {
				activationPanel.enableForceReturnPin(false);
				activationPanel.disableActivationIDFields();
				return;
			} else {
				// Otherwise the lookup must run again: the validation flag is cleared, the
				// personal information panel and user information are thrown away, and the stored
				// ID is cleared. A stored activation ID is cleared if present; otherwise the demo
				// activation ID is cleared.
				setActivationIDValid(false);
				personalInfoPanel = null;
				LicensePropertyManager.getInstance().setUserInfo(new RegisteredUserInformation());
				String actId = LicensePropertyManager.getInstance().getLicenseProperties().getActivationID();
				if (actId == null) {
					LicensePropertyManager.getInstance().getLicenseProperties().setDemoActivationID(null);
				} else {
					LicensePropertyManager.getInstance().getLicenseProperties().setActivationID(null);
				}
			}

		}
		if (stateController.getCurrentPanel().equals(addressPanel)) {
			// Reads the optional address fields before the panel is removed.
			setOptionalUserInfo();
		}
		// Removing the current panel makes the previous one current, and that step is never final.
		stateController.removeWizardPanel(stateController.getCurrentPanel());
		stateController.setLastStep(false);
	}

	/**
	 * Reads the optional user information fields from the address panel.
	 */
	private void setOptionalUserInfo() {
		if (addressPanel != null)
			addressPanel.getAddressPanelUserInfo();
	}

	public void startWorking() {
		wizard.setWorking(true);
	}

	public void endWorking() {
		wizard.setWorking(false);
	}

	/**
	 * super.canceled mirrors the user's answer in the confirmation dialog.
	 */
	public boolean cancelPressed() {
		String title = WizardPropertiesTextReader.getInstance().getTitle(
				WizardPropertiesTextReader.CANCEL_REGISTRATION_CONFIRMATION);
		String[] text = WizardPropertiesTextReader.getInstance().getText(
				WizardPropertiesTextReader.CANCEL_REGISTRATION_CONFIRMATION);
		CancelRegistrationConfirmationDialog dialog = new CancelRegistrationConfirmationDialog(parent, title, text);
		super.canceled = dialog.canContinue();
		// The demo ID is cleared only on confirmation, while a non-demo run resets the user
		// information even when the user chooses to stay.
		if (dialog.canContinue() && this.isActivatingDemo()) {
			LicensePropertyManager.getInstance().getLicenseProperties().setDemoActivationID(null);
		}
		if (!this.isActivatingDemo()) {
			LicensePropertyManager.getInstance().setUserInfo(new RegisteredUserInformation());
		}
		if (dialog.canContinue()) {
			// On confirmation, state listeners get the licensable feature with false, and type
			// listeners get the current license type.
			LicensePropertyManager.getInstance().getLicenseStateChangeEventManager().notifyStateChangeListeners(
					LicensePropertyManager.getInstance().getProductProperties().getLicensableFeature(), false);
			LicensePropertyManager.getInstance().getLicenseTypeChangeEventManager().notifyLicenseTypeChangeListeners(
					LicensePropertyManager.getInstance().getLicenseProperties().getLicenseType());
		}
		return dialog.canContinue();
	}

	protected ImageIcon getImage() {
		String imageName = LicensePropertyManager.getInstance().getWizardImageName();
		if (imageName == null) {
			// Falls back to the bundled splash image when no wizard image name is configured.
			imageName = "common/jpg/InstallerSplash.jpg";
		}
		return new ImageIcon(EPUI.getImage(imageName));
	}

	protected String getTitle() {
		return "License Activation Wizard";
	}

	protected Dimension getSize() {
		return new Dimension(700, 550);
	}

	/**
	 * Only the activation panel exists up front. createWizardStateController adds this instance,
	 * so it has to be created before that runs.
	 */
	protected void createWizardPanels() {
		// panels are added to the stateController based on the license state
		activationPanel = new ActivationPanel();
	}

	protected EPWizardStateController getWizardStateController() {
		return stateController;
	}

	/**
	 * Every branch adds the activation panel, except that a license type other than unlicensed,
	 * demo or grace that has never been activated adds no panel at all.
	 */
	protected void createWizardStateController() {
		stateController = new EPDynamicWizardStateController();
		LicenseType licenseType = LicensePropertyManager.getInstance().getLicenseProperties().getLicenseType();
		LicenseType lastKnownLicenseType = LicensePropertyManager.getInstance().getLicenseProperties()
				.getLastKnownLicenseType();
		if (licenseType == LicenseType.UNLICENSED_STATE) {
			// if it is for a beta demo, go straight to the ActivationPanel,
			// don't ask them if they want
			// to activate a demo.
			if (LicensePropertyManager.getInstance().isForBetaRelease()) {
				stateController.addWizardPanel(activationPanel);
			} else if ((LicensePropertyManager.getInstance().getLicenseProperties().hasBeenActivated() == false)
					&& (lastKnownLicenseType != LicenseType.DEMO_STATE)) {
				stateController.addWizardPanel(activationPanel);
			} else {
				stateController.addWizardPanel(activationPanel);
			}
		} else if (licenseType == LicenseType.DEMO_STATE || licenseType == LicenseType.GRACE_STATE) {
			stateController.addWizardPanel(activationPanel);
		} else if (LicensePropertyManager.getInstance().getLicenseProperties().hasBeenActivated()) {
			stateController.addWizardPanel(activationPanel);
		}
		stateController.setLastStep(false);
	}

	/**
	 * Posts the unlicensed-state dialog to the Swing event thread; finished has nothing to do.
	 */
	private class ShowUnlicensedStateDialogWorker extends SwingWorker {
		public ShowUnlicensedStateDialogWorker() {
			super();
		}

		protected Object construct() throws Exception {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					new UnlicensedStateDialog(LicensePropertyManager.getInstance().getProductProperties().getFrame());
				}
			});
			return null;
		}

		protected void finished() {
		}
	}

	/**
	 * This class represents the worker thread responsible for processing the
	 * online activation.
	 * 
	 */
	private class ProcessOnlineActivationWorker extends SwingWorker {
		private WaitingDialog dialog = null;
		private ClientLicenseException clientLicenseException = null;
		private ActivationDetails activationDetails;
		private String activationID;

		/**
		 * Runs on the thread that creates the worker, so the ID choice and the activation details
		 * lookup happen before start. A demo uses the typed ID, and a full license uses the stored
		 * activation ID.
		 */
		public ProcessOnlineActivationWorker() {
			if (activatingDemo) {
				activationID = enteredActivationID;
			} else {
				activationID = LicensePropertyManager.getInstance().getLicenseProperties().getActivationID();
			}
			dialog = new WaitingDialog(LicensePropertyManager.getInstance().getProductProperties().getFrame(),
					LicenseDialogPropertiesTextReader.getInstance().getTitle(
							LicenseDialogPropertiesTextReader.WAITING_ACTIVATE_LICENSE),
					LicenseDialogPropertiesTextReader.getInstance().getText(
							LicenseDialogPropertiesTextReader.WAITING_ACTIVATE_LICENSE));
			activationDetails = LicenseControllerFactory.getActivationController().getActivationDetails(activationID,
					activatingDemo);
		}

		/**
		 * @see com.bradania.ui.SwingWorker#construct()
		 */
		protected Object construct() throws Exception {
			// The waiting dialog is shown later on the event thread while activation runs here in
			// the background.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					dialog.setModal();
					dialog.show();
				}
			});
			LicensableProduct licensableProduct = new LicensableProduct();
			// The product name and version come from the demo feature when activating a demo, and
			// from the licensable feature otherwise.
			if (!activatingDemo) {
				licensableProduct.setProductName(LicensePropertyManager.getInstance().getProductProperties()
						.getLicensableFeature().getProductName());
				licensableProduct.setProductVersion(LicensePropertyManager.getInstance().getProductProperties()
						.getLicensableFeature().getFeatureVersion());
			} else {
				licensableProduct.setProductName(LicensePropertyManager.getInstance().getProductProperties()
						.getDemoLicensableFeature().getProductName());
				licensableProduct.setProductVersion(LicensePropertyManager.getInstance().getProductProperties()
						.getDemoLicensableFeature().getFeatureVersion());
			}
			try {
				LicenseControllerFactory.getActivationController().activate(activationID, activationDetails,
						licensableProduct);
			} catch (ClientLicenseException cle) {
				clientLicenseException = cle;
			} catch (Exception ex) {
				clientLicenseException = new ClientLicenseException(ClientErrorCode.UNKNOW_ERROR,
						"Please contact customer support.");
			}
			dialog.stopProgressBar();
			return null;
		}

		/**
		 * @see com.bradania.ui.SwingWorker#finished()
		 */
		protected void finished() {
			// On success the wizard is disposed, the license is checked again and the fulfillment
			// date is set to now. Each error code gets its own dialog while the wizard stays open.
			dialog.dispose();
			if (clientLicenseException == null) {
				wizard.dispose();
				LicenseControllerFactory.getLicenseStateController().checkLicense();
				LicensePropertyManager.getInstance().getLicenseProperties().setFulfillmentDate(new Date());
			} else if (clientLicenseException.getErrorCode() == ClientErrorCode.INVALID_ACTIVATION_ID) {
				HashMap<String, String> map = new HashMap<String, String>();
				// The ACTIVATION_ID entry fills the placeholder in the no-activations-remaining
				// text.
				map.put("ACTIVATION_ID", activationID);
				String title = LicenseDialogPropertiesTextReader.getInstance().getTitle(
						LicenseDialogPropertiesTextReader.NO_ACTIVATIONS_REMAINING);
				String[] text = LicenseDialogPropertiesTextReader.getInstance().getText(
						LicenseDialogPropertiesTextReader.NO_ACTIVATIONS_REMAINING, map);
				new ErrorDialog(wizard, title, text);
			} else if (clientLicenseException.getErrorCode() == ClientErrorCode.NO_ACTIVATIONS_LEFT) {
				String title = LicenseDialogPropertiesTextReader.getInstance().getTitle(
						LicenseDialogPropertiesTextReader.NO_ACTIVATIONS_REMAINING);
				String[] preText = LicenseDialogPropertiesTextReader.getInstance().getText(
						LicenseDialogPropertiesTextReader.NO_ACTIVATIONS_REMAINING);
				String[] postText = LicenseDialogPropertiesTextReader.getInstance().getText(
						LicenseDialogPropertiesTextReader.NO_ACTIVATIONS_REMAINING2);
				new InvalidActivationIDErrorDialog(wizard, title, preText, postText, activationID);
			} else if (clientLicenseException.getErrorCode() == ClientErrorCode.UNKNOW_ERROR) {
				HashMap<String, String> map = new HashMap<String, String>();
				// For UNKNOW_ERROR the exception message fills ERROR_CODE, whereas the final else
				// puts the error code's string form there.
				map.put("ERROR_CODE", clientLicenseException.getMessage());
				String title = LicenseDialogPropertiesTextReader.getInstance().getTitle(
						LicenseDialogPropertiesTextReader.UNKNOWN_ERROR_WITH_ERROR_CODE_UNSERVED);
				String[] text = LicenseDialogPropertiesTextReader.getInstance().getText(
						LicenseDialogPropertiesTextReader.UNKNOWN_ERROR_WITH_ERROR_CODE_UNSERVED, map);
				new ErrorDialog(wizard, title, text);
			} else if (clientLicenseException.getErrorCode() == ClientErrorCode.CAN_NOT_CONNECT_TO_LICENSE_SERVER) {
				String title = LicenseDialogPropertiesTextReader.getInstance().getTitle(
						LicenseDialogPropertiesTextReader.CAN_NOT_CONNECT_TO_EP_LICENSE_SERVER_CLIENT_UNSERVED);
				String[] text = LicenseDialogPropertiesTextReader.getInstance().getText(
						LicenseDialogPropertiesTextReader.CAN_NOT_CONNECT_TO_EP_LICENSE_SERVER_CLIENT_UNSERVED);
				new ErrorDialog(wizard, title, text);
			} else if (clientLicenseException.getErrorCode() == ClientErrorCode.SERVED_LICENSE_USED_FOR_UNSERVED) {
				String title = LicenseDialogPropertiesTextReader.getInstance().getTitle(
						LicenseDialogPropertiesTextReader.SERVED_LICENSE_USED_FOR_UNSERVED);
				String[] text = LicenseDialogPropertiesTextReader.getInstance().getText(
						LicenseDialogPropertiesTextReader.SERVED_LICENSE_USED_FOR_UNSERVED);
				new ErrorDialog(wizard, title, text);
			} else {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("ERROR_CODE", clientLicenseException.getErrorCode().toString());
				String title = LicenseDialogPropertiesTextReader.getInstance().getTitle(
						LicenseDialogPropertiesTextReader.UNKNOWN_ERROR_WITH_ERROR_CODE_UNSERVED);
				String[] text = LicenseDialogPropertiesTextReader.getInstance().getText(
						LicenseDialogPropertiesTextReader.UNKNOWN_ERROR_WITH_ERROR_CODE_UNSERVED, map);
				new ErrorDialog(wizard, title, text);
			}
		}
	}
}
