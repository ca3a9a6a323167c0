package com.dlsc.djt.util;

import java.util.Calendar;
import java.util.Enumeration;
import java.util.Vector;

/**
  * Unit for putting object-listeners in an "on/off"-state.
  * A group of listeners can be managed and activated in
  * a defineable time-interval.<br>
  * To avoid an endless running of the thread it is possible
  * to set an idle-timer that notifies the listeners an
  * "off"-state after a defined time-limit.<br>
  */
public class OnOffThread extends Thread
{
  /**
   * Holds the next state to send. It starts true, so the first notification is "on".
   */
  private boolean running = true;

  private int delay = 500;

  private Vector listeners;

  private int idleLimit = -1; // -1 disables the idle timer

  private volatile boolean stopped = false;

  /**
    * Creates a unit for managing the on/off-state with a given interval.
    * @param delay interval in milliseconds to notify listeners.
    */
  public OnOffThread( int delay )
  {
    super( "DjtOnOffThread" );
    this.delay = delay;
    // A daemon thread does not keep the JVM running on its own.
    setDaemon( true );
  }


  /**
    * Creates a unit for managing the on/off-state with
    * default-settings:<br>
    * Interval at 500ms<br>
    * Idle-timer not used.
    */
  public OnOffThread()
  {
    this( 500 );
  }

  /**
    * Sets the duration of idle-time in milliseconds. Once this
    * time has elapsed, the listeners are notified with a change
    * to "off" and the thread stops.
    * If idleTime is set to -1 the idle-timer is disabled and
    * the thread runs until it is stopped.
    */
  public void setIdleLimit( int idleTime )
  {
    // Read on every loop pass, so a change applies while running. Any value other than -1 enables
    // the timer, and 0 stops after the first sleep.
    idleLimit = idleTime;
  }


  /**
    * Returns the time-limit in milliseconds for the idle-timer.
    * A limit of -1 indicates, that the idle-timer is off.
    */
  public int getIdleLimit()
  {
    return idleLimit;
  }

  /**
    * Adds a listener to the Thread.
    */
  public void addListener( StateListener listener )
  {
    if( listener != null )
    {
      if( listeners == null )
      {
        listeners = new Vector();
      }
      listeners.addElement( listener );
    }
  }


  /**
   * removes a listener from the Thread, if it is in its list
   * of listeners.
   */
  public void removeListener( StateListener listener )
  {
    if( listeners != null )
    {
      listeners.removeElement( listener );
    }
  }


  /**
   * replaces the list of listeners with an array of new listeners
   */
  public void setListeners( StateListener [] listenerList )
  {
    // Null elements are skipped by addListener. A null or empty array leaves no listeners.
    listeners = null;
    if( listenerList != null )
    {
      for( int i=0; i<listenerList.length; i++ )
      {
        addListener( listenerList[i] );
      }
    }
  }


  /**
   * returns the listeners of this object if possible,
   * returns null otherwise.
   * @return array of custom event listeners, otherwise null.
   */
  public StateListener[] getListeners()
  {
    // Returns null, not an empty array, when there are no listeners. The copy keeps callers from
    // changing the internal list.
    if( listeners != null && listeners.size() > 0 )
    {
      StateListener[] returnedListeners = new StateListener[ listeners.size() ];
      listeners.copyInto( returnedListeners );
      return returnedListeners;
    }
    else
      return null;
  }


  /**
    * Signals the thread to stop.
    */
  public void stopThread()
  {
    // The flag is checked once per pass, so the thread ends after its current sleep, up to one
    // delay later.
    stopped = true;
  }


  public void notifyOff()
  {
    notifyListeners( false );
  }


  public void notifyOn()
  {
    notifyListeners( true );
  }


  /**
    * Notifies the event listeners.
    */
  public void notifyListeners( boolean running )
  {
    // Listeners are called on the calling thread. From run() that is this thread, not the event
    // thread.
    Vector currentListeners = listeners;
    if( currentListeners != null && currentListeners.size() > 0 )
    {
      Enumeration elements = currentListeners.elements();
      while( elements.hasMoreElements() == true )
      {
        ( (StateListener)elements.nextElement() ).onStateChanged( running );
      }
    }
  }


  /**
    * Sets the interval in milliseconds for the process how often
    * to notify listener for an on/off event.
    */
  public void setDelay( int delay )
  {
    // Takes effect at the next sleep.
    this.delay = delay;
  }


  /**
    * The thread itself. It manages the on/off-state of the parent-listeners.
    */
  @Override
  public void run()
  {
    long startTime = Calendar.getInstance().getTime().getTime();

    while( stopped == false )
    {
      // States alternate on, off, on, with one per delay. A delay of 500 gives a full on/off cycle
      // each second.
      notifyListeners( running );
      running = !running;

      try
      {
        // An interrupt only cuts this sleep short, and the loop carries on.
        sleep( delay );
      }
      catch( InterruptedException e )
      {
      }

      long currentTime = Calendar.getInstance().getTime().getTime();

      // Checked only after each sleep. With a limit of 2000 and a delay of 500, the stop comes at
      // the first check past 2000 ms, about 2500 ms in.
      if( idleLimit != -1 )
      {
        if( currentTime > startTime + idleLimit )
        {
          // A final "off" follows the last toggle, so listeners end in the off state even if that
          // toggle sent "on".
          notifyOff();
          stopThread();
          startTime = Calendar.getInstance().getTime().getTime();
        }
      }
    }
  }
}
