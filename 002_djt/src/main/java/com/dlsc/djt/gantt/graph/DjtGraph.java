package com.dlsc.djt.gantt.graph;

import java.awt.Color;
import java.util.Calendar;
import java.util.Vector;

//
//////////////////////////////////////////////////////////////////////////////
/**
 * Describes a graph with its values and drawing options.
 *
 */
//
public interface DjtGraph
{

  /**
   * Graph type which draws only the columns as they appear
   * between two shown time frames.
   */
  //
  public final static int GRAPH_TYPE_BAR = 0;

  //
  ////////////////////////////////////////////////////////////////////////////
  /**
   * Graph type which draws a line between all values of the graph.
   */
  //
  public final static int GRAPH_TYPE_LINE = 1;

  //
  ////////////////////////////////////////////////////////////////////////////
  /**
   * Graph type which draws all values together with the area between
   * the line values and the y-position of the value "0" which is filled
   * with the background color.
   */
  //
  public final static int GRAPH_TYPE_LINE_FILLED = 2;

  //
  ////////////////////////////////////////////////////////////////////////////
  /**
   * Graph type which draws a step line for all values of the graph.
   */
  //
  public final static int GRAPH_TYPE_STEP = 3;

  //
  ////////////////////////////////////////////////////////////////////////////
  /**
   * Graph type which draws all the values of the graph as step line
   * with all the area below the line which is filled with the
   * background color.
   */
  //
  public final static int GRAPH_TYPE_STEP_FILLED = 4;

  //
  ////////////////////////////////////////////////////////////////////////////
  /**
   * Line type which draws the line between the values as
   * dashed line.
   */
  //
  public final static int LINE_TYPE_DASHED = 1;

  //
  ////////////////////////////////////////////////////////////////////////////
  /**
   * Line type which draws a solid line between the values.
   */
  //
  public final static int LINE_TYPE_SOLID = 0;

  /** The smallest possible value of the graph. */
  public final static double UNDEF_MIN = Double.MIN_VALUE;

  /** The largest possible value of the graph. */
  public final static double UNDEF_MAX = Double.MAX_VALUE;

  //
  ////////////////////////////////////////////////////////////////////////////
  //
  // methods

  //
  ////////////////////////////////////////////////////////////////////////////
  //
  /**
   * @return the background color of the graph.
   */
  //
  public Color getGraphBackground();

  //
  ////////////////////////////////////////////////////////////////////////////
  //
  /**
   * @return the foreground color of the graph.
   */
  //
  public Color getGraphForeground();

  //
  ////////////////////////////////////////////////////////////////////////////
  //
  /**
   * @return the line type of the graph (<CODE>LINE_TYPE_SOLID</CODE>
   *         or <CODE>LINE_TYPE_DASHED</CODE>).
   */
  //
  public int getGraphLineType();

  //
  ////////////////////////////////////////////////////////////////////////////
  /**
   * @return the graph maximum.
   */
  //
  public double getGraphMaximum();

  //
  ////////////////////////////////////////////////////////////////////////////
  /**
   * @return the graph minimum.
   */
  //
  public double getGraphMinimum();

  //
  ////////////////////////////////////////////////////////////////////////////
  //
  /**
   * @return the name of the graph.
   */
  //
  public String getGraphName();

  //
  ////////////////////////////////////////////////////////////////////////////
  //
  /**
   * @return the type of the graph.
   */
  //
  public int getGraphType();

  //
  ////////////////////////////////////////////////////////////////////////////
  /**
   * @return the graph values of the graph.
   *
   * @see   DjtGraphValue
   */
  //
  public Vector getGraphValues();

  //
  ////////////////////////////////////////////////////////////////////////////
  /**
   * Call this method to retrieve the graph values between the given
   * time interval.
   *
   * @param   from the lower date of the time interval.
   * @param   to the upper date of the time interval.
   * @param   cFrom the lower calendar date of the time interval.
   * @param   cTo the upper calendar date of the time interval.
   *
   * @return  the graph values between the given time interval.
   */
  //
  public Vector getGraphValues(long from, long to, Calendar cFrom, Calendar cTo);
}
