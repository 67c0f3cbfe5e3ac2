package com.bradania.licensing.server.activation;

/**
 * Reads name and version from the product and feature strings of a trusted-storage record. An
 * entry is "NAME=<name>;VERSION=<version>" (keys in any case) or a raw "FEATURE|INCREMENT <name>
 * <vendor> <version> ..." line; text without '=' is a bare name with version "". Of several
 * entries (separated by a newline, ',' or '|') the first counts. Null gives null; nothing throws.
 */
public class TrustedStorageRecordParser {

	public static String getProductName(String products) {
		return parse(products)[0];
	}

	public static String getProductVersion(String products) {
		return parse(products)[1];
	}

	public static String getFeatureName(String features) {
		return parse(features)[0];
	}

	public static String getFeatureVersion(String features) {
		return parse(features)[1];
	}

	private static String[] parse(String record) {
		String[] nameAndVersion = new String[2];
		if (record == null)
			return nameAndVersion;
		String entry = record.trim().split("[\r\n,|]")[0].trim();
		if (entry.indexOf('=') == -1) {
			String[] tokens = entry.split("\\s+");
			if (tokens.length >= 4 && (tokens[0].equalsIgnoreCase("FEATURE") || tokens[0].equalsIgnoreCase("INCREMENT"))) {
				nameAndVersion[0] = tokens[1];
				nameAndVersion[1] = tokens[3];
			} else {
				nameAndVersion[0] = entry;
				nameAndVersion[1] = "";
			}
			return nameAndVersion;
		}
		for (String part : entry.split(";")) {
			int index = part.indexOf('=');
			if (index != -1) {
				String key = part.substring(0, index).trim();
				if (key.equalsIgnoreCase("NAME"))
					nameAndVersion[0] = part.substring(index + 1).trim();
				else if (key.equalsIgnoreCase("VERSION"))
					nameAndVersion[1] = part.substring(index + 1).trim();
			}
		}
		return nameAndVersion;
	}
}
