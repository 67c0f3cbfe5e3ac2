/*
 * Checks the routing of the two event managers. State-change listeners hear only events for the
 * feature they registered with, and a type-change listener added twice is notified once.
 */
package com.bradania.licensing.event;

import static org.junit.Assert.assertEquals;

import com.bradania.licensing.LicenseType;
import com.bradania.licensing.config.LicensableFeature;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class EventManagersTest {

	/**
	 * Records each event's isLicensed value in arrival order.
	 */
	private static class StateListener implements EPLicenseStateChangeListener {
		List<Boolean> received = new ArrayList<Boolean>();

		public void licenseStateChanged(EPLicenseStateChangeEvent event) {
			received.add(event.isLicensed());
		}
	}

	@Test
	public void stateEventReachesOnlyListenersOfItsFeature() {
		LicenseStateChangeEventManager manager = new LicenseStateChangeEventManager();
		StateListener eps = new StateListener();
		StateListener mmb = new StateListener();
		manager.addLicenseStateChangeListener(eps, new LicensableFeature("EPSPrintSaveExport", "6.1", "EPSv6.1", "6.1", "6.1", "EP Scheduling"));
		manager.addLicenseStateChangeListener(mmb, new LicensableFeature("MMBPrintSaveExportv7", "7.0", "MMBv7.0", "7.0", "7.0", "MM Budgeting"));

		// This feature differs from eps's only in the third argument (the demo product name), yet
		// it still reaches eps's listener.
		manager.notifyStateChangeListeners(new LicensableFeature("EPSPrintSaveExport", "6.1", "EPSv6.1DEMO", "6.1", "6.1", "EP Scheduling"), true);

		assertEquals(Arrays.asList(true), eps.received);
		// mmb registered with a feature of a different name, so it receives nothing.
		assertEquals(0, mmb.received.size());
	}

	@Test
	public void typeListenerRegisteredTwiceIsToldOnce() {
		LicenseTypeChangeEventManager manager = new LicenseTypeChangeEventManager();
		final List<LicenseType> received = new ArrayList<LicenseType>();
		LicenseTypeChangeListener menu = new LicenseTypeChangeListener() {
			public void licenseTypeChanged(LicenseTypeChangeEvent event) {
				received.add(event.getLicenseType());
			}
		};
		manager.addLicenseTypeChangeListener(menu);
		// The second add of the same listener must not cause a second notification.
		manager.addLicenseTypeChangeListener(menu);

		manager.notifyLicenseTypeChangeListeners(LicenseType.SERVED_STATE);

		assertEquals(Arrays.asList(LicenseType.SERVED_STATE), received);
	}
}
