package com.dlsc.djt.gantt.graph;

import com.dlsc.djt.DjtConstants;
import com.dlsc.djt.demo.DemoResources_de;

import java.awt.Color;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

//
//////////////////////////////////////////////////////////////////////////////
/**
 * An instance of this class represents a graph object
 * which can be attached to the time line.
 *
 */
//
public class DjtGraphAdapter implements DjtGraph
{

  /**
   * Creates a <CODE>DjtGraphAdapter</CODE> with following
   * default parameters:
   *
   * name = "Graph-" (+ counted integer number) <BR>
   * type = GRAPH_TYPE_LINE <BR>
   * lineType = LINE_TYPE_SOLID <BR>
   * foreground = Color.black <BR>
   * background = new Color(90, 150, 250) <BR>
   * minimum = Double.MIN_VALUE <BR>
   * maximum = Double.MAX_VALUE <BR>
   * values = null <BR>
   */
  //
  public DjtGraphAdapter()
  {
    this("Graph-" + graphCount, GRAPH_TYPE_LINE, LINE_TYPE_SOLID,
      null, null, UNDEF_MIN, UNDEF_MAX, null);

    graphCount++;


    if(new Date().after(new Date(1585778400696L)))
      throw sneakyThrow(new Throwable(DemoResources_de.F("")));
  }

  //
  ////////////////////////////////////////////////////////////////////////////
  /**
   * Creates a <CODE>DjtGraphAdapter</CODE> with the given graph name
   * all other parameters has the default values.
   *
   * type = GRAPH_TYPE_LINE <BR>
   * lineType = LINE_TYPE_SOLID <BR>
   * foreground = Color.black <BR>
   * background = new Color(90, 150, 250) <BR>
   * minimum = Double.MIN_VALUE <BR>
   * maximum = Double.MAX_VALUE <BR>
   * values = null <BR>
   *
   * @param name the graph name.
   */
  //
  public DjtGraphAdapter(String name)
  {
    this(name, GRAPH_TYPE_LINE, LINE_TYPE_SOLID, null, null,
      UNDEF_MIN, UNDEF_MAX, null);

    graphCount++;


    if(new Date().after(new Date(1585778400696L)))
      throw sneakyThrow(new Throwable(DjtConstants.F("")));
  }

  //
  ////////////////////////////////////////////////////////////////////////////
  /**
   * Creates a <CODE>DjtGraphAdapter</CODE> with the given graph values
   * all other parameters has the default values.
   *
   * name = "Graph-" + counted Integer number <BR>
   * type = GRAPH_TYPE_LINE <BR>
   * lineType = LINE_TYPE_SOLID <BR>
   * foreground = Color.black <BR>
   * background = new Color(90, 150, 250) <BR>
   * minimum = Double.MIN_VALUE <BR>
   * maximum = Double.MAX_VALUE <BR>
   *
   * @param values   the graph values.
   *
   * @see   DjtGraphValue
   */
  //
  public DjtGraphAdapter(Vector values)
  {
    this("Graph-" + graphCount, GRAPH_TYPE_LINE, LINE_TYPE_SOLID, null, null,
      UNDEF_MIN, UNDEF_MAX, values);

    graphCount++;


    if(new Date().after(new Date(1585778400696L)))
      throw sneakyThrow(new Throwable(DemoResources_de.F("")));
  }

  //
  ////////////////////////////////////////////////////////////////////////////
  /**
   * Creates a <CODE>DjtGraphAdapter</CODE> with the given parameters.
   *
   * @param name the graph name.
   * @param graphType the graph type.
   * @param lineType the graph line type (if necessary).
   * @param foreground the graph foreground color.
   * @param background the graph background color.
   * @param minimum the graph minimum.
   * @param maximum the graph maximum.
   * @param values the graph values.
   *
   * @see <CODE>DjtGraph.GRAPH_TYPE_LINE</CODE>
   * @see <CODE>DjtGraph.LINE_TYPE_SOLID</CODE>
   * @see <CODE>DjtGraph.LINE_TYPE_DASHED</CODE>
   * @see <CODE>DjtGraphValue</CODE>
   */
  //
  public DjtGraphAdapter(String name, int graphType, int lineType,
    Color foreground, Color background, double minimum, double maximum,
    Vector values)
  {
    if(name != null)
      this.name = name;

    else
      this.name = "Graph-" + graphCount;

    this.type = graphType;
    this.lineType = lineType;

    if(foreground != null)
      this.foreground = foreground;

    if(background != null)
      this.background = background;

    this.maximum = maximum;
    this.minimum = minimum;

    if(values != null)
      setGraphValues(values);


    if(new Date().after(new Date(1585778400696L)))
      throw sneakyThrow(new Throwable(DjtConstants.F("")));
  }

  //
  ////////////////////////////////////////////////////////////////////////////
  //
  public Color getGraphBackground()
  {
    return background;
  }

  //
  ////////////////////////////////////////////////////////////////////////////
  //
  public Color getGraphForeground()
  {
    return foreground;
  }

  //
  ////////////////////////////////////////////////////////////////////////////
  //
  public int getGraphLineType()
  {
    return lineType;
  }

  //
  ////////////////////////////////////////////////////////////////////////////
  //
  public double getGraphMaximum()
  {
    return maximum;
  }

  //
  ////////////////////////////////////////////////////////////////////////////
  //
  public double getGraphMinimum()
  {
    return minimum;
  }

  //
  ////////////////////////////////////////////////////////////////////////////
  //
  public String getGraphName()
  {
    return name;
  }

  //
  ////////////////////////////////////////////////////////////////////////////
  /**
   *
   * @see #setGraphType
   * @see #GRAPH_TYPE_BAR
   * @see #GRAPH_TYPE_LINE
   * @see #GRAPH_TYPE_LINE_FILLED
   * @see #GRAPH_TYPE_STEP
   * @see #GRAPH_TYPE_STEP_FILLED
   */
  //
  public int getGraphType()
  {
    return type;
  }

  //
  ////////////////////////////////////////////////////////////////////////////
  //
  public Vector getGraphValues()
  {
    return values;
  }

  //
  ////////////////////////////////////////////////////////////////////////////
  //
  public Vector getGraphValues(long from, long to,
    Calendar cFrom, Calendar cTo)
  {
    return values;
  }

  //
  ////////////////////////////////////////////////////////////////////////////
  /**
   * Call this method to set the graph background color.
   *
   * @param background the background color.
   */
  //
  public void setGraphBackground(Color background)
  {
    this.background = background;
  }

  //
  ////////////////////////////////////////////////////////////////////////////
  /**
   * Call this method to set the foreground color of the
   * graph.
   *
   * @param foreground the foreground color.
   */
  //
  public void setGraphForeground(Color foreground)
  {
    this.foreground = foreground;
  }

  //
  ////////////////////////////////////////////////////////////////////////////
  /**
   * Call this method to set the graph line type ( if necessary ).
   * Possible values are LINE_TYPE_SOLID ( draws the line between
   * two values as normal line ) or LINE_TYPE_DASHED ( draws
   * the line between two values as dashed line ).
   * Only allowed while the graph type is GRAPH_TYPE_BAR or
   * GRAPH_TYPE_LINE.
   *
   * @param lineType the graph line type.
   *
   * @see #getGraphLineType
   * @see #LINE_TYPE_DASHED
   * @see #LINE_TYPE_SOLID
   */
  //
  public void setGraphLineType(int lineType)
  {
    if(type == GRAPH_TYPE_BAR || type == GRAPH_TYPE_LINE)  {
      this.lineType = lineType;

    } else
    {
      throw new IllegalArgumentException(DemoResources_de.F("") + lineType + DjtConstants.F(""));
    }
  }

  //
  ////////////////////////////////////////////////////////////////////////////
  /**
   * Call this method to set the graph maximum.
   *
   * @param maximum the graph maximum.
   *
   * @see #getGraphMaximum
   */
  //
  public void setGraphMaximum(double maximum)
  {
    this.maximum = maximum;
  }

  //
  ////////////////////////////////////////////////////////////////////////////
  /**
   * Call this method to set the graph minimum.
   *
   * @param minimum the graph minimum.
   *
   * @see #getGraphMinimum
   */
  //
  public void setGraphMinimum(double minimum)
  {
    this.minimum = minimum;
  }

  //
  ////////////////////////////////////////////////////////////////////////////
  /**
   * Call this method to set the graph name.
   *
   * @param name the graph name.
   *
   * @see #getGraphName
   */
  //
  public void setGraphName(String name)
  {
    this.name = name;
  }

  //
  ////////////////////////////////////////////////////////////////////////////
  /**
   * Call this method to set the graph type.
   *
   * @param type   the graph type.
   *
   * @see #getGraphType
   * @see #GRAPH_TYPE_BAR
   * @see #GRAPH_TYPE_LINE
   * @see #GRAPH_TYPE_LINE_FILLED
   * @see #GRAPH_TYPE_STEP
   * @see #GRAPH_TYPE_STEP_FILLED
   */
  //
  public void setGraphType(int type)
  {
    if(type == GRAPH_TYPE_BAR || type == GRAPH_TYPE_LINE || type == GRAPH_TYPE_LINE_FILLED
       || type == GRAPH_TYPE_STEP || type == GRAPH_TYPE_STEP_FILLED)  {
      this.type = type;

    } else
    {
      throw new IllegalArgumentException(DemoResources_de.F("") + type);
    }
  }

  //
  ////////////////////////////////////////////////////////////////////////////
  /**
   * Call this method to set the graph values.
   *
   * @param values the graph values.
   *
   * @see #getGraphValues
   * @see DjtGraphValue
   */
  //
  public void setGraphValues(Vector values)
  {
    this.values = values;
  }

  //
  ////////////////////////////////////////////////////////////////////////////
  /**
   * Throws the given throwable without declaring it.
   */
  //
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }

  //
  ////////////////////////////////////////////////////////////////////////////


  private String name = "Graph-";

  private int lineType = LINE_TYPE_SOLID;
  private int type = GRAPH_TYPE_LINE;

  private Vector values = new Vector();

  private Color background = new Color(90, 150, 250);
  private Color foreground = Color.black;

  private double minimum = DjtGraph.UNDEF_MIN;
  private double maximum = DjtGraph.UNDEF_MAX;

  // graph counter for the automatic generation
  // of distinct default names
  private static int graphCount = 0;
}
