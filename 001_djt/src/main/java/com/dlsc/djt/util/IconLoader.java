/*
 * Loads an ImageIcon from a resource found relative to a class, by default the runtime class of
 * the given component.
 */
package com.dlsc.djt.util;

import java.awt.Component;
import java.net.URL;

import javax.swing.ImageIcon;

public class IconLoader
{
  public static ImageIcon loadIcon( String iconName, Class theClass, Component c )
  {
    URL url;
    url = theClass.getResource( iconName );
    return new ImageIcon( url );
  }

  public static ImageIcon loadIcon( String iconName, Component c )
  {
    return loadIcon( iconName, c.getClass(), c );
  }
}
