/*
 * Shows a confirmation page for a manual return, with instruction text from
 * WizardPropertiesTextReader above a "Confirmation Number:" line whose value the caller fills in
 * through setConfirmationValue. There is no constructor here that calls createPanel, so the value
 * label exists only after createPanel has run. isValid always returns true, so this page never
 * blocks the wizard.
 */
package com.bradania.licensing.ui.wizard;

import com.bradania.ui.EPLabel;
import com.bradania.ui.EPRequiredFieldDisclaimer;
import com.bradania.ui.GUIFactory;
import com.bradania.ui.wizard.EPWizardPanel;

import java.awt.BorderLayout;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Define Panel
 */
public class ManualReturnConfirmationPanel extends EPWizardPanel
{
	private EPLabel confirmationValue;
	
	public void setConfirmationValue( String conf )
	{
		// Requires createPanel to have run; until then confirmationValue is null.
		this.confirmationValue.setText(conf);
	}
	
	protected void createPanel()
	{
		panel = new JPanel(new BorderLayout( ));
		Box labelBox = new Box( BoxLayout.Y_AXIS );
			
		String[] text = WizardPropertiesTextReader.getInstance().getText( WizardPropertiesTextReader.MANUAL_RETURN_CONFIRMATION );
		labelBox.add( GUIFactory.createLeftJustifiedBox( text ) );
		labelBox.add( Box.createVerticalStrut(30) );
		
		this.confirmationValue = new EPLabel();
		
		EPLabel confirmationLabel = new EPLabel("Confirmation Number:");
		
		// The label and its value are placed on one left-justified line with 10 pixels between
		// them.
		JComponent[] comps = { confirmationLabel, confirmationValue };
		
		labelBox.add( Box.createVerticalStrut(20) );
		labelBox.add( GUIFactory.createMultiObjectLeftJustifiedLine(comps,10) );
			
		labelBox.add( Box.createVerticalStrut(20) );
		labelBox.add( GUIFactory.createLeftJustifiedBox( new EPRequiredFieldDisclaimer() ) );
		labelBox.add( Box.createVerticalStrut(5) );
		
		panel.add( labelBox,BorderLayout.NORTH );
		
	}
	
	public boolean isValid()
	{
		return true;
	}

	public String getName()
	{ 
		return "ManualReturnConfirmationPanel";
	}
	
	
	
	
}
