package com.dlsc.djt;

import javax.swing.JLabel;

/**
 * An internal class showing the delimiter
 * between two date nodes
 */
class DateSeparatorLabel extends JLabel {
  final DjtDateField dateField;

  public DateSeparatorLabel(DjtDateField field) {
    // The separator text is copied once here. Later changes arrive through setDateSeparator.
    super(field.getDateSeparator());

    dateField = field;
  }
}
