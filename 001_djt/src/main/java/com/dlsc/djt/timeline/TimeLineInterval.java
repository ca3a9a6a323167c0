/*
 * Extends TimeLineEntry with an end, where both start and end are given either as ticks or as
 * Calendars. Like the base class, the missing form is resolved and cached lazily once a timeline
 * is attached. getTime and getDate return the start, so compareWith orders intervals by start.
 */
package com.dlsc.djt.timeline;

import java.awt.Color;
import java.util.Calendar;

public class TimeLineInterval extends TimeLineEntry {
	private Calendar startDate, endDate;
	private long startTime, endTime;

	public TimeLineInterval(String title, long start, long end, Color c,
			boolean visible) {
		// The start is also passed as the base time, so attaching a timeline can move the selected
		// tick back to it. The end never extends the view, since the base class only looks at its
		// own time.
		super(title, start, c, visible);
		this.startTime = start;
		this.endTime = end;
	}

	public TimeLineInterval(String title, Calendar start, Calendar end,
			Color c, boolean visible) {
		// The base time stays UNSET_TIME and the base date stays null, so the inherited
		// setTimeLine neither converts nor widens anything for Calendar-based intervals.
		super(title, UNSET_TIME, c, visible);
		this.startTime = UNSET_TIME;
		this.endTime = UNSET_TIME;
		this.startDate = start;
		this.endDate = end;
	}

	public TimeLineInterval(String title, long start, long end, Color c) {
		this(title, start, end, c, true);
	}

	public TimeLineInterval(String title, Calendar start, Calendar end,
			Color c) {
		this(title, start, end, c, true);
	}

	public TimeLineInterval(String title, long start, long end) {
		this(title, start, end, defaultColor, true);
	}

	public TimeLineInterval(String title, Calendar start, Calendar end) {
		this(title, start, end, defaultColor, true);
	}

	public TimeLineInterval(long start, long end) {
		this(null, start, end, defaultColor, false);
	}

	public TimeLineInterval(Calendar start, Calendar end) {
		this(null, start, end, defaultColor, false);
	}

	public long getTime() {
		return getStartTime();
	}

	/**
	 * Until a timeline is set, a Calendar-based interval returns UNSET_TIME here.
	 */
	public long getStartTime() {
		if ((timeLine != null) && (startTime == UNSET_TIME))
			startTime = timeLine.calendarToTick(startDate);
		return startTime;
	}

	public long getEndTime() {
		if ((timeLine != null) && (endTime == UNSET_TIME))
			endTime = timeLine.calendarToTick(endDate);
		return endTime;
	}

	public Calendar getDate() {
		return getStartDate();
	}

	/**
	 * Derived from the start tick through the timeline's level calendar, then cached.
	 */
	public Calendar getStartDate() {
		if ((this.timeLine != null) && (this.startDate == null))
			this.startDate = timeLine.tickToLevelCalendar(startTime);
		return this.startDate;
	}

	public Calendar getEndDate() {
		if ((this.timeLine != null) && (this.endDate == null))
			this.endDate = timeLine.tickToLevelCalendar(endTime);
		return this.endDate;
	}
}
