/*
 * Frame that holds a TableOptionsPanel for one TreeTable and can also build an internal-frame copy
 * of that panel. A TableOptionsUpdater registered on the table calls updateRowCount, which writes
 * to whichever panel optionsPanel holds at that moment; setVisible(true) refreshes that panel so
 * it shows the table's current state.
 */
package com.dlsc.djt.table;

import com.dlsc.djt.BaseFrame;
import com.dlsc.djt.DjtResources;
import com.dlsc.djt.ImageComponent;

import javax.swing.JInternalFrame;

/**
  * A frame that holds the panel with the table options.
  */
public class TableOptionsWindow extends BaseFrame
{
  private TreeTable table;
  private TableOptionsPanel optionsPanel;

  public TableOptionsWindow( String title, TreeTable table )
  {
    super( title );
    this.table = table;
    getContentPane().add( optionsPanel = new TableOptionsPanel( this, this, table ));

    setSize( 300, 200 );

    table.addTableListener( new TableOptionsUpdater( this ));
  }


  public TableOptionsWindow( TreeTable table )
  {
    this( DjtResources.localize( "TABLE_OPTIONS" ), table );
  }


  void updateRowCount( TableEntry[] rows )
  {
    int count = 0;
    if( rows != null )
    {
      // Shows one less than the array length: five entries display 4, and a null array displays 0.
      count = rows.length-1;
    }

    if( optionsPanel != null )
    {
      optionsPanel.rowCountLabel.setText( new Integer( count ).toString() + " " + DjtResources.localize( "TABLE_ROWS" ));
    }
  }


  public ImageComponent getOptionsPanel()
  {
    return optionsPanel;
  }


  @Override
  public void setVisible( boolean show )
  {
    super.setVisible( show );

    if( show == true )
    {
      optionsPanel.refresh();
    }
  }


  public JInternalFrame createInternalFrame()
  {
    JInternalFrame internalFrame = new JInternalFrame( getTitle(), true, true, true, true );
    // Replaces optionsPanel, so later row-count updates and refreshes go to this internal-frame
    // panel instead of the one in this frame.
    internalFrame.getContentPane().add( optionsPanel = new TableOptionsPanel( this, internalFrame, table ));
    internalFrame.setSize( 300, 200 );

    return internalFrame;
  }
}
