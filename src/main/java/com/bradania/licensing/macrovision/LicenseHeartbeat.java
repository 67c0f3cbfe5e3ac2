/*
 * Keeps a license-server connection alive. The constructor starts a thread that calls doHeartbeat
 * every 30 seconds on the Heartbeat handed to initHeartbeat, and sleeps idle until then.
 * initHeartbeat also registers this object for reconnect events and sets the retry interval and
 * limit.
 */
package com.bradania.licensing.macrovision;

import com.macrovision.flexlm.ConnectionDataAdapter;
import com.macrovision.flexlm.FlexlmException;
import com.macrovision.flexlm.Heartbeat;
import com.macrovision.flexlm.HeartbeatEvent;
import com.macrovision.flexlm.HeartbeatListener;

public class LicenseHeartbeat extends ConnectionDataAdapter implements HeartbeatListener {
	/**
	 * Set by initHeartbeat and read by the timer thread; it stays null until then.
	 */
	private Heartbeat hb;
	
	public LicenseHeartbeat(){
		new HeartbeatTimer().start();
	}
	
	public void initHeartbeat(Heartbeat hb) {
		this.hb = hb;
		hb.addHeartbeatListener(this);
	
			try {
				// A library failure in any of the three settings is rethrown unchecked, keeping
				// only its message.
				hb.setHeartbeatInterval(0);
			} catch (FlexlmException ex) {
				throw new RuntimeException(ex.getMessage());
			}
		
			try {
				hb.setRetryInterval(30);
			} catch (FlexlmException ex) {
				throw new RuntimeException(ex.getMessage());
			} 
			try {
				hb.setRetryLimit(3);
			} catch (FlexlmException ex) {
				throw new RuntimeException(ex.getMessage());
			} 		
	}

	/**
	 * The reconnect callbacks take no action.
	 */
	public void reconnectAttempted(HeartbeatEvent hbe) {}

	public void reconnectSucceeded(HeartbeatEvent hbe) {}

	public void reconnectFailed(HeartbeatEvent hbe) {}
	
	// sends a heartbeat every 30 seconds once a heartbeat has been set
	private class HeartbeatTimer extends Thread{

		public void run(){
			// Runs forever; an interrupt only ends the current sleep early.
			while(true){
				if(hb!=null) hb.doHeartbeat();
				try {					
					Thread.sleep(30000);
				} catch (InterruptedException e) {					
				}
			}
		}
		
	}
}
