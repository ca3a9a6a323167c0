/*
 * Draws one column header as a button and turns mouse input on it into sorting, auto-sizing, drag
 * resizing and the column popup menu. As a CategoryListener it copies visibility, font, icon and
 * name changes from its Category, then re-lays out the table. The sort direction lives in
 * sortState, and a sort click or updateSortState with a state other than -1 clears the state of
 * the other header buttons. The width comes from the category when one is set, otherwise from the
 * label. Dragging near the right edge writes the new width back to the category.
 */
package com.dlsc.djt.table;

import com.dlsc.djt.util.UrlDisplayManager;
import com.uvc.border.SideBorder;
import com.uvc.swing.PaintUtils;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.ButtonUI;

/**
 * This class represents the buttons on top of every column in the table.
 */
final class CategoryButton extends JButton implements CategoryListener {

	/**
	 * A value of 0 means not fixed; getPreferredSize and getHeight then use the computed sizes.
	 */
	protected int fixedWidth = 0;
	protected int fixedHeight = 0;
	/**
	 * Fixed buttons get no popup, sorting or resizing, default to 30 pixels wide, and paint
	 * diagonal grip lines instead of a sort triangle.
	 */
	protected boolean fixed = false;

	protected boolean resizing = false;

	protected JMenuItem sortAscendingItem;
	protected JMenuItem sortDescendingItem;
	protected JMenuItem sortNoneItem;

	/**
	 * -1 draws no triangle, 0 a downward one and 1 an upward one; see paintComponent.
	 */
	protected int sortState = -1;

	protected Icon icon;

	protected Category category;
	protected TreeTable table;

	protected boolean resizable;
	protected boolean pressed;

	/**
	 * owner supplies clearRowComponents and the showIcons flag, while table is used for layout,
	 * cursors, sorting and events.
	 */
	final TreeTable owner;
	public CategoryButton(TreeTable ownerTable, Category category, boolean fixed, TreeTable treeTable) {
		super(category.getName());
		owner = ownerTable;
		setOpaque(false);
		// Linking the category lets its sort, setWidth and menu reach the table.
		category.setTable(treeTable);
		this.category = category;
		setBorder(new SideBorder(false, false, true, true, null));
		if (category.getIcon() != null) {
			setIcon(category.getIcon());
			setText("");
		}
		table = treeTable;
		this.fixed = fixed;
		if (category.getFont() != null)
			setFont(category.getFont());
		setVisible(category.isVisible());
		super.enableEvents(511L);
		// From here on, every notifying Category setter runs categoryChanged on this button.
		category.addListener(this);
	}

	protected CategoryButton(TreeTable ownerTable, Category category, TreeTable treeTable) {
		this(ownerTable, category, false, treeTable);
	}

	@Override
	public void setUI(ButtonUI u) {
		UIManager.getLookAndFeel().getID();
		// The argument is ignored and the shared TreeTable.buttonUi is always installed, so a
		// look-and-feel change cannot swap in another UI.
		super.setUI(TreeTable.buttonUi);
		setOpaque(false);
	}

	@Override
	public void categoryChanged(Category category)
	{
		setVisible(category.isVisible());
		if (category.getFont() != null)
			setFont(category.getFont());
		// An icon replaces the text entirely; without an icon the category name is shown.
		if (category.getIcon() != null) {
			setIcon(category.getIcon());
			setText("");
		} else {
			setIcon(null);
			setText(category.getName());
		}
		// The table is re-laid out and refreshed before fireColumnsChanged, so its listeners see
		// the new header state.
		table.invalidate();
		table.validate();
		table.refreshView();
		table.fireColumnsChanged();
	}

	public Category getCategory () {
		return category;
	}

	public void setCategory (Category category) {
		this.category = category;
	}

	protected void clearOtherSortStates () {
		// Every header button must be a CategoryButton, or the casts below throw
		// ClassCastException.
		JButton allButtons[] = table.getHeaderButtons();
		if (allButtons != null)
			for (int i = 0; i < allButtons.length; i++)
				if (allButtons[i] != this) {
					((CategoryButton)allButtons[i]).sortState = -1;
					((CategoryButton)allButtons[i]).repaint();
				}

	}

	protected void resetSortState () {
		sortState = -1;
		repaint();
	}

	protected void updateSortState (int state) {
		// Non-sortable columns ignore the request; -1 leaves the other headers untouched.
		if (category.isSortable()) {
			sortState = state;
			if (state!=-1)
				clearOtherSortStates();
		}
	}

	@Override
	public void processMouseEvent (MouseEvent mouseevent)
	{
		// Row components are cleared for every event, including the ones ignored just below.
		owner.clearRowComponents();
		// Events that come from other components are dropped, as is any event while the table
		// shows the type-3 cursor used during sorting and auto-sizing.
		if (mouseevent.getSource()!=this||table.getCursor()!=null&&table.getCursor().getType()==3) {
			return;
		}
		super.processMouseEvent(mouseevent);
		if (mouseevent.isPopupTrigger()) {
			// The Show submenu is rebuilt so it lists the currently hidden columns; the menu is
			// then made a child of this button and opened at the click point.
			if (category != null && !fixed && category.getMenu()!=null) {
				if (category.getMenu() instanceof CategoryMenu)
					((CategoryMenu)category.getMenu()).refreshShowMenu();
				UrlDisplayManager.updateMenuUI(category.getMenu());
				category.getMenu().applyComponentOrientation(getComponentOrientation());
				add(category.getMenu());
				category.getMenu().show(this, mouseevent.getX(), mouseevent.getY());
			}
			return;
		}
		// The else below pairs with the MOUSE_CLICKED test, so release handling also requires a
		// non-fixed button and the left mouse button.
		if (!fixed && SwingUtilities.isLeftMouseButton(mouseevent))
			if (mouseevent.getID() == MouseEvent.MOUSE_CLICKED) {
				if (getParent()!=null)
					if (mouseevent.isShiftDown()) {
						// The type-3 cursor is shown while the work runs, and type 0 is restored
						// afterwards.
						table.applyCursor(new Cursor(3));
						table.autoSizeColumn(category);
						table.setCursor(new Cursor(0));
					} else
					if (category.isSortable()) {
						table.applyCursor(new Cursor(3));
						clearOtherSortStates ();
						// Example: the first click goes from -1 to 0 with
						// setColumnVisible(category, true), the second from 0 to 1 with false, and
						// the third back to 0. Clicking never returns to -1; only resetSortState
						// or updateSortState(-1) does.
						switch (sortState) {
							default:
								break;

							case -1:
								table.setColumnVisible(category, true);
								sortState = 0;
								break;

							case 0:
								table.setColumnVisible(category, false);
								sortState = 1;
								break;

							case 1:
								table.setColumnVisible(category, true);
								sortState = 0;
								break;
						}
						table.setCursor(new Cursor(0));
					}
			} else
					if (mouseevent.getID() == MouseEvent.MOUSE_RELEASED && resizing&&table.isVisible()) {
						table.invalidate();
						table.validate();
						table.refreshView();
						resizing = false;
						if (category!=null)
							category.setWidth(getWidth());
						table.fireResized();
					}
	}

	@Override
	public void processMouseMotionEvent(MouseEvent event) {
		super.processMouseMotionEvent(event);
		if (!fixed) {
			// The rightmost 10 pixels show the type-11 cursor. Leaving that zone when no resize is
			// running restores type 0.
			if (event.getX() > getWidth() - 10)
				setCursor(new Cursor(11));
			else if (!resizing && getCursor() != null && getCursor().getType() == 11)
				setCursor(new Cursor(0));
			// Outside the edge zone, events are ignored unless a resize is already under way, so a
			// drag keeps working after the pointer crosses left of the zone.
			if ((event.getX() < getWidth() - 10) && (!resizing))
				return;
			if (event.getID() == 506) {
				// The width follows the pointer but never drops below 10: x=4 gives 10, x=85 gives
				// 85. It is written to the category on every drag step.
				int w = Math.max(10, event.getX());
				if (category != null)
					category.setWidth(w);
				table.doLayout();
				table.refreshView();
				resizing = true;
			}
		}
	}

	@Override
	public Dimension getPreferredSize () {
		int w,h;

		// Example: with no category width, no fixedWidth and a sortable column whose label prefers
		// 60 pixels, the width is 70; a non-sortable one gets exactly 60.
		if (category.getWidth()==-1) {
			if (fixedWidth == 0) {
				if (fixed)
					w = 30;
				else
					if (category.isSortable())
						w = super.getPreferredSize().width+10;
					else
						w = super.getPreferredSize().width;
			} else
				w = fixedWidth;
		} else
			w = category.getWidth();

		if (fixedHeight == 0)
			h = super.getPreferredSize().height;
		else
			h = fixedHeight;
		return new Dimension (w, h);
	}

	public void setFixedHeight (int height) {
		fixedHeight = height;
	}

	@Override
	public int getHeight () {
		// A nonzero fixedHeight overrides the real height, and paintComponent uses it as the
		// painted height too.
		if (fixedHeight == 0)
			return super.getHeight();
		else
			return fixedHeight;
	}

	public void setFixedWidth (int width) {
		// Fixed buttons ignore this, so they keep their 30-pixel default.
		if (!fixed)
			fixedWidth = width;
	}

	public void setPressed (boolean pressed) {
		this.pressed = pressed;
	}

	public void setResizable (boolean resizable) {
		this.resizable = resizable;
	}

	@Override
	public Color getBackground () {
		// Always returns the UIManager "control" color, ignoring setBackground and the category's
		// background.
		return UIManager.getColor("control");
	}

	@Override
	public void paintComponent (Graphics g) {
		Graphics2D g2 = (Graphics2D)g;
		PaintUtils.applyRenderingHints(g, false);
		Color bgColor = getBackground();
		// Without icons a vertical gradient runs from a brighter top to the base color. White
		// cannot get brighter, so light gray is used at the top to keep the gradient visible.
		if (!owner.showIcons) {
			String lafID = UIManager.getLookAndFeel().getID();
			if (lafID.equals("Napkin"))
				bgColor = Color.lightGray;
			Color c1 = bgColor.brighter();
			if (bgColor.equals(Color.white))
				c1 = Color.lightGray;
			g2.setPaint(new GradientPaint (0.0f, 0.0f, c1, 0.0f, getHeight(), bgColor, false));
		} else
			g.setColor(bgColor);
		g.fillRect(0, 0, getWidth(), getHeight());
		int w = getWidth();
		int h = getHeight();
		if (fixed) {
			super.paintComponent(g);
			Icon icon = getIcon();
			if (icon == null) {
				Color c1 = (getBackground()).darker();
				Color c2 = (getBackground()).brighter();
				// For i = 4, 10 and 16, draws one light and two dark diagonal lines from the top
				// edge to the left edge near the corner.
				for (int i = 4; i < 20; i += 6) {
					g.setColor(c2);
					g.drawLine(i, 3, 3, i);
					g.setColor(c1);
					g.drawLine(i + 1, 3, 3, i + 1);
					g.drawLine(i + 2, 3, 3, i + 2);
				}

			}
		} else {
			super.paintComponent(g);
			int[] x = new int[3];
			int[] y = new int[3];
			// The previous antialiasing hint is saved so it can be restored after the triangle is
			// filled.
			Object antiAliasing = g2.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			switch (sortState) {
			case 0:
				// Example with w=100, h=20: state 0 fills (89,6), (97,6) and (93,14), pointing
				// down; state 1 mirrors this to (89,14), (97,14) and (93,6).
				x[0] = w - 8 - 3;
				y[0] = h / 2 - 4;
				x[1] = w - 3;
				y[1] = h / 2 - 4;
				x[2] = w - 4 - 3;
				y[2] = h / 2 + 4;
				g.setColor(Color.darkGray);
				g.fillPolygon(x, y, 3);
				break;

			case 1:
				x[0] = w - 8 - 3;
				y[0] = h / 2 + 4;
				x[1] = w - 3;
				y[1] = h / 2 + 4;
				x[2] = w - 4 - 3;
				y[2] = h / 2 - 4;
				g.setColor(Color.darkGray);
				g.fillPolygon(x, y, 3);
				break;

			case -1:
			default:
				break;
			}
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antiAliasing);
		}
	}
}
