package com.bradania.licensing.jobs;

import static com.bradania.licensing.Programs.click;
import static com.bradania.licensing.Programs.dialog;
import static com.bradania.licensing.Programs.waitFor;
import static com.bradania.licensing.jobs.UnservedUi.WIZARD;
import static com.bradania.licensing.jobs.UnservedUi.close;
import static com.bradania.licensing.jobs.UnservedUi.enabled;
import static com.bradania.licensing.jobs.UnservedUi.item;
import static com.bradania.licensing.jobs.UnservedUi.press;
import static com.bradania.licensing.jobs.UnservedUi.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.bradania.licensing.LicensePropertyManager;
import com.bradania.licensing.exception.ClientErrorCode;
import com.bradania.licensing.exception.ClientLicenseException;
import com.bradania.licensing.exception.ServerLicenseException;
import com.bradania.licensing.licensingwebservices.ErrorCode;
import com.bradania.licensing.licensingwebservices.LicensableProduct;
import com.bradania.licensing.test.eps.EPSv61;
import com.bradania.licensing.util.LicenseControllerFactory;
import com.bradania.licensing.util.UpgradeController;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The start-up check, License Details and the Licensing menu, and the public calls that nothing
 * in the program reaches, against the stand-ins.
 */
public class StateJobsTest {
	private static String macStart;
	private static String menuAtStart;

	/**
	 * Starts the program as a user on this machine might first do, with the Mac argument, then
	 * without; leaves the start-up dialog by Activate License and cancels the wizard.
	 */
	@BeforeClass
	public static void startProgram() throws Exception {
		try {
			EPSv61.main(new String[] { "dev.example", "mac" });
		} catch (IllegalArgumentException e) {
			macStart = e.getMessage();
		}
		UnservedUi.start(null);
		dialog("Product Not Licensed");
		menuAtStart = enabled();
		press("Product Not Licensed", "Activate License");
		press(WIZARD, "Cancel");
		close("Cancel Activation", "Yes");
		waitFor(() -> item("Activate...").isEnabled(), "Activate enabled");
	}

	/** A start's mistake: the Mac argument here finds no configuration, and the start stops. */
	@Test
	public void macStartFindsNoConfiguration() {
		assertEquals("Cannot read the licensing configuration "
				+ "/Library/Application Support/EP/EPL/EPS/EPSv61/EPSLicenseConfig.properties", macStart);
	}

	/** All items off until the first type is told, here by the cancelled wizard. */
	@Test
	public void menuFollowsTheType() throws Exception {
		assertEquals("[false, false, false, false, false]", menuAtStart);
		assertEquals("[true, true, false, false, true]", enabled());
	}

	/** License Details in the unlicensed state shows the unlicensed dialog. */
	@Test
	public void licenseDetailsShowTheUnlicensedState() throws Exception {
		click(item("License Details..."));
		assertTrue(text("Product Not Licensed").contains("\nEP Scheduling is not licensed on this computer.\n"));
		close("Product Not Licensed", "Close");
	}

	/** The demo ID request is refused by the server. */
	@Test
	public void demoIdRequestIsRefused() throws Exception {
		ServerLicenseException e = assertThrows(ServerLicenseException.class,
				() -> LicenseControllerFactory.getActivationController().getDemoActivationID());
		assertEquals(ErrorCode.INVALID_ACTIVATION_ID, e.getErrorCode());
	}

	/** UpgradeController opens the activation wizard, and its activation is refused. */
	@Test
	public void upgradeActivationIsRefused() throws Exception {
		UpgradeController upgrade = LicenseControllerFactory.getUpgradeController();
		String id = "22AB-34CD-56EF-7890-ABCD-F";
		ClientLicenseException e = assertThrows(ClientLicenseException.class,
				() -> upgrade.activate(id, upgrade.getActivationDetails(id, false), new LicensableProduct()));
		assertEquals(ClientErrorCode.UNKNOW_ERROR + " -1000", e.getErrorCode() + " " + e.getMessage());
		assertFalse(LicensePropertyManager.getInstance().getLicenseProperties().hasBeenActivated());
		SwingUtilities.invokeLater(upgrade::startActivation);
		dialog(WIZARD);
		UnservedUi.cancelWizard();
	}
}
