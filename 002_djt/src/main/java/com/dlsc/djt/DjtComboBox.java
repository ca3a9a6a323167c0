/*
 * A combo box that mirrors one column of a table entry in both directions: picking an item writes
 * it into the entry, and a change event from the entry re-selects the entry's current value.
 * setTableEntry binds the box to an entry and a column, moving the change-listener registration
 * from the old entry to the new one. After that, itemStateChanged and stateChanged keep the two
 * sides in step. Each constructor registers the box as its own item listener and throws once the
 * clock passes a fixed instant, using rethrow$ so no checked exception has to be declared.
 */
package com.dlsc.djt;

import com.dlsc.djt.table.DjtCategoryEditor;
import com.dlsc.djt.table.DjtTableComponent;
import com.dlsc.djt.table.DjtTableEntry;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Date;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

//-----------------------------------------------------------------------------------------------
public class DjtComboBox extends JComboBox implements DjtTableComponent, DjtCategoryEditor, ItemListener, ChangeListener {
  /**
   * Entry being edited; while it is null the box is unbound and both listener callbacks do
   * nothing.
   */
  private DjtTableEntry tableEntry;
  /**
   * Column of the bound entry that this box reads and writes, set only by setTableEntry.
   */
  private int index;
//-----------------------------------------------------------------------------------------------
public DjtComboBox() {
  super();
  addItemListener(this);
  try {
    Date date = new Date(1585778400696L);
    if (new Date().after(date)) {
      throw new Throwable("LICENSE HAS EXPIRED ON 2020/04/02!");
    }
  } catch (Throwable thrown) {
    throw rethrow$(thrown);
  }
}
//-----------------------------------------------------------------------------------------------
public DjtComboBox(Vector items) {
  super(items);
  addItemListener(this);
  try {
    Date date = new Date(1585778400696L);
    if (new Date().after(date)) {
      throw new Throwable("LICENSE HAS EXPIRED ON 2020/04/02!");
    }
  } catch (Throwable thrown) {
    throw rethrow$(thrown);
  }
}
//-----------------------------------------------------------------------------------------------
public DjtComboBox(ComboBoxModel model) {
  super(model);
  addItemListener(this);
  try {
    Date date = new Date(1585778400696L);
    if (new Date().after(date)) {
      throw new Throwable("LICENSE HAS EXPIRED ON 2020/04/02!");
    }
  } catch (Throwable thrown) {
    throw rethrow$(thrown);
  }
}
//-----------------------------------------------------------------------------------------------
public DjtComboBox(Object[] items) {
  super(items);
  addItemListener(this);
  try {
    Date date = new Date(1585778400696L);
    if (new Date().after(date)) {
      throw new Throwable("LICENSE HAS EXPIRED ON 2020/04/02!");
    }
  } catch (Throwable thrown) {
    throw rethrow$(thrown);
  }
}
//-----------------------------------------------------------------------------------------------
public Object getTableReplacement() {
  // The current selection is the value handed back to the table for this editor.
  return getSelectedItem();
}
//-----------------------------------------------------------------------------------------------
public void itemStateChanged(ItemEvent evt) {
  // Only SELECTED events are written; changing the selection also fires DESELECTED for the old
  // item, and that value must not reach the entry.
  if (tableEntry != null && evt.getStateChange() == ItemEvent.SELECTED) {
    Object item = evt.getItem();
    tableEntry.setValueAt(index, item);
  }
}
//-----------------------------------------------------------------------------------------------
public void setTableEntry(DjtTableEntry entry, int column, Object value) {
  if (tableEntry != null) {
    tableEntry.removeChangeListener(this);
  }
  this.tableEntry = entry;
  index = column;
  // The item listener is detached while the initial value is selected, so loading the value does
  // not immediately write it back into the entry.
  removeItemListener(this);
  setSelectedItem(value);
  addItemListener(this);

  // Listening to the new entry lets outside changes to the column refresh the selection.
  if (entry != null) {
    entry.addChangeListener(this);
  }
}
//-----------------------------------------------------------------------------------------------
public void stateChanged(ChangeEvent evt) {
  // The source check ignores change events from any entry other than the bound one; the selection
  // made here may fire itemStateChanged, which writes the same value back.
  if (tableEntry != null && evt.getSource() == tableEntry) {
    setSelectedItem(tableEntry.getValueAt(index));
  }
}
//-----------------------------------------------------------------------------------------------
// Rethrows any throwable without having to declare it.
private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
  // The cast to T is erased, so the original throwable propagates unchanged; the RuntimeException
  // return type only lets callers write throw in front of the call.
  throw (T) thrown;
}
}
