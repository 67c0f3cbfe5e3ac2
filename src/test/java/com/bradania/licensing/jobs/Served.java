package com.bradania.licensing.jobs;

import com.bradania.licensing.LicensePropertyManager;
import com.bradania.licensing.event.ApplicationExitReason;

import java.security.Permission;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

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
