package com.dlsc.djt;

import java.awt.Color;

public interface LegendListener
{
  /**
   * Called after a user picks a new color for an entry of the named category.
   */
  void entryChanged(String category, String label, Color newColor);
}
