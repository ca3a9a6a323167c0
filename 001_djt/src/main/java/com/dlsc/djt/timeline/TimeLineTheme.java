package com.dlsc.djt.timeline;

import java.awt.Color;
import java.awt.Font;

/**
 * A TimeLineTheme provides a label and a color to refer to a certain tick.
 * 
 */

public interface TimeLineTheme
{
	public String getName ();	
	public Font getFont ();
	/**
	 * Gives the color and label to use for a single tick.
	 */
	public Color colorFor (long tick);
	public String labelFor (long tick);	
}
