package com.dlsc.djt.gantt;

import java.awt.Color;
import java.awt.Font;

/**
 *
 * The DjtTimeLineInterface provides methods to get information about special
 * characteristics of a DjtTimeLine at any particular time, such as color of
 * that day or day labels.
 *
 */

public interface DjtTimeLineInterface {
	/**
	 * Returns a String with a name.
	 */
	public String getTimeLineInterfaceName();

	/**
	 * Returns a color for the specified time Unit.
	 */
	public Color getDayColor(long timeUnit);

	/**
	 * Returns a label for the specified time Unit.
	 */
	public String getDayLabel(long timeUnit);

	/**
	 * Returns a font used for labeling the time line.
	 */
	public Font getTimeLineFont();
}
