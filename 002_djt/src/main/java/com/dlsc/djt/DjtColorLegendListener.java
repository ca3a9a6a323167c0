/*
 * Called by DjtColorLegend when an editable swatch gets a new color, with that swatch's category
 * and label.
 */
package com.dlsc.djt;

import java.awt.Color;

public interface DjtColorLegendListener
{
  void legendChanged(String category, String label, Color newColor);
}
