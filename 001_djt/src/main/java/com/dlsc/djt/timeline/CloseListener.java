/*
 * Hides the owning inspector window when the action it is registered on fires, as the inspector's
 * close button does.
 */
package com.dlsc.djt.timeline;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseListener implements ActionListener {
	final TimeLineInspector owner;

	CloseListener(TimeLineInspector owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.setVisible(false);
	}
}
