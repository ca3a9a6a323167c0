/*
 * Moves the owner's time line view start to the date a picker reports; the inspector attaches it
 * to its current-time picker.
 */
package com.dlsc.djt.timeline;

import java.util.Calendar;

import com.dlsc.djt.DateListener;

class EarliestPickerListener implements DateListener {
	final TimeLineInspector owner;

	EarliestPickerListener(TimeLineInspector owner) {
		this.owner = owner;
	}

	public void onDateChanged(Calendar newDate) {
		owner.getModel().setViewStart(newDate);
	}
}
