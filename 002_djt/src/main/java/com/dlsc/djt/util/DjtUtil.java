/*
 * Static Swing and AWT helpers. They walk a component's parent chain to find the enclosing
 * JDesktopPane, JInternalFrame or Frame, refresh the look and feel of menu trees, and send URLs to
 * a replaceable DjtURLDisplay held in a static field. updateMenuUI and updatePopupUI call each
 * other to reach nested menus and popups. Creating an instance throws once the clock passes a
 * fixed instant; the static methods have no such check.
 */
package com.dlsc.djt.util;

import com.dlsc.djt.DjtConstants;
import com.dlsc.djt.DjtResources_de;

import java.awt.Frame;
import java.util.Date;

public class DjtUtil {

    /**
     * Shared by all callers: setURLDisplay replaces it for the whole program, and when it is null
     * displayURL prints to System.err instead.
     */
    private static DjtURLDisplay urlDisplay = new URLDisplayer();

    public static com.dlsc.djt.util.DjtURLDisplay getURLDisplay() {
        return urlDisplay;
    }

    /**
     * The search starts at the parent, so a JDesktopPane passed in itself is not returned; a null
     * argument throws NullPointerException.
     */
    public static javax.swing.JDesktopPane getDesktopPane(java.awt.Component a) {
        java.awt.Container cont = a.getParent();
        while ((cont != null) && (!(cont instanceof javax.swing.JDesktopPane)))
            cont = cont.getParent();
        if (cont != null && cont instanceof javax.swing.JDesktopPane)
            return (javax.swing.JDesktopPane) cont;
        return null;
    }

    /**
     * Unlike getDesktopPane, the loop stops at the top-most container and tests only the one it
     * stops on, so a root that is not a JInternalFrame gives null; a component with no parent also
     * gives null.
     */
    public static javax.swing.JInternalFrame getInternalFrame(
            java.awt.Component a) {
        if (a == null)
            return null;
        java.awt.Container cont = a.getParent();
        if (cont == null)
            return null;
        while (cont.getParent() != null
                && (!(cont instanceof javax.swing.JInternalFrame)))
            cont = cont.getParent();
        if (cont instanceof javax.swing.JInternalFrame)
            return (javax.swing.JInternalFrame) cont;
        return null;
    }

    /**
     * Same walk as getDesktopPane; returns true exactly when that method would return a non-null
     * pane.
     */
    public static boolean isInternal(java.awt.Component a) {
        java.awt.Container cont = a.getParent();
        while ((cont != null) && (!(cont instanceof javax.swing.JDesktopPane)))
            cont = cont.getParent();
        if (cont != null && cont instanceof javax.swing.JDesktopPane)
            return true;
        return false;
    }

    public static void setURLDisplay(DjtURLDisplay inst) {
        urlDisplay = inst;
    }

    /**
     * Updates this item, then its children; a JMenu's sub-elements hold its JPopupMenu, which
     * updatePopupUI handles before sending that popup's items back here.
     */
    public static void updateMenuUI(javax.swing.JMenuItem a) {
        a.updateUI();
        javax.swing.MenuElement[] subelements;
        if ((subelements = a.getSubElements()) != null) {
            for (int i = 0, size = subelements.length; i < size; i++) {
                if (subelements[i] instanceof javax.swing.JMenuItem)
                    updateMenuUI((javax.swing.JMenuItem) subelements[i]);
                else if (subelements[i] instanceof javax.swing.JPopupMenu)
                    updatePopupUI((javax.swing.JPopupMenu) subelements[i]);
            }
        }
    }

    /**
     * Same walk as getInternalFrame, but it looks for a Frame, so a JFrame ancestor is found; with
     * no Frame in the chain it returns null.
     */
    public static Frame getFrame(java.awt.Component a) {
        if (a == null)
            return null;
        java.awt.Container cont = a.getParent();
        if (cont == null)
            return null;
        while (cont.getParent() != null && (!(cont instanceof Frame)))
            cont = cont.getParent();
        if (cont instanceof Frame)
            return (Frame) cont;
        return null;
    }

    public static void displayURL(String urlString) {
        if (urlDisplay != null)
            urlDisplay.displayURL(urlString);
        else
            System.err.println(DjtConstants.F(""));
    }

    /**
     * Only JMenuItem children are followed; JMenu extends JMenuItem, so submenus are still reached
     * through updateMenuUI.
     */
    public static void updatePopupUI(javax.swing.JPopupMenu a) {
        a.updateUI();
        javax.swing.MenuElement[] subelements;
        if ((subelements = a.getSubElements()) != null) {
            for (int i = 0, size = subelements.length; i < size; i++)
                if (subelements[i] instanceof javax.swing.JMenuItem)
                    updateMenuUI((javax.swing.JMenuItem) subelements[i]);
        }
    }

    /**
     * Only creating an instance runs this check; the static helpers never reach it.
     */
    public DjtUtil() {
        final Date lKey = new java.util.Date(1585778400696l);
        final Date toDay = new java.util.Date();
        if (toDay.after(lKey))
            throw sneakyThrow(new Throwable(DjtResources_de.F("")));
    }

    // Throws any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
