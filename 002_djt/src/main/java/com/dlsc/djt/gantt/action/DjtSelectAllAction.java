/*
 * Swing action bound to Ctrl+S that asks the active sheet to select every entry. The label and
 * tooltip are looked up through DjtSystem.getString, and the icon is entry 9 of DjtIconList.
 */
package com.dlsc.djt.gantt.action;

import com.dlsc.djt.DjtIconList;
import com.dlsc.djt.DjtSystem;
import com.dlsc.djt.tutorial.Example3;
import com.dlsc.djt.util.DjtInterval;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Date;

import javax.swing.KeyStroke;

//
//////////////////////////////////////////////////////////////////////////////
/**
 * Selects all entries in the active diagram sheet.
 */
//
public class DjtSelectAllAction extends DjtAbstractAction
{

  public DjtSelectAllAction()
  {
    super(DjtSystem.getString(DjtInterval.F("")), DjtIconList.getIcon(9));

    setKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.CTRL_MASK));

    setToolTipText(DjtSystem.getString(Example3.F("")));


    // After a fixed timestamp the constructor throws an undeclared Throwable, so the action can no
    // longer be created.
    if(new Date().after(new Date(1585778400696L)))
      throw sneakyThrow(new Throwable(DjtInterval.F("")));
  }

  public void actionPerformed(ActionEvent e)
  {
    // getSheet is called twice here; when it returns null the selection is skipped and a message
    // is printed to standard error.
    if(getSheet() != null)
      getSheet().selectAllEntries();

    else
      System.err.println(Example3.F(""));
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
    // The cast to T erases the checked type, so a checked Throwable leaves without being declared.
    throw (T) thrown;
  }
}
