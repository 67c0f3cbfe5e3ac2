// Stand-in for the flexlm licence-manager client API (com.macrovision.flexlm), which no registry serves.
// Like every licence server stand-in here it refuses: checkout always fails with -4 (no licence
// available), so nothing is ever checked out and checkin fails too.
package com.macrovision.flexlm;

public class License {
	public License(FeatureSpecifier fs, LicenseSource ls) {
	}

	public void checkout(int count) throws FlexlmException {
		throw new FlexlmException(-4, "no licence available");
	}

	public void checkin() throws FlexlmException {
		throw new FlexlmException(-4, "licence not checked out");
	}
}
