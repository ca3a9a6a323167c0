package com.dlsc.djt.a.a;

import java.awt.event.ActionEvent;

/**
 *
 * Default implementation to separate the actions.
 *
 */
public class SeparatorAction extends a {

    /**
     *
     * Constructor.
     *
     */
    public SeparatorAction() {
        // A fixed name, not looked up through I.a, and no accelerator or tooltip is set.
        super("Separator");
    }

    /**
     *
     * Nothing to do with a seperator.
     *
     */
    @Override
    public void actionPerformed(ActionEvent e) {
    }
}
