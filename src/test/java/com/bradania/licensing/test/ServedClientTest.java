package com.bradania.licensing.test;

import static org.junit.Assert.assertEquals;

import com.bradania.licensing.Programs;
import com.bradania.licensing.test.epb.EPBv6ServerClient;

import org.junit.Test;

/**
 * The served client started as its main starts it: with nothing borrowed in trusted storage it asks
 * the licence server stand-in, which knows no user, so the registration form shows.
 */
public class ServedClientTest {
	@Test
	public void startsAtRegistration() throws Exception {
		Programs.start();
		EPBv6ServerClient.main(new String[0]);
		assertEquals(false, Programs.button("User Registration", "Register").isEnabled());
	}
}
