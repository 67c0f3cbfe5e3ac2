/*
 * Serializable set of three contact flags, each false until set.
 */
package com.bradania.licensing.licensingwebservices;

/**
 * How the user agrees to be contacted.
 */
public class ContactUpdateInformation implements java.io.Serializable {
    /**
     * LicensePropertyManager's default user record sets only this flag to true.
     */
    private boolean viaEmail;
    private boolean viaMail;
    private boolean viaPhone;

    public boolean isViaEmail() { return viaEmail; }
    public void setViaEmail(boolean viaEmail) { this.viaEmail = viaEmail; }
    public boolean isViaMail() { return viaMail; }
    public void setViaMail(boolean viaMail) { this.viaMail = viaMail; }
    public boolean isViaPhone() { return viaPhone; }
    public void setViaPhone(boolean viaPhone) { this.viaPhone = viaPhone; }
}
