/*
 * Carries two strings that the bean mapping in SoapStubSupport sends as child elements osName and
 * osVersion, under type SystemInformation.
 */
package com.bradania.licensing.licensingwebservices;

/**
 * Operating system of the client machine.
 */
public class SystemInformation implements java.io.Serializable {
    private String osName;
    private String osVersion;

    public String getOsName() { return osName; }
    public void setOsName(String osName) { this.osName = osName; }
    public String getOsVersion() { return osVersion; }
    public void setOsVersion(String osVersion) { this.osVersion = osVersion; }
}
