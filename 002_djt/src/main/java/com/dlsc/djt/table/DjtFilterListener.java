/*
 * Declares two callbacks: one receives a boolean flag, the other an entry array.
 */
package com.dlsc.djt.table;

public interface DjtFilterListener {
	public void filteringDone(boolean flag);

	public void filteringResult(DjtTableEntry entries[]);
}
