package com.bradania.ui;

import javax.swing.JButton;

/**
 * Button with the standard look of the licensing dialogs.
 */
public class EPButton extends JButton {
	public EPButton(String text) {
		super(text);
	}
}
