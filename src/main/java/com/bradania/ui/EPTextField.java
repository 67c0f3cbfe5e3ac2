package com.bradania.ui;

import javax.swing.JTextField;
import javax.swing.text.Document;

/**
 * Text field of the licensing dialogs. A maximum length set with setMaxLength belongs to the field,
 * so it still holds after setDocument; typed, pasted and set text is cut to fit.
 */
public class EPTextField extends JTextField {
	private int maxLength;

	public EPTextField() {
	}

	public EPTextField(int columns) {
		super(columns);
	}

	public EPTextField(String text, int columns) {
		super(text, columns);
	}

	public EPTextField(Document doc, String text, int columns) {
		super(doc, text, columns);
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	public void setRequired(boolean required) {
		setToolTipText(required ? "Required field" : null);
	}

	public void replaceSelection(String content) {
		if (maxLength > 0 && content != null) {
			int room = maxLength - getDocument().getLength() + Math.abs(getSelectionEnd() - getSelectionStart());
			content = content.substring(0, Math.max(0, Math.min(room, content.length())));
		}
		super.replaceSelection(content);
	}

	public void setText(String text) {
		if (maxLength > 0 && text != null && text.length() > maxLength) {
			text = text.substring(0, maxLength);
		}
		super.setText(text);
	}
}
