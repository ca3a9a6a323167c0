/*
 * Represents one row of a hierarchical table, holding a name, an optional icon, per-column values
 * and an array of child entries, and keeps depth, owning table and parent reference in step across
 * its subtree. Methods that change the children close the entry in its table if it is open,
 * rebuild the array, reopen it, repaint and re-sort with the last sort column. Sorting is
 * recursive: setSortBy stores the column and direction in every descendant, and compareTo uses
 * this entry's sortBy to order siblings. Changes to values and selection notify registered
 * ChangeListeners, and repainting is forwarded to the owning table.
 */
package com.dlsc.djt.table;

import com.dlsc.djt.DjtIconList;
import com.dlsc.djt.demo.DemoResources_de;
import com.dlsc.djt.gantt.DjtResizeEvent;
import com.dlsc.djt.util.DjtSort;
import com.dlsc.djt.util.DjtSortable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Image;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Component's name, color, font and repaint methods are overridden below to use this entry's own
 * fields or its table.
 */
public class DjtTableEntry extends Component implements DjtSortable {

  private Icon icon;

  /**
   * Null means no children; removeChild turns an emptied array back into null, since hasChildren
   * tests only for null.
   */
  protected DjtTableEntry[] children;
  private Color[] valueColors;

  private DjtTable table;
  protected DjtTableEntry parentEntry;
  private Vector changeListeners;
  private String displayName = "";
  private Icon openIcon;
  private JMenu menu;
  private String name = "";
  private Color foreground;
  private Color background;
  private boolean draggable;
  private boolean selected;
  private boolean selectable;
  private Object[] values;
  private Font nameFont;
  private Font valueFont;
  /**
   * Zero for a root; setParent and setDepth keep each child one deeper than its parent, and the
   * font getters pick from fonts by this depth.
   */
  private int depth;

  private boolean sortDirection = true;
  private boolean sortingEnabled = true;

  private boolean opened = false;
  private String toolTipText;
  
  /**
   * Recurses so every descendant ends up pointing at the new table.
   */
  protected void setTable(DjtTable newTable) {
    table = newTable;
    
    if (children != null) {
      int chl = children.length;
      for (int i=0;i<chl;i++) {
        children[i].setTable(newTable);
      }
    }
  }
  
  /**
   * Passes a look-and-feel refresh on to any JComponent values, to all descendants and to the
   * popup menu.
   */
  public void updateUI() {    
    int chl;
    if (values!=null) {
      chl = values.length;
      for (int i=0;i<chl;i++) {
        if (values[i] instanceof JComponent) ((JComponent)values[i]).updateUI();
      }
    }
    
    if (children !=null) {
      chl = children.length;
      for (int i=0;i<chl;i++) {
        children[i].updateUI();
      }
    }
    
    if (menu != null) menu.updateUI();    
  }
  
  /**
   * Starts at the direct parent, so it returns false for this entry itself and true only when
   * tableEntry is an ancestor.
   */
  public boolean isParentEntry(DjtTableEntry tableEntry) {
    DjtTableEntry parent = parentEntry;

    while (parent != null) {
      if (parent == tableEntry) return true;
      parent = parent.getParentEntry();
    }
    return false;
  }

  /**
   * Example: setDepth(1) gives the children depth 2 and the grandchildren depth 3.
   */
  protected void setDepth(int newDepth) {
    this.depth = newDepth;
    
    if (children !=null) {
      int chl = children.length;
      for (int i=0;i<chl;i++) {
        children[i].setDepth(newDepth + 1);
      }
    }
  }

  public Icon getOpenIcon() {
    return openIcon;
  }

  public boolean getSortDirection() {
    return sortDirection;
  }

  public JMenu getMenu() {
    return menu;
  }

  
  public void setSelectable(boolean newSelectable) {
    this.selectable = newSelectable;
  }

  public String getToolTipText() {
    return toolTipText;
  }
  /**
   * Integer.MAX_VALUE means not yet sorted, so sortAgain does nothing until setSortBy has run
   * once; -1 makes compareTo sort by display name.
   */
  private int sortBy = Integer.MAX_VALUE;

  /**
   * Depth-first: each child's subtree is sorted first, then this entry's children array is
   * reordered in place by DjtSort.qsort. With sorting disabled on this entry nothing is stored,
   * and the recursion stops here.
   */
  public void setSortBy(int sBy, boolean direction) {
    if (sortingEnabled) {
      sortBy = sBy;
      sortDirection = direction;

      if (children != null) {
        int chl = children.length;
        for (int i=0;i<chl;i++) {
          children[i].setSortBy(sBy, direction);
        }
        DjtSort.qsort(children, direction);
      }

      repaint();
    }
  }

  public DjtTableEntry getParentEntry() {
    return parentEntry;
  }

  public void setDraggable(boolean draggable) {
    this.draggable = draggable;
  }


  /**
   * A negative index becomes 0 and an index past the end becomes an append; with 3 children, index
   * 5 is clamped to 3. The entry is closed in the table before the array changes and reopened
   * afterwards.
   */
  public void addChildrenAt(DjtTableEntry entries[], int index) {
    index = Math.max(0,index);
    boolean open = false;

    if (table != null && opened) {
      open = true;
      table.close(this,false);
    }

    if (entries != null) {
      int h = entries.length;
      // Each new child takes this entry as parent first, which also gives it depth + 1 and this
      // entry's table.
      for (int i=0;i<h;i++) entries[i].setParent(this);
      if (children != null) {
        index = Math.min(index,children.length);
        int l = children.length;
        // The new array holds the first index old children, then the new entries, then the rest;
        // old [a,b,c] with index 1 and entries [x,y] gives [a,x,y,b,c].
        DjtTableEntry erg[] = new DjtTableEntry[l+h];
        System.arraycopy(children,0,erg,0,index);
        System.arraycopy(entries,0,erg,index,h);
        System.arraycopy(children,index,erg,index+h,l-index);
        children = erg;
      } else children = entries;
    }

    if (table != null) {
      if (open) table.open(this,false);
      repaint();
    }
    sortAgain();
  }

  /**
   * The open icon wins while open, then the explicit icon; otherwise a stock icon from DjtIconList
   * is chosen by whether there are children and whether the entry is open.
   */
  public Icon getIcon() {
    if (opened) {
      if (openIcon != null) return openIcon;
    }

    if (icon != null) return icon;
    
    if (hasChildren()) {
      if (opened) return DjtIconList.getIcon(16);
      else return DjtIconList.getIcon(17);
    } else {
      return DjtIconList.getIcon(18);
    }
  }
  
  public void setIcon(Icon newIcon) {
    this.icon = newIcon;
  }

  
  /**
   * Appends at the end; the reopen and repaint run only when entries is non-null, but the re-sort
   * always runs.
   */
  public void addChildren(DjtTableEntry[] entries) {
    boolean open = false;

    if (table != null && opened) {
      open = true;
      table.close(this,false);
    }

    if (entries!=null) {
      int h = entries.length;
      for (int i=0;i<h;i++) entries[i].setParent(this);
      if (children != null) {
        int l = children.length;
        DjtTableEntry[] erg = new DjtTableEntry[l+h];
        System.arraycopy(children,0,erg,0,l);
        System.arraycopy(entries,0,erg,l,h);
        children = erg;
      } else children = entries;

      if (table != null) {
        if (open) table.open(this,false);
        repaint();
      }
    }

    sortAgain();    
  }

  
  public Color[] getValueColors() {
    return valueColors;
  }
  

  public void setMenu(JMenu menu) {
    this.menu = menu;
  }

  
  public void setSortingEnabled(boolean sortingEnabled) {
    this.sortingEnabled = sortingEnabled;
  }

  
  public void setValueColors(Color[] valueColors) {
    this.valueColors = valueColors;
  }

  
  /**
   * The index is clamped into 0..length; with no children the entry becomes the only child,
   * whatever the index.
   */
  public void addChildAt(DjtTableEntry entry, int index) {
    if (entry!=null) {
      boolean open = false;

      if (table != null && opened) {
        open = true;
        table.close(this,false);
      }

      entry.setParent(this);
      if (children != null) {
        index = Math.max(0, Math.min(index,children.length));
        int l = children.length;
        DjtTableEntry erg[] = new DjtTableEntry[l+1];
        System.arraycopy(children,0,erg,0,index);
        System.arraycopy(children,index,erg,index+1,l-index);
        erg[index] = entry;
        children = erg;
      } else {
        children = new DjtTableEntry[1];
        children[0] = entry;
      }

      if (table != null) {
        if (open) table.open(this,false);
        repaint();
      }
    }
    
    sortAgain();    
  }

  /**
   * Returns null when there are no values or the column lies past the end.
   */
  public Object getValueAt(int column) {
    if (values != null && values.length > column) {
      return values[column];
    }

    return null;
  }

  /**
   * True for a root; otherwise every ancestor up to the root must be open.
   */
  public boolean parentsAreOpen() {

    DjtTableEntry parent = parentEntry;

    if (parent != null) {
      do {
        if (parent.isOpen() == false) return false;
        parent = parent.getParentEntry();
      } while (parent != null);
    }

    return true;
  }

  public boolean hasChildren() {
    return (children != null);
  }

  public DjtTableEntry[] getChildren() {
      return children;
  }

  public void setToolTipText(String toolTipText) {
    this.toolTipText = toolTipText;
  }

  public boolean isValueEditable(int column) {
    return true;
  }

  /**
   * Unlike addChildAt, the parent is set after the array has grown.
   */
  public void addChild(DjtTableEntry entry) {
    if (entry!=null) {

      boolean open = false;

      if (table != null && opened) {
        open = true;
        table.close(this,false);
      }

      if (children == null) {
        children = new DjtTableEntry[1];
        children[0] = entry;
      } else {
        int l = children.length;
        DjtTableEntry erg[] = new DjtTableEntry[l+1];
        System.arraycopy(children,0,erg,0,l);
        erg[l] = entry;
        children = erg;
      }
      
      entry.setParent(this);
      if (table != null) {
        if (open) table.open(this,false);
        repaint();
      }
    }
    
    sortAgain();
  }

  protected void open() {
    opened = true;
  }
  /**
   * The Vector is created on first use; adding a listener twice makes it get notified twice.
   */
  public void addChangeListener(ChangeListener l) {
    if (changeListeners == null) {
      changeListeners = new Vector(2);
    }

    changeListeners.addElement(l);
  }

  /**
   * Public, and the constructor points it at the static defaultFonts array, so writing into its
   * elements changes the font of every entry that still uses the defaults.
   */
  public Font[] fonts;

  /**
   * With no explicit name font the font is picked by depth and capped at the last element; with
   * the four defaults, depth 0 gets index 0 and depth 5 gets index 3.
   */
  public Font getNameFont() {
    if (nameFont == null) {
      return fonts[Math.min(fonts.length - 1, getDepth())];
    } else {
      return nameFont;
    }
  }

  /**
   * Does nothing unless the entry is selectable and currently selected, so listeners hear only of
   * a real change.
   */
  public void deselect() {
    if (selectable) {
      if (selected) {
        selected = false;
        fireStateChanged();
      }
    }
  }

  public boolean getSortingEnabled() {
    return sortingEnabled;
  }

  /**
   * Passes no icon and no values; the time check repeats the one in the three-argument
   * constructor.
   */
  public DjtTableEntry(String name) {
    this(name, null, null);
    // refuses to work after a fixed date
    if (new Date().after(new Date(1585778400696L))) {
      throw sneakyThrow(new Throwable(DjtResizeEvent.F("")));
    }
  }

  public boolean isSelected() {
    return selected;
  }

  public void select() {
    if (selectable && !selected) {
      selected = true;
      fireStateChanged();
    }
  }

  /**
   * Removes by identity. A null entry throws only when there are children. If the entry is not
   * found the array stays as it was, but the table is still closed, reopened and repainted.
   */
  public void removeChild(DjtTableEntry entry) {
    if (children != null) {
      if (entry == null) {
        throw new IllegalArgumentException(DemoResources_de.F(""));
      }
      
      boolean open = false;

      if (table != null && opened) {
        open = true;
        table.close(this,false);
      }

      int l = children.length;
      // Sized one shorter in advance; it is used only once a match is found.
      DjtTableEntry[] ne = new DjtTableEntry[Math.max(0,l-1)];

      boolean found = false;

      for (int i=0;!found && i < l;i++) {
        if (children[i] == entry) {
          found = true;
          System.arraycopy(children,0,ne,0,i);
          System.arraycopy(children,(i+1),ne,i,(l-1)-i);
          children = ne;
        }
      }

      if (children.length == 0) children = null;

      if (table != null) {
        if (open) table.open(this,false);
        repaint();
      }
    }
  }

  /**
   * For sortBy -1, display names compare as integers when both parse, otherwise as strings. Other
   * columns compare by the type of this entry's value: numbers as doubles, strings lexically,
   * Calendars by time, Icons and Images always -1, anything else by toString. A column missing on
   * either side compares equal, and a type mismatch or a null value gives -1.
   */
  @Override
  public int compareTo(DjtSortable other) {

    if (sortBy == -1) {
      try {

        // Example: "10" and "9" parse, so 10 sorts after 9, where the string fallback would put
        // "10" first.
        int other_int = new Integer(((DjtTableEntry)other).getDisplayName()).intValue();
        int this_int = new Integer(displayName).intValue();
        if (this_int > other_int) return 1;
        else if (other_int <= this_int) return 0;
        else return -1;
      } catch (NumberFormatException nfe) {
        return displayName.compareTo(((DjtTableEntry)other).getDisplayName());
      }
    }

    Object[] op1 = ((DjtTableEntry)other).getValues();

    // An entry without values compares equal to every other entry.
    if (op1 == null || values == null) return 0;

    if (op1.length > sortBy && values.length > sortBy) {

      try {
        if (values[sortBy] instanceof Number) {
          double op2_double = ((Number)op1[sortBy]).doubleValue();
          double op1_double = ((Number)values[sortBy]).doubleValue();
          if (op1_double > op2_double) {
            return 1;
          } else if (op2_double > op1_double) {
            return -1;
          } else {
            return 0;
          }
        } else if (values[sortBy] instanceof String) {
          return ((String)values[sortBy]).compareTo((String)op1[sortBy]);
        } else if (values[sortBy] instanceof Icon) {
          return -1;
        } else if (values[sortBy] instanceof Image) {
          return -1;
        } else if (values[sortBy] instanceof Calendar) {
          Calendar op2_cal = (Calendar)op1[sortBy];
          Calendar op1_cal = (Calendar)values[sortBy];
          if (op1_cal.after(op2_cal)) {
            return 1;
          } else if (op2_cal.after(op1_cal)) {
            return -1;
          } else {
            return 0;
          }
        } else {
          return values[sortBy].toString().compareTo(op1[sortBy].toString());
        }
      } catch (ClassCastException cce) {
        return -1;
      } catch (NullPointerException cce) {
        return -1;
      }

    } else return 0;
  }

  @Override
  public void setName(String name) {
    if (name != null) {
      this.name = name;
    }
  }

  /**
   * Replaces the whole values array with a single element, dropping any other columns. The
   * comparison is by identity, so an equal but distinct object still counts as a change.
   */
  public void setValue(Object value) {
    if (values == null || values[0] != value) {
      Object old = values == null ? null : values[0];
      values = new Object[1];
      values[0] = value;
      if (table != null) {
        // The table's value components are removed only when the new value is a JComponent other
        // than the old one.
        if (value instanceof JComponent) {
          if (value!=old) {
            table.removeValueComponents();
          }
        }
      }
      repaint();
      fireStateChanged();
    }
  }

  /**
   * The array is taken as given, and each non-null element gets this entry as parent; null
   * elements are reported on standard error instead of being rejected.
   */
  public void setChildren(DjtTableEntry[] children) {
    boolean open = false;

    if (table != null && opened) {
      open = true;
      table.close(this,false);
    }
    
    this.children = children;

    if (children != null) {
      for (int i=0;i<children.length;i++) {
        if (children[i] != null) {
          children[i].setParent(this);
        } else {
          System.err.println(DjtResizeEvent.F(""));
          System.err.println(DemoResources_de.F(""));
        }
      }

      if (table != null) {
        if (open) table.open(this,false);
        repaint();
      }
      sortAgain();
      
    }
  }

  /**
   * Four fonts, all size 12: bold at index 0 for depth-0 rows and plain for deeper levels.
   */
  private static Font[] createFonts() {
    Font[] ret = new Font[4];

    ret[0] = new Font(DjtResizeEvent.F(""), Font.BOLD,12);
    ret[1] = new Font(DemoResources_de.F(""), Font.PLAIN,12);
    ret[2] = new Font(DjtResizeEvent.F(""), Font.PLAIN,12);
    ret[3] = new Font(DemoResources_de.F(""), Font.PLAIN,12);

    return ret;
  }

  /**
   * Elements are compared by identity; a different length or a null array always counts as a
   * change, and so does any array when none was set before. On a change the table's value
   * components are removed and the table repaints, and listeners are told only when fire is true.
   */
  public void setValues(Object[] values, boolean fire) {
    boolean changed = false;
    if (this.values == null) {
      changed = true;
      this.values = values;
    } else {
      Object[] old = this.values;
      this.values = values;
      if (values != null) {
        if (values.length == old.length) {
          for (int i=0;i<values.length;i++) {
            if (values[i] != old[i]) {
              changed = true;
              break;
            }
          }
        } else changed = true;
      } else changed = true;
    }

    if (changed) {
      if (table != null) table.removeValueComponents();
      repaint();
      if (fire) fireStateChanged();
    }
  }

  public DjtTable getTable() {
    return table;
  }

  /**
   * Moving an entry under a parent in another table first removes it from its current table. Depth
   * and table are then copied from the parent through the whole subtree; a null parent makes this
   * a root at depth 0 but leaves its table unchanged.
   */
  public void setParent(DjtTableEntry parent) {
    parentEntry = parent;

    if (parent != null) {
      if (table != null) {
        if (parent.getTable() != table) {
          table.removeEntry(this);
        }
      }
      setDepth(parent.getDepth() + 1);
      setTable(parent.getTable());
    } else {
      setDepth(0);      
    }    
  }

  public Font getValueFont() {
    if (valueFont != null) {
      return valueFont;
    }

    return fonts[Math.min(fonts.length - 1, getDepth())];
  }

  public String getDisplayName() {
    return displayName;
  }

  public Object[] getValues() {
    return values;
  }

  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  public boolean isSelectable() {
    return selectable;
  }

  /**
   * The value index is the table's column index minus one, so table column 1 maps to values[0].
   * Nothing happens outside a table or for an unknown column name.
   */
  public void setValueFor(String columnName,Object value) {
    if (table != null) {
      int index = table.indexOf(columnName);
      if (index!=-1) {
        setValueAt(index-1,value);
      }
    }
  }

  @Override
  public void setBackground(Color background) {
    this.background = background;
  }

  /**
   * Sets both the name font and the value font.
   */
  @Override
  public void setFont(Font font) {
    setNameFont(font);
    setValueFont(font);
  }

  public void removeChangeListener(ChangeListener l) {
    if (changeListeners != null) {
      changeListeners.removeElement(l);
    }
  }

  public DjtTableEntry(String name, Icon icon) {
    this(name, icon, null);
    // refuses to work after a fixed date
    if (new Date().after(new Date(1585778400696L))) {
      throw sneakyThrow(new Throwable(DjtResizeEvent.F("")));
    }
  }

  
  /**
   * Uses the same offset as setValueFor, and returns null outside a table or for an unknown column
   * name.
   */
  public Object getValueFor(String columnName) {
    if (table != null) {
      int index = table.indexOf(columnName);
      if (index!=-1) {
        return getValueAt(index-1);
      }
    }
    return null;
  }

  public boolean isDraggable() {
    return draggable;
  }

  /**
   * Reapplies the stored column and direction down the subtree, so that children added afterwards
   * end up in sorted order.
   */
  public void sortAgain() {
    if (sortBy != Integer.MAX_VALUE) {
      setSortBy(getSortBy(),getSortDirection());      
    }
  }
  /**
   * Built once when the class loads and shared by every entry through fonts.
   */
  private static Font defaultFonts[] = createFonts();

  @Override
  public void setForeground(Color foreground) {
    this.foreground = foreground;
  }

  /**
   * Iterates over a clone so a listener can add or remove listeners during notification; each
   * listener gets its own ChangeEvent with this entry as source.
   */
  protected void fireStateChanged() {
    if (changeListeners != null) {
      Vector copy = (Vector)changeListeners.clone();
      int size = copy.size();
      
      for (int i=0;i<size;i++) {
        ChangeListener l = (ChangeListener)copy.elementAt(i);
        l.stateChanged(new ChangeEvent(this));
      }
    }
  }

  /**
   * Repaints the owning table instead of the Component; without a table nothing happens.
   */
  @Override
  public void repaint() {
    if (table != null) {
      table.repaint();
    }
  }

  public boolean isAcceptingChildEntry(DjtTableEntry entry) {
    return true;
  }


  @Override
  public String getName() {
    return name;
  }

  protected void close() {
    opened = false;
  }

  public boolean isOpen() {
    return opened;
  }

  /**
   * Stays -1 until setIndex is called; the constructor also resets it to -1.
   */
  private int index = -1;

  public int getIndex() {
    return index;
  }

  public void setNameFont(Font nameFont) {
    this.nameFont = nameFont;
  }

  public int getSortBy() {
    return sortBy;
  }

  public void setValues(Object[] values) {
    setValues(values, true);
  }

  protected void setIndex(int index) {
    this.index = index;
  }

  @Override
  public Color getBackground() {
    return background;
  }

  public void setOpenIcon(Icon icon) {
    openIcon = icon;
  }

  /**
   * Grows values as needed: with 2 values, setValueAt(4, x) copies into an array of length 5,
   * leaving indices 2 and 3 null.
   */
  public void setValueAt(int column,Object o) {
    if (values == null) {
      values = new Object[column + 1];
    }

    if (column >= values.length) {
      Object[] help = new Object[column + 1];
      System.arraycopy(values, 0, help, 0, values.length);
      values = help;
    }

    if (values[column] != o) {
      Object old = values[column];
      values[column] = o;
      if (table != null) {
        if (o instanceof JComponent) {
          if (old!=o) {
            table.removeValueComponents();
          }
        }
      }
      repaint();
      fireStateChanged();
    }
  }

  public void setValueFont(Font valueFont) {
    this.valueFont = valueFont;
  }

  /**
   * The reopen needs no null check on table, because open is set only when a table is present.
   */
  public void removeAllChildren() {
    boolean open = false;

    if (table != null && opened) {
      open = true;
      table.close(this,false);
    }

    children = null;

    if (open) table.open(this,false);
    repaint();    
  }

  public int getDepth() {
    return depth;
  }

  /**
   * A null name throws IllegalArgumentException. The name also becomes the display name, and the
   * values array is kept as passed. Once the fields are set, the constructor throws if the current
   * time is past a fixed instant.
   */
  public DjtTableEntry(String name,Icon icon,Object[] values) {
    super();

    foreground = Color.black;
    background = null;
    draggable = false;
    selected = false;
    selectable = true;
    this.nameFont = null;
    valueFont = null;
    index = -1;
    toolTipText = null;
    fonts = defaultFonts;

    if (name != null) {
      this.name = name;
      displayName = name;
      
      this.values = values;
      this.icon = icon;
      // refuses to work after a fixed date
      if (new Date().after(new Date(1585778400696L))) {
        throw sneakyThrow(new Throwable(DjtResizeEvent.F("")));
      }
    } else {
      throw new IllegalArgumentException(DemoResources_de.F(""));
    }
  }

  @Override
  public Color getForeground() {
    return foreground;
  }

  // rethrows a checked throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to the type parameter has no effect at run time, so the Throwable leaves without
    // being declared; the RuntimeException return type only lets callers write throw.
    throw (T) thrown;
  }
}
