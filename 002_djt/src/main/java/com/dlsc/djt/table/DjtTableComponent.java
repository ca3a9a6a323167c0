package com.dlsc.djt.table;

/**
 * Supplies a value each time getTableReplacement is called.
 */
public interface DjtTableComponent {
	public Object getTableReplacement();
}
