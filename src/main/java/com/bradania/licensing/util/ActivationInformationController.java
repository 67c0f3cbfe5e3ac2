/*
 * Runs the activation-information flows of the licensing UI. Public methods call the web service
 * through the inherited service and activator and store what comes back in the
 * LicensePropertyManager singleton, filling in a default user record when no usable reply arrives.
 * Worker classes call these methods in construct(), which runs in the background behind a modal
 * waiting dialog, and then show result dialogs and steer the registration wizard controller in
 * finished(), which runs on the event dispatch thread. Two instance flags record force-return
 * outcomes from earlier work, and the final branch of the registration worker's finished() reads
 * them.
 */
package com.bradania.licensing.util;

import com.bradania.licensing.LicensePropertyManager;
import com.bradania.licensing.LicenseType;
import com.bradania.licensing.activation.ForceReturnInfo;
import com.bradania.licensing.licensingwebservices.ContactUpdateInformation;
import com.bradania.licensing.licensingwebservices.ErrorCode;
import com.bradania.licensing.licensingwebservices.ErrorResponse;
import com.bradania.licensing.licensingwebservices.ForceReturnValidationResponse;
import com.bradania.licensing.licensingwebservices.Fulfillment;
import com.bradania.licensing.licensingwebservices.LicenseDetailsInfoResponse;
import com.bradania.licensing.licensingwebservices.RegisteredUserInfoResponse;
import com.bradania.licensing.licensingwebservices.RegisteredUserInformation;
import com.bradania.licensing.licensingwebservices.SystemInformation;
import com.bradania.licensing.ui.dialog.ActiveFulfillmentInfoDialog;
import com.bradania.licensing.ui.dialog.ErrorDialog;
import com.bradania.licensing.ui.dialog.ForceReturnConfirmationDialog;
import com.bradania.licensing.ui.dialog.InvalidActivationIDErrorDialog;
import com.bradania.licensing.ui.dialog.InvalidDemoActivationIDErrorDialog;
import com.bradania.licensing.ui.dialog.InvalidForceReturnPinErrorDialog;
import com.bradania.licensing.ui.dialog.LicenseDialogPropertiesTextReader;
import com.bradania.licensing.ui.dialog.LicenseInfoDialog;
import com.bradania.licensing.ui.dialog.WaitingDialog;
import com.bradania.licensing.ui.wizard.EPRegistrationWizardController;
import com.bradania.ui.SwingWorker;

import java.rmi.RemoteException;
import java.util.HashMap;

import javax.swing.SwingUtilities;

/**
 * This is an implementation of LicensingController and controles the actions
 * related to the activation.
 */
public class ActivationInformationController extends LicensingController {

	/**
	 * Set to true after a PIN-based reset of an activation held by another computer succeeds. It
	 * later stops the "no activations remaining and no active fulfillment" dialog from appearing.
	 * Nothing in this class sets it back to false, so it stays set for the life of this
	 * controller.
	 */
	private boolean fromForceReturnOnDifferentMachine = false;
	/**
	 * Set when a same-machine reset reports INVALID_REQUEST_XML. While it is true, the last
	 * fallback in the registration worker's finished() does not mark the activation ID as valid.
	 * Nothing in this class clears it.
	 */
	private boolean noForceReturnXmlForSameMachine = false;

	public ActivationInformationController() {
	}

	/**
	 * Start a worker thread to get the activation details
	 */
	public void showActivationDetails() {
		// The worker builds its waiting dialog in its constructor on the calling thread. Calling
		// start() hands the service call to construct(), which runs in the background, and the
		// result dialog to finished(), which runs on the event dispatch thread.
		GetActivationDetailsWorker getActivationDetailsWorker = new GetActivationDetailsWorker();
		getActivationDetailsWorker.start();
	}

	/**
	 * Starts a worker thread to get the registratin information for the activation
	 */
	public void getRegistrationInformation(boolean forActivation,
			EPRegistrationWizardController controller, ForceReturnInfo forceReturnInfo) {
		// forceReturnInfo must be non-null, because the worker constructor reads the PIN from it
		// at once. A non-null PIN sends construct() down the force-return path instead of the
		// plain registration lookup.
		GetRegistrationInformationWorker getRegistrationInformationWorker =
			new GetRegistrationInformationWorker(forActivation, controller, forceReturnInfo);
		getRegistrationInformationWorker.start();
	}

	/**
	 * Starts a worker thread to get the registration information for the activation
	 */
	public void getRegistrationInformation(boolean forActivation,
			EPRegistrationWizardController controller) {
		// No force-return info is given, so the worker's PIN stays null. construct() then fetches
		// registration info and then license details.
		GetRegistrationInformationWorker getRegistrationInformationWorker =
			new GetRegistrationInformationWorker(forActivation, controller);
		getRegistrationInformationWorker.start();
	}

	/**
	 * Going to web services to get the information
	 */
	public LicenseDetailsInfoResponse getLicenseInfo() {
		// Returns null when the server cannot be reached or when any exception is thrown. Callers
		// treat null as "no details", so fields fed from the reply keep their defaults.
		LicenseDetailsInfoResponse response = null;
		try {
			// Checks connectivity first, so an offline client returns at once without calling the
			// service.
			if (!LicenseControllerFactory.getServerConnectionController()
					.canConnectToServer())
				return response;

			String activationID;
			// The ID follows the license type. In DEMO_STATE the demo activation ID is sent; in
			// every other state the full activation ID is sent, even if it is null.
			if (LicensePropertyManager.getInstance().getLicenseProperties()
					.getLicenseType() != LicenseType.DEMO_STATE) {
				activationID = LicensePropertyManager.getInstance()
						.getLicenseProperties().getActivationID();
			} else {
				activationID = LicensePropertyManager.getInstance()
						.getLicenseProperties().getDemoActivationID();
			}

			response = service.getLicenseDetailsInformation(activationID);
		} catch (Exception e) {
			// The exception is only printed. The method still returns normally, with a null
			// response.
			e.printStackTrace();
		}

		return response;
	}

	/**
	 * Going to web services to get the registered user information for
	 * UserInformation
	 */
	public ErrorResponse getRegisteredUserInformation(boolean forActivation,
			String[] additionalActivationIDs) throws Exception {
		// A null return means no error. A non-null return carries either a code set locally or the
		// error sent by the server.
		ErrorResponse errorResponse = null;
		RegisteredUserInfoResponse response = null;

		try {
			// Falls back to the demo activation ID when there is no full activation ID. If both
			// are null, the endsWith call below throws, the empty catch swallows the exception,
			// and the method goes on as if the service had not replied.
			String activationId = LicensePropertyManager.getInstance().getLicenseProperties().getActivationID();
			if (activationId == null)
				activationId = LicensePropertyManager.getInstance().getLicenseProperties().getDemoActivationID();
			// IDs whose last character is "0" are looked up with the product name and version of
			// the demo licensable feature. For example, an ID ending "…0" takes this branch, while
			// one ending "…7" takes the fulfillment branch below.
			if(activationId.endsWith("0")){
				response = service.getRegisteredUserInfo(activationId,
						LicensePropertyManager.getInstance().getProductProperties().
						getDemoLicensableFeature().getProductName(),
						LicensePropertyManager.getInstance().getProductProperties().
						getDemoLicensableFeature().getFeatureVersion(),forActivation, additionalActivationIDs);
			}else{
				// The activator is asked for the fulfillment tied to the full activation ID. If it
				// has none, the fulfillment ID saved in the license properties is used instead.
				String fulfillmentId = activator.getFulfillmentIDFromActID(LicensePropertyManager.getInstance()
								.getLicenseProperties().getActivationID(),true);
				if(fulfillmentId == null)
					fulfillmentId = LicensePropertyManager.getInstance().getLicenseProperties().getFulfillmentId();
				String shortCodeRequest = LicensePropertyManager.getInstance().getLicenseProperties().getShortCodeRequest(); 
				// If either a fulfillment ID or a short-code request is non-empty,
				// getActivatorInfo is called and receives both. Otherwise getRegisteredUserInfo is
				// called with forActivation and the extra IDs. Both calls send the full activation
				// ID from the properties, not the demo fallback chosen above.
				if((fulfillmentId != null && !fulfillmentId.equals("")) 
						|| (shortCodeRequest!= null && !shortCodeRequest.equals("") )){
					response = service.getActivatorInfo(
							LicensePropertyManager.getInstance().getProductProperties().
							getLicensableFeature().getProductName(),
							LicensePropertyManager.getInstance().getProductProperties().
							getLicensableFeature().getFeatureVersion(),
							LicensePropertyManager.getInstance().getLicenseProperties()
									.getActivationID(),
									fulfillmentId, shortCodeRequest);
				}else{
					response = service.getRegisteredUserInfo(
							LicensePropertyManager.getInstance().getLicenseProperties()
									.getActivationID(),
							LicensePropertyManager.getInstance().getProductProperties().
							getLicensableFeature().getProductName(),
							LicensePropertyManager.getInstance().getProductProperties().
							getLicensableFeature().getFeatureVersion(),
							forActivation,
							additionalActivationIDs);
				}
			}
		} catch (Exception ex) {
		}

		// There are three outcomes. A reply that carries user info is stored after defaults are
		// filled in. A reply without user info produces an error. No reply at all stores a default
		// record and returns null.
		if (response != null) {
			if (response.getRegisteredUserInfo() != null) {
				RegisteredUserInformation regUserInfo = response.getRegisteredUserInfo();
				if (regUserInfo == null)
					regUserInfo = new RegisteredUserInformation();
				// Missing parts get defaults before the record is stored: contact by email, and an
				// empty SystemInformation. The stored record therefore always has both objects.
				if (regUserInfo.getContactUpdateInformation() == null) {
					ContactUpdateInformation contact = new ContactUpdateInformation();
					contact.setViaEmail(true);
					regUserInfo.setContactUpdateInformation(contact);
				}
				if (regUserInfo.getSystemInfo() == null) {
					regUserInfo.setSystemInfo(new SystemInformation());
				}
				// The record goes into the shared LicensePropertyManager singleton, not into a
				// return value.
				LicensePropertyManager.getInstance().setUserInfo(regUserInfo);
			} else {
				// This is a locally made code. The registration worker's finished() treats
				// UNABLE_TO_RETRIEVE_REG_INFO as acceptable and marks the activation ID valid.
				errorResponse = new ErrorResponse();
				errorResponse.setCode(ErrorCode.UNABLE_TO_RETRIEVE_REG_INFO);
			}

			// When the server sent its own error and no user info, that error replaces the local
			// code, and a default record is stored. For example, a reply with
			// INVALID_ACTIVATION_ID and no user info returns INVALID_ACTIVATION_ID.
			if (response.getErrorResponse() != null
					&& response.getRegisteredUserInfo() == null) {
				errorResponse = response.getErrorResponse();
				RegisteredUserInformation regUserInfo = new RegisteredUserInformation();
				ContactUpdateInformation contact = new ContactUpdateInformation();
				contact.setViaEmail(true);
				regUserInfo.setContactUpdateInformation(contact);
				regUserInfo.setSystemInfo(new SystemInformation());
				LicensePropertyManager.getInstance().setUserInfo(regUserInfo);
			}
		} else {
			// No reply, from an unreachable server or a swallowed exception, stores the default
			// record and returns null. Callers therefore see this case the same as success.
			RegisteredUserInformation regUserInfo = new RegisteredUserInformation();
			ContactUpdateInformation contact = new ContactUpdateInformation();
			contact.setViaEmail(true);
			regUserInfo.setContactUpdateInformation(contact);
			regUserInfo.setSystemInfo(new SystemInformation());
			LicensePropertyManager.getInstance().setUserInfo(regUserInfo);
		}

		return errorResponse;
	}

	/**
	 * Going to web services to get the registered user information for
	 * UserInformation
	 */
	public ErrorResponse getContactInformation() throws Exception {
		ErrorResponse errorResponse = null;
		RegisteredUserInfoResponse response = null;

		try {
			// The short-code request is read from the properties as it is. Unlike
			// getRegisteredUserInformation, this method has no check for empty values.
			String activationId = LicensePropertyManager.getInstance().getLicenseProperties().getActivationID();
			String shortCodeRequest = LicensePropertyManager.getInstance().getLicenseProperties().getShortCodeRequest(); 

			if (activationId == null)
				activationId = LicensePropertyManager.getInstance().getLicenseProperties().getDemoActivationID();

			// The fulfillment ID comes from the full activation ID even when activationId fell
			// back to the demo ID. There is no fallback here to the fulfillment ID stored in the
			// properties.
			String fulfillmentId = activator.getFulfillmentIDFromActID(LicensePropertyManager.getInstance()
					.getLicenseProperties().getActivationID(),true);
			
			// A null activationId is passed straight to the service here, so no endsWith check can
			// throw on it.
			response = service.getContactInfo(activationId, fulfillmentId, shortCodeRequest);
		} catch (Exception ex) {
		}

		// These branches match getRegisteredUserInformation except for the error check below.
		if (response != null) {
			if (response.getRegisteredUserInfo() != null) {
				RegisteredUserInformation regUserInfo = response.getRegisteredUserInfo();
				if (regUserInfo == null)
					regUserInfo = new RegisteredUserInformation();
				if (regUserInfo.getContactUpdateInformation() == null) {
					ContactUpdateInformation contact = new ContactUpdateInformation();
					contact.setViaEmail(true);
					regUserInfo.setContactUpdateInformation(contact);
				}
				if (regUserInfo.getSystemInfo() == null) {
					regUserInfo.setSystemInfo(new SystemInformation());
				}
				LicensePropertyManager.getInstance().setUserInfo(regUserInfo);
			} else {
				errorResponse = new ErrorResponse();
				errorResponse.setCode(ErrorCode.UNABLE_TO_RETRIEVE_REG_INFO);
			}

			// Any server error wins here, even when user info also came back. In that case the
			// received record is stored first and then overwritten with the default record, and
			// the server's error is returned.
			if (response.getErrorResponse() != null) {
				errorResponse = response.getErrorResponse();
				RegisteredUserInformation regUserInfo = new RegisteredUserInformation();
				ContactUpdateInformation contact = new ContactUpdateInformation();
				contact.setViaEmail(true);
				regUserInfo.setContactUpdateInformation(contact);
				regUserInfo.setSystemInfo(new SystemInformation());
				LicensePropertyManager.getInstance().setUserInfo(regUserInfo);
			}
		} else {
			// No reply stores a default record with contact by email and empty system info, and
			// returns null.
			RegisteredUserInformation regUserInfo = new RegisteredUserInformation();
			ContactUpdateInformation contact = new ContactUpdateInformation();
			contact.setViaEmail(true);
			regUserInfo.setContactUpdateInformation(contact);
			regUserInfo.setSystemInfo(new SystemInformation());
			LicensePropertyManager.getInstance().setUserInfo(regUserInfo);
		}

		return errorResponse;
	}

	/**
	 * Asks the web service to send the license numbers held for productName to emailAddress. A
	 * null reply means the request was accepted. The service itself is authenticated through the
	 * credentials set on it in LicensingController, so no user name or password is sent here.
	 */
	public ErrorResponse recoverActivationId(String productName, String emailAddress) throws RemoteException {
		// The two leading null arguments fill the credential slots. A RemoteException reaches the
		// caller, while the other service methods in this class swallow their exceptions.
		return service.recoverActivationId(null, null, productName, emailAddress);
	}

	/**
	 * Implementation of a swing worker to get the license details for the
	 * activation ID and show them
	 */
	private class GetActivationDetailsWorker extends SwingWorker {
		/**
		 * Built in the constructor, shown from construct() through invokeLater, and disposed in
		 * finished().
		 */
		private WaitingDialog dialog = null;
		/**
		 * Stays -1 when no license details arrive. That -1 is passed unchanged to the info dialog.
		 */
		private int remaining = -1;
		/**
		 * Stays null unless the reply carried license details. The info dialog receives it either
		 * way.
		 */
		private Fulfillment[] fulfillments;
		private String[] licenseEvents;

		public GetActivationDetailsWorker() {
			// The title and text come from the WAITING_GET_LICENSE_INFO entries of the text
			// reader.
			dialog = new WaitingDialog(LicensePropertyManager.getInstance()
					.getProductProperties().getFrame(),
					LicenseDialogPropertiesTextReader.getInstance().getTitle(
							LicenseDialogPropertiesTextReader.WAITING_GET_LICENSE_INFO),
					LicenseDialogPropertiesTextReader.getInstance().getText(
							LicenseDialogPropertiesTextReader.WAITING_GET_LICENSE_INFO));
		}

		// Runs on background
		protected Object construct() throws Exception {
			// construct() runs in the background, so the modal dialog is handed to the event
			// dispatch thread to show. setModal is called before show inside the same runnable.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					dialog.setModal();
					dialog.show();
				}
			});

			try {
				// This calls the outer controller's method. A null reply leaves remaining,
				// fulfillments and licenseEvents at their defaults.
				LicenseDetailsInfoResponse response = getLicenseInfo();

				if (response != null) {
					if (response.getLicenseDetailsInfo() != null) {
						remaining = response.getLicenseDetailsInfo().getActivationsRemaining();
						fulfillments = response.getLicenseDetailsInfo().getActiveFulfillments();
						licenseEvents = response.getLicenseDetailsInfo().getLicenseEvents();
					}
					if (response.getErrorResponse() != null) {
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The progress bar stops here in the background. finished() then disposes the dialog.
			dialog.stopProgressBar();
			return null;
		}

		// Runs on event dispatch thread
		protected void finished() {
			// The dialog is closed before any result dialog opens. The ID is then chosen by the
			// same license-type rule as getLicenseInfo.
			dialog.dispose();
			String productDisplayName =
					LicensePropertyManager.getInstance().
							getProductProperties().
							getLicensableFeature().getProductDisplayNameWithVersion();
			String activationID;
			if (LicensePropertyManager.getInstance().getLicenseProperties()
					.getLicenseType() != LicenseType.DEMO_STATE) {
				activationID = LicensePropertyManager.getInstance()
						.getLicenseProperties().getActivationID();
			} else {
				activationID = LicensePropertyManager.getInstance()
						.getLicenseProperties().getDemoActivationID();

				// Demo state marks the product name. For example, "Product 5" becomes "Product 5 -
				// Demo".
				productDisplayName += " - Demo";
			}
			// The info dialog opens whenever an ID is known, even when the service gave no reply;
			// in that case remaining is -1 and the arrays are null. With no ID at all, the
			// UNABLE_TO_LOCATE_ACTIVATION_ID error dialog opens instead.
			if (activationID != null) {
				String fulfillmentDate = LicensePropertyManager.getInstance()
						.getLicenseProperties().getFormattedFulfillmentDate();
				// The formatted fulfillment date is preferred. The raw date string is used only
				// when no formatted one exists.
				if (fulfillmentDate == null)
					fulfillmentDate = LicensePropertyManager.getInstance()
							.getLicenseProperties().getFulfillmentDateString();
				new LicenseInfoDialog(
						LicensePropertyManager.getInstance()
								.getProductProperties().getFrame(),
						activationID,
						fulfillmentDate,
						remaining,
						productDisplayName,
						fulfillments, licenseEvents, LicensingController.activator.getUniqueMachineName());
			} else {
				new ErrorDialog(
						LicensePropertyManager.getInstance()
								.getProductProperties().getFrame(),
						LicenseDialogPropertiesTextReader.getInstance()
								.getTitle(
										LicenseDialogPropertiesTextReader.UNABLE_TO_LOCATE_ACTIVATION_ID),
						LicenseDialogPropertiesTextReader.getInstance()
								.getText(
										LicenseDialogPropertiesTextReader.UNABLE_TO_LOCATE_ACTIVATION_ID));
			}
		}
	}

	/**
	 * Fetches license details in the background behind a waiting dialog with fixed English text.
	 * It keeps only the activations-remaining count, and its finished() does nothing but close the
	 * dialog.
	 */
	private class GetActiveFulfillmentsWorker extends SwingWorker {

		private WaitingDialog dialog = null;
		/**
		 * Set only when the reply carries license details. Otherwise it stays -1.
		 */
		private int remaining = -1;
		private String[] licenseEvents;

		public GetActiveFulfillmentsWorker() {
			dialog = new WaitingDialog(
					LicensePropertyManager.getInstance()
							.getProductProperties().getFrame(),
					"Active Activations",
					new String[] { "Please wait while we retieve the active activations for you." });
		}

		// Runs on background
		protected Object construct() throws Exception {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					dialog.setModal();
					dialog.show();
				}
			});

			try {
				LicenseDetailsInfoResponse response = getLicenseInfo();
				if (response != null) {
					if (response.getLicenseDetailsInfo() != null) {
						remaining = response.getLicenseDetailsInfo().getActivationsRemaining();
					}
					if (response.getErrorResponse() != null) {
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			dialog.stopProgressBar();
			return null;
		}

		// Runs on event dispatch thread
		protected void finished() {
			dialog.dispose();
		}
	}

	/**
	 * Implementation of a swing worker to read contact information and check the
	 * number of activations remaining
	 */
	private class GetRegistrationInformationWorker extends SwingWorker {

		/**
		 * Shown through invokeLater in construct(). On the force-return path it is disposed early,
		 * and it is disposed again in finished().
		 */
		private WaitingDialog dialog = null;
		/**
		 * Passed to getRegisteredUserInformation on both the PIN path and the plain path.
		 */
		private boolean forActivation;
		/**
		 * finished() branches on this. Null, or DEMO_ACTIVATION_ID_USED_FOR_PURCHASE, leads to the
		 * no-error branch.
		 */
		private ErrorResponse errorResponse;
		/**
		 * The constructors accept null. Only the startWorking call and the final
		 * endWorking/gotoNext calls check for null.
		 */
		private EPRegistrationWizardController controller;
		/**
		 * Parsed from every activation ID the activator holds. If parsing fails, it is an empty
		 * array, so the service never receives null here.
		 */
		private String[] additionalActivationIDs;
		private String activationID;
		/**
		 * Filled only on the plain path, and only when the reply carries license details.
		 */
		private Fulfillment[] activeFulfillments;
		/**
		 * When non-null, construct() takes the force-return path.
		 */
		private String forceReturnPin;
		private ForceReturnInfo forceReturnInfo;
		/**
		 * Set only when the PIN has exactly eight characters. finished() reads it when the error
		 * code matches none of the codes it handles by name.
		 */
		private ForceReturnValidationResponse fResponse;
		/**
		 * Defaults to 0. If license details never arrive, finished() treats the ID as having no
		 * activations left.
		 */
		private int activationRemaining;

		public GetRegistrationInformationWorker(boolean forActivation,
				EPRegistrationWizardController controller) {
			this.forActivation = forActivation;
			this.controller = controller;
			if (controller != null) {
				// startWorking runs on the constructing thread before the worker starts. The
				// matching endWorking is in finished().
				controller.startWorking();
			}
			dialog = new WaitingDialog(
					LicensePropertyManager.getInstance()
							.getProductProperties().getFrame(),
					LicenseDialogPropertiesTextReader.getInstance().getTitle(
							LicenseDialogPropertiesTextReader.WAITING_GET_REG_INFO),
					LicenseDialogPropertiesTextReader.getInstance().getText(
							LicenseDialogPropertiesTextReader.WAITING_GET_REG_INFO));
			try {
				// The parser's output is used as given. Only an exception switches to the empty
				// array.
				additionalActivationIDs =
						ActivationIDParser.getActivationIDS(LicensingController.activator.getAllActivationIDs());
			} catch (Exception e) {
				additionalActivationIDs = new String[0];
			}
		}

		public GetRegistrationInformationWorker(boolean forActivation,
				EPRegistrationWizardController controller,
				ForceReturnInfo forceReturnInfo) {
			this.forActivation = forActivation;
			this.controller = controller;
			if (controller != null) {
				controller.startWorking();
			}
			// Dereferencing forceReturnInfo here means this constructor needs a non-null argument.
			forceReturnPin = forceReturnInfo.getForceReturnPin();
			this.forceReturnInfo = forceReturnInfo;
			dialog = new WaitingDialog(
					LicensePropertyManager.getInstance()
							.getProductProperties().getFrame(),
					LicenseDialogPropertiesTextReader.getInstance().getTitle(
							LicenseDialogPropertiesTextReader.WAITING_GET_REG_INFO),
					LicenseDialogPropertiesTextReader.getInstance().getText(
							LicenseDialogPropertiesTextReader.WAITING_GET_REG_INFO));
			try {
				additionalActivationIDs =
						ActivationIDParser.getActivationIDS(LicensingController.activator.getAllActivationIDs());
			} catch (Exception e) {
				additionalActivationIDs = new String[0];
			}
		}

		protected Object construct() throws Exception {
			try {
				// The dialog is shown on the event dispatch thread while the service calls below
				// run on this background thread.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						dialog.setModal();
						dialog.show();
					}
				});

				if (forceReturnPin != null) {
					// Only an eight-character PIN reaches the service. For any other length,
					// errorResponse and fResponse both stay null, so finished() takes the no-error
					// branch.
					if (forceReturnPin.length() == 8) {
						// The waiting dialog is closed before validation, so it is not on screen
						// behind the dialogs opened below.
						dialog.dispose();
						// INVALID_ARGUMENT is preset. Only a successful reset followed by the
						// registration lookup replaces it. Otherwise finished() falls through the
						// named codes to the fResponse checks.
						errorResponse = new ErrorResponse();
						errorResponse.setCode(ErrorCode.INVALID_ARGUMENT);
						// The PIN is checked against the full activation ID, not the demo ID.
						fResponse =
								service.isValidForceReturnPin(LicensePropertyManager
										.getInstance()
										.getLicenseProperties()
										.getActivationID(), forceReturnPin);
						// Eligible with days still to wait shows the not-yet-eligible dialog.
						// Eligible with no days left attempts the reset. A PIN that is not
						// eligible is handled in finished() through fResponse.
						if (fResponse.isForceReturnEligible()) {
							if (fResponse.getNumberOfDayToNextForceReturn() > 0) {
								// force return ineligible
								HashMap<String, String> replaceValues =
										new HashMap<String, String>();
								// Fills the THRESHOLD_DAYS and DAYS placeholders. For example, a
								// threshold of 30 with 12 days left gives "30" and "after 12
								// days".
								replaceValues.put("THRESHOLD_DAYS",
										(fResponse.getForceReturnThreshold())
												+ "");
								String daysLeft = "";
								if (fResponse
										.getNumberOfDayToNextForceReturn() == 0) {
									daysLeft = "tomorrow";
								} else {
									daysLeft =
											"after "
													+ fResponse
															.getNumberOfDayToNextForceReturn()
													+ " days";
								}
								replaceValues.put("DAYS", daysLeft);
								String title = "Reset Activation";
								String[] text =
										LicenseDialogPropertiesTextReader
												.getInstance()
												.getText(
														LicenseDialogPropertiesTextReader.FORCE_RETURN_NOT_ELIGIBLE,
														replaceValues);
								// This dialog opens from the background thread, after the waiting
								// dialog has already been disposed.
								new ForceReturnConfirmationDialog(
										LicensePropertyManager.getInstance()
												.getProductProperties()
												.getFrame(), title, text);

							} else {
								// try force return
								ErrorResponse forceReturnErrorResponse =
										service.mimicForceReturn(
												LicensePropertyManager
														.getInstance()
														.getLicenseProperties()
														.getActivationID(),
												forceReturnInfo
														.getForceReturnFulfillmentId(),
												forceReturnInfo
														.getForceReturnComputerName(),
												false);
								// A null reply means the reset succeeded. The panel and the outer
								// flag are marked, and then the registration lookup replaces the
								// preset INVALID_ARGUMENT. controller must be non-null at this
								// point.
								if (forceReturnErrorResponse == null) {
									// force return performed
									controller.getActivationPanel()
											.setForceReturnPerformed(true);
									fromForceReturnOnDifferentMachine = true;
									errorResponse =
											getRegisteredUserInformation(forActivation,
													additionalActivationIDs);

								} else if (forceReturnErrorResponse.getCode() ==
										ErrorCode.INVALID_REQUEST_XML) {
									// For each failure code errorResponse stays INVALID_ARGUMENT,
									// and only the wording of the dialog changes.
									new ErrorDialog(
											LicensePropertyManager.getInstance()
													.getProductProperties()
													.getFrame(),
											"No Reset XML",
											new String[] {
													"No XML for resetting activation found in our system. ",
													"Please contact product support." });
								} else if (forceReturnErrorResponse.getCode() ==
										ErrorCode.UKNOWN_ERROR) {
									new ErrorDialog(
											LicensePropertyManager.getInstance()
													.getProductProperties()
													.getFrame(),
											"Activation Reset Unknown Error",
											new String[] {
													"Unknown Error occurred during resetting activation. ",
													"Please contact product support." });
								} else {
									new ErrorDialog(
											LicensePropertyManager.getInstance()
													.getProductProperties()
													.getFrame(),
											"Unknown Error",
											new String[] {
													"Unknown Error occurred during resetting activation. ",
													"Please contact product support." });
								}
							}
						}
					}
				} else {
					// Plain path: registration info comes first, and its error becomes the result
					// that finished() acts on. License details then supply the remaining count and
					// the active fulfillments.
					errorResponse =
							getRegisteredUserInformation(forActivation, 
									additionalActivationIDs);
					// The inner try means a failure while fetching details keeps the registration
					// error already in errorResponse.
					try {
						LicenseDetailsInfoResponse response = getLicenseInfo();
						if (response != null) {
							if (response.getLicenseDetailsInfo() != null) {
								// With no details in the reply, activationRemaining stays 0 and
								// activeFulfillments stays null.
								activationRemaining =
										response.getLicenseDetailsInfo()
												.getActivationsRemaining();
								activeFulfillments =
										response.getLicenseDetailsInfo()
												.getActiveFulfillments();
							}
							if (response.getErrorResponse() != null) {
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				// Anything thrown on either path is printed here. The progress bar still stops,
				// and finished() still runs with whatever fields were set.
				e.printStackTrace();
			}
			dialog.stopProgressBar();
			return null;
		}

		// Runs on event dispatch thread
		protected void finished() {
			dialog.dispose();
			// The demo-purchase code is grouped with null, so both go to the no-error branch
			// further down.
			if (errorResponse != null &&
					errorResponse.getCode() !=
					ErrorCode.DEMO_ACTIVATION_ID_USED_FOR_PURCHASE) {
				// The ID is marked invalid first. Some branches below set it back to valid:
				// UNABLE_TO_RETRIEVE_REG_INFO, and a successful same-machine reset.
				controller.setActivationIDValid(false);
				// Clears whichever ID was in use. A demo ID is cleared only when its last
				// character is "0", while a full ID is always cleared.
				if (errorResponse.getCode() == ErrorCode.INVALID_ACTIVATION_ID) {
					String actID =
							LicensePropertyManager.getInstance()
									.getLicenseProperties().getActivationID();

					if (actID == null) {
						actID =
								LicensePropertyManager.getInstance()
										.getLicenseProperties()
										.getDemoActivationID();
						if (actID != null && actID.endsWith("0")) {
							LicensePropertyManager.getInstance()
									.getLicenseProperties()
									.setDemoActivationID(null);
						}
					} else {

						LicensePropertyManager.getInstance()
								.getLicenseProperties().setActivationID(null);
					}

					String title =
							LicenseDialogPropertiesTextReader.getInstance()
									.getTitle(
											LicenseDialogPropertiesTextReader.INVALID_ACTIVATION_ID);
					String[] text =
							LicenseDialogPropertiesTextReader.getInstance()
									.getText(
											LicenseDialogPropertiesTextReader.INVALID_ACTIVATION_ID);
					new ErrorDialog(controller.getWizard(), title, text);

				} else if (errorResponse.getCode() ==
						ErrorCode.INVALID_PRODUCT_FOR_ACT_ID) {
					// The stored ID is cleared before the product lookup, but the local
					// activationID still holds the old value, so the lookup uses the rejected ID.
					HashMap<String, String> map = new HashMap<String, String>();

					String activationID = "";
					String productName = "";
					String productVersion = "";

					activationID =
							LicensePropertyManager.getInstance()
									.getLicenseProperties().getActivationID();
					if (activationID == null) {
						activationID =
								LicensePropertyManager.getInstance()
										.getLicenseProperties()
										.getDemoActivationID();

						if (activationID != null && activationID.endsWith("0")) {
							LicensePropertyManager.getInstance()
									.getLicenseProperties()
									.setDemoActivationID(null);
						}
					} else {
						LicensePropertyManager.getInstance()
								.getLicenseProperties().setActivationID(null);
					}

					try {
						String productNameVersion[] =
								service.getProductNameAndVersionFromActID(activationID);

						// At least two elements are needed. Otherwise, or if the lookup throws,
						// name and version stay empty and CORRECT_PRODUCT becomes a single space.
						// For example, ["Suite", "7"] gives "Suite 7".
						if (productNameVersion.length > 1) {
							productName = productNameVersion[0];
							productVersion = productNameVersion[1];
						}

					} catch (Exception e) {
						e.printStackTrace();
					}

					map.put("CORRECT_PRODUCT", productName + " " +
							productVersion);
					map.put("ACTUAL_PRODUCT",
							LicensePropertyManager.getInstance()
									.getProductProperties().getLicensableFeature().getProductDisplayName());

					String title =
							LicenseDialogPropertiesTextReader.getInstance()
									.getTitle(
											LicenseDialogPropertiesTextReader.INVALID_PRODUCT_FOR_ACTIVATION_ID_PRE);
					String[] preText =
							LicenseDialogPropertiesTextReader.getInstance()
									.getText(
											LicenseDialogPropertiesTextReader.INVALID_PRODUCT_FOR_ACTIVATION_ID_PRE,
											map);
					String[] postText =
							LicenseDialogPropertiesTextReader.getInstance()
									.getText(
											LicenseDialogPropertiesTextReader.INVALID_PRODUCT_FOR_ACTIVATION_ID_POST,
											map);
					new InvalidActivationIDErrorDialog(controller.getWizard(),
							title, preText, postText, activationID);

				} else if (errorResponse.getCode() ==
						ErrorCode.NO_ACTIVATIONS_REMAINING) {
					// The regular no-activations texts are loaded first. The demo case below
					// replaces all three.
					String title =
							LicenseDialogPropertiesTextReader.getInstance()
									.getTitle(
											LicenseDialogPropertiesTextReader.NO_ACTIVATIONS_REMAINING);
					String[] preText =
							LicenseDialogPropertiesTextReader.getInstance()
									.getText(
											LicenseDialogPropertiesTextReader.NO_ACTIVATIONS_REMAINING);
					String[] postText =
							LicenseDialogPropertiesTextReader.getInstance()
									.getText(
											LicenseDialogPropertiesTextReader.NO_ACTIVATIONS_REMAINING2);
					String actId =
							LicensePropertyManager.getInstance().getLicenseProperties().getActivationID();
					// With no full ID, the demo ID is set to "NONE" and the demo dialog opens with
					// the product's demo URL.
					if (actId == null) {
						LicensePropertyManager.getInstance()
								.getLicenseProperties()
								.setDemoActivationID("NONE");

						title =
								LicenseDialogPropertiesTextReader.getInstance()
										.getTitle(
												LicenseDialogPropertiesTextReader.NO_ACTIVATIONS_REMAINING_DEMO);
						preText =
								LicenseDialogPropertiesTextReader.getInstance()
										.getText(
												LicenseDialogPropertiesTextReader.NO_ACTIVATIONS_REMAINING_DEMO);
						postText =
								LicenseDialogPropertiesTextReader.getInstance()
										.getText(
												LicenseDialogPropertiesTextReader.NO_ACTIVATIONS_REMAINING2_DEMO);
						new InvalidDemoActivationIDErrorDialog(
										controller.getWizard(),
										title,
										preText,
										postText,
										LicensePropertyManager.getInstance().getProductProperties().getDemoURL());

					} else {
						// Looks for a fulfillment whose unique machine name contains this
						// machine's name. If several match, the last one wins.
						boolean activeFulfillmentOnSameMachine = false;
						String fulfillmentId = "";

						if (activeFulfillments != null && activeFulfillments.length > 0) {
							for (Fulfillment f : activeFulfillments) {
								if (f.getUniqueMachineName() != null &&
										f.getUniqueMachineName().contains(LicensingController.activator.getUniqueMachineName())) {
									activeFulfillmentOnSameMachine = true;
									fulfillmentId = f.getFulfillmentId();
								}
							}

							// A fulfillment on this machine is reset directly, with the flag set
							// to true. A null reply marks the ID valid again.
							if (activeFulfillmentOnSameMachine) {
								ErrorResponse response =
										new ErrorResponse();

								// Preset to a non-null value, so a thrown call does not leave it
								// null. A thrown call therefore shows two dialogs: one from the
								// catch and one from the checks below, because every non-null
								// branch opens a dialog.
								try {
									response =
											service.mimicForceReturn(actId, fulfillmentId,
													LicensingController.activator.getUniqueMachineName(),
													true);
								} catch (RemoteException ex) {
									ex.printStackTrace();
									new ErrorDialog(LicensePropertyManager.getInstance().getProductProperties().getFrame(),
											"Unknown Error",
											new String[] {
													"Unknown Error occurred while trying to reset activation",
													"on the same machine, please contact customer support." });
								} catch (Exception e) {
									e.printStackTrace();
									new ErrorDialog(LicensePropertyManager.getInstance().getProductProperties().getFrame(),
											"Unknown Error",
											new String[] {
													"Unknown Error occurred while trying to reset activation",
													"on the same machine, please contact customer support." });
								}

								if (response == null) {
									controller.setActivationIDValid(true);
								} else if (response.getCode() == ErrorCode.INVALID_REQUEST_XML) {
									new ErrorDialog(
											LicensePropertyManager.getInstance().getProductProperties().getFrame(),
											"No Existing Return XML",
											new String[] {
													"No Return XML exists for fulfillment on the same machine, ",
													"please contact customer support." });
								} else if (response.getCode() == ErrorCode.UKNOWN_ERROR) {
									new ErrorDialog(LicensePropertyManager.getInstance().getProductProperties().getFrame(),
											"Activation Reset Unknown Error",
											new String[] {
													"Unknown Error occurred during resetting license for fulfillment",
													"on the same machine, please contact customer support." });
								} else {
									new ErrorDialog(LicensePropertyManager.getInstance().getProductProperties().getFrame(),
											"Unknown Error",
											new String[] {
													"Unknown Error occurred during resetting license",
													"on the same machine, please contact customer support." });
								}
							}
							else {

								// With fulfillments on other computers only, the user picks one to
								// reset. Continuing switches the panel to PIN entry and records
								// the chosen fulfillment and computer. Declining sets the ID to
								// "NONE" and restores the entry panel.
								ActiveFulfillmentInfoDialog nDialog =
										new ActiveFulfillmentInfoDialog(
												controller.getWizard(),
												title,
												preText,
												postText,
												actId,
												activeFulfillments,
												service);
								if (nDialog.canContinue()) {
									controller.getActivationPanel()
											.setForceReturnPinVisible(true);
									controller.getActivationPanel()
											.getLinkLabel().setVisible(false);

									controller.getActivationPanel()
											.setPanelTitle("Enter License Number and PIN");
									controller.getActivationPanel()
											.setPanelDesc("Please enter your License Number and PIN in the fields below and click \"Next\".");
									controller.getActivationPanel()
											.getForceReturnPin()
											.requestFocus();

									controller.getActivationPanel().setForceReturnFulfillmentId(nDialog.getSelectedForceReturnFulfillmentId());
									controller.getActivationPanel().setForceReturnComputerName(nDialog.getSelectedForceReturnComputerName());
								} else {
									LicensePropertyManager.getInstance().getLicenseProperties().setActivationID("NONE");
									controller.getActivationPanel().resetActivationID();
									controller.getActivationPanel().getLinkLabel().setVisible(true);
									controller.getActivationPanel().setForceReturnPinVisible(false);
								}
							}
						} else {
							// With no active fulfillments at all, the no-activations texts open in
							// the invalid-ID dialog.
							new InvalidActivationIDErrorDialog(controller.getWizard(),
									title, preText, postText, actId);
						}
					}
				} else if (errorResponse.getCode() ==
						ErrorCode.ACTIVATION_HAS_EXPIRED) {
					String title =
							LicenseDialogPropertiesTextReader.getInstance()
									.getTitle(
											LicenseDialogPropertiesTextReader.ACTIVATION_EXPIRED_PRE);
					String[] preText =
							LicenseDialogPropertiesTextReader.getInstance()
									.getText(
											LicenseDialogPropertiesTextReader.ACTIVATION_EXPIRED_PRE);
					String[] postText =
							LicenseDialogPropertiesTextReader.getInstance()
									.getText(
											LicenseDialogPropertiesTextReader.ACTIVATION_EXPIRED_POST);
					// The expired and wrong-version dialogs are both built from text-reader PRE
					// and POST entries together with the current full activation ID.
					new InvalidActivationIDErrorDialog(controller.getWizard(),
							title, preText, postText, LicensePropertyManager
									.getInstance().getLicenseProperties()
									.getActivationID());
				} else if (errorResponse.getCode() ==
						ErrorCode.UNABLE_TO_RETRIEVE_REG_INFO) {
					// This is the code set when a reply carried no user info. It is accepted, and
					// the ID is marked valid.
					controller.setActivationIDValid(true);
				} else if (errorResponse.getCode() ==
						ErrorCode.WRONG_VERSION_NUMBER_FOR_ACT_ID) {
					String title =
							LicenseDialogPropertiesTextReader.getInstance()
									.getTitle(
											LicenseDialogPropertiesTextReader.WRONG_MAJOR_VERSION_PRE);
					String[] preText =
							LicenseDialogPropertiesTextReader.getInstance()
									.getText(
											LicenseDialogPropertiesTextReader.WRONG_MAJOR_VERSION_PRE);
					String[] postText =
							LicenseDialogPropertiesTextReader.getInstance()
									.getText(
											LicenseDialogPropertiesTextReader.WRONG_MAJOR_VERSION_POST);
					new InvalidActivationIDErrorDialog(controller.getWizard(),
							title, preText, postText, LicensePropertyManager
									.getInstance().getLicenseProperties()
									.getActivationID());
				} else if (   fResponse != null && 
						      !fResponse.isForceReturnEligible() ){

					// A positive wait means the reset is not yet allowed. The dialog shows the
					// threshold and the days left, the PIN field is hidden, and the activation ID
					// is reset. Any other value is treated as a wrong PIN: the field is cleared
					// and focused for another try.
					if (fResponse.getNumberOfDayToNextForceReturn() > 0) {
						String title =
								LicenseDialogPropertiesTextReader.getInstance()
										.getTitle(
												LicenseDialogPropertiesTextReader.UNABLE_FORCE_RETURN_PRE);
						HashMap<String, String> replaceValues =
								new HashMap<String, String>();
						replaceValues.put("THRESHOLD_DAYS",
								(fResponse.getForceReturnThreshold()) + "");
						replaceValues.put("DAYS",
								(fResponse.getNumberOfDayToNextForceReturn())
										+ "");
						String[] preText =
								LicenseDialogPropertiesTextReader.getInstance()
										.getText(
												LicenseDialogPropertiesTextReader.UNABLE_FORCE_RETURN_PRE,
												replaceValues);
						String[] postText =
								LicenseDialogPropertiesTextReader.getInstance()
										.getText(
												LicenseDialogPropertiesTextReader.UNABLE_FORCE_RETURN_POST);
						new InvalidForceReturnPinErrorDialog(controller
								.getWizard(), title, preText, postText,
								LicensePropertyManager.getInstance()
										.getLicenseProperties().getActivationID());
						controller.getActivationPanel().setForceReturnPinVisible(
								false);
						controller.getActivationPanel().getLinkLabel()
								.setVisible(true);
						controller.getActivationPanel().resetActivationID();

					} else {
						String title =
								"Invalid PIN";
						String[] preText =
								new String[] {
										"It appears that you have entered an invalid PIN: "
												+ controller.getActivationPanel()
														.getForceReturnPin()
														.getText() };
						String[] postText =
								new String[] { "Click \"OK\" to try again." };
						new InvalidForceReturnPinErrorDialog(controller
								.getWizard(), title, preText, postText);
						controller.getActivationPanel().setForceReturnPinVisible(
								true);
						controller.getActivationPanel().getLinkLabel()
								.setVisible(false);
						controller.getActivationPanel()
								.getForceReturnPin()
								.setText("");
						controller.getActivationPanel()
								.getForceReturnPin()
								.requestFocus();
					}

				}

			} else {
				// No-error branch. It uses the same machine-name scan as above: the last
				// fulfillment whose unique machine name contains this machine's name supplies
				// fulfillmentId.
				boolean activeFulfillmentOnSameMachine = false;
				String fulfillmentId = "";

				if (activeFulfillments != null && 
					   activeFulfillments.length > 0) {
					for (Fulfillment f : activeFulfillments) {
						if (f.getUniqueMachineName() != null &&
								f.getUniqueMachineName().contains(LicensingController.activator.getUniqueMachineName())) {
							activeFulfillmentOnSameMachine = true;
							fulfillmentId = f.getFulfillmentId();
						}
					}
				}

				if (activeFulfillmentOnSameMachine) {
					// If activations remain, the ID is marked valid at once. Only when none remain
					// is the same-machine fulfillment reset.
					if (activationRemaining > 0) {
						controller.setActivationIDValid(true);
					} else {
						ErrorResponse response =
								new ErrorResponse();
						try {
							String actId =
									LicensePropertyManager
											.getInstance()
											.getLicenseProperties()
											.getActivationID();

							response =
									service.mimicForceReturn(actId,
											fulfillmentId,
											LicensingController.activator.getUniqueMachineName(),
											true);

						} catch (RemoteException ex) {
							ex.printStackTrace();
							new ErrorDialog(
									LicensePropertyManager.getInstance()
											.getProductProperties().getFrame(),
									"Unknown Error",
									new String[] {
											"Unknown Error occurred while trying to reset activation",
											"on the same machine, please contact customer support." });
						} catch (Exception e) {
							e.printStackTrace();
							new ErrorDialog(
									LicensePropertyManager.getInstance()
											.getProductProperties().getFrame(),
									"Unknown Error",
									new String[] {
											"Unknown Error occurred while trying to reset activation",
											"on the same machine, please contact customer support." });
						}
						if (response == null) {
							// try again to activate
							controller.setActivationIDValid(true);
						} else if (response.getCode() == ErrorCode.INVALID_REQUEST_XML) {
							new ErrorDialog(
									LicensePropertyManager.getInstance()
											.getProductProperties().getFrame(),
									"No Activation Remaining",
									new String[] {
											"No activation remaining for this License Number and we can not ",
											"reset this License Number as no reset XML found in our system. ",
											"Please contact product support." });
							// Recording the missing reset XML stops the final fallback below from
							// marking the ID valid.
							noForceReturnXmlForSameMachine = true;
						} else if (response.getCode() == ErrorCode.UKNOWN_ERROR) {
							new ErrorDialog(
									LicensePropertyManager.getInstance()
											.getProductProperties().getFrame(),
									"License Reset Unknown Error",
									new String[] {
											"Unknown Error occurred while trying to reset license for fulfillment",
											"on the same machine, please contact product support." });
						} else {
							new ErrorDialog(
									LicensePropertyManager.getInstance()
											.getProductProperties().getFrame(),
									"Unknown Error",
									new String[] {
											"Unknown Error occurred while trying to reset license",
											"on the same machine, please contact product support." });
						}
					}
				}

				// This runs only when every active fulfillment is on other computers.
				// allOldActivations stays true only when every fulfillment's machine name is null
				// or blank, and that choice selects the wording below.
				if (!activeFulfillmentOnSameMachine &&
						activeFulfillments != null &&
						activeFulfillments.length > 0) {
					boolean allOldActivations = true;
					for (int i = 0; i < activeFulfillments.length; i++) {
						if (activeFulfillments[i].getMachineName() != null &&
								activeFulfillments[i].getMachineName().trim().length() > 0) {
							allOldActivations = false;
							break;

						}
					}
					String activeFulfillmentInfoDialogTitle = "";
					String[] preDialogText;
					String[] postDialogText;
					if (activationRemaining == 0) {
						// no more activations remaining
						int resetThreshold = 0;
						// Only a RemoteException is caught. In that case resetThreshold stays 0,
						// and the warning reads "ONCE EVERY 0 DAYS".
						try {
							ForceReturnValidationResponse vResponse =
									service.isForceReturnEligibleForActivationId(
											LicensePropertyManager
													.getInstance()
													.getLicenseProperties()
													.getActivationID());
							resetThreshold =
									vResponse.getForceReturnThreshold();
						} catch (RemoteException e) {
						}

						activeFulfillmentInfoDialogTitle =
								"No Activations Remaining";
						preDialogText =
								new String[] {
										"There are no activations remaining for this License Number.",
										"Please verify that you’ve entered your License Number correctly:" };
						if (allOldActivations) {
							postDialogText =
									new String[] {
											"In order to activate the product on this computer, you will need to ",
											"deactivate one of your existing installations listed below (this must",
											"be done from the computer that the product is installed on).",
											"\n",
											"If you are unable to access the program and deactivate it, please ",
											"contact Product Support for further assistance: ",
											"\n",
											"Phone: 555-010-0100",
											"Email: support@licensing.example",
											"\n",
											"Monday-Friday",
											"8:00 am - 6:00 pm (Pacific)" };

						} else {

							postDialogText =
									new String[] {
											"In order to activate the product on this computer, you will need to ",
											"deactivate one of your existing installations listed below (this must",
											"be done from the computer that the product is installed on).  If you ",
											"are unable to access the program and deactivate it, you can ",
											"perform an emergency reset by clicking the \"Reset Activation\" button.",
											"\n",
											"WARNING:  YOU CAN ONLY RESET AN ACTIVATION THIS WAY ",
											"ONCE EVERY "+resetThreshold+" DAYS.  WE STRONGLY ENCOURAGE YOU TO",
											"DEACTIVATE FROM ONE OF THE FOLLOWING COMPUTERS IF",
											"POSSIBLE: " };
						}
					} else {

						activeFulfillmentInfoDialogTitle =
								"Reset Activation Options";
						// Embeds the live count. For example, 2 gives "There are 2 activation(s)
						// remaining…".
						preDialogText =
								new String[] {
										"There are "
												+ activationRemaining
												+ " activation(s) remaining for the specified License Number:" };
						
						// When all fulfillments have blank machine names, the title changes to
						// "Activation Options" and the text offers the free activation.
						if (allOldActivations) {
							activeFulfillmentInfoDialogTitle =
									"Activation Options";
							postDialogText =
									new String[] {
											"Click \"OK\" to use the available Activation.",
											"\n",
											"Otherwise, you may deactivate and reuse the license on the",
											"computer below (deactivation must be done from that computer)." };
						} else {

							postDialogText =
									new String[] {
											"You can choose to use the available activation, or deactivate (release) ",
											"the license on your other computers. " };

						}
					}

					// Unlike the dialog in the error branch, this one also receives the remaining
					// count.
					ActiveFulfillmentInfoDialog nDialog =
							new ActiveFulfillmentInfoDialog(
									controller.getWizard(),
									activeFulfillmentInfoDialogTitle,
									preDialogText,
									postDialogText,
									LicensePropertyManager.getInstance()
											.getLicenseProperties()
											.getActivationID(),
									activeFulfillments,
									service,
									activationRemaining);

					// When the dialog offers no reset, continuing simply marks the ID valid.
					// Otherwise continuing moves the panel into PIN entry like the error branch,
					// and also rechecks validity and locks the ID fields.
					if (nDialog.noForceReturn()) {
						if (nDialog.canContinue()) {
							controller.setActivationIDValid(true);
						}
					} else {

						if (nDialog.canContinue()) {
							controller.getActivationPanel().setForceReturnPinVisible(true);
							controller.getActivationPanel().setPanelTitle("Enter License Number and PIN");
							controller.getActivationPanel().setPanelDesc("Please enter your License Number and PIN in the fields below and click \"Next\".");
							controller.getActivationPanel().reCheckValid();
							controller.getActivationPanel().disableActivationIDFields();
							controller.getActivationPanel().getLinkLabel().setVisible(false);

							controller.getActivationPanel().getForceReturnPin().requestFocus();
							controller.getActivationPanel().setForceReturnFulfillmentId(
										nDialog.getSelectedForceReturnFulfillmentId());

							controller.getActivationPanel().setForceReturnComputerName(
										nDialog.getSelectedForceReturnComputerName());
						} else {
							// Declining sets the stored ID to "NONE" and returns the panel to
							// plain ID entry with the link visible.
							LicensePropertyManager.getInstance()
									.getLicenseProperties().setActivationID("NONE");
							controller.getActivationPanel().resetActivationID();
							controller.getActivationPanel().getLinkLabel().setVisible(true);
							controller.getActivationPanel().setForceReturnPinVisible(false);
						}
					}

				} else if (!activeFulfillmentOnSameMachine && 
						   !fromForceReturnOnDifferentMachine
						   && (activeFulfillments == null || 
						       activeFulfillments.length == 0)
						&& activationRemaining == 0 &&
						LicensePropertyManager.getInstance().getLicenseProperties().getDemoActivationID() == null) {
					// Reached only when no fulfillment is active anywhere, no activations remain,
					// no reset just succeeded and no demo ID is set.
					new InvalidActivationIDErrorDialog(controller.getWizard(),
							LicenseDialogPropertiesTextReader.getInstance()
									.getTitle(
											LicenseDialogPropertiesTextReader.NO_ACTIVATIONS_REMAINING),
							LicenseDialogPropertiesTextReader.getInstance()
									.getText(
											LicenseDialogPropertiesTextReader.NO_ACTIVATIONS_REMAINING),
							new String[] {
									"and there is no current active fulfillment(s) found, ",
									"please check the license number and try again." },
							LicensePropertyManager.getInstance()
									.getLicenseProperties().getActivationID());
				} else if (!noForceReturnXmlForSameMachine) {
					// Every remaining case marks the ID valid, unless a same-machine reset found
					// no reset XML.
					controller.setActivationIDValid(true);
				}
			}
			// Whatever happened above, the wizard stops its busy state and moves to its next step.
			if (controller != null) {
				controller.endWorking();
				controller.gotoNext();
			}
		}
	}

}
