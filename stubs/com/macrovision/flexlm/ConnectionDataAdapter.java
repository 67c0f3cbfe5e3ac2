// Stand-in for the flexlm licence-manager client API (com.macrovision.flexlm), which no registry serves.
// The library would call initHeartbeat on it once a checkout holds a connection; none ever does.
package com.macrovision.flexlm;

public class ConnectionDataAdapter {
}
