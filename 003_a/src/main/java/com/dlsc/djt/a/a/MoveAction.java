package com.dlsc.djt.a.a;

import com.dlsc.djt.B;
import com.dlsc.djt.I;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 *
 * Default implementation to set the mode to move.
 *
 */
public class MoveAction extends a {
    
    /**
     *
     * Constructor.
     *
     */
    public MoveAction() {
        // Alt+M, one of the Alt-only accelerators shared by the mode actions.
        super(I.a("ACTION_MOVE"), B.a(2));
        // accelerator key
        a(KeyStroke.getKeyStroke(KeyEvent.VK_M, InputEvent.ALT_MASK));
        // tooltip
        a(I.a("GANTT_TOOLBAR_MOVE"));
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
        // Passes 3 to a_22; with no a() only a message goes to standard error.
        if ( a() != null )
            a().a_16().a_22(3);
        else
            System.err.println("DjtMoveAction: no sheet specified!");
    }
    
} /* DjtMoveAction */
