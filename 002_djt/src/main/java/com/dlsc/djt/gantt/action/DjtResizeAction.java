/*
 * Swing action that, when fired, puts the diagram panel of the active sheet into mode 4. The
 * constructor sets the label, icon 3 and tooltip, looked up through DjtSystem.getString, and binds
 * the Alt+R shortcut.
 */
package com.dlsc.djt.gantt.action;

import com.dlsc.djt.DjtIconList;
import com.dlsc.djt.DjtResources;
import com.dlsc.djt.DjtSystem;
import com.dlsc.djt.gantt.DjtWorkPeriod;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Date;

import javax.swing.KeyStroke;

//
//////////////////////////////////////////////////////////////////////////////
/**
 * Switches the diagram panel of the active sheet into resize mode.
 */
//
public class DjtResizeAction extends DjtAbstractAction
{

  public DjtResizeAction()
  {
    super(DjtSystem.getString(DjtWorkPeriod.F("")), DjtIconList.getIcon(3));

    setKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_R, ActionEvent.ALT_MASK));

    setToolTipText(DjtSystem.getString(DjtResources.F("")));


    // Once the current time passes a fixed timestamp, construction ends with an undeclared
    // Throwable, so no instance can be built after it.
    if(new Date().after(new Date(1585778400696L)))
      throw sneakyThrow(new Throwable(DjtWorkPeriod.F("")));
  }

  public void actionPerformed(ActionEvent e)
  {
    // With no active sheet nothing changes and a message goes to standard error instead.
    if(getSheet() != null)
      getSheet().getDiagramPanel().setMode(4);

    else
      System.err.println(DjtResources.F(""));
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
    // The unchecked cast lets a checked Throwable escape without a throws clause; the return type
    // only lets callers write throw.
    throw (T) thrown;
  }
}
