package com.bradania.licensing.jobs;

import static com.bradania.licensing.Programs.button;
import static com.bradania.licensing.Programs.click;
import static com.bradania.licensing.Programs.dialog;
import static com.bradania.licensing.Programs.find;
import static com.bradania.licensing.Programs.waitFor;

import com.bradania.licensing.Programs;
import com.bradania.licensing.test.eps.EPSv61;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import standin.server.StandInLicenseServer;

/**
 * Test helper for the jobs of the unserved program EPSv61: starts it, presses its Licensing menu
 * and dialog buttons, fills fields and reads the texts shown.
 */
final class UnservedUi {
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

	static JMenuItem item(String text) throws Exception {
		JFrame frame = waitFor(() -> {
			for (Frame f : Frame.getFrames()) {
				if (f.isShowing() && "Licensing Prototype - EPS v 6.1".equals(f.getTitle())) {
					return (JFrame) f;
				}
			}
			return null;
		}, "the program's frame");
		for (Component c : find(frame.getJMenuBar(), JMenu.class, "Licensing").getMenuComponents()) {
			if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText())) {
				return (JMenuItem) c;
			}
		}
		throw new AssertionError("no menu item " + text);
	}

	/** Which Licensing menu items are enabled, in menu order. */
	static String enabled() throws Exception {
		List<Boolean> on = new ArrayList<>();
		for (String text : ITEMS) {
			on.add(item(text).isEnabled());
		}
		return on.toString();
	}

	/** Presses the button once it is enabled. */
	static void press(String title, String text) throws Exception {
		AbstractButton b = button(title, text);
		waitFor(b::isEnabled, text + " enabled in " + title);
		click(b);
	}

	/** Types texts into the showing editable fields of the dialog, in their order; null skips one. */
	static void fill(String title, String... texts) throws Exception {
		Dialog d = dialog(title);
		SwingUtilities.invokeAndWait(() -> {
			List<JTextField> fields = all(d, JTextField.class);
			fields.removeIf(f -> !f.isShowing() || !f.isEditable() || !f.isEnabled());
			for (int i = 0; i < texts.length; i++) {
				if (texts[i] != null) {
					fields.get(i).setText(texts[i]);
				}
			}
		});
	}

	/** Waits until the dialog shows a label reading text (the wizard: its current panel). */
	static void shows(String title, String text) throws Exception {
		waitFor(() -> text(title).contains("\n" + text + "\n"), "'" + text + "' in " + title);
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
		waitFor(() -> !d.isShowing(), title + " closed");
	}

	/** Cancels the activation wizard, if one shows, and confirms. */
	static void cancelWizard() throws Exception {
		for (Window w : Window.getWindows()) {
			if (w.isShowing() && w instanceof Dialog && WIZARD.equals(((Dialog) w).getTitle())) {
				press(WIZARD, "Cancel");
				close("Cancel Activation", "Yes");
				waitFor(() -> !w.isShowing(), "the wizard closed");
			}
		}
	}

	/** The components of type within c, in their order. */
	static <T extends Component> List<T> all(Container c, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Component k : c.getComponents()) {
			if (type.isInstance(k)) {
				found.add(type.cast(k));
			}
			if (k instanceof Container) {
				found.addAll(all((Container) k, type));
			}
		}
		return found;
	}
}
