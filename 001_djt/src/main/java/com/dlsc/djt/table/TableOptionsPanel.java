/*
 * Builds the options panel for a TreeTable: a multi-select list of column categories in the centre
 * and, on the right, a row-count label, two grid-line checkboxes and two row-color fields. refresh
 * fills the list from the table's columns, puts two entries for all and none in front, and builds
 * a name-to-category map that valueChanged then uses to show or hide columns. Color edits arrive
 * through colorChanged and go to the table and, when one is found among its ancestors, to the
 * enclosing TimelinePane's view. Checkbox clicks go through actionPerformed to the table's line
 * settings. refresh must run before selection events can reach valueChanged, because it builds the
 * map and attaches the list listener.
 */
package com.dlsc.djt.table;

import com.dlsc.djt.BevelBorder;
import com.dlsc.djt.ColorField;
import com.dlsc.djt.ColorListener;
import com.dlsc.djt.DjtResources;
import com.dlsc.djt.ImageComponent;
import com.dlsc.djt.timeline.TimelinePane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class TableOptionsPanel extends ImageComponent implements ColorListener, ActionListener,
                                                                ListSelectionListener
{
  /**
   * Index 0 holds the all entry and index 1 the none entry; category names start at index 2, in
   * the order of table.getColumns().
   */
  private JList rowList;
  private JButton button1,
                  button2,
                  button3;
  private Object placeholder;
  /**
   * Maps each category name to its Category and is rebuilt by every refresh; with duplicate names
   * the later column replaces the earlier one, so only that one is toggled by name.
   */
  private Hashtable categoryMap;
  private JCheckBox horizontalLinesBox,
                    verticalLinesBox;
  private ColorField color1Chooser;
  private ColorField color2Chooser;
  private TreeTable table;
  /**
   * Public so TableOptionsWindow can rewrite its text when the table's entries change.
   */
  public JLabel rowCountLabel;
  final TableOptionsWindow owner;

  public TableOptionsPanel( final TableOptionsWindow owner, Object holder, TreeTable table )
  {
    super();
    this.owner = owner;
    this.table = table;

    rowList = new JList();
    rowList.setBorder( new BevelBorder() );
    rowList.setSelectionMode( ListSelectionModel.MULTIPLE_INTERVAL_SELECTION );
    JScrollPane rowScroller = new JScrollPane( rowList );
    rowScroller.setBorder( new TitledBorder( DjtResources.localize( "TABLE_CATEGORIES" )));


    ImageComponent miscPanel = new ImageComponent();
    miscPanel.setBorder( new TitledBorder( DjtResources.localize( "TABLE_MISC" )));
    miscPanel.setLayout( new GridLayout( 4,1 ));

    rowCountLabel = new JLabel( table.getRowCount() + " " + DjtResources.localize( "TABLE_ROWS" ));
    horizontalLinesBox = new JCheckBox( DjtResources.localize( "TABLE_HORIZONTAL_LINES" ), table.isRowLinesVisible() );
    verticalLinesBox = new JCheckBox( DjtResources.localize( "TABLE_VERTICAL_LINES" ), table.isColumnLinesVisible() );
    horizontalLinesBox.addActionListener( this );
    verticalLinesBox.addActionListener( this );

    miscPanel.add( rowCountLabel );
    miscPanel.add( horizontalLinesBox );
    miscPanel.add( verticalLinesBox );

    ImageComponent colorPanel = new ImageComponent ( false, false );
    colorPanel.setLayout( new GridLayout( 2, 2, 2, 2 ));
    Color[] rowColors = table.getRowColors();

    // When the second row color is null the first is reused, so both choosers start with a color.
    if( rowColors[1] == null )
    {
      rowColors[1] = rowColors[0];
    }

    colorPanel.add( new JLabel( DjtResources.localize( "TABLE_COLOR1" ) ) );
    colorPanel.add( color1Chooser = new ColorField( rowColors[0] ));
    color1Chooser.addListener( this );
    colorPanel.add( new JLabel( DjtResources.localize( "TABLE_COLOR2" ) ) );
    colorPanel.add( color2Chooser = new ColorField ( rowColors[1] ));
    color2Chooser.addListener( this );
    miscPanel.add( colorPanel );

    setBorder( new EmptyBorder( 5, 5, 5, 5 ));
    setLayout( new BorderLayout() );
    add( "Center", rowScroller );        add( "East", miscPanel );

  }


  public void colorChanged( Color c )
  {
    // Walks up the parent chain to the nearest TimelinePane; if there is none, only the table's
    // own row colors change.
    Container panel = table.getParent();

    while( panel != null && panel instanceof TimelinePane == false )
    {
      panel = panel.getParent();
    }

    if( panel != null && panel instanceof TimelinePane )
    {
      TimelinePane timelinePane = (TimelinePane)panel;
      TableView view = timelinePane.getView();
      view.setColors( color1Chooser.getColor(),
                      color2Chooser.getColor() );
    }

    // Both choosers are read on every change, so the pair is applied together whichever one fired.
    table.setRowColors( color1Chooser.getColor(),
                        color2Chooser.getColor() );
    table.refreshView();
  }


  public void valueChanged( ListSelectionEvent e )
  {
    // Intermediate events during a drag are skipped; only the settled selection is applied.
    if( e.getValueIsAdjusting() == false )
    {
      Category category;
      Enumeration categories = categoryMap.elements();

      // The all entry takes precedence: if index 0 is selected every category is shown, even when
      // the none entry or names are selected too; the none entry is checked next.
      if( rowList.isSelectedIndex( 0 ) == true )
      {
        while( categories.hasMoreElements() == true )
        {
          category = (Category)categories.nextElement();
          category.setVisible( true );
        }
      }
      else if( rowList.isSelectedIndex( 1 ) == true )
      {
        while( categories.hasMoreElements() == true )
        {
          category = (Category)categories.nextElement();
          category.setVisible( false );
        }
      }
      else
      {
        // Hides every category first and then shows only the selected names, so deselected ones
        // end up hidden; selecting indices 2 and 4 leaves just those two columns visible.
        while( categories.hasMoreElements() == true )
        {
          category = (Category)categories.nextElement();
          category.setVisible( false );
        }

        Object[] selection = rowList.getSelectedValues();

        if( selection != null )
        {
          for( int i=0; i< selection.length; i++ )
          {
            // The selected values are the names refresh put in the list, so each one is a key of
            // categoryMap.
            category = (Category)categoryMap.get( (String)selection[i]);
            category.setVisible( true );
          }
        }
      }

      // Changing visibility alters the column layout, so the table is revalidated and repainted,
      // and its listeners are told of the new size and columns.
      table.invalidate();
      table.validate();
      table.refreshView();
      table.fireResized();
      table.fireColumnsChanged();
    }
  }


  public void actionPerformed( ActionEvent a )
  {
    if( a.getSource() == verticalLinesBox )
    {
      // Only the vertical setting comes from the box; the row-line setting is read back from the
      // table so it stays as it was.
      table.setLinesVisible( verticalLinesBox.isSelected(), table.isRowLinesVisible() );
      table.refreshView();
    }
    else if( a.getSource() == horizontalLinesBox )
    {
      table.setLinesVisible( table.isColumnLinesVisible(), horizontalLinesBox.isSelected() );
      table.refreshView();
    }
    else
    {
      // Any other source clears the category selection.
      rowList.clearSelection();
    }
  }

  public void refresh()
  {
    Color[] rowColors = table.getRowColors();

    color1Chooser.setColor( rowColors[0] );
    color2Chooser.setColor( rowColors[1] );

    // The listener is detached while the list is refilled and preselected, so these programmatic
    // changes don't reach valueChanged and alter column visibility.
    rowList.removeListSelectionListener( this );
    Category[] categories = table.getColumns();
    if( categories != null )
    {
      categoryMap = new Hashtable( 5 );

      // Two extra slots for the all and none entries: three columns give an array of five names.
      String[] categoryNames = new String[ categories.length + 2 ];

      categoryNames[0] = "[" + DjtResources.localize( "ALL" ) + "]";
      categoryNames[1] = "[" + DjtResources.localize( "NONE" ) + "]";

      for( int i=0; i<categories.length; i++ )
      {
        categoryNames[i+2] = categories[i].getName();
        categoryMap.put( categories[i].getName(), categories[i] );
      }
      rowList.setListData( categoryNames );

      // Preselects the categories that are visible now; the offset of 2 skips the two leading
      // entries.
      for( int i=0; i<categories.length; i++ )
      {
        if( categories[i].isVisible() == true )
        {
          rowList.addSelectionInterval( i+2, i+2 );
        }
      }
    }
    // The listener is attached only here, after the list data and the map have been set.
    rowList.addListSelectionListener( this );
  }
}
