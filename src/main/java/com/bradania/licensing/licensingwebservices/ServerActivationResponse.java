/*
 * Wraps only an ErrorResponse, and travels as bean type ServerActivationResponse in the service
 * namespace.
 */
package com.bradania.licensing.licensingwebservices;

public class ServerActivationResponse implements java.io.Serializable {
    private ErrorResponse errorResponse;

    public ErrorResponse getErrorResponse() { return errorResponse; }
    public void setErrorResponse(ErrorResponse errorResponse) { this.errorResponse = errorResponse; }
}
