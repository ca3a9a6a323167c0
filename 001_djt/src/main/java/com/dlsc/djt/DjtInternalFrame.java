/*
 * Internal frame that carries a loaded frame icon and adds helpers to center itself in its desktop
 * or to place and show itself in one call. Every shorter constructor fills the missing flags with
 * false and delegates to the five-argument one, so the icon setup runs for all of them.
 */
package com.dlsc.djt;

import java.awt.Container;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

import com.dlsc.djt.util.IconLoader;

public class DjtInternalFrame extends JInternalFrame {

    public DjtInternalFrame(String title,boolean resizable,boolean closable,boolean maximizable,boolean iconifiable) {
        super(title,resizable,closable,maximizable,iconifiable);
        enableEvents(201L);
        ImageIcon icon = IconLoader.loadIcon("Images/DJTIcon16.gif",this);
        // A null result leaves the default frame icon in place.
        if (icon!=null)
            setFrameIcon(icon);
    }

    public DjtInternalFrame(String title,boolean resizable,boolean closable,boolean maximizable) {
        this(title,resizable,closable,maximizable,false);
    }

    public DjtInternalFrame(String title,boolean resizable,boolean closable) {
        this(title,resizable,closable,false,false);
    }

    public DjtInternalFrame(String title,boolean resizable) {
        this(title,resizable,false,false,false);
    }

    public DjtInternalFrame(String title) {
        this(title,false,false,false,false);
    }

    public void centerInDesktop() {
        Container parent = this.getParent();
        // Walks up to the nearest JDesktopPane ancestor; outside a desktop the method does
        // nothing.
        while (parent!=null) {
            if (parent instanceof JDesktopPane)
                break;
            else
                parent = parent.getParent();
        }
        if (parent!=null) {
            Dimension desktopSize = ((JDesktopPane)parent).getSize();
            // Example: a desktop of 800x600 and a frame of 200x100 give (300,250); a frame larger
            // than the desktop gets negative coordinates.
            setLocation(
                (desktopSize.width-this.getSize().width)/2,
                (desktopSize.height-this.getSize().height)/2);
        }
    }

    public void showWithBounds(int x,int y,int width,int height) {
        setBounds(x,y,width,height);
        show();
    }

    public void showAtLocation(int x,int y) {
        setLocation(x,y);
        show();
    }
}
