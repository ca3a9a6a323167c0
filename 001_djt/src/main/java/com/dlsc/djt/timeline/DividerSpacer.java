/*
 * An empty bevel-bordered button used as a spacer. Its preferred width is zero and its preferred
 * height follows the divided component, so it tracks that component's height.
 */
package com.dlsc.djt.timeline;

import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JComponent;

import com.dlsc.djt.BevelBorder;

class DividerSpacer extends JButton {
	final TimelinePane timeLinePanel;
	private JComponent dividedComponent;

	public DividerSpacer(TimelinePane timeLinePanel, JComponent component) {
		super("");
		this.timeLinePanel = timeLinePanel;
		dividedComponent = component;
		setBorder(new BevelBorder());
	}

	public Dimension getPreferredSize() {
		return new Dimension(0, dividedComponent.getPreferredSize().height);
	}
}
