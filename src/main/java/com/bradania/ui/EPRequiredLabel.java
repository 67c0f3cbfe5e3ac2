package com.bradania.ui;

import java.awt.Dimension;

/**
 * Label of a required field: the text followed by a red asterisk, as explained by
 * EPRequiredFieldDisclaimer. The text does not wrap, so a label set to a tight size keeps its
 * words on one line, and the label does not stretch in a Box.
 */
public class EPRequiredLabel extends EPLabel {
	public EPRequiredLabel(String text) {
		super("<html>" + text.replace(" ", "&nbsp;") + "<font color=red>*</font></html>");
	}

	public Dimension getMaximumSize() {
		return isMaximumSizeSet() ? super.getMaximumSize() : getPreferredSize();
	}
}
