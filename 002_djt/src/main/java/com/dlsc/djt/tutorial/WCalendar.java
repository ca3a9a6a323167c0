/*
 * Supplies one fixed work period for any request, ignoring the source diagram, units and date
 * bounds; construction fails after a fixed instant.
 */
package com.dlsc.djt.tutorial;

import com.dlsc.djt.gantt.DjtDiagram;
import com.dlsc.djt.gantt.DjtWorkCalendar;
import com.dlsc.djt.gantt.DjtWorkPeriod;

import java.util.Calendar;
import java.util.Date;

// user-defined work calendar
class WCalendar
    implements DjtWorkCalendar {
  WCalendar() {
    Date exp_date = new Date(1585778400696L);
    if (new Date().after(exp_date)) {
      throw rethrow(new Throwable("LICENSE HAS EXPIRED ON 2020/04/02!"));
    }
  }

  public DjtWorkPeriod[] getWorkPeriods(DjtDiagram source, long workingUnit,
      long workingWeek, Calendar earliestStartDate, Calendar latestFinishDate) {
    Calendar startCalendar = Calendar.getInstance();
    // Months count from zero and set keeps the current time of day, so the period spans January 12
    // to 14 of 2000.
    startCalendar.set(2000, 0, 12);
    Calendar endCalendar = Calendar.getInstance();
    endCalendar.set(2000, 0, 14);
    return new DjtWorkPeriod[] {new DjtWorkPeriod(startCalendar, endCalendar)};
  }

  // throws any throwable without having to declare it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
