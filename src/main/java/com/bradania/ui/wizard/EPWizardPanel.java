package com.bradania.ui.wizard;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

/**
 * One step of a wizard. The constructor builds the JPanel through createPanel(); the panel tells
 * the wizard about validity changes through fireValidationChange.
 */
public abstract class EPWizardPanel {
	interface ValidationListener {
		void validationChanged(EPWizardPanel panel, boolean valid);
	}

	private final List<ValidationListener> listeners = new ArrayList<ValidationListener>();

	protected JPanel panel;

	public EPWizardPanel() {
		createPanel();
	}

	protected abstract void createPanel();

	public abstract boolean isValid();

	public abstract String getName();

	public JPanel getPanel() {
		return panel;
	}

	public void aboutToBeShown() {
	}

	public void aboutToBeClosed() {
	}

	protected void fireValidationChange(boolean valid) {
		for (ValidationListener listener : new ArrayList<ValidationListener>(listeners)) {
			listener.validationChanged(this, valid);
		}
	}

	void addValidationListener(ValidationListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}
}
