/*
 * Sets the owner's time line selected calendar to the date a picker reports; the inspector
 * attaches it to its earliest-time picker.
 */
package com.dlsc.djt.timeline;

import java.util.Calendar;

import com.dlsc.djt.DateListener;

class FirstPickerListener implements DateListener {
	final TimeLineInspector owner;

	FirstPickerListener(TimeLineInspector owner) {
		this.owner = owner;
	}

	public void onDateChanged(Calendar newDate) {
		owner.getModel().setSelectedCalendar(newDate);
	}
}
