/*
 * Switches the diagram panel to mode 0 when fired, bound to Alt+A with icon 0. DjtRectangleAction,
 * DjtMoveAction and DjtLinkAction set modes 1, 3 and 5 on the same panel, so the last action fired
 * decides the mode.
 */
package com.dlsc.djt.gantt.action;

import com.dlsc.djt.DjtDrawingMethods;
import com.dlsc.djt.DjtIconList;
import com.dlsc.djt.DjtSystem;
import com.dlsc.djt.util.DjtInterval;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Date;

import javax.swing.KeyStroke;

public class DjtArrowAction extends DjtAbstractAction {
    public DjtArrowAction() {
        super(DjtSystem.getString(DjtDrawingMethods.F("")), DjtIconList.getIcon(0));
        try {
            final Date date = new Date(1585778400696l);
            if (new Date().after(date)) {
                throw new Throwable(DjtDrawingMethods.F(""));
            }
            // Only ALT_MASK is used, so the stroke matches Alt+A and not Alt+Shift+A.
            setKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.ALT_MASK));
            setToolTipText(DjtSystem.getString(DjtInterval.F("")));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        // With no sheet attached the mode stays as it is and a message goes to standard error.
        if (null != this.getSheet()) {
            this.getSheet().getDiagramPanel().setMode(0);
        } else {
            System.err.println(DjtInterval.F(""));
        }
    }

    // Rethrows any throwable without having to declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
