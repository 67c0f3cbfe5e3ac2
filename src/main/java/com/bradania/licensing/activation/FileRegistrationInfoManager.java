/*
 * Saves and restores a LicenseInfo's registration fields as an XML properties file at one fixed
 * path. Both methods go through the shared regProperties object. populateLicenseInfo loads the
 * file into it and copies each key to a setter. persistLicenseInfo copies the getters into it and
 * writes the whole set out. Entries stay in that object between calls and are written again unless
 * they are replaced.
 */
package com.bradania.licensing.activation;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class FileRegistrationInfoManager implements RegistrationInfoManager {
	
	//keys of the properties stored in the registration information file
	private static final String FIRST_NAME = "FIRST_NAME";
	private static final String LAST_NAME = "LAST_NAME";
	private static final String EMAIL = "EMAIL";
	private static final String COUNTRY = "COUNTRY";
	
	/**
	 * The file holds this key text, not the constant name, so files already written are read back
	 * into the company field only while this text stays the same.
	 */
	private static final String COMPANY = "COMPNANY";
	private static final String JOB_TITLE = "JOB_TITLE";
	private static final String GET_EMAIL = "GET_EMAIL";
	
	private static final String ADDRESS1 = "ADDRESS1";
	private static final String ADDRESS2 = "ADDRESS2";
	private static final String CITY = "CITY";
	private static final String STATE = "STATE";
	private static final String ZIP = "ZIP";
	private static final String PHONE = "PHONE";

	/**
	 * Loading merges into the existing entries instead of clearing them, so one instance keeps its
	 * keys across calls.
	 */
	private Properties regProperties = new Properties();

	@Override
	public void populateLicenseInfo(LicenseInfo licenseInfo) {
		String path = "C:\\RegistrationInfo.xml";
		try {
			regProperties.loadFromXML(new FileInputStream(path));
		} catch (IOException e) {
			e.printStackTrace();
		}
		licenseInfo.setFirstName(regProperties.getProperty(FIRST_NAME));
		licenseInfo.setLastName(regProperties.getProperty(LAST_NAME));
		licenseInfo.setEmailAddress(regProperties.getProperty(EMAIL));
		licenseInfo.setCountry(regProperties.getProperty(COUNTRY));
		
		licenseInfo.setCompany(regProperties.getProperty(COMPANY));
		licenseInfo.setJobTitle(regProperties.getProperty(JOB_TITLE));
		licenseInfo.setGetEmail(regProperties.getProperty(GET_EMAIL));
		
		licenseInfo.setAddress1(regProperties.getProperty(ADDRESS1));
		licenseInfo.setAddress2(regProperties.getProperty(ADDRESS2));
		licenseInfo.setCity(regProperties.getProperty(CITY));
		licenseInfo.setState(regProperties.getProperty(STATE));
		licenseInfo.setZipCode(regProperties.getProperty(ZIP));
		licenseInfo.setPhoneNumber(regProperties.getProperty(PHONE));
	}

	@Override
	public void persistLicenseInfo(LicenseInfo licenseInfo) throws IOException {
		// These four fields, along with address 1, city, state and zip, are set without a null
		// check; Properties rejects null values with NullPointerException, so each must be
		// non-null before persisting.
		regProperties.setProperty(FIRST_NAME, licenseInfo.getFirstName());
		regProperties.setProperty(LAST_NAME, licenseInfo.getLastName());
		regProperties.setProperty(EMAIL, licenseInfo.getEmailAddress());
		regProperties.setProperty(COUNTRY, licenseInfo.getCountry());
		
		// A null optional field is skipped, which leaves any earlier value under its key to be
		// written out again.
		if(licenseInfo.getCompany() != null)
			regProperties.setProperty(COMPANY, licenseInfo.getCompany());
		
		if(licenseInfo.getJobTitle() != null)
			regProperties.setProperty(JOB_TITLE, licenseInfo.getJobTitle());
		
		if(licenseInfo.getGetEmail() != null)
			regProperties.setProperty(GET_EMAIL, licenseInfo.getGetEmail());
		
		regProperties.setProperty(ADDRESS1, licenseInfo.getAddress1());
		
		if(licenseInfo.getAddress2() != null)
			regProperties.setProperty(ADDRESS2, licenseInfo.getAddress2());
		
		regProperties.setProperty(CITY, licenseInfo.getCity());
		regProperties.setProperty(STATE, licenseInfo.getState());
		regProperties.setProperty(ZIP, licenseInfo.getZipCode());
		
		if(licenseInfo.getPhoneNumber() != null)
			regProperties.setProperty(PHONE, licenseInfo.getPhoneNumber());
		
		String path = "C:\\RegistrationInfo.xml";
		// A write failure reaches the caller, and the file is closed either way.
		try (FileOutputStream out = new FileOutputStream(path)) {
			regProperties.storeToXML(out, "Comment");
		}
	}
}
