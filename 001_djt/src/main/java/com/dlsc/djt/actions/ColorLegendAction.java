/*
 * Action that asks the context of the attached sheet to show its legend, with a name and
 * description taken from DjtResources, icon 15 and a Meta+L keystroke.
 */
package com.dlsc.djt.actions;

import com.dlsc.djt.Icons;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * Action showing color legend
 */
public class ColorLegendAction extends SheetAction {

    public ColorLegendAction() {
        super(com.dlsc.djt.DjtResources.localize("ACTION_COLOR_LEGEND"),Icons.getIcon(15));
        setKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_L,java.awt.event.InputEvent.META_MASK));
        setDescription(com.dlsc.djt.DjtResources.localize("GANTT_TOOLBAR_COLOR_LEGEND"));
    }

    public void actionPerformed(ActionEvent event) {
        // The legend is reached through getContext, so the sheet must be set first; otherwise only
        // an error line is printed.
        if (getSheet()!=null) {
            getSheet().getContext().showLegend();
        }
        else System.err.println("DjtColorLegendAction: no sheet specified!");
    }

}
