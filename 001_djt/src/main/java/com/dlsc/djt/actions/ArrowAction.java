/*
 * Action that switches the attached sheet's view to mode 0, with a name and description taken from
 * DjtResources, icon 0 and an Alt+A keystroke.
 */
package com.dlsc.djt.actions;

import com.dlsc.djt.Icons;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * Action for setting arrow mode
 */
public class ArrowAction extends SheetAction {

    public ArrowAction() {
        super(com.dlsc.djt.DjtResources.localize("ACTION_ARROW"),Icons.getIcon(0));
        setKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_A,java.awt.event.InputEvent.ALT_MASK));
        setDescription(com.dlsc.djt.DjtResources.localize("GANTT_TOOLBAR_ARROW"));
    }

    public void actionPerformed(ActionEvent event) {
        // Nothing changes without a sheet set through setSheet; the event is then only logged to
        // standard error.
        if (getSheet()!=null) {
            getSheet().getView().setMode(0);
        }
        else System.err.println("DjtArrowAction: no sheet specified!");
    }

}
