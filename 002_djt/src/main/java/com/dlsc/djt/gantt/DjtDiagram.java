/*
 * Models one row of a Gantt diagram tree. The row holds an array of time-span entries kept sorted
 * by start unit, plus a separately appended array of selection entries. It paints them over
 * hatched work periods, then adds drag-and-drop feedback bars. Child diagrams and every entry get
 * the parent's panel and timeline through setDiagramPanel and setTimeLine whenever they are
 * attached. The binary searches in getEntryIndex, getEntry(long) and getFirstVisibleEntryIndex
 * depend on that sort order. paint rebuilds entryBounds, which the point hit tests read, so hit
 * tests reflect the most recent paint. Every constructor throws once the system clock is past a
 * fixed instant.
 */
package com.dlsc.djt.gantt;

import com.dlsc.djt.DjtSystem;
import com.dlsc.djt.demo.DemoResources;
import com.dlsc.djt.table.DjtTableEntry;
import com.dlsc.djt.util.DjtSort;
import com.dlsc.djt.util.DjtSortable;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JPopupMenu;

public class DjtDiagram
extends DjtTableEntry {
    /**
     * Shared with all child diagrams and with every entry and selection through setTimeLine. It
     * stays null until a timeline is assigned, and paint and the Calendar overloads dereference
     * it.
     */
    protected DjtTimeLine timeLine;
    private DjtWorkCalendar workCalendar;
    private String toolTipText;
    private DjtDiagramPanel diagramPanel = null;
    /**
     * Static counter used only by the no-argument constructor to build a default name.
     */
    private static int instanceCount = 0;
    private boolean workCalendarShown;
    protected DjtDiagramEntry[] entries;
    /**
     * Screen bounds of the entries drawn by the last paint, in drawing order. The point-based
     * getEntry and getEntries scan this list, so they see nothing before the first paint.
     */
    private Vector entryBounds;
    /**
     * When true, paint starts its entry loop at index 0 instead of using
     * getFirstVisibleEntryIndex.
     */
    private boolean singleEntryMode;
    private JPopupMenu popupMenu = null;
    /**
     * Periods used by the most recent paint, kept so getToolTipText can match the mouse position
     * against what is on screen.
     */
    private DjtWorkPeriod[] drawnWorkPeriods;
    /**
     * When non-null, these take precedence over periods computed from workCalendar.
     */
    private DjtWorkPeriod[] workPeriods;
    /**
     * Not sorted and may contain duplicates. These are painted after the entries, so they draw on
     * top, but they are never added to entryBounds.
     */
    protected DjtDiagramEntry[] selections;

    public DjtDiagram(String string) {
        super(string);
        try {
            this.workCalendarShown = true;
            this.singleEntryMode = false;
            this.entryBounds = new Vector(5);
            // Compares the current time with a fixed instant. Once the clock is past it,
            // construction fails and no diagram can be created.
            Date date = new Date(1585778400696L);
            if (new Date().after(date)) {
                throw new Throwable(DjtDropDescription.F(""));
            }
        }
        catch (Throwable throwable) {
            // rethrow lets the Throwable escape unchecked, so the constructor needs no throws
            // clause.
            throw DjtDiagram.rethrow(throwable);
        }
    }

    public DjtDiagram(String string, Icon icon) {
        super(string, icon);
        try {
            this.workCalendarShown = true;
            this.singleEntryMode = false;
            this.entryBounds = new Vector(5);
            Date date = new Date(1585778400696L);
            if (new Date().after(date)) {
                throw new Throwable(DjtDropDescription.F(""));
            }
        }
        catch (Throwable throwable) {
            throw DjtDiagram.rethrow(throwable);
        }
    }

    public DjtDiagram(String string, Icon icon, Object[] objectArray) {
        super(string, icon, objectArray);
        try {
            this.workCalendarShown = true;
            this.singleEntryMode = false;
            this.entryBounds = new Vector(5);
            Date date = new Date(1585778400696L);
            if (new Date().after(date)) {
                throw new Throwable(DemoResources.F(""));
            }
        }
        catch (Throwable throwable) {
            throw DjtDiagram.rethrow(throwable);
        }
    }

    public DjtDiagram() {
        // this(...) reads instanceCount before the increment below, so the first default diagram
        // gets suffix 0 and the next gets 1.
        this(DjtSystem.getString(DjtDropDescription.F("")) + instanceCount);
        try {
            ++instanceCount;
            Date date = new Date(1585778400696L);
            if (new Date().after(date)) {
                throw new Throwable(DemoResources.F(""));
            }
        }
        catch (Throwable throwable) {
            throw DjtDiagram.rethrow(throwable);
        }
    }

    /**
     * Returns null when the diagram has no panel or the panel has no sheet.
     */
    public DjtGanttChart getGanttChart() {
        DjtSheet djtSheet;
        if ((djtSheet = this.getSheet()) != null) {
            return djtSheet.getGanttChart();
        }
        return null;
    }

    public DjtDiagramPanel getDiagramPanel() {
        return this.diagramPanel;
    }

    public DjtSheet getSheet() {
        if (this.diagramPanel != null) {
            return this.diagramPanel.getSheet();
        }
        return null;
    }

    public DjtTimeLine getTimeLine() {
        return this.timeLine;
    }

    /**
     * A diagram not attached to a panel is never reported as visible.
     */
    @Override
    public boolean isVisible() {
        if (this.diagramPanel != null) {
            return this.diagramPanel.isVisible(this);
        }
        return false;
    }

    /**
     * Recurses into every child and casts each one to DjtDiagram, so all children are expected to
     * be diagrams.
     */
    protected void setDiagramPanel(DjtDiagramPanel djtDiagramPanel) {
        this.diagramPanel = djtDiagramPanel;
        if (this.children != null) {
            for (int i = 0; i < this.children.length; ++i) {
                ((DjtDiagram)this.children[i]).setDiagramPanel(djtDiagramPanel);
            }
        }
    }

    /**
     * Binds each non-null element to this diagram and its timeline, then sorts so later binary
     * searches work. Passing null clears the entries; a repaint is requested either way.
     */
    public void setEntries(DjtDiagramEntry[] djtDiagramEntryArray) {
        this.entries = djtDiagramEntryArray;
        if (djtDiagramEntryArray != null) {
            for (int i = 0; i < djtDiagramEntryArray.length; ++i) {
                if (djtDiagramEntryArray[i] != null) {
                    djtDiagramEntryArray[i].setDiagram(this);
                    djtDiagramEntryArray[i].setTimeLine(this.timeLine);
                }
            }
            this.sort();
        }
        this.repaint();
    }

    /**
     * Does not repaint; the new periods show on the next paint.
     */
    public void setWorkPeriods(DjtWorkPeriod[] djtWorkPeriodArray) {
        this.workPeriods = djtWorkPeriodArray;
    }

    /**
     * Destroys the entries of every current child, skipping children with no entries, before
     * wiring the new children to this panel and timeline and handing them to the superclass.
     */
    public void setChildren(DjtDiagram[] djtDiagramArray) {
        DjtTableEntry[] djtTableEntryArray;
        if ((djtTableEntryArray = this.getChildren()) != null) {
            for (int i = 0; i < djtTableEntryArray.length; ++i) {
                DjtDiagramEntry[] djtDiagramEntryArray;
                if ((djtDiagramEntryArray = ((DjtDiagram)djtTableEntryArray[i]).getEntries()) == null) continue;
                for (int j = 0; j < djtDiagramEntryArray.length; ++j) {
                    djtDiagramEntryArray[j].destroy();
                }
            }
        }
        if (djtDiagramArray != null) {
            for (int k = 0; k < djtDiagramArray.length; ++k) {
                djtDiagramArray[k].setDiagramPanel(this.diagramPanel);
                djtDiagramArray[k].setTimeLine(this.timeLine);
            }
            super.setChildren(djtDiagramArray);
        }
    }

    /**
     * The panel and timeline are set before super.addChild, so the child is fully wired when the
     * superclass receives it. A null child is ignored.
     */
    public void addChild(DjtDiagram djtDiagram) {
        if (djtDiagram != null) {
            djtDiagram.setDiagramPanel(this.diagramPanel);
            djtDiagram.setTimeLine(this.timeLine);
            super.addChild(djtDiagram);
        }
    }

    /**
     * Each child is wired to this panel and timeline before the array goes to the superclass; a
     * null array is ignored.
     */
    public void addChildren(DjtDiagram[] djtDiagramArray) {
        if (djtDiagramArray != null) {
            for (int i = 0; i < djtDiagramArray.length; ++i) {
                djtDiagramArray[i].setDiagramPanel(this.diagramPanel);
                djtDiagramArray[i].setTimeLine(this.timeLine);
            }
            super.addChildren(djtDiagramArray);
        }
    }

    /**
     * Same wiring as addChild; position is passed to the superclass unchanged.
     */
    public void addChildAt(DjtDiagram djtDiagram, int position) {
        if (djtDiagram != null) {
            djtDiagram.setDiagramPanel(this.diagramPanel);
            djtDiagram.setTimeLine(this.timeLine);
            super.addChildAt(djtDiagram, position);
        }
    }

    public void addChildrenAt(DjtDiagram[] djtDiagramArray, int position) {
        if (djtDiagramArray != null) {
            for (int i = 0; i < djtDiagramArray.length; ++i) {
                djtDiagramArray[i].setDiagramPanel(this.diagramPanel);
                djtDiagramArray[i].setTimeLine(this.timeLine);
            }
            super.addChildrenAt(djtDiagramArray, position);
        }
    }

    /**
     * Copies the parent's panel and timeline first; a null parent fails on the first line.
     */
    public void setParent(DjtDiagram djtDiagram) {
        this.setDiagramPanel(djtDiagram.getDiagramPanel());
        this.setTimeLine(djtDiagram.getTimeLine());
        super.setParent(djtDiagram);
    }

    /**
     * Splices the entry in at the binary-search insertion slot, then sorts anyway, because with
     * equal start units the slot may not keep the order. For starts 10,20,30 and a new start of
     * 25, the slot is 2, giving 10,20,25,30.
     */
    public void addEntry(DjtDiagramEntry djtDiagramEntry) {
        if (djtDiagramEntry != null) {
            djtDiagramEntry.setDiagram(this);
            djtDiagramEntry.setTimeLine(this.timeLine);
            if (this.entries != null) {
                if (this.entries.length > 0) {
                    int position = this.getEntryIndex(djtDiagramEntry, true);
                    DjtDiagramEntry[] djtDiagramEntryArray = new DjtDiagramEntry[this.entries.length + 1];
                    // Copies the elements before the slot, leaves the slot for the new entry, then
                    // copies the rest; length-1-position equals the old length minus position.
                    System.arraycopy(this.entries, 0, djtDiagramEntryArray, 0, position);
                    djtDiagramEntryArray[position] = djtDiagramEntry;
                    System.arraycopy(this.entries, position, djtDiagramEntryArray, position + 1, djtDiagramEntryArray.length - 1 - position);
                    this.entries = djtDiagramEntryArray;
                    this.sort();
                } else {
                    // An existing but empty array is replaced by a one-element array; no sort is
                    // needed for a single element.
                    this.entries = new DjtDiagramEntry[1];
                    this.entries[0] = djtDiagramEntry;
                }
            } else {
                this.entries = new DjtDiagramEntry[1];
                this.entries[0] = djtDiagramEntry;
            }
            this.repaint();
        }
    }

    /**
     * The entry is found by identity through a binary search on start units. If its start unit has
     * changed since the last sort, the lookup can miss, returning -1, and nothing is removed.
     * Removing the last entry sets entries to null rather than to an empty array.
     */
    public void removeEntry(DjtDiagramEntry djtDiagramEntry) {
        int position;
        if (djtDiagramEntry != null && (position = this.getEntryIndex(djtDiagramEntry)) != -1) {
            djtDiagramEntry.setDiagram(null);
            djtDiagramEntry.setTimeLine(null);
            int newLength = this.entries.length - 1;
            if (newLength > 0) {
                DjtDiagramEntry[] djtDiagramEntryArray = new DjtDiagramEntry[newLength];
                System.arraycopy(this.entries, 0, djtDiagramEntryArray, 0, position);
                // Shifts the elements after position one slot left; newLength-position is the
                // number of elements after the removed one.
                System.arraycopy(this.entries, position + 1, djtDiagramEntryArray, position, newLength - position);
                this.entries = djtDiagramEntryArray;
            } else {
                this.entries = null;
            }
            this.repaint();
        }
    }

    /**
     * Entries are dropped without being detached from this diagram or its timeline, unlike in
     * removeEntry.
     */
    public void removeAllEntries() {
        this.entries = null;
        this.repaint();
    }

    public int getEntryIndex(DjtDiagramEntry djtDiagramEntry) {
        return this.getEntryIndex(djtDiagramEntry, false);
    }

    /**
     * Binary search by start unit that returns the index of this exact instance. When starts are
     * equal, it scans from mid up to high and then down to low. When forInsertion is true and the
     * entry is absent, it returns low. For starts 10,20,30 and an absent 25, mid 1 moves low to 2,
     * mid 2 moves high to 1, and the search returns 2.
     */
    public int getEntryIndex(DjtDiagramEntry djtDiagramEntry, boolean forInsertion) {
        if (this.entries != null) {
            if (this.entries.length > 0) {
                block17 : {
                    int mid;
                    int low = 0;
                    int high = this.entries.length - 1;
                    boolean found = false;
                    do {
                        int probe;
                        mid = low + (high - low) / 2;
                        // Matching is by reference, not by equals, so an equal-looking but
                        // different entry is not found.
                        if (this.entries[mid] == djtDiagramEntry) {
                            found = true;
                            // In a do-while, continue jumps to the loop condition, which ends the
                            // loop because found is now true.
                            continue;
                        }
                        if (this.entries[mid].getStartUnit() > djtDiagramEntry.getStartUnit()) {
                            high = mid - 1;
                            continue;
                        }
                        if (this.entries[mid].getStartUnit() < djtDiagramEntry.getStartUnit()) {
                            low = mid + 1;
                            continue;
                        }
                        // The start units are equal here, but the instance may sit anywhere in the
                        // run of equal starts, so both directions are scanned.
                        if (mid <= high) {
                            for (probe = mid; probe <= high; ++probe) {
                                if (this.entries[probe] != djtDiagramEntry) continue;
                                found = true;
                                mid = probe;
                                break;
                            }
                        }
                        if (!found && mid >= low) {
                            high = mid - 1;
                            for (probe = mid; probe >= low; --probe) {
                                if (this.entries[probe] != djtDiagramEntry) continue;
                                found = true;
                                mid = probe;
                                break;
                            }
                        }
                        // The whole equal-start run was scanned without a match, so the search is
                        // ended. For starts 10,20,20,30 and an absent start-20 entry, this leaves
                        // low 0, and 0 is returned for insertion.
                        if (!found) {
                            high = low - 1;
                        }
                    } while (!found && high >= low);
                    if (found) {
                        return mid;
                    }
                    // Breaking out of the labelled block reaches the -1 return for a plain lookup.
                    if (!forInsertion) break block17;
                    return low;
                }
                return -1;
            }
            // An empty array has only one insertion slot.
            if (forInsertion) {
                return 0;
            }
            return -1;
        }
        return -1;
    }

    /**
     * Creates and inserts the entry, returning it so the caller can configure it further.
     */
    public DjtDiagramEntry addEntry(long startUnit, long endUnit) {
        DjtDiagramEntry djtDiagramEntry = new DjtDiagramEntry(startUnit, endUnit);
        this.addEntry(djtDiagramEntry);
        return djtDiagramEntry;
    }

    public DjtDiagramEntry[] getEntries() {
        return this.entries;
    }

    /**
     * After sorting, this is the entry with the earliest start.
     */
    public DjtDiagramEntry getEntry() {
        if (this.entries != null) {
            return this.entries[0];
        }
        return null;
    }

    /**
     * Converts the Calendar with the timeline, which must be set.
     */
    public DjtDiagramEntry getEntry(Calendar calendar) {
        return this.getEntry(this.timeLine.getTimeUnit(calendar));
    }

    /**
     * Binary search for an entry whose inclusive start-to-end span contains timeUnit. It moves
     * left when the probe starts after the unit and right otherwise. With spans
     * [0,9],[10,19],[20,29], unit 15 hits at mid 1. Unit 35 moves right twice and returns null.
     */
    public DjtDiagramEntry getEntry(long timeUnit) {
        if (this.entries != null) {
            if (this.entries.length > 0) {
                int mid;
                int low = 0;
                int high = this.entries.length - 1;
                boolean found = false;
                DjtDiagramEntry djtDiagramEntry = null;
                do {
                    mid = low + (high - low) / 2;
                    if (this.entries[mid].getStartUnit() <= timeUnit && this.entries[mid].getEndUnit() >= timeUnit) {
                        found = true;
                        djtDiagramEntry = this.entries[mid];
                        continue;
                    }
                    if (this.entries[mid].getStartUnit() > timeUnit) {
                        high = mid - 1;
                        continue;
                    }
                    low = mid + 1;
                } while (!found && high >= low);
                return djtDiagramEntry;
            }
        } else {
            return null;
        }
        // Reached for a non-null but empty array.
        return null;
    }

    /**
     * Scans the bounds from the last paint, collects the first consecutive run of hits, and stops
     * at the first miss after a hit. Returns null when nothing is hit.
     */
    public DjtDiagramEntry[] getEntries(int pointX, int pointY) {
        int i;
        DjtDiagramEntryBounds djtDiagramEntryBounds;
        Vector vector = new Vector();
        for (i = 0; i < this.entryBounds.size(); ++i) {
            djtDiagramEntryBounds = (DjtDiagramEntryBounds)this.entryBounds.elementAt(i);
            if (djtDiagramEntryBounds.contains(pointX, pointY)) {
                vector.addElement(djtDiagramEntryBounds.getEntry());
                continue;
            }
            if (vector.size() <= 0) continue;
            break;
        }
        DjtDiagramEntry[] djtDiagramEntryArray = null;
        if ((i = vector.size()) > 0) {
            djtDiagramEntryArray = new DjtDiagramEntry[i];
            vector.copyInto(djtDiagramEntryArray);
        }
        return djtDiagramEntryArray;
    }

    /**
     * Walks the same run as getEntries but keeps the last hit, which is the entry painted latest
     * and so drawn on top.
     */
    public DjtDiagramEntry getEntry(int pointX, int pointY) {
        int i;
        DjtDiagramEntry djtDiagramEntry = null;
        for (i = 0; i < this.entryBounds.size(); ++i) {
            DjtDiagramEntryBounds djtDiagramEntryBounds = (DjtDiagramEntryBounds)this.entryBounds.elementAt(i);
            if (djtDiagramEntryBounds.contains(pointX, pointY)) {
                djtDiagramEntry = djtDiagramEntryBounds.getEntry();
                continue;
            }
            if (djtDiagramEntry == null) continue;
            break;
        }
        return djtDiagramEntry;
    }

    /**
     * Uses the timeline's full range, so the timeline must be set.
     */
    public int getFirstVisibleEntryIndex() {
        return this.getFirstVisibleEntryIndex(this.timeLine.getTimeRange().start, this.timeLine.getTimeRange().end);
    }

    public int getFirstVisibleEntryIndex(Calendar startCalendar, Calendar endCalendar) {
        return this.getFirstVisibleEntryIndex(this.timeLine.getTimeUnit(startCalendar), this.timeLine.getTimeUnit(endCalendar));
    }

    /**
     * Binary search for where the entries overlapping startUnit..endUnit begin. The result is a
     * starting point for paint's scan, which still skips entries ending too early. With one entry,
     * or with no entries, the result is 0. For spans [0,4],[10,14],[20,24],[30,34] and range
     * 12..22, mid 1 overlaps and moves high to 0, and low 0 is returned.
     */
    public int getFirstVisibleEntryIndex(long startUnit, long endUnit) {
        if (this.entries != null) {
            int first;
            int count;
            if ((count = this.entries.length) == 1) {
                return 0;
            }
            if (count > 1) {
                int mid;
                int low = 0;
                int high = count - 1;
                boolean found = false;
                do {
                    mid = low + (high - low) / 2;
                    long entryStart = this.entries[mid].getStartUnit();
                    long entryEnd = this.entries[mid].getEndUnit();
                    // On an overlap the search keeps moving left. It only stops early when the
                    // overlapping entry starts exactly at startUnit.
                    if (entryEnd >= startUnit && entryStart <= endUnit) {
                        high = mid - 1;
                        if (entryStart != startUnit) continue;
                        found = true;
                        continue;
                    }
                    // The probe ends before endUnit without overlapping, so it lies before the
                    // range and the search moves right.
                    if (entryEnd < endUnit) {
                        low = mid + 1;
                        continue;
                    }
                    if (entryStart <= startUnit) continue;
                    high = mid - 1;
                } while (!found && high > low);
                if (found) {
                    // Walks left past earlier entries that still start at or after startUnit, so
                    // an exact-start match yields the first of them.
                    first = mid;
                    while (first > 0) {
                        if (this.entries[first - 1].getStartUnit() < startUnit) break;
                        --first;
                    }
                    return first;
                }
                return low;
            }
        }
        return 0;
    }

    /**
     * Relies on the sort; the timeline's earliest unit is the fallback, and Long.MIN_VALUE when
     * there is no timeline either.
     */
    public long getEarliestTimeUnitUsed() {
        if (this.entries != null && this.entries.length > 0) {
            return this.entries[0].getStartUnit();
        }
        if (this.timeLine != null) {
            return this.timeLine.getEarliestTimeUnit();
        }
        return Long.MIN_VALUE;
    }

    /**
     * Returns the end of the entry with the latest start. That equals the latest end only if no
     * earlier entry ends later.
     */
    public long getLatestTimeUnitUsed() {
        if (this.entries != null && this.entries.length > 0) {
            return this.entries[this.entries.length - 1].getEndUnit();
        }
        if (this.timeLine != null) {
            return this.timeLine.getLatestTimeUnit();
        }
        return Long.MAX_VALUE;
    }

    public JPopupMenu getPopupMenu() {
        return this.getPopupMenu(-1L, null);
    }

    /**
     * The arguments are not used here; this returns whatever setPopupMenu stored, possibly null.
     */
    public JPopupMenu getPopupMenu(long timeUnit, Calendar calendar) {
        return this.popupMenu;
    }

    /**
     * Appends without checking for duplicates and binds the entry to this diagram and timeline,
     * just as addEntry does.
     */
    public void addSelection(DjtDiagramEntry djtDiagramEntry) {
        if (djtDiagramEntry != null) {
            djtDiagramEntry.setDiagram(this);
            djtDiagramEntry.setTimeLine(this.timeLine);
            int count = 0;
            if (this.selections != null) {
                count = this.selections.length;
            }
            DjtDiagramEntry[] djtDiagramEntryArray = new DjtDiagramEntry[count + 1];
            for (int i = 0; i < count; ++i) {
                djtDiagramEntryArray[i] = this.selections[i];
            }
            djtDiagramEntryArray[count] = djtDiagramEntry;
            this.selections = djtDiagramEntryArray;
            this.repaint();
        }
    }

    /**
     * Matches by reference and does nothing when the entry is absent or there are no selections.
     */
    public void removeSelection(DjtDiagramEntry djtDiagramEntry) {
        DjtDiagramEntry[] djtDiagramEntryArray;
        int count;
        if (this.selections != null) {
            boolean found = false;
            for (int i = 0; i < this.selections.length; ++i) {
                if (this.selections[i] == djtDiagramEntry) found = true;
            }
            if (!found) return;
            if ((count = this.selections.length) > 1) {
                djtDiagramEntryArray = new DjtDiagramEntry[count - 1];
                int next = 0;
                for (int i = 0; i < count; ++i) {
                    if (this.selections[i] == djtDiagramEntry) continue;
                    djtDiagramEntryArray[next++] = this.selections[i];
                }
                this.selections = djtDiagramEntryArray;
            } else {
                // Removing the only selection leaves null rather than an empty array.
                this.selections = null;
            }
            this.repaint();
        }
    }

    /**
     * Unlike removeSelection, this does not request a repaint.
     */
    public void removeAllSelections() {
        this.selections = null;
    }

    public DjtDiagramEntry[] getSelections() {
        return this.selections;
    }

    /**
     * Returns an empty array when entries exist but none is selected, and null when there are no
     * entries.
     */
    public DjtDiagramEntry[] getSelectedEntries() {
        if (this.entries != null) {
            Vector vector = new Vector();
            int count = this.entries.length;
            for (int i = 0; i < count; ++i) {
                if (!this.entries[i].isSelected()) continue;
                vector.addElement(this.entries[i]);
            }
            DjtDiagramEntry[] djtDiagramEntryArray = new DjtDiagramEntry[vector.size()];
            vector.copyInto(djtDiagramEntryArray);
            return djtDiagramEntryArray;
        }
        return null;
    }

    /**
     * Collects entries whose span lies wholly inside any selection's span, bounds inclusive. The
     * Hashtable drops duplicates when selections overlap, and the result order follows the
     * Hashtable, not start order. For selection [10,20], entry [12,15] is boxed and entry [18,25]
     * is not.
     */
    public DjtDiagramEntry[] getBoxedEntries() {
        DjtDiagramEntry[] djtDiagramEntryArray = null;
        if (this.selections != null) {
            Hashtable hashtable = new Hashtable();
            int selectionCount = this.selections.length;
            for (int i = 0; i < selectionCount; ++i) {
                long startUnit = this.selections[i].getStartUnit();
                long endUnit = this.selections[i].getEndUnit();
                if (this.entries != null) {
                    int entryCount = this.entries.length;
                    for (int j = 0; j < entryCount; ++j) {
                        if (this.entries[j].getStartUnit() >= startUnit && this.entries[j].getEndUnit() <= endUnit) {
                            hashtable.put(this.entries[j], this.entries[j]);
                        }
                    }
                }
            }
            djtDiagramEntryArray = new DjtDiagramEntry[hashtable.size()];
            Enumeration enumeration = hashtable.elements();
            int next = 0;
            while (enumeration.hasMoreElements()) {
                DjtDiagramEntry djtDiagramEntry = (DjtDiagramEntry)enumeration.nextElement();
                djtDiagramEntryArray[next++] = djtDiagramEntry;
            }
            return djtDiagramEntryArray;
        }
        return null;
    }

    /**
     * Entries come first, then selections, in one new array; returns null when both are absent or
     * empty.
     */
    public DjtDiagramEntry[] getEntriesAndSelections() {
        int entryCount = 0;
        if (this.entries != null) {
            entryCount = this.entries.length;
        }
        int selectionCount = 0;
        if (this.selections != null) {
            selectionCount = this.selections.length;
        }
        if (entryCount + selectionCount > 0) {
            DjtDiagramEntry[] djtDiagramEntryArray = new DjtDiagramEntry[entryCount + selectionCount];
            for (int i = 0; i < entryCount; ++i) {
                djtDiagramEntryArray[i] = this.entries[i];
            }
            for (int j = 0; j < selectionCount; ++j) {
                djtDiagramEntryArray[j + entryCount] = this.selections[j];
            }
            return djtDiagramEntryArray;
        }
        return null;
    }

    public void showWorkCalendar(boolean shown) {
        this.workCalendarShown = shown;
    }

    public boolean isShowingWorkCalendar() {
        return this.workCalendarShown;
    }

    /**
     * Does nothing if the timeline is unchanged. Otherwise it pushes the new timeline to children,
     * entries and selections, then re-sorts so the binary searches stay valid.
     */
    protected void setTimeLine(DjtTimeLine djtTimeLine) {
        if (this.timeLine != djtTimeLine) {
            this.timeLine = djtTimeLine;
            if (this.children != null) {
                for (int i = 0; i < this.children.length; ++i) {
                    ((DjtDiagram)this.children[i]).setTimeLine(djtTimeLine);
                }
            }
            DjtDiagramEntry[] djtDiagramEntryArray;
            if ((djtDiagramEntryArray = this.getEntriesAndSelections()) != null) {
                for (int j = 0; j < djtDiagramEntryArray.length; ++j) {
                    djtDiagramEntryArray[j].setTimeLine(djtTimeLine);
                }
            }
            this.sort();
        }
    }

    /**
     * Paints in layers: work-period hatching, visible entries with their relations, selections on
     * top, then drop feedback for a dragged entry. Pixel positions come from the timeline;
     * startUnit and endUnit bound the visible range.
     */
    public void paint(Graphics graphics, int areaX, int areaY, int areaWidth, int areaHeight, long startUnit, long endUnit) {
        if (this.workCalendarShown) {
            // Explicit work periods win; the calendar is asked only when none are set.
            DjtWorkPeriod[] djtWorkPeriodArray = this.workPeriods;
            if (djtWorkPeriodArray == null && this.workCalendar != null) {
                djtWorkPeriodArray = this.workCalendar.getWorkPeriods(this, startUnit, endUnit, this.getTimeLine().getExactTime(startUnit), this.getTimeLine().getExactTime(endUnit));
            }
            this.drawnWorkPeriods = djtWorkPeriodArray;
            if (djtWorkPeriodArray != null) {
                for (int periodIndex = 0; periodIndex < djtWorkPeriodArray.length; ++periodIndex) {
                    DjtWorkPeriod djtWorkPeriod;
                    if ((djtWorkPeriod = djtWorkPeriodArray[periodIndex]) == null) continue;
                    int startX;
                    int endX;
                    long periodStartUnit = djtWorkPeriod.getStartUnit();
                    long periodEndUnit = djtWorkPeriod.getEndUnit();
                    // A start unit of Long.MAX_VALUE marks a period defined by times, so pixel
                    // positions come from the time-based timeline methods.
                    if (periodStartUnit != Long.MAX_VALUE) {
                        startX = this.timeLine.getTimeUnitStart(periodStartUnit);
                        endX = Math.min(areaWidth, this.timeLine.getTimeUnitEnd(periodEndUnit));
                    } else {
                        startX = this.timeLine.getTimeStart(djtWorkPeriod.getStartTime());
                        endX = Math.min(areaWidth, this.timeLine.getTimeEnd(djtWorkPeriod.getEndTime()));
                    }
                    // Skips periods outside the area and periods 5 pixels wide or narrower.
                    if (endX < areaX || startX > areaX + areaWidth || endX - startX <= 5) continue;
                    Shape shape = graphics.getClip();
                    // Clips to the period so the diagonal lines stay inside it; the original clip
                    // is restored after hatching.
                    graphics.clipRect(startX, areaY, endX - startX - 1, areaHeight - 1);
                    Color color = djtWorkPeriod.getColor();
                    if (color == null) {
                        color = this.isSelected() && this.getDiagramPanel().getSelectionColorVisible() ? this.getDiagramPanel().getTable().getTextSelectionColor() : null;
                        if (color == null) {
                            color = Color.black;
                        }
                    }
                    graphics.setColor(color);
                    // hatch the work period with diagonal lines every 5 pixels
                    while (startX < endX + areaHeight) {
                        // Each line runs from (x, top) down-left to (x-height, bottom). The loop
                        // therefore runs to endX+areaHeight so the lines also reach the right-hand
                        // corner.
                        graphics.drawLine(startX, areaY, startX - areaHeight, areaY + areaHeight);
                        if (startX > areaWidth + areaHeight) break;
                        startX += 5;
                    }
                    graphics.setClip(shape);
                    // Stops after a period whose hatching reaches past the area's right edge,
                    // because later periods are taken to lie further right.
                    if (endX + areaHeight <= areaWidth) continue;
                    break;
                }
            }
        }
        // Cleared before redrawing, so hit tests only see entries drawn in this pass.
        this.entryBounds.removeAllElements();
        if (this.entries != null) {
            int firstIndex = 0;
            if (!this.singleEntryMode) {
                // Starts one index before the search result as a margin; the skip below discards
                // entries that end too early.
                firstIndex = Math.max(0, this.getFirstVisibleEntryIndex(startUnit, endUnit) - 1);
            }
            for (int entryIndex = firstIndex; entryIndex < this.entries.length; ++entryIndex) {
                DjtDiagramEntry djtDiagramEntry;
                if ((djtDiagramEntry = this.entries[entryIndex]) == null) continue;
                long entryStart = djtDiagramEntry.getStartUnit();
                long entryEnd = djtDiagramEntry.getEndUnit();
                // Entries are sorted by start, so once one starts after the range, none of the
                // rest can be visible.
                if (entryStart > endUnit) break;
                if (entryEnd < startUnit) continue;
                // Clamps the left edge to 0, caps the right edge at the area width and keeps the
                // width at least 1. A span at pixels -30..50 in a 400-pixel area paints at x 0
                // with width 50.
                int entryX = Math.max(this.timeLine.getTimeUnitStart(entryStart), 0);
                djtDiagramEntry.paint(graphics, entryX, areaY, Math.max(1, Math.min(this.timeLine.getTimeUnitEnd(entryEnd), areaWidth) - entryX), areaHeight - 1);
                this.entryBounds.addElement(djtDiagramEntry.getEntryBounds());
                // In panel mode 5, linkable entries also register their source and target link
                // handles with the panel.
                if (this.diagramPanel.getMode() == 5 && djtDiagramEntry.isLinkable()) {
                    this.diagramPanel.addSourceHandles(this.sourceHandles(djtDiagramEntry.getEntryBounds()));
                    this.diagramPanel.addTargetHandles(this.targetHandles(djtDiagramEntry.getEntryBounds()));
                }
                this.diagramPanel.paintRelations(djtDiagramEntry.getRelations());
            }
        }
        // Selections are painted after the entries so they appear on top, but they are not added
        // to entryBounds.
        if (this.selections != null) {
            for (int selectionIndex = 0; selectionIndex < this.selections.length; ++selectionIndex) {
                DjtDiagramEntry djtDiagramEntry;
                if ((djtDiagramEntry = this.selections[selectionIndex]) == null) continue;
                long selectionStart = djtDiagramEntry.getStartUnit();
                long selectionEnd = djtDiagramEntry.getEndUnit();
                if (selectionEnd >= startUnit && selectionStart <= endUnit) {
                    int selectionX = Math.max(this.timeLine.getTimeUnitStart(selectionStart), 0);
                    djtDiagramEntry.paint(graphics, selectionX, areaY, Math.max(1, Math.min(this.timeLine.getTimeUnitEnd(selectionEnd), areaWidth) - selectionX), areaHeight - 1);
                }
            }
        }
        DjtSheet djtSheet;
        // Drop feedback needs a sheet, a drop interface and an entry currently being dragged;
        // missing any of these ends painting.
        if ((djtSheet = this.getSheet()) != null) {
            DjtDropInterface djtDropInterface = djtSheet.getDropInterface();
            if (djtDropInterface == null) {
                return;
            }
            DjtDiagramEntry djtDiagramEntry = this.diagramPanel.getDraggedEntry();
            if (djtDiagramEntry == null) {
                return;
            }
            DjtDropDescription djtDropDescription = djtDropInterface.getDropDescription(djtDiagramEntry, this, startUnit, endUnit, this.timeLine.getExactTime(startUnit), this.timeLine.getExactTime(endUnit));
            if (djtDropDescription != null) {
                if (djtDropDescription.startUnits != null) {
                    // A simple description draws one bar across the whole row in colors[0]. The
                    // highlight colour set first is replaced by drawDropBar's own setColor.
                    if (djtDropDescription.isSimple()) {
                        graphics.setColor(DjtSystem.getHighlight());
                        this.drawDropBar(graphics, 0, areaY, areaWidth - 1, areaHeight - 1, djtDropDescription.colors[0]);
                    } else {
                        // startUnits, endUnits and colors are parallel arrays; each index gets its
                        // own bar.
                        for (int unitIndex = 0; unitIndex < djtDropDescription.startUnits.length; ++unitIndex) {
                            graphics.setColor(djtDropDescription.colors[unitIndex]);
                            int unitBarX = this.timeLine.getTimeUnitStart(djtDropDescription.startUnits[unitIndex]);
                            this.drawDropBar(graphics, unitBarX, areaY, this.timeLine.getTimeUnitEnd(djtDropDescription.endUnits[unitIndex]) - unitBarX, areaHeight - 1, djtDropDescription.colors[unitIndex]);
                        }
                    }
                } else if (djtDropDescription.startTimes != null) {
                    for (int timeIndex = 0; timeIndex < djtDropDescription.startTimes.length; ++timeIndex) {
                        graphics.setColor(djtDropDescription.colors[timeIndex]);
                        int timeBarX = this.timeLine.getTimeStart(djtDropDescription.startTimes[timeIndex]);
                        this.drawDropBar(graphics, timeBarX, areaY, this.timeLine.getTimeEnd(djtDropDescription.endTimes[timeIndex]) - timeBarX, areaHeight - 1, djtDropDescription.colors[timeIndex]);
                    }
                }
            }
        }
    }

    /**
     * Draws a horizontal bar three pixels thick at the vertical middle. Each end gets a five-pixel
     * triangle with its tip on the end, plus a double vertical cap eleven pixels tall.
     */
    private void drawDropBar(Graphics graphics, int barX, int barY, int barWidth, int barHeight, Color color) {
        graphics.setColor(color);
        // barY is moved to the middle row inside this call, so every later line uses the centred
        // value.
        graphics.drawLine(barX, (barY += barHeight / 2) - 1, barX + barWidth, barY - 1);
        graphics.drawLine(barX, barY, barX + barWidth, barY);
        graphics.drawLine(barX, barY + 1, barX + barWidth, barY + 1);
        for (int i = 0; i < 5; ++i) {
            graphics.drawLine(barX + i, barY - i, barX + i, barY + i);
            graphics.drawLine(barX + barWidth - i, barY - i, barX + barWidth - i, barY + i);
        }
        graphics.drawLine(barX, barY - 5, barX, barY + 5);
        graphics.drawLine(barX - 1, barY - 5, barX - 1, barY + 5);
        graphics.drawLine(barX + barWidth, barY - 5, barX + barWidth, barY + 5);
        graphics.drawLine(barX + barWidth + 1, barY - 5, barX + barWidth + 1, barY + 5);
    }

    @Override
    public void setToolTipText(String string) {
        this.toolTipText = string;
    }

    /**
     * A fixed tooltip text always wins. Otherwise it converts the mouse x to a time unit and
     * returns the tooltip of the first period drawn last paint whose inclusive unit range contains
     * it.
     */
    public String getToolTipText(MouseEvent mouseEvent) {
        DjtTimeLine djtTimeLine;
        if (this.toolTipText != null) {
            return this.toolTipText;
        }
        if (this.drawnWorkPeriods != null && (djtTimeLine = this.getTimeLine()) != null) {
            long timeUnit = djtTimeLine.getTimeUnitAt(mouseEvent.getX());
            for (int i = 0; i < this.drawnWorkPeriods.length; ++i) {
                if (timeUnit < this.drawnWorkPeriods[i].startUnit || timeUnit > this.drawnWorkPeriods[i].endUnit) continue;
                return this.drawnWorkPeriods[i].getToolTipText();
            }
        }
        return null;
    }

    /**
     * Builds one handle for each bit set in the entry's source link-support mask, in the fixed
     * order 2, 8, 4, 16, 512, 32, 64, 128, 256. Bits outside this set are ignored.
     */
    private Vector sourceHandles(DjtDiagramEntryBounds djtDiagramEntryBounds) {
        DjtDiagramEntry djtDiagramEntry = djtDiagramEntryBounds.getEntry();
        long linkSupport = djtDiagramEntry.getLinkSupportAsSource();
        Vector<DjtDiagramEntryHandle> vector = new Vector<DjtDiagramEntryHandle>();
        if ((linkSupport & 2L) != 0L) {
            vector.addElement(new DjtDiagramEntryHandle(djtDiagramEntry, 2));
        }
        if ((linkSupport & 8L) != 0L) {
            vector.addElement(new DjtDiagramEntryHandle(djtDiagramEntry, 8));
        }
        if ((linkSupport & 4L) != 0L) {
            vector.addElement(new DjtDiagramEntryHandle(djtDiagramEntry, 4));
        }
        if ((linkSupport & 16L) != 0L) {
            vector.addElement(new DjtDiagramEntryHandle(djtDiagramEntry, 16));
        }
        if ((linkSupport & 512L) != 0L) {
            vector.addElement(new DjtDiagramEntryHandle(djtDiagramEntry, 512));
        }
        if ((linkSupport & 32L) != 0L) {
            vector.addElement(new DjtDiagramEntryHandle(djtDiagramEntry, 32));
        }
        if ((linkSupport & 64L) != 0L) {
            vector.addElement(new DjtDiagramEntryHandle(djtDiagramEntry, 64));
        }
        if ((linkSupport & 128L) != 0L) {
            vector.addElement(new DjtDiagramEntryHandle(djtDiagramEntry, 128));
        }
        if ((linkSupport & 256L) != 0L) {
            vector.addElement(new DjtDiagramEntryHandle(djtDiagramEntry, 256));
        }
        return vector;
    }

    /**
     * Same bit order and rules as sourceHandles, applied to the entry's target link-support mask.
     */
    private Vector targetHandles(DjtDiagramEntryBounds djtDiagramEntryBounds) {
        DjtDiagramEntry djtDiagramEntry = djtDiagramEntryBounds.getEntry();
        long linkSupport = djtDiagramEntry.getLinkSupportAsTarget();
        Vector<DjtDiagramEntryHandle> vector = new Vector<DjtDiagramEntryHandle>();
        if ((linkSupport & 2L) != 0L) {
            vector.addElement(new DjtDiagramEntryHandle(djtDiagramEntry, 2));
        }
        if ((linkSupport & 8L) != 0L) {
            vector.addElement(new DjtDiagramEntryHandle(djtDiagramEntry, 8));
        }
        if ((linkSupport & 4L) != 0L) {
            vector.addElement(new DjtDiagramEntryHandle(djtDiagramEntry, 4));
        }
        if ((linkSupport & 16L) != 0L) {
            vector.addElement(new DjtDiagramEntryHandle(djtDiagramEntry, 16));
        }
        if ((linkSupport & 512L) != 0L) {
            vector.addElement(new DjtDiagramEntryHandle(djtDiagramEntry, 512));
        }
        if ((linkSupport & 32L) != 0L) {
            vector.addElement(new DjtDiagramEntryHandle(djtDiagramEntry, 32));
        }
        if ((linkSupport & 64L) != 0L) {
            vector.addElement(new DjtDiagramEntryHandle(djtDiagramEntry, 64));
        }
        if ((linkSupport & 128L) != 0L) {
            vector.addElement(new DjtDiagramEntryHandle(djtDiagramEntry, 128));
        }
        if ((linkSupport & 256L) != 0L) {
            vector.addElement(new DjtDiagramEntryHandle(djtDiagramEntry, 256));
        }
        return vector;
    }

    /**
     * The binary searches in this class assume this leaves entries in ascending start-unit order.
     */
    protected void sort() {
        if (this.entries != null) {
            DjtSort.qsort((DjtSortable[])this.entries);
        }
    }

    public DjtWorkPeriod[] getWorkPeriods() {
        return this.workPeriods;
    }

    public DjtWorkCalendar getWorkCalendar() {
        return this.workCalendar;
    }

    public void setWorkCalendar(DjtWorkCalendar djtWorkCalendar) {
        this.workCalendar = djtWorkCalendar;
    }

    /**
     * Re-adds the popup menu to the panel and refreshes it together with every entry, so all of
     * them follow the current look and feel.
     */
    @Override
    public void updateUI() {
        super.updateUI();
        if (this.diagramPanel != null && this.popupMenu != null) {
            this.diagramPanel.add(this.popupMenu);
            this.popupMenu.updateUI();
        }
        if (this.entries != null) {
            for (int i = 0; i < this.entries.length; ++i) {
                this.entries[i].updateUI();
            }
        }
    }

    /**
     * See singleEntryMode; paint reads it on the next pass.
     */
    public void setSingleEntryDiagram(boolean singleEntry) {
        this.singleEntryMode = singleEntry;
    }

    public void setPopupMenu(JPopupMenu jPopupMenu) {
        this.popupMenu = jPopupMenu;
    }

    /**
     * Also asks the panel to repaint this diagram's row when the diagram is attached to one.
     */
    @Override
    public void repaint() {
        super.repaint();
        if (this.diagramPanel != null) {
            this.diagramPanel.repaintDiagram(this);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        // The cast to the erased type parameter is unchecked, so the original throwable propagates
        // as it is. The RuntimeException return type is never produced; it lets callers write
        // throw.
        throw (T) throwable;
    }
}
