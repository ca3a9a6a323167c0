package com.dlsc.djt.a.a;

import com.dlsc.djt.B;
import com.dlsc.djt.I;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

/**
 * Placeholder: only a dialog is shown until a subclass overrides actionPerformed.
 */
public class UndoAction extends a {

    /**
     *
     * Constructor.
     *
     */
    public UndoAction() {
        super(I.a("ACTION_UNDO"), B.a(11));
        // accelerator key
        this.a(KeyStroke.getKeyStroke(KeyEvent.VK_U, InputEvent.CTRL_MASK));
        // tooltip
        this.a(I.a("GANTT_TOOLBAR_UNDO"));
    }

    /**
     *
     * Only shows a message by default.
     * Override to provide the undo functionality.
     *
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // The parent is a(); a null parent makes JOptionPane use a default frame.
        JOptionPane.showMessageDialog(this.a(), "UNDO not implemented in this application!\nSubclass DjtUndoAction and override the actionPerfomed() method!");
    }

} /* DjtUndoAction */
