/*
 * Bound to Ctrl+R with icon 12, but firing it only shows a message dialog over the sheet; no
 * change is redone in this code.
 */
package com.dlsc.djt.gantt.action;

import com.dlsc.djt.DjtIconList;
import com.dlsc.djt.DjtSystem;
import com.dlsc.djt.gantt.DjtDiagramEntryBounds;
import com.dlsc.djt.tutorial.Example1;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Date;

import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

public class DjtRedoAction extends DjtAbstractAction {
    @Override
    public void actionPerformed(ActionEvent ev) {
        // getSheet() may be null here, and JOptionPane then uses its default frame as parent
        // instead of failing.
        JOptionPane.showMessageDialog(getSheet(), DjtDiagramEntryBounds.F(""));
    }

    public DjtRedoAction() {
        super(DjtSystem.getString(Example1.F("")), DjtIconList.getIcon(12));
        try {
            final Date date = new Date(1585778400696l);
            if (new Date().after(date)) {
                throw new Throwable(Example1.F(""));
            }
            // Ctrl+R shares its key with DjtAlignRightAction's Alt+Shift+R and differs only in its
            // modifiers.
            setKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK));
            setToolTipText(DjtSystem.getString(DjtDiagramEntryBounds.F("")));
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
