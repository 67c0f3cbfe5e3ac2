/*
 * Checks the personal-info panel's name and e-mail checks after it is filled from a
 * RegisteredUserInformation.
 */
package com.bradania.licensing.ui.wizard;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bradania.licensing.licensingwebservices.RegisteredUserInformation;

import org.junit.Test;

public class PersonalInfoPanelTest {
	// Filled the way the registration wizard fills it: from the stored user information.
	private static PersonalInfoPanel panel(String firstName, String lastName, String email) {
		RegisteredUserInformation info = new RegisteredUserInformation();
		info.setFirstName(firstName);
		info.setLastName(lastName);
		info.setEmailAddress(email);
		PersonalInfoPanel panel = new PersonalInfoPanel();
		panel.setRegisteredUserInformation(info);
		return panel;
	}

	@Test
	public void emailAddressMustHaveAUserAndADottedDomain() {
		// Surrounding spaces are accepted, while a domain without a dot is refused.
		assertTrue(panel("Ann", "Lee", " ann.lee@mail.example ").checkEmailAddress());
		assertFalse(panel("Ann", "Lee", "ann.lee@mail").checkEmailAddress());
	}

	@Test
	public void namesMustNotHoldDigitsOrListedSymbols() {
		// A hyphen and an apostrophe are allowed in names; a digit is not.
		assertTrue(panel("Anne-Marie", "O'Neil", "a@b.example").checkName());
		assertFalse(panel("Ann", "Lee2", "a@b.example").checkName());
	}
}
