/*
 * Sets the timeline's current time from the system clock. It repaints the timeline, and the host
 * view if there is one, only when the current-time marker moves to a different pixel. It can be
 * driven by a timer through actionPerformed or run on its own thread, sleeping delay ms between
 * refreshes until stop() is called.
 */
package com.dlsc.djt.timeline;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

class TimeLineUpdater implements ActionListener, Runnable {
	/**
	 * Volatile so that a stop() called on another thread is seen by the loop in run.
	 */
	volatile boolean stopped;
	int delay;
	final TimeLine timeLine;

	public TimeLineUpdater(TimeLine timeLine, int delay) {
		this.timeLine = timeLine;
		stopped = false;
		this.delay = delay;
	}

	public void stop() {
		stopped = true;
	}

	private void refresh() {
		// Comparing pixels rather than ticks skips repaints when the time changes too little to
		// move the marker.
		int oldY = timeLine.tickToPixel(timeLine.getCurrentTick());
		int newY;

		timeLine.setCurrentTime(Calendar.getInstance());
		newY = timeLine.tickToPixel(timeLine.getCurrentTick()) ;

		if (oldY != newY) {
			timeLine.repaint();
			if (timeLine.host != null)
				timeLine.host.getView().repaint();
		}
	}

	public void run() {
		while (!stopped) {
			refresh();
			try {
				// An interrupt is printed and the loop carries on; only stop() ends it, after the
				// current sleep.
				Thread.sleep(delay);
			} catch (InterruptedException ex) {
				System.err.println(ex);
			}
		}
	}

	public void actionPerformed(ActionEvent evt) {
		refresh();
	}
}
