package com.dlsc.djt.graph;

import java.awt.Color;
import java.util.Calendar;
import java.util.Vector;

/**
 * GraphAdapter implements the behaviour expected of a GraphSource. This class
 * can be used as default implementation when the user of the family participates
 * in the Graph frame work.
 */
public class GraphAdapter implements GraphSource {
  // increment by one with each new graph. This is used to create unique names when no name is specified
  private static int graphCount = 0;
  /**
   * Fallback title only; every constructor replaces it, using "Graph-" plus the shared count when
   * no title is given.
   */
  private String title = "Graph-";
  /**
   * 1 is the value of GraphSource.TYPE_LINE.
   */
  private int type = 1;
  private int lineStyle = GraphSource.LINE_SOLID;
  private Color color = Color.black;
  private Color fillColor = new Color(90, 150, 250);
  private double max = Double.MAX_VALUE;
  private double min = Double.MIN_VALUE;
  /**
   * Replaced by setPoints with the caller's own Vector rather than a copy.
   */
  private Vector points = new Vector();

  /**
   * Creates a graph using the specified parameters.
   *
   * @param title
   *
   * Title of this graph panel
   * @param type
   *
   * Type of the graph (filled, line, etc.)
   * @param lineStyle
   *
   * Line style (dashed or not)
   * @param color
   *
   * Line color
   * @param fillColor
   *
   * Color of the filled area
   * @param max
   *
   * Maximum value of the graph
   * @param min
   *
   * Minimum value of the graph
   * @param points
   *
   * Data points (see DataPoint)
   */
  public GraphAdapter(String title, int type, int lineStyle, Color color, Color fillColor, double min, double max, Vector points) {
    // This constructor never advances graphCount, so a null title here reuses the current count.
    // Only the three shorter constructors increment it, after this one returns.
    if (title != null) {
      this.title = title;
    } else {
      this.title = "Graph-" + graphCount;
    }
    // Type and line style are stored unchecked here. Only setType and setLineStyle validate.
    this.type = type;
    this.lineStyle = lineStyle;
    if (color != null) {
      this.color = color;
    }
    if (fillColor != null) {
      this.fillColor = fillColor;
    }
    // The parameter order is min before max, the reverse of the listing in the doc above.
    this.max = max;
    this.min = min;
    if (points != null) {
      setPoints(points);
    }
  }

/**
 * Creates a graph using some default (pretty arbitrary) renderer is used.
 */
  public GraphAdapter() {
    // The title is built before graphCount++, so the first default graph is "Graph-0" and the next
    // is "Graph-1".
    this("Graph-"+graphCount, GraphSource.TYPE_LINE, GraphSource.LINE_SOLID, null, null,
         Double.MIN_VALUE, Double.MAX_VALUE, null);
    graphCount++;
  }

  /**
   * Creates a graph using the specified point Vector. Other parameters will use
   * default values.
   *
   * @param points  The Vector of DataPoints used for drawing
   */
  public GraphAdapter(Vector points) {
    this("Graph-"+graphCount, GraphSource.TYPE_LINE, GraphSource.LINE_SOLID,
         null, null, Double.MIN_VALUE, Double.MAX_VALUE, points);
    graphCount++;
  }

  /**
   * Creates a graph using the specified name. Other parameters will use
   * default values.
   *
   * @param name
   *
   * Name of this graph
   */
  public GraphAdapter(String name) {
    // A null name falls back to "Graph-" plus the count in the main constructor, and the count
    // still advances.
    this(name, GraphSource.TYPE_LINE, GraphSource.LINE_SOLID, null, null,
         Double.MIN_VALUE, Double.MAX_VALUE, null);
    graphCount++;
  }

/**
 * Sets the title of the graph
 *
 * @param title  The title for the graph
 */
  public void setTitle(String title) {
    this.title = title;
  }

  /**
   * Sets the type of the graph. This type can be GraphSource.TYPE_HIDDEN,
   * GraphSource.TYPE_LINE or GraphSource.TYPE_FILLED. If something else is passed
   * this will result in an exception
   *
   * @param type
   *
   * The type of the graph
   */
  public void setType(int type) {
    // All five TYPE_ constants, 0 to 4, are accepted, not only the three named in the doc.
    // Anything else throws and leaves the current type unchanged.
    if (type != GraphSource.TYPE_HIDDEN && type != GraphSource.TYPE_LINE &&
        type != GraphSource.TYPE_FILLED && type != GraphSource.TYPE_STEP && type != GraphSource.TYPE_BAR) {
      throw new IllegalArgumentException("DjtGraphAdapter:setGraphType():unknown type:"+type);
    }
    this.type = type;
  }

/**
 * When type is GraphSource.TYPE_LINE this value is used to determine if the line should
 * be solid or dashed
 *
 * @param lineStyle  The style of the (dashed) line (GraphSource.LINE_SOLID or GraphSource.LINE_DASHED)
 * @exception IllegalArgumentException  Thrown when the graph type is neither TYPE_HIDDEN nor TYPE_LINE
 */
  public void setLineStyle(int lineStyle) {
    // The check is on the current graph type, not on the style, so set the type first. For filled,
    // step or bar graphs this throws even for a valid style. The style value itself is never
    // checked.
    if (type == GraphSource.TYPE_HIDDEN || type == GraphSource.TYPE_LINE) {
      this.lineStyle = lineStyle;
    } else {
      throw new IllegalArgumentException("DjtGraphAdapter:setGraphType():unknown type:"+lineStyle+
                                         "\n\tUse DjtGraph.LINE_TYPE_SOLID/DASHED instead!");
    } // else error message
  }

/**
 * The color of the graph (line). If the type is GraphSource.TYPE_FILLED this color is
 * also used to draw a border around the polygon
 *
 * @param color The color
 */
  public void setColor(Color color) {
    this.color = color;
  }

  /**
   * When the graph type is GraphSource.TYPE_FILLED, this color is used to fill the polygon
   * between the value points and the 0 (zero) line
   *
   * @param fillColor  The color to fill the polygon
   */
  public void setFillColor(Color fillColor) {
    this.fillColor = fillColor;
  }

  /**
   *  The graph panel might want to chose a reasonable (max, min) for the scale
   *  of the vertical axis. This method should return the maximum value (highest)
   *  of the values returned in getPointsBetween()
   *
   * @param max The maximum of the values visible in the view defined by
   *            getPointsBetween()
   */
  public void setMax(double max) {
    this.max = max;
  }

  /**
   *  The graph panel might want to chose a reasonable (max, min) for the scale
   *  of the vertical axis. This method should return the minimum value (lowest)
   *  of the values returned in getPointsBetween()
   *
   * @param min  The minimum of the values visible in the view defined by getPointsBetween()
   */
  public void setMin(double min) {
    this.min = min;
  }

/**
 * Sets the Vector of points to be drawn
 *
 * @param points  A Vector containing the points (DataPoints are recommended) of this graph
 */
  public void setPoints(Vector points) {
    // The caller's Vector is stored itself, so later changes to it show on the next paint. Null is
    // accepted here, though the constructor skips it.
    this.points = points;
  }

  /**
   * The title for the graph
   *
   * @return    The title
   */
  public String getTitle() {
    return title;
  }

/**
 * The type of the graph. This type can be GraphSource.TYPE_HIDDEN, GraphSource.TYPE_LINE or GraphSource.TYPE_FILLED
 *
 * @return    The type
 */
  public int getType() {
    return type;
  }

/**
 * When type is GraphSource.TYPE_LINE this value is used to determine if the line should
 * be solid or dashed
 *
 * @return    The style of the (dashed) line (see LINE_SOLID/DASHED)
 */
  public int getLineStyle() {
    return lineStyle;
  }

/**
 * The color of the graph (line). If the type is GraphSource.TYPE_FILLED this color is
 * also used to draw a border around the polygon
 *
 * @return    The color
 */
  public Color getColor() {
    return color;
  }

/**
 * When the graph type is GraphSource.TYPE_FILLED, this color is used to fill the polygon
 * between the value points and the 0 (zero) line
 *
 * @return    The color to fill the polygon
 */
  public Color getFillColor() {
    return fillColor;
  }

  /**
   *  The graph panel might want to chose a reasonable (max, min) for the scale
   *  of the vertical axis. This method should return the maximum value (highest)
   *  of the values returned in getPointsBetween()
   *
   * @return    The maximum of the values visible in the view defined by getPointsBetween()
   */
  public double getMax() {
    return max;
  }

  /**
   *  The graph panel might want to chose a reasonable (max, min) for the scale
   *  of the vertical axis. This method should return the minimum value (lowest)
   *  of the values returned in getPointsBetween()
   *
   * @return    The minimum of the values visible in the view defined by getPointsBetween()
   */
  public double getMin() {
    return min;
  }

/**
 * This returns all the points this graph has.
 *
 * @return    A Vector containing all the points (DataPoints are recommended) of this graph
 */
  public Vector getPoints() {
    return points;
  }

  /**
   * This method returns a Vector of DataPoints which are greater or equal to
   * (start, startDate) and smaller or equal to (end, endDate). The first point,
   * if behind start, but the last point is the next one behind end can be returned
   * too (even though their actually out of the requested intervall). The returned
   * Vector needs to be sorted, according from the smallest (first) to the biggest (last).
   * In this implementation the default points Vector is returned.
   *
   * @param start
   *
   * Start time
   * @param end
   *
   * End time
   * @param startDate
   *
   * Start date
   * @param endDate
   *
   * End date
   * @return
   *
   * The Vector of DataPoints within the requested intervall.
   */
  public Vector getPointsBetween(long start, long end, Calendar startDate, Calendar endDate) {
    // The range and calendars are ignored and every point is returned. GraphPanel.findIndex then
    // binary-searches this Vector, so it must be sorted by time.
    return points;
  }
}
