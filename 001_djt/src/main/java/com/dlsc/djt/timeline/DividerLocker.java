/*
 * Listens for table changes to entries or columns. In editable mode it moves the pane's divider so
 * the grid is shown at its preferred width.
 */
package com.dlsc.djt.timeline;

import com.dlsc.djt.table.Category;
import com.dlsc.djt.table.NullTableListener;
import com.dlsc.djt.table.TableEntry;

class DividerLocker extends NullTableListener {
	final TimelinePane timeLinePanel;

	DividerLocker(TimelinePane timeLinePanel) {
		this.timeLinePanel = timeLinePanel;
	}

	public void onEntriesChanged(TableEntry[] entries) {
		updateDividerLocation();
	}

	public void onColumnsChanged(Category[] newColumns) {
		updateDividerLocation();
	}

	private void updateDividerLocation() {
		if (timeLinePanel.isEditable()) {
			int width = timeLinePanel.getGrid().getPreferredSize().width;

			// Sets the divider only when it differs, avoiding a needless relayout.
			if (timeLinePanel.getDividerLocation() != width)
				timeLinePanel.setDividerLocation(width);
		}
	}
}
