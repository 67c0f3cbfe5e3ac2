package com.bradania.licensing.jobs;

import static com.bradania.licensing.Programs.click;
import static com.bradania.licensing.Programs.dialog;
import static com.bradania.licensing.jobs.UnservedUi.ID;
import static com.bradania.licensing.jobs.UnservedUi.close;
import static com.bradania.licensing.jobs.UnservedUi.fill;
import static com.bradania.licensing.jobs.UnservedUi.press;
import static com.bradania.licensing.jobs.UnservedUi.shows;
import static com.bradania.licensing.jobs.UnservedUi.storeActivationID;
import static com.bradania.licensing.jobs.UnservedUi.title;
import static com.bradania.licensing.ui.dialog.LicenseDialogPropertiesTextReader.INVALID_KEY;
import static com.bradania.licensing.ui.dialog.LicenseDialogPropertiesTextReader.INVALID_SHORT_CODE_RESPONSE;
import static com.bradania.licensing.ui.dialog.LicenseDialogPropertiesTextReader.LICENSE_INFO;
import static com.bradania.licensing.ui.dialog.LicenseDialogPropertiesTextReader.RETURN_CONFIRMATION;
import static com.bradania.licensing.ui.dialog.LicenseDialogPropertiesTextReader.UNABLE_TO_LOCATE_ACTIVATION_ID;
import static com.bradania.licensing.ui.dialog.LicenseDialogPropertiesTextReader.UNKNOWN_ERROR_WITH_ERROR_CODE_UNSERVED;
import static org.junit.Assert.assertTrue;

import com.bradania.licensing.ui.wizard.EPManualReturnWizardController;
import com.bradania.licensing.util.LicenseControllerFactory;

import java.util.Collections;
import java.util.Map;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Deactivation online and by phone in EPSv61 with a license number in its state file. The
 * Deactivate menu item is enabled only in a licensed state, which the refusing stand-ins never
 * give, so online deactivation starts from the License Details dialog (what License Details shows
 * when licensed) and its Deactivate License button, or from the menu item's call; deactivation by
 * phone from the wizard that DeactivationController opens when the server cannot be reached.
 */
public class DeactivationJobsTest {
	private static final String WIZARD = "License Deactivation Wizard";

	@BeforeClass
	public static void startProgram() throws Exception {
		UnservedUi.start();
	}

	/** The trusted-storage stand-in holds no fulfillment for the license number: -5. */
	@Test
	public void deactivateOnlineEndsAtTheRefusal() throws Exception {
		storeActivationID(ID);
		SwingUtilities.invokeLater(() -> LicenseControllerFactory.getActivationInformationController().showActivationDetails());
		click(title(LICENSE_INFO, null), "Deactivate License");
		click(title(RETURN_CONFIRMATION, null), "Yes");
		assertTrue(shows(UNKNOWN_ERROR_WITH_ERROR_CODE_UNSERVED, Collections.singletonMap("ERROR_CODE", "-5")));
		close(title(UNKNOWN_ERROR_WITH_ERROR_CODE_UNSERVED, null), "Close");
	}

	@Test
	public void deactivateWithoutLicenseNumber() throws Exception {
		storeActivationID(null);
		SwingUtilities.invokeLater(() -> LicenseControllerFactory.getDeactivationController().returnLicense());
		click(title(RETURN_CONFIRMATION, null), "Yes");
		assertTrue(shows(UNABLE_TO_LOCATE_ACTIVATION_ID, null));
		close(title(UNABLE_TO_LOCATE_ACTIVATION_ID, null), "Close");
	}

	/** The trusted-storage stand-in refuses the response code. */
	@Test
	public void deactivateByPhoneEndsAtTheRefusal() throws Exception {
		storeActivationID(ID);
		SwingUtilities.invokeLater(() -> new EPManualReturnWizardController().showWizard());
		fill(WIZARD, "1063");
		press(WIZARD, "Next >");
		fill(WIZARD, "ABCD", "EFGH", "2345");
		press(WIZARD, "Next >");
		Map<String, String> map = Collections.singletonMap("ACTIVATION_TYPE", "Deactivation");
		assertTrue(shows(INVALID_SHORT_CODE_RESPONSE, map));
		close(title(INVALID_SHORT_CODE_RESPONSE, map), "Close");
		SwingUtilities.invokeAndWait(dialog(WIZARD)::dispose);
	}

	@Test
	public void wrongDeactivationKey() throws Exception {
		storeActivationID(ID);
		SwingUtilities.invokeLater(() -> new EPManualReturnWizardController().showWizard());
		fill(WIZARD, "1234");
		press(WIZARD, "Next >");
		assertTrue(shows(INVALID_KEY, null));
		close(title(INVALID_KEY, null), "Close");
		SwingUtilities.invokeAndWait(dialog(WIZARD)::dispose);
	}
}
