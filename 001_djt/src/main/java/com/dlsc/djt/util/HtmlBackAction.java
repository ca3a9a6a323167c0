/*
 * Toolbar action named and iconed for going back; invoking it calls goBack on the DjtHTMLPanel it
 * was built for.
 */
package com.dlsc.djt.util;

import com.dlsc.djt.DjtResources;
import com.dlsc.djt.Icons;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class HtmlBackAction extends AbstractAction
{
  final DjtHTMLPanel panel;

  public HtmlBackAction( final DjtHTMLPanel panel )
  {
    super( DjtResources.localize( "HTML_BACK" ), Icons.getIcon( 23 ));
    this.panel = panel;
  }


  public void actionPerformed( ActionEvent e )
  {
    panel.goBack();
  }
}
