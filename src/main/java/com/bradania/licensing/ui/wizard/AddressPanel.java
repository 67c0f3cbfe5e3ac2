/*
 * A wizard page that shows and edits a registered user's company, job title, postal address, phone
 * number and preferred contact channels (e-mail, mail, phone), with the e-mail address shown
 * read-only. The constructor builds every widget through createPanel, so all fields exist before
 * any other method runs. setRegisteredUserInformation copies a RegisteredUserInformation into the
 * widgets and keeps a reference to it. populateRegisteredUserInformation, also reached through
 * getAddressPanelUserInfo, writes the edited values back into that same object. disableAll and
 * enableAll switch the whole form between a cleared, grey, inert state and an editable white one.
 */
package com.bradania.licensing.ui.wizard;

import com.bradania.licensing.licensingwebservices.ContactUpdateInformation;
import com.bradania.licensing.licensingwebservices.RegisteredUserInformation;
import com.bradania.text.MaximumLengthDocument;
import com.bradania.ui.EPLabel;
import com.bradania.ui.EPRequiredFieldDisclaimer;
import com.bradania.ui.EPTextField;
import com.bradania.ui.GUIFactory;
import com.bradania.ui.InternationalPhoneNumberField;
import com.bradania.ui.PhoneNumberField;
import com.bradania.ui.wizard.EPWizardPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class AddressPanel extends EPWizardPanel
{
  /**
   * Set once in the constructor. When true, createPanel labels the region field "Province:" and
   * lets it hold 50 characters instead of a two-character state code.
   */
  private boolean international = false;
  private EPTextField address1, address2, city, state, companyName, jobTitle;
  private PhoneNumberField phoneNumber;
  private JCheckBox emailCheckBox, mailCheckBox, phoneCheckBox;
  private EPLabel emailAddressValue;
  /**
   * The object last passed to setRegisteredUserInformation. populateRegisteredUserInformation
   * changes it in place, so the caller's own instance sees the edits. While it is null, nothing is
   * written back.
   */
  private RegisteredUserInformation userInfo;


  public AddressPanel(boolean international)
  {
    this.international = international;
    createPanel();
  }
  
  public void disableAll()
  {
    // Text is cleared as well as disabled, and enableAll does not restore it. After a
    // disable/enable cycle the form stays empty until setRegisteredUserInformation is called
    // again.
    address1.setText("");
    address1.setEnabled(false);
    address2.setText("");
    address2.setEnabled(false);
    city.setText("");
    city.setEnabled(false);
    state.setText("");
    state.setEnabled(false);
    companyName.setText("");
    companyName.setEnabled(false);
    jobTitle.setText("");
    jobTitle.setEnabled(false);
    emailCheckBox.setSelected(false);
    emailCheckBox.setEnabled(false);
    mailCheckBox.setSelected(false);
    mailCheckBox.setEnabled(false);
    phoneCheckBox.setSelected(false);
    phoneCheckBox.setEnabled(false);

    emailAddressValue.setText("");
    emailAddressValue.setEnabled(false);
    
    phoneNumber.setPhoneNumber("");
    phoneNumber.setEnabled(false);

    // The grey background marks the fields as unavailable; enableAll sets each of these same
    // components back to white.
    phoneNumber.setBackground(Color.lightGray);
    address1.setBackground(Color.lightGray);
    address2.setBackground(Color.lightGray);
    city.setBackground(Color.lightGray);
    state.setBackground(Color.lightGray);
    companyName.setBackground(Color.lightGray);
    jobTitle.setBackground(Color.lightGray);
    emailCheckBox.setBackground(Color.lightGray);
    mailCheckBox.setBackground(Color.lightGray);
    phoneCheckBox.setBackground(Color.lightGray);

    emailAddressValue.setBackground(Color.lightGray);
  }

  public void enableAll()
  {
    // Only the enabled state and background change here; text and checkbox selections stay as they
    // are.
    address1.setEnabled(true);
    address2.setEnabled(true);
    city.setEnabled(true);
    state.setEnabled(true);
    companyName.setEnabled(true);
    jobTitle.setEnabled(true);
    phoneNumber.setEnabled(true);
    emailCheckBox.setEnabled(true);
    mailCheckBox.setEnabled(true);
    phoneCheckBox.setEnabled(true);

    emailAddressValue.setEnabled(true);
    
    phoneNumber.setBackground(Color.WHITE);
    address1.setBackground(Color.WHITE);
    address2.setBackground(Color.WHITE);
    city.setBackground(Color.WHITE);
    state.setBackground(Color.WHITE);
    companyName.setBackground(Color.WHITE);
    jobTitle.setBackground(Color.WHITE);
    emailCheckBox.setBackground(Color.WHITE);
    mailCheckBox.setBackground(Color.WHITE);
    phoneCheckBox.setBackground(Color.WHITE);

    emailAddressValue.setBackground(Color.WHITE);
  }

  public RegisteredUserInformation getAddressPanelUserInfo()
  {
    // Copies the current widget values into userInfo before returning it, so the result reflects
    // the form as it stands. It returns null if no user information was ever set.
    this.populateRegisteredUserInformation();
    return(this.userInfo);
  }

  
  public void setRegisteredUserInformation(RegisteredUserInformation userInfo)
  {
    this.userInfo = userInfo;

    if (userInfo != null)
    {
      address1.setText(userInfo.getAddress1());
      address2.setText(userInfo.getAddress2());
      city.setText(userInfo.getCity());
      companyName.setText(userInfo.getCompanyName());
      state.setText(userInfo.getState());
      phoneNumber.setPhoneNumber(userInfo.getPhoneNumber());
      jobTitle.setText(userInfo.getJobTitle());
      emailAddressValue.setText(userInfo.getEmailAddress());

      // When contact preferences are missing, or there is no user info at all, e-mail is ticked as
      // the default. The mail and phone boxes keep whatever state they already had.
      if (userInfo.getContactUpdateInformation() != null)
      {
        emailCheckBox.setSelected(userInfo.getContactUpdateInformation().isViaEmail());
        mailCheckBox.setSelected(userInfo.getContactUpdateInformation().isViaMail());
        phoneCheckBox.setSelected(userInfo.getContactUpdateInformation().isViaPhone());
      }
      else
      {
        emailCheckBox.setSelected(true);
      }
    }
    else
    {
      emailCheckBox.setSelected(true);
    }
  }

  public void populateRegisteredUserInformation()
  {
    // With no bound userInfo there is nowhere to write, so the form values are dropped.
    if (userInfo != null)
    {
      // Text fields are trimmed, so " Main St " is stored as "Main St"; the phone number is not
      // trimmed.
      userInfo.setAddress1(address1.getText().trim());
      userInfo.setAddress2(address2.getText().trim());
      userInfo.setCity(city.getText().trim());
      userInfo.setCompanyName(companyName.getText().trim());
      userInfo.setState(state.getText().trim());
      
      // The phone value is capped at 50 characters. A 62-character string keeps characters 0 to
      // 49, a 50-character one is unchanged, and null becomes an empty string, so the stored value
      // is never null.
      String truncatedPhoneNumber = phoneNumber.getPhoneNumber();
      if(truncatedPhoneNumber != null)
      {
        if(truncatedPhoneNumber.length() >= 50)
        {
          truncatedPhoneNumber = truncatedPhoneNumber.substring(0,50);
        }
      }
      else
      {
        truncatedPhoneNumber = "";
      }
      userInfo.setPhoneNumber(truncatedPhoneNumber);
      userInfo.setJobTitle(jobTitle.getText().trim());
      // Contact preferences are created on demand and attached to userInfo, so the three checkbox
      // states always have somewhere to be stored.
      ContactUpdateInformation updateInfo = userInfo.getContactUpdateInformation();
      if (updateInfo == null)
      {
        updateInfo = new ContactUpdateInformation();
        userInfo.setContactUpdateInformation(updateInfo);
      }
      updateInfo.setViaEmail(emailCheckBox.isSelected());
      updateInfo.setViaMail(mailCheckBox.isSelected());
      updateInfo.setViaPhone(phoneCheckBox.isSelected());
    }
  }
  
  /**
   * Always reports valid, so this page's content never holds the wizard back. The phone format is
   * checked separately through isPhoneNumberFieldValid.
   */
  public boolean isValid()
  {
    return true;
  }

  public String getName()
  {
    return "Address Panel";
  }

  /**
   * Only updates the read-only label; populateRegisteredUserInformation never writes the e-mail
   * address back into userInfo.
   */
  public void setEmailAddress(String emailAddress)
  {
    emailAddressValue.setText(emailAddress);
  }
  
  public boolean isPhoneNumberFieldValid()
  {
    return phoneNumber.isValid();
  }
  
  /**
   * Builds the page from top to bottom: title and intro text from WizardPropertiesTextReader, the
   * e-mail checkbox and address label, the mail checkbox with its label/field grid, the
   * city/region line, then the phone checkbox with its number field. A glue box fills the center
   * and the required-field disclaimer sits at the bottom.
   */
  protected void createPanel()
  {
    panel = new JPanel(new BorderLayout());

    Box labelBox = new Box(BoxLayout.Y_AXIS);
    String title = WizardPropertiesTextReader.getInstance().getTitle(WizardPropertiesTextReader.ADDRESS_PANEL);
    labelBox.add(GUIFactory.createLeftJustifiedBox(title, GUIFactory.BOLD_FONT));
    labelBox.add(Box.createVerticalStrut(15));

    String[] text = WizardPropertiesTextReader.getInstance().getText(WizardPropertiesTextReader.ADDRESS_PANEL);
    labelBox.add(GUIFactory.createLeftJustifiedBox(text));
    labelBox.add(Box.createVerticalStrut(20));

    emailCheckBox = new JCheckBox();
    // E-mail starts ticked, so a fresh form defaults to contact by e-mail, the same fallback
    // setRegisteredUserInformation uses.
    emailCheckBox.setSelected(true);
    Box emailBox = new Box(BoxLayout.X_AXIS);
    emailBox.add(emailCheckBox);
    EPLabel emailLabel = new EPLabel("E-mail");
    emailLabel.setFont(GUIFactory.BOLD_FONT);
    emailBox.add(Box.createHorizontalStrut(5));
    emailBox.add(emailLabel);
    emailBox.add(Box.createHorizontalGlue());

    labelBox.add(emailBox);
    labelBox.add(Box.createVerticalStrut(10));

    emailAddressValue = new EPLabel("");
    Box emailValueBox = new Box(BoxLayout.X_AXIS);
    emailValueBox.add(Box.createHorizontalStrut(40));
    emailValueBox.add(new EPLabel("E-mail Address:"));
    emailValueBox.add(Box.createHorizontalStrut(20));
    emailValueBox.add(emailAddressValue);
    emailValueBox.add(Box.createHorizontalGlue());
    labelBox.add(emailValueBox);
    labelBox.add(Box.createVerticalStrut(10));

    companyName = new EPTextField(40);
    // Each free-text field is limited to 50 characters by its document, the same 50-character cap
    // applied to the phone number on save.
    companyName.setDocument(new MaximumLengthDocument(50));
    GUIFactory.formatEPField(companyName);
    GUIFactory.setComponentSize(companyName, new Dimension(companyName.getWidth(),20));

    jobTitle = new EPTextField(40);
    jobTitle.setDocument(new MaximumLengthDocument(50));
    GUIFactory.formatEPField(jobTitle);
    GUIFactory.setComponentSize(jobTitle, 
            new Dimension(jobTitle.getWidth(),20));

    address1 = new EPTextField(40);
    address1.setDocument(new MaximumLengthDocument(50));
    GUIFactory.formatEPField(address1);
    GUIFactory.setComponentSize(address1, new Dimension(address1.getWidth(),20));

    address2 = new EPTextField(40);
    address2.setDocument(new MaximumLengthDocument(50));
    GUIFactory.formatEPField(address2);
    GUIFactory.setComponentSize(address2, 
            new Dimension(address2.getWidth(),20));

    city = new EPTextField(40);
    city.setDocument(new MaximumLengthDocument(50));
    GUIFactory.setComponentSize(city, new Dimension(city.getWidth() ,20));
    GUIFactory.formatEPField(city);
    GUIFactory.setComponentSize(city, new Dimension(city.getWidth(),20));

    // The default region field holds a two-letter code.
    state = new EPTextField(2);
    state.setDocument(new MaximumLengthDocument(2));
    GUIFactory.formatEPField(state);
    GUIFactory.setComponentSize(state, 
            new Dimension(state.getWidth(),20));


    phoneNumber = new InternationalPhoneNumberField();


    EPLabel companyHeading = new EPLabel("Company Name:");
    EPLabel jobTitleHeading = new EPLabel("Job Title:");
    EPLabel address1Label = new EPLabel("Address 1:");
    EPLabel address2Label = new EPLabel("Address 2:");
    EPLabel cityLabel = new EPLabel("City:");
    EPLabel stateLabel = new EPLabel("State:");
    // For international addresses the state field is replaced before any container refers to it.
    // The arrays and lines below therefore pick up the 24-column, 50-character Province field
    // rather than the two-character one.
    if(international)
    {
      stateLabel.setText("Province:");
      state = new EPTextField(24);
      state.setDocument(new MaximumLengthDocument(50));
      GUIFactory.formatEPField(state);
      GUIFactory.setComponentSize(state, 
              new Dimension(state.getWidth(),20));
    }
    EPLabel phoneNumberLabel = new EPLabel("Phone Number:");

    JComponent[] cszObjects = {cityLabel, city, stateLabel, state};
    JComponent cityStateZipBox = GUIFactory.createMultiObjectLeftJustifiedLine(cszObjects, 5);

    // leftSide and rightSide are parallel arrays: the grid pairs the label at each index with the
    // field at the same index.
    JComponent[] leftSide = {companyHeading, jobTitleHeading, address1Label, address2Label, cityLabel, stateLabel};
    JComponent[] rightSide = {companyName, jobTitle, address1, address2, city, state};

    mailCheckBox = new JCheckBox();
    Box mailBox1 = new Box(BoxLayout.X_AXIS);
    mailBox1.add(mailCheckBox);
    EPLabel mailLabel = new EPLabel("Mail");
    mailLabel.setFont(GUIFactory.BOLD_FONT);
    mailBox1.add(Box.createHorizontalStrut(5));
    mailBox1.add(mailLabel);
    mailBox1.add(Box.createHorizontalGlue());
    labelBox.add(mailBox1);
    labelBox.add(Box.createVerticalStrut(10));

    Box mailBox = new Box(BoxLayout.X_AXIS);
    mailBox.add(Box.createHorizontalStrut(40));
    mailBox.add(GUIFactory.createGrid(leftSide, rightSide, 5, 10));
    mailBox.add(Box.createHorizontalGlue());
    labelBox.add(GUIFactory.createLeftJustifiedBox(mailBox));

    labelBox.add(Box.createVerticalStrut(10));
    labelBox.add(cityStateZipBox);
    labelBox.add(Box.createVerticalStrut(10));

    phoneCheckBox = new JCheckBox();
    Box phoneBox1 = new Box(BoxLayout.X_AXIS);
    phoneBox1.add(phoneCheckBox);
    EPLabel phoneLabel = new EPLabel("Phone");
    phoneLabel.setFont(GUIFactory.BOLD_FONT);
    phoneBox1.add(Box.createHorizontalStrut(5));
    phoneBox1.add(phoneLabel);
    phoneBox1.add(Box.createHorizontalGlue());
    labelBox.add(phoneBox1);

    Box phoneBox = new Box(BoxLayout.X_AXIS);
    phoneBox.add(Box.createHorizontalStrut(40));
    phoneBox.add(phoneNumberLabel);
    phoneBox.add(Box.createHorizontalStrut(16)); 
    // The phone field is added through its own panel rather than as a component itself.
    phoneBox.add(phoneNumber.getPanel());
    phoneBox.add(Box.createHorizontalGlue());
    labelBox.add(phoneBox);

    panel.add(labelBox, BorderLayout.NORTH);

    // Vertical glue in the CENTER region takes up any extra height, so the form stays at the top
    // and the disclaimer at the bottom.
    Box spaceBox = new Box(BoxLayout.Y_AXIS);
    spaceBox.add(Box.createVerticalGlue());
    panel.add(spaceBox, BorderLayout.CENTER);

    Box disclaimerBox = new Box(BoxLayout.Y_AXIS);
    disclaimerBox.add(Box.createVerticalGlue());
    disclaimerBox.add(GUIFactory.createLeftJustifiedBox(new EPRequiredFieldDisclaimer()));
    disclaimerBox.add(Box.createVerticalStrut(25));
    panel.add(disclaimerBox, BorderLayout.SOUTH);
  }

  // Wraps a component in a vertical box with glue below it, keeping it at the top
private Box createVertCenteredComp(JComponent comp)
{
      Box b = new Box(BoxLayout.Y_AXIS);
      b.add(comp);
      b.add(Box.createVerticalGlue());
      return b;
}

}
