package com.bradania.licensing.ui.wizard;

import com.bradania.text.MaximumLengthDocument;

/**
 * Document that takes hexadecimal digits of either case only, stored as typed; an insert holding
 * any other character is rejected.
 */
public class HexadecimalDocument extends MaximumLengthDocument {
	public HexadecimalDocument(int maxLength) {
		super(maxLength);
	}

	protected String accept(String str) {
		return str.matches("[0-9A-Fa-f]*") ? str : null;
	}
}
