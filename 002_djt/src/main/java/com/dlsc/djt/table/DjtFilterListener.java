package com.dlsc.djt.table;

/**
 * Receives flag changes and the current array of column entries.
 */
public interface SelectionListener {
	public void flagChanged(boolean flag);

	public void columnsChanged(TableEntry entries[]);
}
