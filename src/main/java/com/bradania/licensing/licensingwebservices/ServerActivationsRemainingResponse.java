/*
 * Wraps only an ErrorResponse, and travels as bean type ServerActivationsRemainingResponse in the
 * service namespace.
 */
package com.bradania.licensing.licensingwebservices;

public class ServerActivationsRemainingResponse implements java.io.Serializable {
    private ErrorResponse errorResponse;

    public ErrorResponse getErrorResponse() { return errorResponse; }
    public void setErrorResponse(ErrorResponse errorResponse) { this.errorResponse = errorResponse; }
}
