package com.bradania.ui;

/**
 * Free-form phone number: empty, or digits with spaces, + - ( ) . and x (extension).
 */
public class InternationalPhoneNumberField extends PhoneNumberField {
	public boolean isValid() {
		String number = getPhoneNumber().trim();
		return number.length() == 0 || number.matches("[0-9 +().xX-]*[0-9][0-9 +().xX-]*");
	}
}
