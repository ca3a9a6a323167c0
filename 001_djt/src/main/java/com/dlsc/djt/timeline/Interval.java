/*
 * Holds a span that may carry a colour and a label, given either as long ticks or as a pair of
 * calendars. Each getter returns whichever form was set, and nothing here converts one form into
 * the other.
 */
package com.dlsc.djt.timeline;

import java.awt.Color;
import java.util.Calendar;

/**
 * A time interval, given either as ticks or as calendar dates.
 * 
 */
public class Interval
{
	protected long start, end;
	
	protected Calendar startDate, endDate;
	
	protected Color color;
		
	public static final long MAX_TIME = Long.MAX_VALUE;
	public static final long MIN_TIME = Long.MIN_VALUE;

	private String label;
	
	public Interval(long start, long end, Color color)
	{
		this.start = start;
		this.end = end;
		// A null color leaves the field null, which is also its default.
		if (color != null)
			this.color = color;
	}
	
	public Interval(long start, long end)
	{
		this(start, end, null);
	}
	
	public Interval(Calendar startDate, Calendar endDate, Color color)
	{
		this.startDate = startDate;
		this.endDate = endDate;
		// Intervals built from calendars get start MAX_TIME and end MIN_TIME, so start sits above
		// end and getStart and getEnd say nothing about the dates.
		start = MAX_TIME;
		end = MIN_TIME;
		if (color != null)
			this.color = color;
	}

	public Interval(Calendar startDate, Calendar endDate)
	{
		this(startDate, endDate, null);
	}
	
	public void setLabel (String label)
	{
		this.label = label;
	}

	public String getLabel ()
	{
		return label;
	}

	public void setColor (Color color)
	{
		this.color = color;
	}

	public Color getColor ()
	{
		return color;
	}

	public long getStart ()
	{
		return start;
	}

	public long getEnd ()
	{
		return end;
	}

	public Calendar getStartDate ()
	{
		return startDate;
	}
	
	public Calendar getEndDate ()
	{
		return endDate;
	}	
}
