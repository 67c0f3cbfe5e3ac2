/*
 * Names a product and version as strings; the licensing stub base sends it as the
 * licensableProduct argument of activate, and both fields are null until set.
 */
package com.bradania.licensing.licensingwebservices;

public class LicensableProduct implements java.io.Serializable {
    private String productName;
    private String productVersion;

    public String getProductName() { return productName; }
    public void setProductName(String productName) { this.productName = productName; }
    public String getProductVersion() { return productVersion; }
    public void setProductVersion(String productVersion) { this.productVersion = productVersion; }
}
