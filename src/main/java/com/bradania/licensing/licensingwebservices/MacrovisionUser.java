package com.bradania.licensing.licensingwebservices;

/**
 * A user of a served licence as read from server trusted storage; not sent over SOAP.
 */
public class MacrovisionUser implements java.io.Serializable {
    private String userName;
    private String machineName;
    private long date;

    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getMachineName() { return machineName; }
    public void setMachineName(String machineName) { this.machineName = machineName; }
    public long getDate() { return date; }
    public void setDate(long date) { this.date = date; }
}
