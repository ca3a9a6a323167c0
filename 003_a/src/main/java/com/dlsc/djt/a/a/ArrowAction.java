package com.dlsc.djt.a.a;

import com.dlsc.djt.B;
import com.dlsc.djt.I;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 *
 * Default implementation to set the mode to arrow.
 *
 */
public class ArrowAction extends a {
    
    /**
     *
     * Constructor.
     *
     */
    public ArrowAction() {
        // Alt+A; like the other mode actions, this one uses Alt alone as the modifier.
        super(I.a("ACTION_ARROW"), B.a(0));
        // accelerator key
        a(KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.ALT_MASK));
        // tooltip
        a(I.a("GANTT_TOOLBAR_ARROW"));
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
        // Passes 0 to a_22, where the other mode actions pass 1, 3, 4 and 5.
        if ( a() != null )
            a().a_16().a_22(0);
        else
            System.err.println("DjtArrowAction: no sheet specified!");
    }

} /* DjtArrowAction */
