package com.dlsc.djt;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Shape;

/**
 * A collection of drawing helper methods.
 *
 */
public class DjtDrawingMethods {

  /**
   * Draws a line with a dashed/spaced pattern.
   *
   * @param g     The Graphics object on which to draw the dashed line.
   * @param x1    X coordinate of the starting point of the line.
   * @param y1    Y coordinate of the starting point of the line.
   * @param x2    X coordinate of the ending point of the line.
   * @param y2    Y coordinate of the ending point of the line.
   * @param dash  Length of the dash in pixels.
   * @param space Length of the space in pixels between each dash
   */
  public static void drawDashedLine(Graphics g, int x1, int y1, int x2, int y2, double dash, double space) {

    // if those two x/y coords are the same... well, it is not a line anymore
    if (x1 == x2 && y1 == y2) {
      // Also avoids dividing by a zero length below.
      return;
    }

    // length of the line
    double d2p = Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));

    // offset from one dash to the next
    double incx = (x2 - x1) / (d2p / (dash + space));
    // Step per dash is the delta times (dash + space) divided by the length. From (0,0) to (30,0)
    // with dash 4 and space 2, incx is 6 and incx2 is 4.
    double incy = (y2 - y1) / (d2p / (dash + space));

    // offset from the start to the end of a dash
    double incx2 = (x2 - x1) / (d2p / dash);
    double incy2 = (y2 - y1) / (d2p / dash);

    int i = 0;

    // dash + space must be positive, otherwise o never grows and the loop never ends. For length
    // 28, dash 4 and space 2, dashes start at 0, 6, 12 and 18.
    for (double o = 0; o < d2p - dash; o += dash + space) {
      g.drawLine((int) (x1 + incx * i), (int) (y1 + incy * i),
              (int) (x1 + incx * i + incx2), (int) (y1 + incy * i + incy2));

      i++;
    }

    // Draws the leftover piece to the exact end point. In the example above, i is 4, 24 <= 28, so
    // the segment runs from 24 to 28.
    if ((dash + space) * i <= d2p) {
      g.drawLine((int) (x1 + incx * i), (int) (y1 + incy * i), x2, y2);
    }

  }

  /**
   * Fill a rectangular shaped area with stripes filled with different colors!
   *
   * @param g      the graphics context owning the stripes
   * @param x      the X position of the rectangular area to be filled
   * @param y      the Y position of the rectangular area to be filled
   * @param width  the width of the rectangular area to be filled
   * @param height the height of the rectanguilar area to be filed
   * @param stripe the width of each stripe
   */
  public static void drawStripes(Graphics g, int x, int y, int width, int height, int stripe) {
    // keep old clip
    Shape oldClip = g.getClip();

    // clipRect intersects with the current clip, which is restored from oldClip at the end.
    if (g == null) {
      return;
    }

    // restrict drawing to the given area
    g.clipRect(x, y, width, height);

    // color of second stripe
    Color highcol = new Color(220, 220, 0);

    int xPoints[] = new int[4];
    int yPoints[] = new int[4];
    int i = x;

    // Each stripe is a parallelogram leaning left by height pixels. Drawing continues while its
    // lower-left corner (i - height) is not past the right edge, so the slanted stripes reach the
    // rectangle's right side. stripe must be positive or the loop never ends.
    for (; i - height <= x + width; ) {
      xPoints[0] = i;
      xPoints[1] = i + stripe;
      xPoints[2] = (xPoints[1] - height);
      xPoints[3] = (xPoints[0] - height);

      yPoints[0] = y;
      yPoints[1] = y;
      yPoints[2] = (y + height);
      yPoints[3] = (y + height);

      g.setColor(Color.black);
      g.fillPolygon(xPoints, yPoints, 4);

      // each second stripe gets a different color
      i += stripe;

      // The alternate stripe starts directly after the black one and uses the fixed colour
      // highcol.
      xPoints[0] = i;
      xPoints[1] = i + stripe;
      xPoints[2] = (xPoints[1] - height);
      xPoints[3] = (xPoints[0] - height);

      yPoints[0] = y;
      yPoints[1] = y;
      yPoints[2] = (y + height);
      yPoints[3] = (y + height);

      g.setColor(highcol);
      g.fillPolygon(xPoints, yPoints, 4);

      // increment
      i += stripe;
    }

    // restore old clip
    g.setClip(oldClip);
  }

  /**
   * Draws a filled arrow head
   *
   * @param g     the graphics object transport the head to
   * @param x     position of the tip of the arrow head
   * @param y     position of the tip of the arrow head
   * @param size  the size of the arrowhead. This is the height of the arrow head.
   * @param style the direction: DjtConstants.ARROW_UP, ARROW_DOWN, ARROW_LEFT or ARROW_RIGHT
   * @throws IllegalArgumentException if the direction is unknown
   */
  public static void drawArrowHead2(final Graphics g, final int x, final int y, final int size, final int style) {
    if (g == null) {
      return;
    }

    switch (style) {
      case DjtConstants.ARROW_UP:
        // Row i is 2i + 1 pixels wide, starting at the tip (x, y). Size 3 gives widths 1, 3 and 5
        // on rows y, y + 1 and y + 2. A size of 0 or less draws nothing.
        for (int i = 0; i < size; i++) {
          g.drawLine(x - i, y + i, x + i, y + i);
        }
        break;
      case DjtConstants.ARROW_LEFT:
        // A left arrow widens to the right of the tip, one column per step.
        for (int i = 0; i < size; i++) {
          g.drawLine(x + i, y - i, x + i, y + i);
        }
        break;
      case DjtConstants.ARROW_DOWN:
        for (int i = 0; i < size; i++) {
          g.drawLine(x - i, y - i, x + i, y - i);
        }
        break;
      case DjtConstants.ARROW_RIGHT:
        for (int i = 0; i < size; i++) {
          g.drawLine(x - i, y - i, x - i, y + i);
        }
        break;
      // Any other value, including combined arrow masks, throws.
      default:
        throw new IllegalArgumentException("DjtDrawingMethods:drawArrowHead():unknown direction:" + style + ". Use DjtConstants.UP (LEFT, RIGHT, DOWN)");
    }
  }
}
