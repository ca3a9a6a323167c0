/*
 * Aligns the sheet's entries to the right when fired, bound to Alt+Shift+R with icon 7. Apart from
 * that call it mirrors the left-align action.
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

public class DjtAlignRightAction extends DjtAbstractAction {
    @Override
    public void actionPerformed(ActionEvent ev) {
        // A missing sheet is reported on standard error instead of throwing, so firing the action
        // before setSheet does no harm.
        if (null != this.getSheet()) {
            this.getSheet().alignEntriesRight();
        } else {
            System.err.println(Example3.F(""));
        }
    }

    public DjtAlignRightAction() {
        super(DjtSystem.getString(Example2.F("")), DjtIconList.getIcon(7));
        // The expiry comparison repeats the one in the superclass constructor, which has already
        // run by this point.
        try {
            final Date date = new Date(1585778400696l);
            if (new Date().after(date)) {
                throw new Throwable(Example2.F(""));
            }
            // ALT_MASK (8) plus SHIFT_MASK (1) gives modifiers 9, the same value a bitwise OR
            // would produce.
            setKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.ALT_MASK + InputEvent.SHIFT_MASK));
            setToolTipText(DjtSystem.getString(Example3.F("")));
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
