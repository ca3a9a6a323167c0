package com.dlsc.djt.graph;

import java.util.Calendar;
import java.util.Vector;

/**
 * ConstantGraph is a simple adapter for GraphAdapter showing a straight line
 * at a user defined height.
 *
 */
public class ConstantGraph extends GraphAdapter {
  private double value = 0;

  /**
   * The implicit super() runs the no-argument GraphAdapter constructor, so this is a "Graph-n"
   * line graph and it advances the shared count.
   */
  public ConstantGraph(double value) {
    this.value = value;
  }

  /**
   *  The graph panel might want to chose a reasonable (max, min) for the scale
   *  of the vertical axis. This method should return the maximum value (highest)
   *  of the values returned in getPointsBetween() and 0.
   *
   * @return    The maximum of the values visible in the view defined by getPointsBetween()
   */
  @Override
  public double getMax() {
    // Including 0 keeps the zero line inside the scale. For example, a value of -3 gives max 0 and
    // min -3.
    return Math.max(0, value);
  }

  /**
   *  The graph panel might want to chose a reasonable (max, min) for the scale
   *  of the vertical axis. This method should return the minimum value (lowest)
   *  of the values returned in getPointsBetween() and 0.
   *
   * @return    The minimum of the values visible in the view defined by getPointsBetween()
   */
  @Override
  public double getMin() {
    return Math.min(0, value);
  }

  /**
   * Creates two DataPoint objects for start and end time.
   *
   * @param start      Start time
   * @param end        End time
   * @param startDate
   *
   * Calendar object defining the start date
   * @param endDate
   *
   * Calednar object for the end date
   * @return           A vector containing two DataPoints
   */
  @Override
  public Vector getPointsBetween(long start, long end, Calendar startDate, Calendar endDate) {
    // Two points at the requested ends draw a flat line across exactly the visible range. The
    // calendars are not used.
    Vector v = new Vector(2);
    v.addElement(new DataPoint(start, value));
    v.addElement(new DataPoint(end, value));
    return v;
  }
}
