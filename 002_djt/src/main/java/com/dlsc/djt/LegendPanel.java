/*
 * Panel that lays out legend rows itself. Each color entry sits at the left with its label 4
 * pixels to its right, and rows stack down from a 2-pixel margin with 4 pixels between them. Its
 * preferred size, also used as its minimum size, is computed from the children's preferred sizes.
 */
package com.dlsc.djt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * Acts as its own layout manager. Children must come in pairs, color entry then label, in the
 * order DjtColorLegend adds them.
 */
class LegendPanel extends JPanel
                  implements LayoutManager
{
  final DjtColorLegend legend;

  public LegendPanel(DjtColorLegend outer)
  {
    super();
    legend = outer;
    setLayout(this);
  }

  /**
   * Layout reads the children from getComponents each time, so no per-component record is kept.
   */
  public void addLayoutComponent(String name, Component comp)
  {
    // do nothing
  }

  public void removeLayoutComponent(Component comp)
  {
    // do nothing
  }

  public Dimension preferredLayoutSize(Container parent)
  {
    // Defers to this panel's own getPreferredSize, whatever parent is passed.
    return getPreferredSize();
  }

  public Dimension minimumLayoutSize(Container parent)
  {
    return getPreferredSize();
  }

  public void layoutContainer(Container parent)
  {
    Component[] components = getComponents();
    if(components == null)
    {
      // do nothing
    }
    else
    {
      int x = 2, y = 2;
      // For example, entries 20 pixels high with labels 16 pixels high place rows at y 2, 26 and
      // 50.
      for (int j=0; j<components.length; j=j+2)
      {
        int w = components[j].getPreferredSize().width;
        int h = components[j].getPreferredSize().height;
        components[j].setBounds(x,y,w,h);
        w = components[j+1].getPreferredSize().width;
        h = components[j+1].getPreferredSize().height;
        components[j+1].setBounds(x+components[j].getPreferredSize().width+4,y,
                                  w, h);
        y = y +
            Math.max(components[j].getPreferredSize().height,
                     components[j+1].getPreferredSize().height);
        y=y+4;
      }
    }
  }

  public Dimension getPreferredSize()
  {
    // Width is the widest entry-plus-label pair plus 6, and height adds each row's taller child
    // plus 5, then 4. For example, two rows of 20-pixel swatches with 60x16 labels give 86 by 54.
    int maxWidth=0, maxHeight=0;
    Component[] components = getComponents();
    // With fewer than two children the result is only the padding, 6 by 4.
    if (components == null || components.length <= 1)
    {
      // do nothing
    }
    else
    {
      for (int i = 0; i<components.length;i=i+2)
      {
        int allWidth = components[i].getPreferredSize().width +
                       components[i+1].getPreferredSize().width;
        maxWidth = Math.max(allWidth, maxWidth);
      }
      for (int i = 0;i<components.length;i=i+2)
      {
        maxHeight = maxHeight+
                    Math.max(components[i].getPreferredSize().height,
                             components[i+1].getPreferredSize().height);
        maxHeight=maxHeight+5;
      }
    }
    maxHeight = maxHeight + 4;
    maxWidth = maxWidth + 6;
    return new Dimension(maxWidth, maxHeight);
  }
}
