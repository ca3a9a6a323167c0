/*
 * A diagram row for a resource that paints a dashed capacity line and a percentage label over the
 * normal diagram painting. paint derives the line position from the current capacity before
 * handing off to the superclass. It stores that position along with the reduced height, so the
 * getters report values from the latest paint. setCapacity validates the percentage and repaints;
 * the constructors only delegate to the superclass and apply the same time check as the entry
 * classes.
 */
package com.dlsc.djt.gantt.scheduling;

import com.dlsc.djt.DjtColorManager;
import com.dlsc.djt.DjtDrawingMethods;
import com.dlsc.djt.gantt.DjtDiagram;
import com.dlsc.djt.util.DjtImageLoader;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.text.DecimalFormat;
import java.util.Date;

import javax.swing.Icon;

public class DjtResourceDiagram extends DjtDiagram {

    private static final DecimalFormat capacityFormat = new DecimalFormat(DjtImageLoader.F(""));

    /**
     * setCapacity keeps this between 0 and 100; 100 places the line near the top of the row.
     */
    private float capacity = 100.f; // in percent of full capacity

    private boolean showCapacityLine = true;

    private static final Font capacityFont = new Font(DjtColorManager.F(""),
            Font.PLAIN, 10);

    /**
     * Both are recomputed on every paint and hold 0 until the first one.
     */
    private int capacityLineY;
    private int adjustedHeight;

    public DjtResourceDiagram() {
        super();
        try {
            Date date = new Date(1585778400696L);
            if (new Date().after(date)) {
                throw new Throwable(DjtImageLoader.F(""));
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public DjtResourceDiagram(String name) {
        super(name);
        try {
            Date date = new Date(1585778400696L);
            if (new Date().after(date)) {
                throw new Throwable(DjtColorManager.F(""));
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public DjtResourceDiagram(String name, Icon icon) {
        super(name, icon);
        try {
            Date date = new Date(1585778400696L);
            if (new Date().after(date)) {
                throw new Throwable(DjtImageLoader.F(""));
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public DjtResourceDiagram(String name, Icon icon, Object[] userObjects) {
        super(name, icon, userObjects);
        try {
            Date date = new Date(1585778400696L);
            if (new Date().after(date)) {
                throw new Throwable(DjtImageLoader.F(""));
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void paint(Graphics g, int x, int y, int width, int height,
            long startUnit, long endUnit) {

        // 10 pixels are kept free above the full-capacity level. For y=0 and height=110,
        // adjustedHeight is 100; capacity 100 puts the line at 10, capacity 50 at 60, and 0 at the
        // bottom edge, 110.
        adjustedHeight = height - 10;
        capacityLineY = y
                + height
                - (int) (((double) adjustedHeight / 100) * capacity);

        // The position is computed before the superclass paints, so the getters already return
        // this paint's values while super.paint runs.
        super.paint(g, x, y, width, height, startUnit, endUnit);

        if (showCapacityLine) {

            // A selected row uses the table's text selection colour when the panel shows selection
            // colours and such a colour is set; every other case falls back to the foreground.
            if (isSelected() && getDiagramPanel().getSelectionColorVisible()) {
                Color crtl = getTable().getTextSelectionColor();
                if (crtl != null) {
                    g.setColor(crtl);
                } else {
                    g.setColor(getForeground());
                }
            } else {
                g.setColor(getForeground());
            }

            // The dashes run across the full width from x=0, with 3-unit dashes and gaps; the
            // label sits 2 pixels from the left edge and 2 pixels above the line.
            DjtDrawingMethods.drawDashedLine(g, 0, capacityLineY, width, capacityLineY, 3.0, 3.0);
            g.setFont(capacityFont);
            g.drawString(capacityFormat.format(capacity) + DjtColorManager.F(""), 2,
                    capacityLineY - 2);

        }

    }

    public boolean isShowingCapacityLine() {
        return showCapacityLine;
    }

    /**
     * Specifies whether or not to show the capacity line.
     */
    public void showCapacityLine(boolean b) {
        showCapacityLine = b;
    }

    public int getCapacityLineY() {
        return capacityLineY;
    }

    /**
     * Returns the height adjusted for the capacity line.
     */
    public int getAdjustedHeight() {
        return adjustedHeight;
    }

    /**
     * Returns the capacity (in percent of full capacity).
     */
    public float getCapacity() {
        return capacity;
    }

    /**
     * Specifies the capacity (in percent of full capacity).
     *
     * Valid values range from 0.0 to 100.0.
     */
    public void setCapacity(float f) {

        // The range test is negated so that NaN, which fails every comparison, is rejected as
        // well.
        if (!(f >= 0.f && f <= 100.f)) {
            throw new IllegalArgumentException(
                    DjtColorManager.F("")
                            + f);
        }

        capacity = f;

        // Repaints right away so the line moves without waiting for another trigger.
        repaint();
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
