package com.dlsc.djt.gantt;

/** All objects that want to react to a user selection in the
 *  timeline must implement this interface. */
public interface DjtResizeListener {
    
    /** Triggered to inform the recipient that a period has been selected.
     *  The recipient should react according to the start date, end date, and
     *  the diagram item on which the selection has occurred. */
    public void resizeEvent(DjtResizeEvent e);
	    
}
