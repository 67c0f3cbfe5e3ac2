/*
 * Checks that LicenseProperties and ClientServerProperties write their values to their files and
 * that fresh instances on the same path read those values back, including the defaults for a
 * missing file.
 */
package com.bradania.licensing.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bradania.licensing.LicenseType;
import com.bradania.licensing.clientserver.ClientServerProperties;

import java.io.File;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class StateFilesTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void licensePropertiesSurviveReload() {
		File file = new File(folder.getRoot(), "EPSv6.1License.properties");
		// The file does not exist yet, so the defaults apply: UNLICENSED_STATE and -1 days.
		LicenseProperties first = new LicenseProperties(file);
		assertEquals(LicenseType.UNLICENSED_STATE, first.getLicenseType());
		assertEquals(-1, first.getDaysRemaining());
		first.setLicenseType(LicenseType.DEMO_STATE);
		first.setBeenActivated(true);
		first.setDaysRemaining(12);
		first.setDemoActivationID("2209-0000-0000-0000-0000-0");
		first.setActivationID("2209-0000-0000-0000-0000-f");
		// Setting null after a value must clear it, so the reload reports null.
		first.setActivationID(null);
		// The epoch date is stored and read back as the string "0".
		first.setFulfillmentDate(new Date(0));

		// No save call comes before this reload, so every setter above must write through to the
		// file.
		LicenseProperties reloaded = new LicenseProperties(file);
		assertEquals(LicenseType.DEMO_STATE, reloaded.getLicenseType());
		assertTrue(reloaded.hasBeenActivated());
		assertEquals(12, reloaded.getDaysRemaining());
		assertEquals("2209-0000-0000-0000-0000-0", reloaded.getDemoActivationID());
		assertNull(reloaded.getActivationID());
		assertEquals("0", reloaded.getFulfillmentDateString());
	}

	@Test
	public void clientServerFileIsOptionalAndSavedBack() {
		// The Server folder does not exist, and the constructor must tolerate the missing file.
		String path = new File(folder.getRoot(), "Server/EPClientServerProperties.properties").getPath();
		ClientServerProperties missing = new ClientServerProperties(path);
		assertNull(missing.getServerName());
		missing.setServerName("localhost");
		// An empty port gives "@localhost", because the server string is the port, then "@", then
		// the name.
		missing.setServerPort("");
		missing.saveProperties();
		assertEquals("@localhost", new ClientServerProperties(path).getServerString());
		missing.setServerPort("27000");
		missing.saveProperties();
		assertEquals("27000@localhost", new ClientServerProperties(path).getServerString());
	}
}
