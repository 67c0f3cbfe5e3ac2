/*
 * Shows an activation ID as six hexadecimal text fields, five of four characters and a last one of
 * one, separated by dash labels. It converts between those fields and the 26-character dashed
 * form, such as 0123-4567-89AB-CDEF-0123-4. Callers place the panel from getPanel on screen. The
 * class listens to caret moves in its own fields, so reaching the end of one four-character field
 * moves focus to the next. The first field replaces paste so a whole copied ID can be dropped in
 * at once.
 */
package com.bradania.licensing.ui;

import com.bradania.licensing.ui.wizard.HexadecimalDocument;
import com.bradania.ui.EPLabel;
import com.bradania.ui.EPTextField;
import com.bradania.ui.GUIFactory;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.Document;

/**
 * 
 * Class that is used to represent an activation ID in a standard
 * way in licensing wizards.
 */
public class ActivationIDField
                implements CaretListener
{

    private JPanel panel;

    private EPTextField firstField;

    private EPTextField secondField;

    private EPTextField thirdField;

    private EPTextField fourthField;

    private EPTextField fifthField;

    private EPTextField sixthField;

    public ActivationIDField()
    {
        // The row of fields goes in the NORTH area of this BorderLayout, which keeps it at its
        // preferred height instead of stretching it to the panel's height.
        panel = new JPanel( new BorderLayout() );

        // The first field handles pasting a whole activation ID.
        firstField = new PasteOverrideTextField( new HexadecimalDocument(
                        4 ), "", 4 );
        secondField = new EPTextField( new HexadecimalDocument( 4 ), "", 4 );
        thirdField = new EPTextField( new HexadecimalDocument( 4 ), "", 4 );
        fourthField = new EPTextField( new HexadecimalDocument( 4 ), "", 4 );
        fifthField = new EPTextField( new HexadecimalDocument( 4 ), "", 4 );
        // The last group has one character, so this field's document and width are set to 1.
        sixthField = new EPTextField( new HexadecimalDocument( 1 ), "", 1 );

        // This runs after all six fields exist, because formatFields puts them into an array and
        // formats each one.
        formatFields();

        Box box = new Box( BoxLayout.X_AXIS );
        box.add( firstField );
        box.add( new EPLabel( " - " ) );
        box.add( secondField );
        box.add( new EPLabel( " - " ) );
        box.add( thirdField );
        box.add( new EPLabel( " - " ) );
        box.add( fourthField );
        box.add( new EPLabel( " - " ) );
        box.add( fifthField );
        box.add( new EPLabel( " - " ) );
        box.add( sixthField );
        box.add( Box.createHorizontalGlue() );
        panel.add( box, BorderLayout.NORTH );

        // Registers this object on all six fields. caretUpdate below relies on this to move focus
        // forward.
        addCaretListener( this );
    }

    private void formatFields()
    {
        EPTextField[] textFields =
        {
                        firstField, secondField, thirdField, fourthField,
                        fifthField
        };

        // Only the five four-character fields get this 60 by 20 size. The one-character field is
        // sized 15 by 20 below.
        Dimension dimension = new Dimension( 60, 20 );

        for ( int i = 0 ; i < textFields.length ; i++ )
        {
            GUIFactory.formatEPField( textFields[ i ] );
            GUIFactory.setComponentSize( textFields[ i ], dimension );
        }

        GUIFactory.formatEPField( sixthField );
        dimension = new Dimension( 15, 20 );
        GUIFactory.setComponentSize( sixthField, dimension );
    }

    public void setEnabled( boolean enabled )
    {
        firstField.setEnabled( enabled );
        secondField.setEnabled( enabled );
        thirdField.setEnabled( enabled );
        fourthField.setEnabled( enabled );
        fifthField.setEnabled( enabled );
        sixthField.setEnabled( enabled );
    }

    public void setEditable( boolean editable )
    {
        firstField.setEditable( editable );
        secondField.setEditable( editable );
        thirdField.setEditable( editable );
        fourthField.setEditable( editable );
        fifthField.setEditable( editable );
        sixthField.setEditable( editable );
    }

    public void setText( String activationID )
    {
        // Only a string of exactly 26 characters is split; null or any other length leaves every
        // field as it was. The characters at offsets 4, 9, 14, 19 and 24 are skipped, not checked,
        // so any separator is accepted. For 0123-4567-89AB-CDEF-0123-4 the fields get 0123, 4567,
        // 89AB, CDEF, 0123 and 4.
        if ( activationID != null && activationID.length() == 26 )
        {
            firstField.setText( activationID.substring( 0, 4 ) );
            secondField.setText( activationID.substring( 5, 9 ) );
            thirdField.setText( activationID.substring( 10, 14 ) );
            fourthField.setText( activationID.substring( 15, 19 ) );
            fifthField.setText( activationID.substring( 20, 24 ) );
            sixthField.setText( activationID.substring( 25, 26 ) );
        }
    }

    public void reset()
    {
        firstField.setText( "" );
        secondField.setText( "" );
        thirdField.setText( "" );
        fourthField.setText( "" );
        fifthField.setText( "" );
        sixthField.setText( "" );
    }

    public void setActivationID( String activationID )
    {
        // This behaves the same as setText, so the same 26-character rule applies. The first
        // field's paste override calls this method.
        setText( activationID );
    }

    public JPanel getPanel()
    {
        return panel;
    }

    public void addCaretListener( CaretListener caretListener )
    {
        firstField.addCaretListener( caretListener );
        secondField.addCaretListener( caretListener );
        thirdField.addCaretListener( caretListener );
        fourthField.addCaretListener( caretListener );
        fifthField.addCaretListener( caretListener );
        sixthField.addCaretListener( caretListener );
    }

    /**
     * Returns true if each of the fields contain valid values.
     *
     * @return true if each of the fields contain valid values
     */
    public boolean isValid()
    {
        boolean valid = false;

        // Only the lengths are checked, so an empty field, with length 0, makes the ID invalid.
        if ( ( firstField.getText() != null && firstField.getText().length() == 4 ) &&
             ( secondField.getText() != null && secondField.getText().length() == 4 ) &&
             ( thirdField.getText() != null && thirdField.getText().length() == 4 ) &&
             ( fourthField.getText() != null && fourthField.getText().length() == 4 ) &&
             ( fifthField.getText() != null && fifthField.getText().length() == 4 ) &&
             ( sixthField.getText() != null && sixthField.getText().length() == 1 ) )
        {
            valid = true;
        }

        return valid;
    }

    public String getActivationID()
    {
        // The parts are joined with dashes whether or not they are filled, so with every field
        // empty the result is five dashes. With all fields full it has 26 characters and can be
        // passed back to setText.
        return firstField.getText() + "-" +
               secondField.getText() + "-" +
               thirdField.getText() + "-" +
               fourthField.getText() + "-" +
               fifthField.getText() + "-" +
               sixthField.getText();
    }

    private class PasteOverrideTextField extends EPTextField
    {

        public PasteOverrideTextField( Document doc, String text, int columns )
        {
            super( doc, text, columns );
        }

        /**
         * This method overrides the default implementation of paste. Normally,
         * when paste is pressed, the content of the system clipboard is put
         * starting from the cursor position in the text component. In an
         * activation ID field, this would leave only the first four characters
         * in the first field and lose the rest of the activation ID. To avoid
         * this, any string on the clipboard is handed to setActivationID,
         * which only fills the fields if it is a complete activation ID.
         * If the clipboard holds no string, the default paste is called.
         */
        @Override
        public void paste()
        {
            Object clipBoardContent = null;
            try
            {
                clipBoardContent = Toolkit.getDefaultToolkit().getSystemClipboard().getData(
                                DataFlavor.stringFlavor );
            }
            catch ( UnsupportedFlavorException ufe )
            {
               // After the beep the content stays null, so the else branch below still falls back
               // to the default paste.
               Toolkit.getDefaultToolkit().beep();
            }
            catch ( IOException ioe )
            {
                Toolkit.getDefaultToolkit().beep();
            }
            if ( clipBoardContent != null && clipBoardContent.toString() != null )
            {
                setActivationID( clipBoardContent.toString() );
            }
            else
            {
                super.paste();
            }
        }
    }

    public void caretUpdate( CaretEvent caretEvent )
    {
        // This fires on any caret move to offset 4, whether from typing the fourth character or
        // from moving the caret to the end of a full field, so both cases jump to the next field
        // with its caret at 0. The sixth field holds one character, never reaches offset 4 and has
        // no field after it.
        if ( caretEvent.getDot() == 4 )
        {
            if ( caretEvent.getSource().equals( firstField ) )
            {
                secondField.requestFocus();
                secondField.setCaretPosition( 0 );
            }
            else if ( caretEvent.getSource().equals( secondField ) )
            {
                thirdField.requestFocus();
                thirdField.setCaretPosition( 0 );
            }
            else if ( caretEvent.getSource().equals( thirdField ) )
            {
                fourthField.requestFocus();
                fourthField.setCaretPosition( 0 );
            }
            else if ( caretEvent.getSource().equals( fourthField ) )
            {
                fifthField.requestFocus();
                fifthField.setCaretPosition( 0 );
            }
            else if ( caretEvent.getSource().equals( fifthField ) )
            {
                sixthField.requestFocus();
                sixthField.setCaretPosition( 0 );
            }
        }

    }
}
