/*
 * Reply of repair in the licensing stub base: an ErrorResponse and the repair reply as an XML
 * string, both null until set; nothing here parses the XML.
 */
package com.bradania.licensing.licensingwebservices;

public class OnlineRepairResponse implements java.io.Serializable {
    private ErrorResponse errorResponse;
    private String repairResponseXML;

    public ErrorResponse getErrorResponse() { return errorResponse; }
    public void setErrorResponse(ErrorResponse errorResponse) { this.errorResponse = errorResponse; }
    public String getRepairResponseXML() { return repairResponseXML; }
    public void setRepairResponseXML(String repairResponseXML) { this.repairResponseXML = repairResponseXML; }
}
