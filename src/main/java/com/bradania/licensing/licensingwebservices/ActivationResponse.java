package com.bradania.licensing.licensingwebservices;

/**
 * Reply of activate and deactivate: an error, or the response XML for trusted storage.
 */
public class ActivationResponse implements java.io.Serializable {
    private ErrorResponse errorResponse;
    private String responseXML;

    public ErrorResponse getErrorResponse() { return errorResponse; }
    public void setErrorResponse(ErrorResponse errorResponse) { this.errorResponse = errorResponse; }
    public String getResponseXML() { return responseXML; }
    public void setResponseXML(String responseXML) { this.responseXML = responseXML; }
}
