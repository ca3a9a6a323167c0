package com.dlsc.djt.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;

/**
 *<p>
 * The UrlDisplayManager manages an UrlDisplay, a simple class used by
 * various components to display HTML pages in a browser window. The default
 * UrlDisplay provided by DJT is able to display HTML pages on Windows or other 
 * machines. The default UrlDisplay can be overridden by
 * clients that need special functionality.
 *</p>
 * 
 */
public class UrlDisplayManager
{
    private static UrlDisplay urlDisplay;          // used for displaying html pages
 
    /**
     * A default is present from class load, so displayUrl works without any setup.
     */
    static
    {
        urlDisplay = new DefaultUrlDisplay();
    }

    /**
     *<p>
     * Update the UI for the specified menu and
     * all of its submenu items.
     *</p>
     */

    public static void updateMenuUI(JPopupMenu menu)
    {
        MenuElement subElements[];
        int menuSize;
        
        // The menu is updated before its children.
        menu.updateUI();
        subElements = menu.getSubElements();
        
        if (subElements != null)
        {
            menuSize = subElements.length;
            
            for (int i = 0; i < menuSize; i++)
            {
                // Only JMenuItem children are followed here. updateMenuItemUI also descends into
                // JPopupMenu children, and the two methods recurse through each other over the
                // menu tree.
                if (subElements[i] instanceof JMenuItem)
                    updateMenuItemUI((JMenuItem)subElements[i]);
            }
        }
    }
    
    /**
     *<p>
     * Update the UI for the specified menu item and
     * all of its submenu items.
     *</p>
     */
    
    public static void updateMenuItemUI(JMenuItem menuItem)
    {
        MenuElement subElements[];
        
        menuItem.updateUI();
        subElements = menuItem.getSubElements();
        
        if (subElements != null)
        {
            int menuSize = subElements.length;
            
            for (int i = 0; i < menuSize; i++)
            {
                if (subElements[i] instanceof JMenuItem)
                    updateMenuItemUI((JMenuItem)subElements[i]);
                else if (subElements[i] instanceof JPopupMenu)
                    updateMenuUI((JPopupMenu)subElements[i]);
            }
        }
    }
    
    /**
     * 
     * <p>
     * Returns the first <code>Frame</code> in the parent hierarchy of the
     * component or one of its ancestors.
     * </p>
     */
    
    public static Frame getAncestorFrame(Component component)
    {
        // Only ancestors are checked. A component that is itself a Frame does not return itself.
        Container parent;
        
        if (component == null)
            return null;
        
        parent = component.getParent();
        
        if (parent == null)
            return null;
        
        // The walk stops at the top of the hierarchy. If the top is not a Frame, the result is
        // null.
        while (parent.getParent() != null  &&  !(parent instanceof Frame))
            parent = parent.getParent();
        
        if (parent instanceof Frame)
            return( (Frame)parent );
        else
            return null;
    }
    
    /**
     * 
     * <p>
     * Returns the first <code>JInternalFrame</code> in the parent hierarchy of 
     * the component or one of its ancestors.
     * </p>
     */
    
    public static JInternalFrame getAncestorInternalFrame(Component component)
    {
        Container parent;
        
        if (component == null)
            return null;
        
        parent = component.getParent();
        
        if (parent == null)
            return null;
        
        // Same walk as getAncestorFrame, looking for a JInternalFrame.
        while (parent.getParent() != null  &&  !(parent instanceof JInternalFrame))
            parent = parent.getParent();
        
        if (parent instanceof JInternalFrame)
            return( (JInternalFrame)parent );
        else
            return null;
    }
    
    /**
     * 
     * Returns the JDesktopPane that is the parent hierarchy for the component.
     * @param component Component to be checked
     * @return The desktop pane for the component. Return null if a desktop pane is not found.
     */
    
    public static JDesktopPane getAncestorDesktopPane(Component component)
    {
        // Unlike getAncestorFrame, a null component is not accepted here, because getParent is
        // called on it directly.
        Container parent = component.getParent();
        
        while (parent != null  &&  !(parent instanceof JDesktopPane))
            parent = parent.getParent();
        
        if (parent != null  &&  parent instanceof JDesktopPane)
            return( (JDesktopPane)parent );
        else
            return( null );
    }
    
    /**
     * 
     * Returns whether the component is in a desktop pane or not
     * @param component Component to be tested
     * @return true: in a desktop pane, false: not in a desktop pane
     */
    
    public static boolean isInDesktopPane(Component component)
    {
        // The same ancestor walk as getAncestorDesktopPane. The result is true only when a
        // JDesktopPane is found.
        Container parent;
        boolean inFrame;
        
        inFrame = false;
        parent = component.getParent();
        
        while (parent != null  &&  !(parent instanceof JDesktopPane))
            parent = parent.getParent();
        
        if (parent != null  &&  parent instanceof JDesktopPane)
            inFrame = true;
        
        return( inFrame );
    }
     
    /**
     * 
     * <p>
     * Customize the url display. The default UrlDisplay provided by
     * DJT is able to display HTML pages on Windows or other 
     * machines. 
     * </p>
     * @param newUrlDisplay An implementation of UrlDisplay.
     */
    
    public static void setUrlDisplay(UrlDisplay newUrlDisplay)
    {
        // Passing null makes displayUrl print an error instead of displaying anything.
        urlDisplay = newUrlDisplay;
    }
    
    /**
     * 
     * @return The current UrlDisplay used to display HTML documents.
     *
     */
    
    public static UrlDisplay getUrlDisplay()
    {
        return( urlDisplay );
    }

    /**
     * 
     * <p>Displays the specified HTML document in a browser window.
     * </p>
     */
    
    public static void displayUrl(String url)
    {
        // A missing display is reported on standard error rather than thrown.
        if (urlDisplay != null)
            urlDisplay.display(url);
        else
            System.err.println("DjtUtil:displayURL():no instance of DjtURLDisplay specified!");
    }
}
