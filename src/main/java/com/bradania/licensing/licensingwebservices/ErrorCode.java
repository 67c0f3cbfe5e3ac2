package com.bradania.licensing.licensingwebservices;

/**
 * Error codes of the licensing web service, sent as the constant name and compared with ==.
 * UKNOWN_ERROR keeps the spelling its callers use. Axis reads a value through fromString.
 */
public enum ErrorCode {
    ACTIVATION_HAS_EXPIRED,
    DEMO_ACTIVATION_ID_USED_FOR_PURCHASE,
    DEMO_ALREADY_ACTIVATED_ON_MACHINE,
    INVALID_ACTIVATION_ID,
    INVALID_ARGUMENT,
    INVALID_PRODUCT_FOR_ACT_ID,
    INVALID_REQUEST_XML,
    NO_ACTIVATIONS_REMAINING,
    UKNOWN_ERROR,
    UNABLE_TO_RETRIEVE_REG_INFO,
    WRONG_VERSION_NUMBER_FOR_ACT_ID;

    public static ErrorCode fromString(String value) {
        return valueOf(value);
    }
}
