// Stand-in for the flexlm licence-manager client API (com.macrovision.flexlm), which no registry serves.
package com.macrovision.flexlm;

public class FlexlmException extends Exception {
	private final int major;

	public FlexlmException(int major, String message) {
		super(message);
		this.major = major;
	}

	public int getMajor() {
		return major;
	}
}
