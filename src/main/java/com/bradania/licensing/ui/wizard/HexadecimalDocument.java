package com.bradania.licensing.ui.wizard;

import com.bradania.text.MaximumLengthDocument;

/**
 * Document that takes hexadecimal digits only, stored in upper case; an insert holding any other
 * character is rejected.
 */
public class HexadecimalDocument extends MaximumLengthDocument {
	public HexadecimalDocument(int maxLength) {
		super(maxLength);
	}

	protected String accept(String str) {
		str = str.toUpperCase();
		return str.matches("[0-9A-F]*") ? str : null;
	}
}
