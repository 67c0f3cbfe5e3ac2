/*
 * Builds the wizard page where the user enters a License Number and, during a force-return, an
 * 8-character PIN; a button opens the License Number recovery dialog. Caret listeners on both
 * fields call textChanged, which recomputes the panel's validity and reports it to the wizard
 * through fireValidationChange only when it flips. The force-return fulfillment ID, computer name
 * and performed flag are only stored here, through setters, for other wizard code to read. Most
 * methods use fields that are only created in createPanel, so they need it to have run first; only
 * setPanelTitle and setPanelDesc check for null.
 */
package com.bradania.licensing.ui.wizard;

import com.bradania.licensing.LicensePropertyManager;
import com.bradania.licensing.config.LicensableFeature;
import com.bradania.licensing.ui.ActivationIDField;
import com.bradania.licensing.ui.dialog.ActivationIdRecoveryDialog;
import com.bradania.licensing.ui.dialog.LicenseDialogPropertiesTextReader;
import com.bradania.text.MaximumLengthDocument;
import com.bradania.ui.EPLabel;
import com.bradania.ui.EPRequiredFieldDisclaimer;
import com.bradania.ui.EPRequiredLabel;
import com.bradania.ui.EPTextField;
import com.bradania.ui.GUIFactory;
import com.bradania.ui.wizard.EPWizardPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * Custom JPanel that provides the text, fields, and labels for the License Number
 */
public class ActivationPanel extends EPWizardPanel {

    private ActivationIDField activationIDTF;

    /**
     * Starts false, so the first time textChanged finds acceptable input it counts as a change and
     * a validation event is fired.
     */
    private boolean valid = false;

    /**
     * Set in createPanel to the configured recovery URL with "?product=" and the product name
     * appended.
     */
    private String activationIdRecoverURL;
    
    private JButton linkLabel;
    
    private EPRequiredLabel forceReturnLabel;
    
    /**
     * Accepts at most 8 characters because of the MaximumLengthDocument set in createPanel, and
     * counts toward validity only while it is visible.
     */
    private EPTextField forceReturnPin;
    
    private String forceReturnFulfillmentId;
    
    private String forceReturnComputerName;
    
    /*
     * True if the user did perform a force-return (even one that failed).
     * False if no force-return.  Prohibits user from going back and doing another
     * force-return on the same wizard (same order).
     */
    private boolean forceReturnPerformed;
    
    private EPLabel panelTitle;
    
    private EPLabel panelDesc;
    
    
    public boolean getForceReturnPerformed() {
    	return forceReturnPerformed;
    }
    
    public void setForceReturnPerformed(boolean forceReturnPerformed) {
    	this.forceReturnPerformed = forceReturnPerformed;
    }
    
    /**
     * Returns the Activation ID.
     *
     * @return java.lang.String
     */

    public String getActivationID() {
        return activationIDTF.getActivationID();
    }
    
   public String getActivationIdRecoverURL() {
        return activationIdRecoverURL;
    }

   public void setActivationIdRecoverURL(String url) {
       activationIdRecoverURL = url;
   }
   
   public JButton getLinkLabel() {
	   return linkLabel;
   }
    
    public EPTextField getForceReturnPin() {
    	return forceReturnPin;
    }
    
    /**
     * Shows or hides the label and the field together. This changes which rule textChanged
     * applies, but it does not recompute validity itself, so callers need reCheckValid afterwards.
     */
    public void setForceReturnPinVisible(boolean visible) {
    	forceReturnLabel.setVisible(visible);
    	forceReturnPin.setVisible(visible);
    }
    
    public void enableForceReturnPin(boolean enable) {
    	forceReturnPin.setEditable(enable);
    }
      
    /**
     * Needed because changes such as PIN visibility move no caret, so the caret listeners would
     * not re-run the validity check on their own.
     */
    public void reCheckValid() {
    	textChanged();
    }
    
    public String getForceReturnFulfillmentId() {
    	return forceReturnFulfillmentId;
    }
    
    public void setForceReturnFulfillmentId(String forceReturnFulfillmentId) {
    	this.forceReturnFulfillmentId = forceReturnFulfillmentId;
    }
    
    public String getForceReturnComputerName() {
    	return forceReturnComputerName;
    }
    
    public void setForceReturnComputerName(String forceReturnComputerName) {
    	this.forceReturnComputerName = forceReturnComputerName;
    }
    
    /**
     * The null check lets callers set the title before createPanel has built the label; in that
     * case the text is ignored.
     */
    public void setPanelTitle(String title) {
    	if (panelTitle != null) {
    		panelTitle.setText(title);
    	}
    }
   
    public void setPanelDesc(String desc) {
    	if (panelDesc != null) {
    		panelDesc.setText(desc);
    	}
    }
    
    protected void createPanel() {
    	panelTitle = new EPLabel();
    	panelDesc = new EPLabel();
        final LicensableFeature feature = LicensePropertyManager.getInstance().getProductProperties().getLicensableFeature();
        // For example, a base URL "B" and product name "P" give "B?product=P". The feature is
        // final so the listeners below can capture it.
        setActivationIdRecoverURL(LicensePropertyManager.getInstance().getProductProperties().getActivationIdRecoverURL() + "?product=" + feature.getProductName());
        linkLabel = new JButton();
        linkLabel.setSize((int) linkLabel.getPreferredSize().getWidth(), (int) linkLabel.getPreferredSize().getHeight());
        linkLabel.setText("Forgot your License Number?");
        // A mouse click and Enter pressed while the button has focus both open the same recovery
        // dialog.
        linkLabel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	openActivationIdRecoveryDialog(feature.getProductName());
            }
        });
        linkLabel.addKeyListener(new KeyListener() {
            public void keyPressed(KeyEvent key) {
                int keyCode = key.getKeyCode();
                if (keyCode == KeyEvent.VK_ENTER)
                	openActivationIdRecoveryDialog(feature.getProductName());
            }

            public void keyReleased(KeyEvent key) {
            }

            public void keyTyped(KeyEvent key) {
            }
        });
        
        forceReturnLabel = new EPRequiredLabel("PIN:");
        forceReturnLabel.setVisible(false);
        forceReturnPin = new EPTextField(8);
        // Together with the length check in textChanged, this makes the PIN acceptable only when
        // it has exactly 8 characters.
        forceReturnPin.setDocument(new MaximumLengthDocument(8));
        GUIFactory.formatEPField(forceReturnPin);
        // Keeps the current width and fixes the height at 20 pixels.
        GUIFactory.setComponentSize(forceReturnPin, new Dimension(forceReturnPin.getWidth(), 20));
        forceReturnPin.setVisible(false);
        
        panel = new JPanel(new BorderLayout());
        // Create a box to hold the labels components
        Box labelBox = new Box(BoxLayout.Y_AXIS);

        //Add the title line
        panelTitle.setText(WizardPropertiesTextReader.getInstance().getTitle(WizardPropertiesTextReader.ACTIVATION_PANEL));
        panelTitle.setFont(new Font(panelTitle.getFont().getName(), Font.BOLD, panelTitle.getFont().getSize()));
        panelDesc.setText("\nPlease enter your License Number in the field below and click \"Next.\"");
        labelBox.add(GUIFactory.createLeftJustifiedBox(panelTitle));
        labelBox.add(Box.createVerticalStrut(20));
        labelBox.add(GUIFactory.createLeftJustifiedBox(panelDesc));
        labelBox.add(Box.createVerticalStrut(15));

        //Add the panel text
        String[] text = WizardPropertiesTextReader.getInstance().getText(WizardPropertiesTextReader.ACTIVATION_PANEL);
        labelBox.add(GUIFactory.createLeftJustifiedBox(text));
        labelBox.add(Box.createVerticalStrut(20));
        //Add label and box for the activationID number
        labelBox.add(GUIFactory.createLeftJustifiedBox(new EPRequiredLabel("License Number:")));
        labelBox.add(Box.createVerticalStrut(5));
        activationIDTF = new ActivationIDField();
        // A caret update follows every edit and every cursor move, so validity is recomputed on
        // each keystroke in the License Number field.
        activationIDTF.addCaretListener(new CaretListener() {
            public void caretUpdate(CaretEvent e) {
                textChanged();
            }
        });
        // PIN edits trigger the same recheck, so the Next state can follow the PIN as it is typed.
        forceReturnPin.addCaretListener(new CaretListener() {
            public void caretUpdate(CaretEvent e) {
                textChanged();
            }
        });
        labelBox.add(GUIFactory.createLeftJustifiedBox(activationIDTF.getPanel()));
        labelBox.add(Box.createVerticalStrut(10));
        labelBox.add(Box.createVerticalStrut(55));
        labelBox.add(GUIFactory.createLeftJustifiedBox(linkLabel));
        labelBox.add(Box.createVerticalStrut(20));
        labelBox.add(GUIFactory.createLeftJustifiedBox(forceReturnLabel));
        labelBox.add(Box.createVerticalStrut(10));
        labelBox.add(GUIFactory.createLeftJustifiedBox(forceReturnPin));
        labelBox.add(Box.createVerticalStrut(20));
        // add the label box to the main panel to the north position
        panel.add(labelBox, BorderLayout.NORTH);
        Box spaceBox = new Box(BoxLayout.Y_AXIS);
        spaceBox.add(Box.createVerticalGlue());
        panel.add(spaceBox, BorderLayout.CENTER);
        Box spaceBox1 = new Box(BoxLayout.Y_AXIS);
        spaceBox1.add(Box.createVerticalGlue());
        panel.add(spaceBox1, BorderLayout.CENTER);
        // Vertical glue above the disclaimer pushes it to the bottom of the SOUTH area, with 25
        // pixels of space below it.
        Box disclaimerBox = new Box(BoxLayout.Y_AXIS);
        disclaimerBox.add(Box.createVerticalGlue());
        disclaimerBox.add(GUIFactory.createLeftJustifiedBox(new EPRequiredFieldDisclaimer()));
        disclaimerBox.add(Box.createVerticalStrut(25));
        panel.add(disclaimerBox, BorderLayout.SOUTH);
    }

    /**
     * Recalculates whether the panel is valid and fires a validation change when it changed
     */
    private void textChanged()
     {
        // The previous value is kept so that a change event is sent only when validity actually
        // changes.
        boolean oldValid = valid;
        // With the PIN hidden, only the License Number decides validity. With it shown, a valid
        // License Number plus the 7-character PIN "1234567" still gives false; an 8th character
        // makes it true.
        if (!forceReturnPin.isVisible())
            valid = activationIDTF.isValid();
        else
        	valid = activationIDTF.isValid() && (forceReturnPin.getText().length() == 8);
        // Firing only on a transition means repeated edits that keep the panel valid send no
        // further events.
        if (oldValid != valid)
            super.fireValidationChange(valid);
    }
    
    /**
     * The dialog gets the CANCEL_CAN_NOT_RETURN_LICENSE text key and the product name. The method
     * always returns false, and both listeners ignore that result.
     */
    private boolean openActivationIdRecoveryDialog(String product){
			new ActivationIdRecoveryDialog(false, false,
					LicenseDialogPropertiesTextReader.CANCEL_CAN_NOT_RETURN_LICENSE, product);
  
	    	  return false;
    }
    /**
     * Returns true if panel is valid
     *
     * @return boolean
     */

    public boolean isValid() {
        // Returns the value cached by textChanged rather than recomputing it, so it is only as
        // current as the last caret event or reCheckValid call.
        return valid;
    }

    /**
     * Returns the system name for the panel
     *
     * @return java.lang.String
     */

    public String getName() {
        // Fixed system name that identifies this panel, separate from the title shown to the user.
        return "Activation Panel";
    }

    /**
     * Sets the value in the activationIDTF
     *
     * @param activationID
     */
    public void setActivationID(String activationID) {
        activationIDTF.setText(activationID);
    }

    /**
     * Disables the activationIdTF.
     * Its value cannot be changed until the field is re-ensabled
     */
    public void disableActivationIDFields() {
        // Only the License Number field is disabled; the PIN field's editability is controlled
        // separately through enableForceReturnPin.
        activationIDTF.setEnabled(false);
    }

    /**
     * Resets the activationID Text fields
     */
    public void resetActivationID() {
        activationIDTF.reset();
    }
}
