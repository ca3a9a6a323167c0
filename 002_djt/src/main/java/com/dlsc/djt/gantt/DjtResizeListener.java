package com.dlsc.djt.timeline;

/** All objects that want to react to a user selection in the
 *  timeline must implement this interface. */
public interface SelectionListener {
    
    /** Triggered to inform the recipient that a period has been selected.
     *  The recipient should react according to the start date, end date, and
     *  the diagram item on which the selection has occurred. */
    public void onSelection(SelectionEvent e);
	    
}
