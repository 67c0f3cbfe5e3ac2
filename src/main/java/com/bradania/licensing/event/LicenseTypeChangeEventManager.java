package com.bradania.licensing.event;

import com.bradania.licensing.LicenseType;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells every LicenseTypeChangeListener the new license type, synchronously on the caller's thread.
 * A listener registered twice (a served menu registers itself, and the testers add it again) is
 * told once.
 */
public class LicenseTypeChangeEventManager {
	private CopyOnWriteArrayList<LicenseTypeChangeListener> listeners = new CopyOnWriteArrayList<LicenseTypeChangeListener>();

	public void addLicenseTypeChangeListener(LicenseTypeChangeListener listener) {
		listeners.addIfAbsent(listener);
	}

	public void notifyLicenseTypeChangeListeners(LicenseType licenseType) {
		LicenseTypeChangeEvent event = new LicenseTypeChangeEvent(licenseType);
		for (LicenseTypeChangeListener listener : listeners)
			listener.licenseTypeChanged(event);
	}
}
