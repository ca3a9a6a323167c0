/*
 * Action that calls selectAllEntries on the attached sheet, with a name and description taken from
 * DjtResources, icon 9 and a Ctrl+S keystroke; DeselectAllAction is its counterpart.
 */
package com.dlsc.djt.actions;

import com.dlsc.djt.Icons;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * Action for selecting all entries
 */
public class SelectAllAction extends SheetAction {

    public SelectAllAction() {
        super(com.dlsc.djt.DjtResources.localize("ACTION_SELECT_ALL"),Icons.getIcon(9));
        setKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_S,java.awt.event.InputEvent.CTRL_MASK));
        setDescription(com.dlsc.djt.DjtResources.localize("GANTT_TOOLBAR_SELECT_ALL"));
    }

    public void actionPerformed(ActionEvent event) {
        // The call is skipped with an error line when no sheet was set.
        if (getSheet()!=null) {
            getSheet().selectAllEntries();
        }
        else System.err.println("DjtSelectAllAction: no sheet specified!");
    }

}
