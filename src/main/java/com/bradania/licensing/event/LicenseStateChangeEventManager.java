package com.bradania.licensing.event;

import com.bradania.licensing.config.LicensableFeature;

import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.Map.Entry;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the state listeners with the feature each registered for. A notice reaches only the
 * listeners of an equal feature, synchronously on the caller's thread. A repeated registration is
 * ignored.
 */
public class LicenseStateChangeEventManager {
	private CopyOnWriteArrayList<Entry<EPLicenseStateChangeListener, LicensableFeature>> listeners =
		new CopyOnWriteArrayList<Entry<EPLicenseStateChangeListener, LicensableFeature>>();

	public void addLicenseStateChangeListener(EPLicenseStateChangeListener listener, LicensableFeature feature) {
		listeners.addIfAbsent(new SimpleImmutableEntry<EPLicenseStateChangeListener, LicensableFeature>(listener, feature));
	}

	public void notifyStateChangeListeners(LicensableFeature feature, boolean licensed) {
		EPLicenseStateChangeEvent event = new EPLicenseStateChangeEvent(feature, licensed);
		for (Entry<EPLicenseStateChangeListener, LicensableFeature> entry : listeners) {
			if (feature.equals(entry.getValue()))
				entry.getKey().licenseStateChanged(event);
		}
	}
}
