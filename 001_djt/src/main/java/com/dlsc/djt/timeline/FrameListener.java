package com.dlsc.djt.timeline;

/** The frame listener interface provides the specified methods
 *  to ensure that components can react to the adding and removing
 *  of relations. */
public interface FrameListener {
    
    /** Triggered when a relation has just been added. */
    public void onOpen(Relation relation);
    
    /** Triggered when a relation has just been removed. */
    public void onClose(Relation relation);

}
