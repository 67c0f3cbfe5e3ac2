/*
 * Runs three calls through one shared JNIActivator. It looks up the fulfillment ID for a fixed
 * activation ID and prints the trusted-storage flag for a product descriptor. It then deletes that
 * product's fulfillment and prints the returned error code.
 */
package com.bradania.licensing.test;

import com.bradania.licensing.trustedstorage.JNIActivator;

public class deleteFulfillmentForProductIdTest {

	protected static final JNIActivator activator = new JNIActivator();
	public static void main(String[] args) {
		try {
			String fulfillmentIdFromActID = activator.getFulfillmentIDFromActID("1024-63e6-4793-0ca8-41ec-f", true);
			System.out.println("fulfillmentId=" + fulfillmentIdFromActID);
			System.out.println("Trusted Storage Flag=" + activator.getTrustedStorageFlag("NAME=MMBv7.0;VERSION=7.0"));

			int errorCode = activator.deleteFulfillmentForProductID("NAME=MMBv7.0;VERSION=7.0");
		System.out.println("errorCode=" + errorCode);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

}
