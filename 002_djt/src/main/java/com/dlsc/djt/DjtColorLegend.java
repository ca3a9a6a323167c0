/*
 * Legend that groups color swatches into named categories. Each category has one panel of
 * swatch-and-label pairs shown in a scroll pane, and a combo box switches between them.
 * addCategory builds the panel, stores it by name and shows it, and picking a name in the combo
 * box swaps that panel into the viewport. Swatches are LegendEntry fields, so a new color picked
 * on an editable entry reaches every DjtColorLegendListener with its category and label.
 */
package com.dlsc.djt;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

/**
 * A component for displaying and editing category -> color
 * associations.
 *
 * @see DjtColorField
 */
public class DjtColorLegend extends DjtComponent
  implements ItemListener
{
  /**
   * Record of category names, labels and colors. Each add and remove copies it into a resized
   * array, and it is null until the first addCategory.
   */
  private LegendCategory[] categories = null;
  private JComboBox selector;
  /**
   * Maps each category name to its LegendPanel. Adding a repeated name replaces the earlier panel.
   */
  private Hashtable panels;
  private JScrollPane scrollPane;
  private Vector listeners;
  private boolean editable;

  public DjtColorLegend(boolean editable, boolean showSelector)
  {
    this.editable = editable;
    setLayout(new BorderLayout());
    selector = new JComboBox();
    add("North", selector);
    selector.setEditable(false);
    selector.addItemListener(this);
    scrollPane = new JScrollPane(
                   JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                   JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED
                 );
    add("Center", scrollPane);
    panels = new Hashtable();
    enableEvents( AWTEvent.COMPONENT_EVENT_MASK);

    // A hidden selector still receives every category, and showCategory can be called directly.
    if (!showSelector)
    {
      selector.setVisible(false);
    }
  }

  public DjtColorLegend(boolean editable)
  {
    this(editable, true);
  }

  public DjtColorLegend()
  {
    this(false);
  }

  void fireColorChanged(String category, String label, Color color)
  {
    if (listeners != null)
    {
      // Notifies over a cloned vector, so listeners may unregister while being called.
      Enumeration e = ((Vector)listeners.clone()).elements();
      while (e.hasMoreElements())
      {
        ((DjtColorLegendListener)e.nextElement()).legendChanged(category, label, color);
      }
    }
  }

  public void addColorLegendListener(DjtColorLegendListener listener)
  {
    if (listeners == null)
    {
      listeners = new Vector();
    }
    listeners.addElement(listener);
  }

  /**
   * The vector is dropped when it becomes empty, and addColorLegendListener recreates it.
   */
  public void removeListener(DjtColorLegendListener listener)
  {
    if(listeners != null && listeners.contains(listener))
    {
      listeners.removeElement(listener);
      if(listeners.size() == 0)
      {
        listeners = null;
      }
    }
  }

  public void itemStateChanged(ItemEvent event)
  {
    // Runs for both the deselection and the selection event, and each time shows whatever is
    // selected at that moment.
    showCategory((String)selector.getSelectedItem());
  }

  public void showCategory(String category)
  {
    if(category != null && panels != null)
    {
      Object comp = panels.get(category);
      if(comp != null)
      {
        LegendPanel panel = (LegendPanel)comp;
        scrollPane.setViewportView(panel);
        // Forces the scroll pane to lay out the newly set panel.
        invalidate();
        validate();
      }
    }
  }

  public void addCategory(String category, String[] labels, Color[] colors, Color[] borderColors)
  {
    if (categories == null)
    {
      categories = new LegendCategory[1];
      categories[0] = new LegendCategory(this, category, labels, colors);
    }
    else
    {
      LegendCategory[] newCategories = new LegendCategory[categories.length + 1];
      for (int i = 0;i<categories.length;i++)
      {
        newCategories[i] = categories[i];
      }
      newCategories[categories.length] = new LegendCategory(this, category, labels, colors);
      categories = newCategories;
    }
    selector.addItem(category);
    LegendPanel panel = new LegendPanel(this);
    // colors must be at least as long as labels, or indexing throws
    // ArrayIndexOutOfBoundsException. Labels beyond the end of borderColors get a null border
    // color.
    for (int i = 0; i < labels.length;i++)
    {
      Color borderColor;
      if ((borderColors != null) && (borderColors.length > i))
      {
        borderColor = borderColors[i];
      } else
      {
        borderColor = null;
      }
      // Entries and labels are added in pairs, entry first, which is the order LegendPanel's
      // layout reads them in.
      panel.add(new LegendEntry(this, category,labels[i], colors[i], borderColor, editable));
      panel.add(new JLabel(labels[i]));
    }
    panels.put(category, panel);
    // The newest category becomes the one shown.
    showCategory(category);
    selector.setSelectedItem(category);
  }

  public void addCategory(String category, String[] labels, Color[] colors)
  {
    addCategory(category, labels, colors, null);
  }

  public void removeCategory(String category)
  {
    selector.removeItem(category);
    panels.remove(category);
    // Copies every category except the named one into an array one shorter. If the name is absent,
    // that array fills before the loop ends and the exception is thrown, after the selector item
    // and panel have already been removed.
    if (categories != null && categories.length > 0)
    {
      LegendCategory[] newCategories = new LegendCategory[categories.length - 1];
      int j = 0;
      for (int i=0; i<categories.length; i++)
      {
        if (!categories[i].name.equals(category))
        {
          if (j<newCategories.length)
          {
            newCategories[j] = categories[i];
            j++;
          }
          else
          {
            throw new IllegalArgumentException("DjtColorLegend:removeCategory():" +
                                               "unknown category:"+category);
          }
        }
      }
      categories = newCategories;
    }
  }
}
