package com.dlsc.djt.entry;

import com.dlsc.djt.DjtResources;
import com.dlsc.djt.timeline.DiagramEntry;
import com.dlsc.djt.timeline.DiagramPanel;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Calendar;

/**
 * DjtDraggableBarEntry provides a draggable bar within a diagram interval.
 */
public class DraggableBarEntry extends DiagramEntry {
	private boolean shadow = false;
        /** Offset in pixels at which the shadow is painted */
        public static int shadowOffset = 3;
	private boolean draggable = false;
	/**
	 * Stored as a fraction from 0 to 1, not as the 0 to 100 value that setPercent takes.
	 */
	private float percent = 0f;
	private Color fillColor = Color.black;
	/**
	 * Pixel x of the drag handle. It is rewritten on every paintBar call, so mouse hit tests use
	 * the position from the last paint.
	 */
	private int handleX = 0;
	/**
	 * True from a press on the handle until release or exit. While it is set, setPercent does not
	 * fire state changes.
	 */
	private boolean dragging = false;
	/**
	 * Description saved when the press starts and put back when the drag ends, because dragging
	 * shows the live percentage in its place.
	 */
	private String savedText = null;

/**
 * DjtDraggableBarEntry constructor
 *
 * @param name Name of the interval
 * @param start Start of the interval
 * @param end End of the interval
 * @param ceiling Where the interval's text (if any) should go
 */
public DraggableBarEntry(String name, long start, long end, int ceiling) {
	super(name, start, end, ceiling);
	setForeground(null);	// Take color from color palette
	setBackground(new Color(150, 190, 255));
}

/**
 * DjtDraggableBarEntry constructor
 *
 * @param name Name of the interval
 * @param start Start of the interval
 * @param end End of the interval
 * @param ceiling Where the interval's text (if any) should go
 */
public DraggableBarEntry(String name, Calendar start, Calendar end, int ceiling) {
	super(name, start, end, ceiling);
	setForeground(null);	// Take color from color palette
	setBackground(new Color(150, 190, 255));
}

/**
 * DjtDraggableBarEntry constructor; name is null
 *
 * @param start Start of the interval
 * @param end End of the interval
 * @param ceiling Where the interval's text (if any) should go
 */
public DraggableBarEntry(long start, long end, int ceiling) {
	this(null, start, end, ceiling);
}

/**
 * DjtDraggableBarEntry constructor; name is null
 *
 * @param start Start of the interval
 * @param end End of the interval
 * @param ceiling Where the interval's text (if any) should go
 */
public DraggableBarEntry(Calendar start, Calendar end, int ceiling) {
	this(null, start, end, ceiling);
}

/**
 * DjtDraggableBarEntry constructor; ceiling is 3
 *
 * @param name Name of the interval
 * @param start Start of the interval
 * @param end End of the interval
 */
public DraggableBarEntry(String name, long start, long end) {
	this(name, start, end, 3);
}

/**
 * DjtDraggableBarEntry constructor; ceiling is 3
 *
 * @param name Name of the interval
 * @param start Start of the interval
 * @param end End of the interval
 */
public DraggableBarEntry(String name, Calendar start, Calendar end) {
	this(name, start, end, 3);
}

/**
 * DjtDraggableBarEntry constructor; name is null; ceiling is 3
 *
 * @param start Start of the interval
 * @param end End of the interval
 */
public DraggableBarEntry(long start, long end) {
	this(null, start, end, 3);
}

/**
 * DjtDraggableBarEntry constructor; name is null; ceiling is 3
 *
 * @param start Start of the interval
 * @param end End of the interval
 */
public DraggableBarEntry(Calendar start, Calendar end) {
	this(null, start, end, 3);
}

/**
 * DjtDraggableBarEntry constructor; start is (Long.MAX_VALUE) and end is (Long.MIN_VALUE);
 * clients should set the time after that
 */
public DraggableBarEntry() {
	// A start of MAX and an end of MIN give an inverted interval until real times are set.
	this(Long.MAX_VALUE, Long.MIN_VALUE);
}

/**
 * Mark/unmark the bar to have a shadow
 *
 * @param enableFlag Whether to add a shadow
 */
public void setShadow(boolean enableFlag) {
	this.shadow = enableFlag;
}

/**
 * Return whether the bar has a shadow
 *
 * @return Whether this bar has a shadow
 */
public boolean isShadow() {
	return shadow;
}

/**
 * Defines whether the entry can be dragged.  A "front-to-back" percentage could be filled in and
 * changed using the mouse.
 *
 * @param enableFlag Whether the bar should be draggable
 */
public void setDraggable(boolean enableFlag) {
	this.draggable = enableFlag;
}

/**
 * Returns whether the entry can be dragged.
 *
 * @return Whether the interval is draggable
 */
public boolean isDraggable2() {
	return draggable;
}

/**
 * Set the percentage that the bar should be filled in relative to the interval.  The value should be from
 * 0 to 100 (inclusive).  Default: 0
 *
 * @param value Percentage of the interval to be filled in
 */
public void setPercent(float value) {
	// Clamps to 0..100 and then divides by 100: 150 becomes 1.0, -5 becomes 0, and 42 becomes
	// 0.42.
	this.percent = Math.max(0, Math.min(100, value)) / 100f;

	// Every mouse move during a drag calls this. Listeners are told once, on release or exit,
	// rather than once per pixel.
	if (!dragging) {
		fireStateChanged();
	}
}

/**
 * Returns the filled in part as a fraction of the interval
 *
 * @return Filled in fraction (0-1)
 */
public float getPercent() {
	return percent;
}

/**
 * Set the color that the bar should be filled in relative to the interval.
 * Default: Black
 *
 * @param value Color of the interval to be filled in
 */
public void setFillColor(Color value) {
	this.fillColor = value;
}

/**
 * Returns a color that represents the color filled in
 *
 * @return Filled in color
 */
public Color getFillColor() {
	return fillColor;
}

//----------------------------------------------------------------------------------
// Draggable
//----------------------------------------------------------------------------------

@Override
public void processMouseEvent(MouseEvent e) {
	DiagramPanel view = getView();

	// Custom handling applies only in mode 0 with dragging enabled. Everything else goes to the
	// default entry handling.
	if (view != null && view.getMode() == 0 && draggable) {
		Cursor cursor = view.getCursor();

		// The hand cursor is applied when the pointer is within 2 pixels of the handle, so this
		// branch means the event happened at the handle.
		if (cursor != null && cursor.getType() == Cursor.HAND_CURSOR) {
			if (e.getID() == MouseEvent.MOUSE_PRESSED) {
				dragging = true;
				savedText = getDescription();
			}
			else if (e.getID() == MouseEvent.MOUSE_RELEASED) {
				dragging = false;
				setDescription(savedText);
				repaint();
				fireStateChanged();
			}
			else if (e.getID() == MouseEvent.MOUSE_EXITED) {
				// Leaving the entry ends any drag and restores the text, so listeners are still
				// notified when the button is released elsewhere.
				if (dragging) {
					setDescription(savedText);
					repaint();
					dragging = false;
					fireStateChanged();
				}

				view.applyCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
		}
		else {
			super.processMouseEvent(e);
		}
	}
	else {
		super.processMouseEvent(e);
	}
}

@Override
public void processMouseMotionEvent(MouseEvent e) {
	DiagramPanel view = getView();

	if (view != null && view.getMode() == 0 && draggable) {
		if (e.getID() == MouseEvent.MOUSE_MOVED) {
			// The hit zone is 5 pixels wide, from handleX-2 to handleX+2.
			if (e.getX() >= handleX - 2 && e.getX() <= handleX + 2) {
				view.applyCursor(new Cursor(Cursor.HAND_CURSOR));
			}
		    else {
				super.processMouseMotionEvent(e);
			}
		}
	    else if (dragging) {
			Rectangle bounds = getBounds();
			// Dividing by width-1 maps the last pixel to 100. With bounds.x 10 and width 101, a
			// mouse at x 60 gives 50. Positions left of the bar clamp to 0, and setPercent clamps
			// values above 100.
			int percent = (int)((Math.max(0, e.getX() - bounds.x) / (double)(bounds.width - 1)) * 100);
			setPercent(percent);
			setDescription(percent + "%");
			repaint();
		}
	    else {
			super.processMouseMotionEvent(e);
		}
	}
	else {
		super.processMouseMotionEvent(e);
	}
}

//----------------------------------------------------------------------------------
// Paint
//----------------------------------------------------------------------------------

/**
 * Paint the interval background.
 *
 * @param g Graphics context to paint into
 * @param x Left edge to start painting at
 * @param y Top edge to start painting at
 * @param width Width in pixels
 * @param height Height in pixels
 */
@Override
protected void paintBackground(Graphics g, int x, int y, int width, int height) {
	paintBar(g, x, y, width, height, false);
}

/**
 * Invoked when the interval is to be highlighted.
 *
 * @param g Graphics context to paint into
 * @param x Left edge to start painting at
 * @param y Top edge to start painting at
 * @param width Width in pixels
 * @param height Height in pixels
 */
@Override
protected void paintHighlight(Graphics g, int x, int y, int width, int height) {
	paintBar(g, x, y, width, height, true);
}

/**
 * Paint the bar.
 *
 * @param g Graphics context to paint into
 * @param x Left edge to start painting at
 * @param y Top edge to start painting at
 * @param width Width in pixels
 * @param height Height in pixels
 * @param highlight Whether the interval is highlighted
 */
protected void paintBar(Graphics g, int x, int y, int width, int height, boolean highlight) {
	long start = getStart();
        long end = getEnd();
	int startPx = timeScale.getStartX(start);
	// At least 1 pixel wide, so a zero-length or inverted interval still paints something.
	int w = Math.max(1, timeScale.getEndX(end) - startPx);
	int yCenter = y + height / 2;
	// Bar thickness is capped at 9 pixels. In rows shorter than 11 it is 2 less than the height.
	int hD2 = Math.min(9, height-2);

	// Paint shadow
	if (shadow) {
		// The shadow is the bar shape in a darker panel background, shifted shadowOffset right and
		// down.
		g.setColor(diagram.getPanel().getBackground().darker());
		g.fillRect(startPx + shadowOffset, yCenter - (hD2 / 2) + shadowOffset, w, hD2);
	}

	// Paint bar
	if (highlight) {
		g.setColor(DjtResources.getHighlightColor());
	}
	else {
		g.setColor(getBackground());
	}

	g.fillRect(startPx, yCenter - (hD2 / 2), w, hD2);

	// With no fill, the handle sits at the left edge of the bar.
	handleX = startPx;

	// Paint fill
	if (getPercent() > 0) {
		if (highlight) {
			g.setColor(DjtResources.getHighlightColor().darker());
		}
		else {
			g.setColor(fillColor);
		}

		int fillStart = timeToPixel(start);
                // The fill width scales the pixel span by the fraction: a span of 200 at 0.25
                // gives 50 pixels.
                int percentage = (int)((endTimeToPixel(end) - fillStart) * getPercent());
                g.fillRect(fillStart, yCenter - (hD2 / 2), percentage, hD2);

		if (draggable) {
			// The handle goes on the last filled pixel. This is the x a drag would need to reach
			// to produce the current percentage.
			handleX = fillStart + percentage - 1;
		}
	}

	// Paint outline rectangle
	if (highlight) {
		g.setColor(DjtResources.getHighlightColor().darker());
	}
	else {
		// Keep using diagram color but use it from the color palette
		Color fg = this.getForeground();

		if (fg != null) {
			g.setColor(fg);
		}
                else if (this.getDiagram().usesColorPalette() && getView().isColorPaletteEnabled()) {
			// Get foreground from color palette
			fg = this.getPaletteForeground();

			if (fg != null) {
				g.setColor(fg);
			}
                        else {
				g.setColor(Color.black);
			}
		}
                else {
			g.setColor(Color.black);
		}
	}

	g.drawRect(startPx, yCenter - (hD2 / 2), w - 1, hD2 - 1);

	// Compute padding
	int n = 0;
	// For odd heights the top padding is one less than the bottom: height 21 with a 9-pixel bar
	// gives top 5 and bottom 6.
	if (height % 2 == 1) {
		n = 1;
	}

	int n1 = (height - hD2) / 2;
	padding.top = n1 - n;
	padding.bottom = n1;
}
}
