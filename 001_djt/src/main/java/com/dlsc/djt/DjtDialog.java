package com.dlsc.djt;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;

/**
 * This is a very simple JDialog which can be attached to a Frame
 */
public class DjtDialog extends JDialog {

  /**
   * Flag indicating if we should dispose of this window on close
   */
  private boolean disposeOnClose;

  /**
   * Standard constructor
   *
   * @param owner the parent frame
   * @param title the text displayed in the Title bar
   * @param modal should this window be modal?
   */
  public DjtDialog(Frame owner, String title, boolean modal) {
    super(owner, title, modal);

    // react on window events
    enableEvents(201L);
  }

  /**
   * Standard constructor
   *
   * @param owner the parent frame
   */
  public DjtDialog(Frame owner) {
    // Defaults to the title "Dialog" and a modal dialog.
    this(owner, "Dialog", true);
  }

  /**
   * Standard constructor
   *
   * @param owner the parent frame
   * @param title the text displayed in the title bar
   */
  public DjtDialog(Frame owner, String title) {
    this(owner, title, true);
  }

  /**
   * Standard constructor
   *
   * @param owner the parent frame
   * @param modal should be the parent frame 'locked down' and be not usable during dialogue open?
   */
  public DjtDialog(Frame owner, boolean modal) {
    this(owner, "Dialog", modal);
  }

  /**
   * Sets whether the dialog is disposed when it is closed.
   *
   * @param dispose true to dispose of the dialog on close
   */
  public void setDisposeOnClose(boolean dispose) {
    // Defaults to false: closing then only hides the dialog, so it can be shown again and keeps
    // its state.
    disposeOnClose = dispose;
  }

  /**
   * Public, so callers can also inject window events. The event is always handed on to super
   * afterwards, so window listeners still see the close.
   */
  public void processWindowEvent(WindowEvent e) {
    // on WINDOW_CLOSING?
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      // The dialog is hidden before any dispose, so listeners observing visibility see the hide
      // first.
      setVisible(false);

      if (disposeOnClose) {
        // After dispose, showing the dialog again recreates its native resources.
        dispose();
      }
    }

    // overwritten to catch windowclosing events
    super.processWindowEvent(e);
  }

  /**
   * Shows the dialogue at the bounds intended
   *
   * @param x     the new x position
   * @param y     the new y position
   * @param width  the new width
   * @param height the new height
   */
  public void showAtBounds(int x, int y, int width, int height) {
    // set the bounds
    setBounds(x, y, width, height);

    // show the dialogue
    this.show();
  }


  /**
   * Shows the dialogue at the location specified
   *
   * @param x the new x position
   * @param y the new y position
   */
  public void showAtLocation(int x, int y) {
    // set the location
    setLocation(x, y);

    // show the dialogue
    this.show();
  }

  /**
   * before showing, center this dialogue on screen
   */
  public void centerOnScreen() {
    // get currently configured dimensions and see
    // if remaining screen space should be split in 2
    Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();

    // set my new location
    setLocation((dim.width - getSize().width) / 2, (dim.height - getSize().height) / 2);
  }
}
