package com.dlsc.djt.graph;

import java.awt.Color;
import java.util.Calendar;
import java.util.Vector;

/**
 * GraphSource is a generic interface defining a source of graph data.
 * In most cases this can be implemented by the user of this libraby/framework,
 * but a default implementation is provided through GraphAdapter
 * which should be used if most methods for GraphSource are necessary.
 */
public interface GraphSource {
  /**
   * Defines the graph to be shown as bars, one bar per point
   */
  public static final int TYPE_HIDDEN = 0;
  /**
   * Defines the graph to be shown using a simple line (between the points)
   */
  public static final int TYPE_LINE = 1;
  /**
   * Defines the graph to be shown as a filled area. The filling is done using the
   * returned fillColor
   */
  public static final int TYPE_FILLED = 2;
  /**
   * Defines the graph to be shown as step graph
   */
  public static final int TYPE_STEP = 3;
  /**
   * Defines the graph to be shown as a filled step graph
   */
  public static final int TYPE_BAR = 4;
/**
 * Defines the line to be solid
 */
  public static final int LINE_SOLID = 0;
  /**
   * Defines the line to be dashed
   */
  public static final int LINE_DASHED = 1;
  /**
   * Defines the default maximum value of the graph panel. This is pretty arbitrary.
   */
  public static final double DEFAULT_MAX = Double.MAX_VALUE;
  /**
   * Defines the default minimum value of the graph panel. This is pretty arbitrary.
   */
  public static final double DEFAULT_MIN = Double.MIN_VALUE;

/**
 * The title for the graph
 *
 * @return    The title
 */
  public String getTitle();

  /**
   * The type of the graph. This type can be TYPE_HIDDEN, TYPE_LINE or TYPE_FILLED
   *
   * @return    The type
   */
  public int getType();

  /**
   * When type is TYPE_LINE this value is used to determine if the line should
   * be solid or dashed
   *
   * @return    The style of the (dashed) line (LINE_SOLID or LINE_DASHED)
   */
  public int getLineStyle();

  /**
   * The color of the graph (line). If the type is TYPE_FILLED this color is
   * also used to draw a border around the polygon
   *
   * @return    The color
   */
  public Color getColor();

  /**
   * When the graph type is TYPE_FILLED, this color is used to fill the polygon
   * between the value points and the 0 (zero) line
   *
   * @return    The color to fill the polygon
   */
  public Color getFillColor();

  /**
   *  The graph panel might want to chose a reasonable (max, min) for the scale
   *  of the vertical axis. This method should return the maximum value (highest)
   *  of the values returned in getPointsBetween()
   *
   *
   * @return    The maximum of the values visible in the view defined by getPointsBetween()
   */
  public double getMax();

  /**
   *  The graph panel might want to chose a reasonable (max, min) for the scale
   *  of the vertical axis. This method should return the minimum value (lowest)
   *  of the values returned in getPointsBetween()
   *
   * @return    The minimum of the values visible in the view defined by getPointsBetween()
   */
  public double getMin();

  /**
   * This returns all the points this graph has.
   *
   * @return    A Vector containing all the points (DataPoints are recommended) of this graph
   */
  public Vector getPoints();

  /**
   * This method returns a Vector of DataPoints which are greater or equal to
   * (start, startDate) and smaller or equal to (end, endDate). The first point,
   * if behind start, but the last point is the next one behind end can be returned
   * too (even though their actually out of the requested intervall). The returned
   * Vector needs to be sorted, according from the smallest (first) to the biggest (last).
   *
   * @param start      Start time
   * @param end        End time
   * @param startDate  Start date
   * @param endDate    End date
   * @return           The Vector of DataPoints within the requested intervall.
   */
  public Vector getPointsBetween(long start, long end, Calendar startDate, Calendar endDate);
}
