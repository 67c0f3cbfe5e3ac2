package com.bradania.ui.wizard;

/**
 * Fixed sequence of panels: the last one added is the last step.
 */
public class EPSequentialWizardStateController extends EPWizardStateController {
	boolean isLastStep() {
		return index == panels.size() - 1;
	}
}
