package com.dlsc.djt.graph;

import java.awt.Color;

/**
 * GraphLimit defines a horizontal line at a user defined value. See GraphPanel for
 * more details.
 *
 */
public class GraphLimit {
  private double value;
  private String label;
  private int lineType = TYPE_SOLID;
  private Color color = Color.gray;
  /**
   * GraphPanel uses this as both the dash length and the gap length of a dashed limit. Solid
   * limits ignore it.
   */
  private int strokeWidth = 3;

  /**
   * Defines the line for the limit should be solid (default)
   */
  public static final int TYPE_SOLID = 0;
  /**
   * Defines the line for the limit should be dashed
   */
  public static final int TYPE_DASHED = 1;

  /**
   * Creates a new limit with the specified value and a label.
   *
   * @param label  Label for this limit
   * @param value  Value of this limit
   */
  public GraphLimit(String label, double value) {
    this.label = label;
    this.value = value;
  }

  /**
   * Creates a new limit with the specified value and no label.
   *
   * @param value  Value of this limit
   */
  public GraphLimit(double value) {
    // The empty label still gives GraphPanel a string to draw.
    this("", value);
  }

  public void setStrokeWidth(int width) {
    this.strokeWidth = width;
  }

  public int getStrokeWidth() {
    return strokeWidth;
  }

  /**
   * Sets the type of the line (TYPE_SOLID or TYPE_DASHED).
   *
   * @param type            type of the line
   * @exception IllegalArgumentException
   *
   * Thrown when a type different to TYPE_SOLID and TYPE_DASHED is used
   */
  public void setLineType(int type) {
    // Only 0 and 1 pass. Anything else throws and keeps the previous type.
    if (type != TYPE_SOLID && type != TYPE_DASHED) {
      throw new IllegalArgumentException("DjtGraphLimit:setLineType():unknown type:" + type);
    }
    this.lineType = type;
  }

  /**
   * Returns the type of the line (solid or dashed)
   *
   * @return
   *
   * The type of the line (solid or dashed)
   */
  public int getLineType() {
    return lineType;
  }

  /**
   * Sets the color of the line.
   *
   * @param color  color of the line
   */
  public void setColor(Color color) {
    this.color = color;
  }

  /**
   * Returns the color of this limit.
   *
   * @return   Color of this limit
   */
  public Color getColor() {
    return color;
  }

  /**
   * Returns the value of this limit.
   *
   * @return    The value of this limit
   */
  public double getValue() {
    return value;
  }

  /**
   * Returns the label of this limit
   *
   * @return    This limits label
   */
  public String getLabel() {
    return label;
  }

  /**
   * Sets the value of this limit. Repaint the graph panel manually.
   *
   * @param value  Value of this limit
   */
  public void setValue(double value) {
    // No repaint is triggered here. The new value shows on the next paint of the GraphPanel.
    this.value = value;
  }

  /**
   * Sets the label of this limit. Repaint the graph panel manually.
   *
   * @param label  This limits label
   */
  public void setLabel(String label) {
    this.label = label;
  }

}
