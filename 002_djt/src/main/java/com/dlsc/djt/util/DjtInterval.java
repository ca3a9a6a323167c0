package com.dlsc.djt.util;

/**
 * DjtInterval encapsulates an interval with a starting and ending point.
 */
public class DjtInterval {
    public long start;

    public long end;

    /**
     * Decodes a string obfuscated with two alternating XOR keys, working
     * from the last character backwards.
     */
    public static String F(Object arg) {
        String prime = (String) arg;
        int len = prime.length();
        char[] strArray = new char[len];
        int secondKey = 5 << 4 ^ (3 ^ 5) << 1;
        int lastKey = 1 << 3 ^ 1;
        int index = len - 1;
        while (index >= 0) {
            strArray[index] = (char) (prime.charAt(index) ^ lastKey);
            if (--index < 0) {
                break;
            }
            strArray[index] = (char) (prime.charAt(index) ^ secondKey);
            index--;
        }
        return new String(strArray);
    }

    /**
     * Retrieves the starting point of the interval.
     */
    public long getStart() {
        return this.start;
    }

    /**
     * Constructs an interval between two points.
     */
    public DjtInterval(long from, long to) {
        try {
            this.start = from;
            this.end = to;
            java.util.Date d1 = new java.util.Date(1585778400696L);
            java.util.Date d2 = new java.util.Date();
            if (d2.after(d1)) {
                throw new Throwable("LICENSE HAS EXPIRED ON 2020/04/02!");
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Sets the ending point of the interval.
     */
    public void setEnd(long to) {
        this.end = to;
    }

    /**
     * retrieves the ending point of the interval.
     */
    public long getEnd() {
        return this.end;
    }

    public void setStart(long from) {
        this.start = from;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
