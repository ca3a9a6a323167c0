package com.dlsc.djt.timeline;

/**
 * Interface for change events on moved or resized diagram entries.
 */


public interface ChangeListener2 {

/**
 * Method called when manual changes to an entry ON the model occured.
 */
void handleChange(DragContext dragContext);
}
