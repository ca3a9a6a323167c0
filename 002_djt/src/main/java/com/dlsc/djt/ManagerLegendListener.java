/*
 * Writes each color edited in a legend back into its DjtColorManager under the entry's label. The
 * category name is not used.
 */
package com.dlsc.djt;

import java.awt.Color;

class ManagerLegendListener
implements DjtColorLegendListener
{
  final DjtColorManager manager;
  
  ManagerLegendListener(DjtColorManager manager)
  {
    this.manager = manager;
  }
  
  public void legendChanged(String categoryName, String name, Color newColor)
  {
    manager.put(name, newColor);
  }
  
}
