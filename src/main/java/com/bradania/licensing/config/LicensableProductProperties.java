/*
 * Holds the host product's settings. All of them are fixed by the constructor except two optional
 * links, which are set afterwards and may stay null.
 */
package com.bradania.licensing.config;

import java.io.File;

import javax.swing.JFrame;

/**
 * What the licensing layer knows about the host product: its frame (parent of every dialog), the
 * purchased and demo features, the licensing web-service host and the links and short-code ASR
 * files. The demo feature is null in the served model.
 */
public class LicensableProductProperties {
	private JFrame frame;
	private LicensableFeature licensableFeature;
	private LicensableFeature demoLicensableFeature;
	private String serverName;
	private String purchaseURL;
	private String demoURL;
	private String shortCodeASRFile;
	private String demoShortCodeASRFile;
	private String activationIdRecoverURL;
	private String demoAcquiredFrom;

	/**
	 * Stores each argument as given with no null checks, so any of them, including the frame, may
	 * be null.
	 */
	public LicensableProductProperties(JFrame frame, LicensableFeature licensableFeature,
			LicensableFeature demoLicensableFeature, String serverName, String purchaseURL, String demoURL,
			String shortCodeASRFile, String demoShortCodeASRFile) {
		this.frame = frame;
		this.licensableFeature = licensableFeature;
		this.demoLicensableFeature = demoLicensableFeature;
		this.serverName = serverName;
		this.purchaseURL = purchaseURL;
		this.demoURL = demoURL;
		this.shortCodeASRFile = shortCodeASRFile;
		this.demoShortCodeASRFile = demoShortCodeASRFile;
	}

	/**
	 * The same frame object that was passed in, shared with every caller.
	 */
	public JFrame getFrame() {
		return frame;
	}

	public LicensableFeature getLicensableFeature() {
		return licensableFeature;
	}

	public LicensableFeature getDemoLicensableFeature() {
		return demoLicensableFeature;
	}

	public String getServerName() {
		return serverName;
	}

	public String getPurchaseURL() {
		return purchaseURL;
	}

	public String getDemoURL() {
		return demoURL;
	}

	public String getShortCodeASRFile() {
		return shortCodeASRFile;
	}

	public String getDemoShortCodeASRFile() {
		return demoShortCodeASRFile;
	}

	/**
	 * True only when a name is set and a file exists there. A relative name is resolved by File
	 * against the working directory, not the configuration folder.
	 */
	public boolean doesShortCodeASRFileExist() {
		return shortCodeASRFile != null && new File(shortCodeASRFile).exists();
	}

	public String getActivationIdRecoverURL() {
		return activationIdRecoverURL;
	}

	/**
	 * Set after construction by LicensingConfigurationFactory; null when its key is absent.
	 */
	public void setActivationIdRecoverURL(String activationIdRecoverURL) {
		this.activationIdRecoverURL = activationIdRecoverURL;
	}

	public String getDemoAcquiredFrom() {
		return demoAcquiredFrom;
	}

	/**
	 * May be null, like the recover URL.
	 */
	public void setDemoAcquiredFrom(String demoAcquiredFrom) {
		this.demoAcquiredFrom = demoAcquiredFrom;
	}
}
