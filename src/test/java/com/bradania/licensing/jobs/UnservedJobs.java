package com.bradania.licensing.jobs;

import static com.bradania.licensing.Programs.button;
import static com.bradania.licensing.Programs.click;
import static com.bradania.licensing.Programs.dialog;
import static com.bradania.licensing.Programs.find;
import static com.bradania.licensing.Programs.waitFor;

import com.bradania.licensing.LicensePropertyManager;
import com.bradania.licensing.Programs;
import com.bradania.licensing.test.eps.EPSv61;
import com.bradania.licensing.ui.dialog.LicenseDialogPropertiesTextReader;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import standin.server.StandInLicenseServer;

/**
 * Test helper for the unserved jobs: EPSv61 started as its main starts it (past the unlicensed
 * dialog of its start-up check), the dialog texts, and the fields and buttons a user uses.
 */
final class UnservedJobs {
	/** A purchased license number; its deactivation key is 1063 (characters 0, 1, 5 and 6). */
	static final String ID = "1024-6300-4793-0CA8-41EC-F";

	private UnservedJobs() {
	}

	static StandInLicenseServer start() throws Exception {
		StandInLicenseServer server = Programs.start();
		EPSv61.main(new String[0]);
		click(title(LicenseDialogPropertiesTextReader.UNLICENSED, null), "Close");
		return server;
	}

	/** Stores the license number (or none) in the program's license state file. */
	static void storeActivationID(String id) {
		LicensePropertyManager.getInstance().getLicenseProperties().setActivationID(id);
	}

	static String title(String key, Map<String, String> map) {
		return LicenseDialogPropertiesTextReader.getInstance().getTitle(key, map);
	}

	/** Whether the dialog of key shows, with the first line of its text. */
	static boolean shows(String key, Map<String, String> map) throws Exception {
		String line = LicenseDialogPropertiesTextReader.getInstance().getText(key, map)[0];
		return find(dialog(title(key, map)), JLabel.class, line) != null;
	}

	/** Presses the button once it is enabled. */
	static void press(String title, String text) throws Exception {
		AbstractButton b = button(title, text);
		waitFor(b::isEnabled, text + " enabled");
		click(b);
	}

	/** Presses Close in the dialog titled title, and waits until it is gone. */
	static void close(String title) throws Exception {
		Dialog d = dialog(title);
		click(button(title, "Close"));
		waitFor(() -> !d.isShowing(), title + " closed");
	}

	/** Types texts into the dialog's input fields, once it shows as many as there are texts. */
	static void type(String title, String... texts) throws Exception {
		Container d = dialog(title);
		List<Component> fields = waitFor(() -> {
			List<Component> found = fields(d, new ArrayList<Component>());
			return found.size() == texts.length ? found : null;
		}, texts.length + " input fields in " + title);
		SwingUtilities.invokeAndWait(() -> {
			for (int i = 0; i < texts.length; i++) {
				((JTextField) fields.get(i)).setText(texts[i]);
			}
		});
	}

	private static List<Component> fields(Container c, List<Component> found) {
		for (Component k : c.getComponents()) {
			if (k instanceof JTextField && k.isShowing() && k.isEnabled() && ((JTextField) k).isEditable()) {
				found.add(k);
			} else if (k instanceof Container) {
				fields((Container) k, found);
			}
		}
		return found;
	}
}
