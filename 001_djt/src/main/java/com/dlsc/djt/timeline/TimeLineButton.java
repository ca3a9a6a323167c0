/*
 * Small 16×16 toolbar button that draws its own glyph from a one-character command. "+" and "-"
 * zoom the model, "f" and "l" select the earliest and latest entry in the pane, and "n" scrolls
 * the view to the current time. The background is highlighted while the mouse is over the button.
 * After each accepted action the layout's center panel is repainted.
 */
package com.dlsc.djt.timeline;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.JButton;

import com.dlsc.djt.BevelBorder;
import com.dlsc.djt.DjtResources;

class TimeLineButton extends JButton implements ActionListener {
	final TimeLineLayout toolbar;
	private String command;
	/**
	 * True while the pointer is inside the button; it does not track clicks.
	 */
	private boolean pressed = false;

	public TimeLineButton(TimeLineLayout toolbar, String command) {
		super("");
		this.toolbar = toolbar;
		this.command = command;
		setBorder(new BevelBorder());
		addActionListener(this);
		setPreferredSize(new Dimension(16, 16));
		setOpaque(true);
	}

	protected void processMouseEvent(MouseEvent evt) {
		super.processMouseEvent(evt);
		if (evt.getID() == MouseEvent.MOUSE_ENTERED) {
			pressed = true;
			repaint();
		} else if (evt.getID() == MouseEvent.MOUSE_EXITED) {
			pressed = false;
			repaint();
		}
	}

	public void actionPerformed(ActionEvent evt) {
		// Actions are ignored while the button shows the wait cursor; a null cursor counts as not
		// waiting.
		if ((getCursor() == null)
				|| ((getCursor() != null) && (getCursor().getType() != Cursor.WAIT_CURSOR))) {
			TimeLine tl = toolbar.timeLinePanel.getModel();
			if (command.equals("+"))
				tl.zoomIn();
			else if (command.equals("-"))
				tl.zoomOut();
			else if (command.equals("f"))
				toolbar.timeLinePanel.selectEarliest(true);
			else if (command.equals("l"))
				toolbar.timeLinePanel.selectLatest(true);
			else if (command.equals("n"))
				tl.setViewStartTick(tl.getCurrentTime());
			// Runs for any command, including unknown ones, as long as the cursor check passed.
			toolbar.centerPanel.repaint();
		}
	}

	/**
	 * Fills the background itself instead of calling super, so no label text is painted. Glyphs
	 * are centred on (w, h), which is (8, 8) at the default 16×16 size.
	 */
	public void paintComponent(Graphics g) {
		if (pressed == false) {
			g.setColor(getBackground());
			g.fillRect(0, 0, getWidth(), getHeight());
		} else {
			g.setColor(DjtResources.getHighlightColor());
			g.fillRect(0, 0, getWidth(), getHeight());
		}

		final int w = getWidth() / 2;
		final int h = getHeight() / 2;

		g.setColor(getForeground());
		// Plus: three-pixel-thick horizontal and vertical bars, each 7 px long.
		if (command.equals("+")) {
			g.drawLine(w - 3, h - 1, w + 3, h - 1);
			g.drawLine(w - 3, h, w + 3, h);
			g.drawLine(w - 3, h + 1, w + 3, h + 1);
			g.drawLine(w - 1, h - 3, w - 1, h + 3);
			g.drawLine(w, h - 3, w, h + 3);
			g.drawLine(w + 1, h - 3, w + 1, h + 3);
		} else if (command.equals("-")) {
			g.drawLine(w - 3, h - 1, w + 3, h - 1);
			g.drawLine(w - 3, h, w + 3, h);
			g.drawLine(w - 3, h + 1, w + 3, h + 1);
		} else if (command.equals("f")) {
			g.drawLine(w - 2, h, w - 2, h);
			g.drawLine(w - 1, h - 1, w - 1, h + 1);
			g.drawLine(w, h - 2, w, h + 2);
			g.drawLine(w + 1, h - 3, w + 1, h + 3);
			g.drawLine(w + 2, h - 4, w + 2, h + 4);
		} else if (command.equals("l")) {
			g.drawLine(w - 2, h - 4, w - 2, h + 4);
			g.drawLine(w - 1, h - 3, w - 1, h + 3);
			g.drawLine(w, h - 2, w, h + 2);
			g.drawLine(w + 1, h - 1, w + 1, h + 1);
			g.drawLine(w + 2, h, w + 2, h);
		} else if (command.equals("n")) {
			g.drawLine(w - 1, h - 4, w - 1, h + 4);
			g.drawLine(w, h - 4, w, h + 4);
			g.drawLine(w + 1, h - 4, w + 1, h + 4);
		}

	}
}
