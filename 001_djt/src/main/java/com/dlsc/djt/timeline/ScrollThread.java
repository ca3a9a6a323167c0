/*
 * Scrolls the diagram panel repeatedly in one direction until stop() is called, repainting the
 * model area under the source panel after each step and then sleeping. Directions 0 and 1 set the
 * scroller level one below or above levelDown(). Directions 2 and 3 move the timeline back or
 * forward in time. A delay of zero or less turns time scrolling into panning by a quarter of the
 * visible tick span.
 */
package com.dlsc.djt.timeline;

import java.awt.Point;

import javax.swing.SwingUtilities;

import com.dlsc.djt.DjtResources;

class ScrollThread implements Runnable {
	int direction;
	long delay;
	DiagramPanel source;
	/**
	 * Volatile, so a stop() called from another thread is seen by the loop on its next pass.
	 */
	volatile boolean stopped;
	final DiagramPanel panel;
	
	public ScrollThread(DiagramPanel p, int direction, DiagramPanel source) {
		super();
		panel=p;
		delay=100;
		stopped=false;
		this.direction=direction;
		this.source=source;
	}
	public void stop() {
		stopped=true;
	}
	public void setDelay(long delay) {
		this.delay=delay;
	}
	public void run() {
		while (!stopped) {
			switch (direction) {
			case 0:	// one level back
				panel.scroller.setLevel(panel.scroller.levelDown()-1);
				break;
			
			case 1:	// one level forward
				panel.scroller.setLevel(panel.scroller.levelDown()+1);
				break;

			case 2:	// backward in time
				if (delay>0)
					panel.timeline.scrollBackward();
				else {
					panel.showStatus(DjtResources.localize("DIAGRAM_PANEL_TURBO_SCROLL"));
					long sc=panel.timeline.getLeadingTick();
					// A quarter of the span from the leading tick to the end tick, never below 1:
					// for ticks 1000 to 1400 it pans 100, and a span under 4 still pans 1.
					long tr=Math.max((panel.timeline.getEndTick()-sc)/4,1L);
					panel.timeline.panBackByTicks(tr);
				}
				break;
			case 3:	// forward in time
				if (delay>0)
					panel.timeline.scrollForward();
				else {
					panel.showStatus(DjtResources.localize("DIAGRAM_PANEL_TURBO_SCROLL"));
					long sc=panel.timeline.getLeadingTick();
					long tr=Math.max((panel.timeline.getEndTick()-sc)/4,1L);
					panel.timeline.panByTicks(tr);
				}
				break;
			default:
				System.err.println("\tDjtDiagramPanel:ScrollThread:run(): unknown case #"+direction);
				break;
			}
			
			// Repaint the Model in the new start/end dates:
			Point p=SwingUtilities.convertPoint(source, 0,0, panel.model);
			panel.model.repaint(p.x, 0, source.getWidth(), panel.model.getHeight());
			
			// Sleep at least 10 msec, even if the delay is 0:
			try {
				// With delay 0 this still sleeps 10 ms, which keeps turbo scrolling from spinning
				// without pause.
				Thread.sleep(Math.max((long) 10, delay));
			} catch (InterruptedException ex) {
				// An interrupt is only printed and the loop goes on, so only stop() ends it.
				ex.printStackTrace();
			}
		}
	}
}
