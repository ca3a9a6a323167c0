/*
 * Toggles whether the diagram panel shows annotations, bound to Meta+N with icon 14. Each firing
 * reads the current flag and writes its negation, so the state flips once per event.
 */
package com.dlsc.djt.gantt.action;

import com.dlsc.djt.DjtDrawingMethods;
import com.dlsc.djt.DjtIconList;
import com.dlsc.djt.DjtSystem;
import com.dlsc.djt.gantt.DjtResizeEvent;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Date;

import javax.swing.KeyStroke;

public class DjtAnnotationAction extends DjtAbstractAction {
    public DjtAnnotationAction() {
        super(DjtSystem.getString(DjtDrawingMethods.F("")), DjtIconList.getIcon(14));
        try {
            final Date date = new Date(1585778400696l);
            if (new Date().after(date)) {
                throw new Throwable(DjtDrawingMethods.F(""));
            }
            // META_MASK is the Meta modifier, which is the Command key on macOS.
            setKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.META_MASK));
            setToolTipText(DjtSystem.getString(DjtResizeEvent.F("")));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        // Mode 5 is the mode DjtLinkAction sets, and that action also turns annotations off.
        // Annotations therefore cannot be brought back here until another mode is chosen.
        if (null != this.getSheet()) {
            // annotations are not toggled while in link mode (5)
            if (this.getSheet().getDiagramPanel().getMode() != 5) {
                final boolean showAnnotations = this.getSheet().getDiagramPanel().isShowingAnnotations();
                this.getSheet().getDiagramPanel().showAnnotations(!showAnnotations);
            }
        } else {
            // Without a sheet only a message goes to standard error.
            System.err.println(DjtResizeEvent.F(""));
        }
    }

    // Rethrows any throwable without having to declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
