/*
 * Calls three native methods of JNIActivator against a trusted-storage library that holds no
 * licence. Checkout and short-code processing return int statuses, compared through their
 * ClientErrorCode mapping. The short-code request comes back as a string.
 */
package com.bradania.licensing.trustedstorage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bradania.licensing.exception.ClientErrorCode;

import org.junit.Test;

/**
 * Calls the natives as util/LicenseStateController and util/ShortCodeASRController do, with the
 * trusted-storage stand-in loaded from java.library.path.
 */
public class JNIActivatorTest {
	private final JNIActivator activator = new JNIActivator();

	@Test
	public void checkOutFindsNoLicence() {
		// The raw status is not compared as a number; ClientErrorCode.getClientErrorCode maps it
		// first.
		int status = activator.checkOut("MMBPrintSaveExportv7", "7", true);
		assertEquals(ClientErrorCode.NO_FILES_IN_TRUSTED_STORAGE, ClientErrorCode.getClientErrorCode(status));
	}

	@Test
	public void shortCodeResponseIsRefused() {
		int code = activator.processShortCodeASR("ABCDEF234567", "1024-63e6-4793-0ca8-41ec-f");
		assertEquals(ClientErrorCode.INVALID_SHORT_CODE, ClientErrorCode.getClientErrorCode(code));
	}

	@Test
	public void shortCodeRequestHas24Characters() {
		String request = activator.getShortCodeASR("MMBv7ShortCode.asr");
		// Twenty-four characters, all from A-Z and 2-7, the base32 alphabet.
		assertTrue(request, request.matches("[A-Z2-7]{24}"));
	}
}
