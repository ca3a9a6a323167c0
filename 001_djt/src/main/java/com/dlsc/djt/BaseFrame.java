package com.dlsc.djt;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

/** This frame is a modified version of the standard Swing frame (JFrame).
 *  It automatically sets the application icon, can dispose itself on close
 *  to ensure a clean and thorough cleanup of all resources that the
 *  frame has acquired, and provides convenient methods for positioning
 *  the frame on the screen. */
public class BaseFrame extends JFrame {
    
    private boolean disposeOnClose = false;
    private boolean exitOnClose = false;

    public BaseFrame () {
        super();
	// processWindowEvent below is reached only for event types enabled in this mask.
	this.enableEvents(201L);
        this.setIconImage(DjtResources.getDefaultImage());
    }
    
    public BaseFrame(String title) {
        super(title);
	this.enableEvents(201L);
        this.setIconImage(DjtResources.getDefaultImage());
    }

    /** If this flag is set to true, this frame will dispose itself
     *  when it is closed, thus ensuring proper cleanup. */
    public void setDisposeOnClose(boolean b) {disposeOnClose = b;}

    /** If this flag is true, the application exits when the frame closes. */
    public void setExitOnClose(boolean b) {exitOnClose = b;}

    /** Centers the frame on the screen. */
    public void centerOnScreen() {
	// get the current screen dimensions
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	// A frame larger than the screen gets a negative location. Example: screen 1280x1024, frame
	// 400x300 gives (440, 362).
	this.setLocation(
            (screenSize.width - getSize().width)/2,
            (screenSize.height - getSize().height)/2);
    }

    /** Displays the frame in the given rectangular bounds.
     *  @param x Point at which the frame's upper left corner should be shown.
     *  @param y Point at which the frame's upper left corner should be shown.
     *  @param width Width to which the frame should be set.
     *  @param height Height to which the frame should be set. */
    public void showWithBounds(int x, int y, int width, int height) {
        setBounds(x, y, width, height);
        show();
    }

    /** Displays the frame at the specified point. */
    public void showAt(int x, int y) {
        setLocation(x, y);
        show();
    }

    /** Takes care of handling window closure. */ 
    public void processWindowEvent(WindowEvent e) {
	int id = e.getID();
	if (id == WindowEvent.WINDOW_CLOSING) {
	    // Hides first, then optionally disposes and exits; exit ends the process, so super never
	    // sees the event then.
	    this.setVisible(false);
	    if (disposeOnClose) this.dispose();
	    if (exitOnClose) System.exit(0);
	}
	// Still passes every window event, closing included, on to JFrame so registered listeners and
	// its own close handling run.
	super.processWindowEvent(e);
    }

}
