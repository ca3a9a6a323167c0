/*
 * Eight-by-eight diamond icon colored from the Tree.iconBackground, Tree.iconHighlight and
 * Tree.iconShadow look-and-feel entries, which are read once when the icon is created. It fills
 * the diamond, then draws highlight edges on the upper-left and lower-left sides and shadow edges
 * on the lower-right and upper-right sides.
 */
package com.dlsc.djt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.UIManager;

class TreeNodeIcon implements Icon
{
  Color background;
  Color shadow;
  Color highlight;

  /**
   * Each paintIcon call reuses these arrays instead of allocating new ones.
   */
  int[] xPoints = new int[4];
  int[] yPoints = new int[4];

  public TreeNodeIcon()
  {
    background = UIManager.getColor("Tree.iconBackground");
    shadow = UIManager.getColor("Tree.iconShadow");
    highlight = UIManager.getColor("Tree.iconHighlight");
  }

  public void paintIcon(Component c, Graphics g, int x, int y)
  {
    g.setColor(background);

    xPoints[0] = x;
    yPoints[0] = y+3;
    xPoints[1] = x+3;
    yPoints[1] = y;
    xPoints[2] = x+7;
    yPoints[2] = y+3; 
    xPoints[3] = x+3;
    yPoints[3] = y+7;

    g.fillPolygon(xPoints, yPoints, 4);
    g.drawLine(x+4,y+0,x+4,y+0);
    g.drawLine(x+1,y+3,x+1,y+3);
    g.drawLine(x+4,y+6,x+4,y+6);
    g.drawLine(x+7,y+3,x+7,y+3);

    g.setColor(highlight);

    g.drawLine(x+0,y+3,x+3,y+0);
    g.drawLine(x+1,y+4,x+3,y+6);

    g.setColor(shadow);

    g.drawLine(x+4,y+7,x+8,y+3);
    g.drawLine(x+7,y+2,x+5,y+0);
  }

  public int getIconWidth()
  {
    return 8;
  }

  public int getIconHeight()
  {
    return 8;
  }
}
