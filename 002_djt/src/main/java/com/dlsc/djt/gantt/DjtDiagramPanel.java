/*
 * Paints a Gantt chart body with one row per diagram taken from the table, and routes mouse input
 * to selection, move, resize or link handling chosen by mode. Each paint first clears the
 * registered relations, relation segment bounds and link handles, then draws backgrounds, grid,
 * diagrams, relations and time markers, so hit testing reflects only the last paint. Mouse events
 * are dropped under a wait cursor, forwarded to the entry beneath the pointer, then dispatched by
 * mode. Dragging past an edge runs a ScrollThread, and annotations appear beside the hovered entry
 * or in an AnnotationWindow. Every constructor here throws once the clock passes a fixed instant.
 */
package com.dlsc.djt.gantt;

import com.dlsc.djt.DjtConstants;
import com.dlsc.djt.DjtDrawingMethods;
import com.dlsc.djt.DjtIconList;
import com.dlsc.djt.DjtSystem;
import com.dlsc.djt.demo.DemoResources;
import com.dlsc.djt.demo.DemoResources_de;
import com.dlsc.djt.table.DjtTable;
import com.dlsc.djt.table.DjtTableAdapter;
import com.dlsc.djt.table.DjtTableEntry;
import com.dlsc.djt.tutorial.Example3;
import com.dlsc.djt.tutorial.Example5;
import com.dlsc.djt.tutorial.Example6;
import com.dlsc.djt.util.DjtImageLoader;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

/**
 * The panel which paints the diagrams and relations.
 */
public class DjtDiagramPanel extends JPanel {

/**
 * Public mode values accepted by setMode. 2 is not a mode and setMode rejects it. MOVE, RESIZE and
 * LINK only change how mouse events are dispatched, while RECTANGLE also switches to a north-west
 * resize cursor.
 */
public static final int ARROW = 0;
public static final int RECTANGLE = 1;
public static final int MOVE = 3;
public static final int RESIZE = 4;
public static final int LINK = 5;

/**
 * Private aliases with the same values as ARROW and RECTANGLE. The mode checks use these names, so
 * ARROW and MODE_ARROW can be used interchangeably.
 */
private static final int MODE_ARROW = 0;
private static final int MODE_RECTANGLE = 1;
private static final int DEFAULT_SIZE = 2;
private static final int DRAG_GAP = 3;
private static final int DEFAULT_SPACING = 4;

/**
 * Converts between pixel x positions and time units for all painting and hit testing in this
 * panel.
 */
protected DjtTimeLine timeLine;
protected DjtTable table;

/** The gantt chart the diagram panel is embedded in. */
protected DjtGanttChart ganttChart;

/**
 * Rows of the chart, indexed by row number, and replaced by TListener whenever the table's entries
 * change. A null array means no rows, and most methods then do nothing or return null or -1.
 */
protected DjtDiagram[] diagrams;

/**
 * Index of the topmost visible row, copied from the table at the start of each paintContent.
 * getRow and paintSelectionRect use this copy, so between paints they follow the scroll position
 * of the last paint.
 */
private int firstRow = 0;

private DjtSheet sheet;
private boolean dragging = false;
private boolean selecting = false;

/**
 * Move state recorded when a move starts: the entry's origin, the pointer's offset inside the
 * entry (x includes the left inset), its height and its original times. These place the entry
 * while dragging and restore it if a drop is refused.
 */
private int dragOriginX;
private int dragOriginY;
private int dragOffsetX;
private int dragOffsetY;
private DjtDiagramEntry draggedEntry;
private int dragEntryHeight;
private int dragEndOffset;
private DjtDiagram dragTargetDiagram;
private DjtDiagram sourceDiagram;
private long originalStartUnit;
private long originalEndUnit;
/**
 * Rectangle selection corners in time units and rows, stored unordered. Readers take min and max,
 * so a drag up or to the left gives the same range as one down or to the right.
 */
private long selectionStartUnit;
private int selectionStartRow;
private long selectionEndUnit;
private int selectionEndRow;

/**
 * Rebuilt on each paint. visibleDiagrams records every non-null diagram painted, relations gathers
 * what paintRelations receives, and the handle lists hold one Vector per addSourceHandles or
 * addTargetHandles call.
 */
private Vector visibleDiagrams;
private Vector relations;
private Vector sourceHandles;
private Vector targetHandles;
/**
 * One rectangle per drawn relation segment, four pixels thick, read by findRelation and
 * getVisibleRelations.
 */
private Vector relationBounds;

/**
 * Last popup shown by this panel. While it is visible, drag autoscrolling is suppressed.
 */
private JPopupMenu popupMenu;

private Color timeCursorColor = DjtSystem.getHighlight();
private boolean showTimeNow = false;
private boolean selectionColorVisible = true;

private ScrollThread scrollThread;

private boolean showingAnnotations = false;

private AnnotationWindow annotationWindow;

private int mode = MODE_ARROW;

/**
 * Link-mode state: the source handle under the pointer, the source handle that was pressed, the
 * target handle under the dragged pointer, and the pointer position where the rubber-band line
 * ends.
 */
private DjtDiagramEntryHandle hoverHandle;
private DjtDiagramEntryHandle pressedSourceHandle;
private DjtDiagramEntryHandle linkTargetHandle;
private int linkY;
private int linkX;
private boolean showVerticalLines = false;
private boolean showHorizontalLines = true;
private boolean showVerticalLinesOnTop = false;
private boolean showWeekends = true;
/**
 * 0 when a resize grabbed the start edge under a west-resize cursor, 1 for the end edge.
 * handleMouseMotion reads the cursor again instead of this value.
 */
private int resizeEdge;
private Color weekendColor = Color.lightGray;
private Font annotationTitleFont = new Font(DemoResources.F(""), Font.BOLD, 12);
private Font annotationFont = new Font(Example6.F(""), Font.PLAIN, 12);
/**
 * Loaded by the first panel constructed, then shared by all panels and annotation windows.
 */
private static Image annotationIcon;
private Color annotationColor = new Color(255, 255, 204);
private Color horizontalGridColor = Color.lightGray;
private Color verticalGridColor = Color.lightGray;

private DjtDiagramEntry entryCausingPopup = null;
private DjtRelation relationCausingPopup = null;
private Color backgroundColor = Color.white;
/**
 * Colour of even-indexed rows that have no selection and no background of their own. null turns
 * striping off.
 */
private Color alternateRowColor = null;
/**
 * Annotation lines of the hovered entry, read by paintAnnotation.
 */
private String[] annotationLines = null;
private boolean resizing = false;
private DjtDiagramEntry resizeEntry;
/**
 * Entry whose annotation is currently painted. It is set on hover when annotations are on and the
 * entry has at least one line, and cleared when the pointer leaves the entry or the panel.
 */
private DjtDiagramEntry annotationEntry;
private DjtDiagramEntry hoveredEntry;

/**
 * Wires the panel to the table and the time line. The table's header height is set to the time
 * line's preferred height, a TListener keeps diagrams in step with the table's entries, and the
 * time line is added as mouse and motion listener so it sees the same events. Any throwable during
 * construction, checked or not, leaves through sneakyThrow unchanged.
 */
public DjtDiagramPanel(DjtTimeLine timeLine, DjtTable table, DjtSheet sheet) {
	try {
		annotationWindow = new AnnotationWindow();
		relationBounds = new Vector();
		sourceHandles = new Vector(50);
		targetHandles = new Vector(50);
		this.timeLine = timeLine;
		this.table = table;
		this.sheet = sheet;

		table.setCategoriesHeight(timeLine.getPreferredSize().height);

		// Enables delivery to the process...Event overrides below even when no listener of that
		// kind has been added.
		enableEvents(AWTEvent.COMPONENT_EVENT_MASK | AWTEvent.KEY_EVENT_MASK
				| AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
		table.addTableListener(new TListener());
		if (annotationIcon == null) {
			annotationIcon = ((ImageIcon) DjtIconList.getIcon(14)).getImage();
		}
		setBorder(null);
		setLayout(null);
		visibleDiagrams = new Vector(30);
		relations = new Vector(20);
		// Setting a tooltip text registers the panel with Swing's tooltip manager, which then
		// calls getToolTipText(MouseEvent) for each pointer position.
		setToolTipText(DjtSystem.getString(DemoResources.F("")));
		// Sets a white background with no alternate striping, which also triggers a repaint.
		setPanelBackground(Color.white);
		addMouseListener(timeLine);
		addMouseMotionListener(timeLine);
		// Refuses to work after a fixed expiry date
		Date d = new Date(1585778400696L);
		// The throwable raised here is caught by the surrounding handler and rethrown as it is, so
		// the constructor fails even though it declares no checked exception.
		if (new Date().after(d)) {
			throw new Throwable(Example6.F(""));
		}
	} catch (Throwable th) {
		throw sneakyThrow(th);
	}
}

/**
 * Scans the handle groups in the order paint registered them and returns the first handle
 * containing the point, or null. Before the first paint the lists are empty, so nothing is found.
 */
private DjtDiagramEntryHandle findSourceHandleAt(int x, int y) {
	for (int i = 0; i < sourceHandles.size(); i++) {
		Vector s = (Vector) sourceHandles.elementAt(i);
		for (int j = 0; j < s.size(); j++) {
			DjtDiagramEntryHandle h = (DjtDiagramEntryHandle) s.elementAt(j);
			if (h.contains(x, y)) {
				return h;
			}
		}
	}
	return null;
}

/**
 * Same search as findSourceHandleAt, over the target groups. It is used while dragging in link
 * mode to find the end of a new relation.
 */
private DjtDiagramEntryHandle findTargetHandleAt(int x, int y) {
	for (int i = 0; i < targetHandles.size(); i++) {
		Vector s = (Vector) targetHandles.elementAt(i);
		for (int j = 0; j < s.size(); j++) {
			DjtDiagramEntryHandle h = (DjtDiagramEntryHandle) s.elementAt(j);
			if (h.contains(x, y)) {
				return h;
			}
		}
	}
	return null;
}

private DjtDiagramEntry[] findEntries(MouseEvent mouseEvent) {
	return findEntries(mouseEvent.getX(), mouseEvent.getY());
}

private DjtDiagramEntry findEntry(MouseEvent mouseEvent) {
	return findEntry(mouseEvent.getX(), mouseEvent.getY());
}

private DjtRelation findRelation(MouseEvent mouseEvent) {
	return findRelation(mouseEvent.getX(), mouseEvent.getY());
}

/**
 * getRow clamps, so a point below the last row still yields the last diagram. The result is null
 * only when there are no diagrams: getRow gives -1 for a null array, and an empty array gives row
 * 0, which fails the length test.
 */
private DjtDiagram findDiagram(MouseEvent mouseEvent) {
	int row = getRow(mouseEvent.getY());
	if (diagrams != null && row < diagrams.length) {
		return diagrams[row];
	}
	return null;
}

/**
 * Finds the diagram, relation and entry objects which are under the passed mouse event.
 * <P>
 * This method first tries to find a matching entry. If no entry is found (or annotations
 * are shown), it checks if there is a relation at the cursor's location. If this is also
 * not the case, it finds the diagram the event refers to and asks the diagram for a tooltip.
 */
@Override
public String getToolTipText(MouseEvent e) {
	// While annotations are showing, an entry's own tooltip is skipped and the relation and
	// diagram lookups run instead.
	DjtDiagramEntry entry = null;
	if ((entry = findEntry(e)) != null && !showingAnnotations) {
		return entry.getToolTipText();
	}
	DjtRelation relation = null;
	if ((relation = findRelation(e)) != null) {
		return relation.getToolTipText();
	}
	DjtDiagram diagram = null;
	if ((diagram = findDiagram(e)) != null) {
		return diagram.getToolTipText(e);
	}
	return null;
}

protected void setGanttChart(DjtGanttChart ganttChart) {
	this.ganttChart = ganttChart;
}

/**
 * Each call adds one group. paintContent empties all groups at the start of every paint, so
 * handles must be added again during each paint to stay hittable.
 */
protected void addSourceHandles(Vector handles) {
	sourceHandles.addElement(handles);
}

protected void addTargetHandles(Vector handles) {
	targetHandles.addElement(handles);
}

/**
 * Set when an entry's own popup menu is shown, either directly or through the MyMenu chooser, and
 * by setEntryCausingPopup.
 */
public DjtDiagramEntry getEntryCausingPopup() {
	return entryCausingPopup;
}

public DjtRelation getRelationCausingPopup() {
	return relationCausingPopup;
}

protected void setEntryCausingPopup(DjtDiagramEntry e) {
	this.entryCausingPopup = e;
}

public DjtDiagramEntry getDraggedEntry() {
	return draggedEntry;
}

public boolean isDragging() {
	return dragging;
}

public DjtSheet getSheet() {
	return sheet;
}

public DjtTimeLine getTimeLine() {
	return timeLine;
}

public DjtGanttChart getGanttChart() {
	return ganttChart;
}

public DjtTable getTable() {
	return table;
}

public DjtDiagram[] getDiagrams() {
	return diagrams;
}

/**
 * Called by TListener when the table's entries change.
 */
private void setDiagrams(DjtDiagram[] diagrams) {
	this.diagrams = diagrams;
}

public int getMode() {
	return mode;
}

/**
 * Draws the three segments of a crooked relation line and registers their bounds
 * for hit testing. With topDown set, the middle segment runs horizontally at y
 * (or vertically at x for the side/center combinations), otherwise vertically at x
 * (or horizontally at y for left/right combinations).
 */
private final void drawRelation(Graphics g, DjtRelation r, DjtDiagramEntry src,
	int x1, int y1, int p1, DjtDiagramEntry dest, int x2, int y2, int p2, int x,
	int y, boolean topDown) {
	// Each of the three segments is drawn and then registered as a four-pixel strip centred on it.
	// The strip starts at the smaller coordinate so width and height stay positive; e.g. a
	// horizontal segment from x1 = 60 to x = 20 at y1 = 30 gives bounds (20, 28, 40, 4).
	if (topDown) {
		if ((p1 == 1 && p2 == 0) || (p1 == 0 && p2 == 1) || (p1 == 0 && p2 == 4) || (p1 == 4 && p2 == 0)) {
			g.drawLine(x1, y1, x, y1);
			if (x1 < x) {
				addRelationBounds(r, x1, y1 - 2, x - x1, 4);
			} else {
				addRelationBounds(r, x, y1 - 2, x1 - x, 4);
			}
			g.drawLine(x, y1, x, y2);
			if (y1 < y2) {
				addRelationBounds(r, x - 2, y1, 4, y2 - y1);
			} else {
				addRelationBounds(r, x - 2, y2, 4, y1 - y2);
			}
			g.drawLine(x, y2, x2, y2);
			if (x < x2) {
				addRelationBounds(r, x, y2 - 2, x2 - x, 4);
				return;
			}
			addRelationBounds(r, x2, y2 - 2, x - x2, 4);
			return;
		}
		g.drawLine(x1, y1, x1, y);
		if (y1 < y) {
			addRelationBounds(r, x1 - 2, y1, 4, y - y1);
		} else {
			addRelationBounds(r, x1 - 2, y, 4, y1 - y);
		}
		g.drawLine(x1, y, x2, y);
		if (x1 < x2) {
			addRelationBounds(r, x1, y - 2, x2 - x1, 4);
		} else {
			addRelationBounds(r, x2, y - 2, x1 - x2, 4);
		}
		g.drawLine(x2, y, x2, y2);
		if (y < y2) {
			addRelationBounds(r, x2 - 2, y, 4, y2 - y);
			return;
		}
		addRelationBounds(r, x2 - 2, y2, 4, y - y2);
		return;
	}
	if ((p1 == 2 && p2 == 3) || (p1 == 3 && p2 == 2)) {
		g.drawLine(x1, y1, x1, y);
		if (y1 < y) {
			addRelationBounds(r, x1 - 2, y1, 4, y - y1);
		} else {
			addRelationBounds(r, x1 - 2, y, 4, y1 - y);
		}
		g.drawLine(x1, y, x2, y);
		if (x1 < x2) {
			addRelationBounds(r, x1, y - 2, x2 - x1, 4);
		} else {
			addRelationBounds(r, x2, y - 2, x1 - x2, 4);
		}
		g.drawLine(x2, y, x2, y2);
		if (y < y2) {
			addRelationBounds(r, x2 - 2, y, 4, y2 - y);
			return;
		}
		addRelationBounds(r, x2 - 2, y2, 4, y - y2);
		return;
	}
	g.drawLine(x1, y1, x, y1);
	if (x1 < x) {
		addRelationBounds(r, x1, y1 - 2, x - x1, 4);
	} else {
		addRelationBounds(r, x, y1 - 2, x1 - x, 4);
	}
	g.drawLine(x, y1, x, y2);
	if (y1 < y2) {
		addRelationBounds(r, x - 2, y1, 4, y2 - y1);
	} else {
		addRelationBounds(r, x - 2, y2, 4, y1 - y2);
	}
	g.drawLine(x, y2, x2, y2);
	if (x < x2) {
		addRelationBounds(r, x, y2 - 2, x2 - x, 4);
		return;
	}
	addRelationBounds(r, x2, y2 - 2, x - x2, 4);
}

/**
 * Callers pass the smaller coordinate and a positive extent. A zero-length segment registers an
 * empty rectangle, which Rectangle.contains, and therefore findRelation, never matches.
 */
private void addRelationBounds(DjtRelation r, int x, int y, int w, int h) {
	relationBounds.addElement(new RelationBounds(r, x, y, w, h));
}

public int getRowHeight() {
	return table.getRowHeight();
}

/**
 * Runs in rectangle mode. A button-1 press starts a selection at the grid-adjusted time unit and
 * row under the pointer, and clears existing table and entry selections unless Shift is held. A
 * release fixes the other corner and adds one DjtSelectionEntry covering the whole time span to
 * each row in between. Example: press on row 5 at unit 100 and release on row 3 at unit 90 gives
 * selections 90..100 on rows 3, 4 and 5.
 */
private void handleSelect(MouseEvent event) {
	int id = event.getID();
	if (id == MouseEvent.MOUSE_PRESSED &&
			(event.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
		if (!event.isShiftDown()) {
			table.deselectAll();
			deselectAllEntries();
		}
		selectionStartUnit = timeLine.getTimeUnitAt(timeLine.getGridAdjustedLocation(event.getX()));
		selectionStartRow = getRow(event.getY());
		selectionEndUnit = selectionStartUnit;
		selectionEndRow = selectionStartRow;
		selecting = true;
	}
	// Any release repaints, which removes the rectangle that was drawn while selecting was true.
	if (id == MouseEvent.MOUSE_RELEASED) {
		if (selecting) {
			selectionEndUnit = timeLine.getTimeUnitAt(timeLine.getGridAdjustedLocation(
				event.getX()));
			selectionEndRow = getRow(event.getY());
			selecting = false;
			int rowHeight = table.getRowHeight();
			int firstRow = Math.min(selectionStartRow, selectionEndRow);
			int lastRow = Math.max(selectionStartRow, selectionEndRow);
			long startUnit = Math.min(selectionStartUnit, selectionEndUnit);
			long endUnit = Math.max(selectionStartUnit, selectionEndUnit);
			if (diagrams != null) {
				// getRow clamps into the row range, so these indices stay valid while diagrams is
				// non-null.
				for (int i = firstRow; i <= lastRow; i++) {
					diagrams[i].addSelection(new DjtSelectionEntry(startUnit, endUnit));
				}
			}
		}
		repaint();
	}
	// AWT follows a press and release at one spot with MOUSE_CLICKED. Without Shift this clears
	// every selection again, including the one-cell range the release just added, so a plain click
	// acts as deselect.
	if (id == MouseEvent.MOUSE_CLICKED
			&& (event.getModifiers() & InputEvent.BUTTON1_MASK) != 0 && !event.isShiftDown()) {
		deselectAllEntries();
		table.deselectAll();
	}
}

/**
 * Converts rows to y by subtracting the scroll position. Example: rowHeight 20, firstRow 10,
 * pixelOffset 5 and rows 12..13 give startY 240 - 205 = 35 and endY 260 - 205 + 20 = 75, a box two
 * rows high. This is the inverse of getRow's arithmetic.
 */
private void paintSelectionRect(Graphics g) {
	int startX = timeLine.getTimeUnitStart(Math.min(selectionStartUnit, selectionEndUnit));
	int endX = timeLine.getTimeUnitEnd(Math.max(selectionStartUnit, selectionEndUnit));
	int scrollPos = firstRow * table.getRowHeight() + table.getPixelOffset();
	int rowHeight = table.getRowHeight();
	int startY = Math.min(selectionStartRow, selectionEndRow) * rowHeight - scrollPos;
	int endY = Math.max(selectionStartRow, selectionEndRow) * rowHeight - scrollPos + rowHeight;
	g.setColor(Color.red);
	g.drawRect(startX, startY, endX - startX, endY - startY);
}

/**
 * Handles mouse motions in this panel.
 * <P>
 * Updates hover state and status messages, scrolls while dragging outside the panel,
 * and updates a running selection, move or resize.
 */
private void handleMouseMotion(MouseEvent event) {
	// Runs for every motion event outside link mode. Registered motion listeners, including the
	// time line, are served first. MOUSE_MOVED then updates hover, status line and annotation,
	// every event is forwarded to the entry under the pointer, and MOUSE_DRAGGED drives
	// autoscroll.
	super.processMouseMotionEvent(event);
	int eventId = event.getID();
	DjtDiagramEntry entry = findEntry(event);
	if (eventId == MouseEvent.MOUSE_MOVED) {
		// On leaving the previously hovered entry, that entry gets a synthetic MOUSE_EXITED with
		// itself as source, and any annotation drawn for it is removed.
		if (entry != hoveredEntry && hoveredEntry != null) {
			hoveredEntry.processMouseEvent(new MouseEvent(hoveredEntry,
				MouseEvent.MOUSE_EXITED, event.getWhen() + 1, event.getModifiers(),
				event.getX(), event.getY(), event.getClickCount(), event.isPopupTrigger()));
			if (annotationEntry != null) {
				annotationEntry = null;
				repaint();
			}
		}
		// Entering a new entry sends it MOUSE_ENTERED. Status and annotation are updated only when
		// the entry differs from the one already annotated, so moving inside an annotated entry
		// causes no repaint.
		if (entry != null) {
			if (entry != hoveredEntry) {
				entry.processMouseEvent(new MouseEvent(entry, MouseEvent.MOUSE_ENTERED,
					event.getWhen() + 2, event.getModifiers(), event.getX(), event.getY(),
					event.getClickCount(), event.isPopupTrigger()));
			}
			if (entry != annotationEntry) {
				ganttChart.setStatus(entry.getStatusMessage());
				if (showingAnnotations) {
					annotationLines = entry.getAnnotation();
					if (annotationLines != null && annotationLines.length > 0 && annotationEntry != entry) {
						annotationEntry = entry;
						repaint();
					}
				}
			}
		} else {
			// Over empty space the annotation window is hidden, and the status line shows the
			// relation under the pointer or, failing that, the time at the pointer's x.
			if (annotationWindow.isVisible()) {
				annotationWindow.setVisible(false);
			}
			DjtRelation relation = null;
			if ((relation = findRelation(event)) != null) {
				ganttChart.setStatus(relation.getStatusMessage());
				relation.processMouseMotionEvent(new MouseEvent(relation, event.getID(),
					event.getWhen() + 2, event.getModifiers(), event.getX(), event.getY(),
					event.getClickCount(), event.isPopupTrigger()));
			} else {
				long timeUnit = timeLine.getTimeUnitAt(event.getX());
				if ((ganttChart != null) && (timeLine != null)) {
					ganttChart.setStatus(timeLine.getString(timeUnit, false));
				}
			}
		}
		// Stored after the comparisons above, so the next move event is compared against this one.
		hoveredEntry = entry;
	}

	// Both moves and drags reach the entry, as new events with the entry as source and a timestamp
	// shifted by two milliseconds.
	if (entry != null) {
		entry.processMouseMotionEvent(new MouseEvent(entry, event.getID(),
				event.getWhen() + 2, event.getModifiers(), event.getX(), event.getY(),
				event.getClickCount(), event.isPopupTrigger()));
	}

	// Autoscroll runs only while dragging with no visible popup. Horizontal overshoot is tested
	// first, so a drag past a corner scrolls sideways. The delay shrinks by one millisecond per
	// pixel outside the panel: 30 pixels to the left gives 70 ms, and 100 or more gives 0, which
	// switches horizontal scrolling to quarter-view jumps.
	if (eventId == MouseEvent.MOUSE_DRAGGED && (popupMenu == null || !popupMenu.isVisible())) {
		// Scroll direction: 0 up, 1 down, 2 left, 3 right
		int direction = -1;
		long sleep = 100;
		if (event.getX() < 0) {
			direction = 2;
			sleep = Math.max(0, 100 - Math.abs(event.getX()));
		} else if (event.getX() > getWidth()) {
			direction = 3;
			sleep = Math.max(0, 100 - (event.getX() - getWidth()));
		} else if (event.getY() < 0) {
			direction = 0;
			sleep = Math.max(0, 100 - Math.abs(event.getY()));
		} else if (event.getY() > getHeight()) {
			direction = 1;
			sleep = Math.max(0, 100 - (event.getY() - getHeight()));
		}
		if (direction != -1) {
			// There is one thread per drag. The first overshoot starts it, later ones only change
			// its delay, and returning inside stops it and resets the status text.
			if (scrollThread == null) {
				scrollThread = new ScrollThread(direction, this);
				scrollThread.setDelay(sleep);
				Thread thread = new Thread(scrollThread, Example6.F(""));
				// The thread is a daemon, so a running scroll never keeps the JVM alive, and it
				// runs at slightly reduced priority.
				thread.setDaemon(true);
				thread.setPriority(Thread.NORM_PRIORITY - 1);
				thread.start();
			} else {
				scrollThread.setDelay(sleep);
			}
		} else if (scrollThread != null) {
			scrollThread.stopThread();
			scrollThread = null;
			ganttChart.setStatus(DjtSystem.getString(DemoResources.F("")));
		}

		// Updates the moving corner, shows the covered time span in the status line, and repaints
		// so paintComponent draws the red rectangle.
		if (selecting) {
			selectionEndUnit = timeLine.getTimeUnitAt(timeLine.getGridAdjustedLocation(
				event.getX()));
			selectionEndRow = getRow(event.getY());
			long startUnit = Math.min(selectionStartUnit, selectionEndUnit);
			long endUnit = Math.max(selectionStartUnit, selectionEndUnit);
			Object parameters[] =
				{
					timeLine.getString(startUnit, false),
					timeLine.getString(endUnit, false)
			};
			ganttChart.setStatus(DjtSystem.getMessage(Example6.F(""),
				parameters));
			repaint();
		}
		// During a live move, the new start is the grid-adjusted unit under the entry's grip point
		// (pointer minus dragOffsetX) and the duration is kept; e.g. an entry spanning 10 to 14
		// dragged to unit 20 spans 20 to 24. The entry's values are set with the flag false, and
		// the entry moves into the target row's diagram at once, so the repaint shows it in place.
		if (dragging) {
			long startUnit = timeLine.getTimeUnitAt(timeLine.getGridAdjustedLocation(event.getX() -
				dragOffsetX));
			long endUnit = startUnit + (draggedEntry.getEndUnit() - draggedEntry.getStartUnit());
			Date startDate = timeLine.getExactTime(startUnit).getTime();
			Date endDate = timeLine.getExactTime(endUnit).getTime();
			int targetRow;
			// Drag direction 0 keeps the original row. Directions 1 and 2 use the row under the
			// entry's vertical centre; e.g. an entry 16 high, grabbed 5 below its top, with the
			// pointer at y 70, tests y 70 - 5 + 8 = 73. Any other value falls back to row 0.
			switch (draggedEntry.getDragDirection()) {
			case 0: // horizontal only, the row stays
				targetRow = getRow(dragOriginY);
				break;
			case 1:
			case 2:
				targetRow = getRow(event.getY() - dragOffsetY + (dragEntryHeight / 2));
				break;
			default:
				targetRow = 0;
				break;
			}
			if (targetRow >= 0 && targetRow < diagrams.length) {
				dragTargetDiagram = diagrams[targetRow];
				Object[] parameters =
					{
						timeLine.getString(startUnit, false),
						timeLine.getString(endUnit, false)
				};
				if (draggedEntry.getName() != null) {
					ganttChart.setStatus(draggedEntry.getName() + DemoResources.F("") +
						DjtSystem.getMessage(Example6.F(""), parameters));
				} else {
					ganttChart.setStatus(DjtSystem.getMessage(DemoResources.F(""), parameters));
				}
				draggedEntry.setValues(startUnit, endUnit, false);
				DjtDiagram oldDiagram = draggedEntry.getDiagram();
				if (oldDiagram != dragTargetDiagram) {
					oldDiagram.removeEntry(draggedEntry);
					dragTargetDiagram.addEntry(draggedEntry);
				}
				repaint();
			}
		}

		// A west-resize cursor moves the start to the grid-adjusted unit under the pointer. Any
		// other cursor moves the end, using getGridAdjustedLocation with the extra true argument,
		// and the other edge stays. The edge is read from the cursor, not from resizeEdge, so it
		// depends on the cursor not changing mid-drag.
		if (resizing) {
			long startUnit;
			long endUnit;
			if (getCursor() != null && getCursor().getType() == Cursor.W_RESIZE_CURSOR) {
				startUnit = timeLine.getTimeUnitAt(timeLine.getGridAdjustedLocation(event.getX()));
				endUnit = resizeEntry.getEndUnit();
			} else {
				endUnit = timeLine.getTimeUnitAt(timeLine.getGridAdjustedLocation(
					event.getX(), true));
				startUnit = resizeEntry.getStartUnit();
			}
			Date startDate = timeLine.getExactTime(startUnit).getTime();
			Date endDate = timeLine.getExactTime(endUnit).getTime();
			Object parameters[] =
				{
					timeLine.getString(startUnit, false),
					timeLine.getString(endUnit, false)
			};
			if (resizeEntry.getName() != null) {
				ganttChart.setStatus(resizeEntry.getName() + Example6.F("") +
					DjtSystem.getMessage(DemoResources.F(""), parameters));
			} else {
				ganttChart.setStatus(DjtSystem.getMessage(Example6.F(""), parameters));
			}
			resizeEntry.setValues(startUnit, endUnit, false);
			repaint();
		}
	}
}

/**
 * Runs in resize mode. A press starts a resize only when the cursor is already a west- or
 * east-resize cursor and the entry under it reports isResizable. The original times are kept for
 * the DjtResizeEvent fired on release.
 */
private void handleResize(MouseEvent event) {
	int id = event.getID();
	if (id == MouseEvent.MOUSE_PRESSED && getCursor() != null &&
			(getCursor().getType() == Cursor.W_RESIZE_CURSOR
			|| getCursor().getType() == Cursor.E_RESIZE_CURSOR)) {
		int targetRow = getRow(event.getY());
		int rowHeight = table.getRowHeight();
		if (targetRow >= 0 && targetRow < diagrams.length) {
			resizeEntry = findEntry(event);
			if (resizeEntry != null) {
				originalStartUnit = resizeEntry.getStartUnit();
				originalEndUnit = resizeEntry.getEndUnit();
				if (resizeEntry.isResizable()) {
					if (getCursor() != null && getCursor().getType() == Cursor.W_RESIZE_CURSOR) {
						resizeEdge = 0;
					} else {
						resizeEdge = 1;
					}
					resizing = true;
				}
			}
		}
	}
	// On release the entry is first set to a start one unit earlier with the flag false, then to
	// its real values with the flag true, so the second call is given values different from those
	// the first set. A DjtResizeEvent carrying old and new times is then fired through the sheet,
	// even when nothing changed.
	if (id == MouseEvent.MOUSE_RELEASED && resizing && resizeEntry != null) {
		long startUnit = resizeEntry.getStartUnit();
		long endUnit = resizeEntry.getEndUnit();
		resizeEntry.setValues(startUnit - 1, endUnit, false);
		resizeEntry.setValues(startUnit, endUnit, true);
		DjtResizeEvent resizeEvent = new DjtResizeEvent(resizeEntry, originalStartUnit,
			originalEndUnit, startUnit, endUnit, event);
		sheet.fireResizeEvent(resizeEvent);
		resizing = false;
		resizeEntry = null;
		repaint();
	}
}

/**
 * Runs in move mode. A button-1 press with the move cursor over a draggable entry disables that
 * entry's events and records where it was grabbed: dragOffsetX = pointer x - entry x + left inset,
 * e.g. 130 - 100 + 2 = 32. A non-draggable entry only produces a status message, which names the
 * entry when it has a name.
 */
private void handleMove(MouseEvent event) {
	int id = event.getID();
	// Start move
	if (id == MouseEvent.MOUSE_PRESSED &&
			(event.getModifiers() & InputEvent.BUTTON1_MASK) != 0 &&
			getCursor() != null && getCursor().getType() == Cursor.MOVE_CURSOR) {
		int targetRow = getRow(event.getY());
		int rowHeight = table.getRowHeight();
		if (targetRow >= 0 && targetRow < diagrams.length) {
			sourceDiagram = diagrams[targetRow];
			if (sourceDiagram != null) {
				draggedEntry = findEntry(event);
				if (draggedEntry != null) {
					if (draggedEntry.isDraggable()) {
						draggedEntry.setEventEnabled(false);
						dragging = true;
						dragOriginX = draggedEntry.getX();
						dragOriginY = draggedEntry.getY();
						originalStartUnit = draggedEntry.getStartUnit();
						originalEndUnit = draggedEntry.getEndUnit();
						dragOffsetX = event.getX() - dragOriginX + draggedEntry.getInsets().left;
						dragOffsetY = event.getY() - dragOriginY;
						dragEndOffset = timeLine.getTimeUnitEnd(draggedEntry.getEndUnit()) - dragOriginX;
						dragEntryHeight = draggedEntry.getBounds().height;
						repaint();
					} else if (draggedEntry.getName() != null) {
						ganttChart.setStatus(DjtSystem.getMessage(Example6.F(""),
							draggedEntry.getName()), true);
					} else {
						ganttChart.setStatus(DjtSystem.getString(DemoResources.F("")), true);
					}
				}
			}
		}
	}
	// Stop move
	if (id == MouseEvent.MOUSE_RELEASED && dragging) {
		// On release, dragging ends first. The target row and times are then recomputed as during
		// the drag, except that direction 1 keeps the entry's current times, and directions 0 and
		// 2 shift the grip x by one pixel.
		dragging = false;
		if (draggedEntry != null) {
			int targetRow;
			switch (draggedEntry.getDragDirection()) {
			case 0: // horizontal only, the row stays
				targetRow = getRow(dragOriginY);
				break;
			case 1:
			case 2:
				targetRow = getRow(event.getY() - dragOffsetY + (dragEntryHeight / 2));
				break;
			default:
				targetRow = 0;
				break;
			}
			if (targetRow >= 0 && targetRow < diagrams.length) {
				DjtDiagram target = diagrams[targetRow];
				long startUnit;
				long endUnit;
				switch (draggedEntry.getDragDirection()) {
				case 0:
				case 2:
					startUnit = timeLine.getTimeUnitAt(timeLine.getGridAdjustedLocation(event.getX() -
						dragOffsetX + 1));
					endUnit = startUnit + (draggedEntry.getEndUnit() - draggedEntry.getStartUnit());
					break;
				case 1: // vertical only, the times stay
					startUnit = draggedEntry.getStartUnit();
					endUnit = draggedEntry.getEndUnit();
					break;
				default:
					startUnit = 0;
					endUnit = 0;
					break;
				}
				// A drop interface may veto the drop. The entry then gets its original times back
				// and moves from the target row to the row where the drag began. Otherwise the
				// values are committed, and a DjtDropEvent is fired only if the row or the start
				// unit changed.
				if (sheet.getDropInterface() != null && !sheet.getDropInterface().isGoodDrop(draggedEntry, target,
						startUnit, endUnit, timeLine.getExactTime(startUnit), timeLine.getExactTime(endUnit))) {
					ganttChart.setStatus(DjtSystem.getString(Example6.F("")), true);
					draggedEntry.setValues(originalStartUnit, originalEndUnit);
					target.removeEntry(draggedEntry);
					sourceDiagram.addEntry(draggedEntry);
					draggedEntry.setEventEnabled(true);
				} else {
					draggedEntry.setValues(startUnit, endUnit, false);
					draggedEntry.setEventEnabled(true);
					draggedEntry.fireStateChanged();
					if (sourceDiagram != target || originalStartUnit != startUnit) {
						DjtDropEvent dropEvent = new DjtDropEvent(draggedEntry, sourceDiagram,
							target, originalStartUnit, originalEndUnit, startUnit, endUnit, event);
						sheet.fireDropEvent(dropEvent);
					}
				}
				draggedEntry = null;
				repaint();
			}
		}
	}
}

/**
 * Runs in link mode. A press remembers the pointer and the source handle under it. A release over
 * a target handle, with a source pressed, creates a DjtRelation of line type 1 and announces it
 * through the static fireRelationCreated, without adding it to this panel's lists. Both handles
 * are cleared on every release.
 */
private void handleLink(MouseEvent event) {
	if (event.getID() == MouseEvent.MOUSE_PRESSED) {
		linkX = event.getX();
		linkY = event.getY();
		pressedSourceHandle = findSourceHandleAt(event.getX(), event.getY());
		repaint();
		return;
	}
	if (event.getID() == MouseEvent.MOUSE_RELEASED) {
		if (pressedSourceHandle != null && linkTargetHandle != null) {
			DjtRelation relation = new DjtRelation(pressedSourceHandle.getEntry(),
				linkTargetHandle.getEntry(), pressedSourceHandle.getHandleLocation(),
				linkTargetHandle.getHandleLocation());
			relation.setLineType(1);
			DjtRelation.fireRelationCreated(relation);
		}
		pressedSourceHandle = null;
		linkTargetHandle = null;
		repaint();
	}
}

/**
 * While a wait cursor is set, every motion event is dropped, including delivery to registered
 * listeners. In link mode, motion bypasses handleMouseMotion, so there is no hover handling,
 * autoscroll or listener delivery.
 */
@Override
protected void processMouseMotionEvent(MouseEvent event) {
	if (getCursor() == null || getCursor().getType() != Cursor.WAIT_CURSOR) {
		if (mode == LINK) {
			handleLinkMotion(event);
			return;
		}
		handleMouseMotion(event);
	}
}

/**
 * Moves highlight the source handle under the pointer and repaint only when it changes. Drags
 * track the target handle and the end of the rubber-band line.
 */
private void handleLinkMotion(MouseEvent event) {
	if (event.getID() == MouseEvent.MOUSE_MOVED) {
		DjtDiagramEntryHandle currentHandle = findSourceHandleAt(event.getX(), event.getY());
		if (currentHandle != hoverHandle) {
			hoverHandle = currentHandle;
			repaint();
		}
	} else if (event.getID() == MouseEvent.MOUSE_DRAGGED) {
		linkTargetHandle = findTargetHandleAt(event.getX(), event.getY());
		linkX = event.getX();
		linkY = event.getY();
		repaint();
	}
}

/**
 * Runs in arrow mode on button-1 clicks. A selectable entry toggles; without Shift all other
 * entries and the table are deselected, while with Shift only a repaint follows. A click on a
 * relation is forwarded to it. A click on an empty spot selects that row's diagram in the table
 * unless it is already selected. Without Shift the existing selection is cleared first, so
 * clicking a selected row deselects it, while Shift-clicking it changes nothing.
 */
private void handleNormalMouse(MouseEvent event) {
	if (event.getID() == MouseEvent.MOUSE_CLICKED && (event.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
		DjtDiagramEntry entry;
		if ((entry = findEntry(event)) != null) {
			if (entry.isSelectable()) {
				if (entry.isSelected()) {
					entry.deselect();
				} else {
					entry.select();
				}
				if (!event.isShiftDown()) {
					deselectOthers(entry);
					table.deselectAll();
				} else {
					repaint();
				}
			}
		} else {
			DjtRelation relation;
			if ((relation = findRelation(event)) != null) {
				relation.processMouseEvent(new MouseEvent(relation, event.getID(),
					event.getWhen() + 2, event.getModifiers(), event.getX(), event.getY(),
					event.getClickCount(), event.isPopupTrigger()));
				return;
			}
			DjtDiagram d;
			if ((d = findDiagram(event)) != null) {
				boolean select = true;
				if (d.isSelected()) {
					select = false;
				}
				if (!event.isShiftDown()) {
					deselectAllEntries();
					table.deselectAll();
				}
				if (select) {
					table.selectEntry(d);
				}
				getTable().repaintTable();
			}
		}
	}
}

/**
 * A wait cursor blocks all mouse events, listeners included.
 */
@Override
protected void processMouseEvent(MouseEvent event) {
	if (getCursor() == null || getCursor().getType() != Cursor.WAIT_CURSOR) {
		handleMouseEvent(event);
	}
}

/**
 * Handles every button, enter and exit event in a fixed order: listeners first, then the entry
 * under the pointer, popup handling, stopping autoscroll, enter and exit bookkeeping, and finally
 * the mode handler.
 */
private void handleMouseEvent(MouseEvent event) {
	super.processMouseEvent(event);

	DjtDiagramEntry entry = findEntry(event);

	if (entry != null) {
		entry.processMouseEvent(new MouseEvent(entry, event.getID(), event.getWhen() + 1,
			event.getModifiers(), event.getX(), event.getY(), event.getClickCount(),
			event.isPopupTrigger()));
	}

	// On a popup trigger the menu comes from, in order: the single entry under the pointer; a
	// MyMenu chooser when several entries overlap there; the relation under the pointer; or the
	// row's diagram, which is given the time unit and exact time at the pointer's x.
	if (event.isPopupTrigger() && event.getID() != MouseEvent.MOUSE_EXITED) {
		if (popupMenu != null) {
			popupMenu = null;
		}
		if (entry != null) {
			DjtDiagramEntry[] entries = findEntries(event);
			if (entries.length == 1) {
				JPopupMenu menu = entry.getPopupMenu();
				if (menu != null) {
					popupMenu = menu;
					menu.show(this, event.getX(), event.getY());
					entryCausingPopup = entry;
					if (mode == MODE_ARROW) {
						setPanelCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					}
				}
			} else {
				popupMenu = new MyMenu(entries, this, event);
				add(popupMenu);
				popupMenu.show(this, event.getX(), event.getY());
			}
		} else {
			DjtRelation relation;
			if ((relation = findRelation(event)) != null) {
				JPopupMenu menu = relation.getPopupMenu();
				if (menu != null) {
					popupMenu = menu;
					menu.show(this, event.getX(), event.getY());
					relationCausingPopup = relation;
				}
			} else {
				int targetRow = getRow(event.getY());
				if (targetRow >= 0 && diagrams != null && diagrams.length > targetRow) {
					DjtDiagram diagram = diagrams[targetRow];
					if (diagram != null) {
						JPopupMenu menu = diagram.getPopupMenu(timeLine.getTimeUnitAt(event.getX()),
							timeLine.getExactTimeAt(event.getX()));
						if (menu != null) {
							popupMenu = menu;
							menu.show(this, event.getX(), event.getY());
						}
					}
				}
			}
		}
	}

	// Any button, enter or exit event ends autoscroll, so releasing the button outside the panel
	// stops the scrolling.
	if (scrollThread != null) {
		scrollThread.stopThread();
		scrollThread = null;
		ganttChart.setStatus(DjtSystem.getString(DemoResources.F("")));
	}
	if (event.getID() == MouseEvent.MOUSE_ENTERED) {
		// Taking focus on enter lets processKeyEvent receive keys without a click.
		requestFocus();
	} else if (event.getID() == MouseEvent.MOUSE_EXITED) {
		if (hoverHandle != null) {
			hoverHandle = null;
			repaint();
		}
		if (annotationWindow.isVisible()) {
			annotationWindow.setVisible(false);
		}
		if (annotationEntry != null) {
			annotationEntry = null;
			repaint();
		}
	}
	if (mode == MODE_RECTANGLE) {
		handleSelect(event);
	} else if (mode == MODE_ARROW) {
		handleNormalMouse(event);
	} else if (mode == MOVE) {
		handleMove(event);
	} else if (mode == RESIZE) {
		handleResize(event);
	} else if (mode == LINK) {
		handleLink(event);
	}
}

/**
 * Key events are also passed to the table and the time line, so their keyboard handling works
 * while this panel has focus.
 */
@Override
public void processKeyEvent(KeyEvent event) {
	if (event != null) {
		super.processKeyEvent(event);
		table.processKeyEvent(event);
		timeLine.processKeyEvent(event);
	}
}

/**
 * Determines the row which is addressed by the given Y position.
 */
public int getRow(int y) {
	// Adds the table's pixel offset, divides by the row height and adds firstRow; e.g. rowHeight
	// 20, pixelOffset 5, firstRow 3 and y 47 give 3 + 52 / 20 = 5. Results outside the rows are
	// clamped to the first or last row. Integer division truncates toward zero, so slightly
	// negative sums map to firstRow. An empty array yields 0, which callers reject through their
	// length test, and a null array gives -1.
	y += table.getPixelOffset();
	int rowHeight = table.getRowHeight();
	int i = firstRow + y / rowHeight;
	if (diagrams != null) {
		if (i >= 0 && i < diagrams.length) {
			return i;
		}
		return Math.max(0, Math.min(diagrams.length - 1, i));
	}
	return -1;
}

/**
 * Fills the background, paints the content and annotation, then restores the clip before drawing
 * overlays: link handles in link mode, otherwise the selection rectangle while a selection is
 * running.
 */
@Override
public void paintComponent(Graphics theGraphics) {
	if (theGraphics != null) {
		Shape oldClip = theGraphics.getClip();
		int width = getWidth();
		int height = getHeight();
		theGraphics.setColor(backgroundColor);
		theGraphics.fillRect(0, 0, width, height);
		int pixelOffset = table.getPixelOffset();
		if (width > 0 && height > 0) {
			paintContent(theGraphics, width, height, pixelOffset);
			if (showingAnnotations && annotationEntry != null) {
				paintAnnotation(theGraphics, width, height);
			}
			theGraphics.setClip(oldClip);
			if (mode == LINK) {
				paintHandles(theGraphics);
				return;
			}
			if (selecting) {
				paintSelectionRect(theGraphics);
			}
		}
	}
}

/**
 * Draws the hover handle in blue, the pressed source handle in red with a black line from its
 * centre to the pointer, and the target handle under the drag in red. Each gets a white outline.
 */
private void paintHandles(Graphics g) {
	if (hoverHandle != null) {
		g.setColor(Color.blue);
		g.fillRect(hoverHandle.x, hoverHandle.y, hoverHandle.width, hoverHandle.height);
		g.setColor(Color.white);
		g.drawRect(hoverHandle.x, hoverHandle.y, hoverHandle.width, hoverHandle.height);
	}
	if (pressedSourceHandle != null) {
		int centerX = pressedSourceHandle.x + pressedSourceHandle.width / 2;
		int centerY = pressedSourceHandle.y + pressedSourceHandle.height / 2;
		g.setColor(Color.black);
		g.drawLine(centerX, centerY, linkX, linkY);
		g.setColor(Color.red);
		g.fillRect(pressedSourceHandle.x, pressedSourceHandle.y, pressedSourceHandle.width,
			pressedSourceHandle.height);
		g.setColor(Color.white);
		g.drawRect(pressedSourceHandle.x, pressedSourceHandle.y, pressedSourceHandle.width,
			pressedSourceHandle.height);
	}
	if (linkTargetHandle != null) {
		g.setColor(Color.red);
		g.fillRect(linkTargetHandle.x, linkTargetHandle.y, linkTargetHandle.width, linkTargetHandle.height);
		g.setColor(Color.white);
		g.drawRect(linkTargetHandle.x, linkTargetHandle.y, linkTargetHandle.width, linkTargetHandle.height);
	}
}

/*
 * Handle locations: 2 top, 4 left, 8 bottom, 16 right, 32 top left, 64 top right,
 * 128 bottom left, 256 bottom right, 512 center.
 * Sides used by drawRelation: 0 top, 1 bottom, 2 left, 3 right, 4 center.
 */
private void paintContent(Graphics theGraphics, int width, int height, int pixelOffset) {
	// Clears everything registered by the previous paint, so relation hit testing and handle
	// lookups reflect this paint only. It then paints back to front: row backgrounds, weekend
	// lines, activities, vertical grid when not on top, horizontal grid, diagrams, relations,
	// vertical grid on top, the now line and events.
	relations.removeAllElements();
	relationBounds.removeAllElements();
	sourceHandles.removeAllElements();
	targetHandles.removeAllElements();
	int rowHeight = table.getRowHeight();

	long nowTimeUnit = timeLine.getTimeNowUnit();
	int nowPos = timeLine.getTimeUnitStart(nowTimeUnit);
	visibleDiagrams.removeAllElements();

	// Paint row backgrounds
	firstRow = table.getFirstRow();
	int j = -pixelOffset - 1;
	int rowIndex = 0;
	if (diagrams != null) {
		for (int i = firstRow; i < diagrams.length; i++) {
			rowIndex = i;
			if (diagrams[i].isSelected()) {
				if (selectionColorVisible && diagrams[i] != null) {
					theGraphics.setColor(table.getBackgroundSelectionColor());
					theGraphics.fillRect(0, j, width, rowHeight);
				}
			} else if (diagrams[i].getBackground() != null) {
				theGraphics.setColor(diagrams[i].getBackground());
				theGraphics.fillRect(0, j, width, rowHeight);
			} else if (rowIndex % 2 == 0 && alternateRowColor != null) {
				theGraphics.setColor(alternateRowColor);
				theGraphics.fillRect(0, j, width, rowHeight);
			}
			j += rowHeight;
			if (j > height) {
				break;
			}
		}
		// When the rows end above the panel's bottom, striping continues below them with the next
		// index; e.g. if the last row is index 7, the empty band at index 8 is striped.
		rowIndex++;
	}
	if (alternateRowColor != null && j < height) {
		theGraphics.setColor(alternateRowColor);
		for (; j < height; j += rowHeight) {
			if (rowIndex % 2 == 0) {
				theGraphics.fillRect(0, j, width, rowHeight);
			}
			rowIndex++;
		}
	}

	if (showWeekends) {
		int[] weekends = timeLine.getWeekends();
		if (weekendColor != null) {
			theGraphics.setColor(weekendColor);
		} else {
			theGraphics.setColor(backgroundColor.darker());
		}
		// getWeekends returns x positions ended by Integer.MIN_VALUE, and each is drawn as a
		// full-height line, so the array must contain that sentinel.
		for (int i = 0, weekend = weekends[i]; weekend != Integer.MIN_VALUE; i++, weekend = weekends[i]) {
			theGraphics.drawLine(weekend, 0, weekend, height);
		}
	}
	// Each visible activity fills a full-height band from the start of its first unit to the end
	// of its last.
	if (timeLine.isShowingActivities()) {
		Vector activities = timeLine.getVisibleActivities();
		if (activities != null) {
			for (int i = 0, n = activities.size(); i < n; i++) {
				DjtTimeLineActivity activity =
					(DjtTimeLineActivity) activities.elementAt(i);
				theGraphics.setColor(activity.color);
				int activityX = timeLine.getTimeUnitStart(activity.getTimeUnitA());
				int activityWidth = timeLine.getTimeUnitEnd(activity.getTimeUnitB()) - activityX;
				theGraphics.fillRect(activityX, 0, activityWidth, height);
			}
		}
	}

	// Vertical lines behind the entries
	if (!showVerticalLinesOnTop && showVerticalLines) {
		theGraphics.setColor(verticalGridColor);
		int[] limits = timeLine.getLimits();
		// Grid limits use the same Integer.MIN_VALUE-terminated format as the weekends.
		for (int i = 0, limit = limits[i]; limit != Integer.MIN_VALUE; i++, limit = limits[i]) {
			theGraphics.drawLine(limit, 0, limit, height - 1);
		}
	}

	// Lines fall on row boundaries, starting one pixel above the scroll offset. The loop draws
	// until a line lies at or past the bottom.
	int y = -pixelOffset - 1;
	if (showHorizontalLines) {
		theGraphics.setColor(horizontalGridColor);
		while (y < height) {
			y += rowHeight;
			theGraphics.drawLine(0, y, width, y);
		}
	}

	y = -pixelOffset;
	long firstTimeUnit = timeLine.getFirstTimeUnit();
	long lastTimeUnit = timeLine.getLastTimeUnit();

	// Skipped when the time line has an empty range. Every painted diagram is recorded in
	// visibleDiagrams and given its band at y. Anything passed to paintRelations, addSourceHandles
	// or addTargetHandles while this loop runs is used below and by hit testing until the next
	// paint.
	if (diagrams != null && firstTimeUnit <= lastTimeUnit) {
		for (int i = firstRow; i < diagrams.length; i++) {
			if (diagrams[i] != null) {
				visibleDiagrams.addElement(diagrams[i]);
				diagrams[i].paint(theGraphics, 0, y, width, rowHeight, firstTimeUnit,
					lastTimeUnit);
			}
			y += rowHeight;
			if (y > height) {
				break;
			}
		}
	}

	// A relation is skipped unless it is visible, both ends are set, and both ends' diagrams
	// report open parents.
	if (relations != null) {
		for (int i = 0, n = relations.size(); i < n; i++) {
			DjtRelation r = (DjtRelation) relations.elementAt(i);
			if (!(r.isVisible() && r.source != null && r.target != null
					&& r.source.diagram.parentsAreOpen() && r.target.diagram.parentsAreOpen())) {
				continue;
			}
			theGraphics.setColor(r.getColor());
			// Length in pixels of the stub drawn from an entry's edge to the point where the
			// routed line starts.
			int srcGap = 5;
			int destGap = 5;
			switch (r.lineType) {
			case 0:
			case 2: {
				DjtDiagramEntry src = r.source;
				DjtDiagramEntry dest = r.target;
				int x1 = timeLine.getTimeUnitStart(src.getStartUnit());
				// A row's top is (getIndex() - 1 - firstRow) * rowHeight - pixelOffset; e.g. index
				// 6, firstRow 2, rowHeight 20 and pixelOffset 4 give 56. These straight lines add
				// no relationBounds, so findRelation and getVisibleRelations never report them.
				int y1 = (src.diagram.getIndex() - 1 - firstRow) * rowHeight - pixelOffset;
				int width1 = timeLine.getTimeUnitEnd(src.getEndUnit()) - x1;
				int height1 = rowHeight;
				int x2 = timeLine.getTimeUnitStart(dest.getStartUnit());
				int y2 = (dest.diagram.getIndex() - 1 - firstRow) * rowHeight - pixelOffset;
				int width2 = timeLine.getTimeUnitEnd(dest.getEndUnit()) - x2;
				int height2 = rowHeight;
				int x1f;
				int y1f;
				// Edge and corner anchors are pulled inward by the entry's insets. An unknown
				// handle code anchors at the box centre.
				switch (r.getSourceHandle()) {
				case 2:
					x1f = x1 + width1 / 2;
					y1f = y1 + src.insets.top;
					break;
				case 4:
					x1f = x1 + src.insets.left;
					y1f = y1 + height1 / 2;
					break;
				case 8:
					x1f = x1 + width1 / 2;
					y1f = y1 + height1 - src.insets.bottom;
					break;
				case 16:
					x1f = x1 + width1 - src.insets.right;
					y1f = y1 + height1 / 2;
					break;
				case 32:
					x1f = x1 + src.insets.left;
					y1f = y1 + src.insets.top;
					break;
				case 64:
					x1f = x1 + width1 - src.insets.right;
					y1f = y1 + src.insets.top;
					break;
				case 128:
					x1f = x1 + src.insets.left;
					y1f = y1 + height1 - src.insets.bottom;
					break;
				case 256:
					x1f = x1 + width1 - src.insets.right;
					y1f = y1 + height1 - src.insets.bottom;
					break;
				default:
					x1f = x1 + width1 / 2;
					y1f = y1 + height1 / 2;
					break;
				}
				int x2f;
				int y2f;
				switch (r.getTargetHandle()) {
				case 2:
					x2f = x2 + width2 / 2;
					y2f = y2 + dest.insets.top;
					break;
				case 4:
					x2f = x2 + dest.insets.left;
					y2f = y2 + height2 / 2;
					break;
				case 8:
					x2f = x2 + width2 / 2;
					y2f = y2 + height2 - dest.insets.bottom;
					break;
				case 16:
					x2f = x2 + width2 - dest.insets.right;
					y2f = y2 + height2 / 2;
					break;
				case 32:
					x2f = x2 + dest.insets.left;
					y2f = y2 + dest.insets.top;
					break;
				case 64:
					x2f = x2 + width2 - dest.insets.right;
					y2f = y2 + dest.insets.top;
					break;
				case 128:
					x2f = x2 + dest.insets.left;
					y2f = y2 + height2 - dest.insets.bottom;
					break;
				case 256:
					x2f = x2 + width2 - dest.insets.right;
					y2f = y2 + height2 - dest.insets.bottom;
					break;
				default:
					x2f = x2 + width2 / 2;
					y2f = y2 + height2 / 2;
					break;
				}
				theGraphics.drawLine(x1f, y1f, x2f, y2f);
				break;
			}
			case 1:
			case 3: {
				// Routes a relation between entries in one row. The entry that starts first
				// becomes src, and the handle codes are swapped with it, so the route runs left to
				// right. Box edges come from the unit range, shrunk by one pixel and then by the
				// insets.
				if (r.source.getDiagram() == r.target.getDiagram()) {
					// Both entries are in the same row, the earlier one is the start
					DjtDiagramEntry src;
					DjtDiagramEntry dest;
					int sourceHandle;
					int targetHandle;
					if (r.source.getStartUnit() <= r.target.getStartUnit()) {
						src = r.source;
						dest = r.target;
						sourceHandle = r.getSourceHandle();
						targetHandle = r.getTargetHandle();
					} else {
						src = r.target;
						dest = r.source;
						sourceHandle = r.getTargetHandle();
						targetHandle = r.getSourceHandle();
					}
					int x1 = timeLine.getTimeUnitStart(src.getStartUnit());
					int y1 = (src.getDiagram().getIndex() - 1 - firstRow) * rowHeight + 1 - pixelOffset;
					int w1 = timeLine.getTimeUnitEnd(src.getEndUnit()) - x1 - 1;
					int h1 = rowHeight - 2;
					int x2 = timeLine.getTimeUnitStart(dest.getStartUnit());
					int y2 = (dest.getDiagram().getIndex() - 1 - firstRow) * rowHeight + 1 - pixelOffset;
					int w2 = timeLine.getTimeUnitEnd(dest.getEndUnit()) - x2 - 1;
					int h2 = rowHeight - 2;
					int srcX = x1 + src.insets.left;
					int srcY = y1 + src.insets.top;
					int srcW = w1 - (src.insets.left + src.insets.right);
					int srcH = h1 - (src.insets.top + src.insets.bottom);
					int destX = x2 + dest.insets.left;
					int destY = y2 + dest.insets.top;
					int destW = w2 - (dest.insets.left + dest.insets.right);
					int destH = h2 - (dest.insets.top + dest.insets.bottom);
					int srcTop = srcY;
					int destTop = destY;
					// Midpoint of the gap between src's right edge and dest's left edge; e.g. srcX
					// 100, srcW 50 and destX 200 give 150 + 25 = 175.
					int middleX = srcX + srcW + (destX - srcX - srcW) / 2;
					int srcArrowX = 0;
					int srcArrowY = 0;
					int srcArrowDir = 2;
					int destArrowX = 0;
					int destArrowY = 0;
					int destArrowDir = 2;
					// Each handle case draws a stub of srcGap pixels from the box edge and leaves
					// srcX and srcY at the stub's outer end as the start of the route. It also
					// records where the arrow head would sit on the box and which way it points.
					switch (sourceHandle) {
					case 2:
						srcArrowDir = 8;
						srcArrowY = srcY;
						srcX += srcW / 2;
						srcY -= srcGap;
						srcArrowX = srcX;
						theGraphics.drawLine(srcX, srcY, srcX, srcArrowY);
						break;
					case 4:
						srcArrowDir = 16;
						srcArrowX = srcX;
						srcX -= srcGap;
						srcY += srcH / 2;
						srcArrowY = srcY;
						theGraphics.drawLine(srcX, srcY, srcArrowX, srcY);
						break;
					case 8:
						srcArrowDir = 2;
						srcX += srcW / 2;
						srcY += srcH + srcGap;
						srcArrowX = srcX;
						srcArrowY = srcY - srcGap;
						theGraphics.drawLine(srcX, srcY, srcX, srcArrowY);
						break;
					case 16:
						srcArrowDir = 4;
						srcX += srcW + srcGap;
						srcY += srcH / 2;
						srcArrowX = srcX - srcGap;
						srcArrowY = srcY;
						theGraphics.drawLine(srcX, srcY, srcArrowX, srcY);
						break;
					case 32:
						srcArrowDir = 8;
						srcArrowX = srcX;
						srcArrowY = srcY;
						srcY -= srcGap;
						theGraphics.drawLine(srcX, srcY, srcX, srcArrowY);
						break;
					case 64:
						srcArrowDir = 4;
						srcArrowY = srcY;
						srcX += srcW + srcGap;
						srcArrowX = srcX - srcGap;
						theGraphics.drawLine(srcX, srcY, srcArrowX, srcY);
						break;
					case 128:
						srcArrowDir = 2;
						srcArrowX = srcX;
						srcY += srcH + srcGap;
						srcArrowY = srcY - srcGap;
						theGraphics.drawLine(srcX, srcY, srcX, srcArrowY);
						break;
					case 256:
						srcArrowDir = 4;
						srcX += srcW + srcGap;
						srcY += srcH;
						srcArrowX = srcX - srcGap;
						srcArrowY = srcY;
						theGraphics.drawLine(srcX, srcY, srcArrowX, srcY);
						break;
					case 512:
						srcArrowDir = 2;
						srcX += srcW / 2;
						srcArrowX = srcX;
						srcArrowY = srcY + srcH / 2;
						srcY = srcArrowY + (srcH / 2 + srcGap - 1);
						theGraphics.drawLine(srcX, srcArrowY, srcX, srcY);
						break;
					default:
						break;
					}
					// Same for the target, but its corner handles leave sideways or vertically
					// differently from the source cases, matching the sides assigned to them
					// below.
					switch (targetHandle) {
					case 2:
						destArrowDir = 8;
						destArrowY = destY;
						destX += destW / 2;
						destY -= destGap;
						destArrowX = destX;
						theGraphics.drawLine(destX, destY, destX, destArrowY);
						break;
					case 4:
						destArrowDir = 16;
						destArrowX = destX;
						destX -= destGap;
						destY += destH / 2;
						destArrowY = destY;
						theGraphics.drawLine(destX, destY, destArrowX, destY);
						break;
					case 8:
						destArrowDir = 2;
						destX += destW / 2;
						destY += destH + destGap;
						destArrowX = destX;
						destArrowY = destY - destGap;
						theGraphics.drawLine(destX, destY, destX, destArrowY);
						break;
					case 16:
						destArrowDir = 4;
						destX += destW + destGap;
						destY += destH / 2;
						destArrowX = destX - destGap;
						destArrowY = destY;
						theGraphics.drawLine(destX, destY, destArrowX, destY);
						break;
					case 32:
						destArrowDir = 16;
						destArrowX = destX;
						destArrowY = destY;
						destX -= destGap;
						theGraphics.drawLine(destX, destY, destArrowX, destY);
						break;
					case 64:
						destY -= destGap;
						destArrowDir = 8;
						destX += destW;
						destArrowX = destX;
						destArrowY = destY + destGap;
						theGraphics.drawLine(destX, destY, destX, destArrowY);
						break;
					case 128:
						destArrowDir = 16;
						destArrowX = destX;
						destX -= destGap;
						destY += destH;
						destArrowY = destY;
						theGraphics.drawLine(destX, destY, destArrowX, destY);
						break;
					case 256:
						destArrowDir = 2;
						destX += destW;
						destY += destH + destGap;
						destArrowX = destX;
						destArrowY = destY - destGap;
						theGraphics.drawLine(destX, destY, destX, destArrowY);
						break;
					case 512:
						destArrowDir = 2;
						destX += destW / 2;
						destArrowX = destX;
						destArrowY = destY + destH / 2;
						destY = destArrowY + (destH / 2 + destGap);
						theGraphics.drawLine(destX, destY, destX, destArrowY);
						break;
					default:
						break;
					}
					// Corners collapse onto the side their stub was drawn from; e.g. a source at
					// 32 is routed as top, while a target at 32 is routed as left.
					switch (sourceHandle) {
					case 2:
					case 32:
						sourceHandle = 0;
						break;
					case 4:
						sourceHandle = 2;
						break;
					case 8:
					case 128:
						sourceHandle = 1;
						break;
					case 16:
					case 64:
					case 256:
						sourceHandle = 3;
						break;
					case 512:
						sourceHandle = 4;
						break;
					default:
						break;
					}
					switch (targetHandle) {
					case 2:
					case 64:
						targetHandle = 0;
						break;
					case 4:
					case 32:
					case 128:
						targetHandle = 2;
						break;
					case 8:
					case 256:
						targetHandle = 1;
						break;
					case 16:
						targetHandle = 3;
						break;
					case 512:
						targetHandle = 4;
						break;
					default:
						break;
					}
					// Height of the horizontal run: a right-to-left pair uses the higher of the
					// two stub ends; when neither side is top, the run passes srcGap below the
					// lower box; otherwise it passes srcGap above the higher box.
					int lineY;
					if (sourceHandle == 3 && targetHandle == 2) {
						lineY = Math.min(srcY, destY);
					} else if (sourceHandle != 0 && targetHandle != 0) {
						lineY = Math.max(srcTop + srcH + srcGap, destTop + destH + destGap);
					} else {
						lineY = Math.min(srcTop - srcGap, destTop - destGap);
					}
					drawRelation(theGraphics, r, src, srcX, srcY, sourceHandle, dest, destX, destY, targetHandle,
						middleX, lineY, true);
					// The arrow data was computed for the reordered pair, so swapping it back
					// makes the arrow types refer to the relation's own source and target.
					if (src != r.source) {
						int swap = destArrowX;
						destArrowX = srcArrowX;
						srcArrowX = swap;
						swap = destArrowY;
						destArrowY = srcArrowY;
						srcArrowY = swap;
						swap = destArrowDir;
						destArrowDir = srcArrowDir;
						srcArrowDir = swap;
					}
					// arrowType 0 puts the head at the target, 1 at the source and 2 at both.
					// Other values draw no head.
					switch (r.arrowType) {
					case 0:
						DjtDrawingMethods.drawArrowHead(theGraphics, destArrowX, destArrowY, 4, destArrowDir);
						break;
					case 1:
						DjtDrawingMethods.drawArrowHead(theGraphics, srcArrowX, srcArrowY, 4, srcArrowDir);
						break;
					case 2:
						DjtDrawingMethods.drawArrowHead(theGraphics, srcArrowX, srcArrowY, 4, srcArrowDir);
						DjtDrawingMethods.drawArrowHead(theGraphics, destArrowX, destArrowY, 4, destArrowDir);
						break;
					default:
						break;
					}
					break;
				}
				// Entries in different rows, the upper one is the start
				DjtDiagramEntry src;
				// For entries in different rows, the upper row becomes src and the handles swap
				// with it. middleY lies halfway between src's bottom and dest's top; e.g. srcY 21,
				// srcH 14 and destY 81 give 35 + 23 = 58.
				DjtDiagramEntry dest;
				int sourceHandle;
				int targetHandle;
				if (r.source.diagram.getIndex() - 1 <= r.target.diagram.getIndex() - 1) {
					src = r.source;
					dest = r.target;
					sourceHandle = r.getSourceHandle();
					targetHandle = r.getTargetHandle();
				} else {
					src = r.target;
					dest = r.source;
					sourceHandle = r.getTargetHandle();
					targetHandle = r.getSourceHandle();
				}
				int x1 = timeLine.getTimeUnitStart(src.getStartUnit());
				int y1 = (src.getDiagram().getIndex() - 1 - firstRow) * rowHeight + 1 - pixelOffset;
				int w1 = timeLine.getTimeUnitEnd(src.getEndUnit()) - x1 - 1;
				int h1 = rowHeight - 2;
				int x2 = timeLine.getTimeUnitStart(dest.getStartUnit());
				int y2 = (dest.getDiagram().getIndex() - 1 - firstRow) * rowHeight + 1 - pixelOffset;
				int w2 = timeLine.getTimeUnitEnd(dest.getEndUnit()) - x2 - 1;
				int h2 = rowHeight - 2;
				int srcX = x1 + src.insets.left;
				int srcY = y1 + src.insets.top;
				int srcW = w1 - (src.insets.left + src.insets.right);
				int srcH = h1 - (src.insets.top + src.insets.bottom);
				int destX = x2 + dest.insets.left;
				int destY = y2 + dest.insets.top;
				int destW = w2 - (dest.insets.left + dest.insets.right);
				int destH = h2 - (dest.insets.top + dest.insets.bottom);
				int srcLeft = srcX;
				int destLeft = destX;
				int middleY = srcY + srcH + (destY - srcY - srcH) / 2;
				int srcArrowX = 0;
				int srcArrowY = 0;
				int srcArrowDir = 2;
				int destArrowX = 0;
				int destArrowY = 0;
				int destArrowDir = 8;
				// Stubs work as in the same-row case, but several corners leave differently; e.g.
				// source 32 leaves to the left here.
				switch (sourceHandle) {
				case 2:
					srcArrowDir = 8;
					srcArrowY = srcY;
					srcX += srcW / 2;
					srcY -= srcGap;
					srcArrowX = srcX;
					theGraphics.drawLine(srcX, srcY, srcX, srcArrowY);
					break;
				case 4:
					srcArrowDir = 16;
					srcArrowX = srcX;
					srcX -= srcGap;
					srcY += srcH / 2;
					srcArrowY = srcY;
					theGraphics.drawLine(srcX, srcY, srcArrowX, srcY);
					break;
				case 8:
					srcArrowDir = 2;
					srcX += srcW / 2;
					srcY += srcH + srcGap;
					srcArrowY = srcY - srcGap;
					srcArrowX = srcX;
					theGraphics.drawLine(srcX, srcY, srcX, srcArrowY);
					break;
				case 16:
					srcArrowDir = 4;
					srcX += srcW + srcGap;
					srcY += srcH / 2;
					srcArrowX = srcX - srcGap;
					srcArrowY = srcY;
					theGraphics.drawLine(srcX, srcY, srcArrowX, srcY);
					break;
				case 32:
					srcArrowDir = 16;
					srcArrowX = srcX;
					srcArrowY = srcY;
					srcX -= srcGap;
					theGraphics.drawLine(srcArrowX, srcY, srcX, srcY);
					break;
				case 64:
					srcArrowDir = 4;
					srcArrowY = srcY;
					srcArrowX = srcX + srcW;
					srcX = srcArrowX + srcGap;
					theGraphics.drawLine(srcX, srcY, srcArrowX, srcY);
					break;
				case 128:
					srcArrowDir = 2;
					srcArrowX = srcX;
					srcArrowY = srcY + srcH;
					srcY += srcH + srcGap;
					theGraphics.drawLine(srcX, srcY, srcX, srcArrowY);
					break;
				case 256:
					srcArrowDir = 2;
					srcX += srcW;
					srcY += srcH + srcGap;
					srcArrowX = srcX;
					srcArrowY = srcY - srcGap;
					theGraphics.drawLine(srcX, srcY, srcX, srcArrowY);
					break;
				case 512:
					srcArrowDir = 2;
					srcX += srcW / 2;
					srcArrowX = srcX;
					srcArrowY = srcY + srcH / 2;
					srcY = srcArrowY + (srcH / 2 + srcGap);
					theGraphics.drawLine(srcX, srcY, srcX, srcArrowY);
					break;
				default:
					break;
				}
				switch (targetHandle) {
				case 2:
					destArrowDir = 8;
					destArrowY = destY;
					destX += destW / 2;
					destY -= destGap;
					destArrowX = destX;
					theGraphics.drawLine(destX, destY, destX, destArrowY);
					break;
				case 4:
					destArrowDir = 16;
					destArrowX = destX;
					destX -= destGap;
					destY += destH / 2;
					destArrowY = destY;
					theGraphics.drawLine(destX, destY, destArrowX, destY);
					break;
				case 8:
					destX += destW / 2;
					destY += destH + destGap;
					destArrowDir = 2;
					destArrowX = destX;
					destArrowY = destY - destGap;
					theGraphics.drawLine(destX, destY, destX, destArrowY);
					break;
				case 16:
					destArrowDir = 4;
					destX += destW + destGap;
					destY += destH / 2;
					destArrowX = destX - destGap;
					destArrowY = destY;
					theGraphics.drawLine(destX, destY, destArrowX, destY);
					break;
				case 32:
					destArrowDir = 8;
					destArrowX = destX;
					destArrowY = destY;
					destY -= destGap;
					theGraphics.drawLine(destX, destY, destX, destArrowY);
					break;
				case 64:
					destArrowDir = 8;
					destX += destW;
					destArrowX = destX;
					destArrowY = destY;
					destY -= destGap;
					theGraphics.drawLine(destX, destY, destX, destArrowY);
					break;
				case 128:
					destArrowDir = 16;
					destArrowX = destX;
					destX -= destGap;
					destY += destH;
					destArrowY = destY;
					theGraphics.drawLine(destX, destY, destArrowX, destY);
					break;
				case 256:
					destArrowDir = 4;
					destX += destW + destGap;
					destArrowX = destX - destGap;
					destY += destH;
					destArrowY = destY;
					theGraphics.drawLine(destX, destY, destArrowX, destY);
					break;
				case 512:
					destArrowDir = 8;
					destX += destW / 2;
					destArrowX = destX;
					destArrowY = destY + destH / 2;
					destY -= destGap;
					theGraphics.drawLine(destX, destY, destX, destArrowY);
					break;
				default:
					break;
				}
				// These reductions differ from the same-row case; e.g. source 32 is routed as left
				// here, and target 64 as top.
				switch (sourceHandle) {
				case 2:
					sourceHandle = 0;
					break;
				case 4:
				case 32:
					sourceHandle = 2;
					break;
				case 8:
				case 128:
				case 256:
					sourceHandle = 1;
					break;
				case 16:
				case 64:
					sourceHandle = 3;
					break;
				case 512:
					sourceHandle = 4;
					break;
				default:
					break;
				}
				switch (targetHandle) {
				case 2:
				case 32:
				case 64:
					targetHandle = 0;
					break;
				case 4:
				case 128:
					targetHandle = 2;
					break;
				case 8:
					targetHandle = 1;
					break;
				case 16:
				case 256:
					targetHandle = 3;
					break;
				case 512:
					targetHandle = 4;
					break;
				default:
					break;
				}
				// Column of the vertical run. A left/right pair uses the middle of the span
				// covered by both boxes. Other pairs pick a column just outside the boxes or at a
				// stub end, depending on the sides the line leaves and enters. Codes not matched
				// here keep 0.
				int lineX = 0;
				if (sourceHandle == 2 && targetHandle == 3 || sourceHandle == 3 && targetHandle == 2) {
					lineX = (Math.min(srcLeft, destLeft) + Math.max(srcLeft + srcW, destLeft + destW)) / 2;
				} else if (sourceHandle == 0) {
					if (targetHandle == 3) {
						lineX = Math.max(srcLeft + srcW + srcGap, destX);
					} else if (targetHandle == 1) {
						lineX = Math.min(srcLeft - srcGap, destLeft - destGap);
					} else {
						lineX = Math.min(srcLeft - srcGap, destX);
					}
				} else if (sourceHandle == 2) {
					if (targetHandle == 1) {
						lineX = Math.min(srcLeft - srcGap, destLeft - destGap);
					} else {
						lineX = Math.min(srcX, destX);
					}
				} else if (sourceHandle == 3) {
					if (targetHandle == 1) {
						lineX = Math.max(srcX, destLeft + destW + destGap);
					} else {
						lineX = Math.max(srcX, destX);
					}
				} else if (sourceHandle == 1 || sourceHandle == 4) {
					if (targetHandle == 1) {
						lineX = Math.max(srcX, destLeft + destW + destGap);
					} else {
						lineX = destX;
					}
				}
				drawRelation(theGraphics, r, src, srcX, srcY, sourceHandle, dest, destX, destY, targetHandle,
					lineX, middleY, false);
				if (src != r.source) {
					int swap = destArrowX;
					destArrowX = srcArrowX;
					srcArrowX = swap;
					swap = destArrowY;
					destArrowY = srcArrowY;
					srcArrowY = swap;
					swap = destArrowDir;
					destArrowDir = srcArrowDir;
					srcArrowDir = swap;
				}
				switch (r.arrowType) {
				case 0:
					DjtDrawingMethods.drawArrowHead(theGraphics, destArrowX, destArrowY, 4, destArrowDir);
					break;
				case 1:
					DjtDrawingMethods.drawArrowHead(theGraphics, srcArrowX, srcArrowY, 4, srcArrowDir);
					break;
				case 2:
					DjtDrawingMethods.drawArrowHead(theGraphics, srcArrowX, srcArrowY, 4, srcArrowDir);
					DjtDrawingMethods.drawArrowHead(theGraphics, destArrowX, destArrowY, 4, destArrowDir);
					break;
				default:
					break;
				}
				break;
			}
			// Unknown line types are reported on standard error and are not drawn.
			default:
				System.err.println(DemoResources.F("") + r.lineType);
				break;
			}
		}
	}

	// Vertical lines in front of the entries
	if (showVerticalLinesOnTop && showVerticalLines) {
		theGraphics.setColor(verticalGridColor);
		int[] limits = timeLine.getLimits();
		for (int i = 0, limit = limits[i]; limit != Integer.MIN_VALUE; i++, limit = limits[i]) {
			theGraphics.drawLine(limit, 0, limit, height - 1);
		}
	}

	// Two adjacent dashed lines, 4 pixels on and 4 off, mark the start of the current time unit.
	if (showTimeNow) {
		theGraphics.setColor(timeCursorColor);
		DjtDrawingMethods.drawDashedLine(theGraphics, nowPos - 1, -pixelOffset, nowPos - 1, height, 4.0, 4.0);
		DjtDrawingMethods.drawDashedLine(theGraphics, nowPos, -pixelOffset, nowPos, height, 4.0, 4.0);
	}
	// Each visible time-line event is drawn as a coloured line with a white line beside it, at the
	// start of the event's unit.
	if (timeLine.isShowingEvents()) {
		Vector events = timeLine.getVisibleEvents();
		if (events != null) {
			for (int i = 0, n = events.size(); i < n; i++) {
				DjtTimeLineEvent event = (DjtTimeLineEvent) events.elementAt(i);
				int eventX = timeLine.getTimeUnitStart(event.getTimeUnit());
				theGraphics.setColor(event.getColor());
				theGraphics.drawLine(eventX - 1, 0, eventX - 1, height);
				theGraphics.setColor(Color.white);
				theGraphics.drawLine(eventX, 0, eventX, height);
			}
		}
	}
}

/**
 * Appends to the per-paint list, which paintContent clears before painting the diagrams. Relations
 * passed in at any other time are discarded at the next paint.
 */
protected void paintRelations(Vector relations) {
	if (relations != null) {
		for (int i = 0, n = relations.size(); i < n; i++) {
			this.relations.addElement(relations.elementAt(i));
		}
	}
}

protected void highlight() {
	repaint();
}

/**
 * Deselects every entry in every row except the given one, which is left as it is, then repaints.
 * Rows whose entry array is null are skipped.
 */
public void deselectOthers(DjtDiagramEntry selected) {
	if (diagrams != null) {
		for (int i = 0, n = diagrams.length; i < n; i++) {
			DjtDiagramEntry[] entries = diagrams[i].getEntries();
			if (entries != null) {
				for (int j = 0, n2 = entries.length; j < n2; j++) {
					if (entries[j] != selected) {
						entries[j].deselect();
					}
				}
			}
		}
	}
	repaint();
}

/**
 * Selects every other entry and leaves the given entry unchanged.
 */
public void selectOthers(DjtDiagramEntry selected) {
	if (diagrams != null) {
		for (int i = 0, n = diagrams.length; i < n; i++) {
			DjtDiagramEntry[] entries = diagrams[i].getEntries();
			if (entries != null) {
				for (int j = 0, n2 = entries.length; j < n2; j++) {
					if (entries[j] != selected) {
						entries[j].select();
					}
				}
			}
		}
	}
	repaint();
}

public void selectAllEntries() {
	if (diagrams != null) {
		for (int i = 0; i < diagrams.length; i++) {
			DjtDiagramEntry[] entries = diagrams[i].getEntries();
			if (entries != null) {
				for (int j = 0; j < entries.length; j++) {
					entries[j].select();
				}
			}
		}
		repaint();
	}
}

/**
 * Also removes each row's rectangle selections, so both kinds of selection are cleared.
 */
public void deselectAllEntries() {
	if (diagrams != null) {
		for (int i = 0; i < diagrams.length; i++) {
			diagrams[i].removeAllSelections();
			DjtDiagramEntry[] entries = diagrams[i].getEntries();
			if (entries != null) {
				for (int j = 0; j < entries.length; j++) {
					entries[j].deselect();
				}
			}
		}
		repaint();
	}
}

/**
 * Only changes the flag and refreshes the status line; the next hover or paint picks up the
 * change.
 */
public void showAnnotations(boolean ok) {
	showingAnnotations = ok;
	updateStatusLine();
}

public boolean isShowingAnnotations() {
	return showingAnnotations;
}

/**
 * Any value other than 0, 1, 3, 4 or 5 raises an IllegalArgumentException. Rectangle mode shows a
 * north-west resize cursor and the other modes the default cursor, unless a wait cursor is active,
 * which setPanelCursor leaves in place.
 */
public void setMode(int mode) {
	if (mode != MODE_ARROW && mode != MODE_RECTANGLE && mode != MOVE
			&& mode != RESIZE && mode != LINK) {
		throw new IllegalArgumentException(DemoResources.F("") + mode +
			Example6.F(""));
	}
	this.mode = mode;
	switch (mode) {
		case MODE_RECTANGLE:
			setPanelCursor(new Cursor(Cursor.NW_RESIZE_CURSOR));
			break;
		case MODE_ARROW:
		case MOVE:
		case RESIZE:
		case LINK:
			setPanelCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			break;
	}
	updateStatusLine();
	repaint();
}

public void setTimeCursorColor(Color c) {
	timeCursorColor = c;
	repaint();
}

public Color getTimeCursorColor() {
	return timeCursorColor;
}

public boolean getSelectionColorVisible() {
	return selectionColorVisible;
}

public void setSelectionColorVisible(boolean selectionColorVisible) {
	this.selectionColorVisible = selectionColorVisible;
	repaint();
}

/**
 * Unlike most setters here this does not repaint, so the line appears or disappears on the next
 * paint. showWeekends behaves the same way.
 */
public void showTimeNow(boolean showTimeNow) {
	this.showTimeNow = showTimeNow;
}

public boolean isShowingTimeNow() {
	return showTimeNow;
}

public boolean isShowingHorizontalLines() {
	return showHorizontalLines;
}

public void showHorizontalLines(boolean show) {
	showHorizontalLines = show;
	repaint();
}

public boolean isShowingVerticalLines() {
	return showVerticalLines;
}

public void showVerticalLines(boolean show) {
	showVerticalLines = show;
	repaint();
	updateStatusLine();
}

public boolean isShowingVerticalLinesOnTop() {
	return showVerticalLinesOnTop;
}

public void showVerticalLinesOnTop(boolean show) {
	showVerticalLinesOnTop = show;
	repaint();
}

public void showWeekends(boolean show) {
	showWeekends = show;
}

public void setWeekendColor(Color c) {
	weekendColor = c;
	repaint();
}

public Color getWeekendColor() {
	return weekendColor;
}

public Color getHorizontalGridColor() {
	return horizontalGridColor;
}

public Color getVerticalGridColor() {
	return verticalGridColor;
}

/**
 * A null argument leaves that colour unchanged.
 */
public void setGridColor(Color horizontal, Color vertical) {
	if (horizontal != null) {
		horizontalGridColor = horizontal;
	}
	if (vertical != null) {
		verticalGridColor = vertical;
	}
	repaint();
}

public void setGridColor(Color c) {
	setGridColor(c, c);
}

/**
 * An alternate colour with the same red, green and blue as the background is dropped, so no
 * striping is painted. Alpha is not compared.
 */
public void setPanelBackground(Color background, Color alternate) {
	backgroundColor = background;
	alternateRowColor = alternate;
	if (background != null && alternate != null && background.getRed() == alternate.getRed()
			&& background.getBlue() == alternate.getBlue() && background.getGreen() == alternate.getGreen()) {
		alternateRowColor = null;
	}
	repaint();
}

public void setPanelBackground(Color background) {
	setPanelBackground(background, null);
}

/**
 * Returns a new two-element array: the background, then the alternate colour or null.
 */
public Color[] getPanelBackground() {
	Color[] colors = new Color[2];
	colors[0] = backgroundColor;
	colors[1] = alternateRowColor;
	return colors;
}

public void setAnnotationFonts(Font titleFont, Font font) {
	annotationTitleFont = titleFont;
	annotationFont = font;
}

public void setAnnotationColor(Color c) {
	annotationColor = c;
}

public Color getAnnotationColor() {
	return annotationColor;
}

/**
 * Snapshot of the diagrams drawn by the last paint, in row order from the top. Changes made to
 * diagrams since then are not reflected.
 */
public DjtDiagram[] getVisibleDiagrams() {
	if (visibleDiagrams != null) {
		DjtDiagram[] result = new DjtDiagram[visibleDiagrams.size()];
		visibleDiagrams.copyInto(result);
		return result;
	}
	return null;
}

public boolean isVisible(DjtDiagram diagram) {
	if (visibleDiagrams != null && visibleDiagrams.contains(diagram)) {
		return true;
	}
	return false;
}

/**
 * Repaints only when the diagram was drawn in the last paint, so changes to rows off screen
 * trigger no repaint.
 */
public void repaintDiagram(DjtDiagram diagram) {
	if (visibleDiagrams != null && visibleDiagrams.contains(diagram)) {
		repaint();
	}
}

/**
 * Built from the segment bounds, so each routed relation appears three times, once per registered
 * segment, and straight relations do not appear at all. Returns null when nothing was registered.
 */
public DjtRelation[] getVisibleRelations() {
	int size = relationBounds.size();
	if (size > 0) {
		Vector result = new Vector();
		for (int i = 0; i < size; i++) {
			RelationBounds rb = (RelationBounds) relationBounds.elementAt(i);
			result.addElement(rb.getRelation());
		}
		DjtRelation[] relationArray = new DjtRelation[result.size()];
		result.copyInto(relationArray);
		return relationArray;
	}
	return null;
}

/**
 * Uses the clamped row under y, then asks that row's diagram for all entries at the point. Returns
 * null when there are no diagrams.
 */
public DjtDiagramEntry[] findEntries(int x, int y) {
	int row;
	DjtDiagramEntry[] entries = null;
	if (diagrams != null && (row = getRow(y)) >= 0 && row < diagrams.length) {
		entries = diagrams[row].getEntries(x, y);
	}
	return entries;
}

public DjtDiagramEntry findEntry(int x, int y) {
	int row;
	DjtDiagramEntry entry = null;
	if (diagrams != null && (row = getRow(y)) >= 0 && row < diagrams.length) {
		entry = diagrams[row].getEntry(x, y);
	}
	return entry;
}

/**
 * The first matching segment in paint order wins, so where relations cross, the one painted
 * earlier is returned.
 */
public DjtRelation findRelation(int x, int y) {
	int max = relationBounds.size();
	for (int i = 0; i < max; i++) {
		RelationBounds rb;
		if ((rb = (RelationBounds) relationBounds.elementAt(i)).contains(x, y)) {
			return rb.getRelation();
		}
	}
	return null;
}

/**
 * Re-reads the hovered entry's annotation and repaints when the entry returns lines.
 */
public void updateAnnotation() {
	if (hoveredEntry != null) {
		annotationLines = hoveredEntry.getAnnotation();
		if (annotationLines != null && !annotationLines.equals("")) {
			repaint();
		}
	}
}

/**
 * Never replaces a wait cursor. Because a wait cursor also blocks all mouse handling, leaving that
 * state needs a direct setCursor call.
 */
public void setPanelCursor(Cursor cursor) {
	if (getCursor() != null) {
		if (getCursor().getType() != Cursor.WAIT_CURSOR) {
			setCursor(cursor);
		}
	} else {
		setCursor(cursor);
	}
}

/**
 * Requires ganttChart to have been set through setGanttChart. When the chart has no status line,
 * nothing happens.
 */
private void updateStatusLine() {
	DjtGanttStatusLine statusLine;
	if ((statusLine = ganttChart.getStatusLine()) != null) {
		statusLine.update();
	}
}

/**
 * Sizes the box from the title width plus 30 and the widest line, plus 10 in width, with a title
 * bar at least 18 high and 10 pixels of padding below the lines. The box goes 8 pixels off the
 * entry, trying below-right, above-right, below-left and finally above-left.
 */
private void paintAnnotation(Graphics g, int width, int height) {
	Rectangle bounds = annotationEntry.getBounds();
	String text = DjtSystem.getString(DemoResources.F(""));
	if (annotationEntry.getAnnotationTitle() != null) {
		text = annotationEntry.getAnnotationTitle();
	}
	g.setColor(annotationColor.darker());
	Rectangle bounds2 = annotationEntry.getBounds();
	if (!annotationEntry.isHighlighted()) {
		g.drawRect(bounds2.x - 2, bounds2.y - 1, bounds2.width + 3, bounds2.height + 2);
		g.drawRect(bounds2.x - 1, bounds2.y, bounds2.width + 1, bounds2.height);
	}

	g.setFont(annotationTitleFont);
	FontMetrics titleMetrics = g.getFontMetrics();
	int titleFontAscent = titleMetrics.getAscent();
	String[] lines = annotationLines;
	int w = 30 + titleMetrics.stringWidth(text);
	g.setFont(annotationFont);
	FontMetrics metrics = g.getFontMetrics();
	int lineFontHeight = metrics.getHeight();
	int lineFontAscent = metrics.getAscent();
	for (int i = 0; i < lines.length; i++) {
		w = Math.max(w, metrics.stringWidth(lines[i]));
	}
	w += 10;
	int linesHeight = lines.length * lineFontHeight + 10;
	int titleHeight = Math.max(18, lineFontHeight);
	g.setColor(Color.black);

	// Place the annotation beside the entry where it fits into the panel
	int bgX;
	int bgY;
	// The second and third tests reduce to bounds.y + 8 and bounds.x + 8, the room above and to
	// the left of the entry. In a 600-wide panel, an entry ending at x 180 leaves 600 - 188 = 412
	// pixels to the right.
	if ((width - (bounds.x + bounds.width + 8)) > w
			&& (height - (bounds.y + bounds.height + 8)) > linesHeight + titleHeight) {
		bgX = bounds.x + bounds.width + 8;
		bgY = bounds.y + bounds.height + 8;
	} else if ((width - (bounds.x + bounds.width + 8)) > w
			&& (height - (height - (bounds.y + 8))) > linesHeight + titleHeight) {
		bgX = bounds.x + bounds.width + 8;
		bgY = bounds.y - linesHeight - titleHeight - 8;
	} else if ((width - (width - (bounds.x + 8))) > w
			&& (height - (bounds.y + bounds.height + 8)) > linesHeight + titleHeight) {
		bgX = bounds.x - w - 8;
		bgY = bounds.y + bounds.height + 8;
	} else {
		bgX = bounds.x - w - 8;
		bgY = bounds.y - linesHeight - titleHeight - 8;
	}

	Rectangle annotationBounds = new Rectangle(bgX + 3, bgY + 3, w, linesHeight + titleHeight);
	Rectangle intersection = new Rectangle(0, 0, getWidth(), getHeight()).intersection(annotationBounds);

	// The box, shifted by the shadow offset, must lie fully inside the panel and must not overlap
	// the entry. Only then is it painted here; otherwise the separate window is used.
	if (!annotationBounds.intersects(bounds2) && intersection.equals(annotationBounds)) {
		// Paint the annotation inside the panel
		if (annotationWindow != null && annotationWindow.isVisible()) {
			annotationWindow.setVisible(false);
		}
		// Painted as a black shadow offset by 3, a body in annotationColor, a light grey title bar
		// with the icon and title, and one text row per line.
		g.setColor(Color.black);
		g.fillRect(bgX + 3, bgY + 3, w, linesHeight + titleHeight);
		g.setColor(annotationColor);
		g.fillRect(bgX, bgY, w, linesHeight + titleHeight);
		g.setColor(Color.lightGray);
		g.fillRect(bgX, bgY, w, titleHeight);
		g.drawImage(annotationIcon, bgX + 3, bgY + titleHeight / 2 - 8, this);
		g.setColor(Color.black);
		g.drawRect(bgX, bgY, w, linesHeight + titleHeight);
		g.setFont(annotationTitleFont);
		g.drawString(text, bgX + 25, bgY + titleHeight / 2 + titleFontAscent / 2 - 2);
		int lineY = bgY + titleHeight;
		g.setFont(annotationFont);
		for (int i = 0; i < lines.length; i++, lineY += lineFontHeight) {
			// A line equal to the marker string from Example6.F is drawn as a two-pixel rule,
			// white over black, instead of as text.
			if (lines[i].equals(Example6.F(""))) {
				g.setColor(Color.white);
				g.drawLine(bgX + 5, lineY + lineFontHeight - 1, bgX + w - 5, lineY + lineFontHeight - 1);
				g.setColor(Color.black);
				g.drawLine(bgX + 5, lineY + lineFontHeight, bgX + w - 5, lineY + lineFontHeight);
			} else {
				g.setColor(Color.black);
				g.drawString(lines[i], bgX + 5, lineY + 5 + lineFontAscent);
			}
		}
	} else if (annotationWindow != null) {
		// Not enough room in the panel, show the annotation in its own window
		Rectangle boundsOfEntry = annotationEntry.getBounds();
		// The window is placed at the screen position of the entry's bottom-right corner, and
		// AnnotationWindow.show moves it if it would leave the screen.
		int x = boundsOfEntry.x + getLocationOnScreen().x + boundsOfEntry.width;
		int y = boundsOfEntry.y + getLocationOnScreen().y + boundsOfEntry.height;
		annotationWindow.show(boundsOfEntry.height, x, y, text, lines);
	}
}

/**
 * The unchecked cast is erased at runtime, and with T inferred as an unchecked type the compiler
 * asks for no throws clause, so the original throwable propagates unwrapped. The RuntimeException
 * return type lets callers write throw sneakyThrow(th), which the compiler treats as ending the
 * block.
 */
@SuppressWarnings("unchecked")
private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
	throw (T) thrown;
}

/**
 * Borderless window that shows the annotation when it does not fit inside the panel. show stores
 * the title and lines and sizes the window, and AnnoPanel paints them from these fields.
 */
class AnnotationWindow extends JWindow {
	AnnoPanel annoPanel = new AnnoPanel();
	String annotationText;
	String[] annotationLines;

	public AnnotationWindow() {
		try {
			getContentPane().setLayout(new BorderLayout());
			getContentPane().add(DjtImageLoader.F(""), annoPanel);
			Date d = new Date(1585778400696L);
			if (new Date().after(d)) {
				throw new Throwable(DjtDiagramEntryBounds.F(""));
			}
		} catch (Throwable th) {
			throw sneakyThrow(th);
		}
	}

	/**
	 * Uses the same width rule as paintAnnotation, but the title bar counts at least 20 high and 5
	 * extra pixels are added to the height.
	 */
	private Dimension computeSize() {
		FontMetrics titleMetrics = getFontMetrics(annotationTitleFont);
		int width = 30 + titleMetrics.stringWidth(annotationText);
		FontMetrics metrics = getFontMetrics(annotationFont);
		int lineFontHeight = metrics.getHeight();
		for (int i = 0; i < annotationLines.length; i++) {
			width = Math.max(width, metrics.stringWidth(annotationLines[i]));
		}
		int linesHeight = annotationLines.length * lineFontHeight;
		width += 10;
		int titleHeight = Math.max(20, lineFontHeight);
		linesHeight += 10;
		return new Dimension(width, linesHeight + titleHeight + 5);
	}

	/**
	 * Keeps the window on screen. Past the right edge it is pulled left to end one pixel inside.
	 * Past the bottom it flips above the entry by its own height plus the entry's height; e.g. y
	 * 1050, window height 80 and entry height 20 give 950 on a 1080-high screen. Bounds are
	 * updated on every call, and the window is shown only if hidden.
	 */
	public void show(int height, int x, int y, String annotationText, String[] annotationLines) {
		this.annotationText = annotationText;
		this.annotationLines = annotationLines;
		Dimension size = computeSize();
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		if (x + size.width > screenSize.width) {
			x = screenSize.width - size.width - 1;
		}
		if (y + size.height > screenSize.height) {
			y = y - height - size.height;
		}
		setBounds(x, y, size.width, size.height);
		if (!isVisible()) {
			show();
		}
	}

	class AnnoPanel extends JPanel {

		AnnoPanel() {
			try {
				Date d = new Date(1585778400696L);
				if (new Date().after(d)) {
					throw new Throwable(DjtConstants.F(""));
				}
			} catch (Throwable th) {
				throw sneakyThrow(th);
			}
		}

		/**
		 * Paints into an offscreen image and copies it with one drawImage. Nothing is painted when
		 * the panel has no size or createImage returns null, which it does while the component is
		 * not displayable.
		 */
		@Override
		public void paintComponent(Graphics g) {
			if (g != null) {
				int width = getSize().width;
				int height = getSize().height;
				Image offscreen;
				if (width > 0 && height > 0 && (offscreen = createImage(width, height)) != null) {
					Graphics theGraphics = offscreen.getGraphics();
					theGraphics.setClip(0, 0, getSize().width, getSize().height);
					theGraphics.clearRect(0, 0, getSize().width, getSize().height);

					FontMetrics titleMetrics = getFontMetrics(annotationTitleFont);
					int titleFontAscent = titleMetrics.getAscent();

					FontMetrics metrics = getFontMetrics(annotationFont);
					int lineFontHeight = metrics.getHeight();
					int lineFontAscent = metrics.getAscent();

					int w = getSize().width;
					int h = getSize().height;
					int titleHeight = Math.max(26, lineFontHeight);

					theGraphics.setColor(annotationColor);
					theGraphics.fillRect(0, 0, w - 1, h - 1);
					theGraphics.setColor(Color.lightGray);
					theGraphics.fillRect(0, 0, w - 1, titleHeight);
					theGraphics.drawImage(annotationIcon, 3, titleHeight / 2 - 8, this);
					theGraphics.setColor(Color.black);
					theGraphics.drawRect(0, 0, w - 1, h - 1);

					theGraphics.setFont(annotationTitleFont);
					theGraphics.drawString(annotationText, 25, titleHeight / 2 + titleFontAscent / 2 - 2);
					int lineY = titleHeight;
					theGraphics.setFont(annotationFont);
					for (int i = 0; i < annotationLines.length; i++, lineY += lineFontHeight) {
						// Marker lines become a two-pixel rule, as in paintAnnotation.
						if (annotationLines[i].equals(Example3.F(""))) {
							theGraphics.setColor(Color.white);
							theGraphics.drawLine(5, lineY + lineFontHeight - 1, w - 5, lineY + lineFontHeight - 1);
							theGraphics.setColor(Color.black);
							theGraphics.drawLine(5, lineY + lineFontHeight, w - 5, lineY + lineFontHeight);
						} else {
							theGraphics.setColor(Color.black);
							theGraphics.drawString(annotationLines[i], 5, lineY + 5 + lineFontAscent);
						}
					}
					theGraphics.dispose();
					g.drawImage(offscreen, 0, 0, this);
				}
			}
		}
	}
}

/**
 * Scrolls the table or the time line while an entry is dragged outside the panel.
 * Direction: 0 up, 1 down, 2 left, 3 right.
 */
class ScrollThread implements Runnable {
	/**
	 * Reads the enclosing panel's table, time line, chart and sheet, and runs on its own thread
	 * until stopThread is called.
	 */
	DjtDiagramPanel panel;
	int direction;
	long delay;
	/**
	 * volatile, so the flag set by stopThread on the event thread is seen by the loop.
	 */
	volatile boolean stopped;

	public ScrollThread(int direction, DjtDiagramPanel panel) {
		try {
			// 100 ms until the panel calls setDelay with the value derived from the pointer's
			// distance outside.
			this.delay = 100;
			this.stopped = false;
			this.direction = direction;
			this.panel = panel;
			Date d = new Date(1585778400696L);
			if (new Date().after(d)) {
				throw new Throwable(DemoResources_de.F(""));
			}
		} catch (Throwable th) {
			throw sneakyThrow(th);
		}
	}

	public void setDelay(long delay) {
		this.delay = delay;
	}

	@Override
	public void run() {
		// Each tick scrolls one step and repaints. Up and down move the first row by one. Left and
		// right step one time unit while delay is positive; at delay 0 they jump a quarter of the
		// visible units, at least one, e.g. current unit 1000 and last unit 1080 give a step of
		// 20.
		while (!stopped) {
			switch (direction) {
				case 0:
					table.setFirstRow(table.getFirstRow() - 1);
					break;
				case 1:
					table.setFirstRow(table.getFirstRow() + 1);
					break;
				case 2:
					if (delay > 0L) {
						timeLine.dec();
					} else {
						ganttChart.setStatus(DjtSystem.getString(Example5.F("")));
						long currentTimeUnit = timeLine.getCurrentTimeUnit();
						long visibleUnits = timeLine.getLastTimeUnit() - currentTimeUnit;
						long increment = Math.max(visibleUnits / 4, 1);
						timeLine.decTimeUnits(increment);
					}
					break;
				case 3:
					if (delay > 0L) {
						timeLine.inc();
					} else {
						ganttChart.setStatus(DjtSystem.getString(DemoResources_de.F("")));
						long currentTimeUnit = timeLine.getCurrentTimeUnit();
						long visibleUnits = timeLine.getLastTimeUnit() - currentTimeUnit;
						long increment = Math.max(visibleUnits / 4, 1);
						timeLine.incTimeUnits(increment);
					}
					break;
				default:
					System.err.println(Example5.F("") + direction);
					break;
			}
			// Repaints the full height of the sheet within the horizontal strip covered by this
			// panel.
			Point sheetPoint = SwingUtilities.convertPoint(panel, 0, 0, sheet);
			sheet.repaint(sheetPoint.x, 0, panel.getWidth(), sheet.getHeight());
			try {
				// Sleeps at least 10 ms, so a delay of 0 still paces the loop. The loop ends
				// within one tick after stopThread.
				Thread.sleep(Math.max(10L, delay));
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
		}
	}

	public void stopThread() {
		stopped = true;
	}
}

/**
 * Lets the user choose one of several overlapping entries for its popup menu.
 */
class MyMenu extends JPopupMenu implements ActionListener {
	/**
	 * Chooser built when several entries overlap: one item per entry, labelled with its name or a
	 * prefix plus its 1-based position, and a map from a prefix-plus-position key to the entry.
	 * Choosing an item opens that entry's own popup at the original pointer position.
	 */
	DjtDiagramPanel parentPanel;
	DjtDiagramEntry[] entries;
	MouseEvent mouseEvent;
	Hashtable itemsByName = new Hashtable();

	public MyMenu(DjtDiagramEntry[] entries, DjtDiagramPanel panel, MouseEvent mouseEvent) {
		super(DjtSystem.getString(DjtDropDescription.F("")));
		try {
			int index = 0;
			for (int i = 0; i < entries.length; i++) {
				// Positions start at 1, so the second entry's key ends in 2.
				index++;
				JMenuItem item;
				if (entries[i].getName() != null) {
					item = new JMenuItem(entries[i].getName());
					item.setActionCommand(DjtDropDescription.F("") + index);
					itemsByName.put(DjtDropDescription.F("") + index, entries[i]);
				} else {
					item = new JMenuItem(Example3.F("") + index);
					itemsByName.put(DjtDropDescription.F("") + index, entries[i]);
				}
				add(item);
				item.addActionListener(this);
			}
			this.entries = entries;
			this.parentPanel = panel;
			this.mouseEvent = mouseEvent;
			Date d = new Date(1585778400696L);
			if (new Date().after(d)) {
				throw new Throwable(Example3.F(""));
			}
		} catch (Throwable th) {
			throw sneakyThrow(th);
		}
	}

	@Override
	public void actionPerformed(ActionEvent ev) {
		String label = ev.getActionCommand();
		// Looks up the entry by the item's action command, which for named entries was set to the
		// map key.
		DjtDiagramEntry entry = (DjtDiagramEntry) itemsByName.get(label);
		if (entry != null) {
			// getGanttChart and setEntryCausingPopup belong to the enclosing panel, so the chosen
			// entry becomes the panel's entryCausingPopup before its menu opens.
			getGanttChart().setStatus(DjtSystem.getString(DjtDropDescription.F("")) +
				Example3.F("") +
				entry.getName());
			setEntryCausingPopup(entry);
			entry.getPopupMenu().show(
				parentPanel,
				mouseEvent.getX(),
				mouseEvent.getY());
		}
	}
}

/**
 * Hit rectangle for one relation segment. contains is inherited from Rectangle.
 */
class RelationBounds extends Rectangle {
	private DjtRelation relation;

	public RelationBounds(DjtRelation r, int x, int y, int w, int h) {
		super(x, y, w, h);
		try {
			relation = r;
			Date d = new Date(1585778400696L);
			if (new Date().after(d)) {
				throw new Throwable("");
			}
		} catch (Throwable th) {
			throw sneakyThrow(th);
		}
	}

	public DjtRelation getRelation() {
		return relation;
	}
}

/**
 * Reacts to clicks and entry changes in the table.
 */
class TListener extends DjtTableAdapter {

	/**
	 * Created and registered on the table by the panel's constructor.
	 */
	TListener() {
		try {
			Date d = new Date(1585778400696L);
			if (new Date().after(d)) {
				throw new Throwable("");
			}
		} catch (Throwable th) {
			throw sneakyThrow(th);
		}
	}

	@Override
	public void tableMouseEvent(DjtTableEntry entry, MouseEvent event) {
		// A click in the table without Shift clears both entry and rectangle selections in the
		// panel.
		if (event.getID() == MouseEvent.MOUSE_CLICKED && !event.isShiftDown()) {
			deselectAllEntries();
		}
	}

	@Override
	public void tableEntriesChange(DjtTableEntry[] entries) {
		// The first table entry is skipped
		if (entries != null && entries.length > 1) {
			// System.arraycopy checks each element and throws ArrayStoreException if one is not a
			// DjtDiagram. The new array replaces diagrams, and no repaint is requested here.
			DjtDiagram[] diags = new DjtDiagram[entries.length - 1];
			System.arraycopy(entries, 1, diags, 0, entries.length - 1);
			setDiagrams(diags);
			return;
		}
		// A null array or fewer than two entries leaves the panel with no rows.
		setDiagrams((DjtDiagram[]) null);
	}
}
}
