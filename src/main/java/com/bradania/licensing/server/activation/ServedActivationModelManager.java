package com.bradania.licensing.server.activation;

import com.bradania.licensing.LicensePropertyManager;
import com.bradania.licensing.exception.ClientErrorCode;

import javax.swing.JFrame;

/**
 * Receives the trusted-storage records that the server-side activator reads. No admin window
 * exists in this tree, so the records are only logged, and dialogs take the product's frame.
 * Creating it loads no native library.
 */
public class ServedActivationModelManager {
	private static ServedActivationModelManager instance;

	public static synchronized ServedActivationModelManager getInstance() {
		if (instance == null)
			instance = new ServedActivationModelManager();
		return instance;
	}

	public JFrame getFrame() {
		return LicensePropertyManager.getInstance().getProductProperties().getFrame();
	}

	public void updateLicenseDataInfo(String actID, String fulfillmentID, String productName, String productVersion,
			int activationsRemaining, String featureName, String featureVersion) {
		System.out.println("Trusted storage record " + fulfillmentID + ": " + actID + ", " + productName + " "
				+ productVersion + ", " + featureName + " " + featureVersion + ", activations remaining "
				+ activationsRemaining);
	}

	public void finishAddingRecordsFromTrustedStorage(int recordCount) {
		System.out.println(recordCount + " trusted storage records read");
	}

	public void errorAddingRecordsFromTrustedStorage(int errorCode) {
		System.out.println("Reading trusted storage failed: " + errorCode + " ("
				+ ClientErrorCode.getClientErrorCode(errorCode) + ")");
	}
}
