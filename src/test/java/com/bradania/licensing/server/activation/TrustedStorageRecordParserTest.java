/*
 * Checks the static parsers that pull product and feature fields out of trusted-storage record
 * text. Only the first line's name and version are read, here with keys written as name and
 * Version. A bare feature name yields an empty version.
 */
package com.bradania.licensing.server.activation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class TrustedStorageRecordParserTest {

	@Test
	public void readsNameAndVersionOfTheFirstEntry() {
		String products = "name=MMBv7.0; Version=7.0\nNAME=EPSv6.1;VERSION=6.1";
		assertEquals("MMBv7.0", TrustedStorageRecordParser.getProductName(products));
		assertEquals("7.0", TrustedStorageRecordParser.getProductVersion(products));
	}

	@Test
	public void readsRawFeatureLinesAndBareNames() {
		// In a raw INCREMENT line the feature name is the second word and the version is the
		// fourth.
		String features = "INCREMENT EPSPrintSaveExport vendor 6.1 permanent uncounted";
		assertEquals("EPSPrintSaveExport", TrustedStorageRecordParser.getFeatureName(features));
		assertEquals("6.1", TrustedStorageRecordParser.getFeatureVersion(features));
		assertEquals("EPSPrintSaveExport", TrustedStorageRecordParser.getFeatureName(" EPSPrintSaveExport "));
		assertEquals("", TrustedStorageRecordParser.getFeatureVersion("EPSPrintSaveExport"));
		// A null record gives null rather than an exception.
		assertNull(TrustedStorageRecordParser.getProductName(null));
	}
}
