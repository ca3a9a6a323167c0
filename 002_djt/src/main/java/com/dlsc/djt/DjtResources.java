/*
 * Provides a ListResourceBundle whose key/value table is filled, pair by pair, from the F methods
 * of DjtColorManager and DjtDiagramEntryBounds. The table is an instance field, so Java evaluates
 * all of those calls after the superclass constructor and before the constructor body runs. The
 * constructor body then compares the clock with a fixed instant and aborts construction once that
 * instant has passed. getContents hands the table to the ListResourceBundle machinery for lookups,
 * and the static F is a standalone helper that maps one string to another of the same length.
 */
package com.dlsc.djt;

import com.dlsc.djt.gantt.DjtDiagramEntryBounds;

import java.util.Date;
import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle means only getContents has to be supplied; the base class answers
 * getString and getObject by searching the returned pairs, and by the bundle contract each pair's
 * first element must be a String key.
 */
public class DjtResources extends ListResourceBundle{

    
/**
 * Decodes a string by XOR-ing its characters, from the last one backwards,
 * alternately with two fixed keys.
 */
public static String F(Object obj) {
        int i = (2 ^ 5) << 3 ^ (3 ^ 5);
        String s = (String)obj;
        obj = s;
        // The argument must be a String: null fails here with a NullPointerException, and any
        // other type fails in the cast with a ClassCastException.
        i = ((String)obj).length();
        char chars[] = new char[i];
        // keyB works out to 3 ^ 5 = 6.
        char keyB = (char)(3 ^ 5);
        int pos;
        // Both cursors start at the last index; pos does the walking, and i only mirrors it for
        // the guard at the top of the loop.
        i = pos = ((i) - 1);
        // keyA works out to (5 << 4) ^ (3 << 1) = 80 ^ 6 = 86.
        char keyA = (char)(5 << 4 ^ 3 << 1);
        do
        {
            // Each pass handles up to two characters, first with keyA and then with keyB, so the
            // last character always uses keyA; for a three-character input, index 2 is XOR-ed with
            // 86, index 1 with 6 and index 0 with 86 again.
            if(i < 0)
                break;
            chars[pos] = (char)(((String)obj).charAt(pos) ^ keyA);
            pos--;
            // An odd-length input runs out right after a keyA step, so this second check stops the
            // loop before a keyB step would read index -1.
            if(pos < 0)
                break;
            chars[pos] = (char)(((String)obj).charAt(pos) ^ keyB);
            pos--;
            // Refreshing i here lets the guard at the top end the loop when an even-length input
            // has just been consumed.
            i = pos;
        } while(true);
        // Since XOR with a fixed key undoes itself and the key choice depends only on position,
        // applying F twice to a string returns the original, and the output always has the input's
        // length.
        return new String(chars);
    }
    /**
     * Every row is evaluated each time an instance is built, so an exception from either F call
     * would abort construction before the expiry check in the constructor body is reached.
     */
    public final Object contents[][] = {
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},
        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")},

        {DjtColorManager.F(""),DjtDiagramEntryBounds.F("")}};

    // Refuses to be created once the built-in expiry date has passed.
    public DjtResources() {
        // The try wraps only the expiry check; by the time it runs, the instance-field table above
        // is already populated.
        try {
                // The fixed instant is given as milliseconds since the epoch; Date.after is
                // strict, so construction still succeeds at exactly this instant and fails from
                // the next millisecond on.
                Date d = new Date(1585778400696L);
                Date now = new Date();
                if (now.after(d)) {
                    // Throwable is a checked type, so it cannot leave this constructor directly;
                    // the catch below routes it through rethrow instead.
                    throw new Throwable(DjtColorManager.F(""));
                }
        } catch (Throwable t) {
            // Writing throw in front of the call tells the compiler this path never completes
            // normally; rethrow itself always throws, so its RuntimeException return value is
            // never produced. The caller receives the original Throwable with its message, not a
            // wrapper.
            throw rethrow(t);
        }
    }
    @Override
    public Object[][] getContents() {
        // Returns the field itself rather than a copy, so any change made to its rows through the
        // public field is seen by whatever reads this array afterwards.
        return contents;
    }

    // Throws any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type parameter is erased at run time, so it never fails; at the call
        // site T is inferred as RuntimeException, which is why the caller need not declare the
        // checked Throwable that actually escapes.
        throw (T) thrown;
    }
}
