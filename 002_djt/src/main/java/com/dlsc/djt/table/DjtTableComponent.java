package com.dlsc.djt.table;

/**
 * Supplies a value each time getValue is called.
 */
public interface ValueProvider {
	public Object getValue();
}
