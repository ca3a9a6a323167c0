package com.dlsc.djt.timeline;

import java.awt.Color;
import java.util.Calendar;

/**
 * A structure containing data for a single or multiple DiagramBars
 * or for a Single (Gantt) diagram bar.
 * 
 */
public class DiagramData {
	/**
	 * Either the tick arrays or the Calendar arrays are set, and the other pair stays null. colors
	 * is parallel to them by index.
	 */
	public long[] 		starts;
	public long[] 		ends;
	public Calendar[]	startDates;
	public Calendar[]	endDates;
	public Color[]	colors;
	
	/**
	 Placeholder entry?
	 When no sub-intervals are present for an entry, ONE placeholder interval with an
	 invisible bar is put into a timeline row, so that the rows height becomes 'nice'
	 and 'straight' (otherwise it becomes zero-height and screws up the timeline).
	*/
	public boolean		placeholder=false;

public DiagramData(long[] starts, long[] ends, Color[] colors) {
	this.starts=starts;
	this.ends=ends;
	this.colors=colors;
}

public DiagramData(long[] starts, long[] ends) {
	this.starts=starts;
	this.ends=ends;
	// Colours default to black, one per start. A null starts array throws here.
	this.colors=new Color[starts.length];
	for (int i=0; i<starts.length; i++)
		colors[i]=Color.black;
}

public DiagramData(long start, long end, Color c) {
	this.starts=new long[1];
	this.ends=new long[1];
	this.colors=new Color[1];
	starts[0]=start;
	ends[0]=end;
	colors[0]=c;
}

public DiagramData(Calendar[] starts, Calendar[] ends, Color[] colors) {
	this.startDates=starts;
	this.endDates=ends;
	this.colors=colors;
}

public DiagramData(Calendar[] starts, Calendar[] ends) {
	this.startDates=starts;
	this.endDates=ends;
	this.colors=new Color[starts.length];
	for (int i=0; i<starts.length; i++)
		colors[i]=Color.black;
}

public DiagramData(Calendar start, Calendar end, Color c) {
	this.startDates=new Calendar[1];
	this.endDates=new Calendar[1];
	this.colors=new Color[1];
	startDates[0]=start;
	endDates[0]=end;
	colors[0]=c;
}

/**
 Construction of a single placeholder entry!
*/
public DiagramData() {
	// A placeholder is one interval at tick -1 to -1 with the flag set. Callers should test
	// isPlaceholder rather than the ticks.
	this.starts=new long[1];
	this.ends=new long[1];
	this.colors=new Color[1];
	starts[0]=-1;
	ends[0]=-1;
	colors[0]=Color.black;
	placeholder=true;
}

public boolean isPlaceholder() {
	return placeholder;
}

}
