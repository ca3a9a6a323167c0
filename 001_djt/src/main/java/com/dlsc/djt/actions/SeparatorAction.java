package com.dlsc.djt.actions;

import java.awt.event.ActionEvent;

/**
 * Action for creating a separator in menus and toolbars.
 */
public class SeparatorAction extends SheetAction {

    public SeparatorAction() {
        super("Separator");
    }

    /**
     * Does nothing. The instance only marks where a separator goes.
     */
    public void actionPerformed(ActionEvent event) {
        // do nothing
    }

}
