package com.dlsc.djt.actions;

import com.dlsc.djt.Icons;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * Action for undo function
 */
public class UndoAction extends SheetAction {

    public UndoAction() {
        super(com.dlsc.djt.DjtResources.localize("ACTION_UNDO"),Icons.getIcon(11));
        setKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_U,java.awt.event.InputEvent.CTRL_MASK));
        setDescription(com.dlsc.djt.DjtResources.localize("GANTT_TOOLBAR_UNDO"));
    }

    public void actionPerformed(ActionEvent event) {
        // Override in a subclass for a real undo. Until then the user only sees a notice parented
        // to the sheet.
        javax.swing.JOptionPane.showMessageDialog(getSheet(),"UNDO not implemented in this application!\nSubclass DjtUndoAction and override the actionPerfomed() method!");
    }

}
