/*
 * Lets the user pick a purchased or demo license with two grouped radio buttons and reports the
 * choice to the wizard. The panel starts invalid. Each button click records the chosen type in
 * purchasedSelected and re-evaluates validity, which is sent through fireValidationChange. Callers
 * read the choice with isPurchasedSelected once the panel is valid.
 */
package com.bradania.licensing.ui.wizard;

import com.bradania.ui.EPRequiredFieldDisclaimer;
import com.bradania.ui.EPRequiredLabel;
import com.bradania.ui.GUIFactory;
import com.bradania.ui.wizard.EPWizardPanel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class LicenseTypeChooserPanel extends EPWizardPanel {

	private boolean valid = false;
	
	private JRadioButton purchased;
	
	private JRadioButton demo;
	
	/**
	 * Stays false until Purchased is clicked, so it also reads false before any choice is made;
	 * check isValid first.
	 */
	private boolean purchasedSelected;
	
	public boolean isPurchasedSelected(){
		return purchasedSelected;
	}
	
	public boolean isValid() {
		return valid;
	}

	public String getName() {		
		return "LicenseTypeChooser";
	}

	protected void createPanel() {
		panel = new JPanel(new BorderLayout());
		Box labelBox = new Box(BoxLayout.Y_AXIS);
		String title = WizardPropertiesTextReader.getInstance().getTitle(
				WizardPropertiesTextReader.LICENSE_TYPE_CHOOSER);
		labelBox.add(GUIFactory.createLeftJustifiedBox(title, GUIFactory.BOLD_FONT));
		labelBox.add(Box.createVerticalStrut(15));
		String[] text = WizardPropertiesTextReader.getInstance().getText(
				WizardPropertiesTextReader.LICENSE_TYPE_CHOOSER);
	
		labelBox.add(GUIFactory.createLeftJustifiedBox(text));
		labelBox.add(Box.createVerticalStrut(20));

		purchased = new JRadioButton();
		purchased.setText("Purchased");
		demo = new JRadioButton();
		demo.setText("Demo");
		
		// The group makes the two buttons mutually exclusive, so at most one is selected.
		ButtonGroup bg = new ButtonGroup();
		bg.add(purchased);
		bg.add(demo);			
		
		Box titleBox = new Box(BoxLayout.X_AXIS);	
		titleBox.add(Box.createHorizontalStrut(20));
		titleBox.add(GUIFactory.createLeftJustifiedBox(
				new EPRequiredLabel("Please Select your License Type:")));		
		labelBox.add(titleBox);
		
		Box purchasedBox = new Box(BoxLayout.X_AXIS);				
		purchasedBox.add(Box.createHorizontalStrut(20));
		purchasedBox.add(GUIFactory.createLeftJustifiedBox(purchased));
		labelBox.add(purchasedBox);
		
		Box demoBox = new Box(BoxLayout.X_AXIS);
		demoBox.add(Box.createHorizontalStrut(20));
		demoBox.add(GUIFactory.createLeftJustifiedBox(demo));
		labelBox.add(demoBox);
		
		// purchasedSelected is set before selectionChanged so that the value is already current
		// when the change is reported.
		purchased.addActionListener(new ActionListener(){
			public void actionPerformed(final ActionEvent e) {
				purchasedSelected = true;
				selectionChanged();
			}	
		});
		
		demo.addActionListener(new ActionListener(){
			public void actionPerformed(final ActionEvent e) {
				purchasedSelected = false;
				selectionChanged();	
			}	
		});
		
		panel.add(labelBox, BorderLayout.NORTH);
		
		Box spaceBox = new Box(BoxLayout.Y_AXIS);		
		spaceBox.add(Box.createVerticalGlue());
		panel.add(spaceBox, BorderLayout.CENTER);

		Box disclaimerBox = new Box(BoxLayout.Y_AXIS);
		disclaimerBox.add(Box.createVerticalGlue());
		
		disclaimerBox.add(GUIFactory.createLeftJustifiedBox(new EPRequiredFieldDisclaimer()));
		disclaimerBox.add(Box.createVerticalStrut(25));
		panel.add(disclaimerBox, BorderLayout.SOUTH);
	}

	private void selectionChanged(){
		// Clicking a selected radio button does not clear it, so valid stays true after the first
		// click.
		this.valid = (purchased.isSelected()) || (demo.isSelected());
		super.fireValidationChange(valid);
	}
}
