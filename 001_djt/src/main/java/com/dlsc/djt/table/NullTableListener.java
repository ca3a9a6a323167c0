/*
 * Gives each of its six TableListener callbacks an empty body, so an instance can be registered
 * where a listener is required and reacts to no entry, grid, size or column event.
 */
package com.dlsc.djt.table;

import java.awt.Dimension;
import java.awt.event.MouseEvent;

public class NullTableListener implements TableListener {

	@Override
	public void onEntriesChanged(TableEntry[] entries) {
	}

	@Override
	public void onEntryToggled(TableEntry entry, boolean opened) {
	}

	@Override
	public void onEntryClicked(TableEntry entry, MouseEvent event) {
	}

	@Override
	public void onGridChanged(int all, int selectedFrom, int selectedTo) {
	}

	@Override
	public void onSizeChanged(Dimension preferredSize) {
	}

	@Override
	public void onColumnsChanged(Category[] columns) {
	}

}
