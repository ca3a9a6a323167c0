/*
 * Represents one time span in a timeline row as a Swing component. The span is stored as start and
 * end ticks, and can also be kept as Calendar dates that the row's TimeLine converts into ticks.
 * The owning row calls setDiagram and setTimeScale, then draws the entry with paintEntry.
 * paintEntry records the painted geometry and updates a shared EntryBounds rectangle, and getX,
 * getY, getSize and getBounds report that geometry rather than Swing layout. Range changes widen
 * the time scale's selected tick and view end tick and notify ChangeListeners. Attached relations
 * and composite parents register here, and detach releases all of them.
 */
package com.dlsc.djt.timeline;

import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import com.dlsc.djt.ColorManager;
import com.dlsc.djt.DjtResources;
import com.dlsc.djt.HtmlLink;
import com.dlsc.djt.Icons;
import com.dlsc.djt.table.TreeTable;
import com.dlsc.djt.util.Ordered;
import com.dlsc.djt.util.StateListener;
import com.dlsc.djt.util.TimeRange;

public class DiagramEntry
    extends JComponent
    implements StateListener, Ordered {
    /**
     * A start of MAX_TIME together with an end of MIN_TIME marks a range with no ticks yet; no
     * tick can exceed the first or fall below the second.
     */
    public static final long MAX_TIME = Long.MAX_VALUE;
    public static final long MIN_TIME = Long.MIN_VALUE;
    /**
     * The constructor's setRange overwrites these initial values. Passing MAX_VALUE and MIN_VALUE
     * keeps this unset pair as it is, which setTimeScale tests for.
     */
    protected long start = Long.MAX_VALUE;
    protected long end = Long.MIN_VALUE;
    /**
     * These dates are converted to ticks once a time scale is known; getStartDate and getEndDate
     * return them directly only while there is no time scale.
     */
    protected Calendar startDate;
    protected Calendar endDate;
    /**
     * Null until setTimeScale; formatDisplayText and the pixel conversion methods need it set.
     */
    protected TimeLine timeScale = null;
    private String title;
    /**
     * When non-null, formatDisplayText returns this text instead of building one from the range.
     */
    private String displayText;
    private JPopupMenu popupMenu;
    protected boolean selected = false;
    private boolean resizable = true;
    private boolean movable = true;
    private boolean disabled = false;
    /**
     * The row that holds this entry; repaint and the data-source mouse handling go through it, so
     * mouse clicks with a data source need it set.
     */
    protected TimelineRow diagram;
    /**
     * These four values are the only ones setDragDirection accepts.
     */
    public static final int DRAG_NONE = 0;
    public static final int DRAG_START = 1;
    public static final int DRAG_END = 2;
    public static final int DRAG_BOTH = 3;
    private int dragDirection = DRAG_BOTH;
    private Color defaultColor = Color.black;
    /**
     * Relations attached to this entry; created on first add and reset to null when the last one
     * is removed.
     */
    private Vector entryListeners = null;
    /**
     * Geometry from the last paintEntry call; it is all zero before the first paint, so getHeight
     * then returns 0 - 4 - 4 = -8.
     */
    private int paintX;
    private int paintY;
    private int paintWidth;
    private int paintHeight;
    private boolean resizeEnabled = false;
    private boolean visibleFlag = true;
    private Properties properties;
    /**
     * These starting insets last only until the first paintEntry, which sets all four to zero on
     * every paint.
     */
    protected Insets padding = new Insets(4, 0, 4, 0);
    private String description = null;
    /**
     * Null means getTextLines falls back to the data source URL.
     */
    private String[] textLines = null;
    /**
     * Returned by getFont for every entry that has no font of its own; it is a shared mutable
     * static.
     */
    public static Font DEFAULT_FONT = new Font("Helvetica", Font.PLAIN, 12);
    private Font font = null;
    private Color textColor = Color.black;
    private HtmlLink dataSource = null;
    private Vector changeListeners;
    /**
     * Composite spans that contain this entry; detach removes the entry from each of them.
     */
    private Vector dataSources;
    private boolean highlighted = false;
    private Color highlightColor = DjtResources.getHighlightColor();
    /**
     * Cached from the first Graphics seen in paintLabel, together with ascent; setFont clears it
     * so that the ascent is measured again.
     */
    private FontMetrics fontMetrics = null;
    private int ascent = 0;
    private boolean showIcon = true;
    private Vector extraListeners;
    private long minWidth = 30;
    /**
     * Starts equal to minWidth (30); both values are only stored, and setWidthRange replaces them.
     */
    private long maxWidth = minWidth;
    /**
     * Follows title as long as the two are equal; see setName.
     */
    private String defaultName;
    /**
     * Gates fireStateChanged only; fireEntryChanged ignores it.
     */
    private boolean eventsEnabled = true;
    /**
     * The rectangle getBounds returns; paintEntry updates it in place.
     */
    private EntryBounds bounds;

    /**
     * The range is stored before the drag direction is checked, so an invalid direction throws
     * IllegalArgumentException after start and end are already set. The title is stored directly
     * and not passed to the Component name.
     */
    public DiagramEntry(String title, long start, long end, int dragDirection) {
        this.title = title;
        defaultName = title;
        setRange(start, end);
        setDragDirection(dragDirection);
        setForeground(Color.black);
        setBackground(Color.gray);
        this.bounds = new EntryBounds(this);
    }

    /**
     * Starts from the unset tick pair and then stores the dates without firing; the ticks stay
     * unset until a time scale is available.
     */
    public DiagramEntry(String title, Calendar start, Calendar end,
                        int dragDirection) {
        this(title, Long.MAX_VALUE, Long.MIN_VALUE, dragDirection);
        setDates(start, end, false);
    }

    public DiagramEntry(long start, long end, int dragDirection) {
        this(null, start, end, dragDirection);
    }

    public DiagramEntry(Calendar start, Calendar end, int dragDirection) {
        this(Long.MAX_VALUE, Long.MIN_VALUE, dragDirection);
        setDates(start, end, false);
    }

    public DiagramEntry(String title, long start, long end) {
        this(title, start, end, DRAG_BOTH);
    }

    public DiagramEntry(String title, Calendar start, Calendar end) {
        this(title, Long.MAX_VALUE, Long.MIN_VALUE, DRAG_BOTH);
        setDates(start, end, false);
    }

    public DiagramEntry(long start, long end) {
        this(start, end, DRAG_BOTH);
    }

    /**
     * Creates an untitled entry with the unset range that accepts dragging in both directions.
     */
    public DiagramEntry() {
        this(null, Long.MAX_VALUE, Long.MIN_VALUE, DRAG_BOTH
             );
    }

    public DiagramEntry(Calendar start, Calendar end) {
        this(Long.MAX_VALUE, Long.MIN_VALUE);
        setDates(start, end, false);
    }

    public void setShowIcon(boolean flag) {
        showIcon = flag;
    }

    public boolean getShowIcon() {
        return showIcon;
    }

    /**
     * Walks up from the panel's parent to the nearest TimelinePane and returns its color manager.
     * Returns null when there is no row, no panel, or no such ancestor.
     */
    protected ColorManager findPalette() {
        Container panel = getView();
        if (panel == null) {
            return null;
        }
        Container parent = panel.getParent();
        while ((parent != null) &&
               !(parent instanceof TimelinePane)) {
            parent = parent.getParent();
        }
        if (parent != null) {
            return ( (TimelinePane) parent).getContext();
        }
        return null;
    }

    /**
     * Falls back to white when the key is null or no palette is found.
     */
    public Color lookupColor(String key) {
        ColorManager cm = findPalette();
        if ((key != null) && (cm != null)) {
            return cm.getColor(key);
        }
        else {
            return Color.white;
        }
    }

    /**
     * Text color comes from the palette's border color for the key, falling back to black.
     */
    public Color lookupTextColor(String key) {
        ColorManager cm = findPalette();
        if ((key != null) && (cm != null)) {
            return cm.getBorderColor(key);
        }
        else {
            return Color.black;
        }
    }

    /**
     * The listener count is read once before the loop, and each listener receives its own
     * ChangeEvent. Nothing is sent while events are disabled or no listener is registered.
     */
    protected void fireStateChanged() {
        if (eventsEnabled && (changeListeners != null)) {
            int count = changeListeners.size();
            for (int i = 0; i < count; i++) {
                ( (ChangeListener) changeListeners.elementAt(i)).stateChanged(new
                    ChangeEvent(this));
            }
        }
    }

    /**
     * When both a popup menu and a panel exist, the menu is added to the panel and its UI
     * refreshed; AWT's add takes the menu away from this entry first.
     */
    public void updateUI() {
        super.updateUI();
        if ( (popupMenu != null) && (getView() != null)) {
            getView().add(popupMenu);
            popupMenu.updateUI();
        }
    }

    /**
     * Only records the highlight flag; no repaint is triggered here.
     */
    public void onStateChanged(boolean state) {
        highlighted = state;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlightColor(Color color) {
        highlightColor = color;
    }

    /**
     * Duplicates are kept, so a listener added twice is notified twice. removeElement drops only
     * the first occurrence.
     */
    public void addChangeListener(ChangeListener cl) {
        if (changeListeners == null) {
            changeListeners = new Vector(2);
        }
        changeListeners.addElement(cl);
    }

    public void removeChangeListener(ChangeListener cl) {
        if (changeListeners != null) {
            changeListeners.removeElement(cl);
        }
    }

    /**
     * Returns the live Vector, or null if no listener has ever been added.
     */
    public Vector getChangeListeners() {
        return changeListeners;
    }

    public void setEventsEnabled(boolean flag) {
        eventsEnabled = flag;
    }

    public boolean getEventsEnabled() {
        return eventsEnabled;
    }

    /**
     * The URL tooltip is managed without overwriting a custom tooltip. Clearing the source removes
     * the tooltip only if it still shows the old URL, and a new source sets its URL as tooltip
     * only when none is set. For example, a tooltip of "Meeting" survives both calls.
     */
    public void setDataSource(HtmlLink source) {
        if (source == null) {
            if ( (dataSource != null) && (getToolTipText() != null) &&
                getToolTipText().equals(dataSource.getUrl().toString())) {
                setToolTipText(null);
            }
        }
        dataSource = source;
        if ( (dataSource != null) && (getToolTipText() == null)) {
            setToolTipText(dataSource.getUrl().toString());
        }
    }

    public HtmlLink getDataSource() {
        return dataSource;
    }

    public HtmlLink loadDataSource(String url) {
        return loadDataSource(url, false);
    }

    /**
     * A malformed URL prints the stack trace and returns null, leaving the current data source
     * unchanged.
     */
    public HtmlLink loadDataSource(String url, boolean embedded) {
        URL u;
        try {
            u = new URL(url);
            return loadDataSource(u, embedded);
        }
        catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        }
    }

    public HtmlLink loadDataSource(URL url) {
        return loadDataSource(url, false);
    }

    /**
     * Installs the new link through setDataSource, so the tooltip rules there apply.
     */
    public HtmlLink loadDataSource(URL url, boolean embedded) {
        HtmlLink hl = new HtmlLink(url);
        hl.setEmbedded(embedded);
        setDataSource(hl);
        return hl;
    }

    public URL getDataSourceUrl() {
        if (dataSource != null) {
            return dataSource.getUrl();
        }
        else {
            return null;
        }
    }

    /**
     * Never returns the inherited component font: entries without their own font use DEFAULT_FONT.
     */
    public Font getFont() {
        if (font == null) {
            return DEFAULT_FONT;
        }
        return font;
    }

    /**
     * Does not call the superclass; dropping the cached metrics makes paintLabel measure the
     * ascent of the new font.
     */
    public void setFont(Font font) {
        this.font = font;
        fontMetrics = null;
    }

    public void setTextColor(Color color) {
        textColor = color;
    }

    public Color getTextColor() {
        return textColor;
    }

    /**
     * Returns the selection foreground of the panel's tree table, or null when there is no row, no
     * panel or no table.
     */
    public Color getPaletteForeground() {
        DiagramPanel dp = getView();
        if (dp != null) {
            TreeTable tt = dp.getScroller();
            if (tt != null) {
                return tt.getSelectionForeground();
            }
        }
        return null;
    }

    public Color getPaletteBackground() {
        DiagramPanel dp = getView();
        if (dp != null) {
            TreeTable tt = dp.getScroller();
            if (tt != null) {
                return tt.getSelectionBackground();
            }
        }
        return null;
    }

    public void setDescription(String label) {
        description = label;
    }

    public String getDescription() {
        return description;
    }

    /**
     * StringTokenizer skips empty tokens, so "a\n\nb" yields two lines, not three. A null text
     * clears the lines.
     */
    public void setText(String text) {
        splitTextLines(text);
    }

    /**
     * Returns the stored array itself. Without text lines but with a data source, a new
     * one-element array holding the URL is returned.
     */
    public String[] getTextLines() {
        String[] lines = null;
        if (textLines != null) {
            lines = textLines;
        }
        else if (dataSource != null) {
        	 lines = new String[1];
             lines[0] = dataSource.getUrl().toString();
        }
        return lines;
    }

    private void splitTextLines(String text) {
        if (text != null) {
            StringTokenizer st = new StringTokenizer(text, "\n");
            int count = st.countTokens();
            textLines = new String[count];
            for (int i = 0; i < count; i++) {
                textLines[i] = st.nextToken();
            }
        }
        else {
            textLines = null;
        }
    }

    /**
     * Returns the live padding object, which paintEntry resets to zero on each paint.
     */
    public Insets getInsets() {
        return padding;
    }

    /**
     * With a data source, a click count of 1 plays it and 2 opens it; other counts do nothing. AWT
     * delivers a count-1 click before the count-2 one, so a double click plays first and then
     * opens.
     */
    public void processMouseEvent(MouseEvent e) {
        super.processMouseEvent(e);

        if (dataSource != null) {
            if (e.getID() == MouseEvent.MOUSE_CLICKED) {
                switch (e.getClickCount()) {
                    case 1:
                        dataSource.play(diagram.getPanel());
                        break;
                    case 2:
                        dataSource.open(diagram.getPanel());
                        break;
                }
            }
            else if ( (e.getID() == MouseEvent.MOUSE_ENTERED) &&
                      (dataSource.getStatusText() != null)) {
                dataSource.showStatus(diagram.getPanel());
            }
        }
        // Leaving the entry clears any status that entering showed.
        if ( (e.getID() == MouseEvent.MOUSE_EXITED) && (dataSource != null)) {
            dataSource.clearStatus(diagram.getPanel());
        }
    }

    /**
     * Only MOUSE_MOVED changes the cursor, and what it sets depends on the panel mode. Outside
     * modes 3 and 4, mode 0 restores a non-default cursor to the default one.
     */
    public void processMouseMotionEvent(MouseEvent e) {
        super.processMouseMotionEvent(e);
        Rectangle r = getBounds();
        int handleWidth = r.width / 6;

        DiagramPanel dp = diagram.getPanel();
        if (e.getID() == MouseEvent.MOUSE_MOVED) {
            if (dp != null) {
                if ( (dp.getMode() != 3) &&
                    (dp.getMode() != 4)) {
                    // Reset the cursor to the default one.
                    if ( (dp.getMode() == 0) &&
                        (dp.getCursor() != null) &&
                        (dp.getCursor().getType() != Cursor.DEFAULT_CURSOR)) {
                        dp.applyCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    }
                }
                else if ( (getDragDirection() != DRAG_BOTH) &&
                         (dp.getMode() == 3)) {
                    dp.applyCursor(new Cursor(Cursor.MOVE_CURSOR));
                }
                else if (getResizeEnabled() &&
                         (dp.getMode() == 4) &&
                         (dp.getCursor() != null)) {
                    // Picks the resize cursor by half of the bounds: with x 100 and width 60, a
                    // pointer at 101 to 129 gets W_RESIZE, while 100 or 130 and above get
                    // E_RESIZE. The cursor is only applied when it differs from the current one.
                    if ( (e.getX() > r.x) &&
                        (e.getX() < (r.x + r.width / 2))) {
                        if (dp.getCursor().getType() != Cursor.W_RESIZE_CURSOR) {
                            dp.applyCursor(new Cursor(Cursor.W_RESIZE_CURSOR));
                        }
                    }
                    else {
                        if (dp.getCursor().getType() != Cursor.E_RESIZE_CURSOR) {
                            dp.applyCursor(new Cursor(Cursor.E_RESIZE_CURSOR));
                        }
                    }
                }
             }
        }
    }

    /**
     * The name is also passed to the Component. defaultName follows the title while they are
     * equal: with title and default "A", setName("B") moves both to "B", but a default set to "X"
     * stays "X".
     */
    public void setName(String title) {
        super.setName(title);
        if ( (this.title != null) &&
            this.title.equals(defaultName)) {
            defaultName = title;
        }
        this.title = title;
    }

    /**
     * Returns the title field, which the constructors set without going through setName.
     */
    public String getName() {
        return title;
    }

    public void setDefaultName(String name) {
        defaultName = name;
    }

    public String getDefaultName() {
        return defaultName;
    }

    public int getDragDirection() {
        return dragDirection;
    }

    /**
     * Any value other than the four DRAG_ constants throws and leaves the previous direction in
     * place.
     */
    public void setDragDirection(int note) {
        switch (note) {
            case DRAG_NONE:
            case DRAG_START:
            case DRAG_END:
            case DRAG_BOTH:
                dragDirection = note;
                break;
            default:
                throw new IllegalArgumentException(
                    "DjtDiagramEntry:setDraggable:unknown dragDirection " +
                    note);
        }
    }

    public boolean isDraggable() {
        switch (dragDirection) {
            case DRAG_NONE:
            case DRAG_START:
            case DRAG_END:
                return true;
            case DRAG_BOTH:
                return false;
        }
        return false;
    }

    public boolean getResizeEnabled() {
        return resizeEnabled;
    }

    public void setResizeEnabled(boolean value) {
        resizeEnabled = value;
    }

    /**
     * Null while the entry belongs to no row.
     */
    public DiagramPanel getView() {
        if (diagram != null) {
            return diagram.getPanel();
        }
        return null;
    }

    /**
     * Returns the panel's status listener, or null when there is no panel.
     */
    public GanttChart getViewport() {
        DiagramPanel panel = getView();
        if (panel != null) {
            return panel.getStatusListener();
        }
        return null;
    }

    /**
     * Arguments may come in either order and are stored as start <= end; setRange(10, 5) stores
     * start 5 and end 10. Only the unset pair MAX_TIME, MIN_TIME is kept as it is. "changed" is
     * computed before the fields are assigned, so listeners fire only on a real change.
     */
    public void setRange(long newStart, long newEnd, boolean fire) {
        boolean unset = (newStart == MAX_TIME) && (newEnd == MIN_TIME);
        long min = unset ? newStart : Math.min(newStart, newEnd);
        long max = unset ? newEnd : Math.max(newStart, newEnd);

        boolean changed = (min != start) || (max != end);
        // The row is re-sorted only when start really moves to a set value, because compareWith
        // orders entries by start alone.
        if (start != min) {
            start = min;
            if ( (diagram != null) && (start != Long.MAX_VALUE)) {
                diagram.sortIntervals();
            }
        }
        end = max;
        // The time scale is only ever widened. For example, with a view end of 100, setRange(20,
        // 150) makes it 150, and a selected tick of 30 becomes 20. The unset pair never triggers
        // either test.
        if (timeScale != null) {
            if (timeScale.getSelectedTick() > start) {
                timeScale.setSelectedTick(start);
            }
            if (
                timeScale.getViewEndTick() < end) {
                timeScale.setViewEndTick(end);
            }
        }
        if (fire && changed) {
            fireStateChanged();
        }
    }

    public void setRange(long newStart, long newEnd) {
        setRange(newStart, newEnd, true);
    }

    /**
     * The given Calendar objects are kept as they are, not copied, and are normalized in place.
     * Without a time scale the ticks stay MAX_TIME/MIN_TIME, so the range stays unset until
     * setTimeScale converts the dates.
     */
    public void setDates(Calendar newStart, Calendar newEnd, boolean fire) {
        startDate = newStart;
        endDate = newEnd;
        if (
            (startDate != null) && (endDate != null)) {
            startDate.setTime(startDate.getTime());
            endDate.setTime(endDate.getTime());
            long startTick = MAX_TIME;
            long endTick = MIN_TIME;
            if (timeScale != null) {
                startTick = timeScale.calendarToTick(startDate);
                endTick = timeScale.calendarToTick(endDate);
            }
            setRange(startTick, endTick, fire);
        }
    }

    public void setDates(Calendar newStart, Calendar newEnd) {
        setDates(newStart, newEnd, true);
    }

    public TimelineRow getDiagram() {
        return diagram;
    }

    // Listeners are only notified when the entry moves to another row.
    protected void setDiagram(TimelineRow row) {
       if (diagram == null) {
            diagram = row;
        }
        else if (diagram != row) {
            diagram = row;
            // Moving from a row to null reassigns without an event.
            if (row != null) {
                fireStateChanged();
            }
        }
    }

    /**
     * Overlap test between [start, end] and the time scale's tick range, and only while the row is
     * visible. It ignores visibleFlag. For example, 10..20 against 20..50 counts as visible
     * because the end equals the range start.
     */
    public boolean isVisible() {
        if ( (diagram != null) && (timeScale != null) &&
            diagram.isVisible()) {
            TimeRange tr = timeScale.getTickRange();
            if ( (end >= tr.start) && (start <= tr.end)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only stores the flag that paintEntry checks; it neither calls the superclass nor affects
     * isVisible.
     */
    public void setVisible(boolean flag) {
        visibleFlag = flag;
    }

    public boolean getVisibleFlag() {
        return visibleFlag;
    }

    public void setResizable(boolean flag) {
        resizable = flag;
    }

    public boolean getResizable() {
        return resizable;
    }

    public void setMovable(boolean flag) {
        movable = flag;
    }

    public boolean getMovable() {
        return movable;
    }

    /**
     * Both values are stored as given, with no check that min is at most max.
     */
    public void setWidthRange(long min, long max) {
        minWidth = min;
        maxWidth = max;
    }

    public long getMinWidth() {
        return minWidth;
    }

    public long getMaxWidth() {
        return maxWidth;
    }

    public boolean getSelected() {
        return selected;
    }

    /**
     * Fires only on an actual change and does not repaint.
     */
    public void deselect() {
        if (selected) {
            selected = false;
            fireStateChanged();
        }
    }

    public void select() {
        if (!selected) {
            selected = true;
            fireStateChanged();
        }
    }

    /**
     * Repaint is requested for the whole row rather than for this component.
     */
    public void repaint() {
        if (diagram != null) {
            diagram.repaint();
        }
    }

    //  Keep track of the relations attached to this entry.
    protected void addEntryListener(Relation relation) {
        if (entryListeners == null) {
            entryListeners = new Vector(2);
        }
        entryListeners.addElement(relation);
    }

    /**
     * Resetting the empty Vector to null means getEntryListeners returns null when no relation is
     * attached.
     */
    protected void removeEntryListener(Relation relation) {
        if (entryListeners != null) {
            entryListeners.removeElement(relation);
            if (entryListeners.size() == 0) {
                entryListeners = null;
            }
        }
    }

    /**
     * Disconnects each attached relation. Unlike fireStateChanged, this does not depend on
     * eventsEnabled.
     */
    public void fireEntryChanged() {
        if (entryListeners != null) {
            int count = entryListeners.size();
            for (int i = 0; i < count; i++) {
                Relation r = (Relation) entryListeners.elementAt(i);
                r.disconnect();
            }
        }
    }

    public Vector getEntryListeners() {
        return entryListeners;
    }

    protected void addDataSource(CompositeTimeSpan parent) {
        if (dataSources == null) {
            dataSources = new Vector(1);
        }
        dataSources.addElement(parent);
    }

    protected void removeDataSource(CompositeTimeSpan parent) {
        if (dataSources != null) {
            dataSources.removeElement(parent);
            if (dataSources.size() == 0) {
                dataSources = null;
            }
        }
    }

    /**
     * Returns a new array, so changes to it do not reach the stored list; null when there are no
     * parents.
     */
    public CompositeTimeSpan[] getDataSources() {
        if (dataSources != null) {
            CompositeTimeSpan[] array = new CompositeTimeSpan[dataSources.size()];
            dataSources.copyInto(array);
            return array;
        }
        return null;
    }

    /**
     * Leaves each composite parent first, then disconnects the relations, and finally leaves the
     * row.
     */
    public void detach() {
        if (dataSources != null) {
            int count = dataSources.size();
            for (int i = 0; i < count; i++) {
                ( (CompositeTimeSpan) dataSources.elementAt(i)).removeChild(this);
            }
        }

        fireEntryChanged();
        if (diagram != null) {
            diagram.removeInterval(this);
        }
    }

    /**
     * The menu becomes a child of this entry until updateUI moves it to the panel.
     */
    public void setPopupMenu(JPopupMenu menu) {
        popupMenu = menu;
        add(popupMenu);
    }

    public JPopupMenu getPopupMenu() {
        return popupMenu;
    }

    /**
     * Does nothing when the same scale is set again, and never fires a change event.
     */
    protected void setTimeScale(TimeLine ts) {
        if (timeScale != ts) {
            timeScale = ts;
            if (ts != null) {
                // After a Calendar constructor without a time scale, start is MAX_VALUE and end
                // is MIN_VALUE.
                if ( (start == Long.MAX_VALUE) ||
                    (end == Long.MIN_VALUE)) {
                    // Ticks are assigned directly, bypassing setRange, so there is no row sort and
                    // no event.
                    if ( (startDate != null) &&
                        (endDate != null)) {
                        start = ts.calendarToTick(startDate);
                        end = ts.calendarToTick(endDate);
                    }
                }
                // Widens the scale the same way setRange does, but leaves out unset values
                // explicitly.
                long startTime = timeScale.getSelectedTick();
                long endTime = timeScale.getViewEndTick();
                if ( (start != Long.MAX_VALUE) &&
                    (start < startTime)) {
                    timeScale.setSelectedTick(start);
                }
                if ( (end != Long.MIN_VALUE) &&
                    (end > endTime)) {
                    timeScale.setViewEndTick(end);
                }
            }
        }
    }

    public TimeLine getTimeScale() {
        return timeScale;
    }

    public long getStart() {
        return start;
    }

    /**
     * With a time scale the date is rebuilt from the tick, so it reflects setStart; without one,
     * the stored Calendar object itself is returned.
     */
    public Calendar getStartDate() {
        if (timeScale != null) {
            return timeScale.tickToCalendar(start);
        }
        return startDate;
    }

    /**
     * An end before the new start is pulled up to it: with end 10, setStart(15) gives the range
     * 15..15.
     */
    public void setStart(long newStart) {
        if (end < newStart) {
            end = newStart;
        }
        setRange(newStart, end);
    }

    /**
     * A missing or earlier end date is replaced by a clone of the new start. The new start object
     * itself is stored, and listeners are notified.
     */
    public void setStartDate(Calendar newStart) {
        if (newStart != null) {
            if ( (endDate == null) || endDate.before(newStart)) {
                endDate = (Calendar) newStart.clone();
            }
            setDates(newStart, endDate);
        }
    }

    public long getEnd() {
        return end;
    }

    public Calendar getEndDate() {
        if (timeScale != null) {
            return timeScale.tickToCalendar(end);
        }
        return endDate;
    }

    /**
     * A start after the new end is pulled down to it: with start 40, setEnd(30) gives the range
     * 30..30.
     */
    public void setEnd(long newEnd) {
        if (start > newEnd) {
            start = newEnd;
        }
        setRange(start, newEnd);
    }

    public void setEndDate(Calendar newEnd) {
        if (newEnd != null) {
            if ( (startDate == null) || startDate.after(newEnd)) {
                startDate = (Calendar) newEnd.clone();
            }
            setDates(startDate, newEnd);
        }
    }

    /**
     * Builds the localized DIAGRAM_ENTRY_FROM_TO text from the time scale's labels for start and
     * end, prefixed with "title: " when there is a title. This requires a time scale.
     */
    public String formatDisplayText() {
        if (displayText == null) {
            Object[] args = new Object[2];
            args[0] = timeScale.formatUnitLabel(start, false);
            args[1] = timeScale.formatUnitLabel(end, false);
            if (title != null) {
                return title + ": " +
                    DjtResources.localizeWithArgs("DIAGRAM_ENTRY_FROM_TO",
                    args);
            }
            else {
                return DjtResources.localizeWithArgs("DIAGRAM_ENTRY_FROM_TO",
                    args);
            }
        }
        else {
            return displayText;
        }
    }

    public void setDisplayText(String text) {
        displayText = text;
    }

    /**
     * All three conversions delegate to the time scale and need it set.
     */
    protected int timeToPixel(long time) {
        return timeScale.tickToPixel(time);
    }

    protected int endTimeToPixel(long time) {
        return timeScale.tickToX(time);
    }

    protected int rangeToPixels(long startTime, long endTime) {
        return timeScale.tickSpanToPixels(startTime, endTime);
    }

    /**
     * The position comes from the last paint, not from Swing layout. After paintEntry(g, 50, 10,
     * 80, 20), getX is 50 and getWidth is 80, because paintEntry has set the padding to zero.
     */
    public Point getLocation() {
        return new Point(paintX + padding.left, paintY + padding.top);
    }

    public int getX() {
        return paintX + padding.left;
    }

    public int getY() {
        return paintY + padding.top;
    }

    public Dimension getSize() {
        return new Dimension(paintWidth - padding.left - padding.right,
                             paintHeight - padding.top - padding.bottom);
    }

    public int getWidth() {
        return paintWidth - padding.left - padding.right;
    }

    public int getHeight() {
        return paintHeight - padding.top - padding.bottom;
    }

    /**
     * Returns the live EntryBounds instead of a new Rectangle, so callers that change it change
     * the stored bounds until the next paint.
     */
    public Rectangle getBounds() {
        return bounds;
    }

    public EntryBounds getBoundsRectangle() {
        return bounds;
    }

    /**
     * Draws two rectangles around the bounds in a darker shade of bg, but only when the entry is
     * not highlighted.
     */
    public void drawOutline(Graphics g, Color bg) {
        g.setColor(bg.darker());
        Rectangle r = getBounds();
        if (!isHighlighted()) {
            g.drawRect(r.x - 2, r.y - 1, r.width + 3, r.height + 2);
            g.drawRect(r.x - 1, r.y, r.width + 1, r.height);
        }
    }

    /**
     * Paints the background, then the corner handles when selected, then the label when there is a
     * description or data source. The clip is restored before the highlight is drawn. Bounds are
     * updated only while visibleFlag is set, so a hidden entry keeps its last bounds.
     */
    protected void paintEntry(Graphics g, int x, int y, int w, int h) {
        Shape cachedClip = g.getClip();

        paintX = x;
        paintY = y;
        paintWidth = w;
        paintHeight = h;

        padding.top = 0;
        padding.bottom = 0;
        padding.left = 0;
        padding.right = 0;

        if (visibleFlag) {
            paintBackground(g, paintX, paintY, paintWidth, paintHeight);
            if (
                selected) {
                paintHandles(g, paintX, paintY, paintWidth, paintHeight);
            }
            if ( (getDescription() != null) || (dataSource != null)) {
                paintLabel(g, x, y, w, h);
            }
            bounds.setBounds(x + padding.left, y + padding.top,
                             w - padding.left - padding.right,
                             h - padding.top - padding.bottom);
        }
        g.setClip(cachedClip);

        if (highlighted && visibleFlag) {
            paintHighlight(g, x, y, w, h);
        }

        g.setClip(cachedClip);
    }

    /**
     * Draws two nested rectangles one pixel apart. With x 50, y 10, w 80, h 20 and zero padding,
     * the inner one is (50, 10, 79, 19) and the outer one is (49, 9, 81, 21).
     */
    protected void paintHighlight(Graphics g, int x, int y, int w, int h) {
        g.setColor(highlightColor);
        g.drawRect(x + padding.left, y + padding.top,
                   w - 1 - padding.left - padding.right,
                   h - 1 - padding.top - padding.bottom);
        g.drawRect(x - 1 + padding.left, y - 1 + padding.top,
                   w + 1 - padding.left - padding.right,
                   h + 1 - padding.top - padding.bottom);
    }

    /**
     * Fills the whole painted area with the background, which is gray by default.
     */
    protected void paintBackground(Graphics g, int x, int y, int w, int h) {
        g.setColor(getBackground());
        g.fillRect(x, y, w, h);
    }

    /**
     * Label and icon are drawn to the right of the bar, not inside it. With x 50, w 80 and an icon
     * 16 wide, the icon sits at 132 and the text starts at 50 + 18 + 80 + 10 = 158. Text is only
     * drawn for a description; getDiagram and getView must not be null then.
     */
    protected void paintLabel(Graphics g, int x, int y, int w, int h) {
        if ( (dataSource != null) && showIcon) {
            Icon ic = Icons.getIcon(27);
            int iconHeight = ic.getIconHeight();
            int iconWidth = ic.getIconWidth();
            ic.paintIcon(this, g, x + w + 2, y + h / 2 - iconHeight / 2);
            // draw what follows just past the link icon
            x += iconWidth + 2;
        }
        String s = getDescription();

        if (s != null) {
            Font f = getFont();

            if (f != null) {
                // The palette foreground is used only when the row paints everything and the panel
                // shows empty rows, and only if it exists; otherwise textColor is used.
                if (getDiagram().isPaintAll() && getView().isShowEmptyRows()) {
                    Color pc = getPaletteForeground();
                    if (pc != null) {
                        g.setColor(pc);
                    }
                    else {
                        g.setColor(textColor);
                    }
                }
                else {
                    g.setColor(textColor);
                }
                g.setFont(f);

                if (fontMetrics == null) {
                    fontMetrics = g.getFontMetrics();
                    ascent = fontMetrics.getAscent();
                }
                // Centers the text on its ascent: with y 10, h 20 and ascent 12, the baseline is
                // at 26.
                int yPos = y + h / 2 + ascent / 2;
                g.drawString(s, x + w + 10 - padding.right, yPos);
            }
        }
    }

    // Paint the entry regardless of its visibility flag.
    protected void paintIgnoringVisibility(Graphics g, int x, int y,
                                           int width, int height) {
        // The flag is forced on only for this one call and then restored.
        boolean cachedVisibilityFlag = visibleFlag;
        visibleFlag = true;
        paintEntry(g, x, y, width, height);
        visibleFlag = cachedVisibilityFlag;
    }

    /**
     * Draws four white 4x4 squares outlined in black at the corners. With x 50, y 10, w 80, h 20
     * and zero padding, the squares sit at (50, 11), (125, 11), (50, 25) and (125, 25).
     */
    protected void paintHandles(Graphics g, int x, int y, int w, int h) {
        if (
            g != null) {
            x = x + padding.left;
            y = y + 1 + padding.top;
            w = w - (padding.left + padding.right + 1);
            h = h - (padding.top + padding.bottom + 2);
            g.setColor(Color.white);
            g.fillRect(x, y, 4, 4);
            g.fillRect(x + w - 4, y, 4, 4);
            g.fillRect(x, y + h - 4, 4, 4);
            g.fillRect(x + w - 4, y + h - 4, 4, 4);
            g.setColor(Color.black);
            g.drawRect(x, y, 4, 4);
            g.drawRect(x + w - 4, y, 4, 4);
            g.drawRect(x, y + h - 4, 4, 4);
            g.drawRect(x + w - 4, y + h - 4, 4, 4);
        }
    }

    /**
     * Orders by start only. Equal starts and objects that are not DiagramEntry all return 0.
     */
    public int compareWith(Ordered o) {
        if (o instanceof DiagramEntry) {
            DiagramEntry e = (DiagramEntry) o;
            if (getStart() < e.getStart()) {
                return  -1;
            }
            else if (getStart() > e.getStart()) {
                return 1;
            }
            else {
                return 0;
            }
        }
        else {
            return 0;
        }
    }
}
