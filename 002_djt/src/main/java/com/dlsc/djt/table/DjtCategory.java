/*
 * Holds the display settings for one column of a DjtTable: name, icon, tooltip, colours, font,
 * alignment, visibility, sortability, preferred width, editor and popup menu. Most setters store
 * the value and then tell every registered DjtCategoryListener through notifyListeners, but
 * setPopupMenu, setEditor, setPreferredWidth and setTable do not notify. The table link set by
 * setTable is used by sort and setPreferredWidth, and both do nothing while no table is attached.
 * Every constructor passes through the four-argument one, which builds a DjtCategoryMenu for this
 * category and runs a date check that throws an undeclared Throwable.
 */
package com.dlsc.djt.table;

import com.dlsc.djt.tutorial.Example4;
import com.dlsc.djt.util.DjtOnOffThread;

import java.awt.Color;
import java.awt.Font;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;

public class DjtCategory{
  private String toolTipText;
  private boolean visible=true;
  private String name;
  private DjtCategoryEditor editor;
  private Color background;
  private boolean sortable=true;
  private int alignment;
  private Font font=null;
  private Color foreground=null;
  private Icon icon;
  private JPopupMenu popupMenu;
  private int preferredWidth=-1;
  private DjtTable table;
  /**
   * Stays null until the first addCategoryListener call, so notifyListeners and
   * removeCategoryListener check for null first. Adding the same listener twice stores it twice,
   * so it is notified twice.
   */
  private Vector listeners;
  public Color getBackground(){
    return background;
  }
  // XOR-decodes the string from its last character backwards, alternating two keys
  public static String F(Object str){
    // The cast throws ClassCastException for a non-String and a NullPointerException for null. The
    // key depends on distance from the end. For length 3, index 2 uses lastKey, index 1 uses
    // nextKey and index 0 uses lastKey again. Because XOR undoes itself, applying the method twice
    // returns the input.
    String s=(String)str;
    int len=s.length();
    char[] buf=new char[len];
    char lastKey=(char)121;
    char nextKey=(char)114;
    int i=len-1;
    while(i>=0){
      buf[i]=(char)(s.charAt(i)^lastKey);
      i--;
      // Needed for odd lengths, so the second step never reads index -1.
      if(i<0)break;
      buf[i]=(char)(s.charAt(i)^nextKey);
      i--;
    }
    return new String(buf);
  }
  /**
   * Calls categoryChanged(this) on each listener in the order they were added.
   */
  private void notifyListeners(){
    if(listeners!=null){
      Enumeration e=listeners.elements();
      while(e.hasMoreElements()){
        ((DjtCategoryListener)e.nextElement()).categoryChanged(this);
      }
    }
  }
  public int getPreferredWidth(){
    return preferredWidth;
  }
  /**
   * The tooltip starts equal to the name and alignment starts at 4. The menu is built before
   * setTable can run, so its updateMenu sees no table and its hidden-category submenu starts
   * disabled.
   */
  public DjtCategory(String txt,Icon ico,boolean vis,boolean srt){
    super();
    alignment=4;
    font=null;
    foreground=null;
    background=null;
    preferredWidth=-1;
    name=txt;
    icon=ico;
    visible=vis;
    sortable=srt;
    toolTipText=txt;
    popupMenu=new DjtCategoryMenu(this);
    // license expiry check
    if(new Date().after(new Date(1585778400696L))){
      // sneakyThrow lets a checked Throwable leave a constructor that declares none. It is not an
      // Exception, so callers catching Exception will not catch it.
      throw sneakyThrow(new Throwable(DjtOnOffThread.F("")));
    }
  }
  public DjtCategory(String txt,Icon ico,boolean vis){
    // The four-argument constructor has already run the same check, so this one repeats it.
    this(txt,ico,vis,true);
    if(new Date().after(new Date(1585778400696L))){
      throw sneakyThrow(new Throwable(Example4.F("")));
    }
  }
  public void setSortable(boolean srt){
    sortable=srt;
    notifyListeners();
  }
  public void setVisible(boolean vis){
    visible=vis;
    notifyListeners();
  }
  public boolean isVisible(){
    return visible;
  }
  public void setIcon(Icon ico){
    icon=ico;
    notifyListeners();
  }
  public void setName(String txt){
    name=txt;
    notifyListeners();
  }
  public void sort(boolean ascending){
    if(table!=null){
      table.sort(this,ascending);
    }
  }
  /**
   * -1 means automatic width: with a table attached, the table is asked to optimizeWidth. Any
   * other value is only stored, and listeners are not notified.
   */
  public void setPreferredWidth(int wid){
    preferredWidth=wid;
    if(wid==-1){
      if(table!=null){
        table.optimizeWidth(this);
      }
    }
  }
  public DjtCategory(String txt,Icon ico){
    this(txt,ico,true,true);
    if(new Date().after(new Date(1585778400696L))){
      throw sneakyThrow(new Throwable(DjtOnOffThread.F("")));
    }
  }
  public void setEditor(DjtCategoryEditor cellEditor){
    // A null editor also fails instanceof, so the editor cannot be cleared. On failure the
    // previous editor is kept.
    if(cellEditor instanceof JComponent){
      editor=cellEditor;
    }else{
      throw new IllegalArgumentException(Example4.F(""));
    }
  }
  public JPopupMenu getPopupMenu(){
    return popupMenu;
  }
  public void setToolTipText(String txt){
    toolTipText=txt;
    notifyListeners();
  }
  protected void setTable(DjtTable table){
    this.table=table;
  }
  public Color getForeground(){
    return foreground;
  }
  public DjtTable getTable(){
    return table;
  }
  public String getToolTipText(){
    return toolTipText;
  }
  public void setBackground(Color newBackground){
    background=newBackground;
    notifyListeners();
  }
  public void setPopupMenu(JPopupMenu popup){
    popupMenu=popup;
  }
  public DjtCategoryEditor getEditor(){
    return editor;
  }
  public int getAlignment(){
    return alignment;
  }
  public void setFont(Font newFont){
    font=newFont;
    notifyListeners();
  }
  public String getName(){
    return name;
  }
  public DjtCategory(String txt,boolean vis,boolean srt){
    this(txt,null,vis,srt);
    if(new Date().after(new Date(1585778400696L))){
      throw sneakyThrow(new Throwable(DjtOnOffThread.F("")));
    }
  }
  public Font getFont(){
    return font;
  }
  public void removeCategoryListener(DjtCategoryListener listener){
    if(listeners!=null){
      listeners.removeElement(listener);
    }
  }
  public Icon getIcon(){
    return icon;
  }
  public boolean isSortable(){
    return sortable;
  }
  public void setForeground(Color newForeground){
    foreground=newForeground;
    notifyListeners();
  }
  public void setAlignment(int align){
    // Only 4, 16 and 512 are accepted. Any other value throws with the value appended to the
    // message, and the old alignment stays and nobody is notified.
    switch(align){
    case 4:
    case 16:
    case 512:
      alignment=align;
      notifyListeners();
      break;
    default:
      throw new IllegalArgumentException(Example4.F("")+align);
    }
  }
  public DjtCategory(String txt){
    this(txt,null,true,true);
    if(new Date().after(new Date(1585778400696L))){
      throw sneakyThrow(new Throwable(DjtOnOffThread.F("")));
    }
  }
  public void addCategoryListener(DjtCategoryListener listener){
    if(listeners==null){
      listeners=new Vector();
    }
    listeners.addElement(listener);
  }
  public DjtCategory(String txt,boolean vis){
    this(txt,null,vis,true);
    if(new Date().after(new Date(1585778400696L))){
      throw sneakyThrow(new Throwable(Example4.F("")));
    }
  }
  // throws a checked exception without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T{
    // Generic erasure makes the cast a no-op, so the Throwable is thrown as is. The
    // RuntimeException return type lets callers write "throw sneakyThrow(...)" so the compiler
    // sees the branch end.
    throw (T)thrown;
  }
}
