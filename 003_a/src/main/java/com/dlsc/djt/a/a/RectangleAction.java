package com.dlsc.djt.a.a;

import com.dlsc.djt.B;
import com.dlsc.djt.I;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 *
 * Default implementation to set the mode to insert rectangles.
 *
 */
public class RectangleAction extends a {

    /**
     *
     * Constructor.
     *
     */
    public RectangleAction() {
        // Alt+B, although the name starts with R; Alt+R belongs to ResizeAction.
        super(I.a("ACTION_RECTANGLE"), B.a(1));
        // accelerator key
        a(KeyStroke.getKeyStroke(KeyEvent.VK_B, InputEvent.ALT_MASK));
        // tooltip
        a(I.a("GANTT_TOOLBAR_RECTANGLE"));
    }

    /**
     *
     * Invoked when an action occurs.
     *
     *@param e The ActionEvent
     *
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // Passes 1 to a_22; with no a() only a message goes to standard error.
        if ( a() != null )
            a().a_16().a_22(1);
        else
            System.err.println("DjtRectangleAction: no sheet specified!");
    }

} /* DjtRectangleAction */
