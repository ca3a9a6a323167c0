package com.dlsc.djt;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.SwingUtilities;

/**
 * A dictionary to manage color settings. Use the
 * {@link #getColor} method to retrieve a color by its name.
 */
public class DjtColorManager extends Hashtable
{
  private String name;
  private int frameX = 10;
  private int frameY = 10;
  private int frameWidth = 200;
  private int frameHeight = 200;
  private DjtColorLegend legend;
  private DjtFrame frame;
  private Hashtable borders = new Hashtable();

  public DjtColorManager(String name)
  {
    super(10);
    this.name = name;
  }

  public DjtColorManager()
  {
    this(DjtSystem.getString("COLOR_MANAGER"));
  }

  public void updateUI()
  {
    SwingUtilities.updateComponentTreeUI(getFrame());
  }

  /**
   * Returns its argument unchanged: it decodes nothing.
   */
  public static String F(Object s)
  {
    return (String)s;
  }

  public String getName()
  {
    return name;
  }

  /**
   * Hashtable rejects null keys and values, so a null name, color or border throws
   * NullPointerException.
   */
  public void addColor(String valueName, Color value, Color border)
  {
    put(valueName, value);
    borders.put(valueName, border);
  }

  public void addColor(String valueName, Color value)
  {
    addColor(valueName, value, Color.black);
  }

  public void removeColor(String valueName)
  {
    remove(valueName);
    borders.remove(valueName);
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

  public void showColorLegend()
  {
    getFrame().show();
  }

  /**
   * Built once, on the first call, from the colors stored at that point. Later addColor calls do
   * not add entries to it. An empty manager gets a legend with no category. The selector is hidden
   * and the entries are editable.
   */
  public DjtColorLegend getColorLegend()
  {
    if (legend == null)
    {
      legend = new DjtColorLegend(true, false);
      legend.addColorLegendListener(new ManagerLegendListener(this));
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
   * Created once. setFrameBounds only has an effect if called before this, and updateUI and
   * showColorLegend also create the frame.
   */
  public DjtFrame getFrame()
  {
    if (frame == null)
    {
      frame = new DjtFrame(name);
      frame.getContentPane().add(getColorLegend());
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
    Color[] result = new Color[this.size()];
    Enumeration e = keys();
    int i = 0;
    while (e.hasMoreElements())
    {
      result[i] = getBorderColor((String)e.nextElement());
      i++;
    }
    return result;
  }
}
