/*
 * Reply of getLicenseDetailsInformation in the licensing stub base, holding an ErrorResponse and a
 * LicenseDetailsInfo; either reference is null until set, so callers check both.
 */
package com.bradania.licensing.licensingwebservices;

public class LicenseDetailsInfoResponse implements java.io.Serializable {
    private ErrorResponse errorResponse;
    private LicenseDetailsInfo licenseDetailsInfo;

    public ErrorResponse getErrorResponse() { return errorResponse; }
    public void setErrorResponse(ErrorResponse errorResponse) { this.errorResponse = errorResponse; }
    public LicenseDetailsInfo getLicenseDetailsInfo() { return licenseDetailsInfo; }
    public void setLicenseDetailsInfo(LicenseDetailsInfo licenseDetailsInfo) { this.licenseDetailsInfo = licenseDetailsInfo; }
}
