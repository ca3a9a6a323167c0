/*
 * Action with a name and description taken from DjtResources, icon 13 and a Ctrl+P keystroke whose
 * handler only shows a message dialog instead of printing.
 */
package com.dlsc.djt.actions;

import com.dlsc.djt.Icons;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * Action for print function. Needs to be subclassed if printing should take effect!
 */
public class PrintAction extends SheetAction {

    public PrintAction() {
        super(com.dlsc.djt.DjtResources.localize("ACTION_PRINT"),Icons.getIcon(13));
        setKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_P,java.awt.event.InputEvent.CTRL_MASK));
        setDescription(com.dlsc.djt.DjtResources.localize("GANTT_TOOLBAR_PRINT"));
    }

    public void actionPerformed(ActionEvent event) {
        // The sheet is used only as the dialog's parent; a null sheet is accepted, with Swing then
        // placing the dialog on a default frame.
        javax.swing.JOptionPane.showMessageDialog(getSheet(),"PRINT not implemented in this application!\nSubclass DjtPrintAction and override the actionPerfomed() method!");
    }
}
