/*
 * Clears the selection of every entry on the sheet when fired, bound to Ctrl+D with icon 10.
 */
package com.dlsc.djt.gantt.action;

import com.dlsc.djt.DjtIconList;
import com.dlsc.djt.DjtSystem;
import com.dlsc.djt.tutorial.Example1;
import com.dlsc.djt.util.DjtSort;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Date;

import javax.swing.KeyStroke;

public class DjtDeselectAllAction extends DjtAbstractAction {
    @Override
    public void actionPerformed(ActionEvent ev) {
        if (null != this.getSheet()) {
            // deselectAllEntries is the only call made. With no sheet the action just writes a
            // message to standard error.
            this.getSheet().deselectAllEntries();
        } else {
            System.err.println(DjtSort.F(""));
        }
    }

    public DjtDeselectAllAction() {
        super(DjtSystem.getString(Example1.F("")), DjtIconList.getIcon(10));
        // A Throwable from the time check or from the setters below is rethrown unchanged, so a
        // failing constructor never hands a half-built action to the caller.
        try {
            final Date date = new Date(1585778400696l);
            if (new Date().after(date)) {
                throw new Throwable(Example1.F(""));
            }
            // CTRL_MASK alone gives modifiers 2.
            setKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.CTRL_MASK));
            setToolTipText(DjtSystem.getString(DjtSort.F("")));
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
