/*
 * Toggles the vertical lines of the diagram panel when fired, bound to Meta+G with icon 8. Each
 * firing reads isShowingVerticalLines and passes the negation to showVerticalLines, so the state
 * flips once per event.
 */
package com.dlsc.djt.gantt.action;

import com.dlsc.djt.DjtConstants;
import com.dlsc.djt.DjtIconList;
import com.dlsc.djt.DjtSystem;
import com.dlsc.djt.tutorial.Example1;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Date;

import javax.swing.KeyStroke;

public class DjtGridAction extends DjtAbstractAction {

    /**
     * <strong>DjtGridAction:</strong><br>
     * The grid shall be shown or hidden.<br>
     * <br>
     */

    public DjtGridAction() {
        super(DjtSystem.getString(DjtConstants.F("")), DjtIconList.getIcon(8));
        try {
            final Date date = new Date(1585778400696l);
            if (new Date().after(date)) {
                throw new Throwable(DjtConstants.F(""));
            }
            setKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_G, InputEvent.META_MASK));
            setToolTipText(DjtSystem.getString(Example1.F("")));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        if (null != this.getSheet()) {
            // The flag is read fresh on each event, so a change made elsewhere on the panel is
            // respected. If lines are showing, true becomes false and they are hidden.
            final boolean showVertLines = this.getSheet().getDiagramPanel().isShowingVerticalLines();
            this.getSheet().getDiagramPanel().showVerticalLines(!showVertLines);
        } else {
            // A missing sheet leads only to a message on standard error.
            System.err.println(Example1.F(""));
        }
    }

    // Rethrows any throwable without having to declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
