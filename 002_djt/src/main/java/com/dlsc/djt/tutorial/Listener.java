/*
 * Shows a modal message naming the diagram entry that was dropped or resized. One instance serves
 * as both the drop listener and the resize listener, and each callback puts the entry's name
 * between two decoded pieces of text.
 */
package com.dlsc.djt.tutorial;

import com.dlsc.djt.DjtDrawingMethods;
import com.dlsc.djt.gantt.DjtDiagramEntry;
import com.dlsc.djt.gantt.DjtDropEvent;
import com.dlsc.djt.gantt.DjtDropListener;
import com.dlsc.djt.gantt.DjtResizeEvent;
import com.dlsc.djt.gantt.DjtResizeListener;

import java.util.Date;

import javax.swing.JOptionPane;

class Listener
  implements DjtDropListener, DjtResizeListener {

public void dropEvent(DjtDropEvent ev) {
    DjtDiagramEntry entry = ev.getEntry();
    JOptionPane.showMessageDialog(null, Example7.F("") + entry.getName()
                                  + DjtDrawingMethods.F(""));
}

Listener() {
  
  // Creating a listener fails once the system clock passes this fixed instant, so no callbacks can
  // be registered after it.
  Date exp_date = new Date(1585778400696L);
  if (new Date().after(exp_date)) {
      throw rethrow(new Throwable(Example7.F("")));
  }
  }

public void resizeEvent(DjtResizeEvent ev) {
    DjtDiagramEntry entry = ev.getEntry();
    JOptionPane.showMessageDialog(null, DjtDrawingMethods.F("")
                                  + entry.getName() + Example7.F(""));
  }

// throws any throwable without having to declare it
@SuppressWarnings("unchecked")
private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
}
}
