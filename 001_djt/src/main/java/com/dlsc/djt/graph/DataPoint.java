package com.dlsc.djt.graph;

import com.dlsc.djt.util.Ordered;

import java.awt.Color;
import java.util.Calendar;

/**
 * Points are ordered by time when both have one, otherwise by date.
 */
public class DataPoint implements Ordered {
  /**
   * no time is defined
   */
  public static final long NO_TIME = Long.MIN_VALUE;

  protected long time = NO_TIME;
  protected Calendar date;
  protected double value;
  private Color color;
  private Color fillColor;

  /**
   * The date stays null here, so such a point compares as equal to any point created from a
   * Calendar.
   */
  public DataPoint(long time, double value) {
    this.time = time;
    this.value = value;
  }

  public DataPoint(Calendar date, double value) {
    this.date = date;
    this.value = value;
  }

  public void setValue(double value) {
    this.value = value;
  }

  public double getValue() {
    return value;
  }

  public long getTime() {
    return time;
  }

  public void setTime(long time) {
    this.time = time;
  }

  public Calendar getDate() {
    return date;
  }

  public void setDate(Calendar date) {
    this.date = date;
  }

  /**
   * Sets the color of this DataPoint. This color will be used for drawing the
   * bar in bar graph. Note: not yet implemented for line graphs.
   *
   * @param color Color of this DataPoint
   */
  public void setColor(Color color) {
    this.color = color;
  }

  /**
   * Fill color for this DataPoint. This color will be used for drawing the
   * bar in bar graph. Note: not yet implemented for line graphs.
   *
   * @param color color of this DataPoint
   */
  public void setFillColor(Color color) {
    fillColor = color;
  }

  /**
   * Returns the color of this DataPoint (used for drawing bar in bar graphs)
   *
   * @return Color of this DataPoint
   */
  public Color getColor() {
    return color;
  }

  /**
   * Returns the fill color of this DataPoint (used for drawing bar in bar graphs)
   *
   * @return Fill color for this DataPoint
   */
  public Color getFillColor() {
    return fillColor;
  }

  public int compareWith(Ordered def) {
    if (def instanceof DataPoint) {
      DataPoint dp = (DataPoint) def;
      long compareTime = dp.getTime();
      // If either side lacks a time, the dates are compared instead. A time-only point has a null
      // date, so it compares 0 against a date-only point.
      if (time == NO_TIME || compareTime == NO_TIME) {
        Calendar compareDate = dp.getDate();
        if (date == null || compareDate == null) {
          return 0;
        } else {
          if (date.before(compareDate)) {
            return -1;
          } else if (date.after(compareDate)) {
            return 1;
          } else {
            return 0;
          }
        }
      } else {
        if (time < compareTime) {
          return -1;
        } else if (time > compareTime) {
          return 1;
        } else {
          return 0;
        }
      }
    } else {
      // Any object that is not a DataPoint counts as equal.
      return 0;
    }
  }
}
