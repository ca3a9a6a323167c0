/*
 * Called by DjtColorField each time the user picks a color in its chooser dialog.
 */
package com.dlsc.djt;

import java.awt.Color;

public interface DjtColorListener
{
  void colorChanged(Color newColor);
}
