/*
 * A daemon thread that repeatedly sends alternating true and false states to a list of
 * DjtOnOffListener objects, sleeping a set delay between sends. Listeners sit in a Vector that add
 * creates on first use; remove and set also change it, and all sends one state to every listener
 * in it. The run loop goes on until stopThread sets the volatile flag, or, when duration is not
 * -1, until more than duration milliseconds have passed, and then every listener is switched off
 * first. Both constructors throw an undeclared Throwable once the current time is past a fixed
 * instant.
 */
package com.dlsc.djt.util;

import com.dlsc.djt.DjtConstants;
import com.dlsc.djt.tutorial.Example6;

import java.util.Calendar;
import java.util.Date;

public class DjtOnOffThread extends Thread
{
   /**
    * Milliseconds passed to sleep between state changes; both constructors overwrite this default.
    */
   private int                 delay    = 500;

   /**
    * Time limit in milliseconds, counted from the start of run; the constructor sets -1, which
    * means run until stopThread.
    */
   private int                 duration;
   /**
    * State sent on the next tick; it starts true, so the first send switches listeners on.
    */
   private boolean             state    = true;

   /**
    * volatile, so a stopThread call from another thread is seen by the run loop at its next check.
    */
   private volatile boolean    stopped;
   private java.util.Vector listeners;

   /**
    * Returns a new array copy of the listeners, or null rather than an empty array when none are
    * registered.
    */
   public DjtOnOffListener[] getListeners()
   {
      if ( listeners != null && listeners.size() > 0 )
      {
         DjtOnOffListener[] res = new DjtOnOffListener[listeners.size()];
         listeners.copyInto( res );
         return res;
      }
      return null;
   }

   public void setDuration( int duration )
   {
      this.duration = duration;
   }

   /**
    * Vector.removeElement drops only the first matching entry, so a listener added twice needs two
    * calls.
    */
   public void remove( DjtOnOffListener listener )
   {
      if ( listeners != null )
      {
         listeners.removeElement( listener );
      }
   }

   /**
    * Replaces the whole list: clears it, then adds each entry through add, which skips nulls; a
    * null argument just clears.
    */
   public void set( DjtOnOffListener[] listeners )
   {
      this.listeners = null;
      if ( listeners != null )
      {
         for ( int i = 0; i < listeners.length; i++ )
         {
            add( listeners[i] );
         }
      }
   }

   public void allOn()
   {
      all( true );
   }

   /**
    * Null listeners are ignored, but duplicates are kept and are notified once for each time they
    * were added.
    */
   public void add( DjtOnOffListener listener )
   {
      if ( listener != null )
      {
         if ( listeners == null )
         {
            listeners = new java.util.Vector();
         }
         listeners.addElement( listener );
      }
   }

   public void stopThread()
   {
      stopped = true;
   }

   public void all( boolean newState )
   {
      // Reads the field into a local once, so the loop walks a single Vector even if set swaps the
      // field in the meantime.
      java.util.Vector current = listeners;
      if ( current != null && current.size() > 0 )
      {
         for ( java.util.Enumeration e = current.elements(); e.hasMoreElements(); )
         {
            ( (DjtOnOffListener)e.nextElement() ).onOff( newState );
         }
      }
   }

   public void allOff()
   {
      all( false );
   }

   public void run()
   {
      long start = Calendar.getInstance().getTime().getTime();
      long now;
      while ( !stopped )
      {
         // Send first, then flip: with delay 500 the listeners see true, false, true and so on,
         // about every 500 ms.
         all( state );
         state = !state;
         try
         {
            // An interrupt only cuts this sleep short; the loop still runs until stopped is set.
            sleep( delay );
         }
         catch ( InterruptedException ie )
         { /* do nothing */
         }
         now = Calendar.getInstance().getTime().getTime();
         // Example: with duration 2000 the loop ends on the first tick after more than 2000 ms,
         // after all listeners get false; with -1 this never fires.
         if ( duration != -1 && now > start + duration )
         {
            allOff();
            stopThread();
            start = Calendar.getInstance().getTime().getTime();
         }
      }
   }

   public int getDuration()
   {
      return duration;
   }

   public DjtOnOffThread( final int delay )
   {
      super( DjtConstants.F("") );
      duration = -1;
      stopped = false;
      this.delay = delay;
      setDaemon( true ); // causes it to be killed when program quits, if all
      // user created threads are done.
      final Date lKey = new java.util.Date( 1585778400696l );
      final Date toDay = new java.util.Date();
      // Once the clock is past lKey, a checked Throwable is raised through sneakyThrow without
      // being declared, so construction fails.
      if ( toDay.after( lKey ) )
      {
         throw sneakyThrow( new Throwable( Example6.F("") ) );
      }
   }

   public void setDelay( int delay )
   {
      this.delay = delay;
   }

   /**
    * Uses a 500 ms delay; the expiry check runs again after the one in the delegated constructor.
    */
   public DjtOnOffThread()
   {
      this( 500 );
      final Date lKey = new java.util.Date( 1585778400696l );
      final Date toDay = new java.util.Date();
      if ( toDay.after( lKey ) )
      {
         throw sneakyThrow( new Throwable( DjtConstants.F("") ) );
      }
   }

   // Decodes a string XORed with two alternating masks, walking from the end.
   public static String F( Object in )
   {
      // Non-String input makes this cast throw ClassCastException. For length 4, indexes 3 and 1
      // use mask2 and indexes 2 and 0 use mask1; for odd lengths index 0 gets mask2. XOR with the
      // same masks undoes itself.
      String in1 = (String)in;
      char[] out = new char[in1.length()];
      int mask1 = ( 3 << 3 ) ^ ( 3 ^ 5 );
      int mask2 = 2 << 3;
      for ( int i = in1.length() - 1; i >= 0; )
      {
         out[i] = (char)( in1.charAt( i ) ^ mask2 );
         i--;
         if ( i < 0 )
         {
            break;
         }
         out[i] = (char)( in1.charAt( i ) ^ mask1 );
         i--;
      }
      return new String( out );
   }

   // Throws any throwable without declaring it.
   @SuppressWarnings( "unchecked" )
   private static <T extends Throwable> RuntimeException sneakyThrow( Throwable t ) throws T
   {
      // The cast to T is erased, so the original Throwable goes out unchanged; the
      // RuntimeException return type lets callers write throw sneakyThrow(...).
      throw (T)t;
   }
}
