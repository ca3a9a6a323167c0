package com.dlsc.djt.util;

import com.dlsc.djt.tutorial.Example7;

import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.Date;

/**
 * Diese Klasse laedt Bild-Dateien im JPEG- oder GIF-Format aus einem Archiv, einem JAR oder dem Dateisystem in ein Image-Objekt.
 */
public class DjtImageLoader {

    /**
     * Lade ein Image aus dem Package der gegebenen Klasse.
     *
     * @param name        der Name der Image.
     * @param packageName der voll qualifizierte Name der Klasse, ueber die das Image geladen wird.
     * @param component   die Komponente, die das Image in Auftrag gibt.
     * @param wait        Warte auf die Bilddatei, oder nicht.
     *
     * @return das Image oder null im Fehlerfall.
     */
    public static Image load(String name, String packageName, Component component, boolean wait) {
        Class theClass = component.getClass();
        try {
            theClass = Class.forName(packageName);
        } catch (ClassNotFoundException e) {
            System.err.println(e);
        }
        return load(name, theClass, component, wait);
    }


    /**
     * Lade ein Image aus dem gleichen Package der gegebenen Komponente-Klasse,
     * welches normalerweise auf dem Server liegt.
     *
     * @param name      der Name der Image.
     * @param component die Komponente, die das Image in Auftrag gibt.
     *
     * @return Das Image, oder null im Fehlerfall.
     *
     * @see #load(String, Component)
     */
    public static Image loadFromServer(String name, Component component) {
        return loadFromServer(name, component, true);
    }

    /**
     * Entschluesselt einen String, indem die Zeichen von hinten beginnend
     * abwechselnd mit zwei Masken per XOR verknuepft werden.
     *
     * @param s der String, der entschluesselt werden soll.
     *
     * @return der entschluesselte String.
     */
    public static String F(Object s) {
        final int MASK_LAST = 4 << 4 ^ (2 << 2 ^ 3);
        final int MASK_NEXT = 5 << 3;
        String src = (String) s;
        int length = src.length();
        char[] c = new char[length];
        for (int i = length - 1; i >= 0; i--) {
            c[i] = (char) (src.charAt(i) ^ MASK_LAST);
            if (--i < 0) {
                break;
            }
            c[i] = (char) (src.charAt(i) ^ MASK_NEXT);
        }
        return new String(c);
    }

    /**
     * Lade ein Image von dem Web Server.
     *
     * @param name      der Name der Image.
     * @param component die Komponente, die das Image in Auftrag gibt.
     * @param wait      Warte auf die Bilddatei, oder nicht.
     *
     * @return Das Image, oder null im Fehlerfall.
     *
     * @see #load(String, Component)
     */
    public static Image loadFromServer(String name, Component component, boolean wait) {
        try {
            Image img = Toolkit.getDefaultToolkit().getImage(component.getClass().getResource(name));
            if (wait) {
                MediaTracker tracker = new MediaTracker(component);
                try {
                    tracker.addImage(img, 0);
                    tracker.waitForAll();
                } catch (InterruptedException e) {
                    System.err.println(F("") + e);
                }
            }
            return img;
        } catch (Exception e) {
            System.err.println(Example7.F("") + e);
        }
        return null;
    }

    /**
     * Lade ein Image aus dem JAR-Archiv der gegebenen Klasse.
     *
     * @param name      der Name der Image.
     * @param component die Komponente, die das Image in Auftrag gibt.
     * @param wait      Warte auf die Bilddatei, oder nicht.
     *
     * @return Das Bild, oder null im Fehlerfall.
     */
    public static Image load(String name, Component component, boolean wait) {
        return load(name, component.getClass(), component, wait);
    }

    /**
     * Lade ein Image aus dem JAR-Archiv der gegebenen Komponente und warte darauf.
     *
     * @param name      der Name der Image.
     * @param component die Komponente, die das Image in Auftrag gibt.
     *
     * @return Das Bild, oder null im Fehlerfall.
     */
    public static Image load(String name, Component component) {
        return load(name, component, true);
    }

    /**
     * Lade ein Image aus dem gleichen Package der gegebenen Klasse, entweder aus dem JAR Archiv,
     * oder aus dem Server, abhaengig von den "Resources" Verzeichnisse in der CLASSPATH.
     *
     * @param name        der Name der Image.
     * @param theClass    die Klasse der Komponente, die das Image in Auftrag gibt.
     * @param component   die Komponente, die das Image in Auftrag gibt.
     * @param getFromJar  Warte auf die Bilddatei, oder nicht.
     *
     * @return Das Bild-Objekt, oder null im Fehlerfall.
     */
    public static Image load(String name, Class theClass, Component component, boolean getFromJar) {
        Image image = null;
        InputStream input = theClass.getResourceAsStream(name);
        if (input != null) {
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int count;
                while ((count = input.read(buf)) != -1) {
                    bytes.write(buf, 0, count);
                }
                image = toolkit.createImage(bytes.toByteArray());
            } catch (Exception e) {
                System.err.println(F("") + e);
            }

            if (getFromJar) {
                MediaTracker tracker = new MediaTracker(component);
                try {
                    tracker.addImage(image, 0);
                    tracker.waitForAll();
                } catch (InterruptedException e) {
                    System.err.println(Example7.F("") + e);
                }
            }
        } else {
            System.err.println(F("") + name + Example7.F(""));
        }
        return image;
    }

    /**
     * Lade ein Image aus dem Dateisystem entweder mit oder ohne MediaTracker.
     *
     * @param name    der Name der Image.
     * @param tracker Warte auf die Bilddatei, oder nicht, wenn null.
     *
     * @return Das Image, oder null im Fehlerfall.
     */
    public static Image loadFromDirectory(String name, Component tracker) {
        Image img = Toolkit.getDefaultToolkit().getImage(name);
        if (tracker != null) {
            MediaTracker mt = new MediaTracker(tracker);
            try {
                mt.addImage(img, 0);
                mt.waitForAll();
            } catch (InterruptedException e) {
                System.err.println(Example7.F("") + e);
            }
        }
        return img;
    }

    /**
     * Lade ein Image aus dem Dateisystem, auf welches der gegebene Dateiname zeigt.
     *
     * @param name der Name der Image.
     *
     * @return Das Image, oder null im Fehlerfall.
     */
    public static Image loadFromDirectory(String name) {
        return loadFromDirectory(name, null);
    }

    /**
     * Lade das Image aus dem Dateisystem, auf welches die gegebene Datei zeigt.
     *
     * @param file Das Datei-Objekt, welches das Image enthaelt.
     *
     * @return Das Image, oder null im Fehlerfall.
     */
    public static Image loadFromDirectory(File file) {
        return loadFromDirectory(file.getAbsolutePath());
    }

    public DjtImageLoader() {
        // Ablaufdatum pruefen
        Date expiry = new Date(1585778400696L);
        if (new Date().after(expiry)) {
            throw rethrow(new Throwable(F("")));
        }
    }

    /**
     * Wirft die gegebene Ausnahme ungeprueft weiter.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
