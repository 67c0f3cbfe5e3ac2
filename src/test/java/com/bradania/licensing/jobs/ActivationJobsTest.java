package com.bradania.licensing.jobs;

import static com.bradania.licensing.Programs.all;
import static com.bradania.licensing.Programs.button;
import static com.bradania.licensing.Programs.click;
import static com.bradania.licensing.Programs.dialog;
import static com.bradania.licensing.Programs.gone;
import static com.bradania.licensing.Programs.shown;
import static com.bradania.licensing.Programs.waitFor;
import static com.bradania.licensing.jobs.UnservedUi.WIZARD;
import static com.bradania.licensing.jobs.UnservedUi.activate;
import static com.bradania.licensing.jobs.UnservedUi.close;
import static com.bradania.licensing.jobs.UnservedUi.fill;
import static com.bradania.licensing.jobs.UnservedUi.item;
import static com.bradania.licensing.jobs.UnservedUi.press;
import static com.bradania.licensing.jobs.UnservedUi.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bradania.licensing.LicensePropertyManager;
import com.bradania.ui.EPTextField;

import java.awt.Dialog;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Online activation from the Licensing menu's Activate..., against the stand-ins: the
 * registration look-up holds nothing, and activation is refused.
 */
public class ActivationJobsTest {
	private static final String REFUSED = "\nAn unknown error occurred (error code -1000).\nPlease contact us for help.\n";

	@BeforeClass
	public static void startProgram() throws Exception {
		UnservedUi.start();
	}

	@After
	public void cancelWizard() throws Exception {
		UnservedUi.cancelWizard();
	}

	/** A purchased licence number through contact and address to the server's refusal. */
	@Test
	public void licenseNumberIsRefusedByTheServer() throws Exception {
		activate(null);
		assertFalse("a number one character short", button(WIZARD, "Next >").isEnabled());
		fill(WIZARD, null, null, null, null, null, "f");
		press(WIZARD, "Next >");
		shown(WIZARD, "Contact Information");
		fill(WIZARD, "Ada", "Lovelace", "ada@example.com");
		press(WIZARD, "Next >");
		shown(WIZARD, "Address");
		press(WIZARD, "Finish");
		assertEquals(REFUSED, text("Error"));
		close("Error", "Close");
	}

	/** A demo number (ending 0) is kept in the demo slot and refused the same way. */
	@Test
	public void demoNumberIsRefusedByTheServer() throws Exception {
		activate("0");
		press(WIZARD, "Next >");
		shown(WIZARD, "Contact Information");
		fill(WIZARD, "Ada", "Lovelace", "ada.example.com");
		press(WIZARD, "Next >");
		assertTrue(text("Invalid E-mail Address").contains("name@example.com"));
		close("Invalid E-mail Address", "Close");
		fill(WIZARD, null, null, "ada@example.com");
		press(WIZARD, "Next >");
		shown(WIZARD, "Address");
		press(WIZARD, "Finish");
		assertEquals(REFUSED, text("Error"));
		close("Error", "Close");
		assertEquals("22ab-34cd-56ef-7890-abcd-0",
				LicensePropertyManager.getInstance().getLicenseProperties().getDemoActivationID());
	}

	/**
	 * Resetting activations, as far as it goes here: the stand-in never says that no activations
	 * remain, so the test shows the PIN field as "Reset Activation" in ActiveFulfillmentInfoDialog
	 * would; the PIN check is then refused and shown as an invalid PIN.
	 */
	@Test
	public void resetPinIsRefusedByTheServer() throws Exception {
		activate("f");
		EPTextField pin = waitFor(() -> {
			for (EPTextField f : all(dialog(WIZARD), EPTextField.class)) {
				if (!f.isVisible()) {
					return f;
				}
			}
			return null;
		}, "the PIN field");
		SwingUtilities.invokeAndWait(() -> pin.setVisible(true));
		fill(WIZARD, null, null, null, null, null, null, "1234567");
		assertFalse("a PIN one character short", button(WIZARD, "Next >").isEnabled());
		fill(WIZARD, null, null, null, null, null, null, "12345678");
		press(WIZARD, "Next >");
		assertTrue(text("Invalid PIN").contains("It appears that you have entered an invalid PIN: 12345678"));
		close("Invalid PIN", "OK");
		assertEquals("", pin.getText());
	}

	/** The panel's "Forgot your License Number?" asks for the e-mail address; refused. */
	@Test
	public void forgottenNumberRequestIsRefused() throws Exception {
		click(item("Activate..."));
		press(WIZARD, "Forgot your License Number?");
		String recover = "Recover License Number";
		Dialog recovery = dialog(recover);
		fill(recover, "   ");
		assertFalse("a blank address", button(recover, "Send").isEnabled());
		fill(recover, "ada@example.com");
		press(recover, "Send");
		assertTrue(text("License Number Not Sent").contains("No license number could be sent to that address."));
		close("License Number Not Sent", "Close");
		press(recover, "Cancel");
		close("Cancel", "Yes");
		gone(recovery);
	}
}
