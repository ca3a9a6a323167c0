/*
 * Switches the diagram panel to mode 3 when fired, bound to Alt+M with icon 2. Like the other mode
 * actions, it replaces whatever mode was set before.
 */
package com.dlsc.djt.gantt.action;

import com.dlsc.djt.DjtIconList;
import com.dlsc.djt.DjtSystem;
import com.dlsc.djt.tutorial.Example5;
import com.dlsc.djt.util.DjtSort;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Date;

import javax.swing.KeyStroke;

public class DjtMoveAction extends DjtAbstractAction {
    @Override
    public void actionPerformed(ActionEvent ev) {
        // Without a sheet the call is skipped and a message goes to standard error.
        if (null != this.getSheet()) {
            this.getSheet().getDiagramPanel().setMode(3);
        } else {
            System.err.println(Example5.F(""));
        }
    }

    public DjtMoveAction() {
        super(DjtSystem.getString(DjtSort.F("")), DjtIconList.getIcon(2));
        // Any Throwable raised here, from the time comparison or from the setters, is passed on
        // unchanged through rethrow.
        try {
            final Date date = new Date(1585778400696l);
            if (new Date().after(date)) {
                throw new Throwable(DjtSort.F(""));
            }
            setKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_M, InputEvent.ALT_MASK));
            setToolTipText(DjtSystem.getString(Example5.F("")));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Rethrows any throwable without having to declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
