/*
 * Swing border that draws a one-pixel 3D rectangle in the component's own background color, raised
 * or lowered, and reports insets of 3 pixels per side until setInsets replaces them.
 */
package com.dlsc.djt;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;

public class BevelBorder
  implements Border
{
  private boolean raised = true;
  private Insets insets = new Insets(3,3,3,3);

  public BevelBorder(boolean raised)
  {
    this.raised = raised;
  }

  public BevelBorder()
  {
    this(true);
  }

  public boolean isRaised()
  {
    return raised;
  }

  public boolean isBorderOpaque ()
  {
    return true;
  }

  public Insets getBorderInsets(Component c)
  {
    return insets;
  }

  public void setInsets(Insets insets)
  {
    this.insets = insets;
  }

  public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
  {
    g.setColor(c.getBackground());
    // Width and height are reduced by 1 because draw3DRect covers width+1 by height+1 pixels.
    g.draw3DRect(x,y,width-1,height-1,raised);
  }
}
