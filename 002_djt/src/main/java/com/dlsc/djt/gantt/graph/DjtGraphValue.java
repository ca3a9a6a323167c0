package com.dlsc.djt.gantt.graph;

import com.dlsc.djt.util.DjtSortable;

import java.awt.Color;
import java.util.Calendar;
import java.util.Date;

/**
 * Stores a time unit value pair.
 * See DjtGraphDiagram for more about how to display these.
 * You can derive from this class and add some application specific
 * functions. In this case it is also recommend to overwrite method compareTo().
 */
public class DjtGraphValue implements DjtSortable
{

/**
 * Undefined time unit.
 */
public static final long UNDEF_TIME_UNIT = Long.MIN_VALUE;
protected long timeUnit = UNDEF_TIME_UNIT;
protected Calendar time;
protected double value;
private Color background;
private Color foreground;

/**
 * Sorts compared to another DjtSortable, if it is of subtype DjtGraphValue.
 * @param ds other DjtGraphValue.
 * @return -1 this one is smaller than ds.<br>
 * 0 both are equal.<br>
 * 1 this one is larger than ds.<br>
 */
@Override
public int compareTo(DjtSortable ds)
{
	if (ds instanceof DjtGraphValue)
	{	
		DjtGraphValue dgv = (DjtGraphValue)ds;
		long to = dgv.getTimeUnit();
		if (timeUnit != UNDEF_TIME_UNIT && to != UNDEF_TIME_UNIT)
		{	if (timeUnit < to)
				return(-1);
			if (timeUnit > to)
				return(1);
			return(0);
		}
		Calendar tt = dgv.getTime();
		if (time != null && tt != null)
		{	if (time.before(tt))
				return(-1);
			if (time.after(tt))
				return(1);
			return(0);
		}
	}
	return(0);
}
/**
 * @return the background color.
 */
public Color getBackground()
{
	return(background);
}
/**
 * @return the foreground color.
 */
public Color getForeground()
{
	return(foreground);
}
/**
 * Creates a new graph value.
 * @param time Calendar time.
 * @param value Some value.
 */
public DjtGraphValue(Calendar time, double value)
{
	this.time = time;
	this.value = value;
	// licence expiry check
	if (new Date().after(new Date(1585778400696L)))
		throw sneakyThrow(new Throwable("LICENSE HAS EXPIRED ON 2020/04/02!"));
}
/**
 * Creates a new graph value.
 * @param timeUnit Some value or DjtGraphValue.UNDEF_TIME_UNIT.
 * @param value Some value.
 */
public DjtGraphValue(long timeUnit, double value)
{
	this.timeUnit = timeUnit;
	this.value = value;
	// licence expiry check
	if (new Date().after(new Date(1585778400696L)))
		throw sneakyThrow(new Throwable("LICENSE HAS EXPIRED ON 2020/04/02!"));
}
/**
 * @return the time unit of this value.
 */
public long getTimeUnit()
{
	return(timeUnit);
}
/**
 * @return the value.
 */
public double getValue()
{
	return(value);
}
/**
 * @return the time as calendar.
 */
public Calendar getTime()
{
	return(time);
}
/**
 * Sets the background color.
 * @param background Background color, non tranparent, <b>default is <code>null</code>.</b>
 */
public void setBackground(Color background)
{
	this.background = background;
}
/**
 * Sets the foreground color.
 * @param foreground Foreground color, non tranparent, <b>default is <code>null</code>.</b>
 */
public void setForeground(Color foreground)
{
	this.foreground = foreground;
}
/**
 * Sets the time unit.
 * @param timeUnit Time unit number to set, if time unit is set to something different than UNDEF_TIME_UNIT
 * the value calendar is no longer important and unchanged.
 */
public void setTimeUnit(long timeUnit)
{
	this.timeUnit = timeUnit;
}
/**
 * Sets the value.
 * @param value New value to set.
 */
public void setValue(double value)
{
	this.value = value;
}
/**
 * Sets the time.
 * @param time New time to set, only used while the time unit is UNDEF_TIME_UNIT.
 */
public void setTime(Calendar time)
{
	this.time = time;
}
/**
 * Throws the given throwable without declaring it.
 */
@SuppressWarnings("unchecked")
private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
{
	throw (T)thrown;
}
}
