package com.dlsc.djt.timeline;

import java.awt.event.MouseEvent;
import java.util.Calendar;

/**

 Encapsulates all the information about a Sub-Interval being dragged.
 Information like initial and new start and end dates and ticks.
*/
public class DragContext {
	private DiagramEntry element;
	private TimelineRow handler;
	private TimelineRow undoHandler;
	
	/**
	 * The initial values are the position before the drag, and the new values are where it was
	 * dropped.
	 */
	private long newStart, newEnd, initialStart, initialEnd;
	private Calendar newStartDate, newEndDate, initialStartDate, initialEndDate;
	private MouseEvent mouseEvent;
	
/*
 Sets the values for this context element.
*/
public DragContext(DiagramEntry element, TimelineRow newHandler, TimelineRow undoHandler, long initialStart, long initialEnd, long newStart, long newEnd, MouseEvent mouseEvent) {
	this.handler=newHandler;
	this.undoHandler=undoHandler;
	this.element=element;
	this.initialStart=initialStart;
	this.initialEnd=initialEnd;
	this.newStart=newStart;
	this.newEnd=newEnd;
	this.mouseEvent=mouseEvent;
	
	// The dates are computed once from the element's time scale. element must be non-null and have
	// one.
	TimeLine tl=element.getTimeScale();
	this.initialStartDate=tl.tickToCalendar(initialStart);
	this.initialEndDate=tl.tickToCalendar(initialEnd);
	this.newStartDate=tl.tickToCalendar(newStart);
	this.newEndDate=tl.tickToCalendar(newEnd);
}

/**
 * Get the property 'diagramEntry' which is the bar that will be moved/resized or has been changed.
 */
public DiagramEntry getElement() {
   	return element;
}
/**
 * Get the property 'diagramHandler'
 */
public TimelineRow getHandler() {
   	return handler;
}
/**
 * Get the property 'undoDiagramHandler'
 */
public TimelineRow getUndoHandler() {
   	return undoHandler;
}
/**
 * Get the property 'initialStart'
 */
public long getInitialStart() {
   	return initialStart;
}
/**
 * Get the property 'initialEnd'
 */
public long getInitialEnd() {
   	return initialEnd;
}
/**
 * Get the property 'newStart'
 */
public long getNewStart() {
   	return newStart;
}
/**
 * Get the property 'newEnd'
 */
public long getNewEnd() {
   	return newEnd;
}

/**
 * Get the property 'initialStartDate'
 */
public Calendar getInitialStartDate() {
   	return initialStartDate;
}
/**
 * Get the property 'initialEndDate'
 */
public Calendar getInitialEndDate() {
   	return initialEndDate;
}
/**
 * Get the property 'newStartDate'
 */
public Calendar getNewStartDate() {
   	return newStartDate;
}
/**
 * Get the property 'newEndDate'
 */
public Calendar getNewEndDate() {
   	return newEndDate;
}
/**
 * Get the property 'mouseEvent'
 */
public MouseEvent getMouseEvent() {
   	return mouseEvent;
}
/**
 * Apply the change since the entry has been moved visually but
 * it is not yet updated in the model data and it also needs to
 * be moved between the diagram rows, accordingly.
 */
public void apply() {
	// Update the element's ticks and move it
	// from the undo row to the new row:
	undoHandler.removeInterval(element);
	element.setRange(initialStart, initialEnd);
	element.repaint();
	handler.addInterval(element);
}
}
