/*
 * Sets the time line origin from a picker's new date; the inspector attaches it to its start-time
 * picker.
 */
package com.dlsc.djt.timeline;

import java.util.Calendar;

import com.dlsc.djt.DateListener;

class StartPickerListener implements DateListener {
	final TimeLineInspector owner;

	StartPickerListener(TimeLineInspector owner) {
		this.owner = owner;
	}

	public void onDateChanged(Calendar newDate) {
		owner.getModel().setOrigin(newDate);
	}
}
