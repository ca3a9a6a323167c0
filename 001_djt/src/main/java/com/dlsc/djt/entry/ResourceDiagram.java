package com.dlsc.djt.entry;

import com.dlsc.djt.DjtDrawingMethods;
import com.dlsc.djt.timeline.DiagramRow;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.text.DecimalFormat;

import javax.swing.Icon;

/**
 * DjtResourceDiagram is a diagram that indicates capacity (0-100%).  The capacity can be set and is
 * represented by a line.  If the diagram contains DjtCapacityEntries and they exceed the diagram's
 * capacity (line), they are painted in a different color (DjtCapacityEntry:setOverflowColor(Color)).
 */
public class ResourceDiagram extends DiagramRow {
	/**
	 * Row height minus 10. It is set in paintIntervals and read by CapacityEntry, so it is 0
	 * before the first paint.
	 */
	private int diagramWidth;	// Width of the diagram
	private static final Font LABEL_FONT = new Font("Courier", Font.PLAIN, 10);
	private float capacity = 100;
	private static final DecimalFormat PERCENT_FORMAT = new DecimalFormat("###.##");
	private boolean showLabel = true;
	/**
	 * Updated on every paintIntervals call, before any entries are painted.
	 */
	private int labelX;	// Y position of the capacity line and its label

/**
 * DjtResourceDiagram constructor
 */
public ResourceDiagram(String group, Icon icon, Object[] data) {
	super(group, icon, data);
}

/**
 * DjtResourceDiagram constructor
 */
public ResourceDiagram(String group, Icon icon) {
	super(group, icon);
}

/**
 * DjtResourceDiagram constructor
 */
public ResourceDiagram(String group) {
	super(group);
}

/**
 * DjtResourceDiagram constructor
 */
public ResourceDiagram() {
	// Nop
}

/**
 * Get the diagram's actual width; could be different from width because we leave a little space at the bottom.
 *
 * @return Actual width of the diagram (the height of DjtEntries if they were the size of the diagram)
 */
public int getDiagramWidth() {
	return diagramWidth;
}

/**
 * Set the capacity (in percent) of this ResourceDiagram...the horizontal guideline will be this
 * high.
 *
 * @param newCapacity New capacity; 0-100 inclusive
 */
public void setCapacity2(float newCapacity) {
	// Out-of-range values throw and leave the capacity unchanged. NaN fails both comparisons, so
	// it throws too.
	if (newCapacity >= 0 && newCapacity <= 100) {
		this.capacity = newCapacity;
		repaint();
		return;
	}
	throw new IllegalArgumentException("DjtResourceDiagram:setCapacity():value must be between 0 and 100 but is " +
					   newCapacity);
}

/**
 * Return the capacity (in percent) of this ResourceDiagram...the horizontal guideline will be this
 * high.
 *
 * @return The capacity
 */
public float getCapacity() {
	return capacity;
}

/**
 * Set whether the capacity line should be labeled with a percent value
 */
public void setShowLabel(boolean showLabel) {
	this.showLabel = showLabel;
}

/**
 * Return whether the capacity line will be labeled with a percent value
 */
public boolean isShowLabel() {
	return showLabel;
}

/**
 * Return the y-offset where the capacity line and its label are painted
 */
public int getLabelX() {
	return labelX;
}

/**
 * Paint the DjtTimeSpans and the capacity line
 *
 * @param g Graphics context to paint into
 * @param x Left edge to start painting at
 * @param y Top edge to start painting at
 * @param width Width in pixels
 * @param height Height in pixels
 * @param startTime Chart's start time
 * @param endTime Chart's end time
 */
@Override
public void paintIntervals(Graphics g, int x, int y, int width, int height, long startTime, long endTime) {
	// Both values must be set before super paints the entries, because CapacityEntry reads them
	// during that call. With height 110 and capacity 80, the width is 100 and the line sits 80
	// pixels above the row bottom.
	diagramWidth = height - 10;
	labelX = y + height - (int)((diagramWidth / 100d) * capacity);

	super.paintIntervals(g, x, y, width, height, startTime, endTime);

	if (showLabel) {
		// Paint the capacity line
		if (usesColorPalette() && getPanel().isColorPaletteEnabled()) {
			Color fg = getPalette().getForeground();

			if (fg != null) {
				g.setColor(fg);
			}
                        else {
				g.setColor(getForeground());
			}
		}
                else {
			g.setColor(getForeground());
		}

		// Drawn after the entries so the line stays on top of the bars.
		DjtDrawingMethods.drawDashedLine(g, 0, labelX, width, labelX, 3d, 3d);

		// Make label that represents the percentage
		g.setFont(LABEL_FONT);
		// The label sits at the left, 2 pixels above the line.
		g.drawString(PERCENT_FORMAT.format(capacity) + "%", 2, labelX - 2);
	}
}
}
