/*
 * Implements DjtTableListener with empty bodies, so a subclass overrides only the callbacks it
 * needs and the rest do nothing. The constructor runs the same date check as the other table
 * classes, so creating any subclass instance throws once that check fails.
 */
package com.dlsc.djt.table;

import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.util.Date;

public class DjtTableAdapter implements DjtTableListener{
  public DjtTableAdapter(){
    // license expiry check
    if(new Date().after(new Date(1585778400696L))){
      throw sneakyThrow(new Throwable("LICENSE HAS EXPIRED ON 2020/04/02!"));
    }
  }
  public void tableSizeChange(Dimension newSize){}
  public void tableSelectionChange(DjtTableEntry e,boolean sel){}
  public void tableValuesChange(int row,int col,int old){}
  public void tableEntriesChange(DjtTableEntry[] entries){}
  public void tableMouseEvent(DjtTableEntry e,MouseEvent evt){}
  public void tableCategoriesChange(DjtCategory[] cats){}
  // throws a checked exception without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T{
    throw (T)thrown;
  }
}
