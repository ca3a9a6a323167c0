package com.dlsc.djt;

import javax.swing.JLabel;

/**
 * An internal class showing the delimiter
 * between two time nodes
 */
class TimeSeparatorLabel extends JLabel {
  final DjtDateField dateField;

  public TimeSeparatorLabel(DjtDateField field) {
    // The separator text is copied once here. Later changes arrive through setTimeSeparator.
    super(field.getTimeSeparator());

    dateField = field;
  }
}
