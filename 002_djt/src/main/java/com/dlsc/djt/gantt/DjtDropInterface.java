package com.dlsc.djt.gantt;

import java.util.Calendar;

/**
Interface which acts as a Data Provider Factory.
When scrolling through time on a Diagram, new intervals for 
an interval are needed, which are retrieved by an 
object implementing this interface. 

This is a View <-> Model connector!

It is also used to dynamically load or create (!) an elements sub-intervals.
This must be done by the external program; the DjtDropInterface is the
way to connect it to the Diagram.
*/
public interface DjtDropInterface {
/**

Return the new data for the intervals for a certain row.
Can be used to add new data when the time axis is scrolled
in any direction.

@return a structure describing the intervals in the specified date range
*/
public DjtDropDescription getDropDescription(DjtDiagramEntry currentEntry, DjtDiagram mi, 
			long startDate, long endDate, Calendar startCal, Calendar endCal);


/**
 * Returns if a certain row allows the change in start and/or end tick/Calendar. <BR>
 * If not, the drag operation of a single element on a Bar is impossible.
 */
boolean isGoodDrop(DjtDiagramEntry currentEntry, DjtDiagram mi, long start, long end, Calendar startCal, Calendar endCal);
}
