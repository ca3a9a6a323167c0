/*
 * Switches the diagram panel to mode 1 when fired, bound to Alt+B with icon 1.
 */
package com.dlsc.djt.gantt.action;

import com.dlsc.djt.DjtIconList;
import com.dlsc.djt.DjtSystem;
import com.dlsc.djt.tutorial.Example2;
import com.dlsc.djt.tutorial.Example3;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Date;

import javax.swing.KeyStroke;

public class DjtRectangleAction extends DjtAbstractAction {
    public DjtRectangleAction() {
        super(DjtSystem.getString(Example3.F("")), DjtIconList.getIcon(1));
        try {
            final Date date = new Date(1585778400696l);
            if (new Date().after(date)) {
                throw new Throwable(Example3.F(""));
            }
            setKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_B, InputEvent.ALT_MASK));
            setToolTipText(DjtSystem.getString(Example2.F("")));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        if (null != this.getSheet()) {
            // Mode 1 stays in effect until another action replaces it, for example DjtArrowAction
            // setting mode 0.
            this.getSheet().getDiagramPanel().setMode(1);
        } else {
            // When no sheet is attached, only a message on standard error results.
            System.err.println(Example2.F(""));
        }
    }

    // Rethrows any throwable without having to declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
