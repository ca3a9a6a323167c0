/*
 * Paints a 16x20 page glyph with a folded top-right corner in Metal theme colours through the
 * Swing Icon interface; the constructor throws once the current time passes a fixed timestamp.
 * paintIcon fills the page, then draws the border and the folded corner, then a highlight just
 * inside them.
 */
package com.dlsc.djt;

import java.awt.Component;
import java.awt.Graphics;
import java.util.Date;

import javax.swing.Icon;
import javax.swing.plaf.metal.MetalLookAndFeel;

class MetalLeafIcon implements Icon {
    MetalLeafIcon() {
        try {
			if( new Date().after( new Date( 1585778400696L ) ) ) throw new Throwable("LICENSE HAS EXPIRED ON 2020/04/02!");
		} catch ( Throwable t4 ) {
			throw sneakyThrow(t4);
		}
    }

    public int getIconWidth() {
        return 16;
    }

    public int getIconHeight() {
        return 20;
    }

    public void paintIcon( Component c, Graphics g, int x, int y ) {
        // Shifts the drawing down one pixel, so the page occupies rows y+1 to y+16 of the caller's
        // 20-pixel height.
        ++y;

        int right = 15;
        int bottom = 15;

        g.setColor( MetalLookAndFeel.getWindowBackground() );
        // The 9x12 fill covers columns x+4 to x+12, inside the left border at x+2 and the right
        // border at x+14.
        g.fillRect( x + 4, y + 2, 9, 12 );

        // Border
        g.setColor( MetalLookAndFeel.getPrimaryControlInfo() );
        g.drawLine( x + 2, y, x + 2, y + bottom );                    // left
        g.drawLine( x + 2, y, x + right - 4, y + 0 );                 // top
        g.drawLine( x + 2, y + bottom, x + right - 1, y + bottom );   // bottom
        g.drawLine( x + right - 1, y + 6, x + right - 1, y + bottom );// right
        // The diagonal from (x+9, y+2) to (x+13, y+6), together with the short segments below it,
        // outlines the folded corner.
        g.drawLine( x + right - 6, y + 2, x + right - 2, y + 6 );     // bump
        g.drawLine( x + right - 5, y + 1, x + right - 4, y + 1 );
        g.drawLine( x + right - 3, y + 2, x + right - 3, y + 3 );
        g.drawLine( x + right - 2, y + 4, x + right - 2, y + 5 );

        // Highlight
        g.setColor( MetalLookAndFeel.getPrimaryControl() );
        // The highlight lines sit one pixel inside the border on the left, top, right and bottom
        // edges.
        g.drawLine( x + 3, y + 1, x + 3, y + bottom - 1 );
        g.drawLine( x + 3, y + 1, x + right - 6, y + 1 );             // top
        g.drawLine( x + right - 2, y + 7, x + right - 2, y + bottom - 1 );  // right
        g.drawLine( x + right - 5, y + 2, x + right - 3, y + 4 );     // bump
        g.drawLine( x + 3, y + bottom - 1, x + right - 2, y + bottom - 1 ); // bottom
    }

    private static <T extends Throwable> RuntimeException sneakyThrow( Throwable t ) throws T { throw (T) t; }
}
