/*
 * Plain data holder whose getters and setters store and return each value unchanged, with no
 * checks or defaults.
 */
package com.bradania.licensing.activation;

/**
 * Registration details kept by a RegistrationInfoManager. Every field is a String and may be null.
 */
public class LicenseInfo {
	private String firstName;
	private String lastName;
	private String emailAddress;
	private String country;
	private String company;
	private String jobTitle;
	/**
	 * Its accessors are getGetEmail and setGetEmail, because the bean prefixes are added to the
	 * field name as it stands. It holds a String, not a boolean.
	 */
	private String getEmail;
	/**
	 * The two address lines are kept apart; nothing here joins them.
	 */
	private String address1;
	private String address2;
	private String city;
	private String state;
	private String zipCode;
	private String phoneNumber;

	/**
	 * No setter trims or validates, so an empty string and null stay distinct values.
	 */
	public String getFirstName() { return firstName; }
	public void setFirstName(String firstName) { this.firstName = firstName; }
	public String getLastName() { return lastName; }
	public void setLastName(String lastName) { this.lastName = lastName; }
	public String getEmailAddress() { return emailAddress; }
	public void setEmailAddress(String emailAddress) { this.emailAddress = emailAddress; }
	public String getCountry() { return country; }
	public void setCountry(String country) { this.country = country; }
	public String getCompany() { return company; }
	public void setCompany(String company) { this.company = company; }
	public String getJobTitle() { return jobTitle; }
	public void setJobTitle(String jobTitle) { this.jobTitle = jobTitle; }
	public String getGetEmail() { return getEmail; }
	public void setGetEmail(String getEmail) { this.getEmail = getEmail; }
	public String getAddress1() { return address1; }
	public void setAddress1(String address1) { this.address1 = address1; }
	public String getAddress2() { return address2; }
	public void setAddress2(String address2) { this.address2 = address2; }
	public String getCity() { return city; }
	public void setCity(String city) { this.city = city; }
	public String getState() { return state; }
	public void setState(String state) { this.state = state; }
	public String getZipCode() { return zipCode; }
	public void setZipCode(String zipCode) { this.zipCode = zipCode; }
	public String getPhoneNumber() { return phoneNumber; }
	public void setPhoneNumber(String phoneNumber) { this.phoneNumber = phoneNumber; }
}
