package com.dlsc.djt.a.a;

import com.dlsc.djt.B;
import com.dlsc.djt.I;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 *
 * Default implementation to select all elements in the sheet.
 *
 */
public class SelectAllAction extends a {

    /**
     *
     * Constructor.
     *
     */
    public SelectAllAction() {
        // Ctrl+S, paired with DeselectAllAction's Ctrl+D.
        super(I.a("ACTION_SELECT_ALL"), B.a(9));
        // accelerator key
        a(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK));
        // tooltip
        a(I.a("GANTT_TOOLBAR_SELECT_ALL"));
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
        // Calls p() on a(); when a() is null the event only prints to standard error.
        if ( a() != null )
            a().p();
        else
            System.err.println("DjtSelectAllAction: no sheet specified!");
    }

} /* DjtSelectAllAction */
