package com.dlsc.djt.table;

/**
 * Category only accepts implementations that are also JComponents.
 */
public interface CategoryEditor {
	public void edit(TableEntry entry, int columnIdx, Object value);

}
