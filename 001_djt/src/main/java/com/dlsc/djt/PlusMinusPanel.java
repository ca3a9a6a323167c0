/*
 * Small panel drawing an up and a down arrowhead that fans increment and decrement steps out to
 * registered SpinListeners. Its own PlusMinusMouseListener, created with the panel as both owner
 * and target, calls notifyIncrement or notifyDecrement; the enabled flag kept here is what that
 * listener and the painting check.
 */
package com.dlsc.djt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JPanel;

public class PlusMinusPanel extends JPanel {

    private Vector      listeners;
    private boolean     plusMinusEnabled = true;

    public PlusMinusPanel(SpinListener pValueListener) {
        super();
        if (pValueListener!=null)
            addListener(pValueListener);
        addMouseListener(new PlusMinusMouseListener(this,this));
        setBackground(Color.white);
        setForeground(Color.black);
        setOpaque(true);
    }

    public PlusMinusPanel() {
        this(null);
    }


    public void paintComponent(Graphics pGraphics) {
        super.paintComponent(pGraphics);
        // Disabled arrows are drawn gray instead of in the foreground colour.
        if (plusMinusEnabled)
            pGraphics.setColor(getForeground());
        else
            pGraphics.setColor(Color.gray);
        int     width = this.getWidth();
        int     height = this.getHeight();
        int     x = width/2;
        int     y = height/2;
        // At the preferred 10x12 size, x is 5 and y becomes 3, so the up arrow covers rows 1 to 4
        // and, after y is raised to 8, the down arrow covers rows 7 to 10.
        y -= 3;
        pGraphics.drawLine(x,y-2,x,y-2);
        pGraphics.drawLine(x-1,y-1,x+1,y-1);
        pGraphics.drawLine(x-2,y,x+2,y);
        pGraphics.drawLine(x-3,y+1,x+3,y+1);
        y += 5;
        pGraphics.drawLine(x-3,y-1,x+3,y-1);
        pGraphics.drawLine(x-2,y,x+2,y);
        pGraphics.drawLine(x-1,y+1,x+1,y+1);
        pGraphics.drawLine(x,y+2,x,y+2);
    }


    public void addListener(SpinListener l) {
        // The list is created lazily; a listener added twice is notified twice.
        if (listeners==null)
            listeners = new Vector();
        listeners.addElement(l);
    }

    public void removeListener(SpinListener l) {
        if (listeners!=null) {
            listeners.removeElement(l);
            // An emptied list is dropped, so the notify methods skip it.
            if (listeners.size()==0)
                listeners = null;
        }
    }

    public void notifyIncrement() {
        if (listeners!=null) {
            Enumeration listenerList = listeners.elements();
            while (listenerList.hasMoreElements()) {
                SpinListener l = (SpinListener)listenerList.nextElement();
                if (l!=null)
                    l.onIncrement();
            }
        }
    }

    public void notifyDecrement() {
        if (listeners!=null) {
            Enumeration listenerList = listeners.elements();
            while (listenerList.hasMoreElements()) {
                SpinListener l = (SpinListener)listenerList.nextElement();
                if (l!=null)
                    l.onDecrement();
            }
        }
    }


    public Dimension getPreferredSize() {
        return new Dimension(10,12);
    }

    public Dimension getMinimumSize() {
        return getPreferredSize();
    }


    public void setEnabled(boolean pEnabled) {
        // Only this flag changes; JPanel's own enabled state is left as it was.
        plusMinusEnabled = pEnabled;
    }

    public boolean isEnabled() {
        return plusMinusEnabled;
    }
}
