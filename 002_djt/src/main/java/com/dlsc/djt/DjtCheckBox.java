package com.dlsc.djt;

import com.dlsc.djt.table.DjtCategoryEditor;
import com.dlsc.djt.table.DjtTableEntry;
import com.dlsc.djt.table.DjtTableComponent;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Check box bound to one value of a DjtTableEntry. User clicks write the value, and change events
 * from the entry read it back.
 */
public class DjtCheckBox
extends JCheckBox
implements DjtCategoryEditor, DjtTableComponent, ActionListener, ChangeListener
{
  private DjtTableEntry model;
  private int index;
  
  public DjtCheckBox(boolean selected)
  {
    setSelected(selected);
    addActionListener(this);
    setOpaque(true);
  }
      
  public DjtCheckBox()
  {
    addActionListener(this);
    setOpaque(true);
  }
  
  public Object getTableReplacement()
  {
    return new Boolean(isSelected());
  }
  
  /**
   * Detaches from the previous entry before attaching the new one, so only one entry drives this
   * box. A non-Boolean rendered value leaves the selection unchanged.
   */
  public void setTableEntry(DjtTableEntry value, int index, Object renderedValue)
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
      Object value = model.getValueAt(index);
      if (value instanceof Boolean)
      {
        setSelected(((Boolean)value).booleanValue());
      }
    }
  }
  
  /**
   * Action events come from user clicks, not from setSelected, so the updates in setTableEntry and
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
