/*
 * Holds a phone number in a 50-character text field at the west of a panel, which callers add to
 * their forms through getPanel(). Subclasses judge the text through isValid.
 */
package com.bradania.ui;

import com.bradania.text.MaximumLengthDocument;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JPanel;

/**
 * Phone number entry shown through getPanel(); subclasses decide which numbers are valid.
 */
public abstract class PhoneNumberField {
	private final JPanel panel = new JPanel(new BorderLayout());

	private final EPTextField field = new EPTextField(24);

	protected PhoneNumberField() {
		field.setDocument(new MaximumLengthDocument(50));
		GUIFactory.formatEPField(field);
		// A width of 0 keeps the field's preferred width from its 24 columns, so only the height
		// is fixed at 20.
		GUIFactory.setComponentSize(field, new Dimension(0, 20));
		panel.add(field, BorderLayout.WEST);
	}

	public abstract boolean isValid();

	public void setPhoneNumber(String phoneNumber) {
		field.setText(phoneNumber == null ? "" : phoneNumber);
	}

	public String getPhoneNumber() {
		return field.getText();
	}

	public JPanel getPanel() {
		return panel;
	}

	public void setEnabled(boolean enabled) {
		field.setEnabled(enabled);
	}

	public void setBackground(Color color) {
		field.setBackground(color);
	}
}
