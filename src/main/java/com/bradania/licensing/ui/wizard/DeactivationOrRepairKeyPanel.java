/*
 * A wizard page where the user types the four-character key for a manual deactivation or repair of
 * the license number shown above it. The constructor flag picks the wording and, for deactivation,
 * adds rows showing the local operating system name and version. A caret listener on the key field
 * calls textChanged after each change. textChanged recomputes valid and tells the wizard through
 * fireValidationChange only when validity flips, and getKey then returns the raw field text.
 */
package com.bradania.licensing.ui.wizard;

import com.bradania.licensing.ui.ActivationIDField;
import com.bradania.ui.EPLabel;
import com.bradania.ui.EPRequiredFieldDisclaimer;
import com.bradania.ui.EPRequiredLabel;
import com.bradania.ui.EPTextField;
import com.bradania.ui.GUIFactory;
import com.bradania.ui.wizard.EPWizardPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.util.HashMap;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 *  A Panel that allows an end user to enter a deactivation or repair key
 */

public class DeactivationOrRepairKeyPanel extends EPWizardPanel
{
  private ActivationIDField activationIDField;
  private EPLabel osLabel, osVersionLabel, os, osVersion;
  private EPTextField keyField;
  /**
   * Whether the key field holds exactly four characters. It starts false, so the page is invalid
   * until a key is typed.
   */
  private boolean valid;
  /**
   * True selects the deactivation wording and the OS rows; false selects the repair wording with
   * only the license row.
   */
  private boolean forDeactivation;

  public DeactivationOrRepairKeyPanel(boolean forDeactivation)
  {
    this.forDeactivation = forDeactivation;
    createPanel();
  }

  public boolean isValid()
  {
    return valid;
  }

  public String getKey()
  {
    // Returned untrimmed, exactly as typed.
    return keyField.getText();
  }

  public void setActivationID(String activationID)
  {
    // The license number can only be filled here, because the field is made read-only and disabled
    // in createPanel.
    activationIDField.setText(activationID);
  }

  public String getName()
  {
    return "DeactivationOrRepairKey";
  }

  // The key is valid once it has exactly four characters
  private void textChanged()
  {
    // Comparing with the previous value stops repeated events. Typing "A", "AB" and "AB1" fires
    // nothing, the fourth character fires true, and deleting one character fires false.
    boolean oldValid = valid;
    valid = keyField.getText() != null && keyField.getText().length() == 4;

    if (oldValid != valid)
      fireValidationChange(valid);
  }

  protected void createPanel()
  {
    // The entries ACTIVATION_TYPE and BUTTON_NAME are passed to WizardPropertiesTextReader with
    // each text key requested for this page.
    HashMap<String, String> map = new HashMap<String, String>();

    String type, buttonName;
    if (forDeactivation)
    {
      type = "Deactivation";
      buttonName = "Next";
    }
    else
    {
      type = "Repair";
      buttonName = "Next";
    }

    map.put("ACTIVATION_TYPE", type);
    map.put("BUTTON_NAME", buttonName);

    panel = new JPanel(new BorderLayout());

    Box labelBox = new Box(BoxLayout.Y_AXIS);
    String title = WizardPropertiesTextReader.getInstance().getTitle(WizardPropertiesTextReader.KEY_FOR_MANUAL_DEACTIVATION, map);
    EPLabel titleLabel = new EPLabel(title);
    titleLabel.setFont(new Font(titleLabel.getFont().getName(), Font.BOLD, titleLabel.getFont().getSize()));
    labelBox.add(GUIFactory.createLeftJustifiedBox(titleLabel));
    labelBox.add(Box.createVerticalStrut(15));

    String[] text = WizardPropertiesTextReader.getInstance().getText(WizardPropertiesTextReader.KEY_FOR_MANUAL_DEACTIVATION, map);
    labelBox.add(GUIFactory.createLeftJustifiedBox(text));
    labelBox.add(Box.createVerticalStrut(20));

    activationIDField = new ActivationIDField();
    activationIDField.setEditable(false);
    activationIDField.setEnabled(false);
    EPLabel actIDLabel = new EPLabel("License Number:");

    if (forDeactivation)
    {
      osLabel = new EPLabel("Operating System:");
      os = new EPLabel();
      // The operating system values come from the running JVM's os.name and os.version system
      // properties.
      os.setText(System.getProperty("os.name"));
      osVersionLabel = new EPLabel("Operating System Version:");
      osVersion = new EPLabel();
      osVersion.setText(System.getProperty("os.version"));
    }

    // labels and comps are parallel arrays for the grid. The OS labels are only created in
    // deactivation mode, so the repair layout must use the one-row arrays.
    JComponent[] labels = forDeactivation ? new JComponent[]{actIDLabel, osLabel, osVersionLabel} : new JComponent[]{actIDLabel};
    JComponent[] comps = forDeactivation ? new JComponent[]{activationIDField.getPanel(), os, osVersion} : new JComponent[]{activationIDField.getPanel()};

    Box actBox = new Box(BoxLayout.X_AXIS);
    actBox.add(actIDLabel);
    actBox.add(Box.createHorizontalStrut(10));
    actBox.add(activationIDField.getPanel());
    actBox.add(Box.createHorizontalGlue());

    labelBox.add(GUIFactory.createGrid(labels, comps, 10, 5));
    labelBox.add(Box.createVerticalStrut(30));

    text = WizardPropertiesTextReader.getInstance().getText(WizardPropertiesTextReader.KEY_FOR_MANUAL_DEACTIVATION1, map);
    labelBox.add(GUIFactory.createLeftJustifiedBox(text));


    labelBox.add(Box.createVerticalStrut(10));

    keyField = new EPTextField(4);
    // The key field is four columns wide and uses a HexadecimalDocument sized 4, the same length
    // that textChanged tests for.
    keyField.setDocument(new HexadecimalDocument(4));
    GUIFactory.formatEPField(keyField);
    GUIFactory.setComponentSize(keyField, new Dimension(keyField.getWidth(), 20));
    // Caret events fire on each caret move, including every insertion and deletion, so validity is
    // recomputed as the user types.
    keyField.addCaretListener(new CaretListener()
    {
      public void caretUpdate(CaretEvent e)
      {
        textChanged();
      }
    });

    // The label text follows the mode, for example "Deactivation Key:". Its fixed 110-pixel width
    // keeps the key field in a steady position.
    EPRequiredLabel keyFieldLabel = new EPRequiredLabel(type + " Key:");
    GUIFactory.setComponentSize(keyFieldLabel, new Dimension(110, 20));

    Box keyBox = new Box(BoxLayout.X_AXIS);
    keyBox.add(keyFieldLabel);
    keyBox.add(Box.createHorizontalStrut(10));
    keyBox.add(keyField);
    keyBox.add(Box.createHorizontalGlue());

    labelBox.add(keyBox);

    labelBox.add(Box.createVerticalStrut(20));

    text = WizardPropertiesTextReader.getInstance().getText(WizardPropertiesTextReader.KEY_FOR_MANUAL_DEACTIVATION2, map);
    labelBox.add(GUIFactory.createLeftJustifiedBox(text));
    labelBox.add(Box.createVerticalStrut(5));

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
}
