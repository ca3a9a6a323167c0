package com.dlsc.djt;

import com.dlsc.djt.table.CategoryEditor;
import com.dlsc.djt.table.TableEntry;
import com.dlsc.djt.table.ValueProvider;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Check box bound to one value of a TableEntry. User clicks write the value, and change events
 * from the entry read it back.
 */
public class BindableCheckBox
extends JCheckBox
implements CategoryEditor, ValueProvider, ActionListener, ChangeListener
{
  private TableEntry model;
  private int index;
  
  public BindableCheckBox(boolean selected)
  {
    setSelected(selected);
    addActionListener(this);
    setOpaque(true);
  }
      
  public BindableCheckBox()
  {
    addActionListener(this);
    setOpaque(true);
  }
  
  public Object getValue()
  {
    return new Boolean(isSelected());
  }
  
  /**
   * Detaches from the previous entry before attaching the new one, so only one entry drives this
   * box. A non-Boolean rendered value leaves the selection unchanged.
   */
  public void edit(TableEntry value, int index, Object renderedValue)
  {
    if (model != null)
    {
      model.removeChangeListener(this);
    }
    model = value;
    this.index = index;
    if (renderedValue instanceof Boolean)
    {
      setSelected(((Boolean)renderedValue).booleanValue());
    }
    
    if (model != null)
    {
      model.addChangeListener(this);
    }
  }
  
  /**
   * Events from any source other than the bound entry are ignored.
   */
  public void stateChanged(ChangeEvent event)
  {
    if (model != null && event.getSource() == model)
    {
      Object value = model.getValue(index);
      if (value instanceof Boolean)
      {
        setSelected(((Boolean)value).booleanValue());
      }
    }
  }
  
  /**
   * Action events come from user clicks, not from setSelected, so the updates in edit and
   * stateChanged do not write back.
   */
  public void actionPerformed(ActionEvent e)
  {
    if (model != null)
    {
      model.setValueAt(index,new Boolean(isSelected()));
    }
  }
  
}
