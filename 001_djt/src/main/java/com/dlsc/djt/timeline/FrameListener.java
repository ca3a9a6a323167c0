package com.dlsc.djt.timeline;

import com.dlsc.djt.BaseFrame;

/** The frame listener interface provides the specified methods
 *  to ensure that components can react to showing and hiding of
 *  windows. */
public interface FrameListener {
    
    /** Triggered when a window has just been opened. */
    public void onOpen(BaseFrame frame);
    
    /** Triggered when a window has just been closed. */
    public void onClose(BaseFrame frame);

}
