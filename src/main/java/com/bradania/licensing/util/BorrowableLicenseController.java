/*
 * Drives borrowing, returning and repairing of a borrowed served license, with each server call
 * run in a background SwingWorker behind a modal WaitingDialog. Each public entry method creates
 * the dialog and starts the worker before showing the dialog modally. The worker's construct step
 * talks to the license server while the dialog blocks. Its finished step disposes the dialog, then
 * either records the result through ServedModelRegistrationController and rechecks the license
 * state, or shows an error dialog. Returning repeats until the flag canContinueReturn, written by
 * ReturnWorker, is true.
 */
package com.bradania.licensing.util;

import com.bradania.licensing.LicensePropertyManager;
import com.bradania.licensing.exception.ClientErrorCode;
import com.bradania.licensing.ui.dialog.ErrorDialog;
import com.bradania.licensing.ui.dialog.LicenseDialogPropertiesTextReader;
import com.bradania.licensing.ui.dialog.OnlineRepairDialog;
import com.bradania.licensing.ui.dialog.ServerConfigDialog;
import com.bradania.licensing.ui.dialog.WaitingDialog;
import com.bradania.ui.SwingWorker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;

/**
 * Controller for the Borrowable license state class.
 */
public class BorrowableLicenseController extends LicensingController {

	/**
	 * Shared with BorrowWorker, whose finished step disposes it; it is replaced on every
	 * borrowLicense call.
	 */
	private WaitingDialog borrowDialog;
	/**
	 * Replaced on each pass of the return loop and disposed by that pass's ReturnWorker.
	 */
	private WaitingDialog returnDialog;


	/**
	 * Stop condition for the loop in returnBorrowedLicense. ReturnWorker sets it true once the
	 * server is reachable, and sets it to the ServerConfigDialog's cancelled state when the user
	 * is sent to server configuration.
	 */
	private boolean canContinueReturn = false;

	public void borrowLicense() {
		borrowDialog = new WaitingDialog(LicensePropertyManager.getInstance().getProductProperties().getFrame(), LicenseDialogPropertiesTextReader.getInstance().getTitle(LicenseDialogPropertiesTextReader.WAITING_BORROW_LICENSE), LicenseDialogPropertiesTextReader.getInstance().getText(LicenseDialogPropertiesTextReader.WAITING_BORROW_LICENSE));
		(new BorrowWorker()).start();
		// The worker is already running when the dialog goes modal, so its finished step can
		// dispose the dialog and let show return.
		borrowDialog.setModal();
		borrowDialog.show();
	}

	/**
	 * Loops until the server answers, then opens an OnlineRepairDialog. While it cannot connect, a
	 * ServerConfigDialog is shown on each pass: cancelling it ends the loop without a repair, and
	 * closing it any other way tests the connection again.
	 */
	public void startRepairForBorrowedLicense() {
		boolean canContinue = false;
		while (!canContinue) {
			if (ServedModelRegistrationController.getInstance().canConnectToServer()) {
				canContinue = true;
				OnlineRepairDialog onlineRepairDialog = new OnlineRepairDialog(LicensePropertyManager.getInstance().getProductProperties().getFrame(), false);
			} else {
				ServerConfigDialog serverConfigDialog = new ServerConfigDialog(false, false, LicenseDialogPropertiesTextReader.CANCEL_CAN_NOT_RETURN_LICENSE);
				canContinue = serverConfigDialog.isCancelled();
			}
		}

	}

	/**
	 * Looks up the fulfillment ID recorded for the current OS user and the licensable feature. It
	 * passes that ID with the configured server string to the activator and returns the
	 * activator's int result unchanged.
	 */
	public int repairBorrowedLicense() {

		String featureName = LicensePropertyManager.getInstance().getProductProperties().getLicensableFeature().getFeatureName();
		String fulfillmentID = ServedModelRegistrationController.getInstance().getFulfillmentIDForUserAndFeature(System.getProperty("user.name"), featureName);

		String serverName = LicensePropertyManager.getInstance().getClientServerProperties().getServerString();
		return activator.repairBorrowedLicense(fulfillmentID, serverName);

	}


	public void returnBorrowedLicense() {

		// Each pass shows a fresh waiting dialog and starts a fresh worker; the flag is tested
		// again once the modal dialog has closed.
		while (!canContinueReturn){
			returnDialog = new WaitingDialog(LicensePropertyManager.getInstance().getProductProperties().getFrame(), LicenseDialogPropertiesTextReader.getInstance().getTitle(LicenseDialogPropertiesTextReader.WAITING_RETURN_BORROWED_LICENSE), LicenseDialogPropertiesTextReader.getInstance().getText(LicenseDialogPropertiesTextReader.WAITING_RETURN_BORROWED_LICENSE));
			(new ReturnWorker()).start();
			returnDialog.setModal();
			returnDialog.show();

		}

	}

	/**
	 * Attempts the borrow off the event thread. construct fills canConnect, canBorrow, returnCode
	 * and clientErrorCode, and finished reads them to pick the outcome.
	 */
	private class BorrowWorker extends SwingWorker {

		private boolean canConnect = false;
		private boolean canBorrow = false;
		private ClientErrorCode clientErrorCode;

		/**
		 * On success this holds a fulfillment ID prefixed "FID"; otherwise it holds a numeric
		 * error code as text, or null when the activator returns nothing.
		 */
		private String returnCode;

		protected Object construct() throws Exception {
			String productID = LicensePropertyManager.getInstance().getProductProperties().getLicensableFeature().getProductIDForCheckedOutFeature();

			if (ServedModelRegistrationController.getInstance().canConnectToServer()) {
				canConnect = true;
				if (ServedModelRegistrationController.getInstance().canBorrow()) {
					canBorrow = true;
					// A borrow period of zero or fewer days is treated like a refused borrow.
					int borrowDays = ServedModelRegistrationController.getInstance().getBorrowDays();
					if (borrowDays > 0) {
						// The return date is today plus borrowDays, formatted in the default
						// locale as day, abbreviated month name and four-digit year; for
						// borrowDays 14 it is the date two weeks ahead.
						SimpleDateFormat f = new SimpleDateFormat("dd-MMM-yyyy");
						GregorianCalendar calendar = new GregorianCalendar();
						calendar.add(Calendar.DAY_OF_MONTH, borrowDays);

						String returnDate = f.format(calendar.getTime());
						String serverName = LicensePropertyManager.getInstance().getClientServerProperties().getServerString();
						LicenseControllerFactory.getLicenseStateController().checkInServedLicense();
						returnCode = activator.borrowLicense(productID, returnDate, serverName);



						// Any result not starting with "FID" is an error code. Text that is not an
						// integer falls back to 0 before it is mapped to a ClientErrorCode.
						if (returnCode != null) {
							if (!returnCode.startsWith("FID")) {
								int errorCode = 0;
								try {
									errorCode = Integer.parseInt(returnCode);
								} catch (Exception ex) {
									//do nothing.
								}
								clientErrorCode = ClientErrorCode.getClientErrorCode(errorCode);
								// A connection failure reported by the borrow call is moved into
								// canConnect, so finished shows the no-connection dialog rather
								// than a borrow error.
								if (clientErrorCode == ClientErrorCode.CAN_NOT_CONNECT_TO_LICENSE_SERVER){
									canConnect = false;
								}
							}
						} else {
							// A null result is reported like a refused borrow, which also keeps
							// finished from reading returnCode.
							canBorrow = false;
						}

					} else {
						canBorrow = false;
					}
				} else {
					canBorrow = false;
				}

			} else {
				canConnect = false;
			}

			return null;
		}

		/**
		 * If canConnect is false, the no-connection dialog is shown. If canBorrow is false,
		 * CAN_NOT_BORROW is shown. An "FID" code is recorded as a borrow for the OS user and
		 * feature, followed by a license recheck. Any other code maps to a specific or a generic
		 * error dialog.
		 */
		protected void finished() {
			borrowDialog.dispose();
			if (canConnect) {
				if (canBorrow) {
					// returnCode is non-null here because a null result always cleared canBorrow
					// in construct.
					if (returnCode.startsWith("FID")) {
						ServedModelRegistrationController.getInstance().borrow(System.getProperty("user.name"), LicensePropertyManager.getInstance().getProductProperties().getLicensableFeature().getFeatureName(), returnCode);
						LicenseControllerFactory.getLicenseStateController().checkLicense();
					} else {
						if (clientErrorCode == ClientErrorCode.NO_LICENSES_AVAILABLE_TO_BORROW) {
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("APP_NAME", LicensePropertyManager.getInstance().getProductProperties().getLicensableFeature().getProductDisplayName());
							ErrorDialog dialog = new ErrorDialog(LicensePropertyManager.getInstance().getProductProperties().getFrame(), LicenseDialogPropertiesTextReader.getInstance().getTitle(LicenseDialogPropertiesTextReader.CAN_NOT_BORROW_NO_LICENSES), LicenseDialogPropertiesTextReader.getInstance().getText(LicenseDialogPropertiesTextReader.CAN_NOT_BORROW_NO_LICENSES, map));

						} else if (clientErrorCode == ClientErrorCode.CAN_NOT_CONNECT_TO_LICENSE_SERVER){
							ErrorDialog dialog = new ErrorDialog(LicensePropertyManager.getInstance().getProductProperties().getFrame(), LicenseDialogPropertiesTextReader.getInstance().getTitle(LicenseDialogPropertiesTextReader.CAN_NOT_BORROW_NO_SERVER_CONNECTION), LicenseDialogPropertiesTextReader.getInstance().getText(LicenseDialogPropertiesTextReader.CAN_NOT_BORROW_NO_SERVER_CONNECTION));							
						} else {
							// Unmapped failures show the raw returnCode text as ERROR_CODE.
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("ERROR_CODE", returnCode);
							ErrorDialog dialog = new ErrorDialog(LicensePropertyManager.getInstance().getProductProperties().getFrame(), LicenseDialogPropertiesTextReader.getInstance().getTitle(LicenseDialogPropertiesTextReader.UNKNOWN_ERROR_WITH_ERROR_CODE_SERVED), LicenseDialogPropertiesTextReader.getInstance().getText(LicenseDialogPropertiesTextReader.UNKNOWN_ERROR_WITH_ERROR_CODE_SERVED,map));							
						}
					}
				} else {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("APP_NAME", LicensePropertyManager.getInstance().getProductProperties().getLicensableFeature().getProductDisplayName());
					ErrorDialog dialog = new ErrorDialog(LicensePropertyManager.getInstance().getProductProperties().getFrame(), LicenseDialogPropertiesTextReader.getInstance().getTitle(LicenseDialogPropertiesTextReader.CAN_NOT_BORROW), LicenseDialogPropertiesTextReader.getInstance().getText(LicenseDialogPropertiesTextReader.CAN_NOT_BORROW, map));
				}

			} else {
				ErrorDialog dialog = new ErrorDialog(LicensePropertyManager.getInstance().getProductProperties().getFrame(), LicenseDialogPropertiesTextReader.getInstance().getTitle(LicenseDialogPropertiesTextReader.CAN_NOT_BORROW_NO_SERVER_CONNECTION), LicenseDialogPropertiesTextReader.getInstance().getText(LicenseDialogPropertiesTextReader.CAN_NOT_BORROW_NO_SERVER_CONNECTION));
			}
		}
	}

	/**
	 * Performs one return attempt. construct resets canContinueReturn and sets it true only if the
	 * server is reachable; finished may then overwrite it from a ServerConfigDialog.
	 */
	private class ReturnWorker extends SwingWorker {
		private boolean canConnect;
		private ClientErrorCode clientErrorCode;
		private int returnCode;
		/**
		 * Kept from construct so finished removes the borrow record for the same feature name.
		 */
		private String featureName;

		protected Object construct() throws Exception {
			canContinueReturn = false;

			if (ServedModelRegistrationController.getInstance().canConnectToServer()){
				canConnect = true;
				canContinueReturn = true;
				featureName = LicensePropertyManager.getInstance().getProductProperties().getLicensableFeature().getFeatureName();
				String fulfillmentID = ServedModelRegistrationController.getInstance().getFulfillmentIDForUserAndFeature(System.getProperty("user.name"), featureName);

				String serverName = LicensePropertyManager.getInstance().getClientServerProperties().getServerString();
				returnCode = activator.returnBorrowedLicense(fulfillmentID, serverName);
				// The activator's int result is mapped to a ClientErrorCode; NO_ERROR means the
				// return succeeded.
				clientErrorCode = ClientErrorCode.getClientErrorCode(returnCode);
			} else {
				canConnect = false;
			}
			return null;
		}

		public void finished() {
			returnDialog.dispose();
			if (canConnect){
				if (clientErrorCode == ClientErrorCode.NO_ERROR){
					// Removes the borrow record for the OS user and feature, then rechecks the
					// license state.
					ServedModelRegistrationController.getInstance().returnBorrow(System.getProperty("user.name"),featureName);
					LicenseControllerFactory.getLicenseStateController().checkLicense();
				} else {
					// A connection failure reported by the return call still ends the loop,
					// because construct already set canContinueReturn.
					if (clientErrorCode == ClientErrorCode.CAN_NOT_CONNECT_TO_LICENSE_SERVER){
						ErrorDialog errorDialog = new ErrorDialog(LicensePropertyManager.getInstance().getProductProperties().getFrame(), LicenseDialogPropertiesTextReader.getInstance().getTitle(LicenseDialogPropertiesTextReader.CAN_NOT_RETURN_NO_SERVER_CONNECTION), LicenseDialogPropertiesTextReader.getInstance().getText(LicenseDialogPropertiesTextReader.CAN_NOT_RETURN_NO_SERVER_CONNECTION));
					} else if (clientErrorCode == ClientErrorCode.NO_FULFILLMENT_TO_RETURN){
						ErrorDialog errorDialog = new ErrorDialog(LicensePropertyManager.getInstance().getProductProperties().getFrame(), LicenseDialogPropertiesTextReader.getInstance().getTitle(LicenseDialogPropertiesTextReader.CAN_NOT_RETURN_NO_FULFILLMENT), LicenseDialogPropertiesTextReader.getInstance().getText(LicenseDialogPropertiesTextReader.CAN_NOT_RETURN_NO_FULFILLMENT));
						// After a missing-fulfillment error the user is sent to server
						// configuration. Its cancelled state becomes the loop flag, so not
						// cancelling runs another return attempt.
						ServerConfigDialog serverConfigDialog = new ServerConfigDialog(false, false, LicenseDialogPropertiesTextReader.CANCEL_CAN_NOT_RETURN_LICENSE);
						canContinueReturn = serverConfigDialog.isCancelled();
					} else {
						// Other codes leave canContinueReturn true, so the loop ends after this
						// error dialog.
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("ERROR_CODE", returnCode + "");
						ErrorDialog errorDialog = new ErrorDialog(LicensePropertyManager.getInstance().getProductProperties().getFrame(), LicenseDialogPropertiesTextReader.getInstance().getTitle(LicenseDialogPropertiesTextReader.UNKNOWN_ERROR_WITH_ERROR_CODE_SERVED),LicenseDialogPropertiesTextReader.getInstance().getText(LicenseDialogPropertiesTextReader.UNKNOWN_ERROR_WITH_ERROR_CODE_SERVED, map));
					}
				}
			} else {

				// The server was unreachable: cancelling ends the loop, and otherwise another
				// attempt follows.
				ServerConfigDialog serverConfigDialog = new ServerConfigDialog(false, false, LicenseDialogPropertiesTextReader.CANCEL_CAN_NOT_RETURN_LICENSE);
				canContinueReturn = serverConfigDialog.isCancelled();
			}
		}
	}
}
