/*
 * Pairs an ErrorCode with free-text details; reply beans hold one as errorResponse, and three
 * licensing calls return it directly.
 */
package com.bradania.licensing.licensingwebservices;

/**
 * An error reported by the licensing web service.
 */
public class ErrorResponse implements java.io.Serializable {
    private ErrorCode code;
    private String details;

    public ErrorCode getCode() { return code; }
    public void setCode(ErrorCode code) { this.code = code; }
    public String getDetails() { return details; }
    public void setDetails(String details) { this.details = details; }
}
