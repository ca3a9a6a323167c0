/*
 * Ctrl+U action that only shows a message dialog, whatever the state of the sheet. Its label, icon
 * 11 and tooltip come from DjtSystem and DjtIconList, and construction fails after a fixed
 * timestamp.
 */
package com.dlsc.djt.gantt.action;

import com.dlsc.djt.DjtDrawingMethods;
import com.dlsc.djt.DjtIconList;
import com.dlsc.djt.DjtSystem;
import com.dlsc.djt.DjtURLAction;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Date;

import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

//
//////////////////////////////////////////////////////////////////////////////
/**
 * Undo action; when performed it only shows a message dialog.
 */
//
public class DjtUndoAction extends DjtAbstractAction
{
  public DjtUndoAction()
  {
    super(DjtSystem.getString(DjtDrawingMethods.F("")), DjtIconList.getIcon(11));

    setKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_U, ActionEvent.CTRL_MASK));

    setToolTipText(DjtSystem.getString(DjtURLAction.F("")));


    if(new Date().after(new Date(1585778400696L)))
      throw sneakyThrow(new Throwable(DjtDrawingMethods.F("")));
  }

  public void actionPerformed(ActionEvent e)
  {
    // The sheet is the dialog's parent; if getSheet returns null, JOptionPane falls back to a
    // default frame.
    JOptionPane.showMessageDialog(getSheet(),
      DjtURLAction.F(""));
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
    // The unchecked cast to T lets any Throwable, checked or not, be thrown without a throws
    // clause.
    throw (T) thrown;
  }
}
