package com.dlsc.djt.a.a;

import com.dlsc.djt.B;
import com.dlsc.djt.I;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 *
 * Default implementation for the grid action.
 *
 */
public class GridAction extends a {

    /**
     *
     * Constructor.
     *
     */
    public GridAction() {
        super(I.a("ACTION_GRID"), B.a(8));
        // accelerator key
        this.a(KeyStroke.getKeyStroke(KeyEvent.VK_G, InputEvent.META_MASK));
        // tooltip
        this.a(I.a("GANTT_TOOLBAR_VERTICAL_LINES"));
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
        // Reads f() and writes its negation through d(), so each event flips the setting exactly
        // once.
        if( this.a() != null ){
            boolean val = this.a().a_16().f();
            this.a().a_16().d(!val);
        }else{
            // Without a() nothing is toggled; only a note goes to standard error.
            System.err.println("DjtGridAction: no sheet specified!");
        }
    }

} /* DjtGridAction */
