/*
 * Checks the length-capped and character-filtered Swing documents by appending strings one insert
 * at a time. It also checks that a length cap set on EPTextField still holds after its document is
 * replaced.
 */
package com.bradania.text;

import static org.junit.Assert.assertEquals;

import com.bradania.licensing.ui.wizard.AlphaNumericDocument;
import com.bradania.licensing.ui.wizard.HexadecimalDocument;
import com.bradania.ui.EPTextField;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import org.junit.Test;

public class DocumentsTest {
	private static String type(Document doc, String... inserts) throws BadLocationException {
		for (String s : inserts) {
			// Each piece is inserted at the current end, as typing would.
			doc.insertString(doc.getLength(), s, null);
		}
		return doc.getText(0, doc.getLength());
	}

	@Test
	public void documentsFilterAndCap() throws BadLocationException {
		// With a cap of 4, "ab" fits, "cdef" is cut to "cd", and "g" is dropped.
		assertEquals("abcd", type(new MaximumLengthDocument(4), "ab", "cdef", "g"));
		// "45a" and "-1" are refused whole, not filtered: otherwise 45 or 1 would appear in the
		// result.
		assertEquals("0123456789", type(new NumericDocument(), "0123", "45a", "-1", "456789"));
		// With a cap of 2, "234" is cut to "2" instead of being refused.
		assertEquals("12", type(new NumericDocument(2), "1", "234"));
		// "g" and "-" are refused, and by the time "B" arrives the cap of 4 is already full.
		assertEquals("0af9", type(new HexadecimalDocument(4), "0a", "g", "-", "f9", "B"));
		// Lowercase is turned to uppercase ("aZ" becomes "AZ"), while "-" and " " are refused. "X"
		// is dropped because the cap is full.
		assertEquals("AZ09", type(new AlphaNumericDocument(4), "aZ", "-", " ", "09", "X"));
	}

	@Test
	public void fieldMaximumLengthOutlivesSetDocument() {
		EPTextField field = new EPTextField(20);
		field.setMaxLength(5);
		field.setDocument(new NumericDocument());
		field.setText("1234567");
		assertEquals("12345", field.getText());
		field.setText("12");
		field.setCaretPosition(2);
		// A replacement holding a non-digit leaves the text unchanged. The later "3456" is cut to
		// "345" at the cap of 5.
		field.replaceSelection("34x");
		assertEquals("12", field.getText());
		field.replaceSelection("3456");
		assertEquals("12345", field.getText());
	}
}
