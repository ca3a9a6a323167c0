/*
 * Metal look-and-feel icon drawn from lines: a page outline with a cut-off top-right corner,
 * filled with the window background color and given a second inner outline in the primary control
 * color. The drawing occupies about 15 by 16 pixels below a one-pixel shift, inside the fixed 16
 * by 20 size the icon reports.
 */
package com.dlsc.djt;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.plaf.metal.MetalLookAndFeel;

class DocumentIcon implements Icon
{
  public void paintIcon(Component c, Graphics g, int x, int y)
  {
    int width = 15, height = 15;

    // Shifts everything down one pixel, so the bottom edge drawn at y+height lands at the caller's
    // y+16.
    y++;
    
    // The page body is filled first so the outline drawn next stays on top. After the shift the
    // fill spans columns x+4 to x+12 and rows y+2 to y+13.
    g.setColor(MetalLookAndFeel.getWindowBackground());
    g.fillRect ( x+4,
                 y+2,
                 9,
                 12);

    g.setColor(MetalLookAndFeel.getPrimaryControlInfo());
    g.drawLine (x+2,
                y,
                x+2,
                y + height);
    g.drawLine (x+2,
                y,
                x + width - 4,
                y + 0);
    g.drawLine (x+2,
                y + height,
                x + width -1,
                y + height);
    g.drawLine (x + width -1,
                y + 6,
                x + width -1,
                y + height);
    // The diagonal and the short steps below it draw the corner, joining the top edge that stops
    // at x+11 to the right edge that starts at y+6.
    g.drawLine (x + width - 6,
                y + 2,
                x + width - 2,
                y + 6);        
    g.drawLine (x + width - 5,
                y + 1,
                x + width - 4,
                y + 1);
    g.drawLine (x + width - 3,
                y + 2,
                x + width - 3,
                y + 3);
    g.drawLine (x + width - 2,
                y + 4,
                x + width - 2,
                y + 5);
    // The lines that follow trace a second outline one pixel inside the first one, including a
    // parallel corner diagonal.
    g.setColor(MetalLookAndFeel.getPrimaryControl());

    g.drawLine (x + 3,
                y + 1,
                x + 3,
                y + height - 1);
    g.drawLine (x + 3,
                y + 1,
                x + width - 6,
                y + 1);    
    g.drawLine (x + width - 2,
                y + 7,
                x + width - 2,
                y + height - 1);
    g.drawLine (x + width - 5,
                y + 2,
                x + width - 3,
                y + 4);
    g.drawLine (x + 3,
                y + height - 1,
                x + width - 2,
                y + height - 1);
  }

  public int getIconWidth()
  {
    return 16;
  }

  public int getIconHeight()
  {
    return 20;
  }
}
