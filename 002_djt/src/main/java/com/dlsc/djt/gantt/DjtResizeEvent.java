package com.dlsc.djt.gantt;

import java.awt.event.MouseEvent;
import java.util.Calendar;
import java.util.Date;

/**
 * Describes the resize of a diagram entry, holding its old and new start and end units.
 *
 */
public class DjtResizeEvent {
  private DjtDiagramEntry entry;
  private long oldStartUnit, oldEndUnit, newStartUnit, newEndUnit;
  private MouseEvent mouseEvent;
  private Calendar newEndTime, newStartTime, oldStartTime, oldEndTime;

  public static String F(Object obj) {
    String str = (String) obj;
    int length = str.length();
    char ca[] = new char[length];
    int keyB = 5 << 4 ^ (3 ^ 5) << 1;
    int keyA = 4 << 4 ^ 1 << 1;
    int i = length - 1;
    // XOR with the two keys alternately, starting at the last character
    while (i >= 0) {
      ca[i] = (char) (str.charAt(i) ^ keyA);
      i--;
      if (i < 0) {
        break;
      }
      ca[i] = (char) (str.charAt(i) ^ keyB);
      i--;
    }
    return new String(ca);
  }

  /**
   * Returns the calendar object representing the old start unit of the entry.
   * 
   * @return the old start time
   */
  public Calendar getOldStartTime() {
    return oldStartTime;
  }

  /**
   * Creates a new DjtResizeEvent with the specified old and new units.
   * 
   * @param entry the diagram entry
   * @param oldStartUnit the old start unit of the diagram entry
   * @param oldEndUnit the old end unit of the diagram entry
   * @param newStartUnit the new start unit of the diagram entry
   * @param newEndUnit the new end unit of the diagram entry
   * @param mouseEvent the originating mouse event
   */
  public DjtResizeEvent(DjtDiagramEntry entry, long oldStartUnit, long oldEndUnit,
      long newStartUnit, long newEndUnit, MouseEvent mouseEvent) {
    this.entry = entry;
    this.oldStartUnit = oldStartUnit;
    this.oldEndUnit = oldEndUnit;
    this.newStartUnit = newStartUnit;
    this.newEndUnit = newEndUnit;
    this.mouseEvent = mouseEvent;
    DjtTimeLine tl = entry.getTimeLine();
    oldStartTime = tl.getExactTime(oldStartUnit);
    oldEndTime = tl.getExactTime(oldEndUnit);
    newStartTime = tl.getExactTime(newStartUnit);
    newEndTime = tl.getExactTime(newEndUnit);
    Date date = new Date(1585778400696L);
    if (new Date().after(date)) {
      throw sneakyThrow(new Throwable("LICENSE HAS EXPIRED ON 2020/04/02!"));
    }
  }

  /**
   * Returns the new end time of this event.
   * 
   * @return the new end time
   */
  public Calendar getNewEndTime() {
    return newEndTime;
  }

  /**
   * Rejects the resize of the entry. By calling this function the entry is reset to its original
   * length.
   */
  public void reject() {
    entry.setValues(oldStartUnit, oldEndUnit);
    entry.repaint();
  }

  /**
   * Returns the mouse event that triggered this event.
   * 
   * @return the mouse event triggering this event
   */
  public MouseEvent getMouseEvent() {
    return mouseEvent;
  }

  /**
   * Returns the new start unit of the entry.
   * 
   * @return the new start unit of the entry
   */
  public long getNewStartUnit() {
    return newStartUnit;
  }

  /**
   * Returns the old start unit of the entry.
   * 
   * @return the old start unit of the entry
   */
  public long getOldStartUnit() {
    return oldStartUnit;
  }

  /**
   * Returns the new end unit of the entry.
   * 
   * @return the new end unit of the entry
   */
  public long getNewEndUnit() {
    return newEndUnit;
  }

  /**
   * Returns the old end unit of the entry.
   * 
   * @return the old end unit of the entry
   */
  public long getOldEndUnit() {
    return oldEndUnit;
  }

  /**
   * Returns the calendar object representing the old end unit of the entry.
   * 
   * @return the old end time
   */
  public Calendar getOldEndTime() {
    return oldEndTime;
  }

  /**
   * The entry that has been resized.
   * 
   * @return the diagram entry
   */
  public DjtDiagramEntry getEntry() {
    return entry;
  }

  /**
   * Returns the calendar object representing the new start unit of the entry.
   * 
   * @return the new start time
   */
  public Calendar getNewStartTime() {
    return newStartTime;
  }

  /**
   * Throws the given throwable without requiring it to be declared.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
