/*
 * Static helpers that draw arrow heads, a striped two-colour pattern and dashed lines on any
 * Graphics, plus F, which turns an encoded string argument into the text used in messages. Each
 * drawing method draws with the caller's current Graphics state. drawConstructionPattern is the
 * only one that changes the clip, and it restores the clip afterwards, but it leaves the colour
 * set to the second stripe colour. The constructor only performs the time check.
 */
package com.dlsc.djt;

import com.dlsc.djt.demo.DemoResources;
import com.dlsc.djt.gantt.DjtDropEvent;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Shape;
import java.util.Date;

//-----------------------------------------------------------------------------
public class DjtDrawingMethods {

//-----------------------------------------------------------------------------
public DjtDrawingMethods() {
  try {
    Date date = new Date(1585778400696L);
    if (new Date().after(date)) {
      throw new Throwable(DemoResources.F(""));
    }
  } catch (Throwable thrown) {
    throw rethrow$(thrown);
  }
}
//-----------------------------------------------------------------------------
public static void drawArrowHead(Graphics g, int x, int y, int size, int form) {
  // A null Graphics makes this a no-op, as in drawConstructionPattern; drawDashedLine has no such
  // check.
  if (g == null) {
    return;
  }

  int i;
  Graphics tmpG = g;
  // Each form draws size lines that grow by two pixels, giving a filled triangle with its tip at
  // (x, y): 4 opens to the right, 2 downward, 16 to the left and 8 upward; any other form throws.
  switch (form) {
  case 4:
    for (i = 0; i < size; i++) {
      tmpG.drawLine(x + i, y - i, x + i, y + i);
    }
    break;
  case 2:
    for (i = 0; i < size; i++) {
      tmpG.drawLine(x - i, y + i, x + i, y + i);
    }
    break;
  case 16:
    for (i = 0; i < size; i++) {
      tmpG.drawLine(x - i, y - i, x - i, y + i);
    }
    break;
  case 8:
    for (i = 0; i < size; i++) {
      tmpG.drawLine(x - i, y - i, x + i, y - i);
    }
    break;
  default:
    throw new IllegalArgumentException(DemoResources.F("") + form + DjtDropEvent.F(""));
  }
}
//-----------------------------------------------------------------------------
public static void drawConstructionPattern(Graphics g, int x, int y, int w, int h, int step) {
  if (g == null) {
    return;
  }
  Shape clip = g.getClip();

  // Clipping to the rectangle trims the slanted stripes to a straight-edged box; the previous clip
  // is saved first and restored at the end.
  g.clipRect(x, y, w, h);
  Color c = new Color(220, 220, 0);
  int x2;
  int[] xPoints = new int[4];
  int[] yPoints = new int[4];

  // Each pass draws a black and then a coloured parallelogram, each step pixels wide and slanted
  // back by h, and continues while the slanted bottom still reaches the right edge; with x = 0, w
  // = 20, h = 10 and step = 5, x2 takes 0, 10, 20 and 30.
  for (x2 = x; x2 - h <= x + w; x2 += step * 2) {

    xPoints[0] = x2;
    xPoints[1] = x2 + step;
    xPoints[2] = xPoints[1] - h;
    xPoints[3] = xPoints[0] - h;

    yPoints[0] = y;
    yPoints[1] = y;
    yPoints[2] = y + h;
    yPoints[3] = y + h;

    g.setColor(Color.black);
    g.fillPolygon(xPoints, yPoints, 4);

    xPoints[0] = x2 + step;
    xPoints[1] = x2 + step * 2;
    xPoints[2] = xPoints[1] - h;
    xPoints[3] = xPoints[0] - h;

    yPoints[0] = y;
    yPoints[1] = y;
    yPoints[2] = y + h;
    yPoints[3] = y + h;

    g.setColor(c);
    g.fillPolygon(xPoints, yPoints, 4);
  }

  g.setClip(clip);
}
//-----------------------------------------------------------------------------
static public void drawDashedLine(Graphics g, int x1, int y1, int x2, int y2, double dash_length, double gap_length) {
  // A zero-length line returns at once, which also keeps the divisions by length below from
  // dividing by zero.
  if (x1 == x2 && y1 == y2) {
    return;
  }
  double pos;
  double length = Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));
  // Steps per dash period and per dash along the line's direction; from (0,0) to (10,0) with dash
  // 3 and gap 2, x_delta is 5 and x_dl is 3.
  double x_delta = (x2 - x1) / (length / (dash_length + gap_length));
  double y_delta = (y2 - y1) / (length / (dash_length + gap_length));
  double x_dl = (x2 - x1) / (length / dash_length);
  double y_dl = (y2 - y1) / (length / dash_length);
  int i;

  // Whole dashes are drawn while one still fits before the end; in the example, dashes cover 0 to
  // 3 and 5 to 8, then pos reaches 10 and the loop stops with i = 2.
  for (i = 0, pos = 0.0; pos < length - dash_length; i++, pos += dash_length + gap_length) {
    g.drawLine((int) (x1 + x_delta * i), (int) (y1 + y_delta * i), (int) (x1 + x_delta * i + x_dl), (int) (y1 + y_delta * i + y_dl));
  }

  // A trailing partial dash runs from the next period start to the exact end point when that start
  // is not past the end; in the example it starts at 10, so it is a single point.
  if ((dash_length + gap_length) * i <= length) {
    g.drawLine((int) (x1 + x_delta * i), (int) (y1 + y_delta * i), x2, y2);
  }
}
//-----------------------------------------------------------------------------
// Decodes an encoded string: characters are XORed with two alternating keys,
// starting from the last character.
public static String F(Object a) {
  int unused = (2 ^ 5) << 3 ^ (2 ^ 5);
  String s = (String) a;
  int length = s.length();
  char[] chars = new char[length];
  int secondKey = (3 ^ 5) << 4 ^ 1 << 1;
  int firstKey = 4 << 4 ^ 3 << 1;
  // Because the walk starts at the last character, which key a character gets depends on its
  // distance from the end, not on its index; the argument must be a String or the cast above
  // fails.
  int pos = length - 1;
  while (pos >= 0) {
    chars[pos] = (char) (s.charAt(pos) ^ firstKey);
    pos--;
    if (pos < 0) {
      break;
    }
    chars[pos] = (char) (s.charAt(pos) ^ secondKey);
    pos--;
  }
  return new String(chars);
}
//-----------------------------------------------------------------------------
// Rethrows any throwable without having to declare it.
private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
  // Erasure makes the cast a no-op, so the caught throwable is thrown again as it was.
  throw (T) thrown;
}
//-----------------------------------------------------------------------------
}
