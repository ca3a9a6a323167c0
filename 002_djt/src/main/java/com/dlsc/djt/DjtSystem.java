/*
 * Holds program-wide settings as static state: the localized text bundle, the highlight colour, an
 * optional background pattern image and the iconify image. Strings are looked up with getString,
 * which falls back to the key itself, and getMessage fills a looked-up pattern with MessageFormat.
 * setLocale swaps the bundle for all later lookups.
 */
package com.dlsc.djt;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Image;
import java.awt.MediaTracker;
import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.border.Border;

public class DjtSystem {

    private static Image loadedImage;
    private static Color highlightColor;
    private static Image defaultImage;

    private static ResourceBundle bundle;

    public static final String BUNDLE_PATH = "com/dlsc/djt/DjtResources";

    static {
        loadedImage = null;
        // Default highlight, read by each DjtRollingNumberField when it is built.
        highlightColor = new Color(150,150,235);
        defaultImage = null;
        // Loaded for the default locale when the class initializes. On failure the bundle stays
        // null and getString returns the keys unchanged.
        bundle = loadBundle(Locale.getDefault());
    }


    private static ResourceBundle loadBundle(Locale pLocale) {
        try {
            // The slash path becomes the dotted base name com.dlsc.djt.DjtResources; any failure
            // is printed and yields null.
            return ListResourceBundle.getBundle(BUNDLE_PATH.replace('/','.'),pLocale);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    public static void setLocale(Locale pLocale) {
        // A locale whose bundle cannot be loaded leaves bundle null.
        bundle = loadBundle(pLocale);
    }


    public static Image getIconifyIcon() {
        // Chosen once and then cached; setDefaultImage can preset it or, with null, make it be
        // chosen again.
        if (defaultImage==null) {
            defaultImage = ((ImageIcon)DjtIconList.getIcon(22)).getImage();
            String osName = null;
            try {
                osName = System.getProperty("os.name");
            } catch (SecurityException se) {
                System.err.println(se);
            }
            // Windows, or an os.name that could not be read, gets icon 20; any other system keeps
            // icon 22.
            if (osName!=null) {
                if (osName.startsWith("Windows")) {
                    defaultImage = ((ImageIcon)DjtIconList.getIcon(20)).getImage();
                }
            } else
                defaultImage = ((ImageIcon)DjtIconList.getIcon(20)).getImage();
        }
        return defaultImage;
    }

    public static void setDefaultImage(Image pImage) {
        defaultImage = pImage;
    }

    public static void setLoadedImage(Image pImage) {
        if (pImage!=null) {
            Canvas c = new Canvas();
            MediaTracker tracker = new MediaTracker(c);
            if (tracker!=null) {
                try {
                    tracker.addImage(pImage,0);
                    // Blocks until the tracker is done with the image; an interrupt leaves the
                    // previous pattern in place.
                    tracker.waitForID(0);
                    loadedImage = pImage;
                } catch (InterruptedException ie) {
                    System.err.println(ie);
                }
            }
        } else
            loadedImage = null;
    }

    public static Image getPattern() {
        return loadedImage;
    }

    public static void setHighlightColor(Color pHighlightColor) {
        highlightColor = pHighlightColor;
    }

    public static Color getHighlight() {
        return highlightColor;
    }


    public static String getString(String pLocator) {
        if (bundle!=null)
            try {
                // A missing key yields the key itself.
                return bundle.getString(pLocator);
            } catch (MissingResourceException mre) {
                return pLocator;
            } catch (Throwable t) {
                t.printStackTrace();
                return pLocator;
            }
        System.err.println("No resource bundle!");
        return pLocator;
    }

    public static String getMessage(String pLocator,Object pArg) {
        return getMessage(pLocator,new Object[] {pArg});
    }

    public static String getMessage(String pLocator,Object[] pArgs) {
        // Example: a pattern "{0} items" with argument 3 gives "3 items".
        String locStr = getString(pLocator);
        if (pLocator!=null)
            return MessageFormat.format(locStr,pArgs);
        return pLocator;
    }

    /**
     * The border of the colour chooser's labels and sliders.
     */
    public static Border getBorder() {
        return new DjtBorder();
    }

    /**
     * The program's version, as the build writes it into version.properties.
     */
    public static String getVersion() {
        // Unlike getString there is no fallback here: a missing bundle or key throws
        // MissingResourceException.
        return ResourceBundle.getBundle("com.dlsc.djt.version").getString("version");
    }

    /**
     * There is no licence key, so the program is never licensed.
     */
    public static boolean isLicensed() {
        return false;
    }

}
