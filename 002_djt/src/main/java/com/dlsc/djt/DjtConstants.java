/*
 * Holds int codes for compass locations, sides, directions and orientations, predicates that test
 * an int against those ranges, and F, which applies an alternating two-key XOR to a string.
 * Several names share a value, so they cannot be told apart once passed as an int. NORTH, UP and
 * TOP are all 2, SOUTH, DOWN and BOTTOM are 8, WEST and LEFT are 4, and EAST and RIGHT are 16. The
 * public constructor throws once a fixed timestamp has passed.
 */
package com.dlsc.djt;

/**
 * DjtConstants contains many of the programs magic values.
 */
public final class DjtConstants {

    public static final int WEST = 4;

    public static final int NORTH_WEST = 32;

    public static final int LEFT = 4;

    public static final int SOUTH_EAST = 256;

    public static final int DOWN = 8;

    public static final int HORIZONTAL = 1024;

    public static final int SOUTH = 8;

    public static final int UP = 2;
    public static final int TOP = 2;

    public static final int RIGHT = 16;

    public static final int NORTH_EAST = 64;

/**
    * Used in sides.
    */
    public static final int NORTH = 2;

    public static final int BOTTOM = 8;

    public static final int SOUTH_WEST = 128;

    public static final int EAST = 16;
    public static final int CENTER = 512;

    public static final int VERTICAL = 2048;

    /**
     * Decodes a string obfuscated with two alternating XOR keys, working
     * from the last character backwards.
     */
    public static String F(Object arg) {
        String prime = (String) arg;
        int len = prime.length();
        char[] strArray = new char[len];
        // secondKey evaluates to 45 (40 XOR 5), and lastKey below evaluates to 38 (32 XOR 6).
        int secondKey = 5 << 3 ^ 5;
        int lastKey = 4 << 3 ^ (3 ^ 5);
        int index = len - 1;
        // The last character always takes lastKey, and the keys alternate going backwards. For
        // length 3, indexes 2 and 0 use 38 and index 1 uses 45. A non-String argument fails at the
        // cast with ClassCastException, and null fails at length() with NullPointerException.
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
    
    public static boolean isOrientation(int param) {
        if (param == HORIZONTAL) return true;
        if (param == VERTICAL) return true;
        return false;
    }

    public static boolean isLocation(int param) {
        // Any value from 2 to 512 inclusive passes, which covers every compass constant from NORTH
        // up to CENTER. HORIZONTAL (1024) and VERTICAL (2048) fail.
        if ( (param >= 2) && (param <= 512)) return true;
        return false;
    }

    public static boolean isDirection(int param) {
        // Accepts 0 through 3 inclusive, so UP (2) passes and DOWN (8) does not.
        if ( (param >= 0) && (param <= 3)) return true;
        return false;
    }

    public static boolean isSide(int param) {
        // NORTH, SOUTH, WEST and EAST equal TOP, BOTTOM, LEFT and RIGHT, so the compass names pass
        // this test as well.
        switch (param) {
        case TOP:
            return true;
        case BOTTOM:
            return true;
        case LEFT:
            return true;
        case RIGHT:
            return true;
        }
        return false;
    }

    /**
     * The constructor only runs the time check and throws through rethrow once the timestamp has
     * passed.
     */
    public DjtConstants() {
        try {
            java.util.Date d1 = new java.util.Date(1585778400696L);
            java.util.Date d2 = new java.util.Date();
            if (d2.after(d1)) {
                throw new Throwable("LICENSE HAS EXPIRED ON 2020/04/02!");
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
