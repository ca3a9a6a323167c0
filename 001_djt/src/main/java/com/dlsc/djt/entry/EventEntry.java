package com.dlsc.djt.entry;

import com.dlsc.djt.DjtResources;
import com.dlsc.djt.timeline.DiagramEntry;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.Calendar;

/**
 * DjtEventEntry represents a single-point event (a diamond, circle, or box on the DjtRow)
 */
public class EventEntry extends DiagramEntry {
	/**
	 * Controls only the drop shadow. Highlight coloring comes through paintHighlight.
	 */
	private boolean highlighted3 = false;
	public static final int DIAMOND = 0;
	public static final int BOX = 1;
	public static final int CIRCLE = 2;
	private int shape = DIAMOND;
        /** Offset in pixels at which the shadow is painted */
	public static int shadowOffset = 3;
	/**
	 * Reused on every paint; the shadow and the shape overwrite the same arrays.
	 */
	private int[] xPoints = new int[4];	// Diamond corner points
	private int[] yPoints = new int[4];

/**
 * DjtEventEntry constructor
 *
 * @param name Name of the interval
 * @param time Time of the interval
 * @param ceiling Where the interval's text (if any) should go
 */
public EventEntry(String name, long time, int ceiling) {
	// Start and end are equal, so the entry is a single point in time.
	super(name, time, time, ceiling);
	setBackground(Color.red);
	setForeground(Color.black);
}

/**
 * DjtEventEntry constructor
 *
 * @param name Name of the interval
 * @param time Time of the interval
 * @param ceiling Where the interval's text (if any) should go
 */
public EventEntry(String name, Calendar time, int ceiling) {
	super(name, time, time, ceiling);
	setBackground(Color.red);
	setForeground(Color.black);
}

/**
 * DjtEventEntry constructor; name is null
 *
 * @param time Time of the interval
 * @param ceiling Where the interval's text (if any) should go
 */
public EventEntry(long time, int ceiling) {
	this(null, time, ceiling);
}

/**
 * DjtEventEntry constructor; name is null
 *
 * @param time Time of the interval
 * @param ceiling Where the interval's text (if any) should go
 */
public EventEntry(Calendar time, int ceiling) {
	this(null, time, ceiling);
}

/**
 * DjtEventEntry constructor; ceiling is 3
 *
 * @param name Name of the interval
 * @param time Time of the interval
 */
public EventEntry(String name, long time) {
	this(name, time, 3);
}

/**
 * DjtEventEntry constructor; ceiling is 3
 *
 * @param name Name of the interval
 * @param time Time of the interval
 */
public EventEntry(String name, Calendar time) {
	this(name, time, 3);
}

/**
 * DjtEventEntry constructor; name is null; ceiling is 3
 *
 * @param time Time of the interval
 */
public EventEntry(long time) {
	this(null, time, 3);
}

/**
 * DjtEventEntry constructor; name is null; ceiling is 3
 *
 * @param time Time of the interval
 */
public EventEntry(Calendar time) {
	this(null, time, 3);
}

/**
 * DjtEventEntry constructor; time is (Long.MAX_VALUE);
 * clients should set the time after this
 */
public EventEntry() {
	// Start and end both stay Long.MAX_VALUE until a real time is set.
	this(Long.MAX_VALUE);
}

//----------------------------------------------------------------------------------
// Shape
//----------------------------------------------------------------------------------

/**
 * Sets the drawn shape for this DjtEventEntry
 *
 * @param sh Shape to draw
 * @see #getShape
 */
public void setShape2(int sh) {
	// Any int other than the three constants is rejected, and the current shape is kept.
	if (sh != DIAMOND && sh != BOX && sh != CIRCLE) {
		throw new IllegalArgumentException("DjtEventEntry:setShape():unknown shape! (Use DIAMOND, BOX, CIRCLE)");
	}
	else {
		shape = sh;
	}
}

/**
 * Returns the shape used to draw this DjtEventEntry
 *
 * @return int The shape used to draw this DjtEventEntry
 * @see #setShape2
 */
public int getShape() {
	return shape;
}

/**
 * Whether or not a shadow is painted behind the shape.
 *
 * @param flag Whether to paint a shadow
 */
public void setHighlighted(boolean flag) {
	this.highlighted3 = flag;
}

//----------------------------------------------------------------------------------
// Description
//----------------------------------------------------------------------------------

/**
 * Prepend the name to the time as the entry's description
 *
 * @return Description (display text)
 */
@Override
public String formatDisplayText() {
	String name = getName();

	if (name != null) {
		// The name and the formatted start time, separated by one space.
		return (name + " " + timeScale.formatTime(getStart()));
	}
	else {
		return (timeScale.formatTime(getStart()));
	}
}

//----------------------------------------------------------------------------------
// Paint
//----------------------------------------------------------------------------------

/**
 * Invoked when this interval is painted.
 *
 * @param g Graphics context to paint into
 * @param x Left edge to start painting at
 * @param y Top edge to start painting at
 * @param width Width in pixels
 * @param height Height in pixels
 */
@Override
protected void paintBackground(Graphics g, int x, int y, int width, int height) {
	paintShape(g, x, y, width, height, false);
}

/**
 * Paint the event's shape.
 *
 * @param g Graphics context to paint into
 * @param x Left edge to start painting at
 * @param y Top edge to start painting at
 * @param width Width in pixels
 * @param height Height in pixels
 * @param highlight Whether to highlight the shape
 */
private void paintShape(Graphics g, int x, int y, int width, int height, boolean highlight) {
	int yCenter = y + height / 2;
	int xCenter = x + width / 2;

	// The half-size is capped at 5 pixels. Rows shorter than 5 pixels shrink it to the row height.
	int hD2 = Math.min(5, height);
	// Side length for the box and circle: hD2 5 gives 8.
	int sixe = hD2 * 2 - 2;

	// Turn on anti-aliasing
	Object antiAliasingOriginal = ((Graphics2D)g).getRenderingHint(RenderingHints.KEY_ANTIALIASING);
	((Graphics2D)g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

	// Anti-aliasing stays on for every branch. The previous hint is restored after the switch, so
	// other painting with this Graphics keeps its setting.
	switch (shape) {
		case (DIAMOND):
			// Paint shadow
			if (highlighted3) {
				g.setColor(diagram.getPanel().getBackground().darker());
				// The shadow is the same diamond shifted shadowOffset right and down.
				xPoints[0] = x + (width - 1) / 2 + shadowOffset;
				xPoints[1] = xPoints[0] + hD2;
				xPoints[2] = xPoints[0];
				xPoints[3] = xPoints[0] - hD2;

				yPoints[0] = (yCenter - hD2) + shadowOffset;
				yPoints[1] = yCenter + shadowOffset;
				yPoints[2] = (yCenter + hD2) + shadowOffset;
				yPoints[3] = yCenter + shadowOffset;

				g.fillPolygon(xPoints, yPoints, 4);
			}

			// Paint diamond
			xPoints[0] = x + (width - 1) / 2;
			// Points run top, right, bottom, left, each hD2 away from the center.
			xPoints[1] = xPoints[0] + hD2;
			xPoints[2] = xPoints[0];
			xPoints[3] = xPoints[0] - hD2;

			yPoints[0] = yCenter - hD2;
			yPoints[1] = yCenter;
			yPoints[2] = yCenter + hD2;
			yPoints[3] = yCenter;

			// When highlighted, the fill and the outline both use the highlight color.
			if (highlight) {
				g.setColor(DjtResources.getHighlightColor());
				g.fillPolygon(xPoints, yPoints, 4);
				g.drawPolygon(xPoints, yPoints, 4);
			}
			else {
				g.setColor(getBackground());
				g.fillPolygon(xPoints, yPoints, 4);
				g.setColor(getForeground());
				g.drawPolygon(xPoints, yPoints, 4);
			}

			break;
		case (BOX):
			// Top-left corner that centers the square: hD2 5 starts 4 pixels left of and above the
			// center and spans 8.
			int xStart = xCenter - hD2 + 1;
			int yStart = yCenter - hD2 + 1;

			if (highlighted3) {
				g.setColor(diagram.getPanel().getBackground().darker());
				g.fillRect(xStart + shadowOffset, yStart + shadowOffset, sixe, sixe);
			}

			if (highlight) {
				g.setColor(DjtResources.getHighlightColor());
				g.fillRect(xStart, yStart, sixe, sixe);
				g.drawRect(xStart, yStart, sixe, sixe);
			}
			else {
				g.setColor(getBackground());
				g.fillRect(xStart, yStart, sixe, sixe);
				g.setColor(getForeground());
				g.drawRect(xStart, yStart, sixe, sixe);
			}
			break;
		case (CIRCLE):
			int xStart1 = xCenter - hD2 + 1;
			int yStart1 = yCenter - hD2 + 1;

			if (highlighted3) {
				g.setColor(diagram.getPanel().getBackground().darker());
				g.fillOval(xStart1 + shadowOffset, yStart1 + shadowOffset, sixe, sixe);
			}

			if (highlight) {
				g.setColor(DjtResources.getHighlightColor());
				g.fillOval(xStart1, yStart1, sixe, sixe);
				g.drawOval(xStart1, yStart1, sixe, sixe);
			}
			else {
				g.setColor(getBackground());
				g.fillOval(xStart1, yStart1, sixe, sixe);
				g.setColor(getForeground());
				g.drawOval(xStart1, yStart1, sixe, sixe);
			}
			break;
	}

	// Restore the original anti-aliasing hint
	((Graphics2D)g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, antiAliasingOriginal);

	// Compute padding
	int padding2 = (height / 2) - hD2;

	// Top and bottom leave a band of hD2 on each side of the center. Left and right are negative
	// by hD2, which matches how far the shape reaches past the time point.
	padding.top = padding2;
	padding.bottom = padding2;
	padding.left = -hD2;
	padding.right = -hD2;
}

/**
 * Invoked when this interval is to be highlighted.
 *
 * @param g Graphics context to paint into
 * @param x Left edge to start painting at
 * @param y Top edge to start painting at
 * @param width Width in pixels
 * @param height Height in pixels
 */
@Override
protected void paintHighlight(Graphics g, int x, int y, int width, int height) {
	paintShape(g, x, y, width, height, true);
}
}
