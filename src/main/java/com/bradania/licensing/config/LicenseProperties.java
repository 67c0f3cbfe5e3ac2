/*
 * Wraps one Properties table bound to a file. The constructor reads the file once. Each setter
 * goes through set, which changes or removes one key and then rewrites the whole file. Getters
 * read only the in-memory table, turning absent or unreadable values into fixed defaults: false,
 * -1, null or UNLICENSED_STATE.
 */
package com.bradania.licensing.config;

import com.bradania.licensing.LicenseType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

/**
 * The license state of the unserved model, kept between runs in a properties file that is saved on
 * every change. A null value removes its key. Types are stored by name.
 */
public class LicenseProperties {
	/**
	 * These strings are the keys written to the file; renaming one makes files saved earlier lose
	 * that value.
	 */
	private static final String ACTIVATION_ID = "ACTIVATION_ID";
	private static final String DEMO_ACTIVATION_ID = "DEMO_ACTIVATION_ID";
	private static final String LICENSE_TYPE = "LICENSE_TYPE";
	private static final String LAST_KNOWN_LICENSE_TYPE = "LAST_KNOWN_LICENSE_TYPE";
	private static final String BEEN_ACTIVATED = "BEEN_ACTIVATED";
	private static final String DAYS_REMAINING = "DAYS_REMAINING";
	private static final String CHECKED_OUT_PRODUCT_ID_FOR_TS = "CHECKED_OUT_PRODUCT_ID_FOR_TS";
	private static final String FULFILLMENT_ID = "FULFILLMENT_ID";
	private static final String FULFILLMENT_DATE = "FULFILLMENT_DATE";
	private static final String SHORT_CODE_REQUEST = "SHORT_CODE_REQUEST";
	private static final String VERSION_OF_BUILD_SENT = "VERSION_OF_BUILD_SENT";

	private File file;
	private Properties properties = new Properties();

	/**
	 * A missing file is a first run: every value starts at its default.
	 */
	public LicenseProperties(File file) {
		this.file = file;
		// With no file, the table starts empty and the file is first written by the first setter
		// call.
		if (file.exists()) {
			try {
				InputStream in = new FileInputStream(file);
				try {
					properties.load(in);
				} finally {
					in.close();
				}
			} catch (IOException e) {
				// A read error is printed and not rethrown, so the object is still built.
				e.printStackTrace();
			}
		}
	}

	public String getActivationID() {
		return properties.getProperty(ACTIVATION_ID);
	}

	public void setActivationID(String activationID) {
		set(ACTIVATION_ID, activationID);
	}

	public String getDemoActivationID() {
		return properties.getProperty(DEMO_ACTIVATION_ID);
	}

	public void setDemoActivationID(String demoActivationID) {
		set(DEMO_ACTIVATION_ID, demoActivationID);
	}

	public LicenseType getLicenseType() {
		return getType(LICENSE_TYPE);
	}

	/**
	 * Null removes the key, so a later getLicenseType gives UNLICENSED_STATE.
	 */
	public void setLicenseType(LicenseType licenseType) {
		set(LICENSE_TYPE, licenseType == null ? null : licenseType.name());
	}

	public LicenseType getLastKnownLicenseType() {
		return getType(LAST_KNOWN_LICENSE_TYPE);
	}

	public void setLastKnownLicenseType(LicenseType licenseType) {
		set(LAST_KNOWN_LICENSE_TYPE, licenseType == null ? null : licenseType.name());
	}

	public boolean hasBeenActivated() {
		// A missing key or any value other than "true" in some letter case gives false.
		return Boolean.parseBoolean(properties.getProperty(BEEN_ACTIVATED));
	}

	public void setBeenActivated(boolean beenActivated) {
		set(BEEN_ACTIVATED, String.valueOf(beenActivated));
	}

	/**
	 * -1 means unknown or no expiry.
	 */
	public int getDaysRemaining() {
		try {
			// Integer.parseInt(null) also throws NumberFormatException, so a missing key gives -1
			// as well.
			return Integer.parseInt(properties.getProperty(DAYS_REMAINING));
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	public void setDaysRemaining(int daysRemaining) {
		set(DAYS_REMAINING, String.valueOf(daysRemaining));
	}

	public String getCheckedOutProductIDForTS() {
		return properties.getProperty(CHECKED_OUT_PRODUCT_ID_FOR_TS);
	}

	public void setCheckedOutProductIDForTS(String productID) {
		set(CHECKED_OUT_PRODUCT_ID_FOR_TS, productID);
	}

	public String getFulfillmentId() {
		return properties.getProperty(FULFILLMENT_ID);
	}

	public void setFulfillmentId(String fulfillmentId) {
		set(FULFILLMENT_ID, fulfillmentId);
	}

	/**
	 * Stored as milliseconds since the epoch.
	 */
	public void setFulfillmentDate(Date date) {
		set(FULFILLMENT_DATE, date == null ? null : String.valueOf(date.getTime()));
	}

	/**
	 * The stored date as "dd-MMM-yyyy", or null when there is none or it cannot be read.
	 */
	public String getFormattedFulfillmentDate() {
		try {
			// Long.parseLong(null) throws NumberFormatException, so a missing date falls into the
			// catch. The format uses the default locale and time zone, so the month text and even
			// the day can differ between machines.
			return new SimpleDateFormat("dd-MMM-yyyy").format(new Date(Long.parseLong(getFulfillmentDateString())));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	public String getFulfillmentDateString() {
		return properties.getProperty(FULFILLMENT_DATE);
	}

	public String getShortCodeRequest() {
		return properties.getProperty(SHORT_CODE_REQUEST);
	}

	public void setShortCodeRequest(String shortCodeRequest) {
		set(SHORT_CODE_REQUEST, shortCodeRequest);
	}

	public String getVersionOfBuildSent() {
		return properties.getProperty(VERSION_OF_BUILD_SENT);
	}

	public void setVersionOfBuildSent(String versionOfBuildSent) {
		set(VERSION_OF_BUILD_SENT, versionOfBuildSent);
	}

	/**
	 * An unknown or missing name gives UNLICENSED_STATE.
	 */
	private LicenseType getType(String key) {
		try {
			// Enum valueOf is case-sensitive and takes only the exact name. "DEMO_STATE" gives
			// DEMO_STATE, while "demo_state" throws IllegalArgumentException and a missing key
			// throws NullPointerException; both are caught below.
			return LicenseType.valueOf(properties.getProperty(key));
		} catch (RuntimeException e) {
			return LicenseType.UNLICENSED_STATE;
		}
	}

	/**
	 * Synchronized so that two setters cannot interleave their table changes and file writes.
	 */
	private synchronized void set(String key, String value) {
		if (value == null)
			properties.remove(key);
		else
			properties.setProperty(key, value);
		try {
			// FileOutputStream truncates the file and creates no parent folders, so a missing
			// folder makes every save fail.
			OutputStream out = new FileOutputStream(file);
			try {
				properties.store(out, "License state");
			} finally {
				out.close();
			}
		} catch (IOException e) {
			// After a failed save the in-memory value keeps the change, so getters and the file
			// disagree until a later save succeeds.
			e.printStackTrace();
		}
	}
}
