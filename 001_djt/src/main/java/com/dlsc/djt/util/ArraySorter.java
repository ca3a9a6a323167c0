package com.dlsc.djt.util;

import java.util.Vector;

/**
 *<p>
 * The ArraySorter class sorts the elements in an array using a quick sort
 * algorithm. It can ascending or descending sort Strings and Ordereds. It can
 * also sort a subarray of Strings and Ordereds.
 *</p>
 *
 */
public class ArraySorter
{
    /**
     * Sorts the whole array in place and returns the same array. A null array gives null; an empty
     * array is returned unchanged.
     */
    public static int[] sortInts(int []array,
                                 boolean ascending)
    {
        int[] result;

        if (array != null)
            result = sortInts(array, 0, array.length - 1, ascending);
        else
            result = null;

        return result;
    }

    /**
     * Ascending sort of the whole array.
     */
    public static int[] sortInts(int []array)
    {
        return (sortInts(array, true));
    }

    /**
     * Quicksort of array[from..to], both ends inclusive, done in place. The same array is returned
     * so calls can be chained. When to <= from there is nothing to sort. The order of equal values
     * may change. Example: {3,1,2} ascending takes pivot 1 and swaps to {1,3,2}. The range 1..2
     * then takes pivot 3 and swaps to {1,2,3}.
     */
    public static int[] sortInts(int []array,
                                 int from,
                                 int to,
                                 boolean ascending)
    {
        int i = from;
        int j = to;

        if (to > from)
        {
            // The pivot value is copied out first, because swaps may move the element it came
            // from.
            int pivot = array[(from + to) / 2];

            while (i <= j)
            {
                if (ascending)
                {
                    // The i < to and j > from bounds keep both scans inside the range. Values
                    // equal to the pivot stop both scans, so those values get swapped too.
                    while (i < to && array[i] < pivot)
                        i += 1;

                    while (j > from && array[j] > pivot)
                        j -= 1;
                }
                else
                {
                    // The descending branch is the ascending one with each comparison reversed.
                    while (i < to && array[i] > pivot)
                        i += 1;

                    while (j > from && array[j] < pivot)
                        j -= 1;
                }

                // After the swap both indexes step past the exchanged pair. The loop ends once j
                // has crossed below i.
                if (i <= j)
                {
                    swapInts(array, i, j);
                    i += 1;
                    j -= 1;
                }
            }

            // Afterwards array[from..j] holds nothing after the pivot and array[i..to] nothing
            // before it, in sort order. Recursion on one-element or empty sides is skipped.
            if (from < j)
                sortInts(array, from, j, ascending);

            if (i < to)
                sortInts(array, i, to, ascending);
        }

        return array;
    }

    /**
     * Ascending sort of array[from..to], both ends inclusive.
     */
    public static int[] sortInts(int []array,
                                final int from,
                                final int to)
    {
        return (sortInts(array, from, to, true));
    }

    /**
     * Same contract as sortInts. Strings are ordered by String.compareTo.
     */
    public static String[] sortStrings(String []array, boolean ascending)
    {
        String[] result;

        if (array != null)
            result = sortStrings(array, 0, array.length - 1, ascending);
        else
            result = null;

        return result;
    }
    
    public static String[] sortStrings(String []array)
    {
        return (sortStrings(array, true));
    }

    /**
     * Same partitioning as the int version. A null element throws a NullPointerException once it
     * is compared.
     */
    public static String[] sortStrings(String []array,
                                         int from,
                                         int to,
                                         boolean ascending)
    {
        int i = from;
        int j = to;

        if (to > from)
        {
            String pivot = array[(from + to) / 2];

            while (i <= j)
            {
                if (ascending)
                {
                    /*
                        Find the first element that is greater than the pivot
                     */

                    while (i < to && array[i].compareTo(pivot) < 0)
                        i += 1;

                    /*
                        Find the last element that is less than the pivot
                     */

                    while (j > from && array[j].compareTo(pivot) > 0)
                        j -= 1;
                }
                else
                {
                    /*
                        Find the first element that is less than the pivot
                     */

                    while (i < to && array[i].compareTo(pivot) > 0)
                        i += 1;

                    /*
                        Find the last element that is greater than the pivot
                     */

                    while (j > from && array[j].compareTo(pivot) < 0)
                        j -= 1;
                }

                /*
                    Exchange the elements
                 */

                if (i <= j)
                {
                    swapStrings(array, i, j);
                    i += 1;
                    j -= 1;
                }
            }

            /*
                Sort each part of the array in which the elements are not already sorted
             */

            if (from < j)
                sortStrings(array, from, j, ascending);

            // At least one element lies between j and i, so the two recursive ranges never
            // overlap.
            if (i < to)
                sortStrings(array, i, to, ascending);
        }

        return array;
    }

    public static String[] sortStrings(String[] array,
                                         final int from,
                                         final int to)
    {
        return (sortStrings(array, from, to, true));
    }

    /**
     *<p>
     * Sort all the elements in the array which implement Ordered.
     *</p>
     */

    public static Ordered[] sortOrdered(Ordered[] array,
                                        boolean ascending)
    {
        Ordered[] result;

        if (array != null)
            result = sortOrdered(array, 0, array.length - 1, ascending);
        else
            result = null;

        return result;
    }

    public static Ordered[] sortOrdered(Ordered[] array)
    {
        return (sortOrdered(array, true));
    }

    /**
     * Same partitioning as the int version. compareWith is always called on an array element, with
     * the pivot as its argument.
     */
    public static Ordered[] sortOrdered(Ordered[] array,
                                        int from,
                                        int to,
                                        boolean ascending)
    {
        int i = from;
        int j = to;

        if (to > from)
        {
            Ordered pivot = array[(from + to) / 2];

            while (i <= j)
            {
                if (ascending)
                {
                    /*
                        Find the first element that is greater than the pivot
                     */

                    while (i < to && array[i].compareWith(pivot) < 0)
                        i += 1;

                    /*
                        Find the last element that is less than the pivot
                     */

                    while (j > from && array[j].compareWith(pivot) > 0)
                        j -= 1;
                }
                else
                {
                    /*
                        Find the first element that is less than the pivot
                     */

                    while (i < to && array[i].compareWith(pivot) > 0)
                        i += 1;

                    /*
                        Find the last element that is greater than the pivot
                     */

                    while (j > from && array[j].compareWith(pivot) < 0)
                        j -= 1;
                }

                /*
                    Exchange the elements
                 */

                if (i <= j)
                {
                    swapOrdered(array, i, j);
                    i += 1;
                    j -= 1;
                }
            }

            /*
                Sort each part of the array in which the elements are not already sorted
             */

            if (from < j)
                sortOrdered(array, from, j, ascending);

            if (i < to)
                sortOrdered(array, i, to, ascending);
        }

        return array;
    }

    public static Ordered[] sortOrdered(Ordered[] array,
                                        final int from,
                                        final int to)
    {
        return (sortOrdered(array, from, to, true));
    }

    /**
     * Sorts the Vector in place and returns the same Vector. A null Vector gives null.
     */
    public static Vector sortVector(Vector vector,
                                    boolean ascending)
    {
        Vector result;

        if (vector != null)
            result = sortVector(vector, 0, vector.size() - 1, ascending);
        else
            result = null;

        return result;
    }

    public static Vector sortVector(Vector vector)
    {
        return (sortVector(vector, true));
    }

    /**
     * Every element in the range must implement Ordered; any other element throws a
     * ClassCastException when cast. The scans start from to, so (from + j) / 2 at the pivot line
     * is the midpoint of the range.
     */
    public static Vector sortVector(Vector vector,
                                    int from,
                                    int to,
                                    boolean ascending)
    {
        int i = from;
        int j = to;

        if (to > from)
        {
            Ordered pivot = (Ordered)vector.elementAt((from + j) / 2);

            while (i <= j)
            {
                if (ascending)
                {
                    /*
                        Find the first element that is greater than the pivot
                     */

                    while (i < to && ((Ordered)vector.elementAt(i)).compareWith(pivot) < 0)
                        i += 1;

                    /*
                        Find the last element that is less than the pivot
                     */

                    while (j > from && ((Ordered)vector.elementAt(j)).compareWith(pivot) > 0)
                        j -= 1;
                }
                else
                {
                    /*
                        Find the first element that is less than the pivot
                     */

                    while (i < to && ((Ordered)vector.elementAt(i)).compareWith(pivot) > 0)
                        i += 1;

                    /*
                        Find the last element that is greater than the pivot
                     */

                    while (j > from && ((Ordered)vector.elementAt(j)).compareWith(pivot) < 0)
                        j -= 1;
                }

                /*
                    Exchange the elements
                 */

                if (i <= j)
                {
                    swapVector(vector, i, j);
                    i += 1;
                    j -= 1;
                }
            }

            /*
                Sort each part of the array in which the elements are not already sorted
             */

            if (from < j)
                sortVector(vector, from, j, ascending);

            if (i < to)
                sortVector(vector, i, to, ascending);
        }

        return vector;
    }

    public static Vector sortVector(Vector vector,
                                    final int from,
                                    final int to)
    {
        return (sortVector(vector, from, to, true));
    }

    private static void swapInts(int[] array,
                                    int i,
                                    int j)
    {
        int temp_int;

        temp_int = array[i];
        array[i] = array[j];
        array[j] = temp_int;
    }

    /**
     *<p>
     * Exchange elements i and j in the specified Java array of Strings.
     *</p>
     */

    private static void swapStrings(String[] array,
                                    int i,
                                    int j)
    {
        String temp_string;

        temp_string = array[i];
        array[i] = array[j];
        array[j] = temp_string;
    }

    /**
     *<p>
     * Exchange elements i and j in the specified Java array of Ordered objects.
     *</p>
     */

    private static void swapOrdered(Ordered[] array,
                                    int i,
                                    int j)
    {
        Ordered temp_ordered;

        temp_ordered = array[i];
        array[i] = array[j];
        array[j] = temp_ordered;
    }

    /**
     *<p>
     * Exchange elements i and j in the specified Vector
     *</p>
     */

    private static void swapVector(Vector vector,
                                    int i,
                                    int j)
    {
        Object temp_object;

        // The first element is held aside so that neither setElementAt call overwrites a value
        // that is still needed.
        temp_object = vector.elementAt(i);
        vector.setElementAt(vector.elementAt(j), i);
        vector.setElementAt(temp_object, j);
    }

}
