// Stand-in for the flexlm licence-manager client API (com.macrovision.flexlm), which no registry serves.
// The library hands a heartbeat only to a granted checkout, and this stand-in grants none.
package com.macrovision.flexlm;

public class Heartbeat {
	public void addHeartbeatListener(HeartbeatListener l) {
	}

	public void setHeartbeatInterval(int seconds) throws FlexlmException {
	}

	public void setRetryInterval(int seconds) throws FlexlmException {
	}

	public void setRetryLimit(int count) throws FlexlmException {
	}

	public void doHeartbeat() {
	}
}
