package com.bradania.text;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Plain document holding at most maxLength characters; an insert that does not fit is cut to what
 * fits. Subclasses restrict the characters through accept.
 */
public class MaximumLengthDocument extends PlainDocument {
	private final int maxLength;

	public MaximumLengthDocument(int maxLength) {
		this.maxLength = maxLength;
	}

	public void insertString(int offset, String str, AttributeSet a) throws BadLocationException {
		if (str == null) {
			return;
		}
		str = accept(str);
		int room = maxLength - getLength();
		if (str == null || room <= 0) {
			return;
		}
		super.insertString(offset, str.length() > room ? str.substring(0, room) : str, a);
	}

	/**
	 * Returns the text to insert, or null to reject the whole insert.
	 */
	protected String accept(String str) {
		return str;
	}
}
