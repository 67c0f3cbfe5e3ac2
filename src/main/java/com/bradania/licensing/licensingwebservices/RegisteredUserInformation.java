/*
 * Bean of contact strings plus two nested objects. It is sent as an argument of activate, the two
 * update calls and several entitlement and email calls, and it is returned inside
 * RegisteredUserInfoResponse. Every field starts null and has one getter and one setter that store
 * and return the reference as given, with no validation.
 */
package com.bradania.licensing.licensingwebservices;

/**
 * Contact details of the registered user of an activation ID.
 */
public class RegisteredUserInformation implements java.io.Serializable {
    /**
     * All ten contact fields are plain strings with no format check, so an email address or phone
     * number is stored exactly as passed.
     */
    private String firstName;
    private String lastName;
    private String emailAddress;
    private String companyName;
    private String jobTitle;
    private String address1;
    private String address2;
    private String city;
    private String state;
    private String phoneNumber;
    /**
     * The two nested objects are stored by reference, so later changes to a passed instance show
     * through this bean.
     */
    private ContactUpdateInformation contactUpdateInformation;
    private SystemInformation systemInfo;

    public String getFirstName() { return firstName; }
    public void setFirstName(String firstName) { this.firstName = firstName; }
    public String getLastName() { return lastName; }
    public void setLastName(String lastName) { this.lastName = lastName; }
    public String getEmailAddress() { return emailAddress; }
    public void setEmailAddress(String emailAddress) { this.emailAddress = emailAddress; }
    public String getCompanyName() { return companyName; }
    public void setCompanyName(String companyName) { this.companyName = companyName; }
    public String getJobTitle() { return jobTitle; }
    public void setJobTitle(String jobTitle) { this.jobTitle = jobTitle; }
    public String getAddress1() { return address1; }
    public void setAddress1(String address1) { this.address1 = address1; }
    public String getAddress2() { return address2; }
    public void setAddress2(String address2) { this.address2 = address2; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getState() { return state; }
    public void setState(String state) { this.state = state; }
    public String getPhoneNumber() { return phoneNumber; }
    public void setPhoneNumber(String phoneNumber) { this.phoneNumber = phoneNumber; }
    public ContactUpdateInformation getContactUpdateInformation() { return contactUpdateInformation; }
    public void setContactUpdateInformation(ContactUpdateInformation contactUpdateInformation) { this.contactUpdateInformation = contactUpdateInformation; }
    public SystemInformation getSystemInfo() { return systemInfo; }
    public void setSystemInfo(SystemInformation systemInfo) { this.systemInfo = systemInfo; }
}
