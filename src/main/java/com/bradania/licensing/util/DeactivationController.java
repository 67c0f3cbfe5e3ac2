/*
 * Deactivates the client's license. It works online through a background ReturnWorker, or through
 * a manual return wizard for licensed state when the server is unreachable or the license was
 * activated manually. The online path builds return XML with the activator and sends it, with the
 * fulfillment ID and OS details, to the licensing service. On a zero result it clears the stored
 * activation ID and user information. Each failure in deactivate becomes a ClientLicenseException,
 * which the worker keeps and turns in finished into an error dialog, or into a local fulfillment
 * deletion for message 50020.
 */
package com.bradania.licensing.util;

import com.bradania.licensing.LicensePropertyManager;
import com.bradania.licensing.LicenseType;
import com.bradania.licensing.exception.ClientErrorCode;
import com.bradania.licensing.exception.ClientLicenseException;
import com.bradania.licensing.licensingwebservices.ActivationResponse;
import com.bradania.licensing.licensingwebservices.RegisteredUserInformation;
import com.bradania.licensing.ui.dialog.ErrorDialog;
import com.bradania.licensing.ui.dialog.LicenseDialogPropertiesTextReader;
import com.bradania.licensing.ui.dialog.ReturnConfirmationDialog;
import com.bradania.licensing.ui.dialog.WaitingDialog;
import com.bradania.licensing.ui.wizard.EPManualReturnWizardController;
import com.bradania.ui.SwingWorker;

import java.rmi.RemoteException;
import java.util.HashMap;

import javax.swing.SwingUtilities;

/**
 * This class deactivates the client.  Sends the returnXML up to the licensing server.
 */
public class DeactivationController extends LicensingController {


	/**
	 * Does nothing unless the user confirms in ReturnConfirmationDialog.
	 */
	public void returnLicense() {
		ReturnConfirmationDialog rcd = new ReturnConfirmationDialog(LicensePropertyManager.getInstance().getProductProperties().getFrame());
		if (rcd.canContinue()) {
			// The online worker is used only when the server is reachable and the license was not
			// activated manually; if either check fails, the offline branch runs.
			if (LicenseControllerFactory.getServerConnectionController().canConnectToServer() &&
					!LicenseControllerFactory.getLicenseStateController().wasLicenseActivatedManually(LicensePropertyManager.getInstance().getProductProperties().getLicensableFeature().getProductIDForCheckedOutFeature(), false)) {
				ReturnWorker rw = new ReturnWorker();
				rw.start();

			} else {
				// Offline handling depends on the license type; any type other than the three
				// tested here gets no action or message.
				LicenseType licenseType = LicensePropertyManager.getInstance().getLicenseProperties().getLicenseType();
				if (licenseType == LicenseType.LICENSED_STATE) {
					EPManualReturnWizardController wizardController = new EPManualReturnWizardController();
					wizardController.showWizard();
					// The activation ID is cleared only when the wizard finished and the short
					// code ASR file exists, and the license state is then rechecked.
					if (!wizardController.isCanceled()) {
						//there should be a short code asr file at this point in order to be here...check anyway
						if (LicensePropertyManager.getInstance().getProductProperties().doesShortCodeASRFileExist()) {
							LicensePropertyManager.getInstance().getLicenseProperties().setActivationID(null);
							LicenseControllerFactory.getLicenseStateController().checkLicense();
						}
					}

				} else if (licenseType == LicenseType.SUBSCRIPTION_STATE) {
					// A subscription has no offline return here, so only an error is shown.
					String title = LicenseDialogPropertiesTextReader.getInstance().getTitle(LicenseDialogPropertiesTextReader.DEACTIVATE_SUBSCRIPTION_NO_CONNECTION);
					String[] text = LicenseDialogPropertiesTextReader.getInstance().getText(LicenseDialogPropertiesTextReader.DEACTIVATE_SUBSCRIPTION_NO_CONNECTION);
					ErrorDialog d = new ErrorDialog(LicensePropertyManager.getInstance().getProductProperties().getFrame(), title, text);
				} else if (licenseType == null) {
					ErrorDialog d = new ErrorDialog(LicensePropertyManager.getInstance().getProductProperties().getFrame(),
							LicenseDialogPropertiesTextReader.getInstance().getTitle(LicenseDialogPropertiesTextReader.UNABLE_TO_LOCATE_ACTIVATION_ID),
							LicenseDialogPropertiesTextReader.getInstance().getText(LicenseDialogPropertiesTextReader.UNABLE_TO_LOCATE_ACTIVATION_ID));
				}
			}
		}
	}

	/**
	 * Deactivate method deactivates this client on the activation server.
	 *
	 * @param activationID the local activationID
	 * @throws ClientLicenseException if the activation ID is missing, the server
	 *         can not be reached or the deactivation fails
	 */
	protected void deactivate(String activationID) throws ClientLicenseException {

		// A null ID is rejected before any activator or server call.
		if (activationID == null) {
			throw new ClientLicenseException(ClientErrorCode.INVALID_ACTIVATION_ID, null);
		}
		String returnXML = activator.getReturnXML(activationID);
		// The activator signals failure with text beginning with "-", which becomes the exception
		// message.
		if (returnXML.startsWith("-")) {
			//this indicates an error
			throw new ClientLicenseException(ClientErrorCode.UNKNOW_ERROR, returnXML);
		}





		// The fulfillment ID is looked up from the activation ID stored in license properties;
		// ReturnWorker passes that same stored value as the argument.
		final String fulfillmentID = activator.getFulfillmentIDFromActID(LicensePropertyManager.getInstance().getLicenseProperties().getActivationID(), true);


		ActivationResponse result;


		// Same "-" error convention as the return XML.
		if (fulfillmentID.startsWith("-")) {
			throw new ClientLicenseException(ClientErrorCode.UNKNOW_ERROR, fulfillmentID);
		}


		try {
			String os = System.getProperty("os.name");
			String osVersion = System.getProperty("os.version");
			// The OS name and version come from JVM system properties.
			result = service.deactivate(activationID, fulfillmentID, returnXML, os, osVersion);

		} catch (RemoteException e) {
			// Any remote failure is reported as a connection error with an empty message, which
			// finished maps to the no-connection dialog.
			throw new ClientLicenseException(ClientErrorCode.CAN_NOT_CONNECT_TO_LICENSE_SERVER, "");
		}

		// A null result, an error response or missing response XML all raise UNKNOW_ERROR with
		// message -1001.
		if (result != null) {
			if (result.getErrorResponse() == null) {
				String responseXML = result.getResponseXML();
				if (responseXML != null) {
					// Zero from processing the response means success; any other value becomes the
					// exception message.
					int errorCode = activator.processReturnResponseXML(responseXML);
					if (errorCode == 0) {
						//successfully deactivated, now delete the local info.
						LicensePropertyManager.getInstance().getLicenseProperties().setActivationID(null);
						// Local state is cleared only after the response processed with code 0,
						// and an empty RegisteredUserInformation replaces the old one.
						LicensePropertyManager.getInstance().setUserInfo(new RegisteredUserInformation());

					} else {
						throw new ClientLicenseException(ClientErrorCode.UNKNOW_ERROR, errorCode + "");
					}

				} else {
					throw new ClientLicenseException(ClientErrorCode.UNKNOW_ERROR, -1001 + "");
				}
			} else {

				throw new ClientLicenseException(ClientErrorCode.UNKNOW_ERROR, -1001 + "");
			}
		} else {
			throw new ClientLicenseException(ClientErrorCode.UNKNOW_ERROR, -1001 + "");
		}
	}

	/**
	 * Runs deactivate off the event thread behind a waiting dialog, keeps any
	 * ClientLicenseException, and shows the outcome in finished.
	 */
	private class ReturnWorker extends SwingWorker {
		private WaitingDialog dialog = null;
		private ClientLicenseException clientLicenseException;

		public ReturnWorker() {
			// Built on the calling thread, so the dialog exists before construct schedules it to
			// be shown.
			dialog = new WaitingDialog(LicensePropertyManager.getInstance().getProductProperties().getFrame(),
					LicenseDialogPropertiesTextReader.getInstance().getTitle(LicenseDialogPropertiesTextReader.WAITING_RETURN_LICENSE),
					LicenseDialogPropertiesTextReader.getInstance().getText(LicenseDialogPropertiesTextReader.WAITING_RETURN_LICENSE));
		}

		protected Object construct() throws Exception {
			// construct runs off the event thread, so the modal show is queued on the event thread
			// instead of blocking this worker.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					dialog.setModal();
					dialog.show();
				}
			});
			try {
				deactivate(LicensePropertyManager.getInstance().getLicenseProperties().getActivationID());
			} catch (ClientLicenseException e) {
				clientLicenseException = e;

			}
			// Stops the progress animation whether deactivate succeeded or threw.
			dialog.stopProgressBar();
			return null;
		}

		protected void finished() {
			// The waiting dialog is closed first, whatever the outcome.
			dialog.dispose();

			if (clientLicenseException == null) {
				LicenseControllerFactory.getLicenseStateController().checkLicense();
			} else {
				if (clientLicenseException.getErrorCode() == ClientErrorCode.CAN_NOT_CONNECT_TO_LICENSE_SERVER) {
					String title = LicenseDialogPropertiesTextReader.getInstance().getTitle(LicenseDialogPropertiesTextReader.CAN_NOT_CONNECT_TO_EP_LICENSE_SERVER_CLIENT_UNSERVED);
					String[] text = LicenseDialogPropertiesTextReader.getInstance().getText(LicenseDialogPropertiesTextReader.CAN_NOT_CONNECT_TO_EP_LICENSE_SERVER_CLIENT_UNSERVED);
					ErrorDialog d = new ErrorDialog(LicensePropertyManager.getInstance().getProductProperties().getFrame(), title, text);
				} else if (clientLicenseException.getErrorCode() == ClientErrorCode.UNKNOW_ERROR) {

					HashMap<String, String> map = new HashMap<String, String>();
					// 999 is a nonzero value meaning no deletion was done, so the error dialog
					// appears unless a deletion returns 0.
					int ok = 999;
					// Message 50020 deletes the local fulfillment for the checked-out product ID;
					// a zero result rechecks the license and suppresses the error dialog.
					if (clientLicenseException.getMessage().equals("50020")) {
						String productid = LicensePropertyManager.getInstance().getLicenseProperties().getCheckedOutProductIDForTS();
						ok = activator.deleteFulfillmentForProductID(productid);
						if (ok == 0) {
							LicenseControllerFactory.getLicenseStateController().checkLicense();
						}
					}
					if (ok != 0) {
						map.put("ERROR_CODE", clientLicenseException.getMessage());
						String title = LicenseDialogPropertiesTextReader.getInstance().getTitle(LicenseDialogPropertiesTextReader.UNKNOWN_ERROR_WITH_ERROR_CODE_UNSERVED);
						String[] text = LicenseDialogPropertiesTextReader.getInstance().getText(LicenseDialogPropertiesTextReader.UNKNOWN_ERROR_WITH_ERROR_CODE_UNSERVED, map);
						ErrorDialog d = new ErrorDialog(LicensePropertyManager.getInstance().getProductProperties().getFrame(), title, text);
					}
				} else if (clientLicenseException.getErrorCode() == ClientErrorCode.INVALID_ACTIVATION_ID) {
					ErrorDialog d = new ErrorDialog(LicensePropertyManager.getInstance().getProductProperties().getFrame(), LicenseDialogPropertiesTextReader.getInstance().getTitle(LicenseDialogPropertiesTextReader.UNABLE_TO_LOCATE_ACTIVATION_ID), LicenseDialogPropertiesTextReader.getInstance().getText(LicenseDialogPropertiesTextReader.UNABLE_TO_LOCATE_ACTIVATION_ID));
				} else {

					HashMap<String, String> map = new HashMap<String, String>();
					// Any other code is shown by its ClientErrorCode text.
					map.put("ERROR_CODE", clientLicenseException.getErrorCode().toString());
					String title = LicenseDialogPropertiesTextReader.getInstance().getTitle(LicenseDialogPropertiesTextReader.UNKNOWN_ERROR_WITH_ERROR_CODE_UNSERVED);
					String[] text = LicenseDialogPropertiesTextReader.getInstance().getText(LicenseDialogPropertiesTextReader.UNKNOWN_ERROR_WITH_ERROR_CODE_UNSERVED, map);
					ErrorDialog d = new ErrorDialog(LicensePropertyManager.getInstance().getProductProperties().getFrame(), title, text);
				}
			}

		}
	}


}
