package com.bradania.licensing.jobs;

import static com.bradania.licensing.Programs.all;
import static com.bradania.licensing.Programs.button;
import static com.bradania.licensing.Programs.click;
import static com.bradania.licensing.Programs.dialog;
import static com.bradania.licensing.Programs.frame;
import static com.bradania.licensing.Programs.gone;
import static com.bradania.licensing.Programs.shown;
import static com.bradania.licensing.Programs.waitFor;

import com.bradania.licensing.LicensePropertyManager;
import com.bradania.licensing.Programs;
import com.bradania.licensing.test.eps.EPSv61;
import com.bradania.licensing.ui.dialog.LicenseDialogPropertiesTextReader;

import java.awt.Dialog;
import java.awt.Window;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import standin.server.StandInLicenseServer;

/**
 * Test helper for the jobs of the unserved program EPSv61: starts it, presses its Licensing menu
 * and dialog buttons, fills fields and reads the texts shown.
 */
final class UnservedUi {
	/** A purchased license number; its deactivation key is 1063 (characters 0, 1, 5 and 6). */
	static final String ID = "1024-6300-4793-0CA8-41EC-F";
	static final String WIZARD = "License Activation Wizard";
	static final String[] ITEMS = { "License Details...", "Activate...", "Deactivate", "Update Contact Information...",
			"Where to Buy" };

	private UnservedUi() {
	}

	/** Starts EPSv61 against a fresh stand-in, its licence state file holding state (if not null). */
	static StandInLicenseServer start(String state) throws Exception {
		StandInLicenseServer server = Programs.start();
		if (state != null) {
			Files.write(Paths.get("EPSv6.1License.properties"), state.getBytes(StandardCharsets.ISO_8859_1));
		}
		EPSv61.main(new String[0]);
		return server;
	}

	/** Starts EPSv61 with no licence state, past the unlicensed dialog of its start-up check. */
	static StandInLicenseServer start() throws Exception {
		StandInLicenseServer server = start(null);
		close("Product Not Licensed", "Close");
		return server;
	}

	/** Stores the license number (or none) in the program's license state file. */
	static void storeActivationID(String id) {
		LicensePropertyManager.getInstance().getLicenseProperties().setActivationID(id);
	}

	static String title(String key, Map<String, String> map) {
		return LicenseDialogPropertiesTextReader.getInstance().getTitle(key, map);
	}

	/** Whether the dialog of key shows the first line of its text, once it shows (fails if it never does). */
	static boolean shows(String key, Map<String, String> map) throws Exception {
		return shown(title(key, map), LicenseDialogPropertiesTextReader.getInstance().getText(key, map)[0]) != null;
	}

	static JMenuItem item(String text) throws Exception {
		return Programs.item(frame("Licensing Prototype - EPS v 6.1"), "Licensing", text);
	}

	/** Which Licensing menu items are enabled, in menu order. */
	static String enabled() throws Exception {
		return Programs.enabled(frame("Licensing Prototype - EPS v 6.1"), "Licensing", ITEMS);
	}

	/** Opens the activation wizard from the menu and types a license number ending in last (null: none). */
	static void activate(String last) throws Exception {
		click(item("Activate..."));
		fill(WIZARD, "22ab", "34cd", "56ef", "7890", "abcd", last);
	}

	/** Presses the button once it is enabled. */
	static void press(String title, String text) throws Exception {
		AbstractButton b = button(title, text);
		waitFor(b::isEnabled, text + " enabled in " + title);
		click(b);
	}

	/**
	 * Types texts into the showing editable fields of the dialog, in their order, once it shows as
	 * many as there are texts; null skips one.
	 */
	static void fill(String title, String... texts) throws Exception {
		Dialog d = dialog(title);
		List<JTextField> fields = waitFor(() -> {
			List<JTextField> found = all(d, JTextField.class);
			found.removeIf(f -> !f.isShowing() || !f.isEditable() || !f.isEnabled());
			return found.size() >= texts.length ? found : null;
		}, texts.length + " input fields in " + title);
		SwingUtilities.invokeAndWait(() -> {
			for (int i = 0; i < texts.length; i++) {
				if (texts[i] != null) {
					fields.get(i).setText(texts[i]);
				}
			}
		});
	}

	/** The showing labels of the dialog, one a line, between line breaks. */
	static String text(String title) throws Exception {
		StringBuilder s = new StringBuilder("\n");
		for (JLabel l : all(dialog(title), JLabel.class)) {
			if (l.isShowing() && l.getText() != null) {
				s.append(l.getText()).append('\n');
			}
		}
		return s.toString();
	}

	/** Presses the button and waits until its dialog has closed. */
	static void close(String title, String text) throws Exception {
		Dialog d = dialog(title);
		press(title, text);
		gone(d);
	}

	/** Cancels the activation wizard, if one shows, and confirms. */
	static void cancelWizard() throws Exception {
		for (Window w : Window.getWindows()) {
			if (w.isShowing() && w instanceof Dialog && WIZARD.equals(((Dialog) w).getTitle())) {
				press(WIZARD, "Cancel");
				close("Cancel Activation", "Yes");
				gone((Dialog) w);
			}
		}
	}
}
