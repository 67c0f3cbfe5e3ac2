package com.bradania.licensing.ui.wizard;

import com.bradania.text.MaximumLengthDocument;

import java.util.Locale;

/**
 * Document that takes letters and digits only, stored in upper case; an insert holding any other
 * character is rejected.
 */
public class AlphaNumericDocument extends MaximumLengthDocument {
	public AlphaNumericDocument(int maxLength) {
		super(maxLength);
	}

	protected String accept(String str) {
		str = str.toUpperCase(Locale.ROOT);
		return str.matches("[0-9A-Z]*") ? str : null;
	}
}
