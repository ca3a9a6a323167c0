package com.dlsc.djt.timeline;

import java.util.Calendar;

/**
 * Source for intervals, see TimelineRow.
 *
 */
public interface IntervalSource
{
		/**
		 * Receives the requested range both as ticks and as calendars, so a source can use either
		 * form.
		 */
		public Interval[] getIntervals (TimelineRow row, long from, long to, Calendar fromCal, Calendar toCal);
}
