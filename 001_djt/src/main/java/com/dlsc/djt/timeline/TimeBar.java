/*
 * Draws a horizontal bar for the inspector's time line, mapping ticks from the origin to the view
 * end linearly onto the panel width, with a 10-pixel margin on each side. On that bar it shows the
 * paint span, a cursor at the selected tick and a red dot at the leading tick. Dragging the mouse
 * inverts the same mapping and sets the model's view start tick.
 */
package com.dlsc.djt.timeline;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

import com.dlsc.djt.BevelBorder;
import com.dlsc.djt.DjtResources;

class TimeBar extends JPanel {
	/**
	 * Pixels per tick, recomputed on every paint and reused by the drag handler, so a drag uses
	 * the scale of the last paint.
	 */
	double scale;
	final TimeLineInspector owner;

	public TimeBar(TimeLineInspector owner) {
		super();
		this.owner = owner;
		setBorder(new BevelBorder());
		enableEvents(506L);
		setDoubleBuffered(true);
	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);

		TimeLine tiMod = owner.getModel();

		int w = getWidth();
		int h = getHeight();

		int tickLengthHalf = 20;
		int mY = h / 2;

		g.setColor(Color.black);

		// paint the chart

		scale = (w - 20.0) / (tiMod.getViewEndTick() - tiMod
				.getOriginTick());

		// paint the base
		g.setColor(Color.white);
		// The base rectangle spans x from 10 to w - 10. With w = 120 and 400 ticks from origin to
		// view end, scale is 100 / 400 = 0.25.
		g.fillRect(10, mY - tickLengthHalf, w - 20,
				tickLengthHalf * 2);
		g.setColor(Color.black);
		g.drawRect(10, mY - tickLengthHalf, w - 20,
				tickLengthHalf * 2);

		// paint the paint span
		int paintStart = (int) ((tiMod.getPaintStartTick() - tiMod
				.getOriginTick()) * scale)
				+ tickLengthHalf / 2;
		// Each x is (tick - origin) * scale + 10, because tickLengthHalf / 2 is 10; at scale 0.25
		// a tick 200 past the origin lands at x = 60. The span runs from the paint start tick to
		// the end tick.
		int paintEnd = (int) ((tiMod.getEndTick() - tiMod.getOriginTick()) * scale)
				+ tickLengthHalf / 2;

		g.setColor(DjtResources.getHighlightColor());
		g.fillRect(paintStart, mY - tickLengthHalf, (paintEnd - paintStart),
				tickLengthHalf * 2);
		g.setColor(Color.black);
		g.drawRect(paintStart, mY - tickLengthHalf, (paintEnd - paintStart),
				tickLengthHalf * 2);

		// paint the cursor
		int cursor = (int) ((tiMod.getSelectedTick() - tiMod.getOriginTick()) * scale)
				+ tickLengthHalf / 2;

		g.setColor(Color.black);
		// The paired lines give a 2-pixel-thick bar from the left margin to the cursor, followed
		// by a 2-pixel-wide vertical mark at the cursor.
		g.drawLine(10, mY, cursor, mY);
		g.drawLine(10, mY + 1, cursor, mY + 1);

		g.drawLine(cursor, mY - tickLengthHalf / 4, cursor, mY + tickLengthHalf
				/ 4 + 1);
		g.drawLine(cursor + 1, mY - tickLengthHalf / 4, cursor + 1, mY
				+ tickLengthHalf / 4 + 1);

		// paint the current point
		int current = (int) ((tiMod.getLeadingTick() - tiMod.getOriginTick()) * scale)
				+ tickLengthHalf / 2;

		g.setColor(Color.red);
		g.fillOval(current, mY, 4, 4);

	} // paintComponent

	@Override
	public Dimension getPreferredSize() {
		return new Dimension(100, 60);
	} // getPreferredSize

	@Override
	public void processMouseMotionEvent(MouseEvent e) {
		super.processMouseMotionEvent(e);

		if (e.getID() == MouseEvent.MOUSE_DRAGGED) {
			// Inverts the paint mapping. With scale 0.26, a drag to x = 140 gives tick origin +
			// (140 - 10) / 0.26 = origin + 500.
			long current = (long) ((e.getX() - 10) / scale)
					+ owner.model.getOriginTick();
			owner.model.setViewStartTick(current);
		}
	}
}
