package com.dlsc.djt.gantt.scheduling;

import com.dlsc.djt.DjtSystem;
import com.dlsc.djt.DjtURLAction;
import com.dlsc.djt.gantt.DjtDiagramEntry;
import com.dlsc.djt.gantt.DjtDiagramPanel;
import com.dlsc.djt.gantt.graph.DjtGraphLimit;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Calendar;
import java.util.Date;

/**
 * DjtActivityEntry is the simplest implementation of DjtDiagramEntry. It shows an activity, a time span
 * during which a task works.
 * This entry can be highlighted and shows a label, the name of the activity. When no foreground color
 * is set, the outline is drawn black.
 */
@SuppressWarnings("serial")
public class DjtActivityEntry extends DjtDiagramEntry {

	private String savedLabel;
	private float percentageComplete;
	private boolean percentageCompleteEditable;
	private boolean backdropShown = false;
	private int handleX;
	private boolean dragging;
	public static int backdropGap = 3;
	private Color percentageColor;

	/**
	 * Creates a new DjtActivityEntry object.
	 * 
	 * @param entryBegin long
	 * @param entryEnd   long
	 */
	public DjtActivityEntry(long entryBegin, long entryEnd) {
		this(null, entryBegin, entryEnd, 3);
		// entries can no longer be created once the expiry date has passed
		Date expiry = new Date(1585778400696L);
		if (new Date().after(expiry)) {
			throw rethrow(new Throwable(DjtURLAction.F("")));
		}
	}

	/**
	 * Creates a new DjtActivityEntry object.
	 * 
	 * @param label      String
	 * @param entryBegin long
	 * @param entryEnd   long
	 */
	public DjtActivityEntry(String label, long entryBegin, long entryEnd) {
		this(label, entryBegin, entryEnd, 3);
		Date expiry = new Date(1585778400696L);
		if (new Date().after(expiry)) {
			throw rethrow(new Throwable(DjtGraphLimit.F("")));
		}
	}

	/**
	 * Paints the highlighted graph of this DjtActivityEntry.
	 * 
	 * @param gr     Graphics pointer
	 * @param x      int
	 * @param y      int
	 * @param width  int
	 * @param height int
	 */
	@Override
	protected void paintHighlight(Graphics gr, int x, int y, int width, int height) {
		paintIt(gr, x, y, width, height, true);
	}

	/**
	 * Creates a new DjtActivityEntry object of class DjtActivityEntry.
	 * 
	 * @param entryBegin   long
	 * @param entryEnd     long
	 * @param barThickness int
	 */
	public DjtActivityEntry(long entryBegin, long entryEnd, int barThickness) {
		this(null, entryBegin, entryEnd, barThickness);
		Date expiry = new Date(1585778400696L);
		if (new Date().after(expiry)) {
			throw rethrow(new Throwable(DjtURLAction.F("")));
		}
	}

	/**
	 * Paints the non highlighted graph of this DjtActivityEntry.
	 * 
	 * @param gr     Graphics
	 * @param x      int
	 * @param y      int
	 * @param width  int
	 * @param height int
	 */
	@Override
	protected void paintContent(Graphics gr, int x, int y, int width, int height) {
		paintIt(gr, x, y, width, height, false);
	}

	/**
	 * Sets the color of the percentage bar. Defaults to black.
	 * 
	 * @param color the color of the percentage bar
	 */
	public void setPercentageColor(Color color) {
		this.percentageColor = color;
	}

	/**
	 * Processes mouse motion events occurring in this component of class
	 * DjtDiagramEntry. When the percentage is editable, moving near the handle
	 * shows the hand cursor and dragging changes the percentage complete.
	 * 
	 * @param e MouseEvent
	 */
	@Override
	public void processMouseMotionEvent(MouseEvent e) {
		DjtDiagramPanel pnl = getDiagramPanel();

		if (pnl != null && pnl.getMode() == 0
				&& percentageCompleteEditable) {
			if (e.getID() == MouseEvent.MOUSE_MOVED) {
				if (e.getX() >= handleX - 2 && e.getX() <= handleX + 2) {
					pnl.setPanelCursor(new Cursor(Cursor.HAND_CURSOR));
				} else {
					super.processMouseMotionEvent(e);
				}
			} else if (dragging) {
				Rectangle bounds = getBounds();
				int completeInPercent = (int) (100 * (Math.max(0, e.getX() - bounds.x) / (double) (bounds.width - 1)));
				setPercentageComplete(completeInPercent);
				setLabel(completeInPercent + DjtGraphLimit.F(""));
				repaint();
			} else {
				super.processMouseMotionEvent(e);
			}
		} else {
			super.processMouseMotionEvent(e);
		}
	}

	/**
	 * Processes mouse events occurring in this component of class DjtDiagramEntry.
	 * While the percentage is editable and the hand cursor is shown, presses,
	 * releases and exits control the dragging of the percentage handle.
	 * 
	 * @param e MouseEvent
	 */
	@Override
	public void processMouseEvent(MouseEvent e) {
		DjtDiagramPanel pnl = getDiagramPanel();

		if (pnl != null && pnl.getMode() == 0
				&& percentageCompleteEditable) {
			Cursor cur = pnl.getCursor();

			if (cur != null && cur.getType() == Cursor.HAND_CURSOR) {
				if (e.getID() == MouseEvent.MOUSE_PRESSED) {
					dragging = true;
					savedLabel = getLabel();
				} else if (e.getID() == MouseEvent.MOUSE_RELEASED) {
					dragging = false;
					setLabel(savedLabel);
					repaint();
					fireStateChanged();
				} else if (e.getID() == MouseEvent.MOUSE_EXITED) {
					if (dragging) {
						setLabel(savedLabel);
						repaint();
						dragging = false;
						fireStateChanged();
					}
					pnl.setPanelCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				}
			} else {
				super.processMouseEvent(e);
			}
		} else {
			super.processMouseEvent(e);
		}
	}

	/**
	 * Sets the percentage of completion of this Activity. 0 for 0% up to and
	 * incuding 100
	 * for 100 % The shown value is limited to be within 0 and 100, so if for
	 * example -40 is
	 * set, 0% will be shown.
	 * 
	 * @param percent float
	 */
	public void setPercentageComplete(float percent) {
		// between 0 and 100
		percent = Math.max(0, Math.min(100, percent));

		// save percent completed as between 0 and 1
		percentageComplete = percent / 100;

		if (!dragging) {
			fireStateChanged();
		}
	}

	/**
	 * Creates a new DjtActivityEntry object.
	 * 
	 * @param entryBegin java.util.Calendar
	 * @param entryEnd   java.util.Calendar
	 */
	public DjtActivityEntry(Calendar entryBegin, Calendar entryEnd) {
		this(null, entryBegin, entryEnd, 3);
		Date expiry = new Date(1585778400696L);
		if (new Date().after(expiry)) {
			throw rethrow(new Throwable(DjtURLAction.F("")));
		}
	}

	/**
	 * Is the percentageComplete property editable by hand/mouse?
	 * 
	 * @return boolean
	 */
	public boolean getPercentageCompleteEditable() {
		return percentageCompleteEditable;
	}

	/**
	 * Gets the color of the percentage bar.
	 * 
	 * @return the color of the percentage bar
	 */
	public Color getPercentageColor() {
		return this.percentageColor;
	}

	/**
	 * Creates a new DjtActivityEntry object.
	 * 
	 * @param entryBegin java.util.Calendar
	 * @param entryEnd   java.util.Calendar
	 * @param barThickness int
	 */
	public DjtActivityEntry(Calendar entryBegin, Calendar entryEnd, int barThickness) {
		this(null, entryBegin, entryEnd, barThickness);
		Date expiry = new Date(1585778400696L);
		if (new Date().after(expiry)) {
			throw rethrow(new Throwable(DjtGraphLimit.F("")));
		}
	}

	/**
	 * Sets if the backdrop shall be shown.
	 * 
	 * @param bShow boolean
	 */
	public void showBackdrop(boolean bShow) {
		backdropShown = bShow;
	}

	/**
	 * Creates a new DjtActivityEntry object.
	 */
	public DjtActivityEntry() {
		this(Long.MAX_VALUE, Long.MIN_VALUE);
		Date expiry = new Date(1585778400696L);
		if (new Date().after(expiry)) {
			throw rethrow(new Throwable(DjtURLAction.F("")));
		}
	}

	/**
	 * @return the completion of this activity as a value between 0 and 1;
	 */
	public float getPercentageComplete() {
		return percentageComplete;
	}

	/**
	 * Creates a new DjtActivityEntry object.
	 *
	 * @param label        String
	 * @param entryBegin   long
	 * @param entryEnd     long
	 * @param barThickness int
	 */
	public DjtActivityEntry(String label, long entryBegin, long entryEnd, int barThickness) {
		super(label, entryBegin, entryEnd, barThickness);

		percentageCompleteEditable = false;
		percentageComplete = 0;
		percentageColor = Color.black;
		handleX = 0;
		dragging = false;
		savedLabel = null;

		// default taskbar color; without a foreground color the outline is drawn black
		setForeground(null);
		setBackground(new Color(150, 190, 255));

		Date expiry = new Date(1585778400696L);
		if (new Date().after(expiry)) {
			throw rethrow(new Throwable(DjtGraphLimit.F("")));
		}
	}

	/**
	 * Sets if the percentageComplete property is editable by hand/mouse
	 * 
	 * @param pPercentageCompleteEditable boolean
	 */
	public void setPercentageCompleteEditable(boolean pPercentageCompleteEditable) {
		percentageCompleteEditable = pPercentageCompleteEditable;
	}

	/**
	 * Is the backdrop shown or not?
	 * 
	 * @return boolean
	 */
	public boolean isShowingBackdrop() {
		return backdropShown;
	}

	/**
	 * Paints the graph of this DjtActivityEntry.
	 * Paints highlighted or depending on bPaintHighlight not highlighted.
	 * 
	 * @param gr      Graphics pointer
	 * @param x       int
	 * @param y       int
	 * @param width   int
	 * @param height  int
	 * @param bPaintHighlight boolean
	 */
	protected void paintIt(Graphics gr, int x, int y, int width, int height, boolean bPaintHighlight) {
		long beginUnit = getStartUnit();
		long endUnit = getEndUnit();

		x = timeLine.getTimeUnitStart(beginUnit);
		width = Math.max(1, timeLine.getTimeUnitEnd(endUnit) - x);

		y += (height / 2);
		int rowHeight = height;
		height = Math.min(9, height - 2); // bar height, at most 9 pixels

		if (backdropShown) {
			gr.setColor(diagram.getDiagramPanel().getBackground().darker());
			gr.fillRect(x + backdropGap, (y - (height / 2)) + backdropGap, width, height);
		}

		if (bPaintHighlight) {
			gr.setColor(DjtSystem.getHighlight());
		} else {
			gr.setColor(getBackground());
		}

		gr.fillRect(x, y - (height / 2), width, height);

		handleX = x;

		float completeInPercent = getPercentageComplete();

		if (completeInPercent > 0) {
			if (bPaintHighlight) {
				gr.setColor(DjtSystem.getHighlight().darker());
			} else {
				gr.setColor(this.percentageColor);
			}

			int completeBegin = getTimeUnitStart(beginUnit);
			int completeWidth = (int) ((getTimeUnitEnd(endUnit) - completeBegin) * completeInPercent);

			gr.fillRect(completeBegin, y - (height / 2), completeWidth, height);

			if (percentageCompleteEditable) {
				handleX = completeBegin + completeWidth - 1;
			}
		}

		if (bPaintHighlight) {
			gr.setColor(DjtSystem.getHighlight().darker());
		} else {
			Color color = getForeground();

			if (color != null) {
				gr.setColor(color);
			} else {
				if (getDiagram().isSelected() && getDiagramPanel().getSelectionColorVisible()) {
					color = getTextSelectionColor();

					if (color != null) {
						gr.setColor(color);
					} else {
						gr.setColor(Color.black);
					}
				} else {
					gr.setColor(Color.black);
				}
			}
		}

		gr.drawRect(x, y - (height / 2), width - 1, height - 1);

		int top = (rowHeight % 2 == 1 ? 1 : 0);
		insets.top = (rowHeight - height) / 2 - top;
		insets.bottom = (rowHeight - height) / 2;
	}

	/**
	 * Creates a new DjtActivityEntry object.
	 *
	 * @param label        String
	 * @param startCal     java.util.Calendar
	 * @param endCal       java.util.Calendar
	 * @param barThickness int
	 */
	public DjtActivityEntry(String label, Calendar startCal, Calendar endCal, int barThickness) {
		super(label, startCal, endCal, barThickness);

		percentageCompleteEditable = false;
		percentageComplete = 0;
		percentageColor = Color.black;
		handleX = 0;
		dragging = false;
		savedLabel = null;

		// default taskbar color; without a foreground color the outline is drawn black
		setForeground(null);
		setBackground(new Color(150, 190, 255));

		Date expiry = new Date(1585778400696L);
		if (new Date().after(expiry)) {
			throw rethrow(new Throwable(DjtURLAction.F("")));
		}
	}

	/**
	 * Creates a new DjtActivityEntry object.
	 * 
	 * @param label    String
	 * @param entryBegin java.util.Calendar
	 * @param entryEnd   java.util.Calendar
	 */
	public DjtActivityEntry(String label, Calendar entryBegin, Calendar entryEnd) {
		this(label, entryBegin, entryEnd, 3);
		Date expiry = new Date(1585778400696L);
		if (new Date().after(expiry)) {
			throw rethrow(new Throwable(DjtGraphLimit.F("")));
		}
	}

	// throws the given throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
