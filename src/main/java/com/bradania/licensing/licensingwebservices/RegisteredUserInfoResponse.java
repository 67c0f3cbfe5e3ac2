/*
 * Reply of getRegisteredUserInfo, getActivatorInfo and getContactInfo in the licensing stub base,
 * pairing an ErrorResponse with the RegisteredUserInformation it returns; both are null until set.
 */
package com.bradania.licensing.licensingwebservices;

public class RegisteredUserInfoResponse implements java.io.Serializable {
    private ErrorResponse errorResponse;
    private RegisteredUserInformation registeredUserInfo;

    public ErrorResponse getErrorResponse() { return errorResponse; }
    public void setErrorResponse(ErrorResponse errorResponse) { this.errorResponse = errorResponse; }
    public RegisteredUserInformation getRegisteredUserInfo() { return registeredUserInfo; }
    public void setRegisteredUserInfo(RegisteredUserInformation registeredUserInfo) { this.registeredUserInfo = registeredUserInfo; }
}
