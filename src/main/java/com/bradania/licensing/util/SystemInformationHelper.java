package com.bradania.licensing.util;

import com.bradania.licensing.licensingwebservices.SystemInformation;

/**
 * Fills the operating system fields of the SystemInformation sent to the licensing web service.
 */
public class SystemInformationHelper {

	/**
	 * Fills the given object in place and returns it; null gives a new object.
	 */
	public static SystemInformation populateSystemInformation(SystemInformation info) {
		if (info == null)
			info = new SystemInformation();
		info.setOsName(System.getProperty("os.name"));
		info.setOsVersion(System.getProperty("os.version"));
		return info;
	}
}
