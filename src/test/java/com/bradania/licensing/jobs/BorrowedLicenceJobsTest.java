package com.bradania.licensing.jobs;

import static com.bradania.licensing.Programs.all;
import static com.bradania.licensing.Programs.click;
import static com.bradania.licensing.Programs.find;
import static com.bradania.licensing.Programs.gone;
import static com.bradania.licensing.Programs.shown;
import static com.bradania.licensing.Programs.waitFor;
import static com.bradania.licensing.jobs.Served.EXITS;
import static com.bradania.licensing.jobs.Served.REASONS;
import static com.bradania.licensing.jobs.Served.clear;
import static com.bradania.licensing.jobs.Served.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.bradania.licensing.LicensePropertyManager;
import com.bradania.licensing.Programs;
import com.bradania.licensing.clientserver.ClientServerProperties;
import com.bradania.licensing.gepproInfo;
import com.bradania.licensing.macrovision.LicenseHeartbeat;
import com.bradania.licensing.test.served.ServedModelTesterEPS;
import com.bradania.licensing.util.LicenseControllerFactory;
import com.macrovision.flexlm.FeatureSpecifier;
import com.macrovision.flexlm.FlexlmException;
import com.macrovision.flexlm.License;
import com.macrovision.flexlm.LicenseSource;

import java.awt.Dialog;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * ServedModelTesterEPS, once its start has ended at the registration the user cancelled (its exit
 * refused here). The tracker never lets the user check out, so no licence-type notice enables the
 * Borrow or Return menu items; these jobs start from the calls those items, the borrowed licence's
 * dialog and the served start make.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BorrowedLicenceJobsTest {
	private static String server;

	@BeforeClass
	public static void startProgram() throws Exception {
		server = "localhost:" + Programs.start().httpPort();
		Served.catchExits();
		ServedModelTesterEPS.main(new String[0]);
		click("User Registration", "Cancel");
		click("Cancel Registration", "Yes");
		waitFor(() -> EXITS.contains(420), "exit 420");
	}

	@AfterClass
	public static void releaseExits() {
		Served.releaseExits();
	}

	// Borrowing: first with the settings pointing where no server listens, then at the tracker, which
	// does not let the user borrow.
	@Test
	public void a_borrowRefused() throws Exception {
		settings().setServerName(nowhere());
		SwingUtilities.invokeLater(() -> LicenseControllerFactory.getBorrowableLicenseController().borrowLicense());
		close(shown("Can Not Borrow", "The license server could not be reached, so no license was borrowed."));
		settings().setServerName(server);
		SwingUtilities.invokeLater(() -> LicenseControllerFactory.getBorrowableLicenseController().borrowLicense());
		close(shown("Can Not Borrow", "A license for EP Scheduling can not be borrowed."));
	}

	// Returning: no server reached, so the settings are asked for; with the right server the tracker
	// and trusted storage hold no borrowed licence; the user gives up.
	@Test
	public void b_returnFindsNoBorrowedLicence() throws Exception {
		settings().setServerName(nowhere());
		SwingUtilities.invokeLater(() -> LicenseControllerFactory.getBorrowableLicenseController().returnBorrowedLicense());
		Dialog settings = shown("License Server Settings", "The license server could not be reached.");
		JTextField name = all(settings, JTextField.class).get(0);
		clear(name);
		type(name, server);
		close(settings, "Retry");
		close(shown("Can Not Return License", "The license server found no borrowed license to return."));
		settings = shown("License Server Settings", "The license server could not be reached.");
		click(find(settings, AbstractButton.class, "Cancel"));
		close(shown("Cancel", "The license can not be returned until the license server is reached."), "Yes");
		gone(settings);
		assertEquals("[420]", EXITS.toString());
	}

	// The heartbeat adapter given to the licence source; the refused checkout never hands it
	// a Heartbeat, so its timer thread only sleeps in 30-second turns.
	@Test
	public void c_heartbeatTimerIdles() throws Exception {
		License seat = new License(new FeatureSpecifier("EPSPrintSaveExport", "1.0"),
				LicenseSource.createLicenseSource(settings().getServerString(), new gepproInfo(), new LicenseHeartbeat()));
		try {
			seat.checkout(1);
			fail("a seat was checked out");
		} catch (FlexlmException refused) {
		}
		Thread timer = waitFor(() -> {
			for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
				if (Arrays.toString(t.getValue()).contains("HeartbeatTimer.run") && t.getKey().getState() == Thread.State.TIMED_WAITING) {
					return t.getKey();
				}
			}
			return null;
		}, "the heartbeat timer asleep");
		assertFalse(timer.isDaemon());
	}

	// The served start's repair of a borrowed licence (trusted storage never asks for one).
	@Test
	public void d_repairFailsAndExits() throws Exception {
		SwingUtilities.invokeLater(() -> LicenseControllerFactory.getBorrowableLicenseController().startRepairForBorrowedLicense());
		close(shown("Repair Failed", "The borrowed license could not be repaired (error code 50011)."));
		waitFor(() -> EXITS.size() == 2, "a second exit");
		assertEquals("[420, 420] [DID_NOT_REGISTER, UNABLE_TO_REPAIR_TS]", EXITS + " " + REASONS);
	}

	private static ClientServerProperties settings() {
		return LicensePropertyManager.getInstance().getClientServerProperties();
	}

	private static String nowhere() throws Exception {
		try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			return "localhost:" + closed.getLocalPort();
		}
	}

	private static void close(Dialog d) throws Exception {
		close(d, "Close");
	}

	private static void close(Dialog d, String button) throws Exception {
		click(find(d, AbstractButton.class, button));
		gone(d);
	}
}
