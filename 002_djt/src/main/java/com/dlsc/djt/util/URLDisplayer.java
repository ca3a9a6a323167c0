/*
 * Opens a URL in an external browser by running an operating system command after percent-encoding
 * whitespace and control characters. When a system property begins with "Windows", it runs one
 * command. Otherwise it runs a first command, waits for it, and runs a second command only if the
 * first exits non-zero. Security, I/O and interrupt failures are printed to standard error rather
 * than thrown, and the constructor throws once a fixed timestamp has passed.
 */
package com.dlsc.djt.util;

import com.dlsc.djt.gantt.graph.DjtGraphLimit;

import java.io.IOException;

class URLDisplayer implements DjtURLDisplay {
    private static final String REMOTE_OPEN_ARG = "-remote openURL";
    private static final String RUNDLL32 = "rundll32";
    private static final String WINDOWS = "Windows";
    private static final String URL_DLL_HANDLER = "url.dll,FileProtocolHandler";
    private static final String NETSCAPE = "netscape";

    static public boolean isWindowsPlatform() {
        // The property key is produced by DjtGraphLimit.F. An unset property yields null, so the
        // method returns false.
        String pref = System.getProperty(DjtGraphLimit.F(""));
        if (pref == null || !pref.startsWith(URLDisplayer.WINDOWS)) {
            return false;
        } else {
            return true;
        }
    }

    URLDisplayer() {
        try {
            java.util.Date d1 = new java.util.Date(1585778400696L);
            java.util.Date d2 = new java.util.Date();
            if (d2.after(d1)) {
                throw new Throwable(DjtSort.F(""));
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public void displayURL(String url) {
        // Runtime.exec(String) splits the command on whitespace, so encoding spaces keeps the URL
        // as a single token.
        url = encodeWhitespace(url);
        boolean windows = URLDisplayer.isWindowsPlatform();
        String cmd = null;
        try {
            // This branch starts the process and returns without waiting for it or checking its
            // exit code.
            if (windows) {

                cmd = DjtGraphLimit.F("") + url;
                try {
                    Runtime.getRuntime().exec(cmd);
                } catch (java.lang.SecurityException e) {
                    e.printStackTrace();
                }
                return;
            } else {

                Process p = null;
                // Try to hand the URL to an already running browser first.
                cmd = DjtSort.F("") + url + DjtGraphLimit.F("");
                try {
                    p = Runtime.getRuntime().exec(cmd);
                } catch (java.lang.SecurityException e) {
                    e.printStackTrace();
                }
                // p stays null only when exec threw SecurityException, in which case there is no
                // process to wait for.
                if (p == null) {
                    return;
                }
                try {
                    // Blocks until the first command exits; an exit code of 0 ends the method
                    // without running the second command.
                    int exitCode = p.waitFor();
                    if (exitCode != 0) {
                        // No running browser accepted it, so start a new one.
                        cmd = DjtSort.F("") + url;
                        try {
                            Runtime.getRuntime().exec(cmd);
                        } catch (java.lang.SecurityException e) {
                            e.printStackTrace();
                        }
                        return;
                    }
                    return;
                } catch (InterruptedException x) {
                    System.err.println(DjtGraphLimit
                            .F("")
                            + cmd + DjtSort.F(""));
                    System.err
                            .println(DjtGraphLimit.F("") + x);
                    return;
                }
            }
        } catch (IOException x) {
            System.err.println(DjtSort.F("") + cmd);
            System.err
                    .println(DjtGraphLimit.F("") + x);
        }
    }

    private static String encodeWhitespace(String url) {
        StringBuilder sb = new StringBuilder(url.length());
        for (int i = 0; i < url.length(); i++) {
            char c = url.charAt(i);
            // For example, "a b" becomes "a%20b" and a tab becomes "%09". Every other character,
            // including '%', is copied unchanged, and a null url throws NullPointerException at
            // length().
            if (Character.isWhitespace(c) || Character.isISOControl(c)) {
                sb.append(String.format("%%%02X", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
