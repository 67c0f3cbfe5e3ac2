/*
 * Displays read-only system details (license number, operating system and version, application
 * name and version, and build number) as a labelled grid between two blocks of text. No
 * constructor is declared, so createPanel must have run before setData, because setData writes
 * straight into the labels and the license field that createPanel creates; calling it earlier
 * throws NullPointerException. isValid always returns true, so this step never holds the wizard
 * back.
 */
package com.bradania.licensing.ui.wizard;

import com.bradania.licensing.ui.ActivationIDField;
import com.bradania.ui.EPLabel;
import com.bradania.ui.GUIFactory;
import com.bradania.ui.wizard.EPWizardPanel;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class SystemInformationPanel extends EPWizardPanel
{

    /**
     * Value labels filled by setData; each one is paired with a fixed caption label created in
     * createPanel.
     */
    private EPLabel os;
    private EPLabel osVersion;
    private EPLabel applicationName;
    private EPLabel appVersion;
    private EPLabel buildNumber;
    private ActivationIDField actIDField;

    /**
     * Nothing on this page is entered by the user, so the step is always reported as complete.
     */
    public boolean isValid()
    {
        return true;
    }

    public String getName()
    {
        return "SystemInformationPanel";
    }

    /**
     * Copies each string into its own label; the license number goes through setActivationID
     * rather than setText.
     */
    public void setData(String activationID, String osS, String osVersionS,

                        String applicationNameS, String appVersionS, String buildNumberS)
    {

        actIDField.setActivationID(activationID);
        os.setText(osS);
        osVersion.setText(osVersionS);
        applicationName.setText(applicationNameS);
        appVersion.setText(appVersionS);
        buildNumber.setText(buildNumberS);
    }

    protected void createPanel()
    {
        panel = new JPanel(new BorderLayout());
        Box labelBox = new Box(BoxLayout.Y_AXIS);

        String[] text;

        String title = WizardPropertiesTextReader.getInstance().getTitle(WizardPropertiesTextReader.SYSTEM_INFORMATION_PANEL);
        EPLabel titleLabel = new EPLabel(title);
        titleLabel.setFont(new Font(titleLabel.getFont().getName(), Font.BOLD, titleLabel.getFont().getSize()));
        labelBox.add(GUIFactory.createLeftJustifiedBox(titleLabel));
        labelBox.add(Box.createVerticalStrut(15));

        text = WizardPropertiesTextReader.getInstance().getText(WizardPropertiesTextReader.SYSTEM_INFORMATION_PANEL);
        labelBox.add(GUIFactory.createLeftJustifiedBox(text));
        labelBox.add(Box.createVerticalStrut(10));

        EPLabel actIDLabel = new EPLabel("License Number:");
        actIDField = new ActivationIDField();
        actIDField.setEnabled(false);
        actIDField.setEditable(false);
        EPLabel osLabel = new EPLabel("Operating System:");
        os = new EPLabel();
        EPLabel osVersionLabel = new EPLabel("Operating System Version:");
        osVersion = new EPLabel();
        EPLabel appNameLabel = new EPLabel("Application Name:");
        applicationName = new EPLabel();
        EPLabel appVersionLabel = new EPLabel("Application Version:");
        appVersion = new EPLabel();
        EPLabel buildNumLabel = new EPLabel("Build Number:");
        buildNumber = new EPLabel();

        // Captions and values are matched by array position, so a new row must be inserted into
        // both arrays at the same index.
        JComponent[] labels = new JComponent[]{
                actIDLabel,
                osLabel,
                osVersionLabel,
                appNameLabel,
                appVersionLabel,
                buildNumLabel
        };
        JComponent[] fields = new JComponent[]{
                actIDField.getPanel(),
                os,
                osVersion,
                applicationName,
                appVersion,
                buildNumber
        };

        labelBox.add(GUIFactory.createGrid(labels, fields, 10, 5));

        labelBox.add(Box.createVerticalStrut(20));

        text = WizardPropertiesTextReader.getInstance().getText(WizardPropertiesTextReader.SYSTEM_INFORMATION_PANEL2);
        labelBox.add(GUIFactory.createLeftJustifiedBox(text));

        labelBox.add(Box.createVerticalStrut(10));

        // Only the NORTH region is filled; this page has no centre glue and no required-field
        // disclaimer, unlike the other wizard panels.
        panel.add(labelBox, BorderLayout.NORTH);
    }

}
