/*
 * Toolbar action for reloading; invoking it calls refresh on its DjtHTMLPanel, which passes the
 * last loaded URL back through navigate.
 */
package com.dlsc.djt.util;

import com.dlsc.djt.DjtResources;
import com.dlsc.djt.Icons;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class HtmlRefreshAction extends AbstractAction
{
  final DjtHTMLPanel panel;

  public HtmlRefreshAction( DjtHTMLPanel panel )
  {
    super( DjtResources.localize( "HTML_REFRESH" ), Icons.getIcon( 25 ));
    this.panel = panel;
  }


  public void actionPerformed( final ActionEvent e )
  {
    panel.refresh();
  }
}
