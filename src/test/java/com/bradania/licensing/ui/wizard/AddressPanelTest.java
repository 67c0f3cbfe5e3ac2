package com.bradania.licensing.ui.wizard;

import static org.junit.Assert.assertTrue;

import com.bradania.licensing.licensingwebservices.RegisteredUserInformation;

import org.junit.Test;

public class AddressPanelTest {
	// User information that holds no contact preferences: the e-mail box shows ticked and is kept.
	@Test
	public void preferencesAreKeptWhenNoneWereStored() {
		AddressPanel panel = new AddressPanel(false);
		panel.setRegisteredUserInformation(new RegisteredUserInformation());
		assertTrue(panel.getAddressPanelUserInfo().getContactUpdateInformation().isViaEmail());
	}
}
