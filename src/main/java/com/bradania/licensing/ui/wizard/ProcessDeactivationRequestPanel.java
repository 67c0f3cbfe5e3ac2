/*
 * Builds the wizard step for a manual deactivation: it shows a request code supplied by the wizard
 * and collects the matching response code. The constructor calls createPanel, which creates every
 * field, so setASRValue and the getters can be used as soon as construction returns. Title and
 * texts are read under three fixed keys with no extra values, and the page runs title, text,
 * request row, text, response row, closing text, with the required-field disclaimer held at the
 * bottom. Validity comes only from the response short-code field, whose changes are forwarded
 * through fireValidationChange.
 */
package com.bradania.licensing.ui.wizard;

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

public class ProcessDeactivationRequestPanel extends EPWizardPanel
{

    private ShortCodeField asrRequest;
    private EPTextField asrResponse;
    private ShortCodeField asrResponseField;

    public ProcessDeactivationRequestPanel()
    {
        createPanel();
    }

    /**
     * True exactly when the response short-code field reports a valid entry; the request field
     * does not affect it.
     */
    public boolean isValid()
    {
        return asrResponseField.isFieldValid();
    }

    public String getShortCodeResponse()
    {
        return asrResponseField.getASRResponseCode();
    }

    /**
     * Returns the request code through the same accessor name that is used for the response field.
     */
    public String getShortCodeRequest()
    {
        return asrRequest.getASRResponseCode();
    }

    /**
     * Loads a request code produced elsewhere into the request field so it can be shown on the
     * page.
     */
    public void setASRValue(String ASRValue)
    {
        asrRequest.setCode(ASRValue);
    }

    public String getName()
    {
        return "ProcessDeactivationRequestPanel";
    }

    protected void createPanel()
    {

        panel = new JPanel(new BorderLayout());
        Box labelBox = new Box(BoxLayout.Y_AXIS);


        String title = WizardPropertiesTextReader.getInstance().getTitle(WizardPropertiesTextReader.PROCESS_MANUAL_DEACTIVATION);
        EPLabel titleLabel = new EPLabel(title);
        titleLabel.setFont(new Font(titleLabel.getFont().getName(), Font.BOLD, titleLabel.getFont().getSize()));
        labelBox.add(GUIFactory.createLeftJustifiedBox(titleLabel));
        labelBox.add(Box.createVerticalStrut(15));

        String[] text;
        text = WizardPropertiesTextReader.getInstance().getText(WizardPropertiesTextReader.PROCESS_MANUAL_DEACTIVATION);
        labelBox.add(GUIFactory.createLeftJustifiedBox(text));

        labelBox.add(Box.createVerticalStrut(20));

        // Built with true here and with false for the response field below; the other
        // request/response panels use the same pairing.
        asrRequest = new ShortCodeField(true);
        EPLabel asrRequestLabel = new EPLabel("Deactivation Request:");

        asrResponse = new EPTextField(20);
        GUIFactory.formatEPField(asrResponse);
        asrResponse.setMaxLength(20);
        asrResponse.setDocument(new NumericDocument());
        // Caret updates fire on every edit and cursor move, so the length check below runs
        // continuously while the user types.
        asrResponse.addCaretListener(new CaretListener()
        {
            public void caretUpdate(CaretEvent e)
            {
                checkASRResponse();
            }
        });
        asrResponseField = new ShortCodeField(false);
        // Each change reported by the response field is passed on as a validation event, so wizard
        // listeners stay aligned with isValid.
        asrResponseField.setChangeListener(new ChangeListener()
        {
            public void stateChanged(ChangeEvent event)
            {
                fireValidationChange(asrResponseField.isFieldValid());
            }
        });
        EPRequiredLabel asrResponseLabel = new EPRequiredLabel("Deactivation Response:");


        JComponent[] labels = new JComponent[]{asrRequestLabel};
        JComponent[] comps = new JComponent[]{asrRequest};
        // Request and response rows both use the grid helper with the same 10, 10 spacing
        // arguments, so the two rows are spaced alike.
        labelBox.add(GUIFactory.createGrid(labels, comps, 10, 10));

        labelBox.add(Box.createVerticalStrut(30));

        text = WizardPropertiesTextReader.getInstance().getText(WizardPropertiesTextReader.PROCESS_MANUAL_DEACTIVATION1);
        labelBox.add(GUIFactory.createLeftJustifiedBox(text));

        labelBox.add(Box.createVerticalStrut(10));

        labels = new JComponent[]{asrResponseLabel};
        comps = new JComponent[]{asrResponseField};
        labelBox.add(GUIFactory.createGrid(labels, comps, 10, 10));

        labelBox.add(Box.createVerticalStrut(30));

        text = WizardPropertiesTextReader.getInstance().getText(WizardPropertiesTextReader.PROCESS_MANUAL_DEACTIVATION2);
        labelBox.add(GUIFactory.createLeftJustifiedBox(text));
        labelBox.add(Box.createVerticalStrut(5));


        // Content is stacked at the top, the centre glue absorbs spare height, and the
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
     * Fires true only when the text is exactly 20 characters long; null, empty, 19 or any other
     * length fires false. Because the field is capped at 20 characters, entering the last
     * character is what switches the result to true.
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
