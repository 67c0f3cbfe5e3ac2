package com.bradania.licensing.event;

/**
 * Why the licensing layer asks the host application to exit.
 */
public enum ApplicationExitReason {
	NO_ACTIVATIONS_AVAILABLE,
	NO_PERMISSIONS,
	UNKNOWN,
	CAN_NOT_CONNECT_TO_SERVER,
	DID_NOT_REGISTER,
	NO_FEATURE_EXISTS,
	UNABLE_TO_REPAIR_TS;
}
