package com.dlsc.djt.a.b;

import com.dlsc.djt.util.k;

import java.awt.Color;
import java.util.Calendar;

/**
 * 
 * A data point of a graph, placed on the x-axis by a value or a calendar.
 * 
 */
public class GraphPoint implements k {

	/** 
	 * Marker for an unset x-axis value.
	 */
	public final static long INTERVAL_GRAPHPOINT = Long.MIN_VALUE;

	/** the calendar on the x-axis */
	protected Calendar calendar;

	/** the value on the x-axis (used if no calendar is set) */
	protected long value = INTERVAL_GRAPHPOINT;

	/** the amount on the y-axis */
	protected double amount;

	/** primary color */
	private Color color;

	/** secondary color */
	private Color secondaryColor;

	/**
	 * 
	 * Constructor for a new GraphPoint.
	 * @param value The value on the x-axis.
	 * @param amount The amount on the y-axis.
	 * 
	 */
	public GraphPoint(long value, double amount){
		// Leaves calendar null, so this point orders only against others that also have a value
		// set.
		this.value = value;
		this.amount = amount;
	}

	/**
	 * 
	 * Constructor for a new GraphPoint.
	 * @param calendar The calendar on the x-axis.
	 * @param amount The amount on the y-axis.
	 * 
	 */
	public GraphPoint(Calendar calendar, double amount){
		// Leaves value at INTERVAL_GRAPHPOINT, so this point is ordered by its calendar.
		this.calendar = calendar;
		this.amount = amount;
	}

	/**
	 * 
	 * Sets the value on the y-axis.
	 *@param amount The amount on the y-axis.
	 * 
	 */
	public void setAmount(double amount){
		this.amount = amount;
	}

	/**
	 * 
	 * Gets the value on the y-axis.
	 *@return The amount on the y-axis.
	 * 
	 */
	public double getAmount(){
		return this.amount;
	}

	/**
	 * 
	 * Gets the value on the x-axis. (used if no calendar is set)
	 *@return The value on the x-axis.
	 * 
	 */
	public long getValue(){
		return this.value;
	}
	
	/**
	 * 
	 * Sets the value on the x-axis. (used if no calendar is set)
	 *@param value the value on the x-axis.
	 * 
	 */
	public void setValue(long value){
		this.value = value;
	}

	/**
	 * 
	 * Gets the calendar on the x-axis.
	 *@return The calendar on the x-axis.
	 * 
	 */
	public Calendar getCalendar(){
		return this.calendar;
	}

	/**
	 * 
	 * Sets the value on the x-axis.
	 *@param calendar The calendar on the x-axis.
	 * 
	 */
	public void setCalendar(Calendar calendar){
		this.calendar = calendar;
	}

	/**
	 * 
	 * Sets the primary color.
	 *@param color The color.
	 * 
	 */
	public void setColor(Color color){
		this.color = color;
	}

	/**
	 * 
	 * Sets the secondary color.
	 *@param color The secondary color.
	 * 
	 */
	public void setSecondaryColor(Color color){
		this.secondaryColor = color;
	}

	/**
	 * 
	 * Returns the primary color.
	 *@return color.
	 * 
	 */
	public Color getColor(){
		return this.color;
	}

	/**
	 * 
	 * Returns the secondary color.
	 *@return The secondary color.
	 * 
	 */
	public Color getSecondaryColor(){
		return this.secondaryColor;
	}

	/**
	 * 
	 * {@inheritDoc} 
	 * 
	 */
	@Override
	public int a(k o) {
		// If both values are set, the longs decide; otherwise the calendars decide if both are
		// non-null; anything else, including a non-GraphPoint, gives 0.
		int res = 0;
		if(o instanceof GraphPoint){
			GraphPoint p = (GraphPoint)o;
			long ov = p.getValue();
			// Long.MIN_VALUE marks an unset value, so a point built with exactly that value is
			// treated as calendar-based.
			if(this.value!=GraphPoint.INTERVAL_GRAPHPOINT && ov!=GraphPoint.INTERVAL_GRAPHPOINT){
				if(this.value<ov){
					res =-1;
				}else if(this.value>ov){
					res = 1;
				}
			}else{
				// A value-only point against a calendar-only one reaches here with a null calendar
				// and yields 0, e.g. GraphPoint(5, 1.0) vs GraphPoint(cal, 2.0).
				Calendar oc = p.getCalendar();
				if(this.calendar!=null && oc!=null){
					if(this.calendar.before(oc)){
						res =-1;
					}else if(this.calendar.after(oc)){
						res =1;
					}
				}
			}
		}
		return res;
	}

}
