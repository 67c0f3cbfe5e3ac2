/*
 * Checks that details saved by one FileRegistrationInfoManager are loaded by a fresh one, that a
 * failed save surfaces as IOException, and that loading with nothing stored leaves the first name
 * null.
 */
package com.bradania.licensing.activation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;

/**
 * The registration manager keeps the details in C:\RegistrationInfo.xml, which here is a file of
 * that name in the working directory.
 */
public class FileRegistrationInfoManagerTest {
	/**
	 * Deleting the file before each test keeps any test from seeing another test's saved details,
	 * whatever order the tests run in.
	 */
	@Before
	public void nothingStored() {
		new File("C:\\RegistrationInfo.xml").delete();
	}

	@Test
	public void persistedDetailsAreLoadedBack() throws IOException {
		new FileRegistrationInfoManager().persistLicenseInfo(details());
		LicenseInfo loaded = new LicenseInfo();
		new FileRegistrationInfoManager().populateLicenseInfo(loaded);
		// The phone number is never set, so String.join writes "null" for it at the end.
		assertEquals("Ada Byron ada@mail.example UK Engines Ltd 1 Main Street London - N1 1AA null",
				String.join(" ", loaded.getFirstName(), loaded.getLastName(), loaded.getEmailAddress(), loaded.getCountry(),
						loaded.getCompany(), loaded.getAddress1(), loaded.getCity(), loaded.getState(), loaded.getZipCode(),
						loaded.getPhoneNumber()));
	}

	@Test(expected = IOException.class)
	public void aFailedSaveIsReported() throws IOException {
		// A directory at the file's path makes the save fail.
		new File("C:\\RegistrationInfo.xml").mkdir();
		new FileRegistrationInfoManager().persistLicenseInfo(details());
	}

	@Test
	public void nothingLoadedBeforeAnythingIsStored() {
		LicenseInfo loaded = new LicenseInfo();
		new FileRegistrationInfoManager().populateLicenseInfo(loaded);
		assertNull(loaded.getFirstName());
	}

	private static LicenseInfo details() {
		LicenseInfo info = new LicenseInfo();
		info.setFirstName("Ada");
		info.setLastName("Byron");
		info.setEmailAddress("ada@mail.example");
		info.setCountry("UK");
		info.setCompany("Engines Ltd");
		info.setAddress1("1 Main Street");
		info.setCity("London");
		info.setState("-");
		info.setZipCode("N1 1AA");
		return info;
	}
}
