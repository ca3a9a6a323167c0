/*
 * Checks DjtSort.qsort on int and String arrays and on DjtSortable arrays and Vectors, ascending
 * by default and descending when passed false, plus sorting of an index range and a null array.
 */
package com.dlsc.djt.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.Vector;

import org.junit.jupiter.api.Test;

class DjtSortTest {

    static class Item implements DjtSortable {
        final int rank;

        Item(int rank) {
            this.rank = rank;
        }

        public int compareTo(DjtSortable other) {
            // The sign of the rank difference gives the order; for example, rank 1 against rank 4
            // gives -3.
            return rank - ((Item) other).rank;
        }
    }

    static int[] ranks(Object[] items) {
        int[] ranks = new int[items.length];
        for (int i = 0; i < items.length; i++) {
            ranks[i] = ((Item) items[i]).rank;
        }
        return ranks;
    }

    @Test
    void numbersAndStringsSortBothWays() {
        assertArrayEquals(new int[] {1, 2, 3, 5, 8}, DjtSort.qsort(new int[] {5, 3, 8, 1, 2}));
        assertArrayEquals(new int[] {8, 5, 3, 2, 1}, DjtSort.qsort(new int[] {5, 3, 8, 1, 2}, false));
        assertArrayEquals(new String[] {"a", "b", "c"}, DjtSort.qsort(new String[] {"c", "a", "b"}));
        assertArrayEquals(new String[] {"c", "b", "a"}, DjtSort.qsort(new String[] {"c", "a", "b"}, false));
    }

    @Test
    void sortablesSortBothWaysInArraysAndVectors() {
        // Two items share rank 1, so equal keys are covered.
        Item[] items = {new Item(4), new Item(1), new Item(3), new Item(1)};
        assertArrayEquals(new int[] {1, 1, 3, 4}, ranks(DjtSort.qsort(items)));
        assertArrayEquals(new int[] {4, 3, 1, 1}, ranks(DjtSort.qsort(items, false)));
        Vector vector = new Vector(Arrays.asList(new Item(2), new Item(9), new Item(0)));
        // toArray turns the returned Vector into an Object array for ranks.
        assertArrayEquals(new int[] {0, 2, 9}, ranks(DjtSort.qsort(vector).toArray()));
        assertArrayEquals(new int[] {9, 2, 0}, ranks(DjtSort.qsort(vector, false).toArray()));
    }

    @Test
    void onlyTheGivenRangeIsSorted() {
        // Indices 1 and 3 bound the range and both ends are included: 7, 5, 1 become 1, 5, 7,
        // while 9 and 0 stay in place.
        assertArrayEquals(new int[] {9, 1, 5, 7, 0}, DjtSort.qsort(new int[] {9, 7, 5, 1, 0}, 1, 3, true));
        // The cast selects the int[] overload; a null array comes back as null.
        assertEquals(null, DjtSort.qsort((int[]) null));
    }
}
