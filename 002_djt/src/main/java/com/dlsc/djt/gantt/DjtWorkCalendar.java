package com.dlsc.djt.gantt;

import java.util.Calendar;

/**
 * Source for work periods, see DjtDiagram.
 *
 */
public interface DjtWorkCalendar
{
		/**
		 * Receives the requested range both as ticks and as calendars, so a source can use either
		 * form.
		 */
		public DjtWorkPeriod[] getWorkPeriods (DjtDiagram row, long from, long to, Calendar fromCal, Calendar toCal);
}
