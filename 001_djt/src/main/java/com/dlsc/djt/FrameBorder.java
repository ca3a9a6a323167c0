/*
 * Border of equal thickness on all four sides, drawn as a raised outer edge, a sunken inner edge
 * and a black line just inside it.
 */
package com.dlsc.djt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;

public class FrameBorder implements Border {

    private int thickness;

    public FrameBorder(int pThickness) {
        // Thicknesses below 5 are rejected; the inner rectangles are placed thickness-2 pixels in.
        if (pThickness>=5) {
            thickness = pThickness;
        } else {
            throw new IllegalArgumentException("DjtFrameBorder:<init>:thickness must be >= 5!");
        }
    }

    public FrameBorder() {
        this(5);
    }

    public Insets getBorderInsets(Component c) {
        return new Insets(thickness,thickness,thickness,thickness);
    }

    public boolean isBorderOpaque() {
        return true;
    }

    public void paintBorder(Component c,Graphics g,int x,int y,int width,int height) {
        g.setColor(c.getBackground());
        g.draw3DRect(x,y,width-1,height-1,true);
        // With thickness 5 and width 100, the sunken edge starts at x+3 with width 93 and the
        // black line at x+4 with width 91.
        g.draw3DRect(x+thickness-2,y+thickness-2,width-2*thickness+3,height-2*thickness+3,false);
        g.setColor(Color.black);
        g.drawRect(x+thickness-1,y+thickness-1,width-2*thickness+1,height-2*thickness+1);
    }
}
