/*
 * Turns mouse input on a PlusMinusPanel into steps: a click steps once, upward in the upper half
 * and downward in the lower half, and a held button starts a RepeatTask on a daemon thread that
 * keeps stepping until release. pressedUpper is read by that task to choose the direction.
 */
package com.dlsc.djt;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

class PlusMinusMouseListener extends MouseAdapter {

    private JComponent      target;
    private RepeatTask      repeatTask;
    private boolean         armed = false;
    final PlusMinusPanel owner;
    boolean pressedUpper;

    public PlusMinusMouseListener(PlusMinusPanel owner,JComponent c) {
        super();
        this.owner = owner;
        this.target = c;
    }

    public void mouseClicked(MouseEvent e) {
        if (owner.isEnabled()) {
            if (e.getY()<=owner.getHeight()/2)
                owner.notifyIncrement();
            else
                owner.notifyDecrement();
        }
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
        if (owner.isEnabled()) {
            // The row at exactly half the height counts as upper, as in mouseClicked.
            if (e.getY()<=target.getHeight()/2)
                pressedUpper = true;
            else
                pressedUpper = false;
            // Stops any task left running before starting a new one, so only one repeats at a
            // time.
            if (repeatTask!=null)
                repeatTask.stop();
            repeatTask = new RepeatTask(this);
            Thread t = new Thread(repeatTask,"DJT - PlusMinusButtonThread");
            t.setDaemon(true);
            t.start();
        }
    }

    public void mouseReleased(MouseEvent e) {
        // The task is stopped and dropped even if the panel was disabled while held.
        if (repeatTask!=null) {
            repeatTask.stop();
            repeatTask = null;
        }
    }

}
