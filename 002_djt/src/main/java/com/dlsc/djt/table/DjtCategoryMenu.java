/*
 * Builds the popup for one category: a fixed set of items that hide the column, set its alignment,
 * sort it or switch sorting off, and reset its width, plus a submenu listing hidden categories so
 * they can be shown again. Each label comes from DjtSystem.getString on a key returned by an F
 * call. actionPerformed matches the action command against the same lookups in the same order and
 * only then against hidden names. updateMenu runs once in the constructor, so the hidden list
 * shows the table as it was then unless updateMenu is called again.
 */
package com.dlsc.djt.table;

import com.dlsc.djt.DjtSystem;
import com.dlsc.djt.demo.DemoResources;
import com.dlsc.djt.util.DjtSort;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;

public class DjtCategoryMenu extends JPopupMenu
  implements ActionListener{
  private DjtCategory category;
  private JMenu hiddenMenu;
  private Vector hiddenNames;
  protected void updateMenu(){
    // Clears the old entries so a rebuild does not duplicate them. hiddenNames is also replaced
    // with a fresh Vector.
    if(hiddenMenu.getItemCount()>0){
      hiddenMenu.removeAll();
    }
    boolean enabled=false;
    hiddenNames=new Vector();
    DjtTable table=category.getTable();
    if(table!=null){
      DjtCategory[] catgs=table.getCategories();
      if(catgs!=null){
        for(int i=0;i<catgs.length;i++){
          if(catgs[i].isVisible()==false){
            // A JMenuItem with no explicit action command reports its text, so clicking this item
            // delivers the category name to actionPerformed.
            JMenuItem item=new JMenuItem(catgs[i].getName(),catgs[i].getIcon());
            item.setHorizontalTextPosition(SwingConstants.RIGHT);
            hiddenNames.addElement(catgs[i].getName());
            enabled=true;
            hiddenMenu.add(item);
            item.addActionListener(this);
          }
        }
      }
    }
    // Stays disabled when no table is attached or no category is hidden.
    hiddenMenu.setEnabled(enabled);
  }
  public DjtCategoryMenu(DjtCategory cat){
    super(DjtSystem.getString(DjtSort.F("")));
    // A null category is rejected with IllegalArgumentException before any item is built.
    if(cat!=null){
      category=cat;
      JMenuItem item=new JMenuItem(DjtSystem.getString(DjtSort.F("")));
      add(item);
      hiddenMenu=new JMenu(DjtSystem.getString(DemoResources.F("")));
      hiddenMenu.setEnabled(false);
      add(hiddenMenu);
      JMenu menu=new JMenu(DjtSystem.getString(DjtSort.F("")));
      add(menu);
      JMenuItem submenuItem;
      submenuItem=new JMenuItem(DjtSystem.getString(DemoResources.F("")));
      JMenuItem sub2menuItem=new JMenuItem(DjtSystem.getString(DjtSort.F("")));
      JMenuItem sub3menuItem=new JMenuItem(DjtSystem.getString(DemoResources.F("")));
      menu.add(submenuItem);
      menu.add(sub2menuItem);
      menu.addSeparator();
      menu.add(sub3menuItem);
      menu=new JMenu(DjtSystem.getString(DjtSort.F("")));
      add(menu);
      JMenuItem sub4menuItem=new JMenuItem(DjtSystem.getString(DemoResources.F("")));
      JMenuItem sub5menuItem=new JMenuItem(DjtSystem.getString(DjtSort.F("")));
      JMenuItem sub6menuItem=new JMenuItem(DjtSystem.getString(DemoResources.F("")));
      menu.add(sub4menuItem);
      menu.add(sub5menuItem);
      menu.add(sub6menuItem);
      JMenuItem lastItem=new JMenuItem(DjtSystem.getString(DjtSort.F("")));
      add(lastItem);
      // Every item shares this listener, which tells them apart only by command text.
      item.addActionListener(this);
      submenuItem.addActionListener(this);
      sub2menuItem.addActionListener(this);
      sub3menuItem.addActionListener(this);
      sub4menuItem.addActionListener(this);
      sub5menuItem.addActionListener(this);
      sub6menuItem.addActionListener(this);
      lastItem.addActionListener(this);
      updateMenu();
      // license expiry check
      if(new Date().after(new Date(1585778400696L))){
        throw sneakyThrow(new Throwable(DemoResources.F("")));
      }
    }else{
      throw new IllegalArgumentException(DemoResources.F(""));
    }
  }
  public void actionPerformed(ActionEvent evt){
    String command=evt.getActionCommand();
    // Checks run top to bottom and the first match wins. A hidden category whose name equals a
    // fixed label triggers that label's action, not the re-show.
    if(command.equals(DjtSystem.getString(DjtSort.F("")))){
      category.setVisible(false);
    }else if(command.equals(DjtSystem.getString(DemoResources.F("")))){
      category.setAlignment(4);
    }else if(command.equals(DjtSystem.getString(DjtSort.F("")))){
      category.setAlignment(512);
    }else if(command.equals(DjtSystem.getString(DemoResources.F("")))){
      category.setAlignment(16);
    }else if(command.equals(DjtSystem.getString(DjtSort.F("")))){
      category.sort(true);
    }else if(command.equals(DjtSystem.getString(DemoResources.F("")))){
      category.sort(false);
    }else if(command.equals(DjtSystem.getString(DjtSort.F("")))){
      // Goes to the table directly, without the null check that sort performs.
      category.getTable().sortingOff();
    }else if(command.equals(DjtSystem.getString(DemoResources.F("")))){
      category.setPreferredWidth(-1);
    }else{
      // The name is matched against the snapshot from the last updateMenu. The table is then
      // searched for a category with that name that is still hidden, and only the first one is
      // shown again.
      if(hiddenNames!=null){
        for(int f=0;f<hiddenNames.size();f++){
          if(command.equals((String)hiddenNames.elementAt(f))){
            DjtTable table=category.getTable();
            if(table!=null){
              DjtCategory[] catgs=table.getCategories();
              if(catgs!=null){
                for(int i=0;i<catgs.length;i++){
                  if(catgs[i].isVisible()==false&&catgs[i].getName().equals(command)){
                    catgs[i].setVisible(true);
                    break;
                  }
                }
              }
            }
            // Stops after the first matching name, so each click re-shows at most one category.
            break;
          }
        }
      }
    }
  }
  // throws a checked exception without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T{
    throw (T)thrown;
  }
}
