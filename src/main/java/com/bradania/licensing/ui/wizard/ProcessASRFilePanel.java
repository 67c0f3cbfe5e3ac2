/*
 * Builds one wizard step that shows a phone request code and collects the matching response code,
 * in an activation or a deactivation form chosen by the constructor flag. The constructor stores
 * the flag before calling createPanel, which reads it to pick the title and text keys, the values
 * passed with them, and whether the read-only license-number row appears. The wizard then loads
 * the request code with setASRValue (and, for deactivation, the license number with
 * setActivationID) and reads both codes back through the getters. Validity follows the response
 * short-code field: each change it reports is forwarded through fireValidationChange, and isValid
 * asks the same field.
 */
package com.bradania.licensing.ui.wizard;

import com.bradania.licensing.ui.ActivationIDField;
import com.bradania.licensing.ui.ShortCodeField;
import com.bradania.text.NumericDocument;
import com.bradania.ui.EPLabel;
import com.bradania.ui.EPRequiredFieldDisclaimer;
import com.bradania.ui.EPRequiredLabel;
import com.bradania.ui.EPTextField;
import com.bradania.ui.GUIFactory;
import com.bradania.ui.wizard.EPWizardPanel;

import java.awt.BorderLayout;
import java.awt.Font;
import java.util.HashMap;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ProcessASRFilePanel extends EPWizardPanel
{

    private ShortCodeField asrRequest;
    private EPTextField asrResponse;
    private ShortCodeField asrResponseField;
    private ActivationIDField activationIDField;
    /**
     * Set once in the constructor; true selects the activation wording and layout, false the
     * deactivation ones.
     */
    private boolean activating;

    public ProcessASRFilePanel(boolean activating)
    {
        // Must be assigned before createPanel runs, since every branch in createPanel reads it.
        this.activating = activating;
        createPanel();
    }

    /**
     * Delegates entirely to the response short-code field, so the panel counts as complete exactly
     * when that field reports a valid code; the request field plays no part.
     */
    public boolean isValid()
    {
        return asrResponseField.isFieldValid();
    }

    /**
     * Fills the read-only license-number field, which exists in both forms but is placed on the
     * page only in the deactivation layout.
     */
    public void setActivationID(String activationID)
    {
        activationIDField.setText(activationID);
    }

    public String getShortCodeResponse()
    {
        return asrResponseField.getASRResponseCode();
    }

    /**
     * Reads the request field through the same getASRResponseCode accessor that is used for the
     * response field.
     */
    public String getShortCodeRequest()
    {
        return asrRequest.getASRResponseCode();
    }

    public void setASRValue(String ASRValue)
    {
        asrRequest.setCode(ASRValue);
    }

    public String getName()
    {
        return "ProcessASRFilePanel";
    }

    protected void createPanel()
    {
        // Values passed along with the title and text keys: activation yields
        // ACTIVATION_TYPE=Phone and BUTTON_NAME=Finish, deactivation yields Deactivation and Next.
        HashMap<String,String> map = new HashMap<String,String>();
        String buttonName = "Finish";
        String type;
        if (activating)
        {
            type = "Phone";
        }
        else
        {
            type = "Deactivation";
            buttonName = "Next";
        }
        map.put("ACTIVATION_TYPE", type);
        map.put("BUTTON_NAME", buttonName);

        panel = new JPanel(new BorderLayout());
        Box labelBox = new Box(BoxLayout.Y_AXIS);

        String[] text;

        String title = null;
        if (activating)
        {
            title = WizardPropertiesTextReader.getInstance().getTitle(WizardPropertiesTextReader.PROCESS_ASR_ACTIVATION, map);
        } else
        {
            title = WizardPropertiesTextReader.getInstance().getTitle(WizardPropertiesTextReader.PROCESS_ASR, map);
        }
        EPLabel titleLabel = new EPLabel(title);
        titleLabel.setFont(new Font(titleLabel.getFont().getName(), Font.BOLD, titleLabel.getFont().getSize()));
        labelBox.add(GUIFactory.createLeftJustifiedBox(titleLabel));

        labelBox.add(Box.createVerticalStrut(15));

        text = null;
        if (activating)
        {
            text = WizardPropertiesTextReader.getInstance().getText(WizardPropertiesTextReader.PROCESS_ASR_ACTIVATION, map);
        } else
        {
            text = WizardPropertiesTextReader.getInstance().getText(WizardPropertiesTextReader.PROCESS_ASR, map);
        }
        labelBox.add(GUIFactory.createLeftJustifiedBox(text));

        labelBox.add(Box.createVerticalStrut(20));

        // Disabled and not editable, so the license number is shown but cannot be changed on this
        // page.
        activationIDField = new ActivationIDField();
        activationIDField.setEditable(false);
        activationIDField.setEnabled(false);
        EPLabel actIDLabel = new EPLabel("License Number:");

        asrRequest = new ShortCodeField(true);
        EPLabel asrRequestLabel = new EPLabel("Phone Request:");
        asrResponse = new EPTextField(20);
        GUIFactory.formatEPField(asrResponse);
        asrResponse.setMaxLength(20);
        asrResponse.setDocument(new NumericDocument());
        // Caret updates fire on every edit as well as on plain cursor moves, so the length check
        // runs again after each keystroke.
        asrResponse.addCaretListener(new CaretListener()
        {
            public void caretUpdate(CaretEvent e)
            {
                checkASRResponse();
            }
        });
        asrResponseField = new ShortCodeField(false);
        // Each state change of the response field is passed on as a validation event, keeping the
        // wizard's listeners in step with what isValid returns.
        asrResponseField.setChangeListener(new ChangeListener()
        {
            public void stateChanged(ChangeEvent event)
            {
                fireValidationChange(asrResponseField.isFieldValid());
            }
        });
        EPRequiredLabel asrResponseLabel = new EPRequiredLabel("Phone Response:");

        // Activation shows only the request row; deactivation adds the license-number row above
        // it, which is the only layout where setActivationID has a visible effect.
        if (activating)
        {
            JComponent[] labels = new JComponent[]{asrRequestLabel};
            JComponent[] comps = new JComponent[]{asrRequest};
            labelBox.add(GUIFactory.createGrid(labels, comps, 5, 5));
        } else
        {
            JComponent[] labels = new JComponent[]{actIDLabel, asrRequestLabel};
            JComponent[] comps = new JComponent[]{activationIDField.getPanel(), asrRequest};
            labelBox.add(GUIFactory.createGrid(labels, comps, 5, 5));
        }

        labelBox.add(Box.createVerticalStrut(30));

        text = WizardPropertiesTextReader.getInstance().getText(WizardPropertiesTextReader.PROCESS_ASR2, map);
        labelBox.add(GUIFactory.createLeftJustifiedBox(text));

        labelBox.add(Box.createVerticalStrut(10));

        // The response label and field go on one left-justified line rather than into the grid
        // used for the request row.
        JComponent[] labels = new JComponent[]{asrResponseLabel, asrResponseField};
        labelBox.add(GUIFactory.createMultiObjectLeftJustifiedLine(labels, 10));

        labelBox.add(Box.createVerticalStrut(30));

        // A second set of values for the closing text: activation now gives Activation instead of
        // Phone, while BUTTON_NAME keeps Finish from the first branch; deactivation again gives
        // Deactivation and Next.
        if (activating)
        {
            type = "Activation";
        } else
        {
            type = "Deactivation";
            buttonName = "Next";
        }
        HashMap<String,String> mapLast = new HashMap<String,String>();
        mapLast.put("ACTIVATION_TYPE", type);
        mapLast.put("BUTTON_NAME", buttonName);
        text = WizardPropertiesTextReader.getInstance().getText(WizardPropertiesTextReader.PROCESS_ASR3, mapLast);

        labelBox.add(GUIFactory.createLeftJustifiedBox(text));
        labelBox.add(Box.createVerticalStrut(5));

        // Content is stacked at the top, the glue in the centre takes up spare height, and the
        // required-field disclaimer is held at the bottom above a 25-pixel strut.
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


    /**
     * Reports valid only for text of exactly 20 characters; null, empty or any other length
     * reports invalid. With the 20-character cap set on the field, typing the twentieth character
     * flips the result to true and deleting one flips it back to false.
     */
    private void checkASRResponse()
    {
        if (asrResponse.getText() == null || asrResponse.getText().length() != 20)
        {
            super.fireValidationChange(false);
        } else
        {
            super.fireValidationChange(true);
        }
    }
}
