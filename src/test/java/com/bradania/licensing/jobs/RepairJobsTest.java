package com.bradania.licensing.jobs;

import static com.bradania.licensing.Programs.button;
import static com.bradania.licensing.Programs.dialog;
import static com.bradania.licensing.jobs.UnservedUi.ID;
import static com.bradania.licensing.jobs.UnservedUi.close;
import static com.bradania.licensing.jobs.UnservedUi.fill;
import static com.bradania.licensing.jobs.UnservedUi.press;
import static com.bradania.licensing.jobs.UnservedUi.shows;
import static com.bradania.licensing.jobs.UnservedUi.storeActivationID;
import static com.bradania.licensing.jobs.UnservedUi.title;
import static com.bradania.licensing.ui.dialog.LicenseDialogPropertiesTextReader.INVALID_REPAIR_SHORT_CODE_RESPONSE;
import static com.bradania.licensing.ui.dialog.LicenseDialogPropertiesTextReader.UNABLE_TO_REPAIR;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bradania.licensing.LicensePropertyManager;
import com.bradania.licensing.trustedstorage.JNIActivator;
import com.bradania.licensing.ui.wizard.ManualRepairWizardController;
import com.bradania.licensing.util.LicenseControllerFactory;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Repair online and by phone in EPSv61 with a license number in its state file. Repair has no menu
 * item: the start-up check calls RepairController.repair() when a licensed checkout fails, which
 * the refusing trusted storage never gives, so online repair starts from that call; repair by phone
 * from the wizard that RepairController opens, with the request the trusted storage gives it.
 */
public class RepairJobsTest {
	private static final String WIZARD = "License Activation Repair Wizard";

	@BeforeClass
	public static void startProgram() throws Exception {
		UnservedUi.start();
		storeActivationID(ID);
	}

	/** The licensing server stand-in refuses the repair. */
	@Test
	public void repairOnlineEndsAtTheRefusal() throws Exception {
		SwingUtilities.invokeLater(() -> LicenseControllerFactory.getRepairController().repair());
		assertTrue(shows(UNABLE_TO_REPAIR, null));
		close(title(UNABLE_TO_REPAIR, null), "Close");
	}

	/** The trusted-storage stand-in refuses the response code. */
	@Test
	public void repairByPhoneEndsAtTheRefusal() throws Exception {
		openWizard();
		fill(WIZARD, "ABCD", "EFGH", "JKLM", "2345");
		press(WIZARD, "Finish");
		assertTrue(shows(INVALID_REPAIR_SHORT_CODE_RESPONSE, null));
		close(title(INVALID_REPAIR_SHORT_CODE_RESPONSE, null), "Close");
		SwingUtilities.invokeAndWait(dialog(WIZARD)::dispose);
	}

	@Test
	public void shortRepairResponseKeepsFinishDisabled() throws Exception {
		openWizard();
		fill(WIZARD, "ABCD", "EFGH", "JKLM", "234");
		assertFalse(button(WIZARD, "Finish").isEnabled());
		SwingUtilities.invokeAndWait(dialog(WIZARD)::dispose);
	}

	private static void openWizard() {
		String request = new JNIActivator().getRepairShortCode(LicensePropertyManager.getInstance().getProductProperties().getShortCodeASRFile(), "-1");
		SwingUtilities.invokeLater(() -> new ManualRepairWizardController(request).showWizard());
	}
}
