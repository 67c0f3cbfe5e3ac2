package com.bradania.text;

/**
 * Document that takes digits only; an insert holding any other character is rejected.
 */
public class NumericDocument extends MaximumLengthDocument {
	public NumericDocument() {
		this(Integer.MAX_VALUE);
	}

	public NumericDocument(int maxLength) {
		super(maxLength);
	}

	protected String accept(String str) {
		return str.matches("[0-9]*") ? str : null;
	}
}
