package com.bradania.licensing.test;

import static com.bradania.licensing.Programs.click;
import static com.bradania.licensing.Programs.find;
import static com.bradania.licensing.Programs.waitFor;
import static org.junit.Assert.assertEquals;

import com.bradania.licensing.Programs;
import com.bradania.licensing.test.eps.EPSv61;
import com.bradania.licensing.ui.dialog.LicenseDialogPropertiesTextReader;

import java.awt.Frame;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.Test;

/**
 * An unserved program started as its main starts it: the start-up check against the empty trusted
 * storage shows the unlicensed dialog; once it is closed, File's items stay disabled and the
 * Licensing menu offers what the unlicensed state allows.
 */
public class UnservedProgramTest {
	@Test
	public void startsUnlicensed() throws Exception {
		Programs.start();
		EPSv61.main(new String[0]);
		click(LicenseDialogPropertiesTextReader.getInstance().getTitle(LicenseDialogPropertiesTextReader.UNLICENSED), "Close");
		JFrame frame = waitFor(() -> {
			for (Frame f : Frame.getFrames()) {
				if ("Licensing Prototype - EPS v 6.1".equals(f.getTitle())) {
					return (JFrame) f;
				}
			}
			return null;
		}, "the program's frame");
		JMenu licensing = (JMenu) find(frame.getJMenuBar(), JMenu.class, "Licensing");
		waitFor(() -> item(licensing, "Activate...").isEnabled(), "Activate enabled");
		assertEquals("[true, true, false, false, true]", "[" + item(licensing, "License Details...").isEnabled() + ", "
				+ item(licensing, "Activate...").isEnabled() + ", " + item(licensing, "Deactivate").isEnabled() + ", "
				+ item(licensing, "Update Contact Information...").isEnabled() + ", " + item(licensing, "Where to Buy").isEnabled() + "]");
		JMenu file = (JMenu) find(frame.getJMenuBar(), JMenu.class, "File");
		for (String name : new String[] { "Save", "Print", "Export" }) {
			assertEquals(name, false, item(file, name).isEnabled());
		}
	}

	private static JMenuItem item(JMenu menu, String text) {
		for (int i = 0; i < menu.getItemCount(); i++) {
			if (menu.getItem(i) != null && text.equals(menu.getItem(i).getText())) {
				return menu.getItem(i);
			}
		}
		throw new AssertionError("no menu item " + text);
	}
}
