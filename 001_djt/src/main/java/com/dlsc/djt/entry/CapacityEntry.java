package com.dlsc.djt.entry;

import com.dlsc.djt.timeline.DiagramEntry;

import java.awt.Color;
import java.awt.Graphics;
import java.text.DecimalFormat;
import java.util.Calendar;

/**
 * DjtCapacityEntry occupies the full height of a row and provides a value between 0 and 100  It is meant
 * for vertical bar-charts indicating capacity.
 */
public class CapacityEntry extends DiagramEntry {
	/**
	 * Percentage, normally 0..100. It is not clamped here, so values above the ResourceDiagram
	 * capacity produce overflow painting.
	 */
	protected float value;
	private boolean hasDetails = false;		// Whether or not the details array exists
	/**
	 * This has effect only after setDetails2 has been called, because setHighlighted ignores the
	 * flag until then.
	 */
	private boolean highlighted2 = false;	// Whether or not the details are being displayed
	private float[] details;
	private Color[] detailColors;
	private boolean hasMisc = false;		// Whether the misc array exists
	private boolean marked = false;			// Whether or not the misc is marked
	private float[] misc;
	private Color[] miscColors;
	/**
	 * Up to two decimals and no trailing zeros: 12.5 prints as 12.5, and 33.333 prints as 33.33.
	 */
	private static final DecimalFormat PERCENT_FORMAT = new DecimalFormat("###.##");
	private Color overflowColor = Color.red;

/**
 * DjtCapacityEntry constructor
 *
 * @param name Name of the interval
 * @param start Start of the interval
 * @param end End of the interval
 * @param ceiling Where the interval's text (if any) should go
 * @param data Value between 0 and 100
 */
public CapacityEntry(String name, long start, long end, int ceiling, float data) {
	super(name, start, end, ceiling);
	this.value = data;
	setBackground(new Color(150, 190, 255));
}

/**
 * DjtCapacityEntry constructor
 *
 * @param name Name of the interval
 * @param start Start of the interval
 * @param end End of the interval
 * @param ceiling Where the interval's text (if any) should go
 * @param data Value between 0 and 100
 */
public CapacityEntry(String name, Calendar start, Calendar end, int ceiling, float data) {
	super(name, start, end, ceiling);
	this.value = data;
	setBackground(new Color(150, 190, 255));
}

/**
 * DjtCapacityEntry constructor; name is null
 *
 * @param start Start of the interval
 * @param end End of the interval
 * @param ceiling Where the interval's text (if any) should go
 * @param data Value between 0 and 100
 */
public CapacityEntry(long start, long end, int ceiling, float data) {
	this(null, start, end, ceiling, data);
}

/**
 * DjtCapacityEntry constructor; name is null
 *
 * @param start Start of the interval
 * @param end End of the interval
 * @param ceiling Where the interval's text (if any) should go
 * @param data Value between 0 and 100
 */
public CapacityEntry(Calendar start, Calendar end, int ceiling, float data) {
	this(null, start, end, ceiling, data);
}

/**
 * DjtCapacityEntry constructor; ceiling is 3
 *
 * @param name Name of the interval
 * @param start Start of the interval
 * @param end End of the interval
 * @param data Value between 0 and 100
 */
public CapacityEntry(String name, long start, long end, float data) {
	this(name, start, end, 3, data);
}

/**
 * DjtCapacityEntry constructor; ceiling is 3
 *
 * @param name Name of the interval
 * @param start Start of the interval
 * @param end End of the interval
 * @param data Value between 0 and 100
 */
public CapacityEntry(String name, Calendar start, Calendar end, float data) {
	this(name, start, end, 3, data);
}

/**
 * DjtCapacityEntry constructor; name is null; ceiling is 3
 *
 * @param start Start of the interval
 * @param end End of the interval
 * @param data Value between 0 and 100
 */
public CapacityEntry(long start, long end, float data) {
	this(start, end, 3, data);
}

/**
 * DjtCapacityEntry constructor; name is null
 *
 * @param start Start of the interval
 * @param end End of the interval
 * @param data Value between 0 and 100
 */
public CapacityEntry(Calendar start, Calendar end, float data) {
	this(null, start, end, data);
}

/**
 * Get the tooltip text
 *
 * @return Percentage formatted to two decimal places
 */
@Override
public String getToolTipText() {
	return PERCENT_FORMAT.format(value) + "%";
}

/**
 * Adjust the value of this DjtCapacityEntry
 *
 * @param newValue New percentage
 */
public void setValue(float newValue) {
	this.value = newValue;
}

/**
 * Returns the current value of this DjtCapacityEntry
 *
 * @return Percentage
 */
public float getValue() {
	return value;
}

//-----------------------------------------------------------------------------
// Details
//-----------------------------------------------------------------------------

/**
 * Set the details for this entry.  These details are small internal entries that can be
 * highlighted.  Each must be between 0 and 100.  The colors cannot be null and must
 * correspond one-to-one with the details.
 *
 * @param newDetails Array of percentages between 0 and 100
 * @param dColors Array of colors that correspond to the percentages
 */
public void setDetails2(float[] newDetails, Color[] dColors) {
	// Null checks come first so the message names the missing array. A length mismatch is reported
	// only when both arrays are present.
	if (newDetails == null || dColors == null || newDetails.length != dColors.length) {
		if (newDetails == null) {
			throw new IllegalArgumentException("DjtCapacityEntry:setDetails():details==null!");
		}
		else if (dColors == null) {
			throw new IllegalArgumentException("DjtCapacityEntry:setDetails():dColors==null!");
		}

		throw new IllegalArgumentException("DjtCapacityEntry:setDetails():details.length!=dColors.length");
	}

	// Both arrays are kept by reference, so changes the caller makes later show up in the next
	// paint.
	this.details = newDetails;
	this.detailColors = dColors;
	hasDetails = true;
}

/**
 * Get the details
 *
 * @return Array of detail percentages
 */
public float[] getDetails() {
	return details;
}

/**
 * Get the hasDetail flag
 *
 * @return Whether the bar has any details
 */
public boolean hasDetailsFlag() {
	return hasDetails;
}

/**
 * Whether or not the bar will display its detail entries.
 *
 * @param flag Whether to display details instead of the bar itself
 */
public void setHighlighted(boolean flag) {
	// Does nothing without details or when the flag is unchanged, which avoids a repaint per call.
	if (hasDetails && highlighted2 != flag) {
		this.highlighted2 = flag;
		repaint();
	}
}

//-----------------------------------------------------------------------------
// Misc
//-----------------------------------------------------------------------------

/**
 * Set the miscellaneous markers for this entry.  These markers are small internal entries that can be
 * marked.  Each must be between 0 and 100.  The colors cannot be null and must correspond one-to-one with
 * the misc.
 *
 * @param newMisc Array of percentages between 0 and 100
 * @param mColors Array of colors that correspond to the percentages
 */
public void setMisc2(float[] newMisc, Color[] mColors) {

	// Same validation order as setDetails2: null misc, then null colors, then a length mismatch.
	if (newMisc == null || mColors == null || newMisc.length != mColors.length) {
		if (newMisc == null) {
			throw new IllegalArgumentException("DjtCapacityEntry:setMisc():misc==null!");
		}
		else if (mColors == null) {
			throw new IllegalArgumentException("DjtCapacityEntry:setMisc():mColors==null!");
		}

		throw new IllegalArgumentException("DjtCapacityEntry:setMisc():misc.length!=mColors.length");

	}
	this.misc = newMisc;
	this.miscColors = mColors;
	hasMisc = true;
}

/**
 * Get the miscellaneous markers
 *
 * @return Array of misc percentages
 */
public float[] getMisc() {
	return misc;
}

/**
 * Get the hasMisc flag
 *
 * @return Whether the bar has any miscellaneous marks
 */
public boolean hasMiscFlag() {
	return hasMisc;
}

/**
 * Whether or not the bar will display its misc entries.
 *
 * @param flag Whether to highlight the misc entries
 */
public void setMarked(boolean flag) {
	// Does nothing without misc markers or when the flag is unchanged.
	if (hasMisc && marked != flag) {
		this.marked = flag;
		repaint();
	}

}

/**
 * Set the color for this DjtCapacityEntry's overflow.  The DjtResourceDiagram must have valid
 * capacity between 0 (inclusive) and 100 for overflow to be painted.  (The overflow
 * will be drawn only in DjtResourceDiagrams.)  The color defaults to Color.red.
 *
 * @param color Color for the overflow of this DjtCapacityEntry's bar
 */
public void setOverflowColor(Color color) {
	this.overflowColor = color;
}

/**
 * Get the color used to paint this DjtCapacityEntry's overflow.
 */
public Color getOverflowColor() {
	return overflowColor;
}

/**
 * Paint the background of the colored box/bar described by this DjtCapacityEntry
 */
@Override
protected void paintBackground(Graphics g, int x, int y, int width, int height) {
	boolean isInRD = false;	// Whether or not we are in the ResourceDiagram
	// Outside a ResourceDiagram, the full entry height stands for 100 percent and the capacity is
	// 100.
	int maxHeight = height;
	int baseDiagYVal = y;
	float capacity = 100f;

	// Check to see if we are being painted in a ResourceDiagram
	if (diagram != null && diagram instanceof ResourceDiagram) {
		isInRD = true;
		// Inside a ResourceDiagram, heights scale to the diagram's drawable height, which is the
		// row height minus 10, rather than to this entry's height.
		maxHeight = ((ResourceDiagram)diagram).getDiagramWidth();
		// The y of the capacity line, used as the reference point for overflow.
		baseDiagYVal = ((ResourceDiagram)diagram).getLabelX();
		capacity = ((ResourceDiagram)diagram).getCapacity();
	}

	// Paint the active part (depending on details are being displayed or not)
	int amountOfHeight, prevDetY;

	prevDetY = 0;

	if (hasDetails && highlighted2) {
		// Details stack upward from the bottom edge, each taking its share of maxHeight. With
		// maxHeight 90 and details 20 and 30, the bands are 18 and 27 pixels tall.
		prevDetY = y + height;

		int len = details.length;
		for (int i = 0; i < len; i++) {
			amountOfHeight = (int)(maxHeight * (details[i] / 100f));
			g.setColor(detailColors[i]);
			g.fillRect(x, prevDetY - amountOfHeight, width, amountOfHeight);
			prevDetY -= amountOfHeight;
		}

		// Top padding ends where the stack ends.
		padding.top = prevDetY - y;
	}
	else {
		// Paint the bottom part representing the value
		amountOfHeight = (int)(maxHeight * (value / 100f));
		g.setColor(getBackground());
		g.fillRect(x, y + height - amountOfHeight, width, amountOfHeight);
		padding.top = height - amountOfHeight;

		if (isInRD) {
			// Draw overflow
			if (value > capacity) {
				// This is the distance from the capacity line down to the top of the bar. A
				// negative result means the bar rises above the line. The part above the line,
				// -prevDetY pixels tall, is repainted in the overflow color.
				prevDetY = y + height - amountOfHeight - baseDiagYVal;

				if (prevDetY < 0) {
					g.setColor(overflowColor);
					g.fillRect(x, baseDiagYVal + prevDetY, width, -prevDetY);
				}
			}
		}
	}

	// Paint marked entries
	if (hasMisc && marked) {
		// Each marker is a one-pixel line at its percentage, measured from the bottom. Unlike
		// details, the markers are not stacked on each other.
		prevDetY = y + height;

		int len = misc.length;
		for (int i = 0; i < len; i++) {
			amountOfHeight = (int)(maxHeight * (misc[i] / 100f));
			g.setColor(miscColors[i]);
			g.drawLine(x, prevDetY - amountOfHeight, x + width - 1, prevDetY - amountOfHeight);
		}
	}

}
}
