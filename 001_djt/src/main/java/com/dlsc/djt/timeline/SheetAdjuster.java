/*
 * Vertical control that shows six tick marks and a diamond marker at the model's current level.
 * Clicking above the marker lowers the level and clicking below raises it. Because it listens for
 * model changes, it repaints whenever the level changes. markerY is set in paintComponent and read
 * in processMouseEvent, so click handling uses the position from the last paint.
 */
package com.dlsc.djt.timeline;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import com.dlsc.djt.BevelBorder;
import com.dlsc.djt.DjtResources;

class SheetAdjuster extends JPanel implements ChangeListener {
	final TimelinePane timeLinePanel;
	int markerY;

	public SheetAdjuster(TimelinePane timeLinePanel) {
		super();

		this.timeLinePanel = timeLinePanel;
		timeLinePanel.getModel().addChangeListener(this);

		enableEvents(500L);

		setToolTipText(DjtResources.localize("SHEET_ADJUSTER"));
		setBorder(new BevelBorder());
	}

	public void updateUI() {
		super.updateUI();
		setToolTipText(DjtResources.localize("SHEET_ADJUSTER"));
	}

	public void stateChanged(ChangeEvent evt) {
		repaint();
	}

	public void paintComponent(Graphics g) {
		super.paintComponent(g);

		int width = getWidth();
		// The height is split into seven equal gaps so that six ticks fit between the edges. With
		// a height of 140, the gap is 20 and the ticks sit at y = 20, 40 … 120. The tick lengths
		// run from 7 px for the first down to 2 px for the last.
		int height6 = getHeight() / 7;
		int width2 = width / 2;

		g.setColor(Color.black);

		for (int i = 0; i < 6; i++)
			g.drawLine(width - 1, (i + 1) * height6, width - 1 - (7 - i),
					(i + 1) * height6);

		// Level L is drawn on tick L+1, so levels 0..5 line up with the six ticks; for example,
		// level 2 at height 140 gives y = 60.
		int pos = (timeLinePanel.getModel().getLevel() + 1) * height6;
		int xArray[] = new int[] { width2 - 3, width2, width2 + 3, width2 };
		int yArray[] = new int[] { pos, pos - 3, pos, pos + 3 };
		markerY = pos;
		g.setColor(DjtResources.getHighlightColor());
		g.fillPolygon(xArray, yArray, 4);
		g.setColor(Color.black);
		g.drawPolygon(xArray, yArray, 4);
	}

	protected void processMouseEvent(MouseEvent evt) {
		super.processMouseEvent(evt);
		if (evt.getID() == MouseEvent.MOUSE_CLICKED) {
			// A click exactly on markerY counts as below. When the level is 6, a click above jumps
			// to level 2 instead of calling levelDown.
			if (evt.getY() < markerY)
				if (timeLinePanel.getModel().getLevel() == 6)
					timeLinePanel.getModel().setLevel(2);
				else
					timeLinePanel.getModel().levelDown();
			else

				timeLinePanel.getModel().levelUp();
		}
	}
}
