package com.bradania.licensing.licensingwebservices;

/**
 * Where an entitlement request comes from, sent as the constant name. Axis reads a value through
 * fromString.
 */
public enum OrderOrigin {
    DEMO;

    public static OrderOrigin fromString(String value) {
        return valueOf(value);
    }
}
