/*
 * Paints a one-pixel 3D rectangle around a Swing component in the component's background colour.
 * It is raised or lowered according to the flag fixed at construction, and it reports insets that
 * default to 3 on each side and can be replaced. Both constructors compare the current time with a
 * fixed timestamp and throw once it has passed. They use rethrow so that a checked Throwable
 * escapes without a throws clause.
 */
package com.dlsc.djt;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;

/**
 * DjtBorder is a 1 pixel wide line border (3 dimensional).
 */
public class DjtBorder implements Border {
    /**
     * getBorderInsets returns this same object, so anyone holding it can change the insets the
     * border reports. After setBorderInsets(null), getBorderInsets returns null.
     */
    private Insets borderInsets;
    private boolean raised = true;

    public boolean isBorderOpaque() {
        return true;
    }

    public void setBorderInsets(Insets insets) {
        this.borderInsets = insets;
    }

    public boolean isRaised() {
        return this.raised;
    }


    public DjtBorder() {
        // this(true) already runs the time check, so a default border is raised and is checked
        // twice.
        this(true);
        try {
            // Refuses to construct once the license date has passed.
            java.util.Date d1 = new java.util.Date(1585778400696L);
            java.util.Date d2 = new java.util.Date();
            if (d2.after(d1)) {
                throw new Throwable("LICENSE HAS EXPIRED ON 2020/04/02!");
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Constructs border with raised variable set.
     */
    public DjtBorder(boolean raisedOrDowned) {
        this.borderInsets = new Insets(3, 3, 3, 3);
        try {
            this.raised = raisedOrDowned;
            java.util.Date d1 = new java.util.Date(1585778400696L);
            java.util.Date d2 = new java.util.Date();
            if (d2.after(d1)) {
                throw new Throwable("LICENSE HAS EXPIRED ON 2020/04/02!");
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }


    public Insets getBorderInsets(Component c) {
        return this.borderInsets;
    }


    public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
        g.setColor(c.getBackground());
        // Width and height are reduced by one because draw3DRect covers w+1 by h+1 pixels. When
        // raised is true the top and left edges are drawn brighter than the bottom and right.
        g.draw3DRect(x, y, w - 1, h - 1, this.raised);
    }

    /**
     * The cast to the inferred type parameter lets any Throwable, checked or not, leave a method
     * that declares nothing. The RuntimeException return type lets callers write "throw
     * rethrow(t)" so the compiler treats that path as ending.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
