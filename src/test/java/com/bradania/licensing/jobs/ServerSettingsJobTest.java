/*
 * Runs one settings job end to end in a fresh client. It deletes the saved server file, drives the
 * settings dialog through its field checks, presses Retry and waits for the registration dialog.
 * It then reads the file back to see what Retry wrote.
 */
package com.bradania.licensing.jobs;

import static com.bradania.licensing.Programs.button;
import static com.bradania.licensing.Programs.click;
import static com.bradania.licensing.Programs.all;
import static com.bradania.licensing.Programs.dialog;
import static com.bradania.licensing.Programs.gone;
import static com.bradania.licensing.jobs.Served.clear;
import static com.bradania.licensing.jobs.Served.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.bradania.licensing.Programs;
import com.bradania.licensing.test.epb.EPBv6ServerClient;

import java.awt.Dialog;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Properties;

import javax.swing.JTextField;

import org.junit.Test;

/**
 * EPBv6ServerClient started with no licence server settings yet asks for them; Retry saves
 * them and checks again, which now reaches the tracker stand-in (it asks the user to register).
 */
public class ServerSettingsJobTest {
	private static final String FILE = "C:\\Licensing\\Server\\EPClientServerProperties.properties";
	private static final String SETTINGS = "License Server Settings";

	@Test
	public void retrySavesTheServerAndChecksAgain() throws Exception {
		String server = "localhost:" + Programs.start().httpPort();
		// Files.delete throws if the file is absent, so an earlier run or setup must have left it.
		Files.delete(Paths.get(FILE));
		EPBv6ServerClient.main(new String[0]);
		Dialog settings = dialog(SETTINGS);
		List<JTextField> f = all(settings, JTextField.class);
		type(f.get(0), "l");
		// Typing then clearing leaves the server field empty, which must keep Retry disabled.
		clear(f.get(0));
		assertFalse(button(SETTINGS, "Retry").isEnabled());
		type(f.get(1), "80a");
		// Each key is one insert, so the port field drops the non-digit "a" and keeps "80".
		assertEquals("80", f.get(1).getText());
		type(f.get(0), server);
		click(SETTINGS, "Retry");
		gone(settings);
		dialog("User Registration");
		Properties saved = new Properties();
		try (InputStream in = new FileInputStream(FILE)) {
			saved.load(in);
		}
		assertEquals(server + " 80", saved.getProperty("SERVER_NAME") + " " + saved.getProperty("SERVER_PORT"));
	}
}
