// Stand-in for the flexlm licence-manager client API (com.macrovision.flexlm), which no registry serves.
// No feature is ever handed out: getFeatureDetails answers an empty array.
package com.macrovision.flexlm;

public class Feature {
	private Feature() {
	}

	public String getVendorString() {
		return "";
	}

	public int daysUntilExpiration() {
		return -1;
	}
}
