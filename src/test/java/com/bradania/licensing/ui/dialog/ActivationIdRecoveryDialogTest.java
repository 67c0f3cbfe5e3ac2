package com.bradania.licensing.ui.dialog;

import static org.junit.Assert.assertFalse;

import com.bradania.licensing.LicensingConfigurationFactory;
import com.bradania.ui.EPTextField;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.io.Writer;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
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
		File keys = new File("../standin");
		StandInLicenseServer server = new StandInLicenseServer(0, 0, keys);
		try {
			System.setProperty("javax.net.ssl.trustStore", StandInLicenseServer.trustStore(keys).getPath());
			System.setProperty("javax.net.ssl.trustStorePassword", StandInLicenseServer.PASSWORD);
			File config = folder.newFile("MMBLicenseConfig.properties");
			try (Writer out = new FileWriter(config)) {
				out.write("PRODUCT_NAME=MMBv7.0\nPRODUCT_VERSION=7.0\nPRODUCT_DISPLAY_NAME=MM Budgeting\n"
						+ "FEATURE_NAME=MMBPrintSaveExportv7\nFEATURE_VERSION=7.0\nDEMO_PRODUCT_NAME=MMBv7.0DEMO\n"
						+ "SERVER_NAME=localhost:" + server.httpsPort() + "\n");
			}
			new LicensingConfigurationFactory(config.getPath(), null, true);

			SwingUtilities.invokeLater(() -> new ActivationIdRecoveryDialog(false, false,
					LicenseDialogPropertiesTextReader.CANCEL_CAN_NOT_RETURN_LICENSE, "MMBv7.0"));
			AbstractButton send = waitForButton(null, "Send");
			Window recovery = SwingUtilities.getWindowAncestor(send);
			SwingUtilities.invokeAndWait(() -> {
				find(recovery, EPTextField.class, null).setText("user@mail.example");
				send.doClick();
			});
			click(waitForButton(LicenseDialogPropertiesTextReader.ACTIVATION_ID_RECOVER_FAILED, "Close"));

			click(waitForButton(null, "Cancel"));
			click(waitForButton(LicenseDialogPropertiesTextReader.CANCEL_CAN_NOT_RETURN_LICENSE, "Yes"));
			for (int i = 0; i < 100 && recovery.isDisplayable(); i++) {
				Thread.sleep(50);
			}
			assertFalse(recovery.isDisplayable());
		} finally {
			server.stop();
		}
	}

	/**
	 * The button labelled text in the showing recovery dialog (key null), or in another showing
	 * dialog titled with key's title.
	 */
	private static AbstractButton waitForButton(String key, String text) throws InterruptedException {
		String title = key == null ? null : LicenseDialogPropertiesTextReader.getInstance().getTitle(key);
		for (int i = 0; i < 600; i++) {
			for (Window w : Window.getWindows()) {
				boolean recovery = w instanceof ActivationIdRecoveryDialog;
				if (w.isShowing() && (key == null ? recovery
						: !recovery && w instanceof JDialog && title.equals(((JDialog) w).getTitle()))) {
					AbstractButton button = find(w, AbstractButton.class, text);
					if (button != null) {
						return button;
					}
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no " + text + " button in " + (key == null ? "the recovery dialog" : key));
	}

	// Later, not and-wait: the button may open a modal dialog, which blocks the event thread.
	private static void click(AbstractButton button) {
		SwingUtilities.invokeLater(button::doClick);
	}

	private static <T extends Component> T find(Container c, Class<T> type, String text) {
		for (Component k : c.getComponents()) {
			if (type.isInstance(k) && (text == null || text.equals(((AbstractButton) k).getText()))) {
				return type.cast(k);
			}
			if (k instanceof Container) {
				T found = find((Container) k, type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
