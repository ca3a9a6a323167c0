package com.dlsc.djt.timeline;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import com.dlsc.djt.DjtDrawingMethods;
import com.dlsc.djt.DjtResources;
import com.dlsc.djt.Icons;
import com.dlsc.djt.table.TreeTable;

/**
 * Panel that paints the diagram rows, their bars and the links between them.
 */
@SuppressWarnings("serial")
public class DiagramPanel extends JPanel {
	
	/** The rows. */
	protected TimelineRow[] rows;
	
	/** The timeline. */
	protected TimeLine timeline;

	/** The status listener. */
	protected GanttChart statusListener;								// shows messages in the status bar

	/** The scroller. */
	protected TreeTable scroller;
	
	/** The scroll task. */
	private ScrollThread scrollTask;
	
	/** The model. */
	TimelinePane model;
	
	/** The moved bar. */
	private DiagramEntry movedBar;						// the bar that is being DnDed
	
	/** The resized bar. */
	private DiagramEntry resizedBar;
	
	/** The selected bar. */
	private DiagramEntry selectedBar;
	
	/** The annotated bar. */
	private DiagramEntry annotatedBar;
	
	/** The row. */
	private int topRow = 0;
	
	/** The dragging. */
	private boolean dragging = false;
	
	/** The resizing. */
	private boolean resizing = false;
	
	/** The resizing edge. */
	private int resizeEdge;							// 0 = left, 1 = right
	
	/** The source row. */
	private TimelineRow sourceRow;							// from where the bar is dnded
	
	/** The target row. */
	private TimelineRow targetRow;							// to where the bar is dnded
	
	/** The drag start time. */
	private long dragStartTime, dragEndTime;		// time range for bar creation
	
	/** The drag start row. */
	private int dragStartRow, dragEndRow;			// row range for bar creation

	/** The cursor color. */
	private Color cursorColor = DjtResources.getHighlightColor();
	
	/** The cursor visible. */
	private boolean cursorVisible = false;

	/** The show empty rows. */
	private boolean showEmptyRows = true;
	
	/** The diagram panel shows annotation for Diagram Entries
	 when the mouse moves into the panel area. */
	private boolean showAnnotations = false;

	/** The default image. */
	static Image defaultImage;

	/** The mode. */
	private int mode = MODE_NORMAL;
	
	/** The Constant MODE_NORMAL. */
	public static final int  MODE_NORMAL = 0;		// selecting
	
	/** The Constant MODE_SELECT_RANGE. */
	public static final int  MODE_SELECT_RANGE = 1;		// selecting rows and time
	
	/** The Constant MODE_MOVE. */
	public static final int  MODE_MOVE = 3;			// moving bars
	
	/** The Constant MODE_RESIZE. */
	public static final int  MODE_RESIZE = 4;		// resizing bars
	
	/** The Constant MODE_LINK. */
	public static final int  MODE_LINK = 5;			// linking bars
	
	/** The visible rows. */
	private Vector visibleRows;				// rows painted last

	/** The popup menu. */
	private JPopupMenu popupMenu;

	/** The snap to grid. */
	private boolean snapToGrid = false;
	
	/** The show row lines. */
	private boolean showRowLines = true;

	/** The show labels. */
	private boolean showLabels = false;

	/** The links. */
	private Vector links;						// links for the entries

	/** The enabled. */
	private boolean enabled = true;

	/** The fill color. */
	private Color fillColor = Color.lightGray;
	
	/** Unused mode constant. */
	private static final int        MODE_IDLE   = 0;
	
	/** Unused mode constant. */
	private static final int        MODE_PAN    = 1;
	
	/** Unused mode constant. */
	private static final int        MODE_ZOOM   = 2;
	
	/** Unused mode constant. */
	private static final int        MODE_EDIT   = 3;
	
	/** Unused mode constant. */
	private static final int        MODE_SCROLL = 4;

	/** The hovered link. */
	Relation hoveredLink;						// the currently highlighted link

	// font for the bar title
	/** The title font. */
	Font titleFont = new Font("Helvetica", Font.BOLD, 12);
	
	/** The text font. */
	Font textFont = new Font("Courier", Font.PLAIN, 12);

	/** The annotation color. */
	Color annotationColor = new Color(255,255,204);				// yellow
	
	/** The bar fill color. */
	private Color barFillColor = Color.lightGray;	// for bars
	
	/** The bar border color. */
	private Color barBorderColor = Color.lightGray;	// for bars

	/** The annotation lines. */
	private String[] annotationLines = null;		// current annotation

	/** The link selection. */
	private Relation linkSelection = null;		// the link whose popup menu was shown

	/** The canvas color. */
	private Color canvasColor = Color.white;		// background color
	
	/** The alt row color. */
	private Color altRowColor = null;		        // no row color by default		
	
	/** The hovered handle. */
	private DiagramHandle hoveredHandle;			// the currently active handle

	/** The link end handle. */
	private DiagramHandle linkEndHandle;			// the handle on which we want to drop the link

	/** The link start handle. */
	private DiagramHandle linkStartHandle;			// starting point for the link
	
	/** The link hit areas. */
	private Vector linkHitAreas = new Vector();
	
	/** The source handle rows. */
	private Vector sourceHandleRows = new Vector(50);
	
	/** The target handle rows. */
	private Vector targetHandleRows = new Vector(50);
	
	/** The mouse x. */
	private int mouseX, mouseY;						// x and y coords in linking mode

	/** The grab offset y. */
	private int grabOffsetX,grabOffsetY;			// persistent offset while dragging
	
	/** The bar min x. */
	private int barMinX, barHeight;					// persistent minimum while dragging
	
	/** The bar start x. */
	private int barStartX, barStartY;

	/** The orig start. */
	private long origStart, origEnd;                // persistent original position and time
	
	/** The moving. */
	private boolean moving = false;

	/** The hovered bar. */
	private DiagramEntry hoveredBar;
	
	/** The tooltip. */
	private DiagramTooltip tooltip = new DiagramTooltip(this);	// annotation tooltip


	// ------------------------------------------------------------------------
	// constructor
	// ------------------------------------------------------------------------
	/**
	 * The constructor gets the timeline, the tree table and the model as parameters. 
	 */
	public DiagramPanel(TimeLine timeline, TreeTable scroller, TimelinePane model) {
		this.timeline = timeline;
		this.scroller = scroller;
		this.model = model;
		// The table's header padding equals the timeline's preferred height, so table rows line up
		// with the painted rows.
		this.scroller.setHeaderPadding(timeline.getPreferredSize().height);

		// Enabling these events makes the process* overrides receive mouse and key events whether
		// or not listeners are registered.
		enableEvents(
				 AWTEvent.COMPONENT_EVENT_MASK      |
				 AWTEvent.MOUSE_MOTION_EVENT_MASK |
				 AWTEvent.MOUSE_EVENT_MASK        |
				 AWTEvent.KEY_EVENT_MASK
				 );
		scroller.addTableListener(new SelectionListener2(this));

		// The default image is loaded once into a static field shared by all panels.
		if (defaultImage == null) defaultImage = ((ImageIcon)Icons.getIcon(14)).getImage();
		setBorder(null);
		setLayout(null);

		visibleRows = new Vector(30);
		links = new Vector(20);

		// set the tooltip name
		setToolTipText(DjtResources.localize("DIAGRAM_PANEL"));
		setCanvasColor(Color.white);
		// let the timeline listen to the mouse events of this panel
		addMouseListener(timeline);
		// The timeline listens to this panel's mouse events and receives them through the super
		// calls before this panel's own handling.
		addMouseMotionListener(timeline);
	}

	/**
	 * Show status.
	 *
	 * @param message the message
	 */
	private void showStatus(String message) {
		if (statusListener == null) return;

		statusListener.showStatusMessage(message);
	}
	
	/**
	 * Show status message.
	 *
	 * @param message the message
	 * @param showIcon the show icon
	 */
	private void showStatusMessage(String message, boolean showIcon) {
		if (statusListener == null) return;

		statusListener.setStatusMessage(message, showIcon);
	}

	/**
	 * Sets the show empty rows.
	 *
	 * @param showEmptyRows is set to true if empty rows shall be painted
	 * in a different color.
	 */
	public void setShowEmptyRows(boolean showEmptyRows) {
		this.showEmptyRows = showEmptyRows;
		repaint();
	}

	/**
	 * Checks if is show empty rows.
	 *
	 * @return true, if is show empty rows
	 */
	public boolean isShowEmptyRows() {
		return showEmptyRows;
	}

	/**
	 * Set the cursor unless the wait cursor is shown.
	 */
	public void applyCursor(Cursor cursor) {
		// A wait cursor is never replaced here. A null cursor counts as not waiting.
		if (getCursor() != null) {	
			if (getCursor().getType() != Cursor.WAIT_CURSOR) 
				setCursor(cursor);		
		}
		else {
			setCursor(cursor);
		}
	}
	
	/**
	 * Gets the model.
	 *
	 * @return the model
	 */
	public TimelinePane getModel() { return model; }
	
	/**
	 * Gets the scroller.
	 *
	 * @return the scroller
	 */
	public TreeTable getScroller() { return scroller; }
	
	/**
	 * Gets the timeline.
	 *
	 * @return the timeline
	 */
	public TimeLine getTimeline() { return timeline; }

	/**
	 * Refresh.
	 */
	protected void refresh() {
		repaint();
	}


	/**
	 * Set the color of the canvas on which the boxes are painted.
	 */
	public void setCanvasColor(Color c) {
		setColors(c, null);
	}
	
	/**
	 * This method extends the one above and has
	 * an additional parameter for the alternate
	 * row color.
	 */
	public void setColors(Color c, Color altRow) {
		canvasColor = c;
		altRowColor = altRow;
		// An alternate colour with the same RGB as the canvas is dropped, ignoring alpha, so no
		// stripes are painted and getColors returns null for it.
		if ((canvasColor != null && altRowColor != null) &&
		    canvasColor.getRed() == altRowColor.getRed() &&
		    canvasColor.getBlue() == altRowColor.getBlue() &&
		    canvasColor.getGreen() == altRowColor.getGreen()) {
			altRowColor = null; // no alt row color
		}
		repaint();
	}
	
	/**
	 * This method return the two current colors.
	 * @return [0] = Canvas color, [1] = Alternate row color.
	 */
	public Color[] getColors() {
		Color[] colors = new Color[2];
		// [0] = Canvas color, [1] = Alternate row color
		colors[0] = canvasColor;
		colors[1] = altRowColor;
		return colors;
	}

	
	/**
	 * The tool tip text is taken from the Diagram Entry that is
	 * directly under the mouse curser.
	 *
	 * @param e the e
	 * @return the tool tip text
	 */
	@Override
	public String getToolTipText(MouseEvent e) {
		// The order is bar, then link, then row label. A bar's tooltip is suppressed while
		// annotations are shown. Because rows are clamped, any point yields a row once rows exist.
		DiagramEntry eb = getBarAt(e);
		if (eb != null && showAnnotations == false)
			return eb.getToolTipText();

		Relation dl = getLinkAt(e);

		if (dl != null)
			return dl.getToolTipText();

		TimelineRow dr = getRowAt(e);
		if (dr != null)
			return dr.labelAt(e);                                                          					// else might give the name of a row

		return null;
	}

	/**
	 * If the annotation is visible it is painted with
	 * the given font.
	 *
	 * @param titleFont the title font
	 * @param textFont the text font
	 */
	public void setFonts(Font titleFont, Font textFont) {
		this.titleFont = titleFont;                                          
		this.textFont = textFont;                                   
	}
	
    /**
     * Sets the annotation color.
     *
     * @param annotationColor the annotation color
     */
    public void setAnnotationColor(Color annotationColor) {
        this.annotationColor = annotationColor; 
    }
    
    /**
     * Gets the annotation color.
     *
     * @return the annotation color
     */
    public Color getAnnotationColor() {
        return annotationColor; 
    }
    
    /**
     * New annotation text lines are taken from the hovered Diagram Entry. 
     */
    public void updateAnnotation() {
		if (hoveredBar != null) {
			annotationLines = hoveredBar.getTextLines();
			if (annotationLines != null && !annotationLines.equals(""))
				repaint();
		}
	}


    /**
     * Set the fill color.
     *
     * @param color the fill color
     */
    public void setFillColor(Color color) {
		fillColor = color;
		repaint();
	}
    
    /**
     * Get the fill color.
     */
    public Color getFillColor() {
		return fillColor;
	}

    /**
     * Set the color of the bars
	 */
    public void setBarColor(Color color) { setBarColors(color, color); }
    
	/**
	 * Set the color of the bars. If either the fill or border color is null 
	 * then that color is not changed.
	 */
	public void setBarColors(Color fillColor, Color borderColor) {
		if (fillColor != null)
			barFillColor = fillColor;
		if (borderColor != null)
			barBorderColor = borderColor;
		repaint();
	}


	/**
	 * Get the color of bar borders.
	 */
	public Color getBarBorderColor() {
		return barBorderColor;
	}

	/**
	 * Get the color of bars.
	 */
	public Color getBarFillColor() { return barFillColor; }
	
	/**
	 * Set the color of the cursor line.
	 */
	public void setCursorColor(Color c) {
		cursorColor = c;
		repaint();
	}
	
	/**
	 * Get the color of the cursor line.
	 */
	public Color getCursorColor() {
		return cursorColor;
	}

	/**
	 * If this param is set to false the cursor line will not be
	 * shown. This is the vertical highlight for the current time position.
	 *
	 * @param visible the new cursor visible
	 */
	public void setCursorVisible(boolean visible) {
		cursorVisible = visible;
	}
	
	/**
	 * Checks if is cursor visible.
	 *
	 * @return true, if is cursor visible
	 */
	public boolean isCursorVisible() {
		return cursorVisible;
	}

	/**
	 * Get the rows that were painted last.
	 *
	 * @return the visible rows
	 */
	public TimelineRow[] getVisibleRows() {
		if (visibleRows != null) {
			TimelineRow[] list = new TimelineRow[visibleRows.size()];
			visibleRows.copyInto(list);
			return list;
		}
		else {
				return null;
		}
	}
	
	/**
	 * Gets the row height.
	 *
	 * @return the row height
	 */
	public int getRowHeight() {
		return scroller.getRowHeight();
	}
	
	/**
	 * Gets the selected link.
	 *
	 * @return the selected link
	 */
	public Relation getSelectedLink() {
		return linkSelection;
	}

	/**
	 * Get the selected bar.
	 */
	public DiagramEntry getSelectedBar() {
		return selectedBar;
	}
	
	/**
	 * Sets the selected bar.
	 *
	 * @param selected the new selected bar
	 */
	protected void setSelectedBar(DiagramEntry selected) {
		selectedBar = selected;
	}

	/**
	 * This method returns the bar which is in dragMode. If the bar is currently
	 * not dragged, null is returned.
	 */
	public DiagramEntry getMovedBar() {
		return movedBar;
	}

	/**
	 * Passes the event to the registered mouse listeners and then
	 * handles it unless the wait cursor is shown.
	 */
	@Override
	protected void processMouseEvent(MouseEvent e) {
		// The registered listeners, including the timeline added in the constructor, get every
		// event first, even while the wait cursor shows. Only this panel's own handling is skipped
		// then.
		super.processMouseEvent(e);
		if (getCursor() == null || getCursor().getType() != Cursor.WAIT_CURSOR) {
			handleMouse(e);
		}
	}

	/**
	 * Handle the mouse.
	 *
	 * @param e the e
	 */
	private void handleMouse(java.awt.event.MouseEvent e) {
		// if the event happened on top of an entry fake a mouse event there.
		DiagramEntry fake = getBarAt(e);
		if (fake != null) {
			// The copy is retargeted to the bar but keeps panel coordinates. Its time is one tick
			// later than the original.
			fake.processMouseEvent(new MouseEvent(fake, e.getID(), e.getWhen()+1, e.getModifiers(),
			                                   e.getX(), e.getY(), e.getClickCount(), e.isPopupTrigger()));
		}
		// Popup triggers that arrive as MOUSE_EXITED are ignored.
		if (e.isPopupTrigger() && e.getID() != MouseEvent.MOUSE_EXITED) {
			// checking if there is a pop up menu
			if (popupMenu != null) {
				popupMenu = null;
			}
			if (fake != null) { // bar?
				// This is never null here, because a bar was found at the same point, so rows
				// exist and the row index is in range.
				DiagramEntry[] bars = getBarsAt(e);
				if (bars.length == 1) {
					JPopupMenu jpm = fake.getPopupMenu();
					if (jpm != null) {
						popupMenu = jpm;
						jpm.show(this, e.getX(), e.getY());
						selectedBar = fake;
						if (mode == MODE_NORMAL)
							applyCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					}
				} else {
					// several bars: let the user choose
					popupMenu = new DiagramPopupMenu(this, bars, this, e);
					add(popupMenu);
					popupMenu.show(this, e.getX(), e.getY());
				}
			} else {
				Relation link = getLinkAt(e);                       						
				if (link != null) { // link?
					JPopupMenu lm = link.getContextMenu();
					if (lm != null) {
						popupMenu = lm;
						lm.show(this, e.getX(), e.getY());
						linkSelection = link;
					}
				}
				else { // ask the row for a pop up menu
					// The row popup receives both the tick and the raw calendar value for x.
					int rowAt = rowAt(e.getY());
					if (rowAt >= 0 && rows != null && rows.length > rowAt) {
						TimelineRow dRow = rows[rowAt];
						if (dRow != null) {
							JPopupMenu jpm = dRow.popupMenuAt(timeline.pixelToTick(e.getX()),
									timeline.pixelToCalendarRaw(e.getX()));
							if (jpm != null) {
								popupMenu = jpm;
								jpm.show(this, e.getX(), e.getY());
							}
						}
					}
				}
			}
		}
		// stop any scrolling
		if (scrollTask != null) {
			scrollTask.stop();
			scrollTask = null;
			showStatus(DjtResources.localize("OK"));
		}

		if (e.getID() == MouseEvent.MOUSE_EXITED) {
			//repaint to remove hovered handle
			if (hoveredHandle != null) {
				hoveredHandle = null;
				repaint();
			}

			if (tooltip.isVisible())
				tooltip.setVisible(false);

			if (annotatedBar != null) {
				annotatedBar = null;
				repaint();
			}
		}

		// Unknown modes cannot reach this point, because setMode3 rejects them.
		if (mode == MODE_SELECT_RANGE)
			handleRangeMode(e);
		else if (mode == MODE_NORMAL)
			handleNormalMode(e);
		else if (mode == MODE_MOVE)
			handleMoveMode(e);
		else if (mode == MODE_RESIZE)
			handleResizeMode(e);
		else if (mode == MODE_LINK)
			handleLinkMode(e);
	}

	/**
	 * Forwards key events to the table and the timeline.
	 *
	 * @param e the e
	 */
	@Override
	public void processKeyEvent(KeyEvent e) {
		if (e != null) {
			super.processKeyEvent(e);
			// The same event object goes to the table and then the timeline, after this panel's
			// own listeners.
			scroller.processKeyEvent(e);
			timeline.processKeyEvent(e);
		}
	}
	
	/**
	 * Handle normal mode.
	 *
	 * @param e the e
	 */
	private void handleNormalMode(java.awt.event.MouseEvent e) {
		/// select -----------------------------------------
		if (e.getID() == MouseEvent.MOUSE_CLICKED &&
			(e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
			// is someone at this point?
			DiagramEntry bx = getBarAt(e);
			if (bx != null) {
				// A click toggles selection only on bars whose getResizable returns true.
				if (bx.getResizable()) {
					if (bx.getSelected())
						bx.deselect();
					else
						bx.select();
					if (e.isShiftDown() == false) {
						// we have to deselect all others
						deselectAllExcept(bx);
						// deselect in the table
						scroller.deselectAll();
					}
					else
						repaint();
				}
			} else {
				// maybe we clicked on a link. then forward it
				Relation link = getLinkAt(e);
				if (link != null) {
					link.processMouseEvent(new MouseEvent(link, e.getID(), e.getWhen()+2, e.getModifiers(),
														 e.getX(), e.getY(), e.getClickCount(), e.isPopupTrigger()));
				}
				else {
					// check if its a row
					TimelineRow dr = getRowAt(e);
					if (dr != null) {
						// The row's state is read before deselectAll. A click on a selected row
						// without shift therefore leaves it deselected, and the options frame
						// opens only for a newly selected row.
						boolean isSelected = true;
						if (dr.isSelected())
							isSelected = false;

						if (e.isShiftDown() == false) {
							deselectAll();
							scroller.deselectAll();
						}
						if (isSelected)
							scroller.setOptionsFrame2(dr);
						getScroller().refreshView();
					}
				}
			}
		}
	}
	
	/**
	 * Drags bars around.
	 *
	 * @param e the e
	 */
	private void handleMoveMode(java.awt.event.MouseEvent e) {
		int id = e.getID();

		// === bar drag
		if (id == MouseEvent.MOUSE_PRESSED &&
			(e.getModifiers() & InputEvent.BUTTON1_MASK) != 0 && !e.isPopupTrigger() &&
			getCursor()!=null &&
			getCursor().getType() == Cursor.MOVE_CURSOR) {

			// A move drag starts only while the cursor is MOVE_CURSOR, with button 1 and no popup
			// trigger.
			int rowAt = rowAt(e.getY());
			scroller.getRowHeight();
			if (rowAt >= 0 && rowAt < rows.length) {
				sourceRow = rows[rowAt];
				if (sourceRow != null) {
					movedBar = getBarAt(e);
					if (movedBar != null) {
						if (movedBar.isDraggable()) {
							// disable events on this bar
							movedBar.setEventsEnabled(false);

							moving = true;
							barStartX = movedBar.getX();
							barStartY = movedBar.getY();
							origStart = movedBar.getStart();
							origEnd = movedBar.getEnd();
							// The grab offset keeps the pointer's place on the bar during the
							// drag. For example, bar x 100, left inset 2 and press x 130 give 32;
							// with the pointer at 250, the bar start pixel is 218.
							grabOffsetX = e.getX() - barStartX + movedBar.getInsets().left;
							// The vertical grab offset and bar height let the target row follow
							// the bar's vertical centre: y - grabOffsetY + barHeight / 2.
							grabOffsetY = e.getY() - barStartY;
							barMinX = timeline.tickToX(movedBar.getEnd())-barStartX;
							barHeight = movedBar.getBounds().height;
							repaint();
						} else {
							if (movedBar.getName() != null)
								showStatusMessage(DjtResources.localizeWithArg("DIAGRAM_PANEL_NAME_NO_DRAG", movedBar.getName()), true);
							else
								showStatusMessage(DjtResources.localize("DIAGRAM_PANEL_NO_DRAG"), true);
						}
					}
				}
			}
		}

		// ------ DnD the bar
		if (id == MouseEvent.MOUSE_RELEASED && moving) {
			moving = false;

			if (movedBar != null) {
				int rowAt;
				// using the drag direction of the bar
				switch (movedBar.getDragDirection()) {
					case 0 :
						rowAt = rowAt(barStartY);
						break;
					case 1 :
					case 2 :
						rowAt = rowAt(e.getY() - grabOffsetY + barHeight / 2);
						break;
					default:
						rowAt = 0;
				}
				if (rowAt >= 0 && rowAt < rows.length) {
					TimelineRow dRow = rows[rowAt];

					long start,end;
					// depending on the direction we have to get the old value or a new one
					switch (movedBar.getDragDirection()) {
						case 0 :
						case 2 :
							start = timeline.pixelToTick(timeline.snapPixelDefault(e.getX() - grabOffsetX + 1));
							// The duration is preserved. A bar at 100..160 dropped with a new
							// start of 250 ends at 310.
							end = start + (movedBar.getEnd() - movedBar.getStart());
							break;
						case 1 :
							start = movedBar.getStart();
							end = movedBar.getEnd();
							break;
						default:
							start=0L; end=0L;
					}
										
					// Without a range provider every drop is accepted.
					if (model.getRangeProvider() == null ||
					model.getRangeProvider().allowsChange(movedBar,
													   dRow,
													   start,
													   end,
													   timeline.tickToCalendar(start),
													   timeline.tickToCalendar(end))) {
						// set new range and move coordinates
						movedBar.setRange(start, end, false);
						movedBar.setEventsEnabled(true);
						// fire event
						movedBar.fireStateChanged();
						
						// The data-changed event fires only when the row or the start changed. The
						// end cannot change alone, because the duration is kept.
						if (sourceRow != dRow || origStart != start) {
							// notify
							DragContext dc = new DragContext(movedBar, sourceRow, dRow, origStart, origEnd, start, end, e); 
							model.fireDataChanged(dc);
						}
					} else {
						// not allowed to drop this here
						showStatusMessage(DjtResources.localize("DIAGRAM_PANEL_NO_DROP"), true);
						// reset the bar and index
						movedBar.setRange(origStart, origEnd);
						dRow.removeInterval(movedBar);
						sourceRow.addInterval(movedBar);
						movedBar.setEventsEnabled(true);
					}
					movedBar = null;
					repaint();
				}
			}
		}
	}
	
	/**
	 * Handle resize mode.
	 *
	 * @param e the e
	 */
	private void handleResizeMode(java.awt.event.MouseEvent e) {
		int id = e.getID();

		// === bar resize
		if (id == MouseEvent.MOUSE_PRESSED &&
		    (e.getModifiers() & InputEvent.BUTTON1_MASK) != 0 && !e.isPopupTrigger() &&
		    getCursor()!=null &&
		    (getCursor().getType() == Cursor.W_RESIZE_CURSOR || getCursor().getType() == Cursor.E_RESIZE_CURSOR)) {
			int rowAt = rowAt(e.getY());
			scroller.getRowHeight();
			if (rowAt >= 0 && rowAt < rows.length) {
				resizedBar = getBarAt(e);
				if (resizedBar != null) {
					// The original range is recorded at press, even for bars whose resize is
					// disabled.
					origStart = resizedBar.getStart();
					origEnd = resizedBar.getEnd();
					if (resizedBar.getResizeEnabled()) {
						// find out where to resize
						if (getCursor()!=null && getCursor().getType() == Cursor.W_RESIZE_CURSOR)
							resizeEdge = 0;
						else
							resizeEdge = 1;
						resizing = true;
					}
				}
			}
		}

		// ------ DnD the border
		if (id == MouseEvent.MOUSE_RELEASED && resizing && resizedBar != null) {
			// fake the moving of this bar
			long start = resizedBar.getStart();
			long end = resizedBar.getEnd();
			// The range is first set one tick off without notification, then to its real value
			// with notification. The final range is exactly what the drag left.
			resizedBar.setRange(start - 1, end, false);
			// now it gets correct
			resizedBar.setRange(start, end, true);
			
			// now notify
			SelectionEvent se = new SelectionEvent(resizedBar, origStart, origEnd, start, end, e); 
			model.fireChangeEvent(se);
			// reset
			resizing = false;
			resizedBar = null;
			// repaint
			repaint();
		}
	}

	/**
	 * Handle range mode.
	 *
	 * @param e the e
	 */
	private void handleRangeMode(java.awt.event.MouseEvent e) {
		int id = e.getID();
		// === create dragging
		if (id == MouseEvent.MOUSE_PRESSED &&
		    (e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
			// selections - if no shift is pressed - rows are deselected
			if (e.isShiftDown() == false) {
				scroller.deselectAll();
				deselectAll();
			}

			// now start range selection
			dragStartTime = timeline.pixelToTick(timeline.snapPixelDefault(e.getX()));
			dragStartRow = rowAt(e.getY());
			// init
			dragEndTime = dragStartTime;
			dragEndRow = dragStartRow;
			dragging = true;
		}

		if (id == MouseEvent.MOUSE_RELEASED) {
			if (dragging) {
				dragEndTime = timeline.pixelToTick(timeline.snapPixelDefault(e.getX()));
				dragEndRow = rowAt(e.getY());
				dragging = false;
				scroller.getRowHeight();

				// The drag may go in any direction, so the bounds are ordered here. An aux
				// interval is added to every row from minRow to maxRow inclusive. rowAt clamps, so
				// these indexes are valid whenever rows is set.
				int minRow = Math.min(dragStartRow, dragEndRow);
				int maxRow = Math.max(dragStartRow, dragEndRow);

				long minTime = Math.min(dragStartTime, dragEndTime);
				long maxTime = Math.max(dragStartTime, dragEndTime);

				if (rows != null) {
					for (int i = minRow; i <= maxRow; i++)
						rows[i].addAuxInterval(new BorderedItem(minTime, maxTime));
				}
			}
			repaint();
		}

		// selections ---------------------------------------
		// if no modifier is pressed deselect all bars
		if (id == MouseEvent.MOUSE_CLICKED &&
			(e.getModifiers() & InputEvent.BUTTON1_MASK) != 0 &&
			e.isShiftDown() == false) {
			deselectAll();
			scroller.deselectAll();
		}
	}
	
	/**
	 * Handle link mode.
	 *
	 * @param e the e
	 */
	private void handleLinkMode(java.awt.event.MouseEvent e) {
		if (e.getID() == MouseEvent.MOUSE_PRESSED) {
			mouseX = e.getX();
			mouseY = e.getY();

			linkStartHandle = getSourceHandleAt(e.getX(),e.getY());
			repaint();
		}
		else if (e.getID() == MouseEvent.MOUSE_RELEASED) {
			// A link is created only when the drag is released over a target handle. Mode 1 paints
			// it as a routed line with stubs. Both handles are cleared either way.
			if (linkStartHandle != null && linkEndHandle != null) {
				Relation dl = model.createEntry(linkStartHandle.getEntry(), linkEndHandle.getEntry(), linkStartHandle.getAnchor(), linkEndHandle.getAnchor());
				dl.setMode(1);
				Relation.notifyAdded(dl);
			}

			linkStartHandle = null;
			linkEndHandle = null;
			repaint();
		}
	}

	/**
	 * Passes the event to the registered motion listeners and then
	 * handles it unless the wait cursor is shown.
	 */
	@Override
	protected void processMouseMotionEvent(MouseEvent e) {
		super.processMouseMotionEvent(e);

		if (getCursor() == null || getCursor().getType() != Cursor.WAIT_CURSOR) {
			if (mode == MODE_LINK)
				handleLinkMotion(e);
			else
				handleMotion(e);
		}
	}

	/**
	 * Handle link motion.
	 *
	 * @param e the e
	 */
	private void handleLinkMotion(java.awt.event.MouseEvent e) {
		// Only a change of the hovered handle triggers a repaint.
		if (e.getID() == MouseEvent.MOUSE_MOVED) {
			DiagramHandle h = getSourceHandleAt(e.getX(),e.getY());
			if (h != hoveredHandle) {
				hoveredHandle = h;
				repaint();
			}
		}
		else if (e.getID() == MouseEvent.MOUSE_DRAGGED) {
			linkEndHandle = getTargetHandleAt(e.getX(),e.getY());
			mouseX = e.getX();
			mouseY = e.getY();
			repaint();
		}
	}

	/**
	 * Handle motion.
	 *
	 * @param e the e
	 */
	private void handleMotion(java.awt.event.MouseEvent e) {
		int id = e.getID();
		DiagramEntry fakeBar = getBarAt(e);

		if (id == MouseEvent.MOUSE_MOVED) {
			// The exit sent to the old bar is stamped one tick later and the enter to the new bar
			// two ticks later, so the exit always precedes the enter.
			if (fakeBar != hoveredBar) {
				if (hoveredBar != null) {
					hoveredBar.processMouseEvent(new MouseEvent(hoveredBar, MouseEvent.MOUSE_EXITED, e.getWhen()+1, e.getModifiers(),
														 e.getX(), e.getY(), e.getClickCount(), e.isPopupTrigger()));
					if (annotatedBar != null) {
						annotatedBar = null;
						repaint();
					}
				}
			}

			if (fakeBar != null) {
				if (fakeBar != hoveredBar) {
					fakeBar.processMouseEvent(new MouseEvent(fakeBar, MouseEvent.MOUSE_ENTERED, e.getWhen()+2, e.getModifiers(),
													   e.getX(), e.getY(), e.getClickCount(), e.isPopupTrigger()));
				}

				// annotatedBar is set only when annotations are on and the bar has text. Otherwise
				// the status line is refreshed on every move over a bar.
				if (fakeBar != annotatedBar) {
					showStatus(fakeBar.getTitle());

					// display the annotation if activated
					if (showAnnotations) {
						// get the entries text
						annotationLines = fakeBar.getTextLines();

						// display if any text lines exist
						if (annotationLines != null && annotationLines.length > 0) {
							if (annotatedBar != fakeBar) {
								annotatedBar = fakeBar;
								repaint();
							}
						}
					}
				}
			} else {

				// make sure the cursor returns to a shape that suits the mode
				if (getCursor()!=null && getCursor().getType()!=Cursor.DEFAULT_CURSOR)
					applyCursor(new Cursor(Cursor.DEFAULT_CURSOR));

				if (tooltip.isVisible())
					tooltip.setVisible(false);

				Relation dl = getLinkAt(e);

				// inform the old link about the leaving
				if (dl != hoveredLink && hoveredLink != null) {
					hoveredLink.processMouseEvent(new MouseEvent(hoveredLink, MouseEvent.MOUSE_EXITED, e.getWhen()+1, e.getModifiers(),
														 e.getX(), e.getY(), e.getClickCount(), e.isPopupTrigger()));
				}

				if (dl != null) {
					showStatus(dl.getLabel());

					// if its a new dl then send an entered event
					if (dl != hoveredLink) {
						dl.processMouseEvent(new MouseEvent(dl, MouseEvent.MOUSE_ENTERED, e.getWhen()+2, e.getModifiers(),
														 e.getX(), e.getY(), e.getClickCount(), e.isPopupTrigger()));
					}
					
					// and forward the motion events
					dl.processMouseMotionEvent(new MouseEvent(dl, e.getID(), e.getWhen()+2, e.getModifiers(),
														 e.getX(), e.getY(), e.getClickCount(), e.isPopupTrigger()));
				} else {
					// enter a default message
					long t = timeline.pixelToTick(e.getX());
					if (statusListener!=null && timeline!=null)
						showStatus(timeline.formatUnitLabel(t, false));
				}
				// now store this link
				hoveredLink = dl;
			}
			// store the bar
			hoveredBar = fakeBar;
		}

		// forward the event to the target
		if (fakeBar != null) {
			fakeBar.processMouseMotionEvent(new MouseEvent(fakeBar, e.getID(), e.getWhen()+2, e.getModifiers(),
													 e.getX(), e.getY(), e.getClickCount(), e.isPopupTrigger()));
		}

		// if its dragged then change stuff
		if (id == MouseEvent.MOUSE_DRAGGED &&
			(popupMenu == null || popupMenu.isVisible() == false)) {
			// do some evaluation to scroll the page.
			// 0 - top; 1 - bottom; 2 - left; 3 - right
			int direction = -1;
			// The delay shrinks as the pointer moves further past an edge: 30 px outside gives 70
			// ms, and 100 px or more gives 0. Horizontal edges are checked first, so a pointer
			// past a corner scrolls only sideways.
			long delay = 100;		// maximum = slowest
			if (e.getX() < 0) {
				direction = 2;
				delay = Math.max(0, 100 - Math.abs(e.getX()));
			} else if (e.getX() > getWidth()) {
				direction = 3;
				delay = Math.max(0, 100 - (e.getX() - getWidth()));
			} else if (e.getY() < 0) {
				direction = 0;
				delay = Math.max(0, 100 - Math.abs(e.getY()));
			} else if (e.getY() > getHeight()) {
				direction = 1;
				delay = Math.max(0, 100 - (e.getY() - getHeight()));
			}

			if (direction != -1) {
				if (scrollTask == null) {
					// create a task that scrolls the canvas
					scrollTask = new ScrollThread(this, direction, this);
					// give it a delay
					scrollTask.setDelay(delay);
					// The scroll thread is a daemon so it cannot keep the VM alive, and it runs
					// one step below normal priority.
					Thread t = new Thread(scrollTask, "DJT - ScrollThread");
					t.setDaemon(true);
					t.setPriority(Thread.NORM_PRIORITY - 1);
					t.start();
				} else {
					// just adapt the delay
					scrollTask.setDelay(delay);
				}
			} else if (direction == -1 && scrollTask != null) {
				// its back
				scrollTask.stop();
				scrollTask = null;
				// The pointer is back inside the panel, so scrolling stops.
				showStatus(DjtResources.localize("OK"));
			}

			// now change the appearance
			// only change the currently resized bar or move a bar
			if (dragging) {
				// selecting a range
				dragEndTime = timeline.pixelToTick(timeline.snapPixelDefault(e.getX()));
				dragEndRow = rowAt(e.getY());
				long minTime = Math.min(dragStartTime, dragEndTime);
				long maxTime = Math.max(dragStartTime, dragEndTime);
				Object[] args = { timeline.formatUnitLabel(minTime, false), timeline.formatUnitLabel(maxTime, false) };
				showStatus(DjtResources.localizeWithArgs("DIAGRAM_PANEL_FROM_UNTIL", args));
				repaint();
			} else if (moving && movedBar != null) {
				long start = timeline.pixelToTick(timeline.snapPixelDefault(e.getX() - grabOffsetX));
				long end = start + (movedBar.getEnd() - movedBar.getStart());

				timeline.tickToCalendar(start);
				timeline.tickToCalendar(end);

				int rowAt;
				// using the drag direction of the bar
				switch (movedBar.getDragDirection()) {
					case 0 :
						rowAt = rowAt(barStartY);
						break;
					case 1 :
					case 2 :
						rowAt = rowAt(e.getY() - grabOffsetY + barHeight / 2);
						break;
					default:
						rowAt = 0;
				}

				if (rowAt >= 0 && rowAt < rows.length) {
					targetRow = rows[rowAt];
					Object[] args = { timeline.formatUnitLabel(start, false), timeline.formatUnitLabel(end, false) };

					if (movedBar.getName() != null)
						showStatus(movedBar.getName() + ": " + DjtResources.localizeWithArgs("DIAGRAM_PANEL_FROM_UNTIL", args));
					else
						showStatus(DjtResources.localizeWithArgs("DIAGRAM_PANEL_FROM_UNTIL", args));
					movedBar.setRange(start, end, false);
					// move the bar to the target row
					TimelineRow dRow = movedBar.getDiagram();
					// The bar is moved between rows live while dragging. On release it is already
					// in the target row.
					if (dRow != targetRow) {
						// we really moved it
						dRow.removeInterval(movedBar);
						targetRow.addInterval(movedBar);
					}
					repaint();
				}
			} else if (resizing && resizedBar != null) {
				long start;
				long end;
				// The edge is chosen from the current cursor, not from resizeEdge. The left edge
				// snaps with the default snapping and the right edge with calendar snapping.
				if (getCursor()!=null && getCursor().getType() == Cursor.W_RESIZE_CURSOR) {
					//resize LEFT
					start = timeline.pixelToTick(timeline.snapPixelDefault(e.getX()));
					end = resizedBar.getEnd();
				} else {
					//resize RIGHT
					end = timeline.pixelToTick(timeline.snapPixelCalendar(e.getX(), true));
					start = resizedBar.getStart();
				}


				timeline.tickToCalendar(start);
				timeline.tickToCalendar(end);
				Object[] args = { timeline.formatUnitLabel(start, false), timeline.formatUnitLabel(end, false) };

				if (resizedBar.getName() != null)
					showStatus(resizedBar.getName() + ": " + DjtResources.localizeWithArgs("DIAGRAM_PANEL_FROM_UNTIL", args));
				else
					showStatus(DjtResources.localizeWithArgs("DIAGRAM_PANEL_FROM_UNTIL", args));
				// set the new values
				resizedBar.setRange(start, end, false);
				repaint();
			}
		}
	}

	/**
	 * Returns the index of the row at the given y position, clamped to the
	 * existing rows, or -1 if there are no rows.
	 *
	 * @param y the y
	 * @return the row at
	 */
	public int rowAt(int y) {
		// Maps a panel y to a row index. The scroller's pixel offset is added before dividing by
		// the row height, then the topRow from the last paint is added. For example, with topRow
		// 10, offset 5, row height 20 and y 37, the result is 42 / 20 = 2, so row 12. Integer
		// division truncates toward zero, so offsets from -5 to 19 all give topRow. Results
		// outside the array are clamped to the first or last row. -1 is returned only when rows is
		// null, and the row height must not be zero.
		int offset = y + scroller.getRowPixelOffset();
		int rh = scroller.getRowHeight();
		int row = topRow + offset / rh;
		if (rows != null) {
			if (row >= 0 && row < rows.length)
				return row;
			else
				return Math.max(0, Math.min(rows.length - 1, row));
		}
		return -1;
	}
	
     /**
      * Gets the row at.
      *
      * @param e the e
      * @return the row at
      */
     private TimelineRow getRowAt(MouseEvent e) {
        int idx = rowAt(e.getY());
        TimelineRow d = null;                   
        if (rows != null && idx < rows.length) {             
            d = rows[idx];                         
        }                                                    
        return d;                                            
     }
	
	/**
	 * Get the Diagram Entry that contains the X (pixel) position of the mouse.
	 *
	 * @param e the e
	 * @return the bar at
	 */
	private DiagramEntry getBarAt(MouseEvent e) {
		return getBarAt(e.getX(), e.getY());	
	}
	
	/**
	 * Get the Diagram Entry that contains the X (pixel) position of the mouse.
	 *
	 * @param x the x
	 * @param y the y
	 * @return the bar at
	 */
	public DiagramEntry getBarAt(int x, int y) {
		DiagramEntry bx = null;
		if (rows != null) {
			int row = rowAt(y);
			if (row >= 0 && row < rows.length) {
				// mouse is inside this row
				bx = rows[row].intervalAtPoint(x, y);
			}
		}
		return bx;
	}
	
	/**
	 * Gets the bars at.
	 *
	 * @param e the e
	 * @return the bars at
	 */
	private DiagramEntry[] getBarsAt(MouseEvent e) {
		return getBarsAt(e.getX(), e.getY());
	}
	
	/**
	 * Does the same as the other method only that it checks for every
	 * entry that is at the point and returns an array of entries.
	 *
	 * @param x the x
	 * @param y the y
	 * @return the bars at
	 */
	public DiagramEntry[] getBarsAt(int x, int y) {
		DiagramEntry[] bars = null;
		if (rows != null) {
			// take the mouse point to find the row
			int row = rowAt(y);
			if (row >= 0 && row < rows.length) {
				// mouse is inside this row
				bars = rows[row].intervalsAtPoint(x, y);
			}
		}
		return bars;
	}
	
	/**
	 * Gets the target handle at.
	 *
	 * @param x the x
	 * @param y the y
	 * @return the target handle at
	 */
	private DiagramHandle getTargetHandleAt(int x, int y) {
		// Returns the first handle containing the point, in the order the handles were registered
		// during the last paint.
		for (int i=0;i<targetHandleRows.size();i++) {
			Vector lineA = (Vector) targetHandleRows.elementAt(i);
			for (int p=0;p<lineA.size();p++) {
				DiagramHandle h = (DiagramHandle) lineA.elementAt(p);
				if (h.contains(x,y))
					return h;
			}
		}

		return null;
	}
	
	/**
	 * Gets the source handle at.
	 *
	 * @param x the x
	 * @param y the y
	 * @return the source handle at
	 */
	private DiagramHandle getSourceHandleAt(int x, int y) {
		for (int i=0;i<sourceHandleRows.size();i++) {
			Vector lineA = (Vector) sourceHandleRows.elementAt(i);
			for (int p=0;p<lineA.size();p++) {
				DiagramHandle h = (DiagramHandle) lineA.elementAt(p);
				if (h.contains(x,y))
					return h;
			}
		}

		return null;
	}
	
	/**
	 * Returns an array containing all current Diagram Links.
	 */
	public Relation[] getLinks() {
		// Collects one entry per hit area, so a routed link appears once per segment. Returns null
		// when nothing was painted.
		int noLinks = linkHitAreas.size();
		if (noLinks > 0) {
			Vector links = new Vector();
			for (int i=0;i<noLinks;i++) {
				links.addElement(((ElementBounds)linkHitAreas.elementAt(i)).getElement());
			}
			Relation[] linkA = new Relation[links.size()];
			links.copyInto(linkA);
			return linkA;
		}
		return null;
	}
	
	/**
	 * Gets the link at.
	 *
	 * @param e the e
	 * @return the link at
	 */
	private Relation getLinkAt(MouseEvent e) {
		return getLinkAt(e.getX(), e.getY());
	}
	
	/**
	 * Return the Diagram Link at point x/y or null if nothing was found.
	 *
	 * @param x the x
	 * @param y the y
	 * @return the link at
	 */
	public Relation getLinkAt(int x, int y) {
		// The first hit area containing the point wins, in paint order.
		int noLinks = linkHitAreas.size();
		for (int i=0;i<noLinks;i++) {
			ElementBounds oB = (ElementBounds) linkHitAreas.elementAt(i);
			if (oB.contains(x, y))
				return oB.getElement();
		}
		return null;
	}
	
	/**
	 * Sets whether the annotation of the hovered entry is shown.
	 *
	 * @param on the new value
	 */
	public void setShowAnnotations(boolean on) 
	{
		showAnnotations = on; 
		// The status bar icons reflect this flag, so they are refreshed.
		updateToolbar(); 
	}
	
	/**
	 * Checks if is show annotations.
	 *
	 * @return true, if is show annotations
	 */
	public boolean isShowAnnotations() 
	{
		return showAnnotations; 
	}
	
	/**
	 * Checks if is moving.
	 *
	 * @return true, if is moving
	 */
	public boolean isMoving() {
		return moving;
	}

	/**
	 * Set the Snap To Grid flag.
	 */
	public void setSnapToGrid(boolean on) {
		snapToGrid = on;
		repaint();
		updateToolbar();
	}
	
	/**
	 * Checks if is snap to grid.
	 *
	 * @return true, if is snap to grid
	 */
	public boolean isSnapToGrid() {
		return snapToGrid;
	}

	/**
	 * Set the Display Label flag.
	 */
	public void setShowLabels(boolean on) {
		showLabels = on;
		repaint();
	}
	
	/**
	 * Checks if is show labels.
	 *
	 * @return true, if is show labels
	 */
	public boolean isShowLabels() {
		return showLabels;
	}

	/**
	 * Set Display Line flag. This flag decides if
	 * the Row Lines are displayed or not.
	 */
	public void setShowRowLines(boolean on) {
		showRowLines = on;
		repaint();
	}
	
	/**
	 * Checks if is show row lines.
	 *
	 * @return true, if is show row lines
	 */
	public boolean isShowRowLines() {
		return showRowLines;
	}

	/**
	 * Set the entity that listens to simple Gantt status mesages.
	 */
	protected void setStatusListener(GanttChart listener) {
		statusListener = listener;
	}
	
	/**
	 * Returns the entity that listens to Gantt status mesages.
	 */
	public GanttChart getStatusListener() {
		return statusListener;
	}

	/**
	 * Sets the rows.
	 *
	 * @param rs the new rows
	 */
	private void setRows(TimelineRow[] rs) {
		this.rows = rs;
	}

	/**
	 * Returns the rows of this Gantt Panel.
	 */
	public TimelineRow[] getRows() {
		return rows;
	}

	/**
	 * Select ALL entries of ALL rows.
	 */
	public void selectAll() {
		if (rows != null) {
			for (int i = 0; i < rows.length; i++) {
				DiagramEntry[] bars = rows[i].getIntervals();
				if (bars != null) {
					for (int p = 0; p < bars.length; p++)
						bars[p].select();
				}
			}
			repaint();
		}
	}

	/**
	 * Deselect ALL entries of ALL rows.
	 */
	public void deselectAll() {
		if (rows != null) {
			for (int i = 0; i < rows.length; i++) {
				// Deselecting also removes the range selections added in range mode.
				rows[i].clearAuxIntervals();
				DiagramEntry[] bars = rows[i].getIntervals();
				if (bars != null) {
					for (int p = 0; p < bars.length; p++)
						bars[p].deselect();
				}
			}
			repaint();
		}
	}
	
	/**
	 * Deselect all entries but the passed one of ALL rows.
	 *
	 * @param eb the eb
	 */
	public void deselectAllExcept(DiagramEntry eb) {
			if (rows != null) {
				int noRows = rows.length;
				for (int i = 0; i < noRows; i++) {
					DiagramEntry[] bars = rows[i].getIntervals();
					if (bars != null) {
						int noBars = bars.length;
						for (int p = 0; p < noBars; p++)
							if (bars[p] != eb) bars[p].deselect();
					}
				}
			}
			repaint();
		}
		
		/**
		 * Select all entries but the passed one of ALL rows.
		 *
		 * @param eb the exception entry
		 */
	public void selectAllExcept(DiagramEntry eb) {
		if (rows != null) {
			int noRows = rows.length;
			for (int i = 0; i < noRows; i++) {
				DiagramEntry[] bars = rows[i].getIntervals();
				if (bars != null) {
					int noBars = bars.length;
					for (int p = 0; p < noBars; p++)
						if (bars[p] != eb) bars[p].select();
				}
			}
		}
		repaint();
	}

	/**
	 * Set one of the modes:<br>
	 * MODE_NORMAL       - (0) is for selecting<br>
	 * MODE_SELECT_RANGE - (1) is for selecting rows & time<br>
	 * MODE_MOVE         - (3) is for moving bars<br>
	 * MODE_LINK         - (5) is for creating links from entry to entry
	 * MODE_RESIZE       - (4) is for resizing bars
	 */
	public void setMode3(int m) {
		// Only 0, 1, 3, 4 and 5 are valid; 2 throws. Range mode alone gets the NW_RESIZE cursor,
		// and a wait cursor is kept.
		if (m != MODE_NORMAL &&
			m != MODE_SELECT_RANGE &&
			m != MODE_MOVE &&
			m != MODE_RESIZE &&
			m != MODE_LINK)
			throw new IllegalArgumentException("DjtDiagramPanel:setMode():unknown mode " + m + "!");

		mode = m;
		switch (mode) {
			case MODE_NORMAL:
				applyCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				break;
			case MODE_SELECT_RANGE:
				applyCursor(new Cursor(Cursor.NW_RESIZE_CURSOR));
				break;
			case MODE_MOVE:
				applyCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				break;
			case MODE_LINK:
				applyCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				break;
			case MODE_RESIZE:
				applyCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				break;

		}
		updateToolbar();
		repaint();
	}
	
	/**
	 * Update toolbar.
	 */
	private void updateToolbar() {
		if (statusListener == null) return;
		StatusBar sb = statusListener.getStatusBar();
		if (sb != null) sb.updateIcons();
	}

	/**
	 * Get the current mode.
	 */
	public int getMode() {
		return mode;
	}
		
	/**
	 * Adds the links.
	 *
	 * @param links the links
	 */
	protected void addLinks(Vector links) {
		if (links == null) return;
		// A null vector is ignored. Added links last only until the next paint clears them.
		this.links.addAll(links);
	}

	/**
	 * Repaints the panel if the row is visible.
	 *
	 * @param row the row
	 */
	public void refreshRow(TimelineRow row) {
		// check if invisible
		if (visibleRows != null) {
			if (visibleRows.contains(row))
				repaint();
		}
	}

	/**
	 * Checks if is row visible.
	 *
	 * @param row the row
	 * @return true, if is row visible
	 */
	public boolean isRowVisible(TimelineRow row) {
		// check if invisible
		if (visibleRows != null) {
			if (visibleRows.contains(row))
				return true;
		}
		return false;
	}
	
	/**
	 * Adds the source handles.
	 *
	 * @param handles the handles
	 */
	protected void addSourceHandles(Vector handles) {
		sourceHandleRows.addElement(handles);
	}
	
	/**
	 * Adds the target handles.
	 *
	 * @param handles the handles
	 */
	protected void addTargetHandles(Vector handles) {
		targetHandleRows.addElement(handles);
	}
	
	/**
	 * Paint the content of this component.
	 *
	 * @param g2 the g2
	 */
	@Override
	public void paintComponent(Graphics g2) {
		com.uvc.graphics.RenderingSetup.configure(g2, false);

		if (g2 == null) return;

		// get clip and height/width
		Shape clip = g2.getClip();
		int w = getWidth();
		int h = getHeight();

		// first clear everything
		g2.setColor(canvasColor);
		g2.fillRect(0, 0, w, h);

		int rowPixelOffset = scroller.getRowPixelOffset();

		// The canvas is filled before the size check, so an empty panel still gets its background.
		if (w <= 0 || h <= 0)
			return;
		paintContents(g2, w, h, rowPixelOffset);

		// now paint the bar annotations
		if (showAnnotations && annotatedBar != null)
			drawAnnotation(g2, w, h);

		// The clip is restored before the handle and range overlays, which are drawn last so they
		// lie on top of bars and links.
		g2.setClip(clip);

		// repaint dynamic objects
		if (mode == MODE_LINK) {
			drawHandles(g2);
		}
		else if (dragging) {
			drawRangeSelection(g2);
		}
	}

	/**
	 * Paint contents.
	 *
	 * @param g2 the g2
	 * @param w the w
	 * @param h the h
	 * @param rowPixelOffset the row pixel offset
	 */
	private void paintContents(Graphics g2, int w, int h, int rowPixelOffset) {
		// first remove all links
		links.removeAllElements();
		// Links, link hit areas and both handle lists are emptied at the start of every paint.
		// Only what is registered again during this pass, while the rows paint below, is drawn and
		// can be hit. So getLinkAt, getLinks and the handle lookups always answer for the last
		// painted frame.
		linkHitAreas.removeAllElements();
		sourceHandleRows.removeAllElements();
		targetHandleRows.removeAllElements();

		int y;
		int rh = scroller.getRowHeight();

		// for the cursor
		long cmark = timeline.getCurrentTick();    					
		int cursorX = timeline.tickToPixel(cmark);		
		int cb = -rowPixelOffset;                   

		int rowCnt = 0;
		// visibleRows and topRow are rebuilt on every paint. getVisibleRows, isRowVisible,
		// refreshRow and rowAt therefore describe the last painted frame, not the current scroll
		// position.
		visibleRows.removeAllElements();

		topRow = scroller.getFirstRow();
		// Row backgrounds and the row lines below start at -rowPixelOffset - 1. Bars start at
		// -rowPixelOffset.
		y = -rowPixelOffset - 1;

		if (rows != null) {
			for (int i = topRow; i < rows.length; i++) {
				rowCnt = i;
				if (rows[i].isSelected()) {
					// A selected row gets the table's selection background only while
					// showEmptyRows is on. Otherwise it gets no background, not even the stripe.
					if (showEmptyRows && rows[i] != null) {
						g2.setColor(scroller.getSelectionBackground());
						g2.fillRect(0, y, w, rh);
					}
				} else {
					// if the row has a different color paint it here
					if (rows[i].getBackground() != null) {
						g2.setColor(rows[i].getBackground());
						g2.fillRect(0, y, w, rh);
					}
					else {
						// paint the alternate row color 
						if (((rowCnt % 2) == 0) && (altRowColor != null)) {
							g2.setColor(altRowColor);
							g2.fillRect(0, y, w, rh);                                       
						}                                                                       
					}
				}
				y += rh;
				if (y > h) break;           
			}                               
			// rowCnt becomes the index after the last painted row, so the filler below continues
			// the same parity. If the last painted row is 7, the filler starts with row 8, which
			// is striped.
			rowCnt++;			// one more row
		}
		
		// now we have to catch up with *all* rows if possible.
		if (altRowColor != null && y < h) {
			g2.setColor(altRowColor);
			for (; y < h; y+= rh, rowCnt++)
				if ((rowCnt % 2) == 0) {
					g2.fillRect(0, y, w, rh);                                  
				}
		}

		// paint the bookmarks on the bottom ?
		if (timeline.isBottomBookmarksVisible()) {
			// Bottom bookmarks fill the full height before the row lines and bars, so both draw
			// over them. Top bookmarks are drawn last, over everything.
			Vector bottomBookmarks = timeline.getVisibleBottomBookmarks();
			if (bottomBookmarks != null) {
				int noBookmarks = bottomBookmarks.size();
				int tickOffset = h;

				for (int i = 0; i < noBookmarks; i++) {						
					TimeLineInterval e = (TimeLineInterval)bottomBookmarks.elementAt(i);		
					g2.setColor(e.color);
					int startX = timeline.tickToPixel(e.getStartTime());					    
					g2.fillRect(startX, 0, timeline.tickToX(e.getEndTime()) - startX, tickOffset);            
				}
			}
		}

// ---- the row lines ---------------------------
		y = -rowPixelOffset - 1;
		// every row has 1 line marking the end
		if (showRowLines) {
			g2.setColor(barFillColor);
			while (y < h) {
				y += rh;
				g2.drawLine(0, y, w, y);
			}
		}
// ---- the row lines ---------------------------
		// still keep track of where we are
		y = -rowPixelOffset;

		int noRows = 0;

		long start = timeline.getPaintStartTick();     
		long end = timeline.getEndTick();              

		// paint intervals per row if there are any rows
		if (rows != null && start <= end) {
			for (int i = topRow; i < rows.length; i++) {
				noRows++;
				if (rows[i] != null) {
					visibleRows.addElement(rows[i]);
					rows[i].paintIntervals(g2, 0, y, w, rh, start, end);
				}
				y += rh;
				if (y > h) break;
			}
		}

		// --- links ---------------------------------
		// sides of a link: 2 = top, 4 = left, 8 = bottom, 16 = right,
		// 32 = top left, 64 = top right, 128 = bottom left, 256 = bottom right, 512 = center
		if (links != null) {
			int noLines = links.size();
			for (int i = 0; i < noLines; i++) {
				Relation line = (Relation) links.elementAt(i);
				if (line.isVisible() &&
					line.from != null && line.to != null &&
					line.from.diagram.isVisible() && line.to.diagram.isVisible()) {
					g2.setColor(line.getColor());
					// length of the stubs at the start and the end of a routed link
					int startStub = 5;
					int endStub = 5;

					switch (line.mode) {
						// straight line between the two anchor points
						case 0 : 
						case 2 : {
							DiagramEntry from = line.from;
							DiagramEntry to = line.to;
							int fromX = timeline.tickToPixel(from.getStart());
							// getRowIndex is treated as one-based, so the top of a row is (index -
							// 1 - topRow) * rh - rowPixelOffset. For example, index 5, topRow 2,
							// rh 20 and offset 7 give 33. Straight links register no hit areas, so
							// getLinkAt and getLinks never return links of mode 0 or 2.
							int fromY = (from.diagram.getRowIndex() - 1 - topRow) * rh - rowPixelOffset;
							int fromW = timeline.tickToX(from.getEnd()) - fromX;
							int fromH = rh;
							int tx = timeline.tickToPixel(to.getStart());
							int ty = (to.diagram.getRowIndex() - 1 - topRow) * rh - rowPixelOffset;                        
							int tw = timeline.tickToX(to.getEnd())-tx;                    
							int th = rh;                                          
							int fx, fy;
							switch (line.getStartSide()) {
								case 2 :
									fx = fromX + fromW / 2;
									fy = fromY + from.padding.top;
									break;
								case 4 :
									fx = fromX + from.padding.left;
									fy = fromY + fromH / 2;
									break;
								case 8 :
									fx = fromX + fromW / 2;
									fy = fromY + fromH - from.padding.bottom;
									break;
								case 16 :
									fx = fromX + fromW - from.padding.right;
									fy = fromY + fromH / 2;
									break;
								case 32 :
									fx = fromX + from.padding.left;
									fy = fromY + from.padding.top;
									break;
								case 64 :
									fx = fromX + fromW - from.padding.right;
									fy = fromY + from.padding.top;
									break;
								case 128 :
									fx = fromX + from.padding.left;
									fy = fromY + fromH - from.padding.bottom;
									break;
								case 256 :
									fx = fromX + fromW - from.padding.right;
									fy = fromY + fromH - from.padding.bottom;
									break;
								default : 
									fx = fromX + fromW / 2;
									fy = fromY + fromH / 2;
							}

							int tex, tey;                                         
							switch (line.getEndSide()) {                             
								case 2 :                               
									tex = tx + tw / 2;                               
									tey = ty + to.padding.top;
									break;                                          
								case 4 :                                
									tex = tx + to.padding.left;
									tey = ty + th / 2;                               
									break;                                          
								case 8 :                               
									tex = tx + tw / 2;                               
									tey = ty + th - to.padding.bottom;
									break;                                          
								case 16 :                                
									tex = tx + tw - to.padding.right;
									tey = ty + th / 2;                               
									break;                                          
								case 32 :                           
									tex = tx + to.padding.left;
									tey = ty + to.padding.top;
									break;                                          
								case 64 :                           
									tex = tx + tw - to.padding.right;
									tey = ty + to.padding.top;
									break;                                          
								case 128 :                           
									tex = tx + to.padding.left;
									tey = ty + th - to.padding.bottom;
									break;                                          
								case 256 :                           
									tex = tx + tw - to.padding.right;
									tey = ty + th - to.padding.bottom;
									break;                                          
								default :                                           
									tex = tx + tw / 2;                               
									tey = ty + th / 2;                               
							}                                                       
							g2.drawLine(fx, fy, tex, tey);
							break;
						}
						// routed line with stubs
						case 1 : 
						case 3 : {
							// Within one row the entry that starts earlier is routed as "first",
							// and its sides are taken from the matching end of the link. If the
							// order is swapped, the arrow positions are swapped back further down.
							if (line.from.getDiagram() == line.to.getDiagram()) {
								// both entries are in the same row: the left one comes first
								DiagramEntry first;
								DiagramEntry second;
								int st;
								int nd;
								if (line.from.getStart() <= line.to.getStart()) {
									first = line.from;
									second = line.to;
									st = line.getStartSide();
									nd = line.getEndSide();
								} else {
									first = line.to;
									second = line.from;
									st = line.getEndSide();
									nd = line.getStartSide();
								}
								int x1 = timeline.tickToPixel(first.getStart());
								// The +1 and rh - 2 shrink each bar box by one pixel at top and
								// bottom before the padding is applied.
								int y1 = (first.getDiagram().getRowIndex() - 1 - topRow) * rh + 1 - rowPixelOffset;
								int w1 = timeline.tickToX(first.getEnd()) - x1 - 1;
								int h1 = rh - 2;
								int x2 = timeline.tickToPixel(second.getStart());
								int y2 = (second.getDiagram().getRowIndex() - 1 - topRow) * rh + 1 - rowPixelOffset;
								int w2 = timeline.tickToX(second.getEnd()) - x2 - 1;
								int h2 = rh - 2;
								int px1 = x1 + first.padding.left;
								int py1 = y1 + first.padding.top;
								int pw1 = w1 - (first.padding.left + first.padding.right);
								int ph1 = h1 - (first.padding.top + first.padding.bottom);
								int px2 = x2 + second.padding.left;
								int py2 = y2 + second.padding.top;
								int pw2 = w2 - (second.padding.left + second.padding.right);
								int ph2 = h2 - (second.padding.top + second.padding.bottom);
								int topY1 = py1;
								int topY2 = py2;
								// midX lies halfway between the right edge of the first padded box
								// and the left edge of the second. For example, px1 100 and pw1 40
								// put the right edge at 140; with px2 200, midX = 140 + 60 / 2 =
								// 170.
								int midX = px1 + pw1 + (px2 - px1 - pw1) / 2;
								int startArrowX = 0;
								int startArrowY = 0;
								int startArrowDir = 2;
								int endArrowX = 0;
								int endArrowY = 0;
								int endArrowDir = 2;
								// the stub at the start
								switch (st) {
									case 2 :
										startArrowDir = 8;
										startArrowY = py1;
										px1 += pw1 / 2;
										py1 -= startStub;
										startArrowX = px1;
										g2.drawLine(px1, py1, px1, startArrowY);
										break;
									case 4 :
										startArrowDir = 16;
										startArrowX = px1;
										px1 -= startStub;
										py1 += ph1 / 2;
										startArrowY = py1;
										g2.drawLine(px1, py1, startArrowX, py1);
										break;
									case 8 :
										startArrowDir = 2;
										px1 += pw1 / 2;
										py1 += ph1 + startStub;
										startArrowX = px1;
										startArrowY = py1 - startStub;
										g2.drawLine(px1, py1, px1, startArrowY);
										break;
									case 16 :
										startArrowDir = 4;
										px1 += pw1 + startStub;
										py1 += ph1 / 2;
										startArrowX = px1 - startStub;
										startArrowY = py1;
										g2.drawLine(px1, py1, startArrowX, py1);
										break;
									case 32 :
										startArrowDir = 8;
										startArrowX = px1;
										startArrowY = py1;
										py1 -= startStub;
										g2.drawLine(px1, py1, px1, startArrowY);
										break;
									case 64 :
										startArrowDir = 4;
										startArrowY = py1;
										px1 += pw1 + startStub;
										startArrowX = px1 - startStub;
										g2.drawLine(px1, py1, startArrowX, py1);
										break;
									case 128 :
										startArrowDir = 2;
										startArrowX = px1;
										py1 += ph1 + startStub;
										startArrowY = py1 - startStub;
										g2.drawLine(px1, py1, px1, startArrowY);
										break;
									case 256 :
										startArrowDir = 4;
										px1 += pw1 + startStub;
										py1 += ph1;
										startArrowX = px1 - startStub;
										startArrowY = py1;
										g2.drawLine(px1, py1, startArrowX, py1);
										break;
									case 512 : {
										startArrowDir = 2;
										px1 += pw1 / 2;
										int centerY = py1 + ph1 / 2;
										startArrowX = px1;
										startArrowY = centerY;
										py1 = centerY + (ph1 / 2 + startStub - 1);
										g2.drawLine(px1, startArrowY, px1, py1);
										break;
									}
									default : 
										break;
								}
								// the stub at the end
								switch (nd) {
									case 2 :
										endArrowDir = 8;
										endArrowY = py2;
										px2 += pw2 / 2;
										py2 -= endStub;
										endArrowX = px2;
										g2.drawLine(px2, py2, px2, endArrowY);
										break;
									case 4 :
										endArrowDir = 16;
										endArrowX = px2;
										px2 -= endStub;
										py2 += ph2 / 2;
										endArrowY = py2;
										g2.drawLine(px2, py2, endArrowX, py2);
										break;
									case 8 :
										endArrowDir = 2;
										px2 += pw2 / 2;
										py2 += ph2 + endStub;
										endArrowX = px2;
										endArrowY = py2 - endStub;
										g2.drawLine(px2, py2, px2, endArrowY);
										break;
									case 16 :
										endArrowDir = 4;
										px2 += pw2 + endStub;
										py2 += ph2 / 2;
										endArrowX = px2 - endStub;
										endArrowY = py2;
										g2.drawLine(px2, py2, endArrowX, py2);
										break;
									case 32 :
										endArrowDir = 16;
										endArrowX = px2;
										endArrowY = py2;
										px2 -= endStub;
										g2.drawLine(px2, py2, endArrowX, py2);
										break;
									case 64 :
										py2 += -endStub;
										endArrowDir = 8;
										px2 += pw2;
										endArrowX = px2;
										endArrowY = py2 + endStub;
										g2.drawLine(px2, py2, px2, endArrowY);
										break;
									case 128 :
										endArrowDir = 16;
										endArrowX = px2;
										px2 -= endStub;
										py2 += ph2;
										endArrowY = py2;
										g2.drawLine(px2, py2, endArrowX, py2);
										break;
									case 256 :
										endArrowDir = 2;
										px2 += pw2;
										py2 += ph2 + endStub;
										endArrowX = px2;
										endArrowY = py2 - endStub;
										g2.drawLine(px2, py2, px2, endArrowY);
										break;
									case 512 : {
										endArrowDir = 2;
										int centerY = py2 + ph2 / 2;
										px2 += pw2 / 2;
										endArrowX = px2;
										endArrowY = centerY;
										py2 = centerY + (ph2 / 2 + endStub);
										g2.drawLine(px2, py2, px2, endArrowY);
										break;
									}
									default : 
										break;
								}
								// reduce the sides to 0 = top, 1 = bottom, 2 = left, 3 = right, 4 = center
								switch (st) {
									case 2 :
									case 32 :
										st = 0;
										break;
									case 4 :
										st = 2;
										break;
									case 8 :
									case 128 :
										st = 1;
										break;
									case 16 :
									case 64 :
									case 256 :
										st = 3;
										break;
									case 512 :
										st = 4;
										break;
									default : 
										break;
								}
								switch (nd) {
									case 2 :
									case 64 :
										nd = 0;
										break;
									case 4 :
									case 32 :
									case 128 :
										nd = 2;
										break;
									case 8 :
									case 256 :
										nd = 1;
										break;
									case 16 :
										nd = 3;
										break;
									case 512 :
										nd = 4;
										break;
									default : 
										break;
								}
								int midY;
								// A right-to-left pair runs at the higher of the two anchor
								// heights. Pairs with no top side route 5 px below the lower box
								// bottom, and pairs with a top side route 5 px above the higher
								// box top.
								if (st == 3 && nd == 2) {
									midY = Math.min(py1, py2);
								} else if (st != 0 && nd != 0) {
									midY = Math.max(topY1 + ph1 + startStub, topY2 + ph2 + endStub);
								} else {
									midY = Math.min(topY1 - startStub, topY2 - endStub);
								}
								drawLine(g2, line, first, px1, py1, st, second, px2, py2, nd, midX, midY, true);
								// The arrow positions were computed for first/second. When the
								// order was flipped they are swapped back, so the start arrow
								// always sits at line.from.
								if (first != line.from) {
									// the arrows belong to the other ends
									int tmp = endArrowX;
									endArrowX = startArrowX;
									startArrowX = tmp;
									tmp = endArrowY;
									endArrowY = startArrowY;
									startArrowY = tmp;
									tmp = endArrowDir;
									endArrowDir = startArrowDir;
									startArrowDir = tmp;
								}
								// spacing 0 draws an arrow at the end only, 1 at the start only, 2
								// at both ends, and any other value draws none. Arrow heads are 4
								// px.
								switch (line.spacing) {
									case 0 : 
										DjtDrawingMethods.drawArrowHead2(g2, endArrowX, endArrowY, 4, endArrowDir);
										break;
									case 1 : 
										DjtDrawingMethods.drawArrowHead2(g2, startArrowX, startArrowY, 4, startArrowDir);
										break;
									case 2 : 
										DjtDrawingMethods.drawArrowHead2(g2, startArrowX, startArrowY, 4, startArrowDir);
										DjtDrawingMethods.drawArrowHead2(g2, endArrowX, endArrowY, 4, endArrowDir);
										break;
									default : 
										break;
								}
							} else {
								// the entries are in different rows: the upper one comes first
								DiagramEntry first;
								DiagramEntry second;
								int st;
								int nd;
								// For different rows the upper row, the one with the lower index,
								// is routed as "first".
								if (line.from.diagram.getRowIndex() - 1 <= line.to.diagram.getRowIndex() - 1) {
									first = line.from;
									second = line.to;
									st = line.getStartSide();
									nd = line.getEndSide();
								} else {
									first = line.to;
									second = line.from;
									st = line.getEndSide();
									nd = line.getStartSide();
								}
								int x1 = timeline.tickToPixel(first.getStart());
								int y1 = (first.getDiagram().getRowIndex() - 1 - topRow) * rh + 1 - rowPixelOffset;
								int w1 = timeline.tickToX(first.getEnd()) - x1 - 1;
								int h1 = rh - 2;
								int x2 = timeline.tickToPixel(second.getStart());
								int y2 = (second.getDiagram().getRowIndex() - 1 - topRow) * rh + 1 - rowPixelOffset;
								int w2 = timeline.tickToX(second.getEnd()) - x2 - 1;
								int h2 = rh - 2;
								int px1 = x1 + first.padding.left;
								int py1 = y1 + first.padding.top;
								int pw1 = w1 - (first.padding.left + first.padding.right);
								int ph1 = h1 - (first.padding.top + first.padding.bottom);
								int px2 = x2 + second.padding.left;
								int py2 = y2 + second.padding.top;
								int pw2 = w2 - (second.padding.left + second.padding.right);
								int ph2 = h2 - (second.padding.top + second.padding.bottom);
								int leftX1 = px1;
								int leftX2 = px2;
								// midY lies halfway between the bottom of the first padded box and
								// the top of the second. For example, py1 30, ph1 14 and py2 70
								// give 44 + 26 / 2 = 57.
								int midY = py1 + ph1 + (py2 - py1 - ph1) / 2;
								int startArrowX = 0;
								int startArrowY = 0;
								int startArrowDir = 2;
								int endArrowX = 0;
								int endArrowY = 0;
								int endArrowDir = 8;
								// the stub at the start
								switch (st) {
									case 2 :
										startArrowDir = 8;
										startArrowY = py1;
										px1 += pw1 / 2;
										py1 -= startStub;
										startArrowX = px1;
										g2.drawLine(px1, py1, px1, startArrowY);
										break;
									case 4 :
										startArrowDir = 16;
										startArrowX = px1;
										px1 -= startStub;
										py1 += ph1 / 2;
										startArrowY = py1;
										g2.drawLine(px1, py1, startArrowX, py1);
										break;
									case 8 :
										startArrowDir = 2;
										px1 += pw1 / 2;
										py1 += ph1 + startStub;
										startArrowY = py1 - startStub;
										startArrowX = px1;
										g2.drawLine(px1, py1, px1, startArrowY);
										break;
									case 16 :
										startArrowDir = 4;
										px1 += pw1 + startStub;
										py1 += ph1 / 2;
										startArrowX = px1 - startStub;
										startArrowY = py1;
										g2.drawLine(px1, py1, startArrowX, py1);
										break;
									case 32 :
										startArrowDir = 16;
										startArrowX = px1;
										startArrowY = py1;
										px1 -= startStub;
										g2.drawLine(startArrowX, py1, px1, py1);
										break;
									case 64 : {
										startArrowDir = 4;
										startArrowY = py1;
										int rightX = px1 + pw1;
										startArrowX = rightX;
										px1 = rightX + startStub;
										g2.drawLine(px1, py1, startArrowX, py1);
										break;
									}
									case 128 :
										startArrowDir = 2;
										startArrowX = px1;
										startArrowY = py1 + ph1;
										py1 += ph1 + startStub;
										g2.drawLine(px1, py1, px1, startArrowY);
										break;
									case 256 :
										startArrowDir = 2;
										px1 += pw1;
										py1 += ph1 + startStub;
										startArrowX = px1;
										startArrowY = py1 - startStub;
										g2.drawLine(px1, py1, px1, startArrowY);
										break;
									case 512 : {
										startArrowDir = 2;
										px1 += pw1 / 2;
										int centerY = py1 + ph1 / 2;
										startArrowX = px1;
										startArrowY = centerY;
										py1 = centerY + (ph1 / 2 + startStub);
										g2.drawLine(px1, py1, px1, startArrowY);
										break;
									}
									default : 
										break;
								}
								// the stub at the end
								switch (nd) {
									case 2 :
										endArrowDir = 8;
										endArrowY = py2;
										px2 += pw2 / 2;
										py2 -= endStub;
										endArrowX = px2;
										g2.drawLine(px2, py2, px2, endArrowY);
										break;
									case 4 :
										endArrowDir = 16;
										endArrowX = px2;
										px2 -= endStub;
										py2 += ph2 / 2;
										endArrowY = py2;
										g2.drawLine(px2, py2, endArrowX, py2);
										break;
									case 8 :
										px2 += pw2 / 2;
										py2 += ph2 + endStub;
										endArrowDir = 2;
										endArrowX = px2;
										endArrowY = py2 - endStub;
										g2.drawLine(px2, py2, px2, endArrowY);
										break;
									case 16 :
										endArrowDir = 4;
										px2 += pw2 + endStub;
										py2 += ph2 / 2;
										endArrowX = px2 - endStub;
										endArrowY = py2;
										g2.drawLine(px2, py2, endArrowX, py2);
										break;
									case 32 :
										endArrowDir = 8;
										endArrowX = px2;
										endArrowY = py2;
										py2 -= endStub;
										g2.drawLine(px2, py2, px2, endArrowY);
										break;
									case 64 :
										endArrowDir = 8;
										px2 += pw2;
										endArrowX = px2;
										endArrowY = py2;
										py2 -= endStub;
										g2.drawLine(px2, py2, px2, endArrowY);
										break;
									case 128 :
										endArrowDir = 16;
										endArrowX = px2;
										px2 -= endStub;
										py2 += ph2;
										endArrowY = py2;
										g2.drawLine(px2, py2, endArrowX, py2);
										break;
									case 256 :
										endArrowDir = 4;
										px2 += pw2 + endStub;
										endArrowX = px2 - endStub;
										py2 += ph2;
										endArrowY = py2;
										g2.drawLine(px2, py2, endArrowX, py2);
										break;
									case 512 :
										endArrowDir = 8;
										px2 += pw2 / 2;
										endArrowX = px2;
										endArrowY = py2 + ph2 / 2;
										py2 -= endStub;
										g2.drawLine(px2, py2, px2, endArrowY);
										break;
									default : 
										break;
								}
								// reduce the sides to 0 = top, 1 = bottom, 2 = left, 3 = right, 4 = center
								switch (st) {
									case 2 :
										st = 0;
										break;
									case 4 :
									case 32 :
										st = 2;
										break;
									case 8 :
									case 128 :
									case 256 :
										st = 1;
										break;
									case 16 :
									case 64 :
										st = 3;
										break;
									case 512 :
										st = 4;
										break;
									default : 
										break;
								}
								switch (nd) {
									case 2 :
									case 32 :
									case 64 :
										nd = 0;
										break;
									case 4 :
									case 128 :
										nd = 2;
										break;
									case 8 :
										nd = 1;
										break;
									case 16 :
									case 256 :
										nd = 3;
										break;
									case 512 :
										nd = 4;
										break;
									default : 
										break;
								}
								int midX = 0;
								// midX picks the vertical channel. Top starts go left of both
								// boxes unless the end is on the right; right starts and bottom
								// starts go right of the boxes when the end is at the bottom.
								if (st == 2 && nd == 3 || st == 3 && nd == 2) {
									midX = (Math.min(leftX1, leftX2) + Math.max(leftX1 + pw1, leftX2 + pw2)) / 2;
								} else if (st == 0) {
									if (nd == 3)
										midX = Math.max(leftX1 + pw1 + startStub, px2);
									else if (nd == 1)
										midX = Math.min(leftX1 - startStub, leftX2 - endStub);
									else
										midX = Math.min(leftX1 - startStub, px2);
								} else if (st == 2) {
									if (nd == 1)
										midX = Math.min(leftX1 - startStub, leftX2 - endStub);
									else
										midX = Math.min(px1, px2);
								} else if (st == 3) {
									if (nd == 1)
										midX = Math.max(px1, leftX2 + pw2 + endStub);
									else
										midX = Math.max(px1, px2);
								} else if (st == 1 || st == 4) {
									if (nd == 1)
										midX = Math.max(px1, leftX2 + pw2 + endStub);
									else
										midX = px2;
								}
								drawLine(g2, line, first, px1, py1, st, second, px2, py2, nd, midX, midY, false);
								if (first != line.from) {
									// the arrows belong to the other ends
									int tmp = endArrowX;
									endArrowX = startArrowX;
									startArrowX = tmp;
									tmp = endArrowY;
									endArrowY = startArrowY;
									startArrowY = tmp;
									tmp = endArrowDir;
									endArrowDir = startArrowDir;
									startArrowDir = tmp;
								}
								switch (line.spacing) {
									case 0 : 
										DjtDrawingMethods.drawArrowHead2(g2, endArrowX, endArrowY, 4, endArrowDir);
										break;
									case 1 : 
										DjtDrawingMethods.drawArrowHead2(g2, startArrowX, startArrowY, 4, startArrowDir);
										break;
									case 2 : 
										DjtDrawingMethods.drawArrowHead2(g2, startArrowX, startArrowY, 4, startArrowDir);
										DjtDrawingMethods.drawArrowHead2(g2, endArrowX, endArrowY, 4, endArrowDir);
										break;
									default : 
										break;
								}
							}
							break;
						}
						default : 
							System.err.println("DjtDiagramPanel:paint():unknown line type:" + line.mode);
							break;
					}
				}
			}
		}
		// --- highlights ------------------------------
		if (cursorVisible) {
			g2.setColor(cursorColor);
			// The cursor is two 4/4 dashed lines side by side, 2 px wide. They run from the top of
			// the first row to the bottom of the panel.
			DjtDrawingMethods.drawDashedLine(g2, cursorX - 1, cb, cursorX - 1, h, 4.0, 4.0);

			DjtDrawingMethods.drawDashedLine(g2, cursorX, cb, cursorX, h, 4.0, 4.0);
		}
		// paint the bookmarks on the top ?
		if (timeline.isTopBookmarksVisible()) {
			Vector topBookmarks = timeline.getVisibleTopBookmarks();
			if (topBookmarks != null) {
				int noBookmarks = topBookmarks.size();
				for (int i = 0; i < noBookmarks; i++) {
					TimeLineEntry e = (TimeLineEntry)topBookmarks.elementAt(i);
					int absX = timeline.tickToPixel(e.getTime());
					g2.setColor(e.getColor());
					g2.drawLine(absX - 1, 0, absX - 1, h);
					g2.setColor(Color.white);
					g2.drawLine(absX, 0, absX, h);
				}
			}
		}
	}

	/**
	 * Draw the routed connection from (x1, y1) to (x2, y2) through midX or midY
	 * and register its hit areas.
	 * st, nd - reduced connection sides (0 = top, 1 = bottom, 2 = left, 3 = right, 4 = center)
	 * li - the link the hit areas belong to
	 * sameRow - true if both entries are in the same row
	 */
	private final void drawLine(Graphics g, Relation li, DiagramEntry from, int x1, int y1, int st, DiagramEntry to, int x2, int y2, int nd, int midX, int midY, boolean sameRow) {
		// With both entries in one row, top/bottom and top/center pairs run horizontal, vertical,
		// horizontal through midX; every other pair runs vertical, horizontal, vertical through
		// midY. For different rows, left/right pairs use the midY route and all others the midX
		// route. Each segment registers a 4-pixel hit strip centred on it (±2). The strip's origin
		// is the smaller coordinate, so its width and height never go negative.
		if (sameRow) {
			if (st == 1 && nd == 0 || st == 0 && nd == 1 || st == 0 && nd == 4 || st == 4 && nd == 0) {
				g.drawLine(x1, y1, midX, y1);
				if (x1 < midX)
					addLinkHit(li, x1, y1 - 2, midX - x1, 4);
				else
					addLinkHit(li, midX, y1 - 2, x1 - midX, 4);
				g.drawLine(midX, y1, midX, y2);
				if (y1 < y2)
					addLinkHit(li, midX - 2, y1, 4, y2 - y1);
				else
					addLinkHit(li, midX - 2, y2, 4, y1 - y2);
				g.drawLine(midX, y2, x2, y2);
				if (midX < x2)
					addLinkHit(li, midX, y2 - 2, x2 - midX, 4);
				else
					addLinkHit(li, x2, y2 - 2, midX - x2, 4);
			} else {
				g.drawLine(x1, y1, x1, midY);
				if (y1 < midY)
					addLinkHit(li, x1 - 2, y1, 4, midY - y1);
				else
					addLinkHit(li, x1 - 2, midY, 4, y1 - midY);
				g.drawLine(x1, midY, x2, midY);
				if (x1 < x2)
					addLinkHit(li, x1, midY - 2, x2 - x1, 4);
				else
					addLinkHit(li, x2, midY - 2, x1 - x2, 4);
				g.drawLine(x2, midY, x2, y2);
				if (midY < y2)
					addLinkHit(li, x2 - 2, midY, 4, y2 - midY);
				else
					addLinkHit(li, x2 - 2, y2, 4, midY - y2);
			}
		}
		else if (st == 2 && nd == 3 || st == 3 && nd == 2) {
			g.drawLine(x1, y1, x1, midY);
			if (y1 < midY)
				addLinkHit(li, x1 - 2, y1, 4, midY - y1);
			else
				addLinkHit(li, x1 - 2, midY, 4, y1 - midY);
			g.drawLine(x1, midY, x2, midY);
			if (x1 < x2)
				addLinkHit(li, x1, midY - 2, x2 - x1, 4);
			else
				addLinkHit(li, x2, midY - 2, x1 - x2, 4);
			g.drawLine(x2, midY, x2, y2);
			if (midY < y2)
				addLinkHit(li, x2 - 2, midY, 4, y2 - midY);
			else
				addLinkHit(li, x2 - 2, y2, 4, midY - y2);
		} else {
			g.drawLine(x1, y1, midX, y1);
			if (x1 < midX)
				addLinkHit(li, x1, y1 - 2, midX - x1, 4);
			else
				addLinkHit(li, midX, y1 - 2, x1 - midX, 4);
			g.drawLine(midX, y1, midX, y2);
			if (y1 < y2)
				addLinkHit(li, midX - 2, y1, 4, y2 - y1);
			else
				addLinkHit(li, midX - 2, y2, 4, y1 - y2);
			g.drawLine(midX, y2, x2, y2);
			if (midX < x2)
				addLinkHit(li, midX, y2 - 2, x2 - midX, 4);
			else
				addLinkHit(li, x2, y2 - 2, midX - x2, 4);
		}
	}

	/**
	 * Adds the link hit.
	 *
	 * @param line the line
	 * @param x the x
	 * @param y the y
	 * @param w the w
	 * @param h the h
	 */
	private void addLinkHit(Relation line, int x, int y, int w, int h) {
		// Hit areas accumulate during one paint and are read in insertion order. A routed link
		// adds three, one per segment.
		linkHitAreas.addElement(new ElementBounds(this, line, x, y, w, h));
	}
	
	/**
	 * Draw range selection.
	 *
	 * @param g2 the g2
	 */
	private void drawRangeSelection(Graphics g2) {
		int startX = timeline.tickToPixel(Math.min(dragStartTime, dragEndTime));
		int endX = timeline.tickToX(Math.max(dragStartTime, dragEndTime));
		int rh = scroller.getRowHeight();
		// The top of row r is r * rh - (topRow * rh + offset). With start row 12, topRow 10, rh 20
		// and offset 5 that is 35. endy adds rh so the lower row is fully enclosed.
		int rowOffset = topRow * rh + scroller.getRowPixelOffset();
		// calc the y
		rh = scroller.getRowHeight();
		int starty = Math.min(dragStartRow, dragEndRow) * rh - rowOffset;
		int endy = Math.max(dragStartRow, dragEndRow) * rh - rowOffset + rh;
		// paint a non fillable rectangle
		g2.setColor(Color.red);
		g2.drawRect(startX, starty, endX - startX, endy - starty);
	}
	
	/**
	 * Draw handles.
	 *
	 * @param g2 the g2
	 */
	private void drawHandles(Graphics g2) {
		// paint the handle under the cursor
		if (hoveredHandle != null) {
			g2.setColor(Color.blue);
			g2.fillRect(hoveredHandle.x,hoveredHandle.y,hoveredHandle.width,hoveredHandle.height);
			g2.setColor(Color.white);
			g2.drawRect(hoveredHandle.x,hoveredHandle.y,hoveredHandle.width,hoveredHandle.height);
		}
		// paint the start handle and a line
		if (linkStartHandle != null) {
			// The rubber band runs from the centre of the start handle to the last pressed or
			// dragged mouse position.
			int x = linkStartHandle.x + (linkStartHandle.width / 2);
			int y = linkStartHandle.y + (linkStartHandle.height / 2);

			g2.setColor(Color.black);
			g2.drawLine(x,y,mouseX,mouseY);

			g2.setColor(Color.red);
			g2.fillRect(linkStartHandle.x,linkStartHandle.y,linkStartHandle.width,linkStartHandle.height);
			g2.setColor(Color.white);
			g2.drawRect(linkStartHandle.x,linkStartHandle.y,linkStartHandle.width,linkStartHandle.height);
		}
		// paint the end handle
		if (linkEndHandle != null) {
			g2.setColor(Color.red);
			g2.fillRect(linkEndHandle.x,linkEndHandle.y,linkEndHandle.width,linkEndHandle.height);
			g2.setColor(Color.white);
			g2.drawRect(linkEndHandle.x,linkEndHandle.y,linkEndHandle.width,linkEndHandle.height);
		}
	}

	/**
	 * Draw annotation.
	 *
	 * @param g2 the g2
	 * @param w the w
	 * @param h the h
	 */
	private void drawAnnotation(Graphics g2, int w, int h) {
		Rectangle eBounds = annotatedBar.getBounds();

		String title = DjtResources.localize("DIAGRAM_PANEL_ANNOTATION_TITLE");

		if (annotatedBar.getDefaultName() != null)
			title = annotatedBar.getDefaultName();

		eBounds = annotatedBar.getBounds();

		// The outline is drawn only when the bar is not already highlighted.
		if (!annotatedBar.isHighlighted()) {
			// draw the box -------------------------
			annotatedBar.drawOutline(g2, annotationColor);
		}

		// and set the font first
		g2.setFont(titleFont);

		FontMetrics fm = g2.getFontMetrics();
		int th = fm.getHeight();
		fm.getAscent();

		String[] tokens = annotationLines;

		// calc the length of text
		int textLength = 30 + fm.stringWidth(title);

		// now set the font
		g2.setFont(textFont);
		fm = g2.getFontMetrics();
		th = fm.getHeight();
		fm.getAscent();

		for (int i = 0; i < tokens.length; i++) {
			// get the string length
			textLength = Math.max(textLength, fm.stringWidth(tokens[i]));
		}

		// how many entries
		int textAreaHeight = tokens.length * th; // each line!
		// border
		textLength += 5 * 2;		// 5px as the border on each side
		textAreaHeight += 5 * 2;	// 5px as the border on each side

		// height of the title, at least 18
		th = Math.max(18, th);

		g2.setColor(Color.black);

		// position it relative to the current bar
		int relPosX = eBounds.x + eBounds.width + 8;   
		int relPosY = eBounds.y + eBounds.height + 8;  

		// choose the location
		if ((w - relPosX) > textLength && (h - relPosY) > textAreaHeight + th) {
			relPosX = eBounds.x + eBounds.width + 8;
			relPosY = eBounds.y + eBounds.height + 8;
		} else if ((w - relPosX) > textLength && (h - (h - (eBounds.y + 8))) > textAreaHeight + th) {
			relPosX = eBounds.x + eBounds.width + 8;
			relPosY = eBounds.y - (textAreaHeight + th + 8);
		} else if ((w - (w - (eBounds.x + 8))) > textLength && (h - relPosY) > textAreaHeight + th) {
			relPosX = eBounds.x - textLength - 8;
			relPosY = eBounds.y + eBounds.height + 8;
		} else {
			relPosX = eBounds.x - textLength - 8;
			relPosY = eBounds.y - (textAreaHeight + th + 8);
		}

		// new Rectangle for a border
		Rectangle r = new Rectangle(relPosX + 3, relPosY + 3, textLength, textAreaHeight + th);

		new Rectangle(0, 0, getWidth(), getHeight()).intersection(r);

		if (tooltip != null) {
			Rectangle qr = annotatedBar.getBounds();
			// The tooltip is placed at the screen position of the bar's bottom-right corner.
			// getLocationOnScreen needs the panel to be showing.
			int mx = qr.x + getLocationOnScreen().x + qr.width;
			int dragY = qr.y + getLocationOnScreen().y + qr.height;

			tooltip.showAt(qr.height, mx, dragY, title, tokens);
		}
	}
}
