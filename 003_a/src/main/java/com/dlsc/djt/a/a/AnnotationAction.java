/*
 * Toggles the annotation flag on the sheet returned by a(): it reads the current flag from d_2()
 * and writes back the inverse through c(). When no sheet is set, it prints an error instead.
 */
package com.dlsc.djt.a.a;

import com.dlsc.djt.B;
import com.dlsc.djt.I;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 *
 * Default implementation to show/hide annotations.
 *
 */
public class AnnotationAction extends a {

    /**
     *
     * Constructor.
     *
     */
    public AnnotationAction() {
        super( I.a("ACTION_ANNOTATION"), B.a(14) );
        // accelerator key
        a(KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.META_MASK));
        // tooltip
        a( I.a("GANTT_TOOLBAR_ANNOTATIONS") );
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
        if ( a() != null ) {
            // The toggle is skipped when b_7() returns 5, which is the value LinkAction passes to
            // a_22 before it forces c(false).
            if (a().a_16().b_7() != 5) {
                boolean show = a().a_16().d_2();
                a().a_16().c(!show);
            }
        } else
            System.err.println("DjtAnnotationAction: no sheet specified!");
    }

} /* DjtAnnotationAction */
