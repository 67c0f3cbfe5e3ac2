package com.bradania.ui;

/**
 * One-line legend for the asterisk of EPRequiredLabel.
 */
public class EPRequiredFieldDisclaimer extends EPLabel {
	public EPRequiredFieldDisclaimer() {
		super("<html><font color=red>*</font> Required field</html>");
	}
}
