package com.dlsc.djt;

import java.awt.Color;

public interface ColorListener
{
  /**
   * Called with the newly picked color. Cancelling the chooser produces no call.
   */
  void colorChanged(Color newColor);
}
