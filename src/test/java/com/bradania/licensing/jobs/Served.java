package com.bradania.licensing.jobs;

import static com.bradania.licensing.Programs.find;
import static com.bradania.licensing.Programs.waitFor;

import com.bradania.licensing.LicensePropertyManager;
import com.bradania.licensing.event.ApplicationExitReason;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * What the served-model job tests share. The programs end themselves with System.exit: a security
 * manager records the status asked for and refuses it, so the test JVM lives on (surefire runs it
 * with -Djava.security.manager=allow). The reasons licensing gives are recorded by a listener
 * registered before the program's own.
 */
final class Served {
	static final List<Integer> EXITS = new CopyOnWriteArrayList<Integer>();
	static final List<ApplicationExitReason> REASONS = new CopyOnWriteArrayList<ApplicationExitReason>();

	private Served() {
	}

	static void catchExits() {
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkPermission(Permission perm, Object context) {
			}

			@Override
			public void checkExit(int status) {
				// JFrame.setDefaultCloseOperation(EXIT_ON_CLOSE) asks too; only an exit is refused
				if (!Arrays.toString(new Throwable().getStackTrace()).contains("java.lang.Runtime.exit(")) {
					return;
				}
				EXITS.add(status);
				throw new SecurityException("exit " + status + " refused by the test");
			}
		});
		LicensePropertyManager.getInstance().getApplicationExitEventManager()
				.addApplicationExitListener(e -> REASONS.add((ApplicationExitReason) e.getSource()));
	}

	static void releaseExits() {
		System.setSecurityManager(null);
	}

	static JFrame frame(String title) throws Exception {
		return waitFor(() -> {
			for (Frame f : Frame.getFrames()) {
				if (f.isShowing() && title.equals(f.getTitle())) {
					return (JFrame) f;
				}
			}
			return null;
		}, "the frame " + title);
	}

	static JMenuItem item(JFrame frame, String menu, String text) {
		JMenu m = find(frame.getJMenuBar(), JMenu.class, menu);
		for (int i = 0; i < m.getItemCount(); i++) {
			if (m.getItem(i) != null && text.equals(m.getItem(i).getText())) {
				return m.getItem(i);
			}
		}
		throw new AssertionError("no menu item " + text);
	}

	/** The showing dialog titled title that shows the line. */
	static Dialog shown(String title, String line) throws Exception {
		return waitFor(() -> {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && w instanceof Dialog && title.equals(((Dialog) w).getTitle())
						&& find(w, JLabel.class, line) != null) {
					return (Dialog) w;
				}
			}
			return null;
		}, title + ": " + line);
	}

	static void gone(Dialog d) throws Exception {
		waitFor(() -> !d.isShowing(), d.getTitle() + " to close");
	}

	/** The text fields of c in layout order. */
	static List<JTextField> fields(Container c) {
		List<JTextField> list = new ArrayList<JTextField>();
		for (Component k : c.getComponents()) {
			if (k instanceof JTextField) {
				list.add((JTextField) k);
			} else if (k instanceof Container) {
				list.addAll(fields((Container) k));
			}
		}
		return list;
	}

	/** Types text key by key at the end of the field, as a user would (each key is one insert). */
	static void type(JTextField field, String text) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			field.setCaretPosition(field.getDocument().getLength());
			for (char c : text.toCharArray()) {
				field.replaceSelection(String.valueOf(c));
			}
		});
	}

	static void clear(JTextField field) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			field.selectAll();
			field.replaceSelection("");
		});
	}
}
