package com.dlsc.djt.gantt.graph;

import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

//
//////////////////////////////////////////////////////////////////////////////
//
/**
 * Instances of this class represent a graph with one constant value.
 */
//
public class DjtGraphConstant extends DjtGraphAdapter
{

  /**
   * Creates a new constant graph with the given value.
   *
   * @param value the constant value of the constant graph.
   */
  //
  public DjtGraphConstant(double value)
  {
    this.value = value;
    
    
    if(new Date().after(new Date(1585778400696L)))
      throw sneakyThrow(new Throwable(LICENSE_HAS_EXPIRED));
  }

  public double getGraphMinimum()
  {
    return Math.min(0, value);
  }

  public double getGraphMaximum()
  {
    return Math.max(0, value);
  }

  public Vector getGraphValues(long from, long to, Calendar cFrom, Calendar cTo)
  {
    Vector v = new Vector(2);

    DjtGraphValue gv = new DjtGraphValue(from, value);
    v.addElement(gv);

    gv = new DjtGraphValue(to, value);
    v.addElement(gv);

    return v;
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

  private double value = 0.0;
  
  private static final String LICENSE_HAS_EXPIRED = "LICENSE HAS EXPIRED ON 2020/04/02!";
}
