/*
 * Shows a message-only wizard panel saying that the file needed for manual activation or
 * deactivation is missing, with the title and text filled in from a template.
 */
package com.bradania.licensing.ui.wizard;

import com.bradania.ui.EPLabel;
import com.bradania.ui.GUIFactory;
import com.bradania.ui.wizard.EPWizardPanel;

import java.awt.BorderLayout;
import java.awt.Font;
import java.util.HashMap;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class ManualActivationNoASRFilePanel extends EPWizardPanel {
	
	/**
	 * Picks the word for the ACTIVATION_TYPE placeholder: true gives Activation, false gives
	 * Deactivation.
	 */
	private boolean activation;
	
	public ManualActivationNoASRFilePanel(boolean activation){
		this.activation = activation;
		// Built in the constructor because the activation flag must be set before the text is
		// read.
		createPanel();
	}
	
	/**
	 * Always false: the panel only informs the user and never becomes valid.
	 */
	public boolean isValid() {
		return false;
	}

	public String getName() {
		return "ManualActivationNoASRFile";
	}
	
	protected void createPanel() {
		panel = new JPanel(new BorderLayout());	
		Box labelBox = new Box(BoxLayout.Y_AXIS);
		EPLabel titleLabel;
		String[] text;

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("ACTIVATION_TYPE", (activation)?"Activation":"Deactivation");
		String title = WizardPropertiesTextReader.getInstance().getTitle(
				WizardPropertiesTextReader.MANUAL_ACTIVATION_NO_ASR_FILE, map);
		titleLabel = new EPLabel(title);

		titleLabel.setFont(new Font(titleLabel.getFont().getName(), Font.BOLD,
				titleLabel.getFont().getSize()));
		labelBox.add(GUIFactory.createLeftJustifiedBox(titleLabel));
		labelBox.add(Box.createVerticalStrut(15));

		text = WizardPropertiesTextReader.getInstance().getText(
				WizardPropertiesTextReader.MANUAL_ACTIVATION_NO_ASR_FILE, map);
		labelBox.add(GUIFactory.createLeftJustifiedBox(text));
		labelBox.add(Box.createVerticalStrut(10));
	
		labelBox.add(Box.createVerticalStrut(40));
		labelBox.add(Box.createVerticalStrut(5));
		panel.add(labelBox, BorderLayout.NORTH);
	}
}
