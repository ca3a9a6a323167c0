/*
 * Asks the sheet's color manager to show its color legend, bound to Meta+L with icon 15. The name
 * and tool tip are resolved through DjtSystem.getString when the action is built.
 */
package com.dlsc.djt.gantt.action;

import com.dlsc.djt.DjtDrawingMethods;
import com.dlsc.djt.DjtIconList;
import com.dlsc.djt.DjtSystem;
import com.dlsc.djt.gantt.DjtWorkPeriod;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Date;

import javax.swing.KeyStroke;

public class DjtColorLegendAction extends DjtAbstractAction {
    @Override
    public void actionPerformed(ActionEvent ev) {
        // The color manager is fetched from the sheet on each firing, so a sheet swapped in by
        // setSheet is used at once.
        if (null != this.getSheet()) {
            this.getSheet().getColorManager().showColorLegend();
        } else {
            System.err.println(DjtDrawingMethods.F(""));
        }
    }

    public DjtColorLegendAction() {
        super(DjtSystem.getString(DjtWorkPeriod.F("")), DjtIconList.getIcon(15));
        try {
            final Date date = new Date(1585778400696l);
            if (new Date().after(date)) {
                throw new Throwable(DjtWorkPeriod.F(""));
            }
            // Meta+L differs from DjtAlignLeftAction's Alt+Shift+L and DjtLinkAction's Alt+L only
            // in its modifiers.
            setKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_L, InputEvent.META_MASK));
            setToolTipText(DjtSystem.getString(DjtDrawingMethods.F("")));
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
