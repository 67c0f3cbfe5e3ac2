/*
 * Checks that reading server-side trusted-storage records, when none are present, prints a zero
 * count on standard output.
 */
package com.bradania.licensing.trustedstorage;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * The server-side trusted storage's records, with the stand-in loaded from
 * java.library.path, which holds none.
 */
public class JNIServerActivatorTest {
	private final JNIServerActivator activator = new JNIServerActivator();

	@Test
	public void recordsReachTheModelManagerWithNoRecord() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		// System.out is swapped for a buffer and restored in finally, so a failing call cannot
		// leave later tests writing into it.
		System.setOut(new PrintStream(out, true));
		try {
			activator.getTSRecords();
		} finally {
			System.setOut(stdout);
		}
		// trim drops any trailing line separator.
		assertEquals("0 trusted storage records read", out.toString().trim());
	}
}
