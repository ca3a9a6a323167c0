/*
 * Describes a link by URL with optional title, status text and sound, and acts on it relative to
 * the component that triggered it. open shows the page either through UrlDisplayManager or, by
 * default, in a new frame holding a DjtHTMLPanel, chosen by the nearest window or desktop above
 * that component. showStatus and clearStatus write to the status line of an enclosing applet, if
 * there is one, and play sounds the clip. Embedding and the new frame's bounds can be changed
 * between calls to open.
 */
package com.dlsc.djt;

import com.dlsc.djt.util.DjtHTMLPanel;
import com.dlsc.djt.util.UrlDisplayManager;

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

public class HtmlLink {

    private URL         url;
    private String      title;
    private String      statusText;
    private AudioClip   clip;

    /**
     * Defaults: embedded display in a 600x650 frame placed at (100,100).
     */
    private boolean     embedded = true;
    private int         frameX = 100;
    private int         frameY = 100;
    private int         frameWidth = 600;
    private int         frameHeight = 650;

    public HtmlLink(URL pUrl,String pTitle,String pStatusText,AudioClip pAudioClip) {
        url = pUrl;
        title = pTitle;
        statusText = pStatusText;
        clip = pAudioClip;
    }

    /**
     * The String variants throw MalformedURLException when the text is not a valid URL.
     */
    public HtmlLink(String pUrl,String pTitle,String pStatusText,AudioClip pAudioClip) throws MalformedURLException {
        this(new URL(pUrl),pTitle,pStatusText,pAudioClip);
    }

    public HtmlLink(URL pUrl,String pTitle,String pStatusText) {
        this(pUrl,pTitle,pStatusText,null);
    }

    public HtmlLink(String pUrl,String pTitle,String pStatusText) throws MalformedURLException {
        this(new URL(pUrl),pTitle,pStatusText);
    }

    public HtmlLink(URL pUrl,String pTitle) {
        this(pUrl,pTitle,null,null);
    }

    public HtmlLink(String pUrl,String pTitle) throws MalformedURLException {
        this(new URL(pUrl),pTitle);
    }

    public HtmlLink(URL pUrl) {
        this(pUrl,null,null,null);
    }

    public HtmlLink(String pUrl) throws MalformedURLException {
        this(new URL(pUrl));
    }


    public URL getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getStatusText() {
        return statusText;
    }

    public AudioClip getClip() {
        return clip;
    }

    private AppletContext findAppletContext(Component pReferer) {
        // Starts at the parent and stops at the first Applet or at the root; the check after the
        // loop also covers the root itself.
        Container c = pReferer.getParent();
        if (c!=null) {
            while (c.getParent()!=null) {
                if (c instanceof Applet)
                    break;
                c = c.getParent();
            }
            if ((c!=null)&&(c instanceof Applet))
                return contextOf((Applet)c);
        }
        return null;
    }
    
    private AppletContext contextOf(Applet pApplet) {
        if (pApplet!=null)
            return pApplet.getAppletContext();
        return null;
    }

    /**
     * Does nothing without status text or outside an applet.
     */
    public void showStatus(Component pReferer) {
        if (statusText!=null) {
            AppletContext context = findAppletContext(pReferer);
            if (context!=null)
                context.showStatus(statusText);
        }
    }

    /**
     * Clears the status line even when this link has no status text of its own.
     */
    public void clearStatus(Component pReferer) {
        AppletContext context = findAppletContext(pReferer);
        if (context!=null)
            context.showStatus("");
    }

    public void open(Component pReferer) {
        if ((pReferer!=null)&&(url!=null)) {
            if (!embedded)
                openInBrowser();
            else {
                // The first JDesktopPane or Window found on the way up wins, so a desktop pane
                // inside a window gets an internal frame rather than a top-level one. If neither
                // is found, nothing opens.
                Container c = pReferer.getParent();
                if (c!=null) {
                    while (c.getParent()!=null) {
                        if ((c instanceof JDesktopPane)||(c instanceof Window))
                            break;
                        c = c.getParent();
                    }
                    if ((c!=null)&&(c instanceof Window)) {
                        // Each call opens a new frame, titled with the URL and marked to dispose
                        // on close.
                        BaseFrame f = new BaseFrame(url.toString());
                        f.setDisposeOnClose(true);
                        f.setBounds(frameX,frameY,frameWidth,frameHeight);
                        f.getContentPane().add(new DjtHTMLPanel(url,f));
                        f.show();
                    } else
                        if ((c!=null)&&(c instanceof JDesktopPane)) {
                            // Resizable, closable, maximizable and iconifiable, and added directly
                            // to the desktop pane that was found.
                            JInternalFrame f = new JInternalFrame(url.toString(),true,true,true,true);
                            f.setBounds(frameX,frameY,frameWidth,frameHeight);
                            DjtHTMLPanel p = new DjtHTMLPanel(url,f);
                            f.getContentPane().add(p);
                            ((JDesktopPane)c).add(f);
                            f.setVisible(true);
                        }
                }
            }
        }
    }

    private void openInBrowser() {
        UrlDisplayManager.displayUrl(url.toString());
    }

    /**
     * The referer is not used; without a clip nothing happens.
     */
    public void play(Component pReferer) {
        if (clip!=null)
            clip.play();
    }


    public void setEmbedded(boolean pEmbedded) {
        embedded = pEmbedded;
    }

    public boolean isEmbedded() {
        return embedded;
    }

    public void setFrameBounds(int pX,int pY,int pW,int pH) {
        frameX = pX;
        frameY = pY;
        frameWidth = pW;
        frameHeight = pH;
    }


}
