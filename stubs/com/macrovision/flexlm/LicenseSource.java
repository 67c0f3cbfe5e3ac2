// Stand-in for the flexlm licence-manager client API (com.macrovision.flexlm), which no registry serves.
// It names a licence server by a "port@host" spec (the port may be empty) and holds no feature.
package com.macrovision.flexlm;

public class LicenseSource {
	private LicenseSource() {
	}

	public static LicenseSource createLicenseSource(String spec, Object vendorInfo, ConnectionDataAdapter cd)
			throws FlexlmException {
		if (spec == null || !spec.matches("\\d*@[^@\\s]+"))
			throw new FlexlmException(-15, "cannot connect to licence server " + spec);
		return new LicenseSource();
	}

	public Feature[] getFeatureDetails(String featureName) throws FlexlmException {
		return new Feature[0];
	}
}
