/*
 * Action that calls alignRight on the timeline pane attached through SheetAction, with a name and
 * description taken from DjtResources, icon 7 and a Shift+Alt+R keystroke.
 */
package com.dlsc.djt.actions;

import com.dlsc.djt.Icons;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * Align right action
 */
public class AlignRightAction extends SheetAction {

    public AlignRightAction() {
        super(com.dlsc.djt.DjtResources.localize("ACTION_ALIGN_RIGHT"),Icons.getIcon(7));
        setKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_R,java.awt.event.InputEvent.SHIFT_MASK|java.awt.event.InputEvent.ALT_MASK));
        setDescription(com.dlsc.djt.DjtResources.localize("GANTT_TOOLBAR_ALIGN_RIGHT"));
    }

    public void actionPerformed(ActionEvent event) {
        // setSheet must run before the action fires; with no sheet the event is only reported on
        // standard error and nothing is aligned.
        if (getSheet()!=null) {
            getSheet().alignRight();
        }
        else System.err.println("DjtAlignRightAction: no sheet specified!");
    }

}
