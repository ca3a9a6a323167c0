/*
 * Action that switches the attached sheet's view to mode 1, with a name and description taken from
 * DjtResources, icon 1 and an Alt+B keystroke.
 */
package com.dlsc.djt.actions;

import com.dlsc.djt.Icons;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * Action for rectangle mode
 */
public class RectangleAction extends SheetAction {

    public RectangleAction() {
        super(com.dlsc.djt.DjtResources.localize("ACTION_RECTANGLE"),Icons.getIcon(1));
        setKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_B,java.awt.event.InputEvent.ALT_MASK));
        setDescription(com.dlsc.djt.DjtResources.localize("GANTT_TOOLBAR_RECTANGLE"));
    }

    public void actionPerformed(ActionEvent event) {
        // The mode is set only when a sheet was supplied through setSheet; otherwise an error line
        // is printed.
        if (getSheet()!=null) {
            getSheet().getView().setMode(1);
        }
        else System.err.println("DjtRectangleAction: no sheet specified!");
    }

}
