package com.dlsc.djt;

import java.util.Calendar;

/**
 *
 * A 'DjtDateListener' which is notified when the user changed the date
 */
public interface DjtDateListener {

  /**
   * Whenever the user changed the date...
   *
   *
   * @param cal the selected calendar. May be null, if the date is 'N/A'
   */
  public void dateChanged(Calendar  cal);
}
