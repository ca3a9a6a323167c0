/*
 * Sets the view end of the owner's time line from a picker's new date; the inspector attaches it
 * to its latest-time picker.
 */
package com.dlsc.djt.timeline;

import java.util.Calendar;

import com.dlsc.djt.DateListener;

class LatestPickerListener implements DateListener {
	final TimeLineInspector owner;

	LatestPickerListener(TimeLineInspector owner) {
		this.owner = owner;
	}

	public void onDateChanged(Calendar newDate) {
		owner.getModel().setViewEnd(newDate);
	}
}
