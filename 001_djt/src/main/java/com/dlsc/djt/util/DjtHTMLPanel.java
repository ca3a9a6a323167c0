/*
 * Small HTML browser built on a read-only JEditorPane, with a toolbar of home, back, forward and
 * refresh actions, an address field and a status label. Every navigation goes through load, which
 * records history, updates the address field and frame title, sets a wait cursor and posts an
 * HtmlPageLoader to the event queue; the loader loads the page and puts the cursor back.
 * backHistory ends with the page shown now, and forwardHistory holds pages left by going back.
 * goBack and goForward move entries between the two lists and call load without recording history.
 * init must build the navigation panel before any load, since load uses the address field and the
 * back action.
 */
package com.dlsc.djt.util;

import com.dlsc.djt.BaseFrame;
import com.dlsc.djt.BevelBorder;
import com.dlsc.djt.DjtResources;
import com.dlsc.djt.FrameBorder;
import com.dlsc.djt.ImageComponent;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
  * Panel to browse HTML pages.
  * The panel can be used inside a JFrame or a JInternalFrame.
  * The panel has a toolbar with Home, Back, Forward and Refresh buttons
  * and an address field.
  */
public class DjtHTMLPanel extends ImageComponent implements ActionListener, HyperlinkListener
{
  JEditorPane editorPane;
  /**
   * Holds the home URL that goHome uses, not the page on screen; it is set by setHomeUrl.
   */
  private URL currentUrl;
  /**
   * The last URL passed to load; refresh reloads it.
   */
  private URL page;
  private JLabel statusLabel;

  /**
   * When set, its title shows the current URL; ownerFrame is used only when this is null.
   */
  private JInternalFrame frame;
  private JFrame ownerFrame;

  /**
   * Its last element is the page shown now, so going back needs at least two entries.
   */
  private Vector backHistory;
  private Vector forwardHistory;

  private JPanel navPanel;

  private Action homeAction;
  private Action backAction;
  private Action forwardAction;
  private Action refreshAction;

  private JTextField addressField;


  private JToolBar toolBar;

  /**
   * init runs before frame is stored, so a page loaded from this constructor does not update this
   * frame's title.
   */
  public DjtHTMLPanel( java.net.URL url, JInternalFrame frame )
  {
    init( url );

    this.frame = frame;
  }

  public DjtHTMLPanel( java.net.URL url, JFrame ownerFrame )
  {
    init( url );

    this.ownerFrame = ownerFrame;
  }


  public DjtHTMLPanel( java.net.URL url )
  {
    init( url );
  }


  public DjtHTMLPanel()
  {
    init( null );
  }



  public void hideNavPanel()
  {
    navPanel.setVisible( false );
  }


  public void hideStatus()
  {
    statusLabel.setVisible( false );
  }


  public void removeLinkListener()
  {
    editorPane.removeHyperlinkListener( this );
  }


  public void addLinkListener()
  {
    editorPane.addHyperlinkListener( this );
  }



  private void init( java.net.URL url )
  {
    backHistory = new Vector();
    forwardHistory = new Vector();

    setBorder( new FrameBorder( 8 ));
    setLayout( new BorderLayout() );

    editorPane = new JEditorPane();
    editorPane.setEditable( false );
    editorPane.addHyperlinkListener( this );

    JScrollPane editorScroller = new JScrollPane();
    editorScroller.setBorder( new BevelBorder() );
    editorScroller.getViewport().add( editorPane );

    add( "Center", editorScroller );

    // Built before any navigate call, because load writes the address field and enables the back
    // action created here.
    add( "North", navPanel = createNavigationPanel() );

    statusLabel = new JLabel( DjtResources.localize( "OK" ) );
    statusLabel.setBorder( new BevelBorder() );
    add( "South", statusLabel );


    if( url != null )
    {
      navigate( url );
    }


    try
    {
      // After any initial page, the home URL is set to a fixed address, which also enables the
      // home action.
      currentUrl = new URL( "http://www.vendor.example" );
      setHomeUrl( currentUrl );
    }
    catch( Throwable t )
    {
      JOptionPane.showMessageDialog( this, t );
    }
  }


  public void setHomeUrl( final URL url )
  {
    currentUrl = url;

    // A null URL disables the home action and its toolbar button.
    if( url != null )
    {
      homeAction.setEnabled( true );
    }
    else
    {
      homeAction.setEnabled( false );
    }
  }


  public URL getHomeUrl()
  {
    return currentUrl;
  }


  public void navigate( final URL url )
  {
    load( url, true );
  }


  /**
   * A null URL is ignored. Back and forward pass saveHistory false because they update both lists
   * themselves. A URL equal to the last entry of backHistory is not appended again.
   */
  public void load( URL url, boolean saveHistory )
  {
    if( url != null )
    {
      page = url;

      // An entry is appended only when it differs from the last one: with [A, B], loading B again
      // keeps [A, B], and loading C gives [A, B, C].
      if( saveHistory == true &&
          ( backHistory.isEmpty() || url.equals( backHistory.lastElement() ) == false ))
      {
        backHistory.addElement( url );
        backAction.setEnabled( true );
      }

      if( frame != null )
      {
        frame.setTitle( url.toString() );
      }
      else if( ownerFrame != null )
      {
        ownerFrame.setTitle( url.toString() );
      }

      addressField.setText( url.toString() );

      // The old cursor goes with the loader so it can be restored after the page loads; the load
      // itself runs on a later turn of the event queue.
      final Cursor oldCursor = editorPane.getCursor();

      final Cursor waitCursor = Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR );

      editorPane.setCursor( waitCursor );

      SwingUtilities.invokeLater( new HtmlPageLoader( this, url, oldCursor ));
    }
  }


  /**
   * Builds a file URL from the absolute path with host localhost; a MalformedURLException is only
   * printed.
   */
  public void showFile( final File file )
  {
    try
    {
      URL url = new URL( "file", "localhost", 8080, file.getAbsolutePath() );
      navigate( url );
    }
    catch( MalformedURLException e )
    {
      e.printStackTrace();
    }
  }


  public void hyperlinkUpdate( final HyperlinkEvent he )
  {
   // Only activated links navigate, and entered and exited events are ignored; a null URL from the
   // event is dropped by load.
   if( he.getEventType() == HyperlinkEvent.EventType.ACTIVATED )
   {
     navigate( he.getURL() );
   }
  }




  public JToolBar getToolBar()
  {
    return toolBar;
  }


  public JTextField getAddressField()
  {
    return addressField;
  }


  private JPanel createNavigationPanel()
  {
    JPanel navigationPanel;
    JPanel addressPanel;

    toolBar = new JToolBar();
    toolBar.setMargin( new Insets( 5, 5, 5, 5 ));

    JButton homeButton = (JButton)toolBar.add( homeAction = new HtmlHomeAction( this ));
    JButton backButton = (JButton)toolBar.add( backAction = new HtmlBackAction( this ));
    JButton forwardButton = (JButton)toolBar.add( forwardAction = new HtmlForwardAction( this ));
    JButton refreshButton = (JButton)toolBar.add( refreshAction = new HtmlRefreshAction( this ));

    // Clears the text Swing takes from each action's name, so the buttons show only their icons.
    homeButton.setText( "" );
    backButton.setText( "" );
    forwardButton.setText( "" );
    refreshButton.setText( "" );

    addressField = new JTextField( 30 );

    refreshButton.setToolTipText( DjtResources.localize( "HTML_REFRESH" ));
    backButton.setToolTipText( DjtResources.localize( "HTML_BACK" ));
    forwardButton.setToolTipText( DjtResources.localize( "HTML_FORWARD" ));

    // These four buttons also call actionPerformed, which acts only on the address field; what the
    // buttons do comes from their actions.
    homeButton.addActionListener( this );
    refreshButton.addActionListener( this );
    backButton.addActionListener( this );
    forwardButton.addActionListener( this );
    addressField.addActionListener( this );

    addressPanel = new JPanel();
    addressPanel.setBorder( new BevelBorder() );
    addressPanel.setLayout( new BorderLayout() );
    addressPanel.add( "Center", addressField );

    navigationPanel = new JPanel();
    navigationPanel.setLayout( new BorderLayout() );
    navigationPanel.add( "Center", toolBar );
    navigationPanel.add( "South", addressPanel );

    return navigationPanel;
  }


  public void actionPerformed( ActionEvent a )
  {
    // Enter in the address field parses its text as a URL; a malformed address is shown in a
    // dialog and nothing loads.
    if( a.getSource() == addressField )
    {
      try
      {
        navigate( new URL( a.getActionCommand() ));
      }
      catch( Throwable t )
      {
        JOptionPane.showMessageDialog( this, t );
      }
    }
  }


  final void goHome()
  {
    navigate( currentUrl );
  }


  final void goBack()
  {
    int backCount = backHistory.size();

    // Needs two entries because the last one is the current page: with back [A, B, C], B is
    // loaded, C moves to forward and back becomes [A, B].
    if( backCount > 1 )
    {
      URL url = (URL)backHistory.elementAt( backCount - 2 );

      load( url, false );

      url = (URL)backHistory.elementAt( backCount - 1 );

      forwardHistory.addElement( url );

      backHistory.removeElementAt( backCount - 1 );

      forwardAction.setEnabled( true );
    }
    else
    {
      // With one entry or none, the back action is disabled and a beep signals that there is
      // nothing to go back to.
      backAction.setEnabled( false );
      Toolkit.getDefaultToolkit().beep();
    }
  }


  final void refresh()
  {
    // Reloading page adds no history entry when it equals the last back entry; before any load
    // page is null and load ignores it.
    navigate( page );
  }


  final void goForward()
  {
    int forwardCount = forwardHistory.size();

    // Continuing the example, forward [C] with back [A, B] moves C back to give [A, B, C], loads
    // it and leaves forward empty.
    if( forwardCount > 0 )
    {
      URL url = (URL)forwardHistory.elementAt( forwardCount - 1 );

      forwardHistory.removeElementAt( forwardCount - 1 );

      backHistory.addElement( url );

      load( url, false );

      backAction.setEnabled( true );
    }
    else
    {
      forwardAction.setEnabled( false );
      Toolkit.getDefaultToolkit().beep();
    }
  }


  public void setStatus( final String label )
  {
    statusLabel.setText( label );
  }



  /**
   * Standalone launcher that shows the URL given as the first argument, or a fixed default, in a
   * 500 by 600 frame; a bad URL is reported in a dialog.
   */
  public static void main( String args[] )
  {
    BaseFrame frame = new BaseFrame( "HTML" );
    frame.setSize( 500, 600 );
    frame.centerOnScreen();

    try
    {
      if( args.length > 0 )
      {
        frame.getContentPane().add( new DjtHTMLPanel( new URL( args[ 0 ] )));
      }
      else
      {
        frame.getContentPane().add( new DjtHTMLPanel( new URL( "http://www.vendor.example" ) ));
      }

      frame.show();
    }
    catch( Throwable e )
    {
      JOptionPane.showMessageDialog( frame, e );
    }
  }
}
