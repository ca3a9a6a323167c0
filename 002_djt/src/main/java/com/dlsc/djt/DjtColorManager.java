package com.dlsc.djt;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.SwingUtilities;

/**
 * A dictionary to manage color settings. Use the
 * {@link #getColor} method to retrieve a color by its name.
 */
public class ColorManager extends Hashtable
{
  private String name;
  private int frameX = 10;
  private int frameY = 10;
  private int frameWidth = 200;
  private int frameHeight = 200;
  private ColorLegend legend;
  private BaseFrame frame;
  private Hashtable borders = new Hashtable();

  public ColorManager(String name)
  {
    super(10);
    this.name = name;
  }

  public ColorManager()
  {
    this(DjtResources.localize("COLOR_MANAGER"));
  }

  public void refreshUI()
  {
    SwingUtilities.updateComponentTreeUI(getFrame());
  }

  public String getName()
  {
    return name;
  }

  /**
   * Hashtable rejects null keys and values, so a null name, color or border throws
   * NullPointerException.
   */
  public void putColor(String valueName, Color value, Color border)
  {
    put(valueName, value);
    borders.put(valueName, border);
  }

  public void putColor(String valueName, Color value)
  {
    putColor(valueName, value, Color.black);
  }

  public void removeColor(String valueName)
  {
    remove(valueName);
  }

  /**
   * Missing names, or entries that are not colors, yield white. getBorderColor yields black in the
   * same cases.
   */
  public Color getColor(String valueName)
  {
    Object o = get(valueName);
    if((o != null) && (o instanceof Color))
    {
      return (Color)o;
    }
    else
    {
      return Color.white;
    }
  }

  public Color getBorderColor(String valueName)
  {
    Object o = borders.get(valueName);
    if((o != null) && (o instanceof Color))
    {
      return (Color)o;
    }
    else
    {
      return Color.black;
    }
  }

  public void showFrame()
  {
    getFrame().show();
  }

  /**
   * Built once, on the first call, from the colors stored at that point. Later putColor calls do
   * not add entries to it. An empty manager gets a legend with no category. The selector is hidden
   * and the entries are editable.
   */
  public ColorLegend getLegend()
  {
    if (legend == null)
    {
      legend = new ColorLegend(true, false);
      legend.addListener(new ManagerLegendListener(this));
      if (this.size() > 0)
      {
        legend.addCategory("Untitled",
                           getColorNames(),
                           getColors(),
                           getBorderColors());
      }
    }
    return legend;
  }

  /**
   * Created once. setFrameBounds only has an effect if called before this, and refreshUI and
   * showFrame also create the frame.
   */
  public BaseFrame getFrame()
  {
    if (frame == null)
    {
      frame = new BaseFrame(name);
      frame.getContentPane().add(getLegend());
      frame.setBounds(frameX, frameY, frameWidth, frameHeight);
    }
    return frame;
  }

  public void setFrameBounds(int x, int y, int width, int height)
  {
    frameX = x;
    frameY = y;
    frameWidth = width;
    frameHeight = height;
  }

  /**
   * keys() and elements() of an unchanged Hashtable walk in the same order, so getColorNames()[i]
   * pairs with getColors()[i].
   */
  public String[] getColorNames()
  {
    String[] result = new String[this.size()];
    Enumeration e = keys();
    int i = 0;
    while (e.hasMoreElements())
    {
      result[i] = (String)e.nextElement();
      i++;
    }
    return result;
  }

  /**
   * Every value must be a Color. Anything else stored through put makes the cast throw.
   */
  public Color[] getColors()
  {
    Color[] result = new Color[this.size()];
    Enumeration e = elements();
    int i = 0;
    while (e.hasMoreElements())
    {
      result[i] = (Color)e.nextElement();
      i++;
    }
    return result;
  }

  public Color[] getBorderColors()
  {
    Color[] result = new Color[borders.size()];
    Enumeration e = borders.elements();
    int i = 0;
    while (e.hasMoreElements())
    {
      result[i] = (Color)e.nextElement();
      i++;
    }
    return result;
  }
}
