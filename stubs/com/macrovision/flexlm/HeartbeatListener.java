// Stand-in for the flexlm licence-manager client API (com.macrovision.flexlm), which no registry serves.
package com.macrovision.flexlm;

public interface HeartbeatListener {
	void reconnectAttempted(HeartbeatEvent e);

	void reconnectSucceeded(HeartbeatEvent e);

	void reconnectFailed(HeartbeatEvent e);
}
