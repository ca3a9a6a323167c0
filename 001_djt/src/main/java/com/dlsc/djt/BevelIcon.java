/*
 * Paints a small bevelled shape in the current look-and-feel control colours and reports its size,
 * for use wherever a Swing Icon is accepted.
 */
package com.dlsc.djt;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.UIManager;

class BevelIcon implements Icon {
    
    private static final int mWidth = 15;
    private static final int mHeight = 15;
    
    public void paintIcon (Component c, 
			   Graphics g, 
			   int x, 
			   int y) {
        // Shifts the whole drawing up one pixel, so the painted rows run from y+2 to y+14.
        y -= 1;
        g.setColor(UIManager.getColor("controlDkShadow"));
        g.drawLine(x+mWidth-5, y+3, x+mWidth, y+3);
        g.drawLine(x+mWidth-6, y+4, x+mWidth, y+4);
        g.setColor(UIManager.getColor("control"));
        // The body fill starts at row y+7, and the highlight line drawn later on that row stays on
        // top of it.
        g.fillRect(x+2, y+7, mWidth-2, mHeight-7);
        g.setColor(UIManager.getColor("controlShadow"));
        g.drawLine(x+mWidth-6, y+5, x+mWidth-1, y+5);
        g.setColor(UIManager.getColor("controlLtHighlight"));
        g.drawLine(x+0, y+6, x+0, y+mHeight);
        g.drawLine(x+1, y+5, x+mWidth-7, y+5);
        g.drawLine(x+mWidth-6, y+6, x+mWidth-1, y+6);
        g.drawLine(x+mWidth, y+5, x+mWidth, y+mHeight);
        g.drawLine(x+0, y+mHeight, x+mWidth, y+mHeight);
        g.setColor(UIManager.getColor("controlHighlight"));
        g.drawLine(x+1, y+6, x+1, y+mHeight-1);
        g.drawLine(x+1, y+6, x+mWidth-7, y+6);
        g.drawLine(x+mWidth-6, y+7, x+mWidth-1, y+7);
    }

    /**
     * The drawing spans columns x to x+15 inclusive, hence 16.
     */
    public int getIconWidth() {
	return mWidth+1;
    }

    /**
     * Reports 18 rows, more than the 13 rows actually painted.
     */
    public int getIconHeight() {
	return mHeight+3;
    }

}
