/*
 * Label showing an integer that steps within a fixed range and wraps around. plus and minus move
 * by step; going past either end wraps to the other end and passes one step on to the neighbor set
 * with setNeighbor, and then all added listeners hear of the step. Arrow keys step the value and
 * then the enclosing DjtDateField, and selection or focus paints a highlight behind the text.
 */
package com.dlsc.djt;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class DjtRollingNumberField extends JLabel implements DjtPlusMinusListener {

    /**
     * Lazily created list of step listeners, dropped again once it is empty.
     */
    private Vector listeners;
    /**
     * Receives the carry when the value wraps; it is set with setNeighbor and kept apart from the
     * listener list.
     */
    private DjtPlusMinusListener valueListener;

    private int minimum;
    private int maximum;
    private int step;
    private int value;

    /**
     * selected is set by select() and cleared on focus gain or by deselect(); transientFocus is
     * true while the field holds focus. Either one paints the highlight.
     */
    private boolean zeroPadded  = true;
    private boolean selected    = false;
    private boolean transientFocus;

    private int digitWidth;
    /**
     * Read once from DjtSystem at construction; later changes there do not reach existing fields.
     */
    private Color highlightColor = DjtSystem.getHighlight();

    public DjtRollingNumberField(int pMin,int pMax,int pStep,int pValue) {
        super("");
        if (pMin>pMax)
            throw new IllegalArgumentException("min>max!");
        if (pValue<pMin)
            throw new IllegalArgumentException("value<min!");
        if (pValue>pMax)
            throw new IllegalArgumentException("value>max!");
        if (pStep>(pMax-pMin))
            throw new IllegalArgumentException("step>(max-min)!");
        minimum = pMin;
        maximum = pMax;
        step = pStep;
        setValue(pValue);
        // The template is the maximum's digits, so max 59 gives width 2 and max 2000 width 4, the
        // width setValue pads to.
        setWidthTemplate((new Integer(pMax)).toString());
        setHorizontalTextPosition(SwingConstants.CENTER);
        enableEvents(1005L);
        enableEvents(401L);
        enableEvents(16L);
    }

    public DjtRollingNumberField(int pMin,int pMax,int pStep) {
        this(pMin,pMax,pStep,pMin);
    }

    public DjtRollingNumberField(int pMin,int pMax) {
        this(pMin,pMax,1,pMin);
    }


    public void addListener(DjtPlusMinusListener l) {
        if (listeners==null)
            listeners = new Vector();
        listeners.addElement(l);
    }

    public void removeListener(DjtPlusMinusListener l) {
        if (listeners!=null) {
            listeners.removeElement(l);
            if (listeners.size()==0)
                listeners = null;
        }
    }

    public void notifyIncrement() {
        if (listeners!=null) {
            Enumeration listenerList = listeners.elements();
            while (listenerList.hasMoreElements()) {
                DjtPlusMinusListener l = (DjtPlusMinusListener)listenerList.nextElement();
                if (l!=null)
                    l.plus();
            }
        }
    }

    public void notifyDecrement() {
        if (listeners!=null) {
            Enumeration listenerList = listeners.elements();
            while (listenerList.hasMoreElements()) {
                DjtPlusMinusListener l = (DjtPlusMinusListener)listenerList.nextElement();
                if (l!=null)
                    l.minus();
            }
        }
    }


    public void setNeighbor(DjtPlusMinusListener l) {
        valueListener = l;
    }

    public DjtPlusMinusListener getValueListener() {
        return valueListener;
    }


    public int getValue() {
        return value;
    }

    /**
     * Callers must keep the value inside the range; it is stored as given and only the text is
     * rebuilt.
     */
    public void setValue(int pValue) {
        value = pValue;
        String str = "?";
        // the two lowest int values mark an empty value, shown as dashes
        if ((pValue==Integer.MIN_VALUE)||(pValue==-2147483647))
            str = "";
        else
            str = (new Integer(pValue)).toString();
        if (zeroPadded) {
            // Example with width 2: value 7 becomes "07", and the empty marker becomes "--".
            int pad = digitWidth-str.length();
            if (pad>0) {
                String padStr = "";
                if ((pValue==Integer.MIN_VALUE)||(pValue==-2147483647))
                    for (int i=0;i<pad;i++)
                        padStr += "-";
                else
                    for (int i=0;i<pad;i++)
                        padStr += "0";
                str = padStr+str;
            }
        }
        setText(str);
    }

    public boolean isZeroPadded() {
        return zeroPadded;
    }

    public void setZeroPadded(boolean pZeroPadded) {
        zeroPadded = pZeroPadded;
        // Reapplies the current value so the text shows the new padding at once.
        setValue(getValue());
    }


    public void setWidthTemplate(String pTemplate) {
        digitWidth = pTemplate.length();
    }


    public Dimension getPreferredSize() {
        // Sized to the maximum's text in the current font, not to the text shown; without a font
        // the size is 0x0.
        int width = 0;
        int height = 0;
        Font f = getFont();
        if (f!=null) {
            FontMetrics metrics = getFontMetrics(f);
            width = metrics.stringWidth((new Integer(maximum)).toString());
            height = metrics.getHeight();
        }
        return new Dimension(width,height);
    }

    public void select() {
        selected = true;
        // If the field did not already have focus, the focus-gained event that follows clears
        // selected again, and transientFocus keeps the highlight instead.
        requestFocus();
        repaint();
    }

    public void deselect() {
        selected = false;
        repaint();
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelectionColor(Color pHighlightColor) {
        highlightColor = pHighlightColor;
    }

    public Dimension getMinimumSize() {
        return getPreferredSize();
    }


    public void paintComponent(Graphics pGraphics) {
        // The highlight is filled first, then the label draws its text over it.
        if (selected || transientFocus) {
            pGraphics.setColor(highlightColor);
            pGraphics.fillRect(0,0,getWidth(),getHeight());
        }
        super.paintComponent(pGraphics);
    }

    protected void processFocusEvent(FocusEvent pEvent) {
        super.processFocusEvent(pEvent);
        if (pEvent.getID()==FocusEvent.FOCUS_GAINED) {
            transientFocus = true;
            // Focus replaces a pending selection, so after focus is lost nothing stays highlighted
            // until select() is called again.
            selected = false;
        } else
            if (pEvent.getID()==FocusEvent.FOCUS_LOST)
                transientFocus = false;
        repaint();
    }

    protected void processKeyEvent(KeyEvent pEvent) {
        // Only Up and Down key presses are handled.
        if (pEvent.getID()==KeyEvent.KEY_PRESSED) {
            switch (pEvent.getKeyCode()) {
                case KeyEvent.VK_UP:
                    plus();
                    navigateParent(true);
                    break;
                case KeyEvent.VK_DOWN:
                    minus();
                    navigateParent(false);
                    break;
            }
        }
    }

    private void navigateParent(boolean up) {
        // Finds the nearest DjtDateField ancestor; without one only this field steps.
        Container c = this.getParent();
        while (c!=null) {
            if (c instanceof DjtDateField)
                break;
            else
                c = c.getParent();
        }
        if (c instanceof DjtDateField) {
            DjtDateField f = (DjtDateField)c;
            if (up)
                f.plus();
            else
                f.minus();
        }
    }


    public void plus() {
        // Example: range 0..59, step 1, value 59 gives 60, above the maximum, so the value becomes
        // 0 and the neighbor gets plus. With step 5, 58 also wraps to 0, not to 3.
        value += step;
        if (value>maximum) {
            value = minimum;
            if (valueListener!=null)
                valueListener.plus();
        }
        // Listeners are told after the text is updated, and on a wrap only after the neighbor has
        // stepped.
        setValue(value);
        notifyIncrement();
    }

    /**
     * An undershoot resets to the maximum. The rest mirrors plus.
     */
    public void minus() {
        value -= step;
        if (value<minimum) {
            // Example: range 1..12, step 1, value 1 gives 0, below the minimum, so the value
            // becomes 12 and the neighbor gets minus.
            value = maximum;
            if (valueListener!=null)
                valueListener.minus();
        }
        setValue(value);
        notifyDecrement();
    }
}
