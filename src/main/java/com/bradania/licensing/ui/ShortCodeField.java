package com.bradania.licensing.ui;

import com.bradania.licensing.ui.wizard.AlphaNumericDocument;
import com.bradania.ui.EPLabel;
import com.bradania.ui.EPTextField;
import com.bradania.ui.GUIFactory;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This class is used in short code wizards to input short codes.
 */
public class ShortCodeField extends JPanel implements CaretListener
{
    /** The first text field for a short code. */
    private EPTextField firstField;

    /** The second text field for a short code. */
    private EPTextField secondField;

    /** The third text field for a short code. */
    private EPTextField thirdField;

    /** The fourth text field for a short code. */
    private EPTextField fourthField;

    /** The fifth text field for a short code. */
    private EPTextField fifthField;

    /** The sixth text field for a short code. */
    private EPTextField sixthField;

    /** The change listener for the short code field. */
    private ChangeListener listener;

    /** True if there is short code is valid. */
    private boolean valid;

    /** True if this is an ASR request (24 characters). */
    private boolean request;

    /** True if is this a TS Repair (16 characters). */
    private boolean repair;

    /**
     * Returns the sixth field.
     *
     * @return the sixth field
     */
    public EPTextField getSixthField()
    {
        return sixthField;
    }

    /**
     * Instantiates a new short code field.
     *
     * @param isRequest true if this is an ASR request
     */
    public ShortCodeField( boolean isRequest )
    {
        // Without the repair flag, the field takes 12 characters, or 24 in request mode.
        this( isRequest, false );
    }

    /**
     * Constructor in case it is necessary for this to display
     * a TS Repair widget.
     * 
     * @param isRequest true if this is an ASR request
     * @param isRepair true if this is a TS Repair
     */
    public ShortCodeField( boolean isRequest, boolean isRepair )
    {
        super( new BorderLayout() );

        this.request = isRequest;
        this.repair = isRepair;

        // Built with a column count and then given its document. The other fields get theirs
        // through the constructor.
        firstField = new PasteOverrideTextField( 4 );
        firstField.setDocument( new AlphaNumericDocument( 4 ) );
        firstField.setMaxLength( 4 );
        firstField.setColumns( 4 );
        firstField.addCaretListener( this );
        GUIFactory.formatEPField( firstField );

        secondField = new EPTextField( new AlphaNumericDocument( 4 ), "", 4 );
        secondField.setMaxLength( 4 );
        secondField.addCaretListener( this );
        GUIFactory.formatEPField( secondField );
        thirdField = new EPTextField( new AlphaNumericDocument( 4 ), "", 4 );
        thirdField.setMaxLength( 4 );
        thirdField.addCaretListener( this );
        GUIFactory.formatEPField( thirdField );
        fourthField = new EPTextField( new AlphaNumericDocument( 4 ), "", 4 );
        fourthField.setMaxLength( 4 );
        fourthField.addCaretListener( this );
        GUIFactory.formatEPField( fourthField );
        fifthField = new EPTextField( new AlphaNumericDocument( 4 ), "", 4 );
        fifthField.setMaxLength( 4 );
        fifthField.addCaretListener( this );
        GUIFactory.formatEPField( fifthField );
        // Unlike the first five fields, the sixth is not registered with caretUpdate.
        sixthField = new EPTextField( new AlphaNumericDocument( 4 ), "", 4 );
        sixthField.setMaxLength( 4 );
        GUIFactory.formatEPField( sixthField );
        
        
        
        // In request mode, all fields start disabled and non-editable until setEnabled(true) is
        // called.
        if ( isRequest )
        {
            setEnabled( false );
        }

        Box textFieldBox = new Box( BoxLayout.X_AXIS );
        textFieldBox.add( firstField );
        textFieldBox.add( new EPLabel( "  " ) );
        textFieldBox.add( secondField );
        textFieldBox.add( new EPLabel( "  " ) );
        textFieldBox.add( thirdField );
        
        // Three fields are always shown, four for a repair and six for a request. When both flags
        // are set, request wins here, in setCode, in getASRResponseCode and in checkFieldIsValid.
        // Fields not shown still exist but are not filled or read in that mode.
        if( isRequest){
            textFieldBox.add( new EPLabel( "  " ) );
        	textFieldBox.add( fourthField );
            textFieldBox.add( new EPLabel( "  " ) );
            textFieldBox.add( fifthField );
            textFieldBox.add( new EPLabel( "  " ) );
            textFieldBox.add( sixthField );        	
        }
        else if ( isRepair )
        {
            textFieldBox.add( new EPLabel( "  " ) );
            textFieldBox.add( fourthField );
        }
        
        
        // Every field, shown or not, is formatted again and given the same 45 by 20 size.
        formatFields();

        textFieldBox.add( Box.createHorizontalGlue() );
        add( textFieldBox, BorderLayout.NORTH );
    }

    /**
     * Set whether this short code field is enabled or not.
     *
     * @param enable True to enable this component; false to disable it
     */
    @Override
    public void setEnabled( boolean enable )
    {
        // Only the fields are changed. super.setEnabled is not called, so the panel's own enabled
        // state stays as it was.
        firstField.setEditable( enable );
        firstField.setEnabled( enable );
        secondField.setEditable( enable );
        secondField.setEnabled( enable );
        thirdField.setEditable( enable );
        thirdField.setEnabled( enable );
        fourthField.setEditable( enable );
        fourthField.setEnabled( enable );
        fifthField.setEditable( enable );
        fifthField.setEnabled( enable );
        sixthField.setEditable( enable );
        sixthField.setEnabled( enable );
    }

    /**
     * Formats fields in the short code field.
     */
    private void formatFields()
    {
        EPTextField[] textFields =
        {
                        firstField, secondField, thirdField, fourthField,
                        fifthField, sixthField
        };

        Dimension dimension = new Dimension( 45, 20 );

        for ( int i = 0 ; i < textFields.length ; i++ )
        {
            GUIFactory.formatEPField( textFields[ i ] );
            GUIFactory.setComponentSize( textFields[ i ], dimension );
        }
    }

    /**
     * Sets the short code using a valid ASR response code of 12 characters,
     * 16 for a repair or 24 for a request.
     *
     * @param asrResponseCode the ASR response code
     */
    public void setCode( String asrResponseCode )
    {
        //  Put it in upper case
        asrResponseCode = asrResponseCode.toUpperCase();

        // The string must be non-null and at least 12 characters long, 16 in repair mode and 24 in
        // request mode, or substring throws. Extra characters are dropped. Example: "ABCD1234EFGH"
        // fills ABCD, 1234 and EFGH.
        firstField.setText( asrResponseCode.substring( 0, 4 ) );
        secondField.setText( asrResponseCode.substring( 4, 8 ) );
        thirdField.setText( asrResponseCode.substring( 8, 12 ) );

        if ( request )
        {
            fourthField.setText( asrResponseCode.substring( 12, 16 ) );
            fifthField.setText( asrResponseCode.substring( 16, 20 ) );
            sixthField.setText( asrResponseCode.substring( 20, 24 ) );
        }
        else if ( repair )
        {
            fourthField.setText( asrResponseCode.substring( 12, 16 ) );
        }

    }

    /**
     * Returns the ASR response code that is inputted, in upper case.
     *
     * @return the ASR response code
     */
    public String getASRResponseCode()
    {
        String asrResponseCode = firstField.getText() + secondField.getText() +
                                 thirdField.getText();

        if ( request )
        {
            asrResponseCode += fourthField.getText() + fifthField.getText() +
                               sixthField.getText();
        }
        else if ( repair )
        {
            asrResponseCode += fourthField.getText();
        }

        // Text typed into the fields does not pass through setCode, so upper casing is done here
        // too. Partly filled fields give a shorter string.
        asrResponseCode = asrResponseCode.toUpperCase();

        return asrResponseCode;
    }

    /**
     * Sets the change listener for this short code field.
     *
     * @param listener the new change listener
     */
    public void setChangeListener( ChangeListener listener )
    {
        this.listener = listener;
    }

    /**
     * Called to check whether the short code field contains valid values.
     *
     * @return true if the short code field is valid
     */
    public boolean checkFieldIsValid()
    {
        // Each field used by the mode must hold exactly four characters: three fields by default,
        // four for a repair and six for a request.
        boolean valid = ( firstField.getText() != null &&
                         firstField.getText().length() == 4 ) &&
                        ( secondField.getText() != null &&
                                        secondField.getText().length() == 4 ) &&
                        ( thirdField.getText() != null &&
                         thirdField.getText().length() == 4 );

        if ( request || repair )
        {

            valid = valid && ( fourthField.getText() != null &&
                                             fourthField.getText().length() == 4 );
            
            if ( request ){
            	valid = valid && ( fifthField.getText() != null &&
                        	fifthField.getText().length() == 4 ) &&        			   		
            		( sixthField.getText() != null &&
            		  sixthField.getText().length() == 4 );            	
            }
        }

        return valid;
    }

    /**
     * Returns true if the short code field contains valid values.
     *
     * @return true if the short code field contains valid values
     */
    public boolean isFieldValid()
    {
        // Returns the value last stored by caretUpdate. It is updated only while a change listener
        // is set, so without one it stays false.
        return valid;
    }

    /**
     * Called as a result of the text values in the short code fields changing.
     *
     * @param e the current caret event
     */
    public void caretUpdate( CaretEvent e )
    {
        // The listener is told only when validity flips, not on every caret move.
        if ( listener != null )
        {
            boolean wasValid = valid;
            valid = checkFieldIsValid();

            if ( wasValid != valid )
            {
                listener.stateChanged( new ChangeEvent( this ) );
            }
        }
    }

    /**
     * An inner class so that paste can reach setCode and the request and repair flags.
     */
    private class PasteOverrideTextField extends EPTextField
    {

        public PasteOverrideTextField( int columns )
        {
            super( columns );
        }

        /**
         * This method overrides the default implementation of paste. Normally,
         * when paste is pressed, the content of the system clipboard is put
         * starting from the cursor position in the text component. In a short
         * code field, this would leave only the first four characters in the
         * first field and lose the rest of the code. To avoid this, a clipboard
         * string of the full short code length is split across all fields;
         * a string of any other length is ignored. If the clipboard holds no
         * string, the default paste is called.
         */
        @Override
        public void paste()
        {
            Object clipBoardContent = null;
            try
            {
                // Any failure is ignored without a beep. clipBoardContent stays null, and the
                // default paste runs instead.
                clipBoardContent = Toolkit.getDefaultToolkit().getSystemClipboard().getData(
                                DataFlavor.stringFlavor );
            }
            catch ( Exception e )
            {                

            }
            if ( clipBoardContent != null &&
                 clipBoardContent.toString() != null )
            {
                // The exact length check also guarantees that setCode gets enough characters for
                // every substring it takes: 24 for a request, 16 for a repair and 12 otherwise.
                if ( request )
                {
                    if ( clipBoardContent.toString().length() == 24 )
                    {
                        setCode( clipBoardContent.toString() );
                    }
                }
                else if ( repair )
                {
                    if ( clipBoardContent.toString().length() == 16 )
                    {
                        setCode( clipBoardContent.toString() );
                    }                    
                }
                else
                {
                    if ( clipBoardContent.toString().length() == 12 )
                    {
                        setCode( clipBoardContent.toString() );
                    }
                }
            }
            else
            {
                super.paste();
            }
        }
    }
}
