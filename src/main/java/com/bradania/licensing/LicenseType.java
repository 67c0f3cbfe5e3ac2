package com.bradania.licensing;

/**
 * The license states. Declaration order matters: a higher constant wins when several trusted
 * storage lines are compared, so UNLICENSED_STATE comes first and a purchased license sits above a
 * demo.
 */
public enum LicenseType {
	UNLICENSED_STATE,
	EXPIRED_SUBSCRIPTION_STATE,
	DEMO_STATE,
	SALES_GRACE_STATE,
	GRACE_STATE,
	SUBSCRIPTION_STATE,
	SERVED_STATE,
	LICENSED_STATE;
}
