package com.dlsc.djt.table;

import com.dlsc.djt.Icons;
import com.dlsc.djt.util.ArraySorter;
import com.dlsc.djt.util.Ordered;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Image;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A row of a TreeTable that can hold child rows, forming a tree. It keeps its own name, colors and
 * fonts instead of using the Component ones. It implements Ordered so that ArraySorter.sortOrdered
 * can order sibling arrays through compareWith(Ordered).
 */
public class TableEntry extends Component implements Ordered {

    private String name = "";
    private String label = "";
    private Icon icon;
    private Icon selectedIcon;

    // Information for this row.
    // Values correspond to the columns.
    private Object[] values;

    // Information for this row will be sorted by this column.
    // Set to Integer.MAX_VALUE when no sorting is wanted.
    private int     sortColumn = Integer.MAX_VALUE;
    private boolean sortAscending = true;
    private boolean sortable = true;

    // Used to design tree structure.
    protected TableEntry      parent;
    protected TableEntry[]    children;
    private   boolean         expanded = false;
    private   int             depth = 0;

    // Reference to the table this entry is inserted in.
    private TreeTable        table;

    // Color of the text of this row.
    private Color foregroundColor = Color.black;

    // Color to paint the background of the entry with or null in case no
    // special color is to be used.
    private Color backgroundColor = null;

    // Colors of the individual cells of this entry. Can be null.
    private Color[] colors;

    // Is this entry selected?
    private boolean selected = false;

    // Is this entry selectable?
    private boolean selectable = true;

    // Is this entry read-only?
    private boolean readOnly = false;

    // Font to paint labels.
    private Font headerFont = null;

    // Font to paint entry with values (cells).
    private Font cellFont = null;

    // Index of this row. -1 until it is set.
    private int rowIndex = -1;

    // Menu associated with this entry.
    private JMenu menu;

    // List(s) of ChangeListeners registered as listeners. Vector automatically
    // expands in case there should be more than 2 listeners registered.
    private Vector listeners;

    // Optional user-set identifier.
    private String key = null;

    // Preset font instances.
    private static Font[] defaultFonts = createDefaultFonts();
    /**
     * Every entry starts out sharing the same static array, so writing an element through one
     * entry changes it for all entries still pointing at that array.
     */
    public         Font[] fonts = defaultFonts;




    /**
     * A name is required. The label starts out equal to the name. The values array is stored as
     * given, so later changes the caller makes to that array show up in this row.
     */
    public TableEntry(String name, Icon icon, Object[] values) {
        if (name != null) {
            this.name = name;
            label = name;
            this.values = values;
            this.icon = icon;
        }
        else
            throw new IllegalArgumentException("Table entry has no name!");
    }




    public TableEntry(String name, Icon icon) {
        this(name, icon, null);
    }




    public TableEntry(String name) {
        this(name, null, null);
    }




    public void setKey(String key) {
        this.key = key;
    }




    public String getKey() {
        return this.key;
    }




    // Register a listener to be informed about changes of this entry.
    public void addChangeListener(ChangeListener l) {
        // The vector is only created on first use. The same listener can be added twice and is
        // then notified twice.
        if (listeners == null)
            listeners = new Vector(2);
        listeners.addElement(l);
    }




    // Stop informing the given listener about changes of this entry.
    public void removeChangeListener(ChangeListener l) {
        if (listeners != null)
            listeners.removeElement(l);
    }




    // Inform listeners that the state of this entry changed.
    protected void fireStateChanged() {
        // A separate ChangeEvent is built for each listener. The list size is read once, before
        // notifying.
        if (listeners != null) {
            Vector copy = (Vector)listeners.clone();
            int size = copy.size();
            for (int i=0; i<size; ++i)
                ((ChangeListener)(ChangeListener)copy.elementAt(i)).stateChanged(new ChangeEvent(this));
        }
    }




    // Components with an UI need to be updated after the L&F changed.
    // This method delegates call to all components and children.
    public void refresh() {
        // Recurses through the whole subtree. Only values that are JComponents are updated; the
        // menu is updated last.
        if (values != null) {
            for (int i=0; i<values.length; ++i) {
                if (values[i] instanceof JComponent)
                    ((JComponent)values[i]).updateUI();
            }
        }

        if (children != null) {
            for (int i=0; i<children.length; ++i)
                children[i].refresh();
        }

        if (menu != null)
            menu.updateUI();
    }




    public void setMenu(JMenu menu) {
        this.menu = menu;
    }




    public JMenu getMenu() {
        return menu;
    }




    public void setHeaderFont(Font headerFont) {
        this.headerFont = headerFont;
    }




    public Font getHeaderFont() {
        return headerFont;
    }




    private static Font[] createDefaultFonts() {
        Font[] fonts = new Font[4];

        // Only the first preset font is bold; the other three are plain.
        fonts[0] = new Font("Dialog", Font.BOLD, 12);
        fonts[1] = new Font("Dialog", Font.PLAIN, 12);
        fonts[2] = new Font("Dialog", Font.PLAIN, 12);
        fonts[3] = new Font("Dialog", Font.PLAIN, 12);

        return fonts;
    }




    public void setCellFont(Font cellFont) {
        this.cellFont = cellFont;
    }




    public Font getCellFont() {
        return cellFont;
    }




    /**
     * Sets both the header font and the cell font. The font kept by Component is left untouched.
     */
    @Override
    public void setFont(Font font) {
        setHeaderFont(font);
        setCellFont(font);
    }




    public boolean isSelectable() {
        return selectable;
    }




    public void setSelectable(boolean b) {
        selectable = b;
    }




    public boolean isReadOnly() {
        return readOnly;
    }




    public void setReadOnly(boolean b) {
        readOnly = b;
    }




    public boolean isSelected() {
        return selected;
    }




    /**
     * Fires only on a real change. While the entry is not selectable, select() and deselect() do
     * nothing, so the current selection state stays as it is.
     */
    public void select() {
        if (selectable && !selected) {
            selected = true;
            fireStateChanged();
        }
    }




    public void deselect() {
        if (selectable && selected) {
            selected = false;
            fireStateChanged();
        }
    }




    /**
     * The colors are kept in this entry's own fields. getBackground() may return null, which means
     * no special color.
     */
    @Override
    public void setForeground(Color foregroundColor) {
        this.foregroundColor = foregroundColor;
    }




    @Override
    public Color getForeground() {
        return foregroundColor;
    }




    @Override
    public void setBackground(Color backgroundColor) {
        this.backgroundColor = backgroundColor;
    }




    @Override
    public Color getBackground() {
        return backgroundColor;
    }




    // Set colors for the columns of this entry.
    public void setColors(Color[] colors) {
        this.colors = colors;
    }




    // Return array of column colors. If there are no special colors to
    // be used array can be null!
    public Color[] getColors() {
        return colors;
    }




    /**
     * Passes the table down to all descendants so that the whole subtree refers to the same table.
     */
    protected void setTable(TreeTable table) {
        this.table = table;

        if (children != null) {
            for (int i = 0; i < children.length; ++i)
                children[i].setTable(table);
        }
    }




    public TreeTable getTable() {
        return table;
    }




    // Set the name of the entry - this is not the displayed label!
    // Use setLabel() for that.
    @Override
    public void setName(String name) {
        // Null is ignored. Together with the constructor check, this means the name is never null.
        if (name != null)
            this.name = name;
    }




    // Return name of entry - this is not the displayed label!
    // Use getLabel() for that.
    @Override
    public String getName() {
        return name;
    }




    public void setLabel(String label) {
        this.label = label;
    }




    public String getLabel() {
        return label;
    }




    /**
     * Order of preference: the selected icon while expanded, then the explicit icon, then a shared
     * icon from Icons chosen by whether there are children and whether the entry is expanded.
     */
    public Icon getIcon() {
        if (expanded && selectedIcon != null)
            return selectedIcon;
        else if (icon != null)
            return icon;
        else if (hasChildren()) {
            if (expanded)
                return Icons.getIcon(16);
            else
                return Icons.getIcon(17);
        }
        else
            return Icons.getIcon(18);
    }




    public void setIcon(Icon icon) {
        this.icon = icon;
    }




    public void setSelectedIcon(Icon selectedIcon) {
        this.selectedIcon = selectedIcon;
    }




    public Icon getSelectedIcon() {
        return this.selectedIcon;
    }




    /**
     * Repaints the whole table. Does nothing while the entry is not in a table.
     */
    @Override
    public void repaint() {
        if (table != null)
            table.repaint();
    }




    // Set value of first column.
    public void setValue(Object value) {
        // Replaces the whole values array with a one-element array, so values in any other columns
        // are dropped. The comparison is by reference, so setting the identical object again does
        // nothing.
        if (values == null || values[0] != value) {
            Object oldValue = (values == null) ? null : values[0];
            values = new Object[1];
            values[0] = value;

            if (table != null && value instanceof JComponent && value != oldValue)
                table.clearRowComponents();

            repaint();
            fireStateChanged();
        }
    }




    public void setValues(Object[] values) {
        replaceValues(values, true);
    }




    // With 'replacing' it is possible to replace all values for this entry. The
    // 'fireStateChanged' parameter decides whether listeners are informed
    // about a change.
    public void replaceValues(Object[] newValues, boolean fireStateChanged) {
        // Elements are compared by reference, not with equals(). For example, old {a,b} and new
        // {a,b} holding the same objects counts as no change, while new {a} counts as a change.
        // The new array is stored in either case.
        boolean changed = false;

        // A change is registered if there were no values before, if the values
        // are dropped, or if the new array differs in length or in any element
        // from the old one.
        if (values == null) {
            values = newValues;
            changed = true;
        }
        else {
            Object[] oldArray = values;
            values            = newValues;
            
            if (newValues == null)
                changed = true;
            else if (newValues.length == oldArray.length) {
                // Test whether old and new array elements are the same.
                for (int i=0; i<newValues.length; ++i) {
                    if (newValues[i] != oldArray[i]) {
                        changed = true;
                        break;
                    }
                }
            }
            else
                changed = true;
        }

        // Only a registered change clears the table's row components and triggers a repaint.
        if (changed) {
            if (table != null)
                table.clearRowComponents();

            repaint();

            if (fireStateChanged)
                fireStateChanged();
        }
    }




    public Object[] getValues() {
        return values;
    }




    /**
     * Returns null for any column beyond the end of the array.
     */
    public Object getValue(int column) {
        if (values != null && values.length > column)
            return values[column];
        else
            return null;
    }




    // Set value for 'column' named by its position in the table where
    // 0 indicates the first column after the TREE column! If this row does
    // not have as much values, the array will be resized.
    public void setValueAt(int column, Object value) {
        // Value array not created yet?
        if (values == null)
            values = new Object[column+1];

        // Check if the value array contains enough elements to hold the
        // value to be modified. If not, resize array.
        if (column >= values.length) {
            // For example, with 2 values and column 4 the array grows to length 5, and indices 2
            // and 3 stay null.
            Object[] newValues = new Object[column + 1];
            System.arraycopy(values, 0, newValues, 0, values.length);
            values = newValues;
        }

        // Reference comparison: assigning the object that is already there fires nothing.
        if (values[column] != value) {
            Object oldValue = values[column];
            values[column] = value;

            if (table != null && value instanceof JComponent && oldValue != value)
                table.clearRowComponents();

            repaint();
            fireStateChanged();
        }
    }




    // Set value for 'column' named by it's title.
    public void setValueByName(String name, Object value) {
        if (table != null) {
            int position = table.getColumnPosition(name);

            // Table positions count the tree column as 0, so a value index is position-1. For
            // example, position 3 maps to values[2].
            if (position != -1)
                setValueAt(position-1, value);
        }
    }




    // Get value of a column by its title instead of position. If such a
    // column does not exist, return null!
    public Object getValueByName(String name) {
        if (table != null) {
            int position = table.getColumnPosition(name);

            if (position != -1)
                return getValue(position-1);
        }

        return null;
    }




    // Intended for subclasses to decide whether a specific column of a row
    // may be edited. Default implementation always returns true.
    public boolean isCellEditable(int column) {
        return true;
    }




    // Change depth attribute of this row. This method of course changes the
    // depth of all children as well. It realises recursive setting of the
    // variable!
    protected void setDepth(int toDepth) {
        // Each level of descendants gets a depth one higher than its parent.
        depth = toDepth;

        // Make children a depth more indented than their parent.
        if (children != null) {
            for (int i = 0; i < children.length; ++i)
                children[i].setDepth(toDepth+1);
        }
    }




    public int getDepth() {
        return depth;
    }




    // Subclasses may override this to compare this entry with another one.
    // Default implementation always returns 'true'.
    public boolean compareWith(TableEntry treeEntry) {
        return true;
    }




    /**
     * Order matters: if the parent belongs to a different table, the entry is first removed from
     * its current table, then it takes the parent's depth and table. A null parent resets the
     * depth to 0 but keeps the table reference.
     */
    public void setParent(TableEntry parentEntry) {
        parent = parentEntry;

        if (parent != null) {
            if (table != null && parentEntry.getTable() != table) {
                table.removeEntry2(this);
            }

            setDepth(parentEntry.getDepth()+1);
            setTable(parentEntry.getTable());
        }
        else
            setDepth(0);
    }




    public TableEntry getParentEntry() {
        return parent;
    }




    // Do not modify array returned by a call to this method!
    public TableEntry[] getChildren() {
        return this.children;
    }




    /**
     * Walks up the parent chain only, so an entry is never its own descendant, and a null argument
     * yields false.
     */
    public boolean isDescendantOf(TableEntry entry) {
        TableEntry par = this.parent;

        while (par != null) {
            if (par == entry)
                return true;

            par = par.getParentEntry();
        }

        return false;
    }




    // Replace all children of this entry. An expanded entry is collapsed
    // before the change and expanded again afterwards.
    public void setChildren2(TableEntry[] addChildren) {
        // The entry is collapsed in the table while its children are swapped, and expanded again
        // afterwards. Null elements are reported and skipped, but they stay in the array. A null
        // array just drops the children and leaves the entry collapsed without a repaint.
        boolean entryWasExpanded = false;

        if (table != null && expanded) {
            entryWasExpanded = true;
            table.collapseEntry(this, false);
        }

        children = addChildren;

        if (children != null) {
            // Set their parent to this entry. Check for programmical errors here
            // as well.
            for (int i=0; i<children.length; ++i) {
                if (addChildren[i] != null)
                    addChildren[i].setParent(this);
                else {
                    System.err.println("DjtTableEntry:setChildren()");
                    System.err.println("  One of the children entries passed to method is 'null'");
                }
            }

            if (table != null) {
                if (entryWasExpanded)
                    table.expandEntry(this, false);
                repaint();
            }

            // Sort children if parent is sortable.
            resort();
        }
    }




    // Add a single child entry.
    public void addChild(TableEntry child) {
        // A null child changes nothing, but resort() still runs.
        if (child != null) {
            boolean entryWasExpanded = false;

            if (table != null && expanded) {
                entryWasExpanded = true;
                table.collapseEntry(this, false);
            }

            // Allocate array if necessary.
            if (children == null) {
                children = new TableEntry[1];
                children[0] = child;
            }
            else {
                // The array grows by exactly one slot per call, so each add copies all existing
                // children.
                int oldLen = children.length;

                // Create a new array large enough to hold elements.
                TableEntry[] newArray = new TableEntry[oldLen+1];
                System.arraycopy(children, 0, newArray, 0, oldLen);
                newArray[oldLen] = child;
                children = newArray;
            }

            child.setParent(this);

            if (table != null) {
                if (entryWasExpanded)
                    table.expandEntry(this, false);
                repaint();
            }
        }

        // sort children if parent is sortable.
        resort();
    }




    /**
     * Elements must not be null, since each one gets setParent() before it is stored. When there
     * were no children, the given array itself becomes the children array.
     */
    public void addChildren(TableEntry[] childEntries) {
        boolean entryWasExpanded = false;

        if (table != null && expanded) {
            entryWasExpanded = true;
            table.collapseEntry(this, false);
        }

        if (childEntries != null) {
            int lenChildEntries = childEntries.length;

            for (int i=0; i<lenChildEntries; ++i)
                childEntries[i].setParent(this);

            if (children != null) {
                int oldLen = children.length;

                // Create a new array large enough to hold all children, then
                // store children in it.
                TableEntry[] newArray = new TableEntry[oldLen + lenChildEntries];
                System.arraycopy(children, 0, newArray, 0, oldLen);
                System.arraycopy(childEntries, 0, newArray, oldLen, lenChildEntries);
                children = newArray;
            }
            else
                children = childEntries;

            if (table != null) {
                if (entryWasExpanded)
                    table.expandEntry(this, false);
                repaint();
            }
        }

        // Sort children if parent is sortable.
        resort();
    }




    // Insert a set of child entries beginning at passed index. Existing
    // entries will be shoved with larger indices, that's all.
    public void insertChildren(TableEntry[] childEntries, int at) {
        // Negative indices become 0, and indices past the end append. For example, inserting {X,Y}
        // at 1 into {A,B,C} gives {A,X,Y,B,C}. An active sort may then reorder the result.
        at = Math.max(0, at);
        boolean entryWasExpanded = false;

        if (table != null && expanded) {
            entryWasExpanded = true;
            table.collapseEntry(this, false);
        }

        if (childEntries != null) {
            int lenChildEntries = childEntries.length;

            for (int i=0; i<lenChildEntries; ++i)
                childEntries[i].setParent(this);

            if (children != null) {
                int begin = Math.min(at, children.length); // do not access invalid indices!
                int oldLen = children.length;

                // Create a new array large enough to hold all children, then
                // copy children in it.
                TableEntry[] newArray = new TableEntry[oldLen + lenChildEntries];
                System.arraycopy(children, 0, newArray, 0, begin);
                System.arraycopy(childEntries, 0, newArray, begin, lenChildEntries);
                System.arraycopy(children, begin, newArray, begin+lenChildEntries, oldLen-begin);
                children = newArray;
            }
            else
                children = childEntries;
        }
        if (table != null) {
            if (entryWasExpanded)
                table.expandEntry(this, false);
            repaint();
        }

        // Sort children if parent is sortable.
        resort();
    }




    // Insert a single child at a given index.
    public void insertChild(TableEntry child, int at) {
        if (child != null) {
            boolean entryWasExpanded = false;

            if (table != null && expanded) {
                entryWasExpanded = true;
                table.collapseEntry(this, false);
            }

            child.setParent(this);

            if (children == null) // no child exists? simply create 1-element-array
            {
                children = new TableEntry[1];
                children[0] = child;
            }
            else {
                // For example, with 3 children, an index of 10 becomes 3 and the child is
                // appended.
                at = Math.max(0, Math.min(at, children.length)); // reject illegal indices!
                int oldLen = children.length;

                // Create a new array large enough to hold all entries, then
                // copy entries in it. At 'at' there is room for the child.
                TableEntry[] newArray = new TableEntry[oldLen + 1];

                System.arraycopy(children, 0, newArray, 0, at);
                System.arraycopy(children, at, newArray, at+1, oldLen-at);
                newArray[at] = child;
                children = newArray;
            }

            if (table != null) {
                if (entryWasExpanded)
                    table.expandEntry(this, false);

                repaint();
            }
        }

        // Sort children if parent is sortable.
        resort();
    }




    // This method can be called to remove 1 single child of a node. Leave all
    // other children untouched.
    public void removeChild2(TableEntry delEntry) {
        // Throws for a null argument only when children exist. If the entry is not found, newArray
        // is discarded and the children stay unchanged.
        if (children != null) {
            if (delEntry != null) {
                boolean entryWasExpanded = false;

                if (table != null && expanded) {
                    entryWasExpanded = true;
                    table.collapseEntry(this, false);
                }

                // Create 1-element-shorter array and copy all elements but the
                // one to be removed.
                int lenChildren = children.length;
                // Allocated before the search, because a match always leaves exactly one element
                // fewer.
                TableEntry[] newArray = new TableEntry[Math.max(0, lenChildren-1)];
                boolean found = false;
                int i = 0;

                while (!found && i < lenChildren) {
                    if (children[i] == delEntry) {
                        found = true;
                        System.arraycopy(children, 0, newArray, 0, i);
                        System.arraycopy(children, i+1, newArray, i, lenChildren-1-i);
                        children = newArray;
                    }
                    ++i;
                }

                // Do not keep children array alive if it holds no children anymore!
                if (children.length == 0)
                    children = null;

                if (table != null) {
                    if (entryWasExpanded)
                        table.expandEntry(this, false);

                    repaint();
                }
            }
            else
                throw new IllegalArgumentException("DjtTableEntry:removeChild():" +
                                                   "no child passed to method. childEntry == null!");
        }
    }




    // Drop all existing children for this entry.
    public void removeAllChildren() {
        // Collapses the entry in its table first, so the children's rows go with the array.
        boolean entryWasExpanded = false;

        if (table != null && expanded) {
            entryWasExpanded = true;
            table.collapseEntry(this, false);
        }

        children = null;

        if (entryWasExpanded)
            table.expandEntry(this, false);
        repaint();
    }




    /**
     * Checks for null only, so an empty array passed to setChildren2 or addChildren still counts
     * as having children.
     */
    public boolean hasChildren() {
        if (children != null)
            return true;
        else
            return false;
    }




    /**
     * Only sets the flag; rebuilding the rows is left to the table.
     */
    protected void expand() {
        expanded = true;
    }




    protected void collapse() {
        expanded = false;
    }




    // Tells whether all ancestors of this entry are expanded. Returns true
    // for root entries.
    public boolean areAncestorsExpanded() {
        // Returns true when there is no parent. Returns false at the first collapsed ancestor.
        boolean expanded = true;
        TableEntry par = parent;

        if (par != null) {
            while (par != null) {
                if (!par.isExpanded())
                    return false;

                par = par.getParentEntry();
            }
        }

        return expanded;
    }




    public boolean isExpanded() {
        return expanded;
    }




    protected void setRowIndex(int index) {
        rowIndex = index;
    }




    public int getRowIndex() {
        return rowIndex;
    }




    public void setSortable(boolean state) {
        sortable = state;
    }




    public boolean isSortable() {
        return sortable;
    }




    /**
     * Integer.MAX_VALUE means sort() has never been called. After the first sort, adding children
     * repeats the last column and direction.
     */
    public void resort() {
        if (sortColumn != Integer.MAX_VALUE)
            sort(getSortColumn(), isSortAscending());
    }




    /**
     * Children are sorted first, then this level. A non-sortable entry keeps its previous sort
     * settings and leaves its entire subtree unsorted.
     */
    public void sort(int column, boolean ascending) {
        if (sortable) {
            sortColumn = column;
            sortAscending = ascending;

            if (children != null) {
                int len = children.length;

                for (int i=0; i<len; ++i)
                    children[i].sort(column, ascending);

                ArraySorter.sortOrdered(children, ascending);
            }

            repaint();
        }
    }




    public int getSortColumn() {
        return sortColumn;
    }




    public boolean isSortAscending() {
        return sortAscending;
    }




    // Returns 1 if this entry is greater than 'other', -1 if it is smaller
    // and 0 if both are equal.
    public int compareWith(Ordered other) {
        // other must be a TableEntry. A result of 1 means this entry sorts after other.
        int res;
        Object[] vals = ((TableEntry)other).getValues();

        // Without a sort column or values, compare the labels - as numbers
        // if both labels can be transformed into numbers.
        if (sortColumn == -1 || vals == null || values == null) {
            try {
                // new Integer throws NumberFormatException unless both labels are integers.
                // Numeric comparison puts "9" before "10", whereas a string comparison would not.
                int i1 = new Integer(((TableEntry)other).getLabel()).intValue();
                int i2 = new Integer(label).intValue();

                if (i2 > i1)
                    res = 1;
                else if (i1 > i2)
                    res = -1;
                else
                    res = 0;
            }
            catch (NumberFormatException ex) {
                res = label.compareTo(((TableEntry)other).getLabel());
            }
        }
        // Sort by this column's values if both rows have such a column.
        else if (vals.length > sortColumn && values.length > sortColumn) {
            try {
                // The type of this row's cell picks the branch. If the other cell has a different
                // type, the cast throws and the result is -1.
                if (values[sortColumn] instanceof Number) {
                    double otherNum = ((Number)vals[sortColumn]).doubleValue();
                    double thisNum  = ((Number)values[sortColumn]).doubleValue();

                    if (thisNum > otherNum)
                        res = 1;
                    else if (otherNum > thisNum)
                        res = -1;
                    else
                        res = 0;
                }
                else
                    if (values[sortColumn] instanceof String)
                        res = ((String)values[sortColumn]).compareTo((String)vals[sortColumn]);

                    // Sorting by icons does makes no sense!
                    else if (values[sortColumn] instanceof Icon)
                        res = -1;

                    // Images are not compared either.
                    else if (values[sortColumn] instanceof Image)
                        res = -1;

                    // Special treatment for Calender types.
                    else if (values[sortColumn] instanceof Calendar) {
                        Calendar c1 = (Calendar)vals[sortColumn];
                        Calendar c2 = (Calendar)values[sortColumn];

                        if (c2.after(c1))
                            res = 1;
                        else if (c1.after(c2))
                            res = -1;
                        else
                            res = 0;
                    }
                    else // any other sort of array-entry.
                        res = values[sortColumn].toString().compareTo(vals[sortColumn].toString());
            }
            catch (ClassCastException ex) {
                // Column values are no comparable values.
                res = -1;
            }
            catch (NullPointerException ex) {
                // Column values are missing.
                res = -1;
            }
        }
        // Column to sort with does not exist? Then leave order unchanged.
        else
            res = 0;

        return res;
    }
}
