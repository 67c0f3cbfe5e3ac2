package com.bradania.licensing.licensingwebservices;

/**
 * Reply to an entitlement request: an error, or the activation IDs made.
 */
public class EntitlementResponse implements java.io.Serializable {
    private ErrorResponse errorResponse;
    private String[] activationIDs;

    public ErrorResponse getErrorResponse() { return errorResponse; }
    public void setErrorResponse(ErrorResponse errorResponse) { this.errorResponse = errorResponse; }
    public String[] getActivationIDs() { return activationIDs; }
    public void setActivationIDs(String[] activationIDs) { this.activationIDs = activationIDs; }
}
