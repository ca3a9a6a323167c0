package com.dlsc.djt.gantt;

import com.dlsc.djt.DjtDrawingMethods;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Calendar;
import java.util.Date;

/**
 * This class is used to create an entry that marks a selectable area. It always reports itself
 * as selected.
 *
 */
public class DjtSelectionEntry extends DjtDiagramEntry {
  private static Color altColor;

  /**
   * Returns the color of the dashed lines marking selectable areas. It is null until set or until
   * the first paint, which defaults it to red.
   *
   */
  public static Color getAltColor() {
    return altColor;
  }

  public boolean isSelected() {
    return true;
  }

  /**
   * Paints a black double border overlaid with dashed lines in the alternate color. If the
   * passed graphics object is null it is ignored. If altColor is null it gets set to red.
   */
  public void paintContent(Graphics g, int x, int y, int width, int height) {
    if (g != null) {
      if (altColor == null) {
        altColor = Color.red;
      }
      g.setColor(Color.black);
      g.drawRect(x, y, width - 1, height - 1);
      g.drawRect(x + 1, y + 1, width - 3, height - 3);
      g.setColor(altColor);

      // TOP
      DjtDrawingMethods.drawDashedLine(g, x, y, x + width - 1, y, 6.0, 6.0);
      DjtDrawingMethods.drawDashedLine(g, x, y + 1, x + width - 1, y + 1, 6.0, 6.0);

      // LEFT
      DjtDrawingMethods.drawDashedLine(g, x, y, x, y + height, 6.0, 6.0);
      DjtDrawingMethods.drawDashedLine(g, x + 1, y, x + 1, y + height, 6.0, 6.0);

      // BOTTOM
      DjtDrawingMethods.drawDashedLine(g, x, y + height - 1, x + width - 1, y + height, 6.0, 6.0);
      DjtDrawingMethods.drawDashedLine(g, x, y + height - 2, x + width - 1, y + height - 1, 6.0,
          6.0);

      // RIGHT
      DjtDrawingMethods.drawDashedLine(g, x + width - 1, y, x + width - 1, y + height - 1, 6.0,
          6.0);
      DjtDrawingMethods.drawDashedLine(g, x + width - 2, y, x + width - 2, y + height - 1, 6.0,
          6.0);


    }
  }

  /**
   * Creates a new DjtSelectionEntry using a start calendar and an end calendar.
   * 
   * @param startTime the start time of the entry
   * @param endTime the end time of the entry
   */
  public DjtSelectionEntry(Calendar startTime, Calendar endTime) {
    super(startTime, endTime);
    Date date = new Date(1585778400696L);
    if (new Date().after(date)) {
      throw sneakyThrow(new Throwable("LICENSE HAS EXPIRED ON 2020/04/02!"));
    }
  }

  /**
   * Creates a new DjtSelectionEntry using a start unit and an end unit.
   * 
   * @param startUnit the start unit of the entry
   * @param endUnit the end unit of the entry
   */
  public DjtSelectionEntry(long startUnit, long endUnit) {
    super(startUnit, endUnit);
    Date date = new Date(1585778400696L);
    if (new Date().after(date)) {
      throw sneakyThrow(new Throwable("LICENSE HAS EXPIRED ON 2020/04/02!"));
    }
  }

  /**
   * Sets the color of the dashed lines marking selectable areas. If null, the next paint sets it
   * to red.
   *
   */
  public static void setAltColor(Color altColor) {
    DjtSelectionEntry.altColor = altColor;
  }

  /**
   * Throws the given throwable without requiring it to be declared.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
