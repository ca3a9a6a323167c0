package com.dlsc.djt.gantt;

/**
 * Interface for change events on moved or resized diagram entries.
 */


public interface DjtDropListener {

/**
 * Method called when manual changes to an entry ON the model occured.
 */
void dropEvent(DjtDropEvent dragContext);
}
