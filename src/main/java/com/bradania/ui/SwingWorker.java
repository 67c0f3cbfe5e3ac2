package com.bradania.ui;

import javax.swing.SwingUtilities;

/**
 * Background worker: start() runs construct() on a new thread, then finished() on the event
 * dispatch thread, also when construct() threw (interrupt() ends a waiting construct() that way).
 */
public abstract class SwingWorker {
	private Thread thread;

	protected abstract Object construct() throws Exception;

	protected void finished() {
	}

	public void start() {
		thread = new Thread(new Runnable() {
			public void run() {
				try {
					construct();
				} catch (InterruptedException e) {
					// interrupted by interrupt()
				} catch (Exception e) {
					e.printStackTrace();
				}
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						finished();
					}
				});
			}
		});
		thread.start();
	}

	public void interrupt() {
		if (thread != null) {
			thread.interrupt();
		}
	}
}
