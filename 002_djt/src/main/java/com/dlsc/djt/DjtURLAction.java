/*
 * Holds a URL together with an optional target frame name, status message and audio clip, and acts
 * on them for a given component. showURL either hands the URL to DjtUtil.displayURL, or, when the
 * internal browser is on, opens it in a DjtHTMLPanel. That panel goes inside a new DjtFrame or
 * JInternalFrame, depending on whether the nearest enclosing container is a Window or a
 * JDesktopPane. Status messages reach an applet by walking up the component's parents to an
 * enclosing Applet and using its AppletContext. Every constructor ends in the four-argument one,
 * and every constructor throws once the current time passes a fixed timestamp.
 */
package com.dlsc.djt;

import com.dlsc.djt.util.DjtHTMLPanel;
import com.dlsc.djt.util.DjtUtil;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AudioClip;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

public class DjtURLAction {

    private URL url;
    private AudioClip audioClip;
    private String statusMessage;
    private String targetFrame;
    /**
     * Defaults to true, so showURL opens pages inside the application unless
     * setInternalBrowser(false) is called first.
     */
    private boolean internalBrowser = true;
    public String getStatusMessage() {
        return statusMessage;
    }

    /**
     * Bounds for frames opened later by showURL; setBounds changes them only for frames created
     * after the call.
     */
    private int x = 100;
    private int y = 100;
    private int width = 600;
    private int height = 650;

    /**
     * The string is parsed before anything else, so a malformed URL throws MalformedURLException
     * before any time check runs; s1 becomes the target frame and s2 the status message.
     */
    public DjtURLAction(String s, String s1, String s2) throws MalformedURLException {
        this(new URL( s ), s1, s2);
        try {
            if( new Date().after( new Date( 1585778400696L ) ) ) throw new Throwable( "LICENSE HAS EXPIRED ON 2020/04/02!" );
        } catch ( Throwable t ) {
            throw sneakyThrow( t );
        }
    }

    public AudioClip getAudioClip() {
        return audioClip;
    }

    public void setBounds(int newX, int newY, int w, int h) {
        x = newX;
        y = newY;
        width = w;
        height = h;
    }

    public void showURL(Component component) {
        // Returns silently without opening anything when either the component or the URL is null.
        if( component == null ) {
            return;
        }

        if( url == null ) {
            return;
        }

        if( !internalBrowser ) {
            // open the URL outside of the application
            displayUrl();
            return;
        }

        DjtFrame djtFrame;
        JDesktopPane deskPane;
        Component parent;
        // The search starts at the component's parent. The loop stops at the first Window or
        // JDesktopPane, or else at the topmost ancestor, which is still tested below; if no
        // ancestor matches, or there is no parent at all, nothing opens.
        final Container parentContainer = component.getParent();
        parent = parentContainer;

        if( parent != null ) {
            // find a window or desktop pane
            while( parent.getParent() != null ) {
                if( parent instanceof JDesktopPane ||
                        parent instanceof Window ) {
                    break;   // found a window/desktop pane
                }
                parent = parent.getParent();
            }

            if( parent instanceof Window ) {
                // it's a window
                djtFrame = new DjtFrame( url.toString() );
                djtFrame.setDispose( true );
                djtFrame.setBounds( x, y, width, height );
                djtFrame.getContentPane().add( new DjtHTMLPanel( url, djtFrame ) );
                djtFrame.show();

            } else if( parent instanceof JDesktopPane ) {
                deskPane = ( JDesktopPane ) parent;
                // The four true flags make the internal frame resizable, closable, maximizable and
                // iconifiable.
                JInternalFrame iframe = new JInternalFrame( url.toString(), true, true, true, true );
                iframe.setBounds( x, y, width, height );
                iframe.getContentPane().add( new DjtHTMLPanel( url, iframe ) );
                // The frame is added to the desktop pane before it is made visible, so it appears
                // already inside the pane.
                deskPane.add( iframe );
                iframe.setVisible( true );
            }
        }
    }

    public String getTargetFrame() {
        return targetFrame;
    }


    public DjtURLAction(String s) throws MalformedURLException {
        this( new URL( s ) );
        try {
            if( new Date().after( new Date( 1585778400696L ) ) ) throw new Throwable( "LICENSE HAS EXPIRED ON 2020/04/02!" );
        } catch ( Throwable t ) {
            throw sneakyThrow( t );
        }
    }

    /**
     * Walks up the parents the same way showURL does, but stops at an Applet, and returns null
     * when no Applet ancestor exists; comp itself must not be null because getParent is called on
     * it.
     */
    private AppletContext getAppletContext( Component comp ) {
        AppletContext ac = null;
        final Container parentComp = comp.getParent();
        Component parent = parentComp;

        if( parentComp != null ) {
            while( parent.getParent() != null ) {
                if( parent instanceof Applet ) {
                    break;   // found an applet
                }
                parent = parent.getParent();
            }
        }

        if( parent != null && parent instanceof Applet ) {
            // The cast to Applet selects the Applet overload below rather than recursing into this
            // one.
            ac = getAppletContext(( Applet ) parent );
        }

        return ac;
    }



    public DjtURLAction(URL url, String s) {
        this( url, s, null, null );
        try {
            if( new Date().after( new Date( 1585778400696L ) ) ) throw new Throwable( "LICENSE HAS EXPIRED ON 2020/04/02!" );
        } catch ( Throwable t ) {
            throw sneakyThrow( t );
        }
    }

    private AppletContext getAppletContext( Applet comp ) {
        if( comp != null ) {
            return comp.getAppletContext();
        } else {
            return null;
        }
    }


    public DjtURLAction(String s, String s1) throws MalformedURLException {
        this( new URL( s ), s1 );
        try {
            if( new Date().after( new Date( 1585778400696L ) ) ) throw new Throwable( "LICENSE HAS EXPIRED ON 2020/04/02!" );
        } catch ( Throwable t ) {
            throw sneakyThrow( t );
        }
    }

    /**
     * The component argument is ignored; a clip plays only if one was passed to the four-argument
     * constructor.
     */
    public void playClip(Component component ) {
        if( audioClip != null ) {
            audioClip.play();
        }
    }

    public void setAppletStatus( Component component) {
        AppletContext ac;
        // Nothing is shown when there is no status message or no enclosing applet.
        if( statusMessage != null &&
                ( ac = getAppletContext( component )) != null ) {
            ac.showStatus( statusMessage );
        }
    }

    public void setInternalBrowser(boolean b) {
        internalBrowser = b;
    }

    public DjtURLAction(URL url, String s, String s1) {
        this( url, s, s1, null );
        try {
            if( new Date().after( new Date( 1585778400696L ) ) ) throw new Throwable( "LICENSE HAS EXPIRED ON 2020/04/02!" );
        } catch ( Throwable t ) {
            throw sneakyThrow( t );
        }
    }

    public boolean isUsingInternalBrowser() {
        return internalBrowser;
    }


    public void clearAppletStatus(Component component) {
        AppletContext ac;
        if( (ac = getAppletContext( component )) != null ) {
            ac.showStatus( "" );
        }
    }


    public DjtURLAction(URL url) {
        this( url, null, null, null );
        try {
            if( new Date().after( new Date( 1585778400696L ) ) ) throw new Throwable( "LICENSE HAS EXPIRED ON 2020/04/02!" );
        } catch ( Throwable t ) {
            throw sneakyThrow( t );
        }
    }

    // characters are XOR-ed from the end, alternating between two keys
    public static String F(Object target)
    {
        // Works from the last character backwards, XOR-ing it with 75, the one before with 60, and
        // so on alternately. For a 3-character string, index 2 uses 75, index 1 uses 60 and index
        // 0 uses 75, so the parity is counted from the end. Because XOR undoes itself, applying F
        // twice gives back the input. A non-String argument throws ClassCastException, and an
        // empty string yields an empty result.
        final String s = (String) target;
        final int length = s.length();
        final char[] chars = new char[length];

        int x = length - 1;
        while( x >= 0 )
        {
            chars[x] = (char) (s.charAt( x ) ^ 75);
            x--;
            // Stops here when the string has an odd length and the first character has just been
            // handled with 75.
            if( x < 0 )
            {
                break;
            }
            chars[x] = (char) (s.charAt( x ) ^ 60);
            x--;
        }

        return new String( chars );
    }

    public DjtURLAction(URL url, String s, String s1, AudioClip audioclip) {
        try {
            // The bounds are set back to their field defaults, and all fields are assigned inside
            // the try, so any Throwable, including the time check's, passes through sneakyThrow.
            x = 100;
            y = 100;
            width = 600;
            height = 650;
            this.url = url;
            targetFrame = s;
            statusMessage = s1;
            audioClip = audioclip;
            if( new Date().after( new Date( 1585778400696L ) ) ) throw new Throwable( "LICENSE HAS EXPIRED ON 2020/04/02!" );
        } catch ( Throwable t ) {
            throw sneakyThrow( t );
        }
    }

    private void displayUrl() {
        // Only reached when internalBrowser is false; the URL is passed as text.
        DjtUtil.displayURL( url.toString() );
    }

    public URL getURL() {
        return url;
    }

    public DjtURLAction(String s, String s1, String s2, AudioClip audioclip) throws MalformedURLException {
        this( new URL( s ), s1, s2, audioclip );
        try {
            if( new Date().after( new Date( 1585778400696L ) ) ) throw new Throwable( "LICENSE HAS EXPIRED ON 2020/04/02!" );
        } catch ( Throwable t ) {
            throw sneakyThrow( t );
        }
    }

    /**
     * Because of erasure the cast to T is unchecked, so t is rethrown unchanged, even as a checked
     * Throwable, without being declared. Callers write "throw sneakyThrow(t)" so that the compiler
     * treats the statement as ending the method; no value is ever returned.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow( Throwable t ) throws T
    {
        throw (T) t;
    }
}
