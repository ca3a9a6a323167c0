/*
 * Combo box that edits one indexed value of a TableEntry. edit binds it to an entry and an index.
 * A user selection writes the item back with setValueAt, and change events from the bound entry
 * read the value back with getValue. Each constructor registers the box as its own item listener
 * so that selections are written.
 */
package com.dlsc.djt;

import com.dlsc.djt.table.CategoryEditor;
import com.dlsc.djt.table.TableEntry;
import com.dlsc.djt.table.ValueProvider;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class BindableComboBox extends JComboBox
implements CategoryEditor, ValueProvider, ItemListener, ChangeListener
{
  private TableEntry model;
  private int index;
  
  public BindableComboBox (ComboBoxModel model)
  {
    super(model);
    addItemListener(this);
  }
    
  public BindableComboBox (Object[] items)
  {
    super (items);
    addItemListener(this);
  }
  
  public BindableComboBox (Vector items)
  {
    super (items);
    addItemListener(this);
  }
  
  public BindableComboBox()
  {
    addItemListener(this);
  }
  
  public Object getValue()
  {
    return getSelectedItem();
  }
  
  public void edit(TableEntry value, int index, Object renderedValue)
  {
    // The previous entry's change listener is dropped so that only one entry drives the box at a
    // time.
    if (model != null)
    {
      model.removeChangeListener(this);
    }
    model = value;
    this.index = index;
    // The item listener is detached while the rendered value is selected, so loading the value
    // does not write it straight back into the entry.
    removeItemListener(this);
    setSelectedItem(renderedValue);
    addItemListener(this);    

    if (model != null)
    {
      model.addChangeListener(this);
    }
  }
  
  public void stateChanged(ChangeEvent event)
  {
    if (model != null && event.getSource() == model)
    {
      setSelectedItem(model.getValue(index));
    }
  }
  
  public void itemStateChanged (ItemEvent e)
  {
    if (model != null && e.getStateChange() == ItemEvent.SELECTED)
    {
      Object item = e.getItem();
      model.setValueAt(index, item);
    }
  }
  
}
