package com.bradania.licensing.test;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * deleteFulfillmentForProductIdTest against the empty trusted storage: no fulfillment is found and
 * none is deleted.
 */
public class DevToolProgramTest {
	@Test
	public void printsItsThreeResults() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		System.setOut(new PrintStream(out, true));
		try {
			deleteFulfillmentForProductIdTest.main(new String[0]);
		} finally {
			System.setOut(console);
		}
		assertEquals(String.format("fulfillmentId=-5%nTrusted Storage Flag=0%nerrorCode=-5%n"), out.toString());
	}
}
