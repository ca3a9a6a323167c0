/*
 * Toolbar action for the home page; invoking it calls goHome on its DjtHTMLPanel, which navigates
 * to the URL set through setHomeUrl.
 */
package com.dlsc.djt.util;

import com.dlsc.djt.DjtResources;
import com.dlsc.djt.Icons;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class HtmlHomeAction extends AbstractAction
{
  final DjtHTMLPanel panel;

  public HtmlHomeAction( final DjtHTMLPanel panel )
  {
    super( DjtResources.localize( "HTML_HOME" ), Icons.getIcon( 26 ));
    this.panel = panel;
  }


  public void actionPerformed( final ActionEvent e )
  {
    panel.goHome();
  }
}
