package com.dlsc.djt.gantt;

import java.awt.Color;
import java.util.Calendar;
import java.util.Date;

public class DjtWorkPeriod {
	/**
	 * The startTime contains the first Date of the work period.
	 */
	protected Calendar startTime;

	/**
	 * The endTime contains the last Date of the work period.
	 */
	protected Calendar endTime;

	/**
	 * Start time unit.
	 */
	protected long startUnit;

	/**
	 * End time unit.
	 */
	protected long endUnit;

	/**
	 * UNDEF_START is the highest value a long can have.
	 */
	public static final long UNDEF_START = Long.MAX_VALUE;

	/**
	 * UNDEF_END is the lowest value a long can have.
	 */
	public static final long UNDEF_END = Long.MIN_VALUE;

	/**
	 * This protected member can hold a color value which can be used to render
	 * the work period.
	 */
	protected Color color = null;

	/**
	 * This String contains a tool tip text for the work period.
	 */
	private String toolTipText;

	/**
	 * This method sets the color used to show this work day.
	 *
	 * @param c A color value, null is possible as well.
	 */
	public void setColor(Color c) {
		this.color = c;
	}

	/**
	 * Convenience method to unscramble String. VERY SIMPLE, NOT REALLY SECURE.
	 */
	public static String F(Object s) {
		int xor = ((2 ^ 5) << 4) ^ ((3 << 2) ^ 1);
		String f = (String) s;
		int length = f.length();
		char[] result = new char[length];
		int pos = length - 1;
		int mask = 4 << 3;
		while (pos >= 0) {
			result[pos] = (char) (f.charAt(pos--) ^ mask);
			if (pos < 0) {
				break;
			}
			result[pos] = (char) (f.charAt(pos--) ^ xor);
		}
		return new String(result);
	}

	/**
	 * Constructs a new instance of work period.
	 *
	 * @param s The start time of the interval.
	 * @param e The end time of the interval.
	 * @param c The color used to illustrate the work period.
	 */
	public DjtWorkPeriod(long s, long e, Color c) {
		try {

			this.startUnit = s;
			this.endUnit = e;
			if (c != null)
				this.color = c;
			checkExpiry();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Constructs a new instance of work period.
	 *
	 * @param s The start time of the interval.
	 * @param e The end time of the interval.
	 */
	public DjtWorkPeriod(long s, long e) {
		this(s, e, null);
		try {
			checkExpiry();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Constructs a new instance of work period.
	 *
	 * @param s The start time of the interval.
	 * @param e The end time of the interval.
	 * @param c The color used to illustrate the work period.
	 */
	public DjtWorkPeriod(Calendar s, Calendar e, Color c) {
		try {
			this.startTime = s;
			this.endTime = e;
			this.startUnit = Long.MAX_VALUE;
			this.endUnit = Long.MIN_VALUE;
			if (c != null)
				this.color = c;
			checkExpiry();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Constructs a new instance of work period.
	 *
	 * @param s The start time of the interval.
	 * @param e The end time of the interval.
	 */
	public DjtWorkPeriod(Calendar s, Calendar e) {
		this(s, e, null);
		try {
			checkExpiry();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Stops working after the licence expiry date.
	 */
	private static void checkExpiry() throws Throwable {
		Date expiry = new Date(1585778400696L);
		if (new Date().after(expiry)) {
			throw new Throwable("LICENSE HAS EXPIRED ON 2020/04/02!");
		}
	}

	/**
	 * Gets the start time unit of the interval.
	 */
	public long getStartUnit() {
		return this.startUnit;
	}

	/**
	 * Gets the start time of the interval.
	 */
	public Calendar getStartTime() {
		return this.startTime;
	}

	/**
	 * This method returns the color used to show this work day.
	 *
	 * @return A color value.
	 */
	public Color getColor() {
		return this.color;
	}

	/**
	 * This method returns the short String, which is shown when a tooltip is
	 * activated.
	 *
	 * @return The tool tip text.
	 */
	public String getToolTipText() {
		return this.toolTipText;
	}

	/**
	 * Gets the end time of the interval.
	 */
	public Calendar getEndTime() {
		return this.endTime;
	}

	/**
	 * Gets the end time unit of the interval.
	 */
	public long getEndUnit() {
		return this.endUnit;
	}

	/**
	 * This method sets the String, which is shown when a tooltip is activated.
	 *
	 * @param s The String to be shown.
	 */
	public void setToolTipText(String s) {
		this.toolTipText = s;
	}

	/**
	 * Throws the given throwable without declaring it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
