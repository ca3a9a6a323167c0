/*
 * Holds one row of a diagram: a start-sorted array of main intervals, an unsorted array of
 * auxiliary intervals and optional background spans, and paints them into the row's strip through
 * a shared TimeLine scale. Rows form a tree through the TableEntry superclass; each child added
 * through these methods first takes this row's DiagramPanel and scale, and setTable and setScale
 * push later changes down the whole subtree. Adding or removing intervals binds or unbinds them
 * from this row and the scale, keeps the main array ordered by start so the binary searches in
 * intervalAt, findFirstIndex and findIndex work, and calls repaint, which also asks the panel to
 * refresh the row. paintIntervals records the hit areas and the spans it painted, and
 * intervalAtPoint, intervalsAtPoint and labelAt read those afterwards, so their answers reflect
 * the most recent paint.
 */
package com.dlsc.djt.timeline;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JPopupMenu;

import com.dlsc.djt.DjtResources;
import com.dlsc.djt.table.TableEntry;
import com.dlsc.djt.util.ArraySorter;
import com.dlsc.djt.util.Ordered;

/**
 * A single row of intervals within a DiagramPanel.
 */
public class TimelineRow extends TableEntry {

    /**
     * The main array is kept ordered by start through sortIntervals and is null rather than empty
     * once its last interval is removed; the auxiliary array keeps insertion order and is never
     * sorted, so it is only ever scanned linearly.
     */
    protected DiagramEntry[] intervals, auxIntervals;
    private DiagramPanel panel = null;
    protected com.dlsc.djt.timeline.TimeLine scale;
    private JPopupMenu popupMenu = null;
    /**
     * Rebuilt on every call to paintIntervals with the EntryBounds of each main interval actually
     * painted, so point hit tests only see what was drawn last time.
     */
    private Vector hitAreas;
    private String label2;
    /**
     * Shared by every instance: each row built with the no-argument constructor takes the current
     * value as its name suffix and then increments it, so the first such row gets suffix 0, the
     * next 1, and so on.
     */
    private static int untitledCount = 0;
    /**
     * Fixed spans take precedence when painting; the provider is only asked for spans when this
     * array is null.
     */
    private Interval[] spans;
    private IntervalSource spanProvider;
    private boolean paintSpans = true;
    /**
     * The spans drawn by the latest paint, whether fixed or from the provider, kept so labelAt can
     * resolve a mouse position without asking the provider again.
     */
    private Interval[] lastSpans;
    /**
     * When true, paintIntervals starts at index 0 instead of using findFirstIndex to skip
     * intervals that lie before the visible range.
     */
    private boolean paintAll = false;

    public TimelineRow() {
        // The name is built before untitledCount is incremented, because the call to this(...) has
        // to be the first statement.
        this(DjtResources.localize("UNTITLED") + untitledCount);
        untitledCount++;
    }

    public TimelineRow(String name) {
        super(name);

        hitAreas = new Vector(5);
    }

    public TimelineRow(String name, Icon icon) {
        super(name, icon);

        hitAreas = new Vector(5);
    }

    public TimelineRow(String label, Icon icon, Object[] providers) {
        super(label, icon, providers);

        hitAreas = new Vector(5);
    }

    public void setPaintAll(boolean paintAll) {
        this.paintAll = paintAll;
    }

    /**
     * Returns the start of the first interval or, without intervals,
     * the scale's selected tick.
     */
    public long createDefaultFonts() {
        // Long.MIN_VALUE is returned when there are no intervals and no scale, so callers get a
        // value that sorts before any real tick. Because the array is sorted by start, index 0
        // holds the earliest start.
        long start = Long.MIN_VALUE;

        if (intervals != null && intervals.length > 0) {
            start = intervals[0].getStart();
        } else if (scale != null) {
            start = scale.getSelectedTick();
        }

        return start;
    }

    public long getEnd() {
        // Mirrors createDefaultFonts: the last interval in start order, then the scale's view end,
        // then Long.MAX_VALUE when neither exists.
        long end = Long.MAX_VALUE;

        if (intervals != null && intervals.length > 0) {
            end = intervals[intervals.length - 1].getEnd();
        } else if (scale != null) {
            end = scale.getViewEndTick();
        }

        return end;
    }

    public String labelAt(MouseEvent e) {
        // A key set through setKey overrides everything else; only without one is the label taken
        // from the painted spans.
        if (label2 != null) {
            return label2;
        } else {
            if (lastSpans != null) {
                TimeLine timeLine = getScale();
                if (timeLine != null) {
                    // The mouse x is converted to a tick and matched against the spans of the last
                    // paint with both ends inclusive; the first span that contains the tick wins,
                    // and null comes back when none does or nothing has been painted.
                    long tick = timeLine.pixelToTick(e.getX());
                    int spansLength = lastSpans.length;
                    for (int i = 0; i < spansLength; i++) {
                        if (tick >= lastSpans[i].start && tick <= lastSpans[i].end) {
                            return lastSpans[i].getLabel();
                        }
                    }
                }
            }
        }

        return null;
    }

    @Override
    public void setKey(String key) {
        this.label2 = key;
    }

    /**
     * Returns true if this row is visible, false if it's not.
     */
    @Override
    public boolean isVisible() {
        // A row that has not been attached to a panel is reported as not visible; otherwise the
        // panel decides.
        boolean visible = false;

        if (panel != null) {
            visible = panel.isRowVisible(this);
        }

        return visible;
    }

    public void inheritFrom(TimelineRow parent) {
        // The panel and scale are taken from the parent before linking it, so the row and its own
        // subtree are bound to the same panel and scale as the parent.
        setTable(parent.getPanel());
        setScale(parent.getScale());
        super.setParent(parent);
    }

    public void addChild(TimelineRow child) {
        // Null children are ignored. The child receives this row's panel and scale before the
        // superclass links it, so it can paint as soon as it is in the tree.
        if (child != null) {
            child.setTable(panel);
            child.setScale(scale);
            super.addChild(child);
        }
    }

    public void addChildAt(TimelineRow child, int index) {
        if (child != null) {
            child.setTable(panel);
            child.setScale(scale);
            super.insertChild(child, index);
        }
    }

    public void setChildren3(TimelineRow[] children) {
        // Before the children are replaced, detach is called on each main interval of every
        // current child; auxiliary intervals are not touched. Each old child is cast to
        // TimelineRow, so every existing child must be one.
        TableEntry[] oldChildren = getChildren();

        if (oldChildren != null) {
            for (TableEntry c : oldChildren) {
                DiagramEntry[] items = ((TimelineRow) c).getIntervals();

                if (items != null) {
                    int itemsLength = items.length;
                    for (int j = 0; j < itemsLength; j++) {
                        items[j].detach();
                    }
                }
            }
        }

        // When the new array is null the old intervals are still detached, but setChildren2 is not
        // called.
        if (children != null) {
            int childrenLength = children.length;
            for (int i = 0; i < childrenLength; i++) {
                children[i].setTable(panel);
                children[i].setScale(scale);
            }

            super.setChildren2(children);
        }
    }

    public void addChildren(TimelineRow[] children) {
        // Same binding as addChild, applied to each element before the superclass adds them all in
        // one call; a null array does nothing.
        if (children != null) {
            int childrenLength = children.length;
            for (int i = 0; i < childrenLength; i++) {
                children[i].setTable(panel);
                children[i].setScale(scale);
            }
            super.addChildren(children);
        }
    }

    public void insertChildren(TimelineRow[] children, int index) {
        if (children != null) {
            int childrenLength = children.length;
            for (int i = 0; i < childrenLength; i++) {
                children[i].setTable(panel);
                children[i].setScale(scale);
            }
            super.insertChildren(children, index);
        }
    }

    @Override
    public void repaint() {
        // The superclass repaint runs first, then the panel is asked to refresh just this row; a
        // row without a panel only gets the superclass repaint.
        super.repaint();
        if (panel != null) {
            panel.refreshRow(this);
        }
    }

    public void setPopupMenu(JPopupMenu popupMenu) {
        this.popupMenu = popupMenu;
    }

    /**
     * Returns the popup menu for this row, if one has been supplied.
     */
    public JPopupMenu getPopupMenu() {
        // Delegates with tick -1 and no date, so overriding popupMenuAt changes what this method
        // returns as well.
        return popupMenuAt(-1L, null);
    }

    /**
     * Returns the popup menu to show for this row.
     */
    public JPopupMenu popupMenuAt(long tick, Calendar date) {
        // Ignores both the tick and the date and always returns the single menu set through
        // setPopupMenu, which may be null.
        return popupMenu;
    }

    /**
     * Updates the row's look and feel.
     */
    @Override
    public void refresh() {
        super.refresh();

        // The popup menu is added to the panel before updateUI so it takes on the panel's current
        // look and feel.
        if (panel != null && popupMenu != null) {
            panel.add(popupMenu);

            popupMenu.updateUI();
        }

        //Makes sure that the intervals are updated as well.
        if (intervals != null) {
            int length = intervals.length;
            for (int i = 0; i < length; i++) {
                intervals[i].updateUI();
            }
        }
    }

    protected void setTable(DiagramPanel panel) {
        // Sets the panel here and then recursively on every child in the inherited children array,
        // so the whole subtree shares one panel.
        this.panel = panel;

        if (children != null) {
            int childrenLength = children.length;
            for (int i = 0; i < childrenLength; i++) {
                ((TimelineRow) children[i]).setTable(panel);
            }
        }
    }

    public DiagramPanel getPanel() {
        return panel;
    }

    public TimelinePane getChart() {
        if (panel != null) {
            return panel.getModel();
        }

        return null;
    }

    public GanttChart getChartStyle() {
        TimelinePane chart = getChart();
        if (chart != null) {
            return chart.getHandler();
        }

        return null;
    }

    protected void setScale(TimeLine scale) {
        // Nothing happens when the same scale is set again, which also stops needless re-sorting.
        // Otherwise the new scale goes to every child recursively and to every main and auxiliary
        // interval of this row.
        if (this.scale != scale) {
            this.scale = scale;

            if (children != null) {
                int childrenLength = children.length;
                for (int i = 0; i < childrenLength; i++) {
                    ((TimelineRow) children[i]).setScale(scale);
                }
            }

            DiagramEntry[] allIntervals = getAllIntervals();

            if (allIntervals != null) {
                for (DiagramEntry allInterval : allIntervals) {
                    allInterval.setTimeScale(scale);
                }
            }

            // The main intervals are re-sorted after the scale change.
            sortIntervals();
        }
    }

    public com.dlsc.djt.timeline.TimeLine getScale() {
        return scale;
    }

    public void setIntervals(DiagramEntry[] intervals) {
        // The array passed in is stored as it is and then sorted in place, so the caller's array
        // is reordered. Null elements are skipped when binding, and a null array clears the row
        // and still repaints.
        this.intervals = intervals;

        if (intervals != null) {
            int length = intervals.length;
            for (int i = 0; i < length; i++) {
                if (intervals[i] != null) {
                    intervals[i].setDiagram(this);
                    intervals[i].setTimeScale(scale);
                }
            }

            sortIntervals();
        }

        repaint();
    }

    public void addInterval(DiagramEntry interval) {
        if (interval != null) {
            interval.setDiagram(this);
            interval.setTimeScale(scale);

            if (intervals != null) {
                if (intervals.length > 0) {
                    // With smart set, findIndex returns the insertion point when the interval is
                    // not already present. Example: starts 10, 20, 30 and a new start of 25 give
                    // index 2; two entries are copied before it, the new one goes to index 2, and
                    // length - 1 - index = 1 entry (the 30) moves to index 3.
                    int index = findIndex(interval, true);
                    int length = intervals.length + 1;

                    DiagramEntry[] newIntervals = new DiagramEntry[length];

                    //Copies everything up until the new item.
                    System.arraycopy(intervals, 0, newIntervals, 0, index);

                    //Adds in the new item.
                    newIntervals[index] = interval;

                    //Copies everything after the new item.
                    System.arraycopy(intervals, index, newIntervals, index + 1, length - 1 - index);

                    intervals = newIntervals;

                    // The full sort still runs after the insertion, so the array ends up ordered
                    // even when findIndex stopped inside a run of equal starts.
                    sortIntervals();
                } else {
                    // An empty existing array and a null one are both replaced by a one-element
                    // array; no search is needed.
                    intervals = new DiagramEntry[1];
                    intervals[0] = interval;
                }
            } else {
                intervals = new DiagramEntry[1];
                intervals[0] = interval;
            }

            repaint();
        }
    }

    public DiagramEntry createInterval(long start, long end) {
        // The new interval is created with the given ticks and added with addInterval, so it is
        // bound, sorted into place and painted before it is returned.
        DiagramEntry interval = new DiagramEntry(start, end);
        addInterval(interval);

        return interval;
    }

    public void removeInterval(DiagramEntry interval) {
        if (interval != null) {
            // Lookup is by identity through findIndex, so an interval that is equal but is a
            // different object is not found and nothing changes.
            int index = indexOf(interval);

            if (index != -1) {
                // The removed interval is unbound from this row and the scale before the array is
                // rebuilt.
                interval.setDiagram((TimelineRow) null);
                interval.setTimeScale((com.dlsc.djt.timeline.TimeLine) null);

                // Example: removing index 1 of three leaves length 2; one entry is copied before
                // the gap and length - index = 1 entry is shifted down from index 2 to index 1.
                int length = intervals.length - 1;

                if (length > 0) {
                    DiagramEntry[] newIntervals = new DiagramEntry[length];

                    //Copies everything up until the removed item.
                    System.arraycopy(intervals, 0, newIntervals, 0, index);

                    //Copies everything after the removed item.
                    System.arraycopy(intervals, index + 1, newIntervals, index, length - index);

                    intervals = newIntervals;
                } else {
                    // Removing the last interval sets the array to null rather than leaving an
                    // empty array, matching clearIntervals.
                    intervals = null;
                }

                repaint();
            }
        }
    }

    public void clearIntervals() {
        // Only the array reference is dropped; detach is not called and the intervals' row and
        // scale are left as they were.
        intervals = null;
        repaint();
    }

    protected void sortIntervals() {
        if (intervals != null) {
            // Relies on DiagramEntry being an Ordered; the cast throws ClassCastException
            // otherwise.
            ArraySorter.sortOrdered((Ordered[]) intervals);
        }
    }

    public DiagramEntry[] getAllIntervals() {
        // Returns a new array holding the main intervals first and the auxiliary ones after them,
        // or null when both are null or empty.
        int itemLength = 0, auxLength = 0;

        if (intervals != null) {
            itemLength = intervals.length;
        }

        if (auxIntervals != null) {
            auxLength = auxIntervals.length;
        }

        if (itemLength + auxLength > 0) {
            DiagramEntry[] allItems = new DiagramEntry[itemLength + auxLength];

            for (int i = 0; i < itemLength; i++) {
                allItems[i] = intervals[i];
            }

            for (int i = 0; i < auxLength; i++) {
                allItems[i + itemLength] = auxIntervals[i];
            }

            return allItems;
        } else {
            return null;
        }
    }

    public DiagramEntry[] getIntervals() {
        return intervals;
    }

    public DiagramEntry getFirstInterval() {
        if (intervals != null) {
            // Reads index 0 directly, so this relies on the array being null rather than empty,
            // which the add and remove methods keep.
            return intervals[0];
        } else {
            return null;
        }
    }

    public DiagramEntry[] getVisibleIntervals() {
        // Collects the main intervals whose getSelected() is true, in start order; the result is
        // empty rather than null when none match, and null only when there are no main intervals.
        if (intervals != null) {
            Vector list = new Vector();
            int length = intervals.length;

            for (int i = 0; i < length; i++) {
                if (intervals[i].getSelected()) {
                    list.addElement(intervals[i]);
                }
            }

            DiagramEntry[] visibleIntervals = new DiagramEntry[list.size()];
            list.copyInto(visibleIntervals);

            return visibleIntervals;
        } else {
            return null;
        }
    }

    public void addAuxInterval(DiagramEntry interval) {
        // Auxiliary intervals are bound like main ones but appended at the end of the array with
        // no sorting, and null is ignored.
        if (interval != null) {
            interval.setDiagram(this);
            interval.setTimeScale(scale);

            int length = 0;

            if (auxIntervals != null) {
                length = auxIntervals.length;
            }

            DiagramEntry[] newIntervals = new DiagramEntry[length + 1];

            for (int i = 0; i < length; i++) {
                newIntervals[i] = auxIntervals[i];
            }

            newIntervals[length] = interval;
            auxIntervals = newIntervals;

            repaint();
        }
    }

    public void removeAuxInterval(DiagramEntry interval) {
        if (auxIntervals != null) {
            int length = auxIntervals.length;
            // The array is scanned by identity first so that a missing interval returns early
            // without repainting.
            boolean present = false;

            for (int i = 0; i < length; i++) {
                if (auxIntervals[i] == interval) {
                    present = true;
                }
            }

            if (!present) {
                return;
            }

            // Removing the only auxiliary interval sets the array to null.
            if (length > 1) {
                DiagramEntry[] newIntervals = new DiagramEntry[length - 1];
                int count = 0;

                for (int i = 0; i < length; i++) {
                    if (auxIntervals[i] != interval) {
                        newIntervals[count] = auxIntervals[i];
                        count++;
                    }
                }

                auxIntervals = newIntervals;
            } else {
                auxIntervals = null;
            }

            repaint();
        }
    }

    public void clearAuxIntervals() {
        // Unlike clearIntervals, this does not call repaint.
        auxIntervals = null;
    }

    public DiagramEntry[] getAuxIntervals() {
        return auxIntervals;
    }

    /**
     * Collects every main interval that lies completely inside at least one auxiliary interval,
     * bounds inclusive. The Hashtable removes duplicates when several auxiliary intervals contain
     * the same one, and the result follows the table's enumeration order, not start order. It is
     * null when there are no auxiliary intervals and empty when none qualify.
     */
    public DiagramEntry[] getOverlappingIntervals() {
        DiagramEntry[] overlappingItems = null;

        if (auxIntervals != null) {
            Hashtable table = new Hashtable();
            long start, end;
            int length = auxIntervals.length;

            for (int i = 0; i < length; i++) {
                start = auxIntervals[i].getStart();
                end = auxIntervals[i].getEnd();

                if (intervals != null) {
                    int itemLength = intervals.length;
                    for (int j = 0; j < itemLength; j++) {
                        if (intervals[j].getStart() >= start && intervals[j].getEnd() <= end) {
                            table.put(intervals[j], intervals[j]);
                        }
                    }
                }
            }

            overlappingItems = new DiagramEntry[table.size()];
            Enumeration enumItem = table.elements();
            for (int i = 0; enumItem.hasMoreElements(); i++) {
                overlappingItems[i] = (DiagramEntry) enumItem.nextElement();
            }
        }

        return overlappingItems;
    }

    /**
     * Finds the interval at <i>time</i> using a binary search.
     */
    public DiagramEntry intervalAt(long time) {
        // A binary search by start over the sorted main intervals, both ends inclusive. Example:
        // intervals 0-10, 20-30 and 40-50 and time 25 check middle index 1 first and return it at
        // once. With overlapping intervals, whichever match the search reaches first is returned,
        // and a time in a gap returns null.
        if (intervals != null) {
            if (intervals.length > 0) {
                DiagramEntry item = null;
                int first = 0, last = intervals.length - 1, middle;
                boolean found = false;

                do {
                    middle = first + (last - first) / 2;

                    if (intervals[middle].getStart() <= time && intervals[middle].getEnd() >= time) {
                        found = true;
                        item = intervals[middle];
                    } else if (intervals[middle].getStart() > time) {
                        last = middle - 1;
                    } else {
                        first = middle + 1;
                    }
                } while (!found && last >= first);

                return item;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    public DiagramEntry intervalAtDate(Calendar date) {
        // Needs a scale to convert the date to a tick.
        return intervalAt(scale.calendarToTick(date));
    }

    /**
     * Scans the hit areas of the last paint; when several contain the point, the last one recorded
     * wins, which is the one painted latest.
     */
    public DiagramEntry intervalAtPoint(int x, int y) {
        EntryBounds bounds;
        DiagramEntry item = null;

        int length = hitAreas.size();
        for (int i = 0; i < length; i++) {
            bounds = (EntryBounds) hitAreas.elementAt(i);

            if (bounds.contains(x, y)) {
                item = bounds.getEntry();
            }
        }

        return item;
    }

    /**
     * Returns every interval whose recorded hit area contains the point, in paint order, or null
     * when there are none.
     */
    public DiagramEntry[] intervalsAtPoint(int x, int y) {
        EntryBounds bounds;
        DiagramEntry[] items = null;
        Vector list = new Vector();

        int length = hitAreas.size();
        for (int i = 0; i < length; i++) {
            bounds = (EntryBounds) hitAreas.elementAt(i);

            if (bounds.contains(x, y)) {
                list.addElement(bounds.getEntry());
            }
        }

        length = list.size();
        if (length > 0) {
            items = new DiagramEntry[length];
            list.copyInto(items);
        }

        return items;
    }

    public void setSpanProvider(IntervalSource provider) {
        // The provider is only asked for spans during painting and only when no fixed spans are
        // set.
        this.spanProvider = provider;
    }

    public IntervalSource getSpanProvider() {
        return spanProvider;
    }

    public void setSpans(Interval[] spans) {
        this.spans = spans;
    }

    public Interval[] getSpans() {
        return spans;
    }

    public void setPaintSpans(boolean paintSpans) {
        this.paintSpans = paintSpans;
    }

    public boolean isPaintSpans() {
        return paintSpans;
    }

    public int getFirstVisibleIndex() {
        // Uses the scale's current tick range as the window and needs a scale.
        return findFirstIndex(scale.getTickRange().start, scale.getTickRange().end);
    }

    /**
     * Finds the index of the first visible interval.
     */
    public int findFirstIndex(long start, long end) {
        // Assumes the main intervals are sorted by start. A binary search finds any interval that
        // overlaps [start, end] inclusively, then walks left while the previous interval still
        // ends at or after start. Example: 0-10, 5-20, 30-40 with window 8-12 hit index 1 first,
        // and since 0-10 ends at 10 >= 8 the result is 0. When nothing overlaps, the insertion
        // point is returned, which can equal the array length.
        int index = 0;

        if (intervals != null) {
            int length = intervals.length;

            //With one interval or fewer the index stays 0.
            if (length > 1) {
                int first = 0, last = length - 1, middle;
                long intervalStart, intervalEnd;
                boolean found = false;

                //Finds the interval using a binary search.
                do {
                    middle = first + (last - first) / 2;

                    intervalStart = intervals[middle].getStart();
                    intervalEnd = intervals[middle].getEnd();

                    if (intervalEnd >= start && intervalStart <= end) {
                        found = true;
                        break;
                    } else if (intervalEnd < start) {
                        first = middle + 1;
                    } else if (intervalStart > end) {
                        last = middle - 1;
                    }
                } while (last >= first);

                if (found) {
                    index = middle;

                    //Steps back towards the start of the array.
                    while (index > 0 && intervals[index - 1].getEnd() >= start) {
                        index--;
                    }
                } else {
                    // After a failed search, first marks where the window would fall among the
                    // intervals. Example: 0-5, 10-15 and window 6-8 end with first = 1.
                    index = first;
                }
            }
        }

        return index;
    }

    public int findFirstIndexBetween(Calendar start, Calendar end) {
        // Converts both dates through the scale, so a scale is required.
        return findFirstIndex(scale.calendarToTick(start), scale.calendarToTick(end));
    }

    public int indexOf(DiagramEntry item) {
        // The non-smart form returns -1 when the interval is not present.
        return findIndex(item, false);
    }

    public int findIndex(DiagramEntry item, boolean smart) {
        // A binary search keyed on start and matched by identity. When the middle has the same
        // start but is a different object, the search scans forward up to last and then backward
        // down to first, because equal starts may sit on either side. Without a match it returns
        // -1, or with smart the insertion point first, and 0 for an empty array.
        int index = -1;

        if (intervals != null) {
            int length = intervals.length;

            if (length > 0) {
                int first = 0, last = intervals.length - 1, middle;
                boolean found = false;

                //Finds the time interval using a binary search.
                do {
                    middle = first + (last - first) / 2;

                    if (intervals[middle] == item) {
                        found = true;
                    } else if (intervals[middle].getStart() > item.getStart()) {
                        last = middle - 1;
                    } else if (intervals[middle].getStart() < item.getStart()) {
                        first = middle + 1;
                    } else {
                        //If possible, do a forward search in the
                        //already-searched area for the pointer.
                        if (middle <= last) {
                            for (int i = middle; i <= last; i++) {
                                if (intervals[i] == item) {
                                    found = true;
                                    middle = i;
                                    break;
                                }
                            }
                        }

                        if (!found && middle >= first) {
                            //If possible, do a backward search in the
                            //already-searched area for the pointer.
                            last = middle - 1;
                            for (int i = middle; i >= first; i--) {
                                if (intervals[i] == item) {
                                    found = true;
                                    middle = i;
                                    break;
                                }
                            }
                        }

                        //Not found among the equal starts, so the search ends.
                        if (!found) {
                            // Setting last below first ends the loop, because a scan of the
                            // equal-start run that finds nothing means the item is not in the
                            // range left.
                            last = first - 1;
                        }
                    }
                } while (!found && last >= first);

                if (found) {
                    index = middle;
                } else if (smart) {
                    index = first;
                }
            } else if (smart) {
                index = 0;
            }
        }

        return index;
    }

    public void paintIntervals(Graphics g,
            int screenX,
            int screenY,
            int screenWidth,
            int screenHeight,
            long startDate, long endDate) {
        //Paints the background spans.
        if (paintSpans) {
            Interval[] spansToPaint = spans;

            // The provider receives the visible window both as ticks and as Calendars built by the
            // scale.
            if (spansToPaint == null && spanProvider != null) {
                spansToPaint = spanProvider.getIntervals(this, startDate, endDate,
                        getScale().tickToCalendar(startDate), getScale().tickToCalendar(endDate));
            }

            // Stored even when null, so labelAt stops finding span labels once no spans are
            // painted.
            lastSpans = spansToPaint;

            if (spansToPaint != null) {
                int startPos, endPos;
                Interval interval;
                int spansLength = spansToPaint.length;
                long start;
                long end;
                Color color;

                for (int i = 0; i < spansLength; i++) {
                    interval = spansToPaint[i];

                    if (interval != null) {
                        start = interval.getStart();
                        end = interval.getEnd();

                        // A span whose tick start equals Long.MAX_VALUE is placed from its
                        // Calendar start and end dates instead of its ticks. Either way the right
                        // edge is capped at screenWidth.
                        if (start != Long.MAX_VALUE) {
                            startPos = scale.tickToPixel(start);
                            endPos = Math.min(screenWidth, scale.tickToX(end));
                        } else {
                            startPos = scale.calendarToPixel(interval.getStartDate());
                            endPos = Math.min(screenWidth, scale.calendarToX(interval.getEndDate()));
                        }

                        if (endPos >= screenX && startPos <= screenX + screenWidth) {
                            // Spans 5 pixels wide or less are skipped. Example: startPos 100 and
                            // endPos 103 give 3, so nothing is drawn.
                            if (endPos - startPos > 5) {
                                Shape clip = g.getClip();

                                // clipRect intersects with the current clip so the diagonal lines
                                // stay inside the span; the previous clip is restored afterwards
                                // so later painting is not cut off.
                                g.clipRect(startPos, screenY, endPos - startPos - 1, screenHeight - 1);
                                color = interval.getColor();

                                // A span without its own color uses the scroller's default color
                                // when the row is selected and the panel shows empty rows, and
                                // black otherwise.
                                if (color == null) {
                                    if (isSelected() && getPanel().isShowEmptyRows()) {
                                        color = getPanel().getScroller().getDefaultColor();
                                    }

                                    if (color == null) {
                                        color = Color.black;
                                    }
                                }

                                g.setColor(color);
                                // Draws lines at 45 degrees every 5 pixels, each from the top edge
                                // down and to the left by screenHeight. The loop runs to endPos +
                                // screenHeight so the right-hand corner is filled too. Example:
                                // startPos 0, endPos 20 and height 10 draw lines at j = 0, 5, 10,
                                // 15, 20 and 25.
                                for (int j = startPos; j < endPos + screenHeight; j += 5) {
                                    g.drawLine(j, screenY, j - screenHeight, screenY + screenHeight);

                                    // Stops drawing once a line's top is past the strip's right
                                    // edge plus one row height.
                                    if (j > screenWidth + screenHeight) {
                                        break;
                                    }
                                }

                                g.setClip(clip);
                            }
                        }
                    }
                }
            }
        }

        //Paints the real data.
        hitAreas.removeAllElements();
        // Hit areas were cleared just above, before this check, so a row with no main intervals
        // ends with none at all.
        if (intervals != null) {
            DiagramEntry item;
            int length = intervals.length;
            long start;
            long end;
            int firstVisible = 0;
            int x, width;

            if (!paintAll) {
                // Starts one entry before the first interval that overlaps the window, clamped at
                // 0, and that earlier entry is still skipped below if it ends before startDate.
                firstVisible = Math.max(0, findFirstIndex(startDate, endDate) - 1);
            }

            for (int i = firstVisible; i < length; i++) {
                item = intervals[i];

                if (item != null) {
                    start = item.getStart();
                    end = item.getEnd();

                    // Because the main array is sorted by start, the first interval that starts
                    // after the window ends the loop.
                    if (start > endDate) {
                        break;
                    }

                    if (end >= startDate) {
                        // x is clamped to 0 and the right edge to screenWidth, with a width of at
                        // least 1 pixel. Example: a start at pixel -20 and an end at 50 paint from
                        // x 0 with width 50.
                        x = Math.max(scale.tickToPixel(start), 0);

                        item.paintEntry(g,
                                x,
                                screenY,
                                Math.max(1, Math.min(scale.tickToX(end), screenWidth) - x),
                                screenHeight - 1);

                        // Only intervals that were painted get hit areas, so point lookups cannot
                        // find intervals outside the window.
                        hitAreas.addElement(item.getBoundsRectangle());

                        // Source and target handles are only added when the panel's mode is 5 and
                        // the interval is movable.
                        if (panel.getMode() == 5) {
                            if (item.getMovable()) {
                                panel.addSourceHandles(createStartHandles(item.getBoundsRectangle()));
                                panel.addTargetHandles(createEndHandles(item.getBoundsRectangle()));
                            }
                        }

                        panel.setSelectedBar(item.getEntryListeners());
                    }
                }
            }
        }

        //Paints the auxiliary intervals.
        if (auxIntervals != null) {
            DiagramEntry item;
            int length = auxIntervals.length;
            long start, end;
            int x;

            for (int i = 0; i < length; i++) {
                item = auxIntervals[i];

                if (item != null) {
                    start = item.getStart();
                    end = item.getEnd();

                    // Aux intervals are not sorted, so entries that start after endDate or ended
                    // before startDate are skipped.
                    if (end < startDate || start > endDate) {
                        continue;
                    }

                    x = Math.max(scale.tickToPixel(start), 0);

                    item.paintEntry(g,
                            x,
                            screenY,
                            Math.max(1, Math.min(scale.tickToX(end), screenWidth) - x),
                            screenHeight - 1);
                }
            }
        }

        //Paints the ranges the range provider gives for the moved bar.
        TimelinePane timeline = getChart();
        // Range handles are only drawn while the panel reports a moved bar and the chart has a
        // range provider. The provider gets the moved bar, this row and the window in ticks and
        // Calendars.
        if (timeline != null) {
            DataProvider provider = timeline.getRangeProvider();

            if (provider != null) {
                DiagramEntry movedBar = panel.getMovedBar();

                if (movedBar != null) {
                    DiagramData data = provider.getData(movedBar,
                            this,
                            startDate,
                            endDate,
                            scale.tickToCalendar(startDate),
                            scale.tickToCalendar(endDate));

                    if (data != null) {
                        //If the provider is returning primitive units of
                        //time as opposed to a Calendar...
                        if (data.starts != null) {
                            //If we're not just looking for a place holder we
                            //just draw everything out.  Otherwise we use the place holder color.
                            if (!data.isPlaceholder()) {
                                // Each range is drawn from the tick arrays: starts, ends and
                                // colors are read at the same index, so they must be the same
                                // length.
                                int length = data.starts.length;
                                for (int i = 0; i < length; i++) {
                                    g.setColor(data.colors[i]);
                                    int x = scale.tickToPixel(data.starts[i]);
                                    drawHandle(g, x, screenY, scale.tickToX(data.ends[i]) - x, screenHeight - 1, data.colors[i]);
                                }
                            } else {
                                // A placeholder draws a single handle across the whole row width,
                                // using the first entry of colors.
                                g.setColor(DjtResources.getHighlightColor());
                                drawHandle(g, 0, screenY, screenWidth - 1, screenHeight - 1, data.colors[0]);
                            }
                        } //...or in a more conventional form.
                        else {
                            // When no tick starts are given, the Calendar start and end dates are
                            // used, converted through the scale, with the same index matching as
                            // for ticks.
                            if (data.startDates != null) {
                                int length = data.startDates.length;
                                for (int i = 0; i < length; i++) {
                                    g.setColor(data.colors[i]);
                                    int x = scale.calendarToPixel(data.startDates[i]);
                                    drawHandle(g,
                                            x,
                                            screenY,
                                            scale.calendarToX(data.endDates[i]) - x,
                                            screenHeight - 1,
                                            data.colors[i]);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Creates DiagramHandle(s) for the source endpoint.
     */
    private Vector createStartHandles(EntryBounds bounds) {
        // Tests nine bits of the interval's getMinWidth() value and adds one handle per set bit,
        // built with that same value, in the order the tests run.
        DiagramEntry item = bounds.getEntry();
        long minWidths = item.getMinWidth();
        Vector handles = new Vector();

        if ((minWidths & 2L) != 0L) {
            handles.addElement(new DiagramHandle(item, 2));
        }

        if ((minWidths & 8L) != 0L) {
            handles.addElement(new DiagramHandle(item, 8));
        }

        if ((minWidths & 4L) != 0L) {
            handles.addElement(new DiagramHandle(item, 4));
        }

        if ((minWidths & 0x10L) != 0L) {
            handles.addElement(new DiagramHandle(item, 16));
        }

        if ((minWidths & 0x200L) != 0L) {
            handles.addElement(new DiagramHandle(item, 512));
        }

        if ((minWidths & 0x20L) != 0L) {
            handles.addElement(new DiagramHandle(item, 32));
        }

        if ((minWidths & 0x40L) != 0L) {
            handles.addElement(new DiagramHandle(item, 64));
        }

        if ((minWidths & 0x80L) != 0L) {
            handles.addElement(new DiagramHandle(item, 128));
        }

        if ((minWidths & 0x100L) != 0L) {
            handles.addElement(new DiagramHandle(item, 256));
        }

        return handles;
    }

    /**
     * Creates DiagramHandle(s) for the target endpoint.
     */
    private Vector createEndHandles(EntryBounds bounds) {
        // Same as createStartHandles but reads the bits from getMaxWidth().
        DiagramEntry item = bounds.getEntry();
        long maxWidths = item.getMaxWidth();
        Vector handles = new Vector();

        if ((maxWidths & 2L) != 0L) {
            handles.addElement(new DiagramHandle(item, 2));
        }

        if ((maxWidths & 8L) != 0L) {
            handles.addElement(new DiagramHandle(item, 8));
        }

        if ((maxWidths & 4L) != 0L) {
            handles.addElement(new DiagramHandle(item, 4));
        }

        if ((maxWidths & 0x10L) != 0L) {
            handles.addElement(new DiagramHandle(item, 16));
        }

        if ((maxWidths & 0x200L) != 0L) {
            handles.addElement(new DiagramHandle(item, 512));
        }

        if ((maxWidths & 0x20L) != 0L) {
            handles.addElement(new DiagramHandle(item, 32));
        }

        if ((maxWidths & 0x40L) != 0L) {
            handles.addElement(new DiagramHandle(item, 64));
        }

        if ((maxWidths & 0x80L) != 0L) {
            handles.addElement(new DiagramHandle(item, 128));
        }

        if ((maxWidths & 0x100L) != 0L) {
            handles.addElement(new DiagramHandle(item, 256));
        }

        return handles;
    }

    /**
     * Paints a handle for the interactive range provider.
     */
    private void drawHandle(Graphics g, int x, int y, int width, int height, Color color) {
        // The color argument sets the color itself, replacing any color set by the caller just
        // before the call.
        g.setColor(color);

        //Three pixel thick horizontal bar.
        int middle = y + (height) / 2;
        // The bar is three pixels thick around middle. Example: y 10 and height 20 give middle 20,
        // so rows 19 to 21 are drawn.
        g.drawLine(x, middle - 1, x + width, middle - 1);
        g.drawLine(x, middle, x + width, middle);
        g.drawLine(x, middle + 1, x + width, middle + 1);

        //Sides.
        int wingSpan = 5;

        // At each end, a vertical line i pixels in from the end reaches i pixels above and below
        // middle, forming a wedge up to 4 pixels high on each side; with middle 20, the line at i
        // = 4 runs from 16 to 24.
        for (int i = 0; i < wingSpan; i++) {
            g.drawLine(x + i, middle - i, x + i, middle + i);
            g.drawLine(x + width - i, middle - i, x + width - i, middle + i);
        }

        //Four vertical lines mark the ends.
        g.drawLine(x, middle - 5, x, middle + 5);
        // The end caps are two pixels wide, one just outside each end, and run from middle - 5 to
        // middle + 5.
        g.drawLine(x - 1, middle - 5, x - 1, middle + 5);
        g.drawLine(x + width, middle - 5, x + width, middle + 5);
        g.drawLine(x + width + 1, middle - 5, x + width + 1, middle + 5);
    }

}
