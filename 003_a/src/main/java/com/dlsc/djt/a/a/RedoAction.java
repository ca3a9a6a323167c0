package com.dlsc.djt.a.a;

import com.dlsc.djt.B;
import com.dlsc.djt.I;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

/**
 * Placeholder: actionPerformed only shows a dialog until a subclass overrides it.
 */
public class RedoAction extends a {

    /**
     *
     * Constructor.
     *
     */
    public RedoAction() {
        super(I.a("ACTION_REDO"), B.a(12));
        // accelerator key
        this.a(KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK));
        // tooltip
        this.a(I.a("GANTT_TOOLBAR_REDO"));
    }

    /**
     *
     * Only shows a message by default.
     * Override to provide the redo functionality.
     *
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // The parent is a(); a null parent makes JOptionPane use a default frame.
        JOptionPane.showMessageDialog(this.a(), "REDO not implemented in this application!\nSubclass DjtRedoAction and override the actionPerfomed() method!");
    }

} /* DjtRedoAction */
