package com.bradania.licensing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import standin.server.StandInLicenseServer;

/**
 * Test helper: runs the programs as scripts/run does, in surefire's working directory
 * (target/test-run), against the licensing server stand-in on free ports, and finds and presses
 * what a user sees.
 */
public final class Programs {
	private Programs() {
	}

	/**
	 * Starts the stand-in, trusts its certificate, and places every configuration file of config/
	 * where the programs look for it (C:\... is a file name here), pointed at the stand-in's ports,
	 * with no licence state left from an earlier run.
	 */
	public static StandInLicenseServer start() throws Exception {
		File keys = new File("../standin");
		StandInLicenseServer server = new StandInLicenseServer(0, 0, keys);
		System.setProperty("javax.net.ssl.trustStore", StandInLicenseServer.trustStore(keys).getPath());
		System.setProperty("javax.net.ssl.trustStorePassword", StandInLicenseServer.PASSWORD);
		try (Stream<Path> old = Files.list(Paths.get("."))) {
			for (Path p : (Iterable<Path>) old::iterator) {
				Files.delete(p);
			}
		}
		Path config = Paths.get("../../config");
		try (Stream<Path> files = Files.walk(config)) {
			for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
				String rel = config.relativize(f).toString();
				String name = rel.contains("/") ? "C:\\" + rel.replace('/', '\\') : rel;
				String text = new String(Files.readAllBytes(f), StandardCharsets.ISO_8859_1)
						.replace("localhost:8443", "localhost:" + server.httpsPort())
						.replace("localhost:8080", "localhost:" + server.httpPort());
				Files.write(Paths.get(name), text.getBytes(StandardCharsets.ISO_8859_1));
			}
		}
		return server;
	}

	/** The showing dialog titled title, once it shows. */
	public static Dialog dialog(String title) throws Exception {
		return shown(title, null);
	}

	/** The showing dialog titled title, once it shows a label reading line (if line is not null). */
	public static Dialog shown(String title, String line) throws Exception {
		return waitFor(() -> {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && w instanceof Dialog && title.equals(((Dialog) w).getTitle())
						&& (line == null || all(w, JLabel.class).stream().anyMatch(l -> l.isShowing() && line.equals(l.getText())))) {
					return (Dialog) w;
				}
			}
			return null;
		}, "a dialog titled " + title + (line == null ? "" : " showing " + line));
	}

	public static void gone(Dialog d) throws Exception {
		waitFor(() -> !d.isShowing(), d.getTitle() + " to close");
	}

	/** The showing frame titled title, once it shows. */
	public static JFrame frame(String title) throws Exception {
		return waitFor(() -> {
			for (Frame f : Frame.getFrames()) {
				if (f.isShowing() && title.equals(f.getTitle())) {
					return (JFrame) f;
				}
			}
			return null;
		}, "the frame " + title);
	}

	public static JMenuItem item(JFrame frame, String menu, String text) {
		JMenu m = find(frame.getJMenuBar(), JMenu.class, menu);
		for (int i = 0; i < m.getItemCount(); i++) {
			if (m.getItem(i) != null && text.equals(m.getItem(i).getText())) {
				return m.getItem(i);
			}
		}
		throw new AssertionError("no menu item " + text);
	}

	/** Which of the items of frame's menu are enabled, in the order given. */
	public static String enabled(JFrame frame, String menu, String... items) {
		List<Boolean> on = new ArrayList<>();
		for (String text : items) {
			on.add(item(frame, menu, text).isEnabled());
		}
		return on.toString();
	}

	/** The button labelled text in the showing dialog titled title. */
	public static AbstractButton button(String title, String text) throws Exception {
		Dialog d = dialog(title);
		return waitFor(() -> find(d, AbstractButton.class, text), text + " in " + title);
	}

	/** Presses the button later on the event thread, since it may open a modal dialog. */
	public static void click(AbstractButton button) {
		SwingUtilities.invokeLater(button::doClick);
	}

	public static void click(String title, String text) throws Exception {
		click(button(title, text));
	}

	/** The first component of type within c whose text (if text is not null) is text. */
	public static <T extends Component> T find(Container c, Class<T> type, String text) {
		for (Component k : c.getComponents()) {
			if (type.isInstance(k) && (text == null || text.equals(textOf(k)))) {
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

	private static String textOf(Component k) {
		try {
			return (String) k.getClass().getMethod("getText").invoke(k);
		} catch (ReflectiveOperationException e) {
			return null;
		}
	}

	/** The components of type within c, in their order. */
	public static <T extends Component> List<T> all(Container c, Class<T> type) {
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

	/** Polls until what gives a value other than null or false (30 s at most). */
	public static <T> T waitFor(Callable<T> what, String description) throws Exception {
		for (int i = 0; i < 600; i++) {
			T value = what.call();
			if (value != null && !Boolean.FALSE.equals(value)) {
				return value;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("timed out waiting for " + description);
	}
}
