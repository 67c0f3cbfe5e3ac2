/*
 * Writes a product configuration whose SERVER_NAME points at the local server's HTTPS port and
 * loads it. It then opens the recovery dialog on the event thread and submits an address. Finally
 * it closes the failure message and confirms Cancel. Every window is found by the title the dialog
 * text reader returns for a key.
 */
package com.bradania.licensing.ui.dialog;

import static com.bradania.licensing.Programs.button;
import static com.bradania.licensing.Programs.click;
import static com.bradania.licensing.Programs.find;
import static com.bradania.licensing.Programs.waitFor;

import com.bradania.licensing.LicensingConfigurationFactory;
import com.bradania.licensing.Programs;
import com.bradania.ui.EPTextField;

import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.io.Writer;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.server.StandInLicenseServer;

/**
 * "Forgot your License Number?" against the local stand-in licence server, which refuses: the
 * refusal is shown, and Cancel, once confirmed, closes the dialog.
 */
public class ActivationIdRecoveryDialogTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void refusalIsShown() throws Exception {
		// Programs.start returns the server it started. The server is stopped in finally, so a
		// failed step does not leave it running.
		StandInLicenseServer server = Programs.start();
		try {
			File config = folder.newFile("MMBLicenseConfig.properties");
			try (Writer out = new FileWriter(config)) {
				// The server name carries the port chosen when the server started.
				out.write("PRODUCT_NAME=MMBv7.0\nPRODUCT_VERSION=7.0\nPRODUCT_DISPLAY_NAME=MM Budgeting\n"
						+ "FEATURE_NAME=MMBPrintSaveExportv7\nFEATURE_VERSION=7.0\nDEMO_PRODUCT_NAME=MMBv7.0DEMO\n"
						+ "SERVER_NAME=localhost:" + server.httpsPort() + "\n");
			}
			// The instance is discarded, so it is the constructor's loading of this file that the
			// dialog depends on.
			new LicensingConfigurationFactory(config.getPath(), null, true);

			// Built on the event thread. The cancel key passed here is the title of the
			// confirmation that Cancel shows later.
			SwingUtilities.invokeLater(() -> new ActivationIdRecoveryDialog(false, false,
					LicenseDialogPropertiesTextReader.CANCEL_CAN_NOT_RETURN_LICENSE, "MMBv7.0"));
			String recover = title(LicenseDialogPropertiesTextReader.ACTIVATION_ID_RECOVER);
			AbstractButton send = button(recover, "Send");
			Window recovery = SwingUtilities.getWindowAncestor(send);
			// Typing and clicking run in one event-thread task, so the address is set before Send
			// reads it.
			SwingUtilities.invokeAndWait(() -> {
				find(recovery, EPTextField.class, null).setText("user@mail.example");
				send.doClick();
			});
			click(title(LicenseDialogPropertiesTextReader.ACTIVATION_ID_RECOVER_FAILED), "Close");

			click(recover, "Cancel");
			click(title(LicenseDialogPropertiesTextReader.CANCEL_CAN_NOT_RETURN_LICENSE), "Yes");
			// Disposal can lag the click, so the test polls instead of asserting at once.
			waitFor(() -> !recovery.isDisplayable(), "the recovery dialog disposed");
		} finally {
			server.stop();
		}
	}

	private static String title(String key) {
		return LicenseDialogPropertiesTextReader.getInstance().getTitle(key);
	}
}
