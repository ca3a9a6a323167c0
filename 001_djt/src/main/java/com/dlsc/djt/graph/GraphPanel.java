package com.dlsc.djt.graph;

import com.dlsc.djt.DjtDrawingMethods;
import com.dlsc.djt.timeline.TimelineRow;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Polygon;
import java.util.Calendar;
import java.util.Vector;

public class GraphPanel extends TimelineRow {
  private Vector graphs = new Vector();
  private Color axisColor = Color.gray;
  private int barWidth = 10;
  private boolean fillAreas = false;
  private boolean showZeroLine = true;
  private Vector limits = new Vector(2);

  public GraphPanel(String name) {
    super(name);
  }

// limit methods *******************************************************************
  /**
   * Adds a limit line to the graph and repaints it.
   *
   * @param limit  A line to be shown over the graphs.
   */
  public void addLimit(GraphLimit limit) {
    limits.addElement(limit);
    repaint();
  }

  /**
   * Removes a limit line from the graph.
   *
   * @param limit  The limit line to be removed
   */
  public void removeLimit(GraphLimit limit) {
    limits.removeElement(limit);
    repaint();
  }

  /**
   * All limit line currently defined
   *
   * @return    An array of limits shown at this graph panel
   */
  public GraphLimit[] getLimits() {
    int size = limits.size();
    // No limits yields null, not an empty array.
    if (size > 0) {
      GraphLimit[] limitArray = new GraphLimit[size];
      limits.copyInto(limitArray);
      return limitArray;
    }
    return null;
  }

  /**
   * Show the specified Limits in the graph panel (multiple lines). Any previous
   * (defined with addLimit()) limits are removed. The passed array might be null
   * in which case no limits are shown.
   *
   * @param arrayLimits  The limits to be shown.
   */
  public void setLimits(GraphLimit[] arrayLimits) {
    limits = new Vector();
    if (arrayLimits != null) {
      for (int i = 0; i < arrayLimits.length; i++) {
        // addLimit repaints once per element, then once more below.
        addLimit(arrayLimits[i]);
      }
    }
    repaint();
  }

// other methods *******************************************************************
  /**
   * Sets whether the graph polygons are extended to the right border of the
   * panel. When false (default) the graph ends at its last point.
   *
   * @param fillAreas  Defines if the graph should be extended or not
   */
  public void setFillAreas(boolean fillAreas) {
    this.fillAreas = fillAreas;
    repaint();
  }

  /**
   * Returns the filled areas status of this graph
   *
   * @return    True if the graphs are extended to the right border
   */
  public boolean isFillAreas() {
    return fillAreas;
  }

  /**
   * Sets the width of the column in bar mode in pixels.
   *
   * @param width  with of the column
   */
  public void setBarWidth(int width) {
    barWidth = width;
    repaint();
  }

  /**
   * Returns the width of the column in pixels
   *
   * @return
   *
   * the width of the column (used in bar graphs)
   */
  public int getBarWidth() {
    return barWidth;
  }

  /**
   * Defines whether the zero (0.0) line should be drawn or not.
   * The line is drawn in the axis color unless the row is selected.
   *
   * @param show true if the line should be visible
   */
  public void setShowZeroLine(boolean show) {
    showZeroLine = show;
  }

  /**
   * Returns whether the zero line should be shown or not when drawing
   * the graph
   *
   * @return    True if the line should be drawn
   */
  public boolean isShowZeroLine() {
    return showZeroLine;
  }

  /**
   * Set the color of the axes (the zero line).
   *
   * @param color  The color of the axes
   */
  public void setAxisColor(Color color) {
    axisColor = color;
    repaint();
  }

  /**
   * Returns the axis color
   *
   * @return    Axes color
   */
  public Color getAxisColor() {
    return axisColor;
  }

// graph methods *******************************************************************
  /**
   * Adds a GraphSource to this graph panels graphs
   *
   * @param graph  The graph source to be added
   */
  public void addGraph(GraphSource graph) {
    graphs.addElement(graph);
    repaint();
  }

  public void removeGraph(GraphSource graph) {
    graphs.removeElement(graph);
    repaint();
  }

  /**
   * Set this graph panels graph source
   *
   * @param graph  The graph source of this graph panel
   */
  public void setGraph(GraphSource graph) {
    // remove all graphs
    graphs = new Vector();
    addGraph(graph);
  }

  /**
   * Adds all GraphSources to this graph panels graphs
   *
   * @param arrayGraphs  An array of GraphSources that should be added to this graph panel
   */
  public void setGraphs(GraphSource[] arrayGraphs) {
    // A null array leaves the current graphs in place rather than clearing them.
    if (arrayGraphs != null) {
      graphs = new Vector();
      for (int i = 0; i < arrayGraphs.length; i++) {
        addGraph(arrayGraphs[i]);
      }
    }
  }

  /**
   * All GraphSources of this graph panel
   *
   * @return    The GraphSources that are added to this graph panel
   */
  public GraphSource[] getGraphs() {
    if (graphs != null) {
      GraphSource[] gs = new GraphSource[graphs.size()];
      graphs.copyInto(gs);
      return gs;
    }
    return null;
  }

/*******************************************************************************/
// Implementations of GraphPanel
/*******************************************************************************/
  /**
   * Returns the lowest startTime. That is the lowest of the time values of any
   * DataPoint of any GraphSource belonging to this panel.
   *
   * @return The lowest startTime
   */
  @Override
  public long getStart() {
    // get first date
    int size = graphs.size();
    // Long.MAX_VALUE means "nothing found yet". It is replaced by the earliest time from the row
    // intervals or from any point.
    long start = Long.MAX_VALUE;
    long localEnd;
    if (intervals != null) {
      start = Math.min(start, super.getStart());
    }
    if (size > 0) {
      for (int i = 0; i < size; i++) {
        Vector points = ((GraphSource)graphs.elementAt(i)).getPoints();
        if (points != null) {
          int points_size = points.size();
          for (int j = 0; j < points_size; j++) {
            // Every element must be a DataPoint, otherwise a ClassCastException is thrown.
            DataPoint point = (DataPoint)points.elementAt(j);
            if (point.getTime() != DataPoint.NO_TIME) {
              localEnd = point.getTime();
              start = Math.min(start, localEnd);
            } else {
              // Date-only points can only be placed through a scale. Without one they are skipped.
              if (scale != null) {
                localEnd = scale.toTime(point.getDate());
                start = Math.min(start, localEnd);
              }
            }
          } // for j
        } // if points != null
      } // for i
    } // if size > 0
    // With no usable points, fall back to the scale's start, or to Long.MIN_VALUE when there is no
    // scale.
    if (start != Long.MAX_VALUE) return start;
    if (scale != null) {
      return scale.getStartTime();
    } else {
      return Long.MIN_VALUE;
    }
  }

  @Override
  public long getEnd() {
    // get last date
    int size = graphs.size();
    // This mirrors getStart. Long.MIN_VALUE means nothing found, and the fallback is the scale's
    // end or Long.MAX_VALUE.
    long end = Long.MIN_VALUE;
    long localEnd;
    if (intervals != null) {
      end = Math.max(end, super.getEnd());
    }
    if (size > 0) {
      for (int i = 0; i < size; i++) {
        Vector points = ((GraphSource)graphs.elementAt(i)).getPoints();
        if (points != null) {
          int points_size = points.size();
          for (int j = 0; j < points_size; j++) {
            DataPoint point = (DataPoint)points.elementAt(j);
            if (point.getTime() != DataPoint.NO_TIME) {
              localEnd = point.getTime();
              end = Math.max(end, localEnd);
            } else {
              if (scale != null) {
                localEnd = scale.toTime(point.getDate());
                end = Math.max(end, localEnd);
              }
            }
          } // for j
        } // if points != null
      } // for i
    } // if size > 0
    if (end != Long.MIN_VALUE) return end;
    if (scale != null) {
      return scale.getEndTime();
    } else {
      return Long.MAX_VALUE;
    }
  }

  // perform a binary search for the points vector to find the smallest index
  private int findIndex(long startTime, long endTime, Vector points) {
    // Points must be sorted by ascending time. The search narrows toward the first point at or
    // after startTime and stops early on an exact match. With times 0,10,20,30,40 and range
    // 25..35, mid 2 (20) is left of the range so lo=3, then mid 3 (30) is in range so hi=2, and 3
    // is returned.
    boolean FOUND = false;
    long mpTime; // mpTime points to middle point in vector
    DataPoint mpPoint;
    int loIndex = 0;
    int hiIndex = 0;
    if (points != null) hiIndex = points.size();

    int midIndex = 0;
    // An empty or single-element Vector returns 0.
    if (hiIndex == 1) return 0;

    if (hiIndex > 1) {
      hiIndex = hiIndex - 1;
      do {
        midIndex = loIndex + (hiIndex - loIndex) / 2;
        mpPoint = (DataPoint)points.elementAt(midIndex);
        // important, DataPoints might have a date instead of a time
        mpTime = mpPoint.getTime();
        if (mpTime == DataPoint.NO_TIME) {
          // Date-only points need scale to be set here.
          mpTime = scale.toTime(mpPoint.getDate());
        }
        if (mpTime >= startTime && mpTime <= endTime) {
          hiIndex = midIndex - 1;
          if (mpTime == startTime) FOUND = true;
        } else if (mpTime < endTime) { // high limit to the right of mpTime
          loIndex = midIndex + 1;
        } else if (mpTime > startTime) { // high limit to the left of mpTime
          hiIndex = midIndex - 1;
        }
      } while (!FOUND && hiIndex > loIndex);
      if (FOUND) return midIndex;
    }
    return loIndex;
  }


  @Override
  public void paintIntervals(Graphics g, int x, int y, int width, int height,
                             long startTime, long endTime) {
    // paint TimelineRow intervals
    super.paintIntervals(g, x, y, width, height, startTime, endTime);
    // determine max
    int size = graphs.size();
    // Starting both at 0 keeps the zero line inside the scale even when all values share a sign.
    // With no graphs the scale is -1..1.
    double max = 0.0;
    double min = 0.0;
    if (size > 0) {
      for (int i = 0; i < size; i++) {
        max = Math.max(max, ((GraphSource)graphs.elementAt(i)).getMax());
        min = Math.min(min, ((GraphSource)graphs.elementAt(i)).getMin());
      }
    } else {
      max = 1.0;
      min = -1.0;
    }

    if (max == 0.0 && min == 0.0) {
      max = 1.0;
      min = -1.0;
    }
    // determine pixel per unit
    double ppu = (height -1) / (Math.abs(max) + Math.abs(min));

    // determine y of 0-axis
    int zeroY = (int)(y + height -1 - Math.abs(min) * ppu);
    // draw graphs
    if (size > 0) {
      // With height 101, max 10 and min -10, ppu is 100/20 = 5 pixels per unit and zeroY is y+50.
      // A value v lands at zeroY - v*5.
      for (int i = 0; i < size; i++) {
        // Graphs paint in list order, so later ones cover earlier ones. The zero line and limits
        // come afterwards, so they are drawn on top.
        drawGraph(g, x, y, width, height - 1,
                  startTime, endTime, (GraphSource)graphs.elementAt(i),
                  ppu, zeroY);
      }
    }
    // paint zero line and limit lines/labels in front of the graphs
    FontMetrics metrics = g.getFontMetrics();
    if (metrics != null) {
      int fm_ascent = metrics.getAscent();
      // draw 0-line
      if (showZeroLine) {
        // A selected row on an enabled panel draws the zero line in the entry's background color,
        // falling back to axisColor.
        if (isSelected() && getPanel().isEnabled()) {
          Color linecolor = getEntry().getBackground();
          if (linecolor != null) {
            g.setColor(linecolor);
          } else {
            g.setColor(axisColor);
          }
        } else {
          g.setColor(axisColor);
        }
        g.drawLine(0, zeroY, width, zeroY);
        // draw label
        if (zeroY + fm_ascent + 2 < y + height) {
          // The "0" label goes just below the line when it fits inside the row, otherwise just
          // above it.
          g.drawString("0", 2, zeroY + fm_ascent + 2);
        } else {
          g.drawString("0", 2, zeroY - 2);

        }
      }
      // paint limits
      if (limits != null) {
        int limitsize = limits.size();
        for (int i = 0; i < limitsize; i++) {
          GraphLimit limit = (GraphLimit)limits.elementAt(i);
          // Limits use the graphs' scale but never widen it, so a limit beyond every graph's max
          // or min is drawn outside the row.
          int limitY = (int)(zeroY - limit.getValue() * ppu);
          g.setColor(limit.getColor());

          if (limit.getLineType() == GraphLimit.TYPE_SOLID) {
            g.drawLine(0, limitY, width, limitY);
          } else {
            int w = limit.getStrokeWidth();
            DjtDrawingMethods.drawDashedLine(g, 0, limitY, width, limitY, w, w);
          }

          // draw label
          if (limitY < zeroY && limitY + fm_ascent + 2 < y + height) {
            // A label goes below its line only when the line is above zero and the text fits.
            // Otherwise it goes above the line.
            g.drawString(limit.getLabel(), 2, limitY + fm_ascent + 2);
          } else {
            g.drawString(limit.getLabel(), 2, limitY - 2);
          }
        }
      } // if limits != null
    } // if metrics != null
  }

// draw the graph(s)
  private void drawGraph(Graphics g, int x, int y, int width, int height, long startTime,
                         long endTime, GraphSource graph,
                         double ppu, int zeroY) {
    int type = graph.getType();

    // calendar for start and calendar for end
    Calendar calSt = scale.toCalendar(startTime);
    Calendar calEn = scale.toCalendar(endTime);

    int i;
    Vector points = graph.getPointsBetween(startTime, endTime, calSt, calEn);

    if (points == null) return;
    int points_size = points.size();
    if (points_size <= 0) return;
    // Stepping back one from the found index includes the last point before startTime, so the line
    // enters from the left edge. In the search example, 3 becomes 2 (time 20).
    int start_i = findIndex(startTime, endTime, points);
    // include first point that lies behin startTime
    if (start_i > 0) start_i--;

    DataPoint point;

    Color lineColor = graph.getColor();
    Color fillColor = graph.getFillColor();

    int pointX = 0;
    int pointY = 0;
    if (type != GraphSource.TYPE_HIDDEN) {
      int actualX = -1;
      int actualY = -1;
      Polygon poly = new Polygon();
      int oldY = 0;
      boolean FIRST_POINT = true;
      for (i = start_i; i < points_size; i++) {
        point = (DataPoint)points.elementAt(i);
        if (point.time != DataPoint.NO_TIME) {
          pointX = scale.getStartX(point.time);
          // X is the middle of the point's time slot, minus one pixel. Bars below use the middle
          // without that offset.
          pointX = pointX + ((scale.getEndX(point.time) - pointX) / 2) - 1;
        } else {
          pointX = scale.getStartX(point.date);
          pointX = pointX + ((scale.getEndX(point.date) - pointX) / 2) - 1;
        }
        pointY = (int)(zeroY - point.getValue() * ppu);
        if (FIRST_POINT) {
          // The polygon opens on the zero line under the first point, so a fill reaches down (or
          // up) to zero.
          poly.addPoint(pointX, zeroY);
          FIRST_POINT = false;
          oldY = zeroY;
        }
         // step graphs (TYPE_STEP and TYPE_BAR)
        if (type == GraphSource.TYPE_STEP || type == GraphSource.TYPE_BAR) {
          // padd points at last pointY
          poly.addPoint(pointX, oldY);
        }
        // For step types the padded point keeps the previous height up to this x. With zeroY 80
        // and points at (10,50) and (20,30), the polygon is
        // (10,80),(10,80),(10,50),(20,50),(20,30), closed by (20,80).
        poly.addPoint(pointX, pointY);
        oldY = pointY;
      }
      // This holds the last value flat out to x+width.
      if (fillAreas) { // option for extending the graph to the right border
        pointX = x + width;
        poly.addPoint(pointX, pointY);
      }
      // This closes the polygon back on the zero line. drawPolygon also draws the closing edges,
      // so the outline includes these segments.
      poly.addPoint(pointX, zeroY);
      // close poly (unfilled areas)
      // fill polygon
      if (type == GraphSource.TYPE_FILLED || type == GraphSource.TYPE_BAR) {
        // Fill comes first and the outline after, so the outline stays visible over the fill.
        g.setColor(fillColor);
        g.fillPolygon(poly);
      }
      // draw polyline
      g.setColor(lineColor);
      g.drawPolygon(poly);

    } else { // type == GraphSource.TYPE_HIDDEN
      // paint bars
      for (i = 0; i < points_size; i++) {
        // Bars use every returned point from index 0, not start_i.
        point = (DataPoint)points.elementAt(i);
        if (point.time != DataPoint.NO_TIME) {
          pointX = scale.getStartX(point.time);
          pointX = pointX + ((scale.getEndX(point.time) - pointX) / 2);
        } else {
          pointX = scale.getStartX(point.date);
          pointX = pointX + ((scale.getEndX(point.date) - pointX) / 2);
        }
        pointY = (int)(zeroY - point.getValue() * ppu);
        // Each bar spans from the zero line to the value, so negative values hang below the line.
        // A point's own colors override the graph's colors.
        int min_y = Math.min(pointY, zeroY);
        int hi = Math.abs(zeroY - pointY);
        if (point.getFillColor() != null) {
          g.setColor(point.getFillColor());
        } else {
          g.setColor(fillColor);
        }
        // Bars are centered on pointX. A barWidth of 10 covers pointX-5 to pointX+5.
        g.fillRect(pointX - barWidth / 2, min_y, barWidth, hi);
        if (point.getColor() != null) {
          g.setColor(point.getColor());
        } else {
          g.setColor(lineColor);
        }
        g.drawRect(pointX - barWidth / 2, min_y, barWidth, hi);
      } // for
    } // if != hidden
  }
}
