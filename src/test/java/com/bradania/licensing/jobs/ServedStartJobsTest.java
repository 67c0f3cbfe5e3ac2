package com.bradania.licensing.jobs;

import static com.bradania.licensing.Programs.button;
import static com.bradania.licensing.Programs.click;
import static com.bradania.licensing.Programs.all;
import static com.bradania.licensing.Programs.dialog;
import static com.bradania.licensing.Programs.frame;
import static com.bradania.licensing.Programs.gone;
import static com.bradania.licensing.Programs.item;
import static com.bradania.licensing.Programs.waitFor;
import static com.bradania.licensing.jobs.Served.EXITS;
import static com.bradania.licensing.jobs.Served.REASONS;
import static com.bradania.licensing.jobs.Served.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.bradania.licensing.LicensePropertyManager;
import com.bradania.licensing.Programs;
import com.bradania.licensing.gepproInfo;
import com.bradania.licensing.test.mmb.MMBv70ServedClient;
import com.macrovision.flexlm.FeatureSpecifier;
import com.macrovision.flexlm.License;
import com.macrovision.flexlm.LicenseSource;

import java.awt.Dialog;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JTextField;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * MMBv70ServedClient started as its main starts it, against the stand-ins; the jobs run one after
 * the other in the one program: start, registration, the exit licensing asks for, check-in on Exit.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ServedStartJobsTest {
	private static final String REGISTRATION = "User Registration";
	private static JFrame frame;

	@BeforeClass
	public static void startProgram() throws Exception {
		Programs.start();
		Served.catchExits();
		MMBv70ServedClient.main(new String[0]);
		frame = frame("Served Model Prototype");
	}

	@AfterClass
	public static void releaseExits() {
		Served.releaseExits();
	}

	// Nothing in trusted storage, the tracker says the user is not registered.
	@Test
	public void a_startAsksToRegister() throws Exception {
		dialog(REGISTRATION);
		assertEquals("[false, false, false]", "[" + item(frame, "Licensing", "Borrow").isEnabled() + ", "
				+ item(frame, "Licensing", "Return").isEnabled() + ", " + item(frame, "File", "Save").isEnabled() + "]");
	}

	// The tracker refuses the new user; the check runs again and asks again.
	@Test
	public void b_registrationRefusedAsksAgain() throws Exception {
		Dialog form = dialog(REGISTRATION);
		List<JTextField> f = all(form, JTextField.class);
		type(f.get(0), "Ann Lee");
		type(f.get(1), "555-0100");
		type(f.get(3), "ann.example.com");
		assertFalse(button(REGISTRATION, "Register").isEnabled());
		type(f.get(3), "@mail.example");
		assertTrue(button(REGISTRATION, "Register").isEnabled());
		click(REGISTRATION, "Register");
		gone(form);
		assertNotSame(form, dialog(REGISTRATION));
	}

	// Cancelling the registration asks the host to exit; MMBv70ServedClient exits 311.
	@Test
	public void c_cancelledRegistrationExits() throws Exception {
		click(REGISTRATION, "Cancel");
		click("Cancel Registration", "Yes");
		waitFor(() -> EXITS.contains(311), "exit 311");
		assertEquals("[DID_NOT_REGISTER]", REASONS.toString());
	}

	// File > Exit checks the seat in (the flexlm stand-in refuses; that is swallowed), exits 1.
	@Test
	public void d_exitChecksInAndExits() throws Exception {
		// What the refused seat checkout leaves: the licence is stored before checkout(1).
		LicensePropertyManager.getInstance().setServedLicense(new License(new FeatureSpecifier("MMBPrintSaveExportv7", "7"),
				LicenseSource.createLicenseSource(LicensePropertyManager.getInstance().getClientServerProperties().getServerString(),
						new gepproInfo(), null)));
		EXITS.clear();
		Programs.click(item(frame, "File", "Exit"));
		waitFor(() -> !EXITS.isEmpty(), "an exit");
		assertEquals(Integer.valueOf(1), EXITS.get(0));
	}
}
