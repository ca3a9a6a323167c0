package com.dlsc.djt.a.a;

import com.dlsc.djt.B;
import com.dlsc.djt.I;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 *
 * Default implementation to de-select all elements on the sheet.
 *
 */
public class DeselectAllAction extends a {
    
    /**
     *
     * Constructor.
     *
     */
    public DeselectAllAction() {
        // Ctrl+D, in the same Ctrl group as SelectAllAction's Ctrl+S.
        super(I.a("ACTION_DESELECT_ALL"), B.a(10));
        // accelerator key
        a(KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.CTRL_MASK));
        // tooltip
        a(I.a("GANTT_TOOLBAR_DESELECT_ALL"));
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
        // Calls r() directly on a(); with no a() the event only prints to standard error.
        if ( a() != null )
            a().r();
        else
            System.err.println("DjtDeselectAllAction: no sheet specified!");
    }
    
} /* DjtDeselectAllAction */
