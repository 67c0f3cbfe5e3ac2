/*
 * Chooses and runs a license repair path. repair() takes the manual path when the checked-out
 * product was activated manually. Otherwise it uses online repair if the activation server
 * answers. Failing that, it falls back on the last known license type: a licensed state gets a
 * manual short-code repair for the current fulfillment ID, and a subscription state gets an error
 * dialog. processOnlineRepairRequest and processRepairShortCodeResponse both treat a 0 status from
 * the activator as success and any other value as failure.
 */
package com.bradania.licensing.util;

import com.bradania.licensing.LicensePropertyManager;
import com.bradania.licensing.LicenseType;
import com.bradania.licensing.licensingwebservices.OnlineRepairResponse;
import com.bradania.licensing.server.activation.ServedActivationModelManager;
import com.bradania.licensing.ui.dialog.ErrorDialog;
import com.bradania.licensing.ui.dialog.LicenseDialogPropertiesTextReader;
import com.bradania.licensing.ui.dialog.OnlineRepairDialog;
import com.bradania.licensing.ui.wizard.ManualRepairWizardController;

import java.rmi.RemoteException;
import java.util.HashMap;

/**
 *	The Repair Controller deals with the online repair and manual repairs of
 *	license
 */
public class RepairController extends LicensingController
{
	/**
	 * manualRepair compares the activator's error string against this value to show the
	 * missing-ASR-file dialog instead of the generic error.
	 */
	public static String ERROR_CODE_50030 = "-50030";
	/**
	 * Will initiate a repair based on the current license and take the
	 * corresponding action on the repair response.
	 */
	public void repair()
	{
		// Manual activation takes precedence, so no server connection is attempted for a manually
		// activated license.
		boolean isManuallyActivated = LicenseControllerFactory.getLicenseStateController().wasLicenseActivatedManually(LicensePropertyManager.getInstance().getProductProperties().getLicensableFeature().getProductIDForCheckedOutFeature(), true);

		if (isManuallyActivated)
		{
			// "-1" is passed as the fulfillment ID here, whereas the offline licensed case looks
			// up the real ID from the checked-out product.
			manualRepair("-1");
		}
		else
		{
			// ServerConnectionController shows a modal waiting dialog while a background worker
			// asks the activation server, and returns its answer after the dialog closes.
			if (LicenseControllerFactory.getServerConnectionController().canConnectToServer())
			{
				onlineRepair();
			}
			else
			{
				LicenseType licenseType = LicensePropertyManager.getInstance().getLicenseProperties().getLastKnownLicenseType();

				// Any license type other than licensed or subscription falls through with no
				// action and no message.
				if (licenseType == LicenseType.LICENSED_STATE)
				{
					String fulfillmentID = activator.getFulfillmentIDFromActID(LicensePropertyManager.getInstance().getLicenseProperties().getCheckedOutProductIDForTS(), false);
					manualRepair(fulfillmentID);
				}
				else if (licenseType == LicenseType.SUBSCRIPTION_STATE)
				{
					String title = LicenseDialogPropertiesTextReader.getInstance().getTitle(LicenseDialogPropertiesTextReader.REPAIR_SUBSCRIPTION_NO_CONNECTION);
					String[] text = LicenseDialogPropertiesTextReader.getInstance().getText(LicenseDialogPropertiesTextReader.REPAIR_SUBSCRIPTION_NO_CONNECTION);

					new ErrorDialog(LicensePropertyManager.getInstance().getProductProperties().getFrame(), title, text);
				}
			}
		}
	}

	/**
	 * Initiates the processing of the repair short code response.
	 * 
	 * @param shortCodeResponse
	 *        The actual short code response.
	 * @return True if the short code was successfully processed, false if
	 *         otherwise
	 */
	public boolean processRepairShortCodeResponse(String shortCodeResponse)
	{
		// Only a status of 0 yields true; for example, a status of -1 gives false.
		int code = activator.processRepairResponseXML(shortCodeResponse);

		boolean ok = false;

		if (code == 0)
		{
			ok = true;
		}

		return ok;
	}

	private void manualRepair(String fulfillmentID)
	{
		String repairRequest = activator.getRepairShortCode(LicensePropertyManager.getInstance().getProductProperties().getShortCodeASRFile(), fulfillmentID);

		// getRepairShortCode signals failure with a string starting with "-". For example,
		// "-50030" shows the ASR-file-not-found dialog, while any other code is stored under
		// ERROR_CODE and filled into the generic error text.
		if (repairRequest.startsWith("-"))
		{
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("ERROR_CODE", repairRequest);
			if (repairRequest.equals(ERROR_CODE_50030))
			{
				new ErrorDialog(ServedActivationModelManager.getInstance().getFrame(), LicenseDialogPropertiesTextReader.getInstance().getTitle(LicenseDialogPropertiesTextReader.ASR_FILE_NOT_FOUND_FOR_MANUAL_REPAIR), LicenseDialogPropertiesTextReader.getInstance().getText(LicenseDialogPropertiesTextReader.ASR_FILE_NOT_FOUND_FOR_MANUAL_REPAIR));
			}
			else 
			{
				new ErrorDialog(ServedActivationModelManager.getInstance().getFrame(), LicenseDialogPropertiesTextReader.getInstance().getTitle(LicenseDialogPropertiesTextReader.UNKNOWN_ERROR_WITH_ERROR_CODE_UNSERVED), LicenseDialogPropertiesTextReader.getInstance().getText(LicenseDialogPropertiesTextReader.UNKNOWN_ERROR_WITH_ERROR_CODE_UNSERVED, map));
			}
		}
		else
		{
			ManualRepairWizardController wizard = new ManualRepairWizardController(repairRequest);
			wizard.showWizard();
			
			// The license state is rechecked only when the wizard was not canceled, so a canceled
			// repair leaves the state as it was.
			if (!wizard.isCanceled())
			{
				// Check if the repair was successful
				LicenseControllerFactory.getLicenseStateController().checkLicense();
			}
		}
	}

	private void onlineRepair()
	{
		new OnlineRepairDialog(LicensePropertyManager.getInstance().getProductProperties().getFrame(), true);
	}

	/**
	 * This will be called by the OnlineRepairDialog
	 * 
	 * @return True if the repair response was processed successfully, false if otherwise
	 */
	public boolean processOnlineRepairRequest()
	{
		boolean valid = false;
		String xml = activator.getRepairXML(LicensePropertyManager.getInstance().getProductProperties().getLicensableFeature().getProductIDForCheckedOutFeature());

		try
		{
			String fulfillmentID = activator.getFulfillmentIDFromActID(LicensePropertyManager.getInstance().getLicenseProperties().getCheckedOutProductIDForTS(), false);

			// valid stays false for a null response, an error response, a nonzero processing code,
			// or a RemoteException, which is only printed.
			OnlineRepairResponse response = service.repair(fulfillmentID, xml);

			if (response != null)
			{
				if (response.getErrorResponse() == null)
				{
					// Call JNI to process the response from the server
					int processRepairCode = activator.processRepairResponseXML(response.getRepairResponseXML());

					if (processRepairCode == 0)
					{
						// Repair was successful.
						valid = true;
					}
					else
					{
						valid = false;
					}
				}
				else
				{
					valid = false;
				}
			}
			else
			{
				valid = false;
			}
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}

		return valid;
	}
}
