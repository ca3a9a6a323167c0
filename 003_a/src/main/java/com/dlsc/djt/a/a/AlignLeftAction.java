package com.dlsc.djt.a.a;

import com.dlsc.djt.B;
import com.dlsc.djt.I;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 *
 * Default implementation to align selected elements to left.
 *
 */
public class AlignLeftAction extends a {
    
    /**
     *
     * Constructor.
     *
     */
    public AlignLeftAction() {
        // Shift+Alt+L differs from LinkAction's Alt+L only by Shift, so changing the modifiers
        // here can clash with it.
        super(I.a("ACTION_ALIGN_LEFT"), B.a(6));
        // accelerator key
        a(KeyStroke.getKeyStroke(KeyEvent.VK_L, InputEvent.SHIFT_MASK | InputEvent.ALT_MASK));
        // tooltip
        a(I.a("GANTT_TOOLBAR_ALIGN_LEFT"));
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
            a().k();
        else
            System.err.println("DjtAlignLeftAction: no sheet specified!");
    }

} /* DjtAlignLeftAction */
