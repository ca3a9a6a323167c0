/*
 * Toolbar action for going forward; invoking it calls goForward on its DjtHTMLPanel, which reloads
 * the page most recently left or beeps.
 */
package com.dlsc.djt.util;

import com.dlsc.djt.DjtResources;
import com.dlsc.djt.Icons;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class HtmlForwardAction extends AbstractAction
{
  final DjtHTMLPanel panel;

  public HtmlForwardAction( final DjtHTMLPanel panel )
  {
    super( DjtResources.localize( "HTML_FORWARD" ), Icons.getIcon( 24 ));
    this.panel = panel;
  }


  public void actionPerformed( final ActionEvent e )
  {
    panel.goForward();
  }
}
