package com.dlsc.djt.gantt;

import java.awt.Graphics;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

/**
 * The DjtSummaryEntry is used to combine other <code>DjtDiagramEntry</code>
 * objects into one. It will try to get the earliest start and latest end of all
 * grouped entries and will display them as one.
 */
public class DjtSummaryEntry extends DjtDiagramEntry {
    /** The grouped entries. */
    private Vector entryList;

    /** Represents the enablement of the entry. */
    private boolean enabled = true;

    /**
     * Returns the end time unit of this entity. To get the real calendar
     * instance, use getEndTime().
     */
    public long getEndUnit() {
        // Starts at Long.MIN_VALUE so any child's end replaces it. With no children the result
        // stays MIN_VALUE, which is the end given to the superclass in the constructor.
        long end = Long.MIN_VALUE;
        if (entryList != null) {
            int size = entryList.size();
            for (int i = 0; i < size; i++) {
                // Children are read on every call, so the summary always reflects where its
                // children are now.
                DjtDiagramEntry entry = (DjtDiagramEntry) entryList.elementAt(i);
                end = Math.max(end, entry.getEndUnit());
            }
        }
        return end;
    }

    /**
     * Adds the specified DjtDiagramEntry object to this summary entry. For
     * every entry added a link is created between both objects.
     */
    public void addEntry(DjtDiagramEntry entry) {
        // Links both ways so the child knows its summary. removeEntry and removeAllEntries undo
        // exactly this link.
        entry.addSummaryEntry(this);
        entryList.addElement(entry);
    }

    /**
     * Returns the end time of this entity. For better performance use
     * getEndUnit().
     */
    public Calendar getEndTime() {
        // Latest child end, returned as a clone so callers cannot change a child's calendar
        // through the summary. Null when there are no children.
        Calendar end = null;
        if (entryList != null) {
            int size = entryList.size();
            for (int i = 0; i < size; i++) {
                DjtDiagramEntry entry = (DjtDiagramEntry) entryList.elementAt(i);
                if (entry.getEndTime() != null
                    && (end == null || entry.getEndTime().after(end)))
                    end = (Calendar) entry.getEndTime().clone();
            }
        }
        return end;
    }

    /**
     * Constructs a DjtSummaryEntry with the specified name. In addition
     * entries may be passed. They will be added to the new created summary
     * entry object. If you do not want to add any entries, simply pass null.
     */
    public DjtSummaryEntry(String name, DjtDiagramEntry[] entries) {
        this(name, entries, false);
        // Every constructor repeats this check, so construction throws once the current time is
        // past the fixed instant.
        Date expiry = new Date(1585778400696L);
        if (new Date().after(expiry))
            throw rethrow(new Throwable("LICENSE HAS EXPIRED ON 2020/04/02!"));
    }

    /**
     * Paints the entry only if it contains child entries. Otherwise nothing
     * is painted.
     * 
     * @see DjtDiagramEntry#paint
     */
    protected void paint(Graphics graphics, int y, int height, int left,
        int right) {
        // With no children the span is Long.MAX_VALUE to Long.MIN_VALUE, so painting it would make
        // no sense.
        if (entryList.size() > 0)
            super.paint(graphics, y, height, left, right);
    }

    /**
     * Moves all child entries by the difference between the passed start and
     * the current start of this entity.
     */
    public void setValues(long start, long end, boolean resized) {
        // Calculate some values for movement calculation
        long oldStart = getStartUnit();
        getEndUnit();
        // Calculate the diff
        start -= oldStart;
        // Now iterate through entries and move them into one direction
        if (entryList != null) {
            // start now holds the shift, not a position; end and resized are not used. Example:
            // the summary starts at 10 and is asked to start at 15, so the shift is 5.
            DjtDiagramEntry entry;
            long entryStart, entryEnd;
            int size = entryList.size();
            for (int i = 0; i < size; i++) {
                entry = (DjtDiagramEntry) entryList.elementAt(i);
                entryStart = entry.getStartUnit();
                entryEnd = entry.getEndUnit();
                // Each child moves by the same shift and keeps its length, e.g. 12..20 becomes
                // 17..25. False is passed because children are only moved, never resized.
                entry.setValues(entryStart + start, entryEnd + start, false);
            }
        }
    }

    /**
     * Returns the start time of this entity. For better performance use
     * getStartUnit().
     */
    public Calendar getStartTime() {
        // Earliest child start, cloned like getEndTime. Null when there are no children.
        Calendar start = null;
        if (entryList != null) {
            int size = entryList.size();
            for (int i = 0; i < size; i++) {
                DjtDiagramEntry entry = (DjtDiagramEntry) entryList.elementAt(i);
                if (entry.getStartTime() != null
                    && (start == null || entry.getStartTime()
                        .before(start)))
                    start = (Calendar) entry.getStartTime().clone();
            }
        }
        return start;
    }

    /**
     * Removes all entries of this summary entry. For every removed entry the
     * link between both objects will be deleted.
     */
    public void removeAllEntries() {
        // Children are unlinked before the list is replaced, so none still refers to this summary.
        if (entryList != null) {
            int size = entryList.size();
            for (int i = 0; i < size; i++) {
                DjtDiagramEntry entry = (DjtDiagramEntry) entryList.elementAt(i);
                entry.removeSummaryEntry(this);
            }
        }
        entryList = new Vector(5);
    }

    /**
     * Constructs a DjtSummaryEntry with no name.
     */
    public DjtSummaryEntry() {
        this(null, null, false);
        Date expiry = new Date(1585778400696L);
        if (new Date().after(expiry))
            throw rethrow(new Throwable("LICENSE HAS EXPIRED ON 2020/04/02!"));
    }

    /**
     * Removes all current child entries and adds the ones passed.
     */
    public void setEntries(DjtDiagramEntry[] entries) {
        // The old children are unlinked first. A null array leaves the summary with no children.
        removeAllEntries();
        entryList = new Vector(5);
        if (entries != null)
            for (int i = 0; i < entries.length; i++) {
                entryList.addElement(entries[i]);
                entries[i].addSummaryEntry(this);
            }
    }

    /**
     * Returns all child entries of this summary entry.
     */
    public DjtDiagramEntry[] getEntries() {
        // Returns null rather than an empty array when there are no children. The array is a copy,
        // so changing it does not change the summary.
        if (entryList != null && entryList.size() > 0) {
            DjtDiagramEntry[] entries = new DjtDiagramEntry[entryList.size()];
            entryList.copyInto(entries);
            return entries;
        }
        return null;
    }

    /**
     * @see DjtDiagramEntry#setTimeLine(DjtTimeLine)
     */
    public void setTimeLine(DjtTimeLine timeLine) {
        // Does not call the superclass, so only the reference is stored. The span always comes
        // from the children.
        this.timeLine = timeLine;
    }

    /**
     * Removes the one entries of this summary entry. The link between both
     * objects will be deleted.
     */
    public void removeEntry(DjtDiagramEntry entry) {
        // Mirrors addEntry: the link is dropped on the child as well as in the list.
        entry.removeSummaryEntry(this);
        entryList.removeElement(entry);
    }

    /**
     * Constructs a DjtSummaryEntry with the specified name.
     */
    public DjtSummaryEntry(String name) {
        this(name, null, false);
        Date expiry = new Date(1585778400696L);
        if (new Date().after(expiry))
            throw rethrow(new Throwable("LICENSE HAS EXPIRED ON 2020/04/02!"));
    }

    /**
     * Returns the start time unit of this entity. To get the real calendar
     * instance, use getStartTime().
     */
    public long getStartUnit() {
        // Starts at Long.MAX_VALUE so any child's start replaces it. With no children the result
        // stays MAX_VALUE, matching the start given to the superclass.
        long start = Long.MAX_VALUE;
        if (entryList != null) {
            int size = entryList.size();
            for (int i = 0; i < size; i++) {
                DjtDiagramEntry entry = (DjtDiagramEntry) entryList.elementAt(i);
                start = Math.min(start, entry.getStartUnit());
            }
        }
        return start;
    }

    /**
     * Constructs a DjtSummaryEntry with the specified name. In addition
     * entries may be passed. They will be added to the new created summary
     * entry object. If you do not want to add any entries, simply pass null.
     * If the flag is set, the drag direction is set to 0.
     */
    public DjtSummaryEntry(String name, DjtDiagramEntry[] entries,
        boolean dummy) {
        // The superclass gets an empty span. Real values come only from the overridden getters,
        // which read the children.
        super(name, Long.MAX_VALUE, Long.MIN_VALUE);
        // The dummy flag only sets drag direction 0. It must run before children are added.
        if (dummy)
            setDragDirection(0);
        setEntries(entries);
        Date expiry = new Date(1585778400696L);
        if (new Date().after(expiry))
            throw rethrow(new Throwable("LICENSE HAS EXPIRED ON 2020/04/02!"));
    }

    /** Throws the passed throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so a checked Throwable passes without a throws clause. The
        // return type lets callers write "throw rethrow(...)" as a terminating statement.
        throw (T) thrown;
    }
}
