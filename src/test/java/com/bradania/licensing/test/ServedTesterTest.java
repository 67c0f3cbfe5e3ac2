package com.bradania.licensing.test;

import static org.junit.Assert.assertEquals;

import com.bradania.licensing.LicensePropertyManager;
import com.bradania.licensing.Programs;
import com.bradania.licensing.test.served.ServedModelTester;

import org.junit.Test;

/**
 * The served model tester started as its main starts it, with its own client-server properties:
 * the licence server stand-in knows no user, so the registration form shows. A second argument is
 * the port that the served licence is checked out from.
 */
public class ServedTesterTest {
	@Test
	public void startsAtRegistration() throws Exception {
		Programs.start();
		ServedModelTester.main(new String[] {"localhost", "27000"});
		assertEquals(false, Programs.button("User Registration", "Register").isEnabled());
		assertEquals("27000", LicensePropertyManager.getInstance().getClientServerProperties().getServerPort());
	}
}
