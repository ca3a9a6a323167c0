/*
 * Menu placeholder action that carries only a name and does nothing when fired. Its constructor
 * fails once a fixed timestamp has passed.
 */
package com.dlsc.djt.gantt.action;

import com.dlsc.djt.gantt.DjtResizeEvent;
import com.dlsc.djt.util.DjtOnOffThread;

import java.awt.event.ActionEvent;
import java.util.Date;

//
//////////////////////////////////////////////////////////////////////////////
/**
 * Instances of this class represent a separator in menu.
 */
//
public class DjtSeparatorAction extends DjtAbstractAction
{


  public DjtSeparatorAction()
  {
    // Only a name is passed up; no icon, shortcut or tooltip is set.
    super(DjtResizeEvent.F(""));

    if(new Date().after(new Date(1585778400696L)))
      throw sneakyThrow(new Throwable(DjtOnOffThread.F("")));
  }

  /**
   * Firing this action has no effect.
   */
  public void actionPerformed(ActionEvent evt)
  {
  }

  //
  ////////////////////////////////////////////////////////////////////////////
  /**
   * Throws the given throwable without declaring it.
   */
  //
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
