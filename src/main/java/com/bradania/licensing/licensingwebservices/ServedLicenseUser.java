/*
 * Holds five string properties of a tracker user. In SOAP messages, the bean mapping in
 * SoapStubSupport writes each property as a child element named after it, in the service
 * namespace.
 */
package com.bradania.licensing.licensingwebservices;

/**
 * A user registered with the served-licence tracker.
 */
public class ServedLicenseUser implements java.io.Serializable {
    /**
     * Axis's bean serializer reaches these fields through the getter and setter pairs below.
     */
    private String userName;
    private String fullName;
    private String phoneNumber;
    private String emailAddress;
    private String project;

    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getFullName() { return fullName; }
    public void setFullName(String fullName) { this.fullName = fullName; }
    public String getPhoneNumber() { return phoneNumber; }
    public void setPhoneNumber(String phoneNumber) { this.phoneNumber = phoneNumber; }
    public String getEmailAddress() { return emailAddress; }
    public void setEmailAddress(String emailAddress) { this.emailAddress = emailAddress; }
    public String getProject() { return project; }
    public void setProject(String project) { this.project = project; }
}
