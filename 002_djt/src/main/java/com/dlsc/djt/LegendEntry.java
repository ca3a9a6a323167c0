/*
 * Legend swatch that remembers its category and label and listens to its own color changes, so
 * each color picked in its dialog is forwarded through the legend's fireColorChanged.
 */
package com.dlsc.djt;

import java.awt.Color;

class LegendEntry extends DjtColorField
                  implements DjtColorListener
{
  final DjtColorLegend legend;
  private String category;
  private String label;

  public LegendEntry(DjtColorLegend outer, String category, String label,
                     Color c, Color borderColor, boolean editable)
  {
    super(c, borderColor);
    legend = outer;
    setInteractive(editable);
    this.category = category;
    this.label = label;
    addColorListener(this);
  }

  public void colorChanged(Color c)
  {
    legend.fireColorChanged(category, label, c);
  }
}
