/*
 * Runnable posted by DjtHTMLPanel.load that works in two passes on the event queue. While url is
 * set it calls setPage, then clears url and re-posts itself whether or not the load worked; the
 * pass with url null restores the cursor and repaints the editor's parent.
 */
package com.dlsc.djt.util;

import java.awt.Cursor;
import java.awt.Toolkit;
import java.io.IOException;
import java.net.URL;

import javax.swing.SwingUtilities;
import javax.swing.text.Document;

/**
  * Loads a page into the editor pane, then re-posts itself
  * once more to restore the previous cursor.
  */
class HtmlPageLoader implements Runnable
{
  URL url;
  Cursor oldCursor;
  final DjtHTMLPanel panel;

  HtmlPageLoader( final DjtHTMLPanel panel, URL url, Cursor oldCursor )
  {
    this.panel = panel;
    this.url = url;
    this.oldCursor = oldCursor;
  }

  public void run()
  {
    try
    {
      if( url == null )
      {
        panel.editorPane.setCursor( oldCursor );
        panel.editorPane.getParent().repaint();
      }
      else
      {
        Document doc = panel.editorPane.getDocument();
        try
        {
          panel.editorPane.setPage( url );
        }
        catch( IOException ioe )
        {
          // When the page fails to load, the previous document is put back and a beep signals the
          // error.
          ioe.printStackTrace();
          panel.editorPane.setDocument( doc );
          Toolkit.getDefaultToolkit().beep();
        }
        finally
        {
          url = null;
          SwingUtilities.invokeLater( this );
        }
      }
    }
    catch( Throwable phlErr )
    {
      phlErr.printStackTrace();
      Toolkit.getDefaultToolkit().beep();
    }
  }
}
