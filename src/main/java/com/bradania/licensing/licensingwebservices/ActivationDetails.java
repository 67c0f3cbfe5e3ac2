/*
 * Serializable data holder for an activation request, with plain getters and setters and no
 * checks.
 */
package com.bradania.licensing.licensingwebservices;

/**
 * Details of an activation request: the machine, other activation IDs held on it, and the demo.
 */
public class ActivationDetails implements java.io.Serializable {
    /**
     * A primitive, so it is false until set.
     */
    private boolean demo;
    /**
     * The array is stored and returned by reference, so a caller that changes it changes this
     * object's contents too.
     */
    private String[] additionalActivationIDS;
    private String uniqueMachineName;
    private String machineName;
    /**
     * An int that starts at 0 until set; this class defines no unit for it.
     */
    private int demoDuration;
    private String demoAcquiredFrom;

    public boolean isDemo() { return demo; }
    public void setDemo(boolean demo) { this.demo = demo; }
    public String[] getAdditionalActivationIDS() { return additionalActivationIDS; }
    public void setAdditionalActivationIDS(String[] additionalActivationIDS) { this.additionalActivationIDS = additionalActivationIDS; }
    public String getUniqueMachineName() { return uniqueMachineName; }
    public void setUniqueMachineName(String uniqueMachineName) { this.uniqueMachineName = uniqueMachineName; }
    public String getMachineName() { return machineName; }
    public void setMachineName(String machineName) { this.machineName = machineName; }
    public int getDemoDuration() { return demoDuration; }
    public void setDemoDuration(int demoDuration) { this.demoDuration = demoDuration; }
    public String getDemoAcquiredFrom() { return demoAcquiredFrom; }
    /**
     * Stored as given; null when never set.
     */
    public void setDemoAcquiredFrom(String demoAcquiredFrom) { this.demoAcquiredFrom = demoAcquiredFrom; }
}
