/*
 * Reply of isForceReturnEligibleForActivationId and isValidForceReturnPin in the licensing stub
 * base. Its boolean and int fields read false and 0 until set, so only errorResponse can be null.
 */
package com.bradania.licensing.licensingwebservices;

/**
 * Whether an activation may be reset (force return) now, and if not, in how many days.
 */
public class ForceReturnValidationResponse implements java.io.Serializable {
    private ErrorResponse errorResponse;
    private boolean forceReturnEligible;
    /**
     * forceReturnThreshold and numberOfDayToNextForceReturn are plain ints with no range or unit
     * check here.
     */
    private int forceReturnThreshold;
    private int numberOfDayToNextForceReturn;

    public ErrorResponse getErrorResponse() { return errorResponse; }
    public void setErrorResponse(ErrorResponse errorResponse) { this.errorResponse = errorResponse; }
    public boolean isForceReturnEligible() { return forceReturnEligible; }
    public void setForceReturnEligible(boolean forceReturnEligible) { this.forceReturnEligible = forceReturnEligible; }
    public int getForceReturnThreshold() { return forceReturnThreshold; }
    public void setForceReturnThreshold(int forceReturnThreshold) { this.forceReturnThreshold = forceReturnThreshold; }
    public int getNumberOfDayToNextForceReturn() { return numberOfDayToNextForceReturn; }
    public void setNumberOfDayToNextForceReturn(int numberOfDayToNextForceReturn) { this.numberOfDayToNextForceReturn = numberOfDayToNextForceReturn; }
}
