package com.dlsc.djt.a.a;

import com.dlsc.djt.B;
import com.dlsc.djt.I;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

/**
 * Ships only a placeholder dialog; an application subclasses it and overrides actionPerformed to
 * print.
 */
public class PrintAction extends a {

    /**
     *
     * Constructor.
     *
     */
    public PrintAction() {
        super(I.a("ACTION_PRINT"), B.a(13));
        // accelerator key
        this.a(KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_MASK));
        // tooltip
        this.a(I.a("GANTT_TOOLBAR_PRINT"));
    }

    /**
     *
     * Only shows a message by default.
     * Override to start the printing functionality inside your application.
     *
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // The dialog's parent is a(); JOptionPane falls back to a default frame when that is null.
        JOptionPane.showMessageDialog(this.a(), "PRINT not implemented in this application!\nSubclass DjtPrintAction and override the actionPerfomed() method!");
    }

} /* DjtPrintAction */
