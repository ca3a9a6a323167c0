/*
 * Action that puts the attached sheet's view into mode 5 and hides annotations, with a name and
 * description taken from DjtResources, icon 4 and an Alt+L keystroke.
 */
package com.dlsc.djt.actions;

import com.dlsc.djt.Icons;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * Action for creating links.
 */
public class LinkAction extends SheetAction {

    public LinkAction() {
        super(com.dlsc.djt.DjtResources.localize("ACTION_LINK"),Icons.getIcon(4));
        setKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_L,java.awt.event.InputEvent.ALT_MASK));
        setDescription(com.dlsc.djt.DjtResources.localize("GANTT_TOOLBAR_LINK"));
    }

    public void actionPerformed(ActionEvent event) {
        if (getSheet()!=null) {
            getSheet().getView().setMode(5);
            // Annotations are switched off on entering this mode; AnnotationAction refuses to
            // toggle them back while the mode stays 5.
            getSheet().getView().setShowAnnotations(false);
        }
        else System.err.println("DjtLinkAction: no sheet specified!");
    }

}
