/*
 * Action that switches the attached sheet's view to mode 4, with a name and description taken from
 * DjtResources, icon 3 and an Alt+R keystroke.
 */
package com.dlsc.djt.actions;

import com.dlsc.djt.Icons;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * Action for resizing entries
 */
public class ResizeAction extends SheetAction {

    public ResizeAction() {
        super(com.dlsc.djt.DjtResources.localize("ACTION_RESIZE"),Icons.getIcon(3));
        setKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_R,java.awt.event.InputEvent.ALT_MASK));
        setDescription(com.dlsc.djt.DjtResources.localize("GANTT_TOOLBAR_RESIZE"));
    }

    public void actionPerformed(ActionEvent event) {
        // Without a sheet set through setSheet the view keeps its mode and only an error message
        // is printed.
        if (getSheet()!=null) {
            getSheet().getView().setMode(4);
        }
        else System.err.println("DjtResizeAction: no sheet specified!");
    }

}
