package com.dlsc.djt.timeline;

import java.awt.event.MouseEvent;

import com.dlsc.djt.table.NullTableListener;
import com.dlsc.djt.table.TableEntry;

/**
 * When selecting a table entry, select the corresponding diagram model handled:
 * 
 */
class SelectionListener2 extends NullTableListener {
	final DiagramPanel panel;

	SelectionListener2(DiagramPanel p) {
		super();
		panel=p;
	}
	@Override
	public void onEntriesChanged(TableEntry[] entries) {
		// The first entry is skipped and the rest become the rows. One or no entries clears the
		// rows. arraycopy throws if an entry is not a TimelineRow.
		if (entries != null && entries.length > 1) {
			// Super-impose these entries in a SINGLE diagram:
			TimelineRow[] es=new TimelineRow[entries.length-1];
			System.arraycopy(entries, 1, es, 0, entries.length-1);
			panel.setRows(es);
			
		} else {
			panel.setRows((TimelineRow[]) null);
		}
	}
	
	@Override
	public void onEntryClicked(TableEntry entry,  MouseEvent event) {
		// A click deselects all entries in the model if
		// no Shift key is pressed:
		if (event.getID()==MouseEvent.MOUSE_CLICKED && !event.isShiftDown()) {
			panel.deselectAll();
		}
	}
}
