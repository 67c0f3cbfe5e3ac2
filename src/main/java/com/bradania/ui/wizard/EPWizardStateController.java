package com.bradania.ui.wizard;

import java.util.ArrayList;
import java.util.List;

/**
 * Ordered panels of a wizard and the current one.
 */
public abstract class EPWizardStateController {
	final List<EPWizardPanel> panels = new ArrayList<EPWizardPanel>();

	int index;

	public void addWizardPanel(EPWizardPanel panel) {
		panels.add(panel);
	}

	public void removeWizardPanel(EPWizardPanel panel) {
		int i = panels.indexOf(panel);
		if (i >= 0) {
			panels.remove(i);
			if (i < index || index == panels.size()) {
				index = Math.max(0, index - 1);
			}
		}
	}

	public EPWizardPanel getCurrentPanel() {
		return panels.isEmpty() ? null : panels.get(index);
	}

	boolean isFirstStep() {
		return index == 0;
	}

	abstract boolean isLastStep();

	/**
	 * Makes the panel at the given distance from the given one current (kept within the list);
	 * a panel no longer in the list counts as standing before the first.
	 */
	void move(EPWizardPanel from, int step) {
		index = Math.max(0, Math.min(panels.indexOf(from) + step, panels.size() - 1));
	}
}
