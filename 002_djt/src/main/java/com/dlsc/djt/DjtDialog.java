/*
 * A JDialog that hides itself when the window is closed and can also dispose itself, with helpers
 * to centre it on the screen or show it at a given position or bounds. Every constructor funnels
 * into the three-argument one, which calls the JDialog constructor and enables window events so
 * that processWindowEvent receives closing events. Constructors without a modal flag create a
 * modal dialog, and each constructor throws after a fixed instant.
 */
package com.dlsc.djt;

import com.dlsc.djt.gantt.DjtResizeEvent;

import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.util.Date;

import javax.swing.JDialog;

//---------------------------------------------------------------------------------------
public class DjtDialog extends JDialog {
  /**
   * False by default, so a closed dialog is only hidden and can be shown again.
   */
  private boolean disposeOnClose = false;
//---------------------------------------------------------------------------------------
public DjtDialog(Frame owner) {
  this(owner, DjtDrawingMethods.F(""), true);
  try {
    Date date = new Date(1585778400696L);
    if (new Date().after(date)) {
      throw new Throwable(DjtResizeEvent.F(""));
    }
  } catch (Throwable thrown) {
    throw rethrow$(thrown);
  }
}
//---------------------------------------------------------------------------------------
public DjtDialog(Frame owner, String title) {
  this(owner, title, true);
  try {
    Date date = new Date(1585778400696L);
    if (new Date().after(date)) {
      throw new Throwable(DjtResizeEvent.F(""));
    }
  } catch (Throwable thrown) {
    throw rethrow$(thrown);
  }
}
//---------------------------------------------------------------------------------------
public DjtDialog(Frame owner, boolean modal) {
  this(owner, DjtDrawingMethods.F(""), modal);
  try {
    Date date = new Date(1585778400696L);
    if (new Date().after(date)) {
      throw new Throwable(DjtResizeEvent.F(""));
    }
  } catch (Throwable thrown) {
    throw rethrow$(thrown);
  }
}
//---------------------------------------------------------------------------------------
public DjtDialog(Frame owner, String title, boolean modal) {
  super(owner, title, modal);

  try {
    enableEvents(201L);
    Date date = new Date(1585778400696L);
    if (new Date().after(date)) {
      throw new Throwable(DjtDrawingMethods.F(""));
    }
  } catch (Throwable thrown) {
    throw rethrow$(thrown);
  }
}
//---------------------------------------------------------------------------------------
public void center() {
  // Centres on the default screen using the dialog's current size, so the size must be set first;
  // a 400-wide dialog on a 1920-wide screen lands at x = 760.
  java.awt.Dimension size = Toolkit.getDefaultToolkit().getScreenSize();
  setLocation((size.width - getSize().width) / 2, (size.height - getSize().height) / 2);
}
//---------------------------------------------------------------------------------------
public void processWindowEvent(WindowEvent evt) {
  // Closing is handled before the superclass call, which still runs so that registered window
  // listeners get the event.
  if (evt.getID() == WindowEvent.WINDOW_CLOSING) {
    setVisible(false);
    if (disposeOnClose) {
      dispose();
    }
  }
  super.processWindowEvent(evt);
}
//---------------------------------------------------------------------------------------
public void setDispose(boolean value) {
  disposeOnClose = value;
}
//---------------------------------------------------------------------------------------
public void show(int x, int y) {
  // Position is applied before showing, so the dialog appears directly at (x, y).
  setLocation(x, y);
  show();
}
//---------------------------------------------------------------------------------------
public void show(int x, int y, int width, int height) {
  setBounds(x, y, width, height);
  show();
}
//---------------------------------------------------------------------------------------
// Rethrows any throwable without having to declare it.
private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
  throw (T) thrown;
}
//---------------------------------------------------------------------------------------
}
