/*
 * Popup menu for a TreeTable with optimize-width and expand items, plus select, deselect and
 * invert items when selection is enabled and multi-select is off, all sharing one
 * TablePopupListener. Before it is shown, callers pass the row under the popup to updateSelection.
 * That method stores the row for the listener, enables expand only for rows with children and
 * swaps in the row's own submenu.
 */
package com.dlsc.djt.table;

import com.dlsc.djt.DjtResources;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
  * A popup menu that displays actions for the table.
  */
public class TablePopupMenu extends JPopupMenu
{
  private TreeTable table;
  private JMenuItem expandItem;
  /**
   * Package-visible so TablePopupListener can expand this row when the table has no selection.
   */
  TableEntry selection;
  private JMenu extraMenu;

  public TablePopupMenu( String title, TreeTable table )
  {
    super( title );
    this.table = table;
    JMenuItem relayoutItem = new JMenuItem( DjtResources.localize( "TABLE_OPTIMIZE_WIDTH" ));
    add( relayoutItem );

    TablePopupListener listener = new TablePopupListener( this, table );
    relayoutItem.addActionListener( listener );

    if( table.isMultiSelect() == false &&
        table.isSelectionEnabled() == true )
    {
      JMenuItem selectAll = new JMenuItem( DjtResources.localize( "TABLE_SELECT_ALL" ) );
      JMenuItem deselectAll = new JMenuItem( DjtResources.localize( "TABLE_DESELECT_ALL" ) );
      JMenuItem invertSelection = new JMenuItem( DjtResources.localize( "TABLE_INVERT" ) );

      add( selectAll );
      add( deselectAll );
      add( invertSelection );

      selectAll.addActionListener( listener );
      deselectAll.addActionListener( listener );
      invertSelection.addActionListener( listener );
    }

    expandItem = new JMenuItem( DjtResources.localize( "TABLE_EXPAND" ));
    add( expandItem );
    expandItem.addActionListener( listener );
  }

  public TablePopupMenu( TreeTable table )
  {
    this( DjtResources.localize( "TABLE" ), table );
  }


  protected void updateSelection( TableEntry selection )
  {
    this.selection = selection;
    // A null row leaves the expand item's enabled state as it was.
    if( selection != null )
    {
      if( selection.hasChildren() == true )
      {
        expandItem.setEnabled( true );
      }
      else
      {
        expandItem.setEnabled( false );
      }
    }

    // The previous row's submenu is removed first so submenus don't pile up over repeated calls.
    if( extraMenu != null )
    {
      remove( extraMenu );
    }

    extraMenu = selection != null ? selection.getMenu() : null;
    if( extraMenu != null )
    {
      add( extraMenu );
    }
  }



}
