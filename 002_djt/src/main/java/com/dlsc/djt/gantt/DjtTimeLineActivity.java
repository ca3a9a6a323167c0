package com.dlsc.djt.gantt;

import java.awt.Color;
import java.util.Calendar;
import java.util.Date;

/**
 * This is an implementation of <code>DjtTimeLineEvent</code> which spans
 * from a start to an end time.
 * 
 * @see DjtTimeLineEvent
 */
public class DjtTimeLineActivity extends DjtTimeLineEvent {
    /** The positions of the start. */
    private long startUnit;

    /** The end of the timeline activity. */
    private long endUnit;

    /** The start time of the activity. */
    private Calendar startTime;

    /** The end time of the acitvity. */
    private Calendar endTime;

    /** Returns the start time unit. */
    public long getTimeUnit() {
        // Overridden so the inherited compareTo orders activities by their start unit.
        return getTimeUnitA();
    }

    /**
     * Constructs a DjtTimeLineActivity which starts at a specified start date
     * and ends at a specified end date ond is colored with the specified color.
     * The new time line activity needs to be added to a time line afterwards,
     * because while adding, the time will be calculated and the application can
     * use it.
     */
    public DjtTimeLineActivity(String name, long start, long end, Color color,
        boolean showName) {
        // The superclass point is the start unit, so the inherited event time equals the activity
        // start.
        super(name, start, color, showName);
        startUnit = start;
        endUnit = end;
        // Same expiry check as in every other constructor; construction throws after the fixed
        // instant.
        Date expiry = new Date(1585778400696L);
        if (new Date().after(expiry))
            throw rethrow(new Throwable("LICENSE HAS EXPIRED ON 2020/04/02!"));
    }

    /**
     * Constructs a DjtTimeLineActivity which starts at a specified start date
     * and ends at a specified end date ond is colored with the specified color.
     * The new activity needs to be added to a time line afterwards, because
     * while adding, the time will be calculated and the application can use it.
     */
    public DjtTimeLineActivity(String name, Calendar start, Calendar end,
        Color color) {
        // A name is shown by default whenever one is given.
        this(name, start, end, color, true);
        Date expiry = new Date(1585778400696L);
        if (new Date().after(expiry))
            throw rethrow(new Throwable("LICENSE HAS EXPIRED ON 2020/04/02!"));
    }

    /**
     * Returns the end unit. To get the real calendar instance, use
     * getTimePointB().
     */
    public long getTimeUnitB() {
        // endUnit stays UNSET (Long.MAX_VALUE) until a time line is set. It is then converted from
        // endTime once and cached.
        if (timeLine != null && endUnit == UNSET)
            endUnit = timeLine.getTimeUnit(endTime);
        return endUnit;
    }

    /** Returns the start time of the activity. */
    public Calendar getTimePoint() {
        // Overridden so the inherited event time point is the activity start.
        return getTimePointA();
    }

    /**
     * Constructs a DjtTimeLineActivity which starts at a specified start date
     * and ends at a specified end date ond is colored with the specified color.
     */
    public DjtTimeLineActivity(String name, Calendar start, Calendar end,
        Color color, boolean showName) {
        // Both units start as UNSET and only the calendars are kept. Each unit is derived on first
        // request after a time line is assigned.
        super(name, UNSET, color, showName);
        startUnit = endUnit = UNSET;
        startTime = start;
        endTime = end;
        Date expiry = new Date(1585778400696L);
        if (new Date().after(expiry))
            throw rethrow(new Throwable("LICENSE HAS EXPIRED ON 2020/04/02!"));
    }

    /**
     * Constructs a DjtTimeLineActivity which starts at a specified start date
     * and ends at a specified end date ond is colored with the default color.
     * The new activity needs to be added to a time line afterwards, because
     * while adding, the time will be calculated and the application can use it.
     */
    public DjtTimeLineActivity(Calendar start, Calendar end) {
        this(null, start, end, defaultColor, false);
        Date expiry = new Date(1585778400696L);
        if (new Date().after(expiry))
            throw rethrow(new Throwable("LICENSE HAS EXPIRED ON 2020/04/02!"));
    }

    /**
     * Constructs a DjtTimeLineActivity without a name between the specified
     * start and end units, colored with the default color.
     */
    public DjtTimeLineActivity(long start, long end) {
        this(null, start, end, defaultColor, false);
        Date expiry = new Date(1585778400696L);
        if (new Date().after(expiry))
            throw rethrow(new Throwable("LICENSE HAS EXPIRED ON 2020/04/02!"));
    }

    /**
     * Returns the start time. For better performance use getTimeUnitA().
     */
    public Calendar getTimePointA() {
        // For activities built from units the calendar is derived once from startUnit and cached.
        // It stays null without a time line.
        if (timeLine != null && startTime == null)
            startTime = timeLine.getTime(startUnit);
        return startTime;
    }

    /**
     * Constructs a DjtTimeLineActivity with the default color. It needs to be
     * added to a time line afterwards, because while adding, the time will be
     * calculated and the application can use it.
     */
    public DjtTimeLineActivity(String name, long start, long end) {
        this(name, start, end, defaultColor, true);
        Date expiry = new Date(1585778400696L);
        if (new Date().after(expiry))
            throw rethrow(new Throwable("LICENSE HAS EXPIRED ON 2020/04/02!"));
    }

    /**
     * Returns the start unit. To get the real calendar instance, use
     * getTimePointA().
     */
    public long getTimeUnitA() {
        // Same lazy conversion as getTimeUnitB, from startTime to startUnit.
        if (timeLine != null && startUnit == UNSET)
            startUnit = timeLine.getTimeUnit(startTime);
        return startUnit;
    }

    /**
     * Returns the end time. For better performance use getTimeUnitB().
     */
    public Calendar getTimePointB() {
        // Same lazy conversion as getTimePointA, from endUnit to endTime.
        if (timeLine != null && endTime == null)
            endTime = timeLine.getTime(endUnit);
        return endTime;
    }

    /**
     * Constructs a DjtTimeLineActivity which starts at a specified start date
     * and ends at a specified end date ond is colored with the specified color.
     * The new activity needs to be added to a time line afterwards, because
     * while adding, the time will be calculated and the application can use it.
     */
    public DjtTimeLineActivity(String name, long start, long end, Color color) {
        this(name, start, end, color, true);
        Date expiry = new Date(1585778400696L);
        if (new Date().after(expiry))
            throw rethrow(new Throwable("LICENSE HAS EXPIRED ON 2020/04/02!"));
    }

    /**
     * Constructs a DjtTimeLineActivity which starts and ends at a specified
     * start date and a specified end date.
     */
    public DjtTimeLineActivity(String name, Calendar start, Calendar end) {
        this(name, start, end, defaultColor, true);
        Date expiry = new Date(1585778400696L);
        if (new Date().after(expiry))
            throw rethrow(new Throwable("LICENSE HAS EXPIRED ON 2020/04/02!"));
    }

    /** Throws the passed throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked Throwable escape; see the same helper in
        // DjtTimeLineEvent.
        throw (T) thrown;
    }
}
