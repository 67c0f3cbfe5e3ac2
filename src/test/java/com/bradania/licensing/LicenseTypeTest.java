/*
 * Checks that LicenseType's declaration order ranks the states, since Collections.max compares
 * enum constants by position: UNLICENSED_STATE comes first, and each purchased state outranks
 * DEMO_STATE.
 */
package com.bradania.licensing;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class LicenseTypeTest {

	@Test
	public void highestStateWinsWithUnlicensedLowest() {
		assertEquals(LicenseType.UNLICENSED_STATE, LicenseType.values()[0]);
		assertEquals(LicenseType.LICENSED_STATE, Collections.max(Arrays.asList(LicenseType.DEMO_STATE,
				LicenseType.LICENSED_STATE, LicenseType.UNLICENSED_STATE)));
		// Each purchased state paired with DEMO_STATE must come out as the maximum.
		for (LicenseType purchased : new LicenseType[] { LicenseType.GRACE_STATE, LicenseType.SALES_GRACE_STATE,
				LicenseType.SUBSCRIPTION_STATE, LicenseType.LICENSED_STATE })
			assertEquals(purchased, Collections.max(Arrays.asList(purchased, LicenseType.DEMO_STATE)));
	}
}
