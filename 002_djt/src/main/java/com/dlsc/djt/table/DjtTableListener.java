package com.dlsc.djt.table;

import java.awt.Dimension;
import java.awt.event.MouseEvent;

/**
 * Interface for receiving messages about DjtTable activities.
 *
 */
public interface DjtTableListener {
    /**
     * Called if the component receives a MouseEvent in the DjtTable.
     *
     * @param entry
     *            table entry in which the mouse event occurred.
     */
    void tableMouseEvent(DjtTableEntry entry, MouseEvent event);

    /**
     * Called if a value is changed in the table.
     */
    void tableValuesChange(int value, int newValue, int mask);

    /**
     * Called if the selection of a table entry is changed.
     *
     * @param entry
     *            table entry whose selection changed
     */
    void tableSelectionChange(DjtTableEntry entry, boolean oldvalue);

    /**
     * Called if the tables' entries have been changed.
     *
     * @param newentries
     *            new entries
     */
    void tableEntriesChange(DjtTableEntry[] newentries);

    /**
     * Called if the tables' categories have been changed.
     *
     * @param newcategories
     *            new array of categories
     */
    void tableCategoriesChange(DjtCategory[] newcategories);

    /**
     * Called if the table size has changed. This information may be helpful for
     * the user of the table, e.g. to resize components in its vicinity.
     *
     * @param newsize
     *            new table size
     */
    void tableSizeChange(Dimension newsize);
}
