/*
 * Action that calls alignLeft on the timeline pane attached through SheetAction, with a name and
 * description taken from DjtResources, icon 6 and a Shift+Alt+L keystroke.
 */
package com.dlsc.djt.actions;

import com.dlsc.djt.Icons;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * Align left action
 */
public class AlignLeftAction extends SheetAction {

    public AlignLeftAction() {
        super(com.dlsc.djt.DjtResources.localize("ACTION_ALIGN_LEFT"),Icons.getIcon(6));
        setKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_L,java.awt.event.InputEvent.SHIFT_MASK|java.awt.event.InputEvent.ALT_MASK));
        setDescription(com.dlsc.djt.DjtResources.localize("GANTT_TOOLBAR_ALIGN_LEFT"));
    }

    public void actionPerformed(ActionEvent event) {
        // setSheet must run before the action fires; with no sheet the event is only reported on
        // standard error and nothing is aligned.
        if (getSheet()!=null) {
            getSheet().alignLeft();
        }
        else System.err.println("DjtAlignLeftAction: no sheet specified!");
    }

}
