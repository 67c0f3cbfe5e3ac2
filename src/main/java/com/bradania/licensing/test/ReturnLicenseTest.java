/*
 * Defines an entry point whose main, like its constructor, does nothing.
 */
package com.bradania.licensing.test;

public class ReturnLicenseTest {

	public ReturnLicenseTest() {
	}

	public static void main(String[] args) {
	}
 
}
