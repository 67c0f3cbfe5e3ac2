package com.bradania.licensing.activation;

/*
 * Describes methods for saving and reading license registration information
 */
public interface RegistrationInfoManager {
	/**
	 * populate copies stored values into the given object, and persist copies its values out to
	 * storage.
	 */
	public void populateLicenseInfo(LicenseInfo licenseInfo);
	public void persistLicenseInfo(LicenseInfo licenseInfo);
}
