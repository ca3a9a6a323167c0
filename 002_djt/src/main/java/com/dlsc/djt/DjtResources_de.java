/*
 * Supplies a German resource bundle whose key–value pairs are built at construction time by
 * calling DjtSort.F for each key and Example2.F for each value. The ResourceBundle machinery reads
 * these pairs through getContents. After building the table, the constructor compares the current
 * time with a fixed instant and throws if that instant has passed, so the bundle cannot be created
 * after that point. The local F method and sneakyThrow support this path.
 */
package com.dlsc.djt;

import com.dlsc.djt.tutorial.Example2;
import com.dlsc.djt.util.DjtSort;

import java.util.Date;
import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle, so lookups go through the two-column array from getContents, where
 * the first column is the key and the second is the value.
 */
public class DjtResources_de extends ListResourceBundle {

    /**
     * Assigned once in the constructor, before the time check runs, and never reassigned
     * afterwards.
     */
    public final Object[][] contents;

    // Decodes a string by XOR-ing its characters from the end, alternating between two keys.
    public static String F(Object s) {

        // Passing anything other than a String causes a ClassCastException here, and passing null
        // causes a NullPointerException on the length call.
        String str = (String) s;
        int length = str.length();
        char[] chars = new char[length];
        // The last character always receives oddKey and the keys then alternate towards the front.
        // For a string of length 3, indices 2 and 0 are XOR-ed with 104 and index 1 with 33.
        int evenKey = 33;
        int oddKey = 104;
        int index = length - 1;
        while (index >= 0) {
            chars[index] = (char) (str.charAt(index) ^ oddKey);
            index--;
            // This stops odd-length strings from reading index -1 after the final single
            // character.
            if (index < 0)
                break;
            chars[index] = (char) (str.charAt(index) ^ evenKey);
            index--;
        }
        // XOR with the same key is its own inverse, so applying F twice with the same parity
        // layout returns the input unchanged.
        return new String(chars);
    }
        
    public DjtResources_de() {
        super();
        // All rows are evaluated eagerly, so every DjtSort.F and Example2.F call runs on each
        // construction, even if the constructor later throws.
        this.contents = new Object[][] {
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
{ DjtSort.F(""), Example2.F(""), },
};
        // The current time is taken only once, here, so the check is not repeated on later
        // lookups.
        Date now = new Date();
        // This is a fixed instant in milliseconds since the epoch. Date.after is strict, so
        // loading still succeeds at exactly this instant.
        Date fail = new Date(1585778400696L);
        // Refuse to load once the expiry date has passed.
        if(now.after(fail))
            throw sneakyThrow(new Throwable(DjtSort.F("")));
    }

    /**
     * ListResourceBundle calls this to fill its lookup table. The same array instance is returned
     * on every call.
     */
    @Override
    public Object[][] getContents() {
        return this.contents;
    }

    // Throws a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure, the cast to T is unchecked and does not convert anything, so the
        // original Throwable is rethrown unchanged. The caller's throw statement only satisfies
        // the compiler, because this method never returns normally.
        throw (T) thrown;
    }
}
