package com.dlsc.djt.table;

/**
 * DjtCategory only accepts implementations that are also JComponents.
 */
public interface DjtCategoryEditor {
	public void setTableEntry(DjtTableEntry entry, int columnIdx, Object value);

}
