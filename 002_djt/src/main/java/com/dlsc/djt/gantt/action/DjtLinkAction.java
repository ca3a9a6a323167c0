/*
 * Puts the diagram panel into mode 5 and hides annotations, bound to Alt+L with icon 4. Because
 * DjtAnnotationAction does not toggle annotations in mode 5, they stay hidden until another action
 * changes the mode.
 */
package com.dlsc.djt.gantt.action;

import com.dlsc.djt.DjtIconList;
import com.dlsc.djt.DjtSystem;
import com.dlsc.djt.tutorial.Example8;
import com.dlsc.djt.util.DjtImageLoader;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Date;

import javax.swing.KeyStroke;

public class DjtLinkAction extends DjtAbstractAction {
    public DjtLinkAction() {
        super(DjtSystem.getString(Example8.F("")), DjtIconList.getIcon(4));
        try {
            final Date date = new Date(1585778400696l);
            if (new Date().after(date)) {
                throw new Throwable(Example8.F(""));
            }
            // This is Alt+L without Shift, so it does not collide with DjtAlignLeftAction's
            // Alt+Shift+L.
            setKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_L, InputEvent.ALT_MASK));
            setToolTipText(DjtSystem.getString(DjtImageLoader.F("")));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        if (null != this.getSheet()) {
            this.getSheet().getDiagramPanel().setMode(5);
            this.getSheet().getDiagramPanel().showAnnotations(false);
        } else {
            // With no sheet, neither the mode nor the annotations change; only a message is
            // printed.
            System.err.println(DjtImageLoader.F(""));
        }
    }

    // Rethrows any throwable without having to declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
