package com.dlsc.djt.a.a;

import com.dlsc.djt.B;
import com.dlsc.djt.I;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 *
 * Default implementation to set the mode to resize.
 *
 */
public class ResizeAction extends a {
    
    /**
     *
     * Constructor.
     *
     */
    public ResizeAction() {
        // Alt+R; the same letter is used by RedoAction with Ctrl and by AlignRightAction with
        // Shift+Alt.
        super(I.a("ACTION_RESIZE"), B.a(3));
        // accelerator key
        a(KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.ALT_MASK));
        // tooltip
        a(I.a("GANTT_TOOLBAR_RESIZE"));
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
        // Passes 4 to a_22; with no a() only a message goes to standard error.
        if ( a() != null )
            a().a_16().a_22(4);
        else
            System.err.println("DjtResizeAction: no sheet specified!");
    }
    
} /* DjtResizeAction */
