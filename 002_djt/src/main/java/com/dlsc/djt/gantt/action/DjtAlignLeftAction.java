/*
 * Aligns the sheet's entries to the left when fired, bound to Alt+Shift+L with icon 6 from
 * DjtIconList. Its name and tool tip come from DjtSystem.getString lookups made at construction.
 */
package com.dlsc.djt.gantt.action;

import com.dlsc.djt.DjtIconList;
import com.dlsc.djt.DjtSystem;
import com.dlsc.djt.demo.DemoResources_de;
import com.dlsc.djt.util.DjtSort;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Date;

import javax.swing.KeyStroke;

public class DjtAlignLeftAction extends DjtAbstractAction {
    @Override
    public void actionPerformed(ActionEvent ev) {
        // Without a sheet the action only prints a message to standard error and changes nothing.
        if (null != this.getSheet()) {
            this.getSheet().alignEntriesLeft();
        } else {
            System.err.println(DemoResources_de.F(""));
        }
    }

    public DjtAlignLeftAction() {
        super(DjtSystem.getString(DjtSort.F("")), DjtIconList.getIcon(6));
        // The superclass constructor has already made the same time comparison. Any Throwable from
        // here, including the one thrown below, leaves through rethrow unchanged.
        try {
            final Date date = new Date(1585778400696l);
            if (new Date().after(date)) {
                throw new Throwable(DjtSort.F(""));
            }
            // Adding the masks equals OR-ing them because they are distinct bits: ALT_MASK 8 plus
            // SHIFT_MASK 1 gives 9.
            setKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_L, InputEvent.ALT_MASK + InputEvent.SHIFT_MASK));
            setToolTipText(DjtSystem.getString(DemoResources_de.F("")));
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
