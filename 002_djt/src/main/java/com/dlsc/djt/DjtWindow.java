/*
 * Undecorated JWindow owned by a Frame, with helpers that position and show it in one call or
 * center it on screen; its constructor throws once the current time passes a fixed timestamp.
 */
package com.dlsc.djt;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.util.Date;

import javax.swing.JWindow;

public class DjtWindow extends JWindow {
    public DjtWindow(Frame parent) {
        super( parent );
        try {
			if( new Date().after( new Date( 1585778400696L ) ) ) throw new Throwable("LICENSE HAS EXPIRED ON 2020/04/02!");
		} catch ( Throwable t4 ) {
			throw sneakyThrow(t4);
		}
    }

    public void show(int x, int y, int width, int height) {
        setBounds( x, y, width, height );
        show();
    }

    public void show(int x, int y) {
        setLocation( x, y );
        show();
    }

    public void center() {
        // Uses the window's current size, so size it first; a 1920-wide screen and a 400-wide
        // window give x = 760.
        final Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        setLocation(
                (d.width - getSize().width) / 2,
                (d.height - getSize().height) / 2
        );
    }

    private static <T extends Throwable> RuntimeException sneakyThrow( Throwable t ) throws T { throw (T) t; }
}
