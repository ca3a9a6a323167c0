/*
 * Bound to Ctrl+P with icon 13, but firing it only shows a message dialog; nothing is sent to a
 * printer in this code.
 */
package com.dlsc.djt.gantt.action;

import com.dlsc.djt.DjtIconList;
import com.dlsc.djt.DjtSystem;
import com.dlsc.djt.demo.DemoResources_de;
import com.dlsc.djt.tutorial.Example6;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Date;

import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

public class DjtPrintAction extends DjtAbstractAction {
    public DjtPrintAction() {
        super(DjtSystem.getString(Example6.F("")), DjtIconList.getIcon(13));
        try {
            final Date date = new Date(1585778400696l);
            if (new Date().after(date)) {
                throw new Throwable(Example6.F(""));
            }
            // CTRL_MASK gives modifiers 2, so the stroke is Ctrl+P.
            setKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_MASK));
            setToolTipText(DjtSystem.getString(DemoResources_de.F("")));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        // No null check is made here. With no sheet, JOptionPane places the dialog over its
        // default frame. Because the sheet is passed as the parent component, DjtSheet must be a
        // Component.
        JOptionPane.showMessageDialog(this.getSheet(), DemoResources_de.F(""));
    }

    // Rethrows any throwable without having to declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
