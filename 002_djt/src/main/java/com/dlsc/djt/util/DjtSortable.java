package com.dlsc.djt.util;

/**
 * The DjtSortable interface defines a single method for comparing objects.
 * It is used with DjtSort to sort objects.
 *
 */
public interface DjtSortable
{
    /**
     *<p>
     * Compare the receiving object with the specified object. 
     *</p><p>
     * If the objects are less than the specified object, the method
     *  must then return an integer less than 0 (zero). <p>
     *  If the objects are 
     * equal, the method must then return 0 (zero).<p>
     * If the objects are greater than the specified object, the method
     * must then return an integer greater than 0 (zero).
     *</p>
     */
    public int compareTo( DjtSortable other );
}
