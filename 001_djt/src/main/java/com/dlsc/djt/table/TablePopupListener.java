/*
 * Handles the table popup's menu items by comparing each action command with the same localized
 * labels the menu uses as item text, which Swing also uses as the default command. The checks are
 * independent of each other, and the table is repainted after every command.
 */
package com.dlsc.djt.table;

import com.dlsc.djt.DjtResources;
import com.dlsc.djt.timeline.TimelinePane;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TablePopupListener implements ActionListener
{
  TreeTable table;
  final TablePopupMenu menu;

  public TablePopupListener( TablePopupMenu popupMenu, TreeTable table )
  {
    menu = popupMenu;
    this.table = table;
  }



  public void actionPerformed( ActionEvent e )
  {
    String command = e.getActionCommand();

    if( command.equals( DjtResources.localize( "TABLE_SELECT_ALL" )))
    {
      table.selectAll();
    }


    if( command.equals( DjtResources.localize( "TABLE_DESELECT_ALL" )))
    {
      table.deselectAll();
    }


    if( command.equals( DjtResources.localize( "TABLE_INVERT" )))
    {
      table.invertSelection();
    }


    if( command.equals( DjtResources.localize( "TABLE_OPTIMIZE_WIDTH" )))
    {
      table.relayout();

      // Optimize width relayouts the table and then moves the nearest TimelinePane ancestor's
      // divider to the table's preferred width; without such an ancestor only the relayout
      // happens.
      Container panel = table.getParent();

      while( panel != null && panel instanceof TimelinePane == false )
      {
        panel = panel.getParent();
      }

      if( panel != null && panel instanceof TimelinePane )
      {
        TimelinePane timelinePane = (TimelinePane)panel;
        timelinePane.setDividerLocation( table.getPreferredSize().width );
      }
    }


    if( command.equals( DjtResources.localize( "TABLE_EXPAND" )))
    {
      // Expand opens each selected row recursively; when nothing is selected it falls back to the
      // row stored by the menu's updateSelection.
      TableEntry[] entries = table.getSelectedRows();
      if( entries != null && entries.length > 0 )
      {
        for( int i = 0; i < entries.length; i++ )
        {
          table.openEntryRecursive( entries[i] );
        }
      }
      else if( menu.selection != null )
      {
        table.openEntryRecursive( menu.selection );
      }
    }
    table.repaint();
  }
}
