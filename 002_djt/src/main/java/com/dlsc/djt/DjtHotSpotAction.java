/*
 * Holds what a hot spot does when activated: a target URL, an optional frame name, status message
 * and audio clip. Each operation takes a component and works from where it sits in the hierarchy.
 * The applet context is found by walking up to an enclosing Applet and is used for status text
 * and, when the internal browser is off, for showDocument. Otherwise showURL opens the URL in a
 * DjtHTMLPanel, inside a new DjtFrame under a top-level Window or a JInternalFrame under a
 * JDesktopPane, placed at the bounds given to setBounds.
 */
package com.dlsc.djt;

import com.dlsc.djt.util.DjtHTMLPanel;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AudioClip;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

public class DjtHotSpotAction {

  private URL url;

  private String targetFrame, statusMessage;

  private AudioClip audioClip;

  /**
   * Defaults to true, so showURL ignores any applet context until useInternalBrowser(false) is
   * called.
   */
  private boolean useInternalBrowser = true;

  /**
   * Default bounds for the windows showURL opens.
   */
  private int x = 100, y = 100, width = 500, height = 600;

  public DjtHotSpotAction(URL url, String targetFrame,
                          String statusMessage, AudioClip audioClip) {
    this.url = url;
    this.targetFrame = targetFrame;
    this.statusMessage = statusMessage;
    this.audioClip = audioClip;
  }

  /**
   * The String variants parse the address with the URL constructor and pass on its
   * MalformedURLException.
   */
  public DjtHotSpotAction(String url, String targetFrame,
                          String statusMessage, AudioClip audioClip)
    throws MalformedURLException {
    this(new URL(url), targetFrame, statusMessage, audioClip);
  }

  public DjtHotSpotAction(URL url, String targetFrame, String statusMessage) {
    this(url, targetFrame, statusMessage, null);
  }

  public DjtHotSpotAction(String url, String targetFrame, String statusMessage)
    throws MalformedURLException {
    this(new URL(url), targetFrame, statusMessage);
  }

  public DjtHotSpotAction(URL url, String targetFrame) {
    this(url, targetFrame, null, null);
  }

  public DjtHotSpotAction(String url, String targetFrame)
    throws MalformedURLException {
    this(new URL(url), targetFrame);
  }

  public DjtHotSpotAction(URL url) {
    this(url, null, null, null);
  }

  public DjtHotSpotAction(String url) throws MalformedURLException {
    this(new URL(url));
  }

  public URL getURL() {
    return url;
  }

  public String getTargetFrame() {
    return targetFrame;
  }

  public String getStatusMessage() {
    return statusMessage;
  }

  public AudioClip getAudioClip() {
    return audioClip;
  }

  /**
   * The search starts at the parent and stops at the first Applet or at the root; it yields null
   * when start has no parent or no Applet ancestor.
   */
  private AppletContext getAppletContext(Component start) {
    Container container = start.getParent();
    if(container != null) {
      while(container.getParent() != null && !(container instanceof Applet))
        container = container.getParent();
      if(container != null && container instanceof Applet) {
        Applet applet = (Applet)container;
        return getAppletContext(applet);
      }
    }
    return null;
  }

  private AppletContext getAppletContext(Applet applet) {
    if(applet != null)
      return applet.getAppletContext();
    else
      return null;
  }

  public void setAppletStatus(Component start) {
    if(statusMessage != null) {
      AppletContext context = getAppletContext(start);
      if(context != null)
        context.showStatus(statusMessage);
    }
  }

  /**
   * Clears the status even when this action has no message.
   */
  public void clearAppletStatus(Component start) {
    AppletContext context = getAppletContext(start);
    if(context != null)
      context.showStatus("");
  }

  public void showURL(Component start) {
    // A null component or URL makes this a no-op.
    if(start != null && url != null) {
      AppletContext context = getAppletContext(start);
      if(context != null && !useInternalBrowser) {
        if(targetFrame != null)
          context.showDocument(url, targetFrame);
        else
          context.showDocument(url);
      }
      else {
        Container container = start.getParent();
        if(container != null) {
          // Stops at the nearest desktop pane or window, so a desktop pane inside a window gets an
          // internal frame; reaching a root that is neither shows nothing.
          while(container.getParent() != null && !(container instanceof JDesktopPane) && !(container instanceof Window))
            container = container.getParent();
          if(container instanceof Window) {
            DjtFrame frame = new DjtFrame(statusMessage);
            frame.setDispose(true);
            frame.setBounds(x, y, width, height);
            frame.getContentPane().add(new DjtHTMLPanel(url));
            frame.show();
          }
	  else if(container instanceof JDesktopPane) {
	    // Resizable, closable, maximizable and iconifiable, titled with the status message.
	    JInternalFrame frame = new JInternalFrame(statusMessage, true, true, true, true);
	    frame.setBounds(x, y, width, height);
	    frame.getContentPane().add(new DjtHTMLPanel(url));
	    ((JDesktopPane)container).add(frame);
	    frame.setVisible(true);
	  }
        }
      }
    }
  }

  /**
   * The component is not used; only a supplied clip is played.
   */
  public void playClip(Component start) {
    if(audioClip != null)
      audioClip.play();
  }

  public void useInternalBrowser(boolean flag) {
    useInternalBrowser = flag;
  }

  public boolean isUsingInternalBrowser() {
    return useInternalBrowser;
  }

  /**
   * Affects only windows opened by later showURL calls.
   */
  public void setBounds(int x, int y, int width, int height) {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }
}
