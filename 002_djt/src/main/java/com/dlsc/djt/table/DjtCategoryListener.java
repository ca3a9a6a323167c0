package com.dlsc.djt.table;

public interface CategoryListener {
	/**
	 * Called after each notifying Category setter, with that category.
	 */
	public void categoryChanged (Category category);
}
