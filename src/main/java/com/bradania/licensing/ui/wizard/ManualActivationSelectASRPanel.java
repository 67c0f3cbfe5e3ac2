/*
 * Builds a wizard page that shows the license number read-only and collects the path of a short
 * code ASR file, worded for activation or deactivation depending on the constructor flag. The
 * constructor stores that flag before calling createPanel, because the layout uses it to pick the
 * title wording and to decide whether a note paragraph appears. Each caret update in the path
 * field, such as while typing, runs checkASRFile, which sets the flag returned by isValid and
 * fires a validation change to the wizard base class. Callers fill the license number through
 * setActivationID and read the chosen path back through getASRFile.
 */
package com.bradania.licensing.ui.wizard;

import com.bradania.licensing.ui.ActivationIDField;
import com.bradania.licensing.ui.EPFileFilter;
import com.bradania.ui.EPButton;
import com.bradania.ui.EPLabel;
import com.bradania.ui.EPRequiredFieldDisclaimer;
import com.bradania.ui.EPRequiredLabel;
import com.bradania.ui.EPTextField;
import com.bradania.ui.GUIFactory;
import com.bradania.ui.wizard.EPWizardPanel;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * Define Panel
 */
public class ManualActivationSelectASRPanel extends EPWizardPanel
{
	/** The validity status of the panel */
	private boolean valid = false;
	/**
	 * Holds the ASR file path; its text alone decides whether the page is valid.
	 */
	private EPTextField asrFile;
	/**
	 * Display-only field for the license number, filled only through setActivationID.
	 */
	private ActivationIDField activationIDField;
	/**
	 * Chooses between the Activation and Deactivation wording and whether the note is shown; it is
	 * set once at construction.
	 */
	private boolean activating;
	
	public ManualActivationSelectASRPanel( boolean activating )
	{
		super();
		// Must be assigned before createPanel, which reads it.
		this.activating = activating;
		// The fields used by the setters and getters exist only after this call.
		createPanel();
	}
	
	/**
	 * True while the ASR field holds non-empty text.
	 */
	public boolean isValid()
	{
		// valid starts false and changes only in checkASRFile, so this reports the field as it was
		// at the last caret update, not a fresh read of the text.
		return valid;
	}

	public String getName()
	{ 
		return "ManualActivationSelectASRPanel";
	}
	
	public void setActivationID( String activationID )
	{
		// Requires createPanel to have run, which the constructor guarantees.
		this.activationIDField.setText( activationID );
	}
	
	public String getASRFile( )
	{
		return asrFile.getText();
	}
	
	public void setASRFile( String asrFileString )
	{
		asrFile.setText(asrFileString);
	}
	
	protected void createPanel( )
	{
		panel = new JPanel(new BorderLayout( ));
		Box labelBox = new Box( BoxLayout.Y_AXIS );

		String title;
		// Supplies the ACTIVATION_TYPE substitution for the title and text lookups; for example,
		// activating true maps it to "Activation".
		HashMap<String,String> map = new HashMap<String,String>();
		if ( activating )
		{
			title = "Activation";
		}
		else
		{
			title = "Deactivation";
		}
		map.put( "ACTIVATION_TYPE", title );
		
		// title is reused: it first held the type word for the map and is now replaced by the
		// looked-up page title.
		title = WizardPropertiesTextReader.getInstance().getTitle(WizardPropertiesTextReader.MANUAL_ACTIVATION_GET_ASR, map);
		EPLabel titleLabel = new EPLabel(title);
		// Derives a bold font with the label's current font name and size.
		titleLabel.setFont( new Font( titleLabel.getFont().getName(), Font.BOLD,titleLabel.getFont().getSize()));
		labelBox.add( GUIFactory.createLeftJustifiedBox(titleLabel) );
		labelBox.add( Box.createVerticalStrut(15) );
		
		String[] text = WizardPropertiesTextReader.getInstance().getText(WizardPropertiesTextReader.MANUAL_ACTIVATION_GET_ASR, map);
		labelBox.add( GUIFactory.createLeftJustifiedBox(text) );
		labelBox.add( Box.createVerticalStrut(10) );
		
		activationIDField = new ActivationIDField();
		// The field is both non-editable and disabled, so the user cannot change the license
		// number.
		activationIDField.setEditable( false );
		activationIDField.setEnabled(false);
		
		EPLabel actIDLabel = new EPLabel("License Number:");
		
		Box newBox = new Box( BoxLayout.X_AXIS );
		newBox.add( Box.createHorizontalStrut(10) );
		newBox.add( actIDLabel );
		newBox.add( Box.createHorizontalStrut( 5 ) );
		newBox.add( activationIDField.getPanel() );
		newBox.add( Box.createHorizontalGlue() );
		
		labelBox.add( GUIFactory.createLeftJustifiedBox( newBox ) );
		labelBox.add( Box.createVerticalStrut(20) );
			
		// This lookup is made without the map, so no ACTIVATION_TYPE value is passed to it.
		String[] secondText = WizardPropertiesTextReader.getInstance().getText( WizardPropertiesTextReader.MANUAL_ACTIVATION_GET_ASR_2 );
		labelBox.add( GUIFactory.createLeftJustifiedBox( secondText ) );
		labelBox.add( Box.createVerticalStrut(30) );
		
		asrFile = new EPTextField();
		// Revalidates on every caret update, so validity follows the text as the user types.
		asrFile.addCaretListener(
				new CaretListener()
				{
					public void caretUpdate(CaretEvent e)
					{
						checkASRFile();
					}
				}
		);
		
		// Marked as required, matching the EPRequiredFieldDisclaimer added at the bottom of the
		// page.
		EPRequiredLabel asrFileLabel = new EPRequiredLabel("Short Code ASR:");
		
		EPButton fileSelectorButton = new EPButton("Browse");
		fileSelectorButton.addActionListener(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						chooseFile();
					}
				}
		);
		
		newBox = new Box( BoxLayout.X_AXIS );
		newBox.add( Box.createHorizontalStrut(10) );
		newBox.add( asrFileLabel );
		newBox.add( Box.createHorizontalStrut( 5 ) );
		newBox.add( asrFile );
		newBox.add( Box.createHorizontalStrut( 5 ) );
		newBox.add( fileSelectorButton );
		newBox.add( Box.createHorizontalGlue() );
		
		labelBox.add( GUIFactory.createLeftJustifiedBox( newBox ) );
		labelBox.add( Box.createVerticalStrut(20) );
		
		// Activation adds the note text; deactivation adds a 20-pixel strut in its place, and both
		// cases then get another 20 pixels below.
		if ( activating )
		{
			String[] noteText = WizardPropertiesTextReader.getInstance().getText( WizardPropertiesTextReader.MANUAL_ACTIVATION_GET_ASR_NOTE);
			labelBox.add( GUIFactory.createLeftJustifiedBox( noteText ) );
		} else {
			labelBox.add( Box.createVerticalStrut(20) );
		}
		labelBox.add( Box.createVerticalStrut(20) );
		
		labelBox.add( GUIFactory.createLeftJustifiedBox( new EPRequiredFieldDisclaimer() ) );
		labelBox.add( Box.createVerticalStrut(5) );
		
		panel.add( labelBox,BorderLayout.NORTH );
	}
	

	/**
	 * Reports the panel as valid while the field has text, and as not valid once it is empty.
	 */
	private void checkASRFile()
	{
		// Null and empty text both count as invalid; any other text is valid, including whitespace
		// only, since " " has length 1.
		if ( ( asrFile.getText() != null ) && ( asrFile.getText().length() > 0 ) )
		{
			// The event is fired before valid is updated, so isValid still returns the previous
			// value while listeners handle the event.
			super.fireValidationChange( true );
			valid = true;
		}
		else
		{
			super.fireValidationChange( false );
			valid = false;
		}
	}
	
	/**
	 * The field is overwritten only when the user approves a selected file, so Cancel or an empty
	 * result leaves any earlier path in place.
	 */
	private void chooseFile()
	{
		String asrFileValue = null;
		// A new chooser is built on each click, so it does not keep the last visited directory.
		JFileChooser fileChooser = new JFileChooser();
		EPFileFilter fileFilter = new EPFileFilter("asr");
		fileFilter.setDescription("ASR Files");
		fileChooser.setFileFilter( fileFilter );
		// The panel's parent owns the dialog, and the given text labels the approve button.
		int result = fileChooser.showDialog(panel.getParent(), "Select ASR File");
		if ( result == JFileChooser.APPROVE_OPTION && fileChooser.getSelectedFile() != null )
		{
			String path = fileChooser.getSelectedFile().getAbsolutePath();
			if ( path != null )
			{
				asrFileValue = path;
			}
		}
		if ( asrFileValue != null )
		{
			asrFile.setText(asrFileValue);
		}
	}


}
