package com.bradania.ui.wizard;

/**
 * Sequence built while the wizard runs: the wizard controller adds the next panel and says through
 * setLastStep whether it is the last step.
 */
public class EPDynamicWizardStateController extends EPWizardStateController {
	private boolean lastStep;

	public void removeAllPanels() {
		panels.clear();
		index = 0;
	}

	public void setLastStep(boolean lastStep) {
		this.lastStep = lastStep;
	}

	boolean isLastStep() {
		return lastStep;
	}
}
