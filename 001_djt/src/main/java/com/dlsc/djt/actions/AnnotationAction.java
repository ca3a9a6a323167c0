/*
 * Action that flips the annotation display of the attached sheet's view, with a name and
 * description taken from DjtResources, icon 14 and a Meta+N keystroke.
 */
package com.dlsc.djt.actions;

import com.dlsc.djt.Icons;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * Action toggling entry annotations
 */
public class AnnotationAction extends SheetAction {

    public AnnotationAction() {
        super(com.dlsc.djt.DjtResources.localize("ACTION_ANNOTATION"),Icons.getIcon(14));
        setKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_N,java.awt.event.InputEvent.META_MASK));
        setDescription(com.dlsc.djt.DjtResources.localize("GANTT_TOOLBAR_ANNOTATIONS"));
    }

    public void actionPerformed(ActionEvent event) {
        if (getSheet()!=null) {
            // annotations are not toggled while in link mode (5)
            if (getSheet().getView().getMode()!=5) {
                // Reads the current flag and stores its negation, so each event toggles the
                // display and two events in a row restore the starting state; LinkAction switches
                // it off when entering mode 5.
                boolean showAnnotation=getSheet().getView().isShowAnnotations();
                getSheet().getView().setShowAnnotations(!showAnnotation);
            }
        }
        else System.err.println("DjtAnnotationAction: no sheet specified!");
    }

}
