package com.dlsc.djt.gantt;

import com.dlsc.djt.util.DjtSortable;

import java.awt.Color;
import java.util.Calendar;
import java.util.Date;

/**
 * This class represents an event on a point in time of a
 * <code>DjtTimeLine</code> object. Objects of this class are added directly
 * to its time line.
 * 
 * @see DjtTimeLine
 */
public class DjtTimeLineEvent implements DjtSortable {
    /** The name of the event */
    protected String name;

    /** The color of the event. */
    protected Color color;

    /** Determines the name should be displayed or not. */
    protected boolean showName;

    /** Tells us that each start/end unit is not available by now. */
    protected static final long UNSET = Long.MAX_VALUE;

    /** The time line this event is assigned to. */
    protected DjtTimeLine timeLine;

    /** The time point unit of this event. */
    private long timeUnit;

    /**
     * The time point of this event. This field and timeUnit are rather redundant:
     * whichever is missing is calculated from the other once a time line is set.
     */
    private Calendar timePoint;

    /** The default background color of an event. */
    public static Color defaultColor = Color.blue;

    /**
     * Constructs a DjtTimeLineEvent which is placed at a specified time point.
     * The new event needs to be added to a time line afterwards, because while
     * adding, the time will be calculated and the application can use it.
     */
    public DjtTimeLineEvent(String name, Calendar point, Color color,
        boolean showName) {
        // An UNSET unit marks the calendar as the source. It is converted when a time line is
        // assigned.
        this(name, UNSET, color, showName);
        timePoint = point;
        Date expiry = new Date(1585778400696L);
        if (new Date().after(expiry))
            throw rethrow(new Throwable("LICENSE HAS EXPIRED ON 2020/04/02!"));
    }

    /**
     * Constructs a DjtTimeLineEvent which is placed at a specified time point
     * and is colored with the specified color.
     */
    public DjtTimeLineEvent(String name, long point, Color color,
        boolean showName) {
        // All constructors end up here. Exactly one of timeUnit and timePoint is given; the other
        // is derived later.
        this.name = name;
        timeUnit = point;
        this.color = color;
        this.showName = showName;
        Date expiry = new Date(1585778400696L);
        if (new Date().after(expiry))
            throw rethrow(new Throwable("LICENSE HAS EXPIRED ON 2020/04/02!"));
    }

    /**
     * Constructs a DjtTimeLineEvent which is placed at the specified time point
     * and is colored with the specified color. The new event needs to be added
     * to a time line afterwards, because while adding, the time will be
     * calculated and the application can use it.
     */
    public DjtTimeLineEvent(String name, long point, Color color) {
        this(name, point, color, true);
        Date expiry = new Date(1585778400696L);
        if (new Date().after(expiry))
            throw rethrow(new Throwable("LICENSE HAS EXPIRED ON 2020/04/02!"));
    }

    /** Returns the name of this event. */
    public String getName() {
        return name;
    }

    /**
     * Returns the time point of this event. For better performance use
     * getTimeUnit().
     */
    public Calendar getTimePoint() {
        // Converted once from timeUnit and cached. It stays null until a time line is set.
        if (timeLine != null && timePoint == null)
            timePoint = timeLine.getTime(timeUnit);
        return timePoint;
    }

    /**
     * Constructs a DjtTimeLineEvent which is placed at a specified time point.
     * The new event needs to be added to a time line afterwards, because while
     * adding, the time will be calculated and the application can use it.
     */
    public DjtTimeLineEvent(long point) {
        this(null, point, defaultColor, false);
        Date expiry = new Date(1585778400696L);
        if (new Date().after(expiry))
            throw rethrow(new Throwable("LICENSE HAS EXPIRED ON 2020/04/02!"));
    }

    /**
     * Constructs a DjtTimeLineEvent which is placed at a specified time point
     * and is colored with the default color.
     */
    public DjtTimeLineEvent(String name, long point) {
        this(name, point, defaultColor, true);
        Date expiry = new Date(1585778400696L);
        if (new Date().after(expiry))
            throw rethrow(new Throwable("LICENSE HAS EXPIRED ON 2020/04/02!"));
    }

    /** Returns true, if the name should be painted, otherwise false. */
    public boolean isShowingName() {
        return showName;
    }

    /**
     * Assigns this event to the passed time line and widens the time line's
     * range to include this event if necessary.
     */
    protected void setTimeLine(DjtTimeLine line) {
        // Stored first so the lazy getters can convert afterwards. A null line only clears the
        // assignment and leaves ranges untouched.
        timeLine = line;
        if (line != null) {
            // Converts the calendar once so the range check below has a unit to compare.
            if (timeUnit == UNSET && timePoint != null)
                timeUnit = line.getTimeUnit(timePoint);
            // Calculate the earliest and the latest time unit value
            long earliest = line.getEarliestTimeUnit();
            long latest = line.getLatestTimeUnit();
            // Guards against UNSET, which is Long.MAX_VALUE and would otherwise push the latest
            // time to MAX_VALUE.
            if (timeUnit != UNSET) {
                // Widens the range only. Example: range 10..50 and an event at 60 make the latest
                // 60; an event at 30 changes nothing.
                if (timeUnit < earliest)
                    line.setEarliestTime(timeUnit);
                if (timeUnit > latest)
                    line.setLatestTime(timeUnit);
            }
        }
    }

    /**
     * Constructs a DjtTimeLineEvent which is placed at the specified time
     * point. The new event needs to be added to a time line afterwards, because
     * while adding, the time will be calculated and the application can use it.
     */
    public DjtTimeLineEvent(String name, Calendar point) {
        this(name, point, defaultColor, true);
        Date expiry = new Date(1585778400696L);
        if (new Date().after(expiry))
            throw rethrow(new Throwable("LICENSE HAS EXPIRED ON 2020/04/02!"));
    }

    /**
     * Constructs a DjtTimeLineEvent which is placed at a specified time point
     * and is colored with the default color. The new event needs to be added to
     * a time line afterwards, because while adding, the time will be calculated
     * and the application can use it.
     */
    public DjtTimeLineEvent(Calendar point) {
        this(null, point, defaultColor, false);
        Date expiry = new Date(1585778400696L);
        if (new Date().after(expiry))
            throw rethrow(new Throwable("LICENSE HAS EXPIRED ON 2020/04/02!"));
    }

    /**
     * Constructs a DjtTimeLineEvent which is placed at a specified time point
     * and is colored with the specified background color. The new time line
     * event needs to be added to a time line afterwards, because while adding,
     * the time will be calculated and the application can use it.
     */
    public DjtTimeLineEvent(String name, Calendar point, Color color) {
        this(name, point, color, true);
        Date expiry = new Date(1585778400696L);
        if (new Date().after(expiry))
            throw rethrow(new Throwable("LICENSE HAS EXPIRED ON 2020/04/02!"));
    }

    /**
     * Returns the time unit of this event. To get the real calendar instance,
     * use getTimePoint().
     */
    public long getTimeUnit() {
        // Returns UNSET before a time line is set, then the converted and cached unit.
        if (timeLine != null && timeUnit == UNSET)
            timeUnit = timeLine.getTimeUnit(timePoint);
        return timeUnit;
    }

    /** The color of the event. */
    public Color getColor() {
        return color;
    }

    /** @see com.dlsc.djt.util.DjtSortable#compareTo(DjtSortable) */
    public int compareTo(DjtSortable obj) {
        // Orders by time unit, ascending. A null argument compares as 0. Any other argument must
        // be a DjtTimeLineEvent, or the cast throws ClassCastException.
        if (obj != null) {
            DjtTimeLineEvent entry = (DjtTimeLineEvent) obj;
            if (entry.getTimeUnit() > getTimeUnit())
                return -1;
            if (entry.getTimeUnit() == getTimeUnit())
                return 0;
            return 1;
        }
        else
            return 0;
    }

    /** Throws the passed throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked Throwable pass without a throws clause. The
        // return type allows "throw rethrow(...)".
        throw (T) thrown;
    }
}
