package com.bradania.licensing.event;

/**
 * Implemented by the licensing menus, which enable their items by the license type.
 */
public interface LicenseTypeChangeListener {
	public void licenseTypeChanged(LicenseTypeChangeEvent event);
}
