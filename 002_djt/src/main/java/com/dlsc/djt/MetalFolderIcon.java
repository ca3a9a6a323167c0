/*
 * Paints a 16x18 folder glyph in the current Metal theme colours through the Swing Icon interface;
 * the constructor throws once the current time passes a fixed timestamp. paintIcon draws the tab,
 * the body fill, the shadow, the border and then the highlight, each colour painted over the
 * pixels of the earlier ones.
 */
package com.dlsc.djt;

import java.awt.Component;
import java.awt.Graphics;
import java.util.Date;

import javax.swing.Icon;
import javax.swing.plaf.metal.MetalLookAndFeel;

class MetalFolderIcon implements Icon {
    MetalFolderIcon() {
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
        return 18;
    }

    public void paintIcon( Component c, Graphics g, int x, int y ) {
        // Shifts the drawing up one pixel; with y = 10 the border runs from row 14 (y + 5 after
        // the shift) to row 24.
        --y;

        int right = 15;
        int bottom = 15;

        g.setColor( MetalLookAndFeel.getPrimaryControlDarkShadow() );
        g.drawLine( x + right - 5, y + 3, x + right, y + 3 );
        g.drawLine( x + right - 6, y + 4, x + right, y + 4 );

        g.setColor( MetalLookAndFeel.getPrimaryControl() );
        // The 13x8 fill spans columns x+2 to x+14 and rows y+7 to y+14, just inside the border
        // drawn afterwards at column x+15 and row y+15.
        g.fillRect( x + 2, y + 7, 13, 8 );

        // Fill in shadows
        g.setColor( MetalLookAndFeel.getPrimaryControlShadow() );
        g.drawLine( x + right - 6, y + 5, x + right - 1, y + 5 );

        // Border
        g.setColor( MetalLookAndFeel.getPrimaryControlInfo() );
        // The border is drawn after the fill and shadow so that its outline is not covered by
        // them.
        g.drawLine( x + 0, y + 6, x + 0, y + bottom );              // left
        g.drawLine( x + 1, y + 5, x + right - 7, y + 5 );           // top
        g.drawLine( x + right - 6, y + 6, x + right - 1, y + 6 );   // bump
        g.drawLine( x + right, y + 5, x + right, y + bottom );      // right
        g.drawLine( x + 0, y + bottom, x + right, y + bottom );     // bottom

        // Highlight
        g.setColor( MetalLookAndFeel.getPrimaryControlHighlight() );
        // The highlight runs one pixel inside the left and top border edges.
        g.drawLine( x + 1, y + 6, x + 1, y + bottom - 1 );
        g.drawLine( x + 1, y + 6, x + right - 7, y + 6 );           // top
        g.drawLine( x + right - 6, y + 7, x + right - 1, y + 7 );   // bump
    }

    private static <T extends Throwable> RuntimeException sneakyThrow( Throwable t ) throws T { throw (T) t; }
}
