/*
 * Writes configuration files into a temporary folder, builds a LicensingConfigurationFactory on
 * them, and then reads what it installed from the shared LicensePropertyManager singleton. One
 * test covers the unserved case and one covers the served case. Each test checks only what its own
 * construction installed, because the singleton holds whatever the last factory set.
 */
package com.bradania.licensing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bradania.licensing.config.LicensableProductProperties;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LicensingConfigurationFactoryTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Keys shared by both configurations; the unserved test appends the demo product name and the
	 * short-code file name to them.
	 */
	private static final String PRODUCT = "PRODUCT_NAME=EPSv6.1\nPRODUCT_VERSION=6.1\nPRODUCT_DISPLAY_NAME=EP Scheduling\n"
			+ "FEATURE_NAME=EPSPrintSaveExport\nFEATURE_VERSION=6.1\nSERVER_NAME=localhost:8443\nBUILD_NUMBER=7\n";

	/**
	 * Returns the path of the written file; the rule deletes the folder after each test.
	 */
	private String write(String name, String text) throws IOException {
		File file = new File(folder.getRoot(), name);
		FileWriter writer = new FileWriter(file);
		writer.write(text);
		writer.close();
		return file.getPath();
	}

	@Test
	public void unservedConfigurationInstallsFeaturesAndStoredState() throws IOException {
		// These files sit beside the configuration file, and the test expects the factory to find
		// them there by name.
		write("EPSv6.1License.properties", "LICENSE_TYPE=DEMO_STATE\n");
		// Left empty because only the file's existence is checked.
		write("EPS.asr", "");
		String config = write("EPSLicenseConfig.properties", PRODUCT
				+ "DEMO_PRODUCT_NAME=EPSv6.1DEMO\nSHORT_CODE_ASR_FILE=EPS.asr\n");

		// With true as the third argument, isForServedModel is false.
		LicensingConfigurationFactory factory = new LicensingConfigurationFactory(config, null, true);

		LicensePropertyManager manager = LicensePropertyManager.getInstance();
		LicensableProductProperties product = manager.getProductProperties();
		assertSame(factory.getFeature(), product.getLicensableFeature());
		// The product ID is built as NAME=<PRODUCT_NAME>;VERSION=<PRODUCT_VERSION>. The demo
		// feature swaps in DEMO_PRODUCT_NAME and keeps the feature name.
		assertEquals("NAME=EPSv6.1;VERSION=6.1", factory.getFeature().getProductIDForCheckedOutFeature());
		assertEquals("NAME=EPSv6.1DEMO;VERSION=6.1", product.getDemoLicensableFeature().getProductIDForCheckedOutFeature());
		assertEquals("EPSPrintSaveExport", product.getDemoLicensableFeature().getFeatureName());
		assertEquals("localhost:8443", product.getServerName());
		assertTrue(product.doesShortCodeASRFileExist());
		assertEquals(LicenseType.DEMO_STATE, manager.getLicenseProperties().getLicenseType());
		assertFalse(manager.isForServedModel());
		// Joins PRODUCT_DISPLAY_NAME, PRODUCT_VERSION and BUILD_NUMBER: "EP Scheduling", "6.1" and
		// "7".
		assertEquals("EP Scheduling 6.1 7", manager.getCurrentApplicationBuild().getApplicationName() + " "
				+ manager.getCurrentApplicationBuild().getApplicationVersion() + " "
				+ manager.getCurrentApplicationBuild().getBuildNumber());
	}

	@Test
	public void servedConfigurationInstallsClientServerProperties() throws IOException {
		write("EPClientServerProperties.properties", "SERVER_NAME=localhost:8080\nSERVER_PORT=27000\n");
		String config = write("EPBLicenseConfig.properties", PRODUCT);

		LicensingConfigurationFactory factory = new LicensingConfigurationFactory(config, null, false);

		LicensePropertyManager manager = LicensePropertyManager.getInstance();
		assertSame(factory.getFeature(), manager.getProductProperties().getLicensableFeature());
		// With no DEMO_PRODUCT_NAME there is no demo feature, and the served model loads no
		// licence state.
		assertNull(manager.getProductProperties().getDemoLicensableFeature());
		assertNull(manager.getLicenseProperties());
		assertTrue(manager.isForServedModel());
		// The server string is port@name, taken from the client-server file rather than from the
		// configuration's localhost:8443.
		assertEquals("27000@localhost:8080", manager.getClientServerProperties().getServerString());
	}
}
