/*
 * Action that toggles the snap-to-grid flag of the attached sheet's view, with a name and
 * description taken from DjtResources, icon 8 and a Meta+G keystroke.
 */
package com.dlsc.djt.actions;

import com.dlsc.djt.Icons;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * Action which turns the display of the vertical grid on/off
 */
public class GridAction extends SheetAction {

    public GridAction() {
        super(com.dlsc.djt.DjtResources.localize("ACTION_GRID"),Icons.getIcon(8));
        setKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_G,java.awt.event.InputEvent.META_MASK));
        setDescription(com.dlsc.djt.DjtResources.localize("GANTT_TOOLBAR_VERTICAL_LINES"));
    }

    public void actionPerformed(ActionEvent event) {
        if (getSheet()!=null) {
            // Each event reads the current snap flag and writes back its negation, so a view that
            // snaps stops snapping and two presses restore the starting state.
            boolean visible=getSheet().getView().isSnapToGrid();
            getSheet().getView().setSnapToGrid(!visible);
        }
        else System.err.println("DjtGridAction: no sheet specified!");
    }

}
