package com.bradania.licensing.jobs;

import static com.bradania.licensing.Programs.button;
import static com.bradania.licensing.Programs.shown;
import static com.bradania.licensing.jobs.UnservedUi.WIZARD;
import static com.bradania.licensing.jobs.UnservedUi.activate;
import static com.bradania.licensing.jobs.UnservedUi.close;
import static com.bradania.licensing.jobs.UnservedUi.fill;
import static com.bradania.licensing.jobs.UnservedUi.press;
import static com.bradania.licensing.jobs.UnservedUi.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.bradania.licensing.exception.ClientErrorCode;
import com.bradania.licensing.exception.ClientLicenseException;
import com.bradania.licensing.util.LicenseControllerFactory;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * With the licensing server out of reach: activation by phone, the demo ID request, and a demo
 * number on a machine where a purchase was activated before.
 */
public class OfflineJobsTest {
	@BeforeClass
	public static void startProgram() throws Exception {
		UnservedUi.start("BEEN_ACTIVATED=true\n").stop();
		close("Product Not Licensed", "Close");
	}

	@After
	public void cancelWizard() throws Exception {
		UnservedUi.cancelWizard();
	}

	/** The phone request is shown; the phone response is refused by trusted storage. */
	@Test
	public void phoneResponseIsRefused() throws Exception {
		activate("f");
		press(WIZARD, "Next >");
		shown(WIZARD, "Click Next to get your Phone Request.");
		press(WIZARD, "Next >");
		shown(WIZARD, "Call us and read out the Phone Request below.");
		fill(WIZARD, "ABCD", "1234", "EFG");
		assertFalse("a response one character short", button(WIZARD, "Finish").isEnabled());
		fill(WIZARD, null, null, "EFGH");
		press(WIZARD, "Finish");
		assertTrue(text("Invalid Phone Response").contains("\nThe Phone Response you entered is not valid.\n"));
		close("Invalid Phone Response", "Close");
	}

	/** No demo after a purchase was activated on this machine. */
	@Test
	public void demoAfterPurchaseIsRefused() throws Exception {
		activate("0");
		press(WIZARD, "Next >");
		assertTrue(text("No Demo Available").contains("\nThis product has already been activated on this computer,\n"));
		close("No Demo Available", "Close");
	}

	/** A mistake: asking for a demo ID with no server to ask. */
	@Test
	public void demoIdRequestFindsNoServer() throws Exception {
		ClientLicenseException e = assertThrows(ClientLicenseException.class,
				() -> LicenseControllerFactory.getActivationController().getDemoActivationID());
		assertEquals(ClientErrorCode.CAN_NOT_CONNECT_TO_LICENSE_SERVER, e.getErrorCode());
	}
}
