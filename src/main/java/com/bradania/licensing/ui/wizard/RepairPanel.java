/*
 * Builds the wizard step for a manual repair: the read-only license number and a repair request
 * code supplied by the wizard are displayed, and the user enters the repair response code. The
 * constructor runs createPanel, which creates every field, so setActivationID, setASRValue and
 * getShortCodeResponse can be called right after construction. Unlike the activation and
 * deactivation request/response panels, both short-code fields here are built with a second true
 * argument, and no getter is offered for the request code. Validity is taken only from the
 * response field, whose changes are forwarded through fireValidationChange.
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

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class RepairPanel extends EPWizardPanel
{

    private ShortCodeField asrRequest;
    private EPTextField asrResponse;
    private ShortCodeField asrResponseField;
    private ActivationIDField activationIDField;

    public RepairPanel()
    {
        createPanel();
    }

    /**
     * Complete exactly when the response short-code field reports a valid code; the license number
     * and request fields are display-only.
     */
    public boolean isValid()
    {
        return asrResponseField.isFieldValid();
    }

    /**
     * The license number is shown in a disabled, non-editable field, so this setter is the only
     * way its text changes.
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
     * Loads the repair request code into the request field for display next to the license number.
     */
    public void setASRValue(String ASRValue)
    {
        asrRequest.setCode(ASRValue);
    }

    public String getName()
    {
        return "RepairPanel";
    }

    protected void createPanel()
    {

        panel = new JPanel(new BorderLayout());
        Box labelBox = new Box(BoxLayout.Y_AXIS);


        String title = WizardPropertiesTextReader.getInstance().getTitle(WizardPropertiesTextReader.MANUAL_REPAIR);
        EPLabel titleLabel = new EPLabel(title);
        titleLabel.setFont(new Font(titleLabel.getFont().getName(), Font.BOLD, titleLabel.getFont().getSize()));
        labelBox.add(GUIFactory.createLeftJustifiedBox(titleLabel));
        labelBox.add(Box.createVerticalStrut(15));


        String[] text;
        text = WizardPropertiesTextReader.getInstance().getText(WizardPropertiesTextReader.MANUAL_REPAIR);
        labelBox.add(GUIFactory.createLeftJustifiedBox(text));


        labelBox.add(Box.createVerticalStrut(20));

        // Disabled and not editable, so the license number is shown but cannot be altered on this
        // page.
        activationIDField = new ActivationIDField();
        activationIDField.setEditable(false);
        activationIDField.setEnabled(false);
        EPLabel actIDLabel = new EPLabel("License Number:");

        asrRequest = new ShortCodeField(true, true);
        EPLabel asrRequestLabel = new EPLabel("Repair Request:");

        asrResponse = new EPTextField(20);
        GUIFactory.formatEPField(asrResponse);

        asrResponse.setMaxLength(20);
        asrResponse.setDocument(new NumericDocument());
        // Caret updates fire on each edit and each cursor move, so the length check runs after
        // every keystroke.
        asrResponse.addCaretListener(new CaretListener()
        {
            public void caretUpdate(CaretEvent e)
            {
                checkASRResponse();
            }
        });

        asrResponseField = new ShortCodeField(false, true);
        // Each change reported by the response field becomes a validation event, keeping wizard
        // listeners in line with isValid.
        asrResponseField.setChangeListener(new ChangeListener()
        {
            public void stateChanged(ChangeEvent event)
            {
                fireValidationChange(asrResponseField.isFieldValid());
            }
        });
        EPRequiredLabel asrResponseLabel = new EPRequiredLabel("Repair Response:");


        // License number and request share one grid so their labels line up; the response goes on
        // its own left-justified line further down.
        JComponent[] labels = new JComponent[]{actIDLabel, asrRequestLabel};
        JComponent[] comps = new JComponent[]{activationIDField.getPanel(), asrRequest};
        labelBox.add(GUIFactory.createGrid(labels, comps, 10, 10));

        labelBox.add(Box.createVerticalStrut(30));

        text = WizardPropertiesTextReader.getInstance().getText(WizardPropertiesTextReader.MANUAL_REPAIR2);
        labelBox.add(GUIFactory.createLeftJustifiedBox(text));

        labelBox.add(Box.createVerticalStrut(10));

        labels = new JComponent[]{asrResponseLabel, asrResponseField};

        labelBox.add(GUIFactory.createMultiObjectLeftJustifiedLine(labels, 10));

        labelBox.add(Box.createVerticalStrut(30));

        text = WizardPropertiesTextReader.getInstance().getText(WizardPropertiesTextReader.MANUAL_REPAIR3);
        labelBox.add(GUIFactory.createLeftJustifiedBox(text));
        labelBox.add(Box.createVerticalStrut(5));

        // Content is stacked at the top, the centre glue takes up the remaining height, and the
        // required-field disclaimer sits at the bottom above a 25-pixel strut.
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
     * Fires true only for text exactly 20 characters long; null, empty or any other length fires
     * false. The 20-character cap on the field means the twentieth character is what switches the
     * result to true.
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
