/*
 * Record of one legend category's name, labels and colors, plus the legend that owns it.
 * DjtColorLegend matches removals on the name.
 */
package com.dlsc.djt;

import java.awt.Color;

class LegendCategory
{
  final DjtColorLegend legend;
  public String name;
  public String[] labels;
  public Color[] colors;

  public LegendCategory(DjtColorLegend legend, String name, String[] labels, Color[] colors)
  {
    this.legend = legend;
    this.name = name;
    this.labels = labels;
    this.colors = colors;
  }
}
