package com.dlsc.djt.a.a;

import com.dlsc.djt.B;
import com.dlsc.djt.I;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 *
 * Default implementation to set the mode to link.
 *
 */
public class LinkAction extends a {

    /**
     *
     * Constructor.
     *
     */
    public LinkAction() {
        // Alt+L; AlignLeftAction uses the same letter with Shift+Alt.
        super(I.a("ACTION_LINK"), B.a(4));
        // accelerator key
        a(KeyStroke.getKeyStroke(KeyEvent.VK_L, InputEvent.ALT_MASK));
        // tooltip
        a(I.a("GANTT_TOOLBAR_LINK"));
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
        if ( a() != null ){
            // Passes 5 to a_22, then forces c(false); AnnotationAction skips its toggle while
            // b_7() returns 5.
            a().a_16().a_22(5);
            // set annotations off
            a().a_16().c(false);
        }else
            System.err.println("DjtLinkAction: no sheet specified!");
    }

} /* DjtLinkAction */
