package com.dlsc.djt.timeline;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.dlsc.djt.DjtResources;

/** Handles the navigation commands of the time line. */
class TimeLineActionListener implements ActionListener {
	final TimeLine timeLine;

	TimeLineActionListener(TimeLine timeLine) {
		this.timeLine = timeLine;
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		String action = ae.getActionCommand();
		Container ancestor = timeLine.getParent();
		boolean processed = false;

		// Walks up the parent chain to the enclosing pane. Without one, the entry commands are
		// treated like the other commands below.
		while ((ancestor != null) && !(ancestor instanceof TimelinePane))
			ancestor = ancestor.getParent();

		// The user has selected the "first entry" or "last entry" item;
		// the enclosing pane handles the selection.
		if (ancestor != null) {
			TimelinePane timeLinePanel = (TimelinePane) ancestor;

			// Action commands are matched against localized labels, so they must be those exact
			// strings.
			if (action
					.equals(DjtResources.localize("TIME_LINE_FIRST_ENTRY"))) {
				timeLinePanel.selectEarliest(true);
				processed = true;
			} else if (action
					.equals(DjtResources.localize("TIME_LINE_LAST_ENTRY"))) {
				timeLinePanel.selectLatest(true);
				processed = true;
			}
		}

		// The user has selected the "Earliest time" menu
		// item.
		if (!processed) {
			if (action.equals(DjtResources.localize("TIME_LINE_EARLIEST_TIME")))
				timeLine.setViewStartTick(timeLine.selected);

			// The user has selected the "Latest time" menu item. The view
			// is moved so that it ends at the end of the entire span.
			else if (action.equals(DjtResources.localize("TIME_LINE_LATEST_TIME")))
				timeLine.setViewStartTick(timeLine.calendarToTick(timeLine.viewEnd)
						- (timeLine.calendarToTick(timeLine.paintEnd) - timeLine
								.calendarToTick(timeLine.paintStart)));

			// The user has selected the "Current time" menu item.
			else if (action.equals(DjtResources.localize("TIME_LINE_TIME_NOW")))
				timeLine.setViewStartTick(timeLine.calendarToTick(timeLine.current));

			// Any other command is taken as the name of a bookmark.
			else
				timeLine.jumpToBookmark(action);
		}
	}
}
