/*
 * Shows a static message page whose title and body text are looked up in
 * WizardPropertiesTextReader under the key given to the constructor, so one class can display
 * different messages. isValid always returns true, so the page never blocks the wizard.
 */
package com.bradania.licensing.ui.wizard;

import com.bradania.ui.EPLabel;
import com.bradania.ui.GUIFactory;
import com.bradania.ui.wizard.EPWizardPanel;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * Define Panel
 */
public class NoConnectionPanel extends EPWizardPanel
{
	
	private String propertyString;
	
	public NoConnectionPanel(String propertyString)
	{
		super();
		// Must be assigned before createPanel, which uses it for both lookups.
		this.propertyString = propertyString;
		createPanel();
	}
	
	public boolean isValid()
	{
		return true;
	}

	public String getName()
	{ 
		return "DemoNoConnectionPanel";
	}
	
	protected void createPanel()
	{
		panel = new JPanel(new BorderLayout( ));
		Box labelBox = new Box( BoxLayout.Y_AXIS );
		
		String title = WizardPropertiesTextReader.getInstance().getTitle(this.propertyString);
		EPLabel titleLabel = new EPLabel(title);
		// Derives a bold font with the label's current font name and size.
		titleLabel.setFont( new Font( titleLabel.getFont().getName(), Font.BOLD,titleLabel.getFont().getSize()));
		labelBox.add( GUIFactory.createLeftJustifiedBox(titleLabel) );
		labelBox.add( Box.createVerticalStrut(15) );
		
		String[] text = WizardPropertiesTextReader.getInstance().getText(this.propertyString);
		labelBox.add( GUIFactory.createLeftJustifiedBox(text) );
		labelBox.add( Box.createVerticalStrut(10) );
		
		// Together with the strut above, this leaves 55 pixels of space below the body text.
		labelBox.add( Box.createVerticalStrut(40) );
		labelBox.add( Box.createVerticalStrut(5) );
		
		panel.add( labelBox,BorderLayout.NORTH );
		
	}
	
	
}
