package com.bradania.licensing.event;

import com.bradania.licensing.LicenseType;

/**
 * Carries the new license type to the LicenseTypeChangeListeners.
 */
public class LicenseTypeChangeEvent {
	private LicenseType licenseType;

	public LicenseTypeChangeEvent(LicenseType licenseType) {
		this.licenseType = licenseType;
	}

	public LicenseType getLicenseType() {
		return licenseType;
	}
}
