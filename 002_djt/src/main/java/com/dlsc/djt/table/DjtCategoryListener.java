package com.dlsc.djt.table;

public interface DjtCategoryListener {
	/**
	 * Called after each notifying DjtCategory setter, with that category.
	 */
	public void categoryChanged (DjtCategory category);
}
