/*
 * Table listener that hands each entries-changed event to the options window so it can update its
 * row count.
 */
package com.dlsc.djt.table;

class TableOptionsUpdater extends NullTableListener
{
  final TableOptionsWindow owner;

  TableOptionsUpdater( TableOptionsWindow owner )
  {
    super();
    this.owner = owner;
  }

  @Override
  public void onEntriesChanged( TableEntry[] rows )
  {
    owner.updateRowCount( rows );
  }
}
