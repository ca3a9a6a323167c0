/*
 * Handles mouse input on the date and time labels of a DjtDateField: popup triggers open the
 * field's popup menu, and clicks toggle which label is selected. The selected label is stored in
 * the field's selectedField. It and the owner are registered with the navigator panel, whose
 * listeners are the label and the owner; the owner's onIncrement and onDecrement fire a date
 * change.
 */
package com.dlsc.djt;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Calendar;

import javax.swing.JPopupMenu;

class FieldMouseHandler extends MouseAdapter {
  final DjtDateField dateField;
  DjtDateField owner;

  public FieldMouseHandler(DjtDateField field, DjtDateField aField) {
    dateField = field;
    owner = aField;
  }

  /**
   * Shows the popup menu on a popup trigger
   */
  public void mouseReleased(MouseEvent event) {
    // The popup trigger is checked on both press and release because platforms report it on
    // different events.
    if (event.isPopupTrigger()) {
      JPopupMenu popupMenu = dateField.getPopupMenu();

      if (popupMenu == null || !dateField.isPopupEnabled()) {
        return;
      }

      popupMenu.show(owner, event.getX(), event.getY());
    }
  }


  public void mousePressed(MouseEvent event) {
    if (event.isPopupTrigger()) {
      JPopupMenu popupMenu = dateField.getPopupMenu();

      if (popupMenu == null || !dateField.isPopupEnabled()) {
        return;
      }

      popupMenu.show(owner, event.getX(), event.getY());
    }
  }

  public void mouseClicked(MouseEvent event) {
    JPopupMenu popupMenu = dateField.getPopupMenu();

    // A click that lands while the popup is open only closes the menu and must not change the
    // selection.
    if (popupMenu != null && popupMenu.isVisible())
      return;

    if (!dateField.isShowNavigator()) {
      return;
    }

    Component comp = event.getComponent();

    if (comp instanceof NumericLabel) {
      PlusMinusPanel pmp = dateField.getNavigator();

      NumericLabel nl = (NumericLabel) comp;

      if (!nl.isSelected()) {
        // if not set, set it now..
        if (nl.getValue() == Integer.MIN_VALUE || nl.getValue() == Integer.MIN_VALUE + 1) {
          // An empty day, year or time label holds Integer.MIN_VALUE, and an empty month holds
          // Integer.MIN_VALUE + 1 because setCalendar stores month + 1. Selecting an empty label
          // first fills every label with the current time.
          dateField.setCalendar(Calendar.getInstance(), true);
        }

        dateField.repaint();

        // if disabled, now put on..
        if (!pmp.isEnabled()) {
          pmp.setEnabled(true);
        }

        // deselect any prior selected
        // component
        if (dateField.selectedField != null) {
          // Only one label stays selected, so the previous one is unhooked first; otherwise the
          // navigator would step two labels.
          dateField.selectedField.deselect();
          pmp.removeListener(dateField.selectedField);
          pmp.removeListener(owner);
        }

        nl.setHighlightColor(dateField.getHighlightColor());
        nl.select();
        pmp.addListener(nl);
        pmp.addListener(owner);
        dateField.selectedField = nl;
      } else {
        // Clicking the selected label again deselects it and detaches both listeners.
        nl.deselect();
        pmp.removeListener(nl);
        pmp.removeListener(owner);
        dateField.selectedField = null;
      }
    }
  }


}
