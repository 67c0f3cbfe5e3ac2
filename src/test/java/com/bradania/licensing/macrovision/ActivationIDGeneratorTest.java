/*
 * Checks the IDs that ActivationIDGenerator returns through the IDGenerator interface. Each ID has
 * five four-digit lowercase hex groups and one trailing hex digit, and the product name selects
 * its two-digit prefix and last digit.
 */
package com.bradania.licensing.macrovision;

import static org.junit.Assert.assertTrue;

import com.flexnet.operations.publicapi.IDGenerator;
import com.flexnet.operations.publicapi.Product;

import org.junit.Test;

public class ActivationIDGeneratorTest {
	private final IDGenerator generator = new ActivationIDGenerator();

	private static void assertID(String id, String prefix, String suffix) {
		// Example: 1024-63e6-4793-0ca8-41ec-f matches as 1024, four more -xxxx groups, then -f.
		assertTrue(id, id.matches("[0-9a-f]{4}(-[0-9a-f]{4}){4}-[0-9a-f]"));
		assertTrue(id, id.startsWith(prefix) && id.endsWith(suffix));
	}

	private static Product product(String name) {
		// Product has a single abstract method, so a lambda returning the name serves as one, even
		// when the name is null.
		return () -> name;
	}

	@Test
	public void prefixAndSuffixFollowTheProductName() {
		assertID(generator.generateWebRegKey(() -> product("MMBv7.0")), "10", "f");
		assertID(generator.generateLineItemID(() -> product("MMBv7.0")), "10", "f");
		assertID(generator.generateWebRegKey(() -> product("MMSv5.0 DEMO")), "20", "0");
		assertID(generator.generateWebRegKey(() -> product("MMB ACD2")), "12", "a");
		// A null product name still yields an ID, with prefix 00 and suffix e.
		assertID(generator.generateWebRegKey(() -> product(null)), "00", "e");
		assertID(generator.generateWebRegKey(() -> product("EPSv6.1 ACD")), "22", "a");
	}

	@Test
	public void entitlementIDsAreMarkedF() {
		assertID(generator.generateEntitlementID(null), "ff", "f");
	}
}
