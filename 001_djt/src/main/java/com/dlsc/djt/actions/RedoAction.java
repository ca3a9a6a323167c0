/*
 * Action with a name and description taken from DjtResources, icon 12 and a Ctrl+R keystroke whose
 * handler only displays a message dialog rather than redoing anything.
 */
package com.dlsc.djt.actions;

import com.dlsc.djt.Icons;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * Action for redo.
 */
public class RedoAction extends SheetAction {

    public RedoAction() {
        super(com.dlsc.djt.DjtResources.localize("ACTION_REDO"),Icons.getIcon(12));
        setKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_R,java.awt.event.InputEvent.CTRL_MASK));
        setDescription(com.dlsc.djt.DjtResources.localize("GANTT_TOOLBAR_REDO"));
    }

    public void actionPerformed(ActionEvent event) {
        // getSheet may be null here; the dialog then falls back to a default Swing frame as
        // parent.
        javax.swing.JOptionPane.showMessageDialog(getSheet(),"REDO not implemented in this application!\nSubclass DjtRedoAction and override the actionPerfomed() method!");
    }

}
