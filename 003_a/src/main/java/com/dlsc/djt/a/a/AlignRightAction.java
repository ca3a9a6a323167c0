package com.dlsc.djt.a.a;

import com.dlsc.djt.B;
import com.dlsc.djt.I;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 *
 * Default implementation to align selected elements to right.
 *
 */
public class AlignRightAction extends a {

    /**
     *
     * Constructor.
     *
     */
    public AlignRightAction() {
        // Shift+Alt+R shares its letter with ResizeAction (Alt+R) and RedoAction (Ctrl+R); only
        // the modifiers separate them.
        super(I.a("ACTION_ALIGN_RIGHT"), B.a(7));
        // accelerator key
        a(KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.SHIFT_MASK | InputEvent.ALT_MASK));
        // tooltip
        a(I.a("GANTT_TOOLBAR_ALIGN_RIGHT"));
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
        // When a() is null the event is dropped with only a note on standard error.
        if ( a() != null )
            a().l();
        else
            System.err.println("DjtAlignRightAction: no sheet specified!");
    }

} /* DjtAlignRightAction */
