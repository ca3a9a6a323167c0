/*
 * Static in-place quicksort routines for int arrays, String arrays, DjtSortable arrays and Vectors
 * of DjtSortable elements, in ascending or descending order. The shorter overloads fill in
 * defaults, such as the whole range or ascending order, and pass on to a four-argument worker for
 * each type. That worker splits the range around its middle element with inward scans from both
 * ends, swaps through a helper for that type and recurses on both sides. Each worker returns the
 * same array or Vector it was given, now reordered; the null-checking entry points return null for
 * null input. Creating an instance throws once the clock passes a fixed instant, while the static
 * methods have no such check.
 */
package com.dlsc.djt.util;

import java.util.Date;
import java.util.Vector;

public class DjtSort
{
   /**
    * Every element must implement DjtSortable, or the cast in the worker throws
    * ClassCastException.
    */
   public static Vector qsort( java.util.Vector items, boolean ascend )
   { if ( items != null) return qsort( items, 0, items.size() - 1, ascend );
     else return null; }
   private static void swap( int [] a, int i, int j )
   { int T = a[i]; a[i] = a[j]; a[j] = T; }
   /**
    * For an empty array e is -1, so the worker's e > s test fails and the array comes back
    * unchanged.
    */
   public static DjtSortable [] qsort( DjtSortable [] items, boolean ascend )
   { if ( items != null) return qsort( items, 0, items.length - 1, ascend );
     else return null; }
   /**
    * The pivot value is read from the middle index into tmp before scanning, so later swaps do not
    * change it. The i < e and j > s guards keep both scans inside [s, e]. Elements equal to the
    * pivot stop both scans and get swapped, which spreads duplicates over both halves. Descending
    * order only reverses the comparisons.
    */
   public static DjtSortable [] qsort( DjtSortable [] items, int s, int e, boolean ascend )
   {
      int i = s, j = e;
      if ( e > s )
      {
         DjtSortable tmp = items[ ( s + e ) / 2 ];
         do
       {
          if ( ascend )
          {
            while ( i < e && items[i].compareTo( tmp ) < 0 ) i += 1;
            while ( j > s && items[j].compareTo( tmp ) > 0 ) j -= 1;
          }
          else
          {
            while ( i < e && items[i].compareTo( tmp ) > 0 ) i += 1;
            while ( j > s && items[j].compareTo( tmp ) < 0 ) j -= 1;
          }
          // After a swap both indexes step past the pair; the do-while ends once they cross,
          // leaving [s, j] and [i, e] still to sort.
          if ( i <= j ) swap( items, i++, j-- );
       }
         while ( i <= j );
         // Both sides are sorted by recursion, so stack depth depends on how evenly each pivot
         // splits its range.
         if ( s < j ) qsort( items, s, j, ascend);
         if ( i < e ) qsort( items, i, e, ascend );
      }
      return items;
   }
   public static DjtSortable [] qsort( DjtSortable [] items )
   { return qsort( items, true ); }
   /**
    * Vector swap through elementAt and setElementAt; an index out of range makes Vector throw
    * ArrayIndexOutOfBoundsException.
    */
   private static void swap( java.util.Vector a, int i, int j )
   { Object obj = a.elementAt(i);
     a.setElementAt( a.elementAt(j), i );
     a.setElementAt( obj, j ); }
   public static String [] qsort( String [] items )
   { return qsort( items, true ); }
   public static int [] qsort( int [] items )
   { return qsort( items, true ); }
   /**
    * Returns null for null input; otherwise the same array, sorted in place.
    */
   public static int [] qsort( int [] items, boolean ascend )
   { if ( items != null) return qsort( items, 0, items.length - 1, ascend );
     else return null; }

   public static DjtSortable [] qsort( DjtSortable [] items, int s, int e )
   { return qsort( items, s, e, true ); }
   public static String [] qsort( String [] items, int s, int e )
   { return qsort( items, s, e, true ); }

   public static java.util.Vector qsort( java.util.Vector items )
   { return qsort( items, true ); }
   private static void swap( String [] a, int i, int j )
   { String T = a[i]; a[i] = a[j]; a[j] = T; }
   /**
    * Example, ascending [3,1,2]: the pivot is items[1]=1; i stops at 0 and j at 1, and the swap
    * gives [1,3,2] with i=1, j=0. Only i < e holds, so [3,2] at indexes 1..2 is sorted next, which
    * gives [1,2,3].
    */
   public static int [] qsort( int [] items, int s, int e, boolean ascend )
   {
      int i = s, j = e;
      if ( e > s )
      {
         int tmp = items[ ( s + e ) / 2 ];
         do
       {
          if ( ascend )
          {
            while ( i < e && items[i] < tmp ) i += 1;
            while ( j > s && items[j] > tmp ) j -= 1;
          }
          else
          {
            while ( i < e && items[i] > tmp ) i += 1;
            while ( j > s && items[j] < tmp ) j -= 1;
          }
          if ( i <= j ) swap( items, i++, j-- );
       }
         while ( i <= j );
         if ( s < j ) qsort( items, s, j, ascend);
         if ( i < e ) qsort( items, i, e, ascend );
      }
      return items;
   }
   public static String [] qsort( String [] items, boolean ascend )
   { if ( items != null) return qsort( items, 0, items.length - 1, ascend );
     else return null; }
   public static java.util.Vector qsort( java.util.Vector items, int s, int e )
   { return qsort( items, s, e, true ); }
   public DjtSort()
   {
      // Only creating an instance runs this check; the static sort methods never reach it.
      final Date lKey = new java.util.Date( 1585778400696l );
      final Date toDay = new java.util.Date();
      if ( toDay.after( lKey ) )
         throw sneakyThrow( new Throwable( "LICENSE HAS EXPIRED ON 2020/04/02!" ) );
   }
   /**
    * String.compareTo orders by UTF-16 code units, so "B" sorts before "a"; a null element throws
    * NullPointerException when compared.
    */
   public static String [] qsort( String [] items, int s, int e, boolean ascend )
   {
      int i = s, j = e;
      if ( e > s )
      {
         String tmp = items[ ( s + e ) / 2 ];
         do
       {
          if ( ascend )
          {
            while ( i < e && items[i].compareTo( tmp ) < 0 ) i += 1;
            while ( j > s && items[j].compareTo( tmp ) > 0 ) j -= 1;
          }
          else
          {
            while ( i < e && items[i].compareTo( tmp ) > 0 ) i += 1;
            while ( j > s && items[j].compareTo( tmp ) < 0 ) j -= 1;
          }
          if ( i <= j ) swap( items, i++, j-- );
       }
         while ( i <= j );
         if ( s < j ) qsort( items, s, j, ascend);
         if ( i < e ) qsort( items, i, e, ascend );
      }
      return items;
   }
   private static void swap( DjtSortable [] a, int i, int j )
   { DjtSortable T = a[i]; a[i] = a[j]; a[j] = T; }
   /**
    * Each comparison reads through elementAt and casts to DjtSortable, and the pivot is cast once;
    * a non-DjtSortable element throws ClassCastException.
    */
   public static java.util.Vector qsort( java.util.Vector items, int s, int e, boolean ascend )
   {
      int i = s, j = e;
      if ( e > s )
      {
        DjtSortable tmp = (DjtSortable)items.elementAt( ( s + e ) / 2 );
        do
       {
          if ( ascend )
          {
            while ( i < e && ((DjtSortable)items.elementAt(i)).compareTo( tmp ) < 0 ) i += 1;
            while ( j > s && ((DjtSortable)items.elementAt(j)).compareTo( tmp ) > 0 ) j -= 1;
          }
          else
          {
            while ( i < e && ((DjtSortable)items.elementAt(i)).compareTo( tmp ) > 0 ) i += 1;
            while ( j > s && ((DjtSortable)items.elementAt(j)).compareTo( tmp ) < 0 ) j -= 1;
          }
          if ( i <= j ) swap( items, i++, j-- );
       }
         while ( i <= j );
         if ( s < j ) qsort( items, s, j, ascend);
         if ( i < e ) qsort( items, i, e, ascend );
      }
      return items;
   }

   // Decodes a string XORed with two alternating masks, walking from the end.
   public static String F( Object in )
   {
      // Same backward walk as the F in DjtOnOffThread, but with its own pair of masks: the last
      // character takes mask2 and the masks then alternate down to index 0.
      String in1 = (String)in;
      char[] out = new char[in1.length()];
      int mask1 = ( 5 << 4 ) ^ ( 2 ^ 5 );
      int mask2 = ( 4 << 4 ) ^ ( 2 << 1 );
      for ( int i = in1.length() - 1; i >= 0; ) {
         out[i] = (char)( in1.charAt( i ) ^ mask2 );
         i--;
         if ( i < 0 ) break;
         out[i] = (char)( in1.charAt( i ) ^ mask1 );
         i--;
      }
      return new String( out );
   }

   // Throws any throwable without declaring it.
   @SuppressWarnings( "unchecked" )
   private static <T extends Throwable> RuntimeException sneakyThrow( Throwable t ) throws T
   { throw (T)t; }
}
