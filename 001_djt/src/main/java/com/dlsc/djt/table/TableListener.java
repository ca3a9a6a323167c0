/*
 * Declares callbacks for changes to a table's entries, grid, columns and preferred size, for
 * entries expanding or collapsing, and for mouse clicks on entries.
 */
package com.dlsc.djt.table;

import java.awt.Dimension;
import java.awt.event.MouseEvent;

public interface TableListener {

    public void onEntriesChanged(TableEntry[] entries);

    public void onGridChanged(int x, int y, int numItems);

    public void onColumnsChanged(Category[] categories);

    public void onEntryToggled(TableEntry entry, boolean expand);

    public void onSizeChanged(Dimension newPreferredSize);

    public void onEntryClicked(TableEntry entry, MouseEvent ev);
}
