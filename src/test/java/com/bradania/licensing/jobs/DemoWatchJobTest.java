package com.bradania.licensing.jobs;

import static com.bradania.licensing.jobs.UnservedUi.close;
import static com.bradania.licensing.jobs.UnservedUi.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bradania.licensing.LicensePropertyManager;
import com.bradania.licensing.LicenseType;
import com.bradania.licensing.util.LicenseControllerFactory;

import org.junit.Test;

/**
 * The demo watch as far as it goes with trusted storage that never holds a demo: a demo number kept
 * from an earlier run finds no demo at start, which is told as an expired demo; the stored type
 * never becomes DEMO, so the 30-second watch does not start and a recheck has nothing to check.
 */
public class DemoWatchJobTest {
	@Test
	public void demoNoLongerHeldIsToldAsExpired() throws Exception {
		UnservedUi.start("DEMO_ACTIVATION_ID=22AB-34CD-56EF-7890-ABCD-0\n");
		assertTrue(text("Demo Expired").contains("\nThe demo of this product has been used up on this computer.\n"));
		close("Demo Expired", "Close");
		assertTrue(LicenseControllerFactory.getLicenseStateController().recheckLicenseState(LicenseType.DEMO_STATE));
		assertEquals(LicenseType.UNLICENSED_STATE, LicensePropertyManager.getInstance().getLicenseProperties().getLicenseType());
	}
}
