package com.bradania.licensing.activation;

import java.io.IOException;

/*
 * Describes methods for saving and reading license registration information
 */
public interface RegistrationInfoManager {
	/**
	 * populate copies stored values into the given object, and persist copies its values out to
	 * storage; persist throws when the values could not be stored.
	 */
	public void populateLicenseInfo(LicenseInfo licenseInfo);
	public void persistLicenseInfo(LicenseInfo licenseInfo) throws IOException;
}
