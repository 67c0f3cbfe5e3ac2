/*
 * Turns one properties file into the settings the licensing layer reads, and does all of it in the
 * constructor. It loads the file, builds the purchased feature and, in the unserved model, a demo
 * feature, and wraps them into product properties. It then stores those, a build record and the
 * flags on the LicensePropertyManager singleton. Every required key is checked before the first
 * call on the manager, so a bad file throws IllegalArgumentException and leaves the manager as it
 * was. Constructing it again overwrites what the earlier call installed.
 */
package com.bradania.licensing;

import com.bradania.licensing.clientserver.ClientServerProperties;
import com.bradania.licensing.config.LicensableFeature;
import com.bradania.licensing.config.LicensableProductProperties;
import com.bradania.licensing.config.LicenseProperties;
import com.bradania.licensing.licensingwebservices.CurrentApplicationBuild;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.swing.JFrame;

/**
 * Reads a program's licensing configuration file and installs it into LicensePropertyManager.
 * unserved = true installs the trusted-storage model with its persisted license state; false
 * installs the served model with the client-server properties. It does not check the license.
 * Paths in the file that are not absolute are taken relative to the file's folder.
 */
public class LicensingConfigurationFactory {
	/**
	 * Set once by the constructor and not changed afterwards.
	 */
	private LicensableFeature feature;

	public LicensingConfigurationFactory(String configPath, JFrame frame, boolean unserved) {
		// Made absolute first so that getParentFile at the later step gives a real folder even for
		// a bare name like "app.properties", whose relative File has no parent and would give
		// null.
		File configFile = new File(configPath).getAbsoluteFile();
		Properties config = new Properties();
		try {
			InputStream in = new FileInputStream(configFile);
			// The inner finally closes the stream even when load fails. An error from opening,
			// loading or closing ends up in the IllegalArgumentException below.
			try {
				config.load(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new IllegalArgumentException("Cannot read the licensing configuration " + configPath, e);
		}
		File folder = configFile.getParentFile();

		// Keys are checked in this order, so the first missing one is the one reported.
		String productName = required(config, "PRODUCT_NAME", configPath);
		String productVersion = required(config, "PRODUCT_VERSION", configPath);
		String displayName = required(config, "PRODUCT_DISPLAY_NAME", configPath);
		// Falls back to PRODUCT_VERSION: with only PRODUCT_VERSION=7.0 set, the display version is
		// "7.0".
		String displayVersion = config.getProperty("PRODUCT_DISPLAY_VERSION", productVersion);
		String featureName = required(config, "FEATURE_NAME", configPath);
		String featureVersion = required(config, "FEATURE_VERSION", configPath);
		feature = new LicensableFeature(featureName, featureVersion, productName, productVersion, displayVersion,
				displayName);

		// Stays null in the served model.
		LicensableFeature demoFeature = null;
		if (unserved) {
			// Every demo value except DEMO_PRODUCT_NAME falls back to the purchased one. Without
			// DEMO_FEATURE_NAME and DEMO_FEATURE_VERSION, the demo feature has the purchased name
			// and version, so the two compare equal under LicensableFeature.equals.
			demoFeature = new LicensableFeature(config.getProperty("DEMO_FEATURE_NAME", featureName),
					config.getProperty("DEMO_FEATURE_VERSION", featureVersion),
					required(config, "DEMO_PRODUCT_NAME", configPath),
					config.getProperty("DEMO_PRODUCT_VERSION", productVersion), displayVersion, displayName);
		}
		// SERVER_NAME is required in both models. The two URLs may be null, and the ASR file names
		// are resolved against the configuration folder.
		LicensableProductProperties productProperties = new LicensableProductProperties(frame, feature, demoFeature,
				required(config, "SERVER_NAME", configPath), config.getProperty("PURCHASE_URL"),
				config.getProperty("DEMO_URL"), path(folder, config.getProperty("SHORT_CODE_ASR_FILE")),
				path(folder, config.getProperty("DEMO_SHORT_CODE_ASR_FILE")));
		productProperties.setActivationIdRecoverURL(config.getProperty("ACTIVATION_ID_RECOVER_URL"));
		productProperties.setDemoAcquiredFrom(config.getProperty("DEMO_ACQUIRED_FROM"));

		CurrentApplicationBuild build = new CurrentApplicationBuild();
		// Name and version default to the display name and display version. The build number may
		// be null.
		build.setApplicationName(config.getProperty("APPLICATION_NAME", displayName));
		build.setApplicationVersion(config.getProperty("APPLICATION_VERSION", displayVersion));
		build.setBuildNumber(config.getProperty("BUILD_NUMBER"));

		LicensePropertyManager manager = LicensePropertyManager.getInstance();
		manager.setCurrentApplicationBuild(build);
		// Gives true only for "true" in any letter case; a missing key gives false.
		manager.setForBetaRelease(Boolean.parseBoolean(config.getProperty("BETA_RELEASE")));
		manager.setWizardImageName(config.getProperty("WIZARD_IMAGE"));
		if (unserved) {
			manager.setProductProperties(productProperties);
			// The default name is the product name plus "License.properties", so PRODUCT_NAME=Foo
			// gives "FooLicense.properties" in the configuration folder.
			manager.setLicenseProperties(new LicenseProperties(new File(path(folder,
					config.getProperty("LICENSE_PROPERTIES_FILE", productName + "License.properties")))));
			// Cleared explicitly because the singleton may still hold true from an earlier served
			// install.
			manager.setIsForServedModel(false);
		} else {
			// Drops license properties left from an earlier unserved install.
			manager.setLicenseProperties(null);
			// setServerProperties sets the served flag itself. A missing client-server file only
			// leaves the server name null.
			manager.setServerProperties(productProperties, new ClientServerProperties(path(folder,
					config.getProperty("CLIENT_SERVER_PROPERTIES_FILE", "EPClientServerProperties.properties"))));
		}
	}

	/**
	 * The purchased feature, the same object the state notices are sent with.
	 */
	public LicensableFeature getFeature() {
		return feature;
	}

	/**
	 * Trims both for the test and for the result, so a value of only spaces counts as missing.
	 */
	private static String required(Properties config, String key, String configPath) {
		String value = config.getProperty(key);
		if (value == null || value.trim().length() == 0)
			throw new IllegalArgumentException(key + " is missing from the licensing configuration " + configPath);
		return value.trim();
	}

	/**
	 * Null passes through and an absolute name is kept. A relative name is joined to the folder,
	 * so "demo.asr" with folder /opt/app gives "/opt/app/demo.asr".
	 */
	private static String path(File folder, String name) {
		if (name == null || new File(name).isAbsolute())
			return name;
		return new File(folder, name).getPath();
	}
}
