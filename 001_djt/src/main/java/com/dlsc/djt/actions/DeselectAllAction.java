/*
 * Action that calls deselectAllEntries on the attached sheet, with a name and description taken
 * from DjtResources, icon 10 and a Ctrl+D keystroke; SelectAllAction is its counterpart.
 */
package com.dlsc.djt.actions;

import com.dlsc.djt.Icons;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * Action for deselecting all entries
 */
public class DeselectAllAction extends SheetAction {

    public DeselectAllAction() {
        super(com.dlsc.djt.DjtResources.localize("ACTION_DESELECT_ALL"),Icons.getIcon(10));
        setKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_D,java.awt.event.InputEvent.CTRL_MASK));
        setDescription(com.dlsc.djt.DjtResources.localize("GANTT_TOOLBAR_DESELECT_ALL"));
    }

    public void actionPerformed(ActionEvent event) {
        // With no sheet set the call is skipped and a message goes to standard error.
        if (getSheet()!=null) {
            getSheet().deselectAllEntries();
        }
        else System.err.println("DjtDeselectAllAction: no sheet specified!");
    }

}
