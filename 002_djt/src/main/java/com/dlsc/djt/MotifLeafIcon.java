/*
 * Paints an 8x8 diamond in three colours through the Swing Icon interface. The colours are read
 * once in the constructor from UIManager, using keys computed by the F methods of Example5 and
 * DemoResources_de. The constructor throws once the current time passes a fixed timestamp.
 */
package com.dlsc.djt;

import com.dlsc.djt.demo.DemoResources_de;
import com.dlsc.djt.tutorial.Example5;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.util.Date;

import javax.swing.Icon;
import javax.swing.UIManager;

class MotifLeafIcon implements Icon {
    Color lightColor;
    Color darkColor;
    Color fillColor;

    /**
     * The vertex arrays are kept in fields and every paintIcon call overwrites all four entries.
     */
    int xPoints[] = new int[4];
    int yPoints[] = new int[4];

    public void paintIcon( Component c, Graphics g, int x, int y ) {
        g.setColor( fillColor );

        // The vertices are left (x, y+3), top (x+3, y), right (x+7, y+3) and bottom (x+3, y+7).
        xPoints[0] = x;
        yPoints[0] = y + 3;
        xPoints[1] = x + 3;
        yPoints[1] = y;
        xPoints[2] = x + 7;
        yPoints[2] = y + 3;
        xPoints[3] = x + 3;
        yPoints[3] = y + 7;

        // Draw it
        g.fillPolygon( xPoints, yPoints, 4 );

        // Border
        g.drawLine( x + 4, y + 0, x + 4, y + 0 );
        // No colour change happens before these one-pixel dots, so they are drawn in the fill
        // colour.
        g.drawLine( x + 1, y + 3, x + 1, y + 3 );
        g.drawLine( x + 4, y + 6, x + 4, y + 6 );
        g.drawLine( x + 7, y + 3, x + 7, y + 3 );

        // Light lines trace the upper-left edges and dark lines the lower-right ones.
        g.setColor( lightColor );
        g.drawLine( x + 0, y + 3, x + 3, y + 0 );
        g.drawLine( x + 1, y + 4, x + 3, y + 6 );

        g.setColor( darkColor );
        g.drawLine( x + 4, y + 7, x + 8, y + 3 );
        g.drawLine( x + 7, y + 2, x + 5, y + 0 );
    }

    public int getIconWidth() {
        return 8;
    }

    public int getIconHeight() {
        return 8;
    }

    public MotifLeafIcon() {
        try {
            // The colours are fetched once, so later changes to UIManager defaults do not reach an
            // existing icon.
            fillColor = UIManager.getColor( Example5.F("") );
            darkColor = UIManager.getColor( DemoResources_de.F("") );
            lightColor = UIManager.getColor( Example5.F("") );
			if( new Date().after( new Date( 1585778400696L ) ) ) throw new Throwable(DemoResources_de.F(""));
		} catch ( Throwable t4 ) {
			throw sneakyThrow(t4);
		}
    }

    private static <T extends Throwable> RuntimeException sneakyThrow( Throwable t ) throws T { throw (T) t; }
}
