package com.bradania.licensing.ui.wizard;

import com.bradania.licensing.licensingwebservices.RegisteredUserInformation;
import com.bradania.text.MaximumLengthDocument;
import com.bradania.ui.EPRequiredFieldDisclaimer;
import com.bradania.ui.EPRequiredLabel;
import com.bradania.ui.EPTextField;
import com.bradania.ui.GUIFactory;
import com.bradania.ui.wizard.EPWizardPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * Wizard panel for the user's first and last name and e-mail address, with the choice of an
 * address outside the United States. The RegisteredUserInformation given to
 * setRegisteredUserInformation is held by reference, and populateRegisteredUserInformation writes
 * the edits back into it. The checks only answer; the wizard controllers show the error dialogs.
 */
public class PersonalInfoPanel extends EPWizardPanel
{
  private boolean updateContactInfo;
  private EPTextField firstName, lastName, email;
  private boolean firstNameLocked, lastNameLocked, emailLocked;
  private JCheckBox userNotMeCheckBox, internationalCheckBox;
  private RegisteredUserInformation userInfo;
  private boolean valid;

  public PersonalInfoPanel()
  {
    super();
  }

  /**
   * The flag must be stored before createPanel runs, because createPanel reads it to choose the
   * closing text.
   */
  public PersonalInfoPanel(boolean updateContactInfo)
  {
    this.updateContactInfo = updateContactInfo;
    createPanel();
  }

  /**
   * A null argument leaves the fields as they are.
   */
  public void setRegisteredUserInformation(RegisteredUserInformation userInfo)
  {
    this.userInfo = userInfo;
    if (userInfo != null)
    {
      firstName.setText(userInfo.getFirstName());
      lastName.setText(userInfo.getLastName());
      email.setText(userInfo.getEmailAddress());
    }
    textChanged();
  }

  /**
   * Does nothing when no user object is held.
   */
  public void populateRegisteredUserInformation()
  {
    if (userInfo != null)
    {
      userInfo.setFirstName(firstName.getText().trim());
      userInfo.setLastName(lastName.getText().trim());
      userInfo.setEmailAddress(email.getText().trim());
    }
  }

  public String getEmail()
  {
    return email.getText();
  }

  public String getFirstName()
  {
    return firstName.getText();
  }

  public String getLastName()
  {
    return lastName.getText();
  }

  public void disableEmail()
  {
    emailLocked = true;
    email.setEnabled(false);
  }

  public void disableFirstName()
  {
    firstNameLocked = true;
    firstName.setEnabled(false);
  }

  public void disableLastName()
  {
    lastNameLocked = true;
    lastName.setEnabled(false);
  }

  public void setUserNotMeVisible(boolean visible)
  {
    userNotMeCheckBox.setVisible(visible);
  }

  public boolean isUserNotMe()
  {
    return userNotMeCheckBox.isSelected();
  }

  public boolean isInternational()
  {
    return internationalCheckBox.isSelected();
  }

  /**
   * A syntactic check only: one "@", no blanks, and a dot in the domain part.
   */
  public boolean checkEmailAddress()
  {
    return email.getText().trim().matches("[^\\s@]+@[^\\s@]+\\.[^\\s@.]+");
  }

  /**
   * Neither name may be blank or hold any of !@#$%^&*()_=+[]{}\|;:",<>?/ or a digit.
   */
  public boolean checkName()
  {
    String allowed = "[^!@#$%^&*()_=+\\[\\]{}\\\\|;:\",<>?/0-9]+";
    return firstName.getText().trim().matches(allowed) && lastName.getText().trim().matches(allowed);
  }

  /**
   * Valid once both names and the e-mail address hold more than blanks.
   */
  public boolean isValid()
  {
    return valid;
  }

  public String getName()
  {
    return "Personal Info Panel";
  }

  private void textChanged()
  {
    boolean oldValid = valid;
    valid = firstName.getText().trim().length() > 0 && lastName.getText().trim().length() > 0
            && email.getText().trim().length() > 0;
    if (oldValid != valid)
      fireValidationChange(valid);
  }

  /**
   * Ticking "not me" empties and unlocks the name and e-mail fields; unticking brings back the held
   * values and the locks.
   */
  private void userNotMeChanged()
  {
    boolean notMe = userNotMeCheckBox.isSelected();
    firstName.setText(notMe || userInfo == null ? "" : userInfo.getFirstName());
    lastName.setText(notMe || userInfo == null ? "" : userInfo.getLastName());
    email.setText(notMe || userInfo == null ? "" : userInfo.getEmailAddress());
    firstName.setEnabled(notMe || !firstNameLocked);
    lastName.setEnabled(notMe || !lastNameLocked);
    email.setEnabled(notMe || !emailLocked);
    textChanged();
  }

  private EPTextField createField()
  {
    EPTextField field = new EPTextField(30);
    field.setDocument(new MaximumLengthDocument(50));
    GUIFactory.formatEPField(field);
    GUIFactory.setComponentSize(field, new Dimension(field.getWidth(), 20));
    field.addCaretListener(new CaretListener()
    {
      public void caretUpdate(CaretEvent e)
      {
        textChanged();
      }
    });
    return field;
  }

  protected void createPanel()
  {
    panel = new JPanel(new BorderLayout());

    Box labelBox = new Box(BoxLayout.Y_AXIS);
    String title = WizardPropertiesTextReader.getInstance().getTitle(WizardPropertiesTextReader.PERSONAL_INFO_PANEL);
    labelBox.add(GUIFactory.createLeftJustifiedBox(title, GUIFactory.BOLD_FONT));
    labelBox.add(Box.createVerticalStrut(15));

    String[] text = WizardPropertiesTextReader.getInstance().getText(WizardPropertiesTextReader.PERSONAL_INFO_PANEL);
    labelBox.add(GUIFactory.createLeftJustifiedBox(text));
    labelBox.add(Box.createVerticalStrut(20));

    firstName = createField();
    lastName = createField();
    JComponent[] nameLabels = {new EPRequiredLabel("First Name:"), new EPRequiredLabel("Last Name:")};
    JComponent[] nameFields = {firstName, lastName};
    labelBox.add(GUIFactory.createLeftJustifiedBox(GUIFactory.createGrid(nameLabels, nameFields, 5, 10)));
    labelBox.add(Box.createVerticalStrut(20));

    text = WizardPropertiesTextReader.getInstance().getText(WizardPropertiesTextReader.PERSONAL_INFO_PANEL_EMAIL_REQUEST);
    labelBox.add(GUIFactory.createLeftJustifiedBox(text));
    labelBox.add(Box.createVerticalStrut(10));

    email = createField();
    JComponent[] emailLabels = {new EPRequiredLabel("E-mail Address:")};
    JComponent[] emailFields = {email};
    labelBox.add(GUIFactory.createLeftJustifiedBox(GUIFactory.createGrid(emailLabels, emailFields, 5, 10)));
    labelBox.add(Box.createVerticalStrut(10));

    userNotMeCheckBox = new JCheckBox("The name and e-mail address shown are not mine");
    userNotMeCheckBox.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        userNotMeChanged();
      }
    });
    // Contact-information updates keep the locked name and e-mail, so they do without it.
    userNotMeCheckBox.setVisible(!updateContactInfo);
    labelBox.add(GUIFactory.createLeftJustifiedBox(userNotMeCheckBox));
    labelBox.add(Box.createVerticalStrut(20));

    text = WizardPropertiesTextReader.getInstance().getText(WizardPropertiesTextReader.PERSONAL_INFO_PANEL_ADD_INFO_REQUEST);
    labelBox.add(GUIFactory.createLeftJustifiedBox(text));
    labelBox.add(Box.createVerticalStrut(10));

    // The address panel that follows asks for a Province instead of a two-letter State when this
    // is ticked.
    internationalCheckBox = new JCheckBox("My address is outside the United States");
    labelBox.add(GUIFactory.createLeftJustifiedBox(internationalCheckBox));
    labelBox.add(Box.createVerticalStrut(20));

    text = WizardPropertiesTextReader.getInstance().getText(updateContactInfo
            ? WizardPropertiesTextReader.PERSONAL_INFO_PANEL_HOW_TO_CHANGE_INFO
            : WizardPropertiesTextReader.PERSONAL_INFO_PANEL_HOW_TO_CHANGE_INFO_FIRST_TIME);
    labelBox.add(GUIFactory.createLeftJustifiedBox(text));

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
