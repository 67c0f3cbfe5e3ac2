/*
 * Holds three strings that the licensing stub base sends as the currentAppInfo argument of
 * activate and the currentAppinfo argument of setCurrentBuild; each field is null until its setter
 * runs.
 */
package com.bradania.licensing.licensingwebservices;

/**
 * Name, version and build of the running application.
 */
public class CurrentApplicationBuild implements java.io.Serializable {
    /**
     * All three are free-form strings, and nothing here checks their format or that they are set
     * before the bean is sent.
     */
    private String applicationName;
    private String applicationVersion;
    private String buildNumber;

    public String getApplicationName() { return applicationName; }
    public void setApplicationName(String applicationName) { this.applicationName = applicationName; }
    public String getApplicationVersion() { return applicationVersion; }
    public void setApplicationVersion(String applicationVersion) { this.applicationVersion = applicationVersion; }
    public String getBuildNumber() { return buildNumber; }
    public void setBuildNumber(String buildNumber) { this.buildNumber = buildNumber; }
}
