/*
 * Action that switches the attached sheet's view to mode 3, with a name and description taken from
 * DjtResources, icon 2 and an Alt+M keystroke.
 */
package com.dlsc.djt.actions;

import com.dlsc.djt.Icons;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * Action for moving entries
 */
public class MoveAction extends SheetAction {

    public MoveAction() {
        super(com.dlsc.djt.DjtResources.localize("ACTION_MOVE"),Icons.getIcon(2));
        setKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_M,java.awt.event.InputEvent.ALT_MASK));
        setDescription(com.dlsc.djt.DjtResources.localize("GANTT_TOOLBAR_MOVE"));
    }

    public void actionPerformed(ActionEvent event) {
        // Requires setSheet beforehand; without a sheet the mode is left unchanged and an error is
        // printed.
        if (getSheet()!=null) {
            getSheet().getView().setMode(3);
        }
        else System.err.println("DjtMoveAction: no sheet specified!");
    }

}
