/*
 * Point in time on a TimeLine, given either as a tick or as a Calendar. The missing form is
 * computed and cached once a timeline is attached, and UNSET_TIME marks a tick not yet known.
 * Attaching a timeline also widens it: an earlier tick moves the selected tick back and a later
 * tick extends the view end. Entries are ordered by tick through compareWith.
 */
package com.dlsc.djt.timeline;

import java.awt.Color;
import java.util.Calendar;

import com.dlsc.djt.util.Ordered;

public class TimeLineEntry implements Ordered {
	protected Color color;
	protected String title;
	protected boolean visible;
	protected TimeLine timeLine;
	private Calendar date;
	private long time;

	/**
	 * The default color of new entries.
	 */
	public static Color defaultColor = Color.blue;

	public TimeLineEntry(String title, long time, Color c, boolean visible) {
		this.title = title;
		this.time = time;
		this.color = c;
		this.visible = visible;
	}

	public TimeLineEntry(String title, Calendar date, Color c, boolean visible) {
		// Calendar-based entries start with UNSET_TIME; the tick is derived in setTimeLine or
		// getTime.
		this(title, UNSET_TIME, c, visible);
		this.date = date;
	}

	public TimeLineEntry(String title, long time, Color c) {
		this(title, time, c, true);
	}

	public TimeLineEntry(String title, Calendar date, Color c) {
		this(title, date, c, true);
	}

	public TimeLineEntry(String title, long time) {
		this(title, time, defaultColor, true);
	}

	public TimeLineEntry(String title, Calendar date) {
		this(title, date, defaultColor, true);
	}

	/**
	 * Entries built without a title default to invisible.
	 */
	public TimeLineEntry(long time) {
		this(null, time, defaultColor, false);
	}

	public TimeLineEntry(Calendar date) {
		this(null, date, defaultColor, false);
	}

	/**
	 * Converts a Calendar to a tick first, then widens the timeline. With selected tick 100 and
	 * view end 500, an entry at 50 sets the selected tick to 50, and one at 600 sets the view end
	 * to 600. A tick between 100 and 500 changes neither.
	 */
	protected void setTimeLine(TimeLine tl) {
		timeLine = tl;
		if (timeLine != null) {
			if ((time == UNSET_TIME) && (date != null))
				time = timeLine.calendarToTick(date);

			long selected = timeLine.getSelectedTick();
			long end = timeLine.getViewEndTick();

			if (time != UNSET_TIME) {
				if (time < selected)
					timeLine.setSelectedTick(time);
				if (time > end)
					timeLine.setViewEndTick(time);
			}
		}
	}

	/**
	 * Before a timeline is set, a Calendar-based entry returns UNSET_TIME.
	 */
	public long getTime() {
		if ((timeLine != null) && (time == UNSET_TIME))
			time = timeLine.calendarToTick(date);
		return time;
	}

	/**
	 * Before a timeline is set, a tick-based entry returns null here.
	 */
	public Calendar getDate() {
		if ((timeLine != null) && (date == null))
			date = timeLine.tickToLevelCalendar(time);
		return date;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Returns the color of this entry.
	 */
	public Color getColor() {
		return color;
	}

	public boolean isVisible() {
		return visible;
	}

	/**
	 * Never returns 0 for a non-null argument: equal ticks give 1. A null argument gives 0, and
	 * the cast requires a TimeLineEntry.
	 */
	public int compareWith(Ordered k1) {
		if (k1 != null)
			if (((TimeLineEntry) k1).getTime() > this.getTime())
				return (-1);
			else
				return (1);
		return (0);
	}

	protected static final long UNSET_TIME = Long.MAX_VALUE;
}
