package com.bradania.licensing.test;

import static com.bradania.licensing.Programs.click;
import static com.bradania.licensing.Programs.enabled;
import static com.bradania.licensing.Programs.frame;
import static com.bradania.licensing.Programs.item;
import static com.bradania.licensing.Programs.waitFor;
import static org.junit.Assert.assertEquals;

import com.bradania.licensing.Programs;
import com.bradania.licensing.test.eps.EPSv61;
import com.bradania.licensing.ui.dialog.LicenseDialogPropertiesTextReader;

import javax.swing.JFrame;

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
		JFrame frame = frame("Licensing Prototype - EPS v 6.1");
		waitFor(() -> item(frame, "Licensing", "Activate...").isEnabled(), "Activate enabled");
		assertEquals("[true, true, false, false, true]", enabled(frame, "Licensing", "License Details...", "Activate...",
				"Deactivate", "Update Contact Information...", "Where to Buy"));
		assertEquals("[false, false, false]", enabled(frame, "File", "Save", "Print", "Export"));
	}
}
