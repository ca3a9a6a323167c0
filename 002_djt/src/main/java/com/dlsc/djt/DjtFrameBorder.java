/*
 * Draws a frame at least 5 pixels thick and reports that thickness as equal insets on every side.
 * The frame is an outer raised 3D rectangle, an inner lowered 3D rectangle and a black line just
 * outside the content area. Constructors reject a thinner value with IllegalArgumentException, and
 * they throw once a fixed timestamp has passed.
 */
package com.dlsc.djt;

import com.dlsc.djt.gantt.DjtWorkPeriod;
import com.dlsc.djt.tutorial.Example7;

public class DjtFrameBorder implements javax.swing.border.Border {
    /**
     * Set only in the constructor, and used both for the insets and for the ring offsets in
     * paintBorder.
     */
    private int thickness;

    public DjtFrameBorder() {
        this(5);
        try {
            java.util.Date d1 = new java.util.Date(1585778400696L);
            java.util.Date d2 = new java.util.Date();
            if (d2.after(d1)) {
                throw new Throwable(Example7.F(""));
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }


    public DjtFrameBorder(int cThickness) {
        try {
            // Values below 5, including zero and negatives, take the else branch and throw before
            // the field is set.
            if (cThickness >= 5) {
                this.thickness = cThickness;
                java.util.Date d1 = new java.util.Date(1585778400696L);
                java.util.Date d2 = new java.util.Date();
                if (d2.after(d1)) {
                    throw new Throwable(DjtWorkPeriod.F(""));
                }
            } else {
                throw new IllegalArgumentException(Example7.F(""));
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }


    public boolean isBorderOpaque() {
        return true;
    }


    public java.awt.Insets getBorderInsets(java.awt.Component c) {
        // A new Insets is built on each call, so callers can change the result without affecting
        // the border.
        return new java.awt.Insets(this.thickness, this.thickness, this.thickness, this.thickness);
    }


    public void paintBorder(java.awt.Component c, java.awt.Graphics g, int x, int y, int width, int height) {
        g.setColor(c.getBackground());
        g.draw3DRect(x, y, width - 1, height - 1, true);
        // With thickness 5 and width 100, the outer rectangle spans x to x+99. This lowered
        // rectangle starts at x+3 with width 93, ending at x+96.
        g.draw3DRect(x + this.thickness - 2, y + this.thickness - 2, width - 2 * this.thickness + 3, height - 2 * this.thickness + 3, false);
        g.setColor(java.awt.Color.black);
        // With thickness 5 and width 100, this line spans x+4 to x+95, one pixel outside the
        // content area, which runs from x+5 to x+94.
        g.drawRect(x + this.thickness - 1, y + this.thickness - 1, width - 2 * this.thickness + 1, height - 2 * this.thickness + 1);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
