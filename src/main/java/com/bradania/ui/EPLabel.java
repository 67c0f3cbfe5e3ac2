package com.bradania.ui;

import java.awt.Font;

import javax.swing.JLabel;

/**
 * Label with the standard look of the licensing dialogs: plain text (headings use
 * GUIFactory.BOLD_FONT).
 */
public class EPLabel extends JLabel {
	{
		setFont(getFont().deriveFont(Font.PLAIN));
	}

	public EPLabel() {
	}

	public EPLabel(String text) {
		super(text);
	}
}
