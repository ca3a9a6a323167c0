package com.dlsc.djt.entry;

import com.dlsc.djt.DjtResources;
import com.dlsc.djt.timeline.CompositeTimeSpan;
import com.dlsc.djt.timeline.DiagramEntry;

import java.awt.Color;
import java.awt.Graphics;

/**
 * DjtHexagonEntry provides an hexagon within a diagram interval.
 */
public class HexagonEntry extends CompositeTimeSpan {
	/**
	 * Reused on every paint; the shadow and the shape overwrite the same arrays.
	 */
	private int[] xPoints = new int[6];
	private int[] yPoints = new int[6];
	private boolean highlighted4 = false;
        /** Offset in pixels at which the shadow is painted */
	public static int shadowOffset = 3;

/**
 * DjtHexagonEntry constructor
 *
 * @param name Name of the interval
 * @param entries Array of DjtTimeSpans (internal entries)
 */
public HexagonEntry(String name, DiagramEntry[] entries, boolean expandable) {
	super(name, entries, expandable);
	setForeground(null);	// Take color from color palette
	setBackground(Color.black);
}

/**
 * DjtHexagonEntry constructor
 *
 * @param name Name of the interval
 * @param entries Array of DjtTimeSpans (internal entries)
 */
public HexagonEntry(String name, DiagramEntry[] entries) {
	this(name, entries, false);
}

/**
 * DjtHexagonEntry constructor
 *
 * @param name Name of the interval
 */
public HexagonEntry(String name) {
	// No internal entries; they can be added later.
	this(name, null, false);
}

/**
 * DjtHexagonEntry constructor; name is null
 *
 * @param entries Array of DjtTimeSpans (internal entries)
 */
public HexagonEntry(DiagramEntry[] entries) {
	this(null, entries, false);
}

/**
 * DjtHexagonEntry constructor; name is null
 *
 * @param entries Array of DjtTimeSpans (internal entries)
 */
public HexagonEntry(DiagramEntry[] entries, boolean expandable) {
	this(null, entries, expandable);
}

/**
 * DjtHexagonEntry constructor; name is null; DjtTimeSpans (internal entries) can be added
 * manually from this point
 */
public HexagonEntry() {
	this(null, null, false);	// Mark non-expandable
}

/**
 * Whether or not a shadow is painted behind the shape.
 *
 * @param flag Whether to paint a shadow
 */
public void setHighlighted(boolean flag) {
	this.highlighted4 = flag;
}

/**
 * Invoked when this interval is painted.
 *
 * @param g Graphics context to paint into
 * @param x Left edge to start painting at
 * @param y Top edge to start painting at
 * @param w Width in pixels
 * @param h Height in pixels
 */
@Override
protected void paintBackground(Graphics g, int x, int y, int w, int h) {
	paintHexagon(g, x, y, w, h, false);
}

/**
 * Invoked when this interval is to be highlighted.
 *
 * @param g Graphics context to paint into
 * @param x Left edge to start painting at
 * @param y Top edge to start painting at
 * @param w Width in pixels
 * @param h Height in pixels
 */
@Override
protected void paintHighlight(Graphics g, int x, int y, int w, int h) {
	paintHexagon(g, x, y, w, h, true);
}

/**
 * Paint the hexagonal shape.
 *
 * @param g Graphics context to paint into
 * @param x Left edge to start painting at
 * @param y Top edge to start painting at
 * @param w Width in pixels
 * @param h Height in pixels
 * @param highlight Whether to highlight the shape
 */
protected void paintHexagon(Graphics g, int x, int y, int w, int h, boolean highlight) {
	int yCenter = y + h / 2;
	// Same thickness rule as the draggable bar: at most 9, and 2 less than the row height in short
	// rows.
	int hD2 = Math.min(9, h-2);

	int hPixel = 4;	// Height of diamond part in pixels
	int startPx = timeScale.getStartX(getStart());
	int endPx = timeScale.getEndX(getEnd());
	// Half the thickness of the flat band: hD2 9 gives 3.
	int yOffset = hD2 / 2 - 1;

	// Paint shadow
	if (highlighted4) {
		g.setColor(diagram.getPanel().getBackground().darker());
		int xStart = startPx + shadowOffset;
		int xEnd = endPx + shadowOffset;
		int yTop = yCenter + shadowOffset;
		// The shadow is the same outline shifted shadowOffset right and down.
		int yBottom = yTop + yOffset;

		xPoints[0] = xStart;
		yPoints[0] = yTop - yOffset;
		xPoints[1] = xEnd;
		yPoints[1] = yPoints[0];

		xPoints[2] = xEnd;
		yPoints[2] = yBottom + hPixel;
		xPoints[3] = xEnd - hPixel;
		yPoints[3] = yBottom;
		xPoints[4] = xStart + hPixel;
		yPoints[4] = yPoints[3];
		xPoints[5] = xStart;
		yPoints[5] = yPoints[2];

		g.fillPolygon(xPoints, yPoints, 6);
	}

	// Paint the hexagon
	xPoints[0] = startPx;
	// Points run from top-left to top-right, down to a tip below the right end, in to a notch,
	// across to a notch near the left, and down to a tip below the left end. The two tips hang
	// hPixel below the band. With hD2 9, the band spans yCenter-3 to yCenter+3 and the tips reach
	// yCenter+7.
	yPoints[0] = yCenter - yOffset;
	xPoints[1] = endPx;
	yPoints[1] = yPoints[0];

	xPoints[2] = endPx;
	yPoints[2] = yCenter + yOffset + hPixel;
	xPoints[3] = endPx - hPixel;
	yPoints[3] = yCenter + yOffset;
	xPoints[4] = startPx + hPixel;
	yPoints[4] = yPoints[3];
	xPoints[5] = startPx;
	yPoints[5] = yPoints[2];

	if (highlight) {
		g.setColor(DjtResources.getHighlightColor());
		g.fillPolygon(xPoints, yPoints, 6);

		// The highlight outline is a darker shade so the edge stays visible against the highlight
		// fill.
		g.setColor(DjtResources.getHighlightColor().darker());
		g.drawPolygon(xPoints, yPoints, 6);
	}
	else {
		g.setColor(getBackground());
		g.fillPolygon(xPoints, yPoints, 6);

		// Keep using diagram color but use it from the color palette
		Color fg = this.getForeground();

		// An explicit foreground wins. Otherwise the palette is used when both the diagram and the
		// view enable it, with black as the last fallback.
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

		g.drawPolygon(xPoints, yPoints, 6);
	}

	// Compute padding
	int padding2 = (h - hD2) / 2;

	padding.top = padding2;
	padding.bottom = padding2;
}
}
