package com.bradania.licensing.licensingwebservices;

/**
 * Used only by service methods the client never calls, so it carries no fields.
 */
public class CostBreakdown implements java.io.Serializable {
}
