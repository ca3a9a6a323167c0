package com.dlsc.djt.util;

/**
  * Interface giving objects the ability to react on state's.
  * Change events only contain booleans to let
  * receiving objects react on true- or false-states only.
  */
public interface DjtOnOffListener
{
  /**
    * notifies the event receiver about a change of state.
    */
  public void onOff( boolean state );

}
