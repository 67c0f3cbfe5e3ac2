package com.bradania.licensing.event;

import com.bradania.licensing.config.LicensableFeature;

import java.util.EventObject;

/**
 * Tells a listener whether the feature it registered for is licensed. The source is that feature.
 */
public class EPLicenseStateChangeEvent extends EventObject {
	private boolean licensed;

	public EPLicenseStateChangeEvent(LicensableFeature feature, boolean licensed) {
		super(feature);
		this.licensed = licensed;
	}

	public boolean isLicensed() {
		return licensed;
	}
}
