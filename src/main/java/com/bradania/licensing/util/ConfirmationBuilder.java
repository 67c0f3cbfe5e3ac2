package com.bradania.licensing.util;

/**
 * The ConfirmationBuilder is used to generate an 6 character confirmation key for manually
 * returning a license.  It is used with the manual return wizard.
 * <p/>
 * Follow this logic to generate a confirmation key.
 * <p/>
 * Original Key:
 * 0123456789ABCDEF
 * <p/>
 * Key for Confirmation:
 * <p/>
 * Take the 6th char of Original Key,
 * 1st char of Original Key,
 * 13th char of Original Key,
 * 3rd char of Original Key,
 * 15th char of Original Key
 * and 8th char of Original Key and concatenate them together.
 * <p/>
 * Result Key for Confirmation is:
 * 50C2E7
 */
public class ConfirmationBuilder {

	public static String buildManualReturnConfirmation(String shortCodeASR) {
		String confirmation = null;
		// Null input gives null. Non-null input needs at least 15 characters.
		if (shortCodeASR != null) {
			confirmation = "" + shortCodeASR.charAt(5)  +
			shortCodeASR.charAt(0) +
			shortCodeASR.charAt(12) +
			shortCodeASR.charAt(2) +
			shortCodeASR.charAt(14) +
			shortCodeASR.charAt(7);
		}
		return confirmation;
	}

	/**
	 * Needs at least 7 characters. Example: "ABCDEFG" gives "ABFG", from positions 0, 1, 5 and 6.
	 */
	public static String buildDeactivationOrRepairKey(String activationID){
		return ""+activationID.charAt(0)+activationID.charAt(1)+activationID.charAt(5)+activationID.charAt(6)+"";
	}

	/**
	 * Compares the same four positions that buildDeactivationOrRepairKey uses. A null argument or
	 * a key not exactly 4 long gives false.
	 */
	public static boolean isDeactivationOrRepairKeyValid(String key, String activationID){
		boolean valid = false;
		if (key != null){
			if (key.length() == 4){
				if (activationID != null){
					valid = key.charAt(0) == activationID.charAt(0)
							&& key.charAt(1) == activationID.charAt(1)
							&& key.charAt(2) == activationID.charAt(5)
							&& key.charAt(3) == activationID.charAt(6);
				}
			}
		}
		return valid;
	}
}
