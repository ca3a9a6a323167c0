/*
 * Renders a scrollable tree table as a Swing panel. A flat rows array is rebuilt by walking the
 * entry tree from a hidden root through expanded nodes, and paintComponent paints it directly. A
 * row of CategoryButton headers, laid out by CategoryLayout, fixes every column's position and
 * width: first the tree control column, then the name column, then the value columns. Mouse and
 * key handlers turn pixel coordinates into row indexes using the header height, row height,
 * firstRow and rowPixelOffset, and from these drive selection, expand/collapse, row resizing and
 * drag-and-drop moves. Scroll state is kept in step with an optional JScrollBar in both
 * directions, and changes are broadcast to TableListener instances. Inline editors and component
 * cell values are added as child components during painting or layout, and onStateChanged removes
 * them again on scrolling, resizing and clicks.
 */
package com.dlsc.djt.table;

import com.dlsc.djt.DjtResources;
import com.dlsc.djt.Icons;
import com.dlsc.djt.timeline.DiagramPanel;
import com.dlsc.djt.timeline.TimelinePane;
import com.dlsc.djt.util.UrlDisplayManager;
import com.uvc.graphics.GraphicsUtils;
import com.uvc.utils.LocaleUtils;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Shape;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicButtonUI;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * table with tree view support
 */
public class TreeTable extends JPanel implements ActionListener
, AdjustmentListener
{
  static final BasicButtonUI buttonUi = new BasicButtonUI();

  /**
   * Flattened list of the rows currently shown, in tree order; index 0 holds the hidden root
   * entry, so data rows start at index 1 and each entry's row index matches its position after
   * collectVisibleRows.
   */
  private TableEntry[] rows;
  /**
   * Categories of header buttons 1 onward, as copied by syncColumnsFromHeaders: index 0 is the
   * name column, and index k (k >= 1) is the column whose header is headerButtons[k + 1] and whose
   * cell value is entry value k - 1.
   */
  private Category[] columns;
  /**
   * Header components in display order: [0] is the tree control column (expand icons and drag
   * handle), [1] the name column, and [2..] one per value column; their heights and widths drive
   * all row and cell geometry.
   */
  private CategoryButton[] headerButtons;

  /**
   * Pixel height of every row; interactive row resizing keeps it at 3 or more.
   */
  private int rowHeight = 20;
  private int headerPadding = 0;
  /**
   * Index of the row just above the first displayed row: painting starts at rows[firstRow + 1], so
   * 0 puts the first top-level entry at the top because rows[0] is the root.
   */
  private int firstRow = 0;

  private JPopupMenu popupMenu;

  private Color gridColor = Color.lightGray;

  private boolean resizable = true;

  private boolean indentEnabled = false;
  /**
   * Row height at the moment a resize drag began; each drag event computes the new height from it
   * and dragStartY.
   */
  private int dragStartHeight;
  private boolean dragDropEnabled = true;
  /**
   * Row index of the entry being dragged for a move, or -1 when no row drag is in progress.
   */
  protected int dragSourceRow = -1;
  /**
   * Y pixel of the drop indicator while a row is dragged: -1 for none, 0 for the bar at the top
   * (pointer outside the row range), otherwise the top of the row under the pointer. lastDropY
   * holds the value last painted, so repaints happen only when it changes.
   */
  protected int dropY = -1;
  protected int lastDropY = -1;
  protected boolean rowResizing=false;
  protected boolean rowDragActive=false;

  private boolean nameColumnVisible = true;
  private boolean selectionEnabled = true;
  private boolean multiSelect = true;

  private JMenu popupSubMenu;
  private TableEntry lastSelectedEntry;
  /**
   * a reference to the options editor if any has been installed
   */
  private Object optionsFrame;
  /**
   * TableListener instances notified by the fire methods; the list is created on first
   * registration, so it stays null while nobody listens.
   */
  private Vector listeners;

  private JScrollBar scrollBar;

  /**
   * Row where a drag selection started, -1 when none; it is reset on mouse release.
   */
  private int dragAnchor = -1;
  private int selectedRow = 1; // index of the row first selected. this is used for 'block selection'

  /**
   * When false, the next paint does not push values back to the scroll bar. adjustmentValueChanged
   * clears it for events from the table's own scroll bar so a user drag is not overwritten, and
   * paintComponent sets it back to true.
   */
  private boolean syncScrollBar = true;

  private boolean autoResizeColumns = true;

  private boolean columnLinesVisible = true;
  private boolean rowLinesVisible = true;

  private Color selectionBackground;
  private Color selectionForeground;

  private String nameHeader="Name";

  private Color rowBackground = Color.white;
  /**
   * Second background color for rows with odd indexes; null means all rows use rowBackground.
   */
  private Color alternateRowColor = null;

  /**
   * a table of all entries registered with the current root
   */
  private Hashtable entriesByName;

  /**
   * a flag allowing to scroll by pixel
   */
  private boolean pixelScrolling = true;

  /**
   * an offset to use when scrolling by pixel
   */
  private int rowPixelOffset = 0;

  /**
   * Row whose inline editors are laid out, or -1. While it is set, paintComponent does not resolve
   * ValueProvider cells of that row and paints no text in its editor columns.
   */
  private int activeRow = -1;
  /**
   * Child components added for cells and editors, kept so clearRowComponents can remove them from
   * the panel again.
   */
  private Vector rowComponents = new Vector(30);

  private int indentWidth = 20;
  private TimelinePane host;
  /**
   * Inset in pixels applied inside each cell on all sides; sizeColumn also adds it twice to
   * measured column widths.
   */
  private int cellPadding = 2;
  private DateFormat dateFormat = LocaleUtils.getDateFormat(DateFormat.MEDIUM);
  /**
   * Hidden tree root, replaced by setRootEntries; its children are the top-level entries and it
   * sits at rows[0].
   */
  private TableEntry rootEntry = new TableEntry("ROOT");
  /**
   * Border colors derived from headerBackground in paintComponent and recomputed only when the
   * header button's background object changes.
   */
  private Color darkBorderColor;
  private Color lightBorderColor;
  private Color headerBackground;
  /**
   * Icons painted in the tree control column for expanded and collapsed entries;
   * initLookAndFeelDefaults chooses them.
   */
  private Icon expandedIcon;
  private Icon collapsedIcon;

  private static int instanceCount = 0;

  /**
   * Builds the table in dependency order. The name map must exist before setRootEntries registers
   * children. setRootEntries creates provisional header buttons that getVisibleRows and relayout
   * need, and setColumns then replaces them with the full header set.
   */
  public TreeTable(TableEntry[] rows, Category[] columns, boolean multiSelect)
  {
    super();
    setOpaque(true);

    this.multiSelect = multiSelect;
    this.entriesByName = new Hashtable();
    setRootEntries(rows);
    setColumns(columns);

    // CategoryLayout positions the header buttons, and all painting reads their bounds.
    setLayout(new CategoryLayout(this));

    // Enabling these masks makes the process*Event overrides below receive mouse, motion, key and
    // component events even without registered listeners.
    enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK | AWTEvent.KEY_EVENT_MASK |
    AWTEvent.COMPONENT_EVENT_MASK);

    setDoubleBuffered(true);

    // A non-null tooltip text registers the panel with the tooltip manager; the text actually
    // shown comes from getToolTipText(MouseEvent).
    setToolTipText("Table");

    setFont(new Font("Dialog", Font.PLAIN, 12));

    // Runs once all fields and header buttons exist, so look-and-feel colors, icons and automatic
    // column sizes apply to the finished table.
    updateUI();
  }

  public TreeTable(TableEntry[] rows, Category[] columns)
  {
    this(rows, columns, true);
  }

  public TreeTable(TableEntry[] rows)
  {
    this(rows, null, true);
  }

  public TreeTable(Category[] columns)
  {
    this(null, columns, true);
  }

  public TreeTable(boolean multiSelect)
  {
    this(null, null, multiSelect);
  }

  public TreeTable()
  {
    this(null, null, true);
  }

  /**
   * returns the current list of table rows
   */
  public TableEntry[] getRows()
  {
    return this.rows;
  }

  /**
   * collects all visible rows, ie all rows required to be displayed. This method
   * only descends into expanded rows
   */
  public TableEntry[] collectVisibleRows()
  {
    // Rebuilds the rows array from scratch by a pre-order walk from the root, which also renumbers
    // the row index of every visited entry. Callers use it after structural changes to bring row
    // indexes back in line with array positions.
    Vector v = new Vector();
    addVisibleRows(this.rootEntry, v);

    this.rows = new TableEntry[v.size()];
    v.copyInto(this.rows);
    return this.rows;
  }

  /**
   * Appends the entry and recurses into its children only when it is expanded, so children of
   * collapsed entries stay out of the buffer.
   */
  private void addVisibleRows(TableEntry entry, Vector vBuffer)
  {
    vBuffer.addElement(entry);
    // The index is the entry's position in the buffer right after appending it, e.g. root 0 and
    // first top-level entry 1.
    entry.setRowIndex(vBuffer.indexOf(entry));

    if (entry.hasChildren() && entry.isExpanded()){
      TableEntry[] children = entry.getChildren();
      if (children != null){
        for (TableEntry child : children){
          this.addVisibleRows(child, vBuffer);
        }
      }
    }
  }

  /**
   * set the format used for the display of timestamps
   */
  public void setDateFormat(DateFormat format)
  {
    this.dateFormat = format;
  }

  /**
   * return the format for timestamps
   */
  public DateFormat getDateFormat()
  {
    return this.dateFormat;
  }

  /**
   * set the padding to use around a cell
   */
  public void setCellPadding(int padding)
  {
    this.cellPadding = padding;
  }

  /**
   * return the padding to use around a cell
   */
  public int getCellPadding()
  {
    return this.cellPadding;
  }

  /**
   * Any component event (resize, move, show, hide) drops the active row and removes inline
   * editors, since their bounds were computed for the old geometry.
   */
  protected void processComponentEvent(ComponentEvent evt)
  {
    this.activeRow = -1;
    this.onStateChanged("processComponentEvent");
    super.processComponentEvent(evt);
  }

  public void setHost(TimelinePane host)
  {
    this.host = host;
  }

  /**
   * When a host with a view exists, the host's diagram area is repainted as well, so the timeline
   * follows table scrolling. Without a host or view, or when the coordinate conversion throws,
   * only this table is repainted.
   */
  public void refreshView()
  {
    if (this.host != null){
      DiagramPanel view = this.host.getView();
      if (view != null){
        try{
          // Converts the view's origin into host coordinates. The repaint region spans from the
          // host's left edge to the view's right edge and covers the view height plus 40 pixels.
          Point p = SwingUtilities.convertPoint(this.host.getView(), 0, 0, this.host);
          host.repaint(0, p.y, p.x + view.getWidth(), view.getHeight() + 40);
        }
        catch(Throwable t)
        {
          this.repaint();
        }
      }
      else{
        this.repaint();
      }
    }
    else{
      this.repaint();
    }
  }

  /**
   * overwritten to return row keys as tooltip for rows
   */
  public String getToolTipText(MouseEvent evt){
    // added header height as offset to the y coordinate (calculation of row index failed otherwise)
    int row = (((evt.getY() + rowPixelOffset) - this.headerButtons[0].getHeight()) / this.rowHeight) + this.firstRow + 1;
    // Example: header 20, rowHeight 20, offset 0, firstRow 0 and pointer y 45 give (45 - 20) / 20
    // + 0 + 1 = 2, the second data row. That entry's key becomes the tooltip, and null hides the
    // tooltip outside the rows.
    if (this.rows != null && row >= 0 && row < this.rows.length ){
      return ((TableEntry)this.rows[row]).getKey();
    }
    return null;
  }

  /**
   * sets the indention for entries
   */
  public void setIndentWidth(int width)
  {
    this.indentWidth = width;
  }

  /**
   * get the indent width
   */
  public int getIndentWidth(){return this.indentWidth;}

  /**
   * Sizes columns again when the table is added to a displayable hierarchy, if auto resizing is
   * on.
   */
  public void addNotify()
  {
    super.addNotify();
    if (this.autoResizeColumns)
      this.relayout();
  }

  public void setMultiSelect(boolean multiSelect)
  {
    this.multiSelect = multiSelect;
  }

  /**
   * set the scrollbar reference
   */
  public void setScrollBar(JScrollBar scrollBar)
  {
    // Registers the table as adjustment listener, so scroll bar moves set firstRow and the pixel
    // offset; paintComponent pushes the table's own state back through updateScrollBar.
    this.scrollBar = scrollBar;
    if (this.scrollBar != null)
      this.scrollBar.addAdjustmentListener(this);
  }

  /**
   * Stops listening before dropping the reference, so the old scroll bar no longer scrolls this
   * table.
   */
  public void detachScrollBar()
  {
    if (this.scrollBar != null)
      this.scrollBar.removeAdjustmentListener(this);
    this.scrollBar = null;
  }

  /**
   * set the scrollbar values
   */
  private void updateScrollBar()
  {
    // Maps the table's scroll state onto the scroll bar, and does nothing without one. The maximum
    // counts all rows, including the root at index 0.
    if (this.scrollBar != null){

      int minimum = 0;
      int maximum = 0;
      if (this.rows != null)
        maximum = this.rows.length;

      int value;
      int visibleAmount;
      int blockIncrement = 1;
      int unitIncrement = 1;
      // Pixel mode example: 50 rows, rowHeight 20, firstRow 3, offset 5 and 10 visible rows give
      // maximum 1000, value 65, visible amount 200, block increment 100 and unit increment 20.
      if (this.pixelScrolling){
        // convert everything to 'pixel's
        maximum *= this.rowHeight;
        value = (this.firstRow * this.rowHeight) + this.rowPixelOffset;

        // visible amount is the number of visible rows as part of the total rows
        visibleAmount = this.getVisibleRows() * this.rowHeight;
        blockIncrement = visibleAmount / 2; // half a page
        unitIncrement = this.rowHeight;
      }
      else{
        // Row mode: values are row counts, e.g. 10 visible rows give visible amount 10 and block
        // increment 5, while the unit increment stays 1.
        value = this.firstRow;

        // visible amount is the number of visible rows as part of the total rows
        visibleAmount = this.getVisibleRows();
        blockIncrement = visibleAmount / 2;
      }

      // only update the scrollbar if anything changed
      if (this.scrollBar.getValue() != value ||
              this.scrollBar.getMinimum() != minimum ||
              this.scrollBar.getMaximum() != maximum ||
              ((this.scrollBar.getVisibleAmount() != visibleAmount) && visibleAmount <= maximum) ||
              this.scrollBar.getUnitIncrement() != this.rowHeight ||
              this.scrollBar.getBlockIncrement() != blockIncrement)
      {
        // Values are written only when something differs, because setValues can fire adjustment
        // events that come back into adjustmentValueChanged.
        this.scrollBar.setValues(value, visibleAmount, minimum, maximum);
        this.scrollBar.setUnitIncrement(unitIncrement);
        this.scrollBar.setBlockIncrement(blockIncrement);
      }
    }
  }

  /**
   * set a pixel offset to use when painting the rows
   */
  public int getRowPixelOffset(){return this.rowPixelOffset;}
  /**
   * Stores the sub-row pixel offset without clamping it or updating the scroll bar; rows and
   * editors shift up by this many pixels on the next paint.
   */
  public void setRowPixelOffset(int offset)
  {
    this.rowPixelOffset = offset;

    this.refreshView(); // dont't forget to repaint!
  }

  public void setAutoResizeColumns(boolean flag)
  {
    this.autoResizeColumns = flag;
  }

  public boolean isAutoResizeColumns()
  {
    return this.autoResizeColumns;
  }

  public void addTableListener(TableListener l)
  {
    if (this.listeners == null)
      this.listeners = new Vector(5);
    this.listeners.addElement(l);
  }

  public void removeTableListener(TableListener l)
  {
    if (this.listeners != null)
      this.listeners.removeElement(l);
  }

  // tell the listeners the rows have changed
  protected void fireRowsChanged()
  {
    // Passes the current rows array, root included at index 0, to every listener in registration
    // order.
    if (this.listeners != null){
      int n = this.listeners.size();
      for (int i = 0; i < n; i++)
        ((TableListener)this.listeners.elementAt(i)).onEntriesChanged(this.rows);
    }
  }

  /**
   * Reports firstRow, the visible row count and the total row count including the root.
   * paintComponent calls it on every run, so listeners hear about it on each repaint.
   */
  protected void fireScrollChanged()
  {
    if (this.listeners != null){
      int n = this.listeners.size();
      for (int i = 0; i < n; i++){
        TableListener l = (TableListener)this.listeners.elementAt(i);
        int total = 0;
        if (this.rows != null)
          total = this.rows.length;

        l.onGridChanged(this.firstRow, this.getVisibleRows(), total);
      }
    }
  }

  /**
   * Collects, in header order, the categories of header buttons whose category reports visible and
   * sends them to every listener; null is sent when no column is visible.
   */
  protected void fireColumnsChanged()
  {
    if (this.listeners != null){
      Vector vBuff = new Vector();
      int i;
      Category[] toSend = null;
      if (this.headerButtons != null){
        // collect the visible columns
        for (i = 0; i < this.headerButtons.length; i++){
          if (this.headerButtons[i] != null &&
              this.headerButtons[i].getCategory() != null &&
              this.headerButtons[i].getCategory().isVisible()){
            vBuff.addElement(this.headerButtons[i].getCategory());
          }
        }
      }

      int l = vBuff.size();
      if (l > 0){
        toSend = new Category[l];
        for (i = 0; i < l; i++){
          toSend[i] = (Category)vBuff.elementAt(i);
        }
      }

      l = this.listeners.size();
      for (i = 0; i < l; i++)
        ((TableListener)this.listeners.elementAt(i)).onColumnsChanged(toSend);
    }
  }

  /**
   * Notifies listeners of one entry's selection state; callers decide whether the state actually
   * changed.
   */
  protected void fireRowSelectionChanged(TableEntry e, boolean flag)
  {
    if (this.listeners != null){
      int n = this.listeners.size();
      for (int i = 0; i < n; i++)
        ((TableListener)this.listeners.elementAt(i)).onEntryToggled(e, flag);
    }
  }

  /**
   * Sends the table's current size; relayout, and sizeColumn with events enabled, call it after
   * widths change.
   */
  protected void fireResized()
  {
    if (this.listeners != null){
      int n = this.listeners.size();
      for (int i = 0; i < n; i++)
        ((TableListener)this.listeners.elementAt(i)).onSizeChanged(this.getSize());
    }
  }

  /**
   * Forwards raw mouse and motion events together with the entry under the pointer, after the
   * table's own handling.
   */
  protected void fireRowMouseEvent(TableEntry e, MouseEvent evt)
  {
    if (this.listeners != null){
      int n = this.listeners.size();
      for (int i = 0; i < n; i++)
        ((TableListener)this.listeners.elementAt(i)).onEntryClicked(e,evt);
    }
  }

  /**
   * sets a single color to paint the table back
   */
  public void setBaseRowColor(Color color)
  {
    this.setRowColors(color, null);
  }

  public void setRowColorsFromArray(Color[] color)
  {
    if (color != null && color.length >= 2)
      this.setRowColors(color[0], color[1]);
  }
  
  /**
   * sets 2 alternating colors to paint the table cells. call this with alternatColor==null
   * to reset to a single color
   */
  public void setRowColors(Color color1, Color color2){
    // A null first color keeps the current base color. When both colors are given and have the
    // same RGB, alpha ignored, the alternate color is dropped, so identical colors never
    // alternate.
    if (color1 != null)
      this.rowBackground = color1;

    this.alternateRowColor = color2;

    // reset alternateRowColor to null (we clear it if it's the same color as the base row color)
    if (color1 != null && color2 != null)
      if (color1.getRed() == color2.getRed() &&
              color1.getBlue() == color2.getBlue() &&
              color1.getGreen() == color2.getGreen())
        this.alternateRowColor = null;

    this.repaint();
  }

  /**
   * Returns a new two-element array holding the base color and the alternate color; the alternate
   * is null when rows do not alternate.
   */
  public Color[] getRowColors()
  {
    Color[] toReturn = new Color[2];
    toReturn[0] = this.rowBackground;
    toReturn[1] = this.alternateRowColor;
    return toReturn;
  }

  public void setSelectionBackground(Color color)
  {
    this.selectionBackground = color;
  }

  public Color getSelectionBackground()
  {
    return this.selectionBackground;
  }

  public void setSelectionForeground(Color color)
  {
    this.selectionForeground = color;
  }

  public Color getSelectionForeground()
  {
    return this.selectionForeground;
  }

  /**
   * allows to specify if only 'column lines', 'row lines' or both should be painted
   */
  public void setLinesVisible(boolean col, boolean row)
  {
    this.columnLinesVisible = col;
    this.rowLinesVisible = row;
  }

  public boolean isRowLinesVisible()
  {
    return this.rowLinesVisible;
  }

  public boolean isColumnLinesVisible()
  {
    return this.columnLinesVisible;
  }

  /**
   * set the header title for the Name column
   */
  public void setNameHeader(String s)
  {
    // headerButtons[1] is the name column, so both its text and its category name are updated;
    // before the headers exist only the stored title changes.
    this.nameHeader = s;
    if (this.headerButtons != null){
      this.headerButtons[1].setText(s);
      // also update the category name
      this.headerButtons[1].getCategory().setName(s);
    }
  }

  public String getNameHeader()
  {
    return this.nameHeader;
  }

  public void setPixelScrolling(boolean flag)
  {
    this.pixelScrolling = flag;
  }

  public boolean isPixelScrolling()
  {
    return this.pixelScrolling;
  }

  /**
   * allow resizing of rows
   */
  public void setResizable(boolean resizable)
  {
    this.resizable = resizable;
  }

  public boolean isResizable()
  {
    return this.resizable;
  }

  /**
   * enable/disable drag/drop of rows
   */
  public void setDragDropEnabled(boolean flag)
  {
    this.dragDropEnabled = flag;
    this.repaint();
  }

  public boolean isDragDropEnabled()
  {
    return this.dragDropEnabled;
  }

  public void setSelectionEnabled(boolean flag)
  {
    this.selectionEnabled = flag;
  }

  public boolean isSelectionEnabled()
  {
    return this.selectionEnabled;
  }

  public void setNameColumnVisible(boolean flag)
  {
    // Applies the flag as the sortable state of the name column's category; setColumns reapplies
    // it whenever the headers are rebuilt.
    if (this.headerButtons != null)
      this.headerButtons[1].getCategory().setSortable(flag);
    this.nameColumnVisible = flag;
  }

  public boolean isNameColumnVisible()
  {
    return this.nameColumnVisible;
  }

  public boolean isMultiSelect()
  {
    return this.multiSelect;
  }

  /**
   * enables/disables entry indenting
   */
  public void setIndentEnabled(boolean flag)
  {
    this.indentEnabled = flag;
  }

  public boolean isIndentEnabled()
  {
    return this.indentEnabled;
  }

  public void setOptionsFrame2(Object options)
  {
    // Accepts only a JFrame, a JInternalFrame or null and throws IllegalArgumentException for
    // anything else, so actionPerformed and updateUI can rely on one of those two types.
    if (options instanceof JFrame || options instanceof JInternalFrame ||options == null)
      this.optionsFrame = options;
    else
      throw new IllegalArgumentException("DjtTable:setOptionsFrame():parameter must"+
      " be of class JFrame or JInternalFrame");
    this.repaint();
  }

  public Object getOptionsFrame()
  {
    return this.optionsFrame;
  }

  public void setPopupMenu(JPopupMenu menu)
  {
    this.popupMenu = menu;
  }

  public JPopupMenu getPopupMenu()
  {
    return this.popupMenu;
  }

  /**
   * shows the options frame for actions without a command
   */
  public void actionPerformed(ActionEvent evt)
  {
    // The table is registered as action listener of the tree control header button. An event with
    // an empty action command shows the options frame, if one is set.
    if (evt.getActionCommand().length() == 0 &&
            this.optionsFrame != null){
      if (this.optionsFrame instanceof JFrame)
        ((JFrame)this.optionsFrame).setVisible(true);
      else if (this.optionsFrame instanceof JInternalFrame)
        ((JInternalFrame)this.optionsFrame).setVisible(true);
    }
  }

  public void setFirstRow(int n)
  {
    // Ignored when there are no rows or when n is already the first row. Dropping the active row
    // and inline editors first keeps editors from staying at their old pixel positions.
    if (this.rows != null && this.firstRow != n){
      // clear this row so we can update properly
      this.activeRow = -1;
      // Clamps to 0..rows.length - visible + 1. For example, with 50 rows and 10 visible rows the
      // largest value is 41, so n = 45 becomes 41 and the display starts at rows[42].
      this.firstRow = Math.max(0, Math.min(n, this.rows.length - this.getVisibleRows() + 1));
      this.onStateChanged("setFirstRow");
      this.refreshView();
    }
  }

  private void onStateChanged(String msg)
  {
    // State changes route through here to drop inline components before the view changes.
    this.clearRowComponents();
  }

  /**
   * removes any inline components ('editors') from the containing table
   * this is used when scrolling to main consistent painting when painting
   * the rows
   */
  public void clearRowComponents()
  {
    // Removes each tracked component from the panel and empties the list; paintComponent and
    // layoutRowComponents add components again at their new positions when needed.
    this.activeRow = -1;
    int n = this.rowComponents.size();
    if (n > 0){
      int i;
      for (i = 0; i < n; i++)
        this.remove((JComponent)this.rowComponents.elementAt(i));
      this.rowComponents.removeAllElements();
    }
  }

  public int getFirstRow(){return this.firstRow;}
  /**
   * Counts the root entry at index 0, so a table with three collapsed top-level entries returns 4.
   */
  public int getRowCount()
  {
    if (this.rows != null)
      return this.rows.length;
    return 0;
  }

  public int getVisibleRows()
  {
    // Counts whole rows that fit below the header, e.g. height 220, header 20 and rowHeight 20
    // give 10; a partial row is not counted. Needs headerButtons, which the constructor sets up.
    return (this.getHeight() - this.headerButtons[0].getHeight()) /
            this.rowHeight;
  }

  public int getRowHeight()
  {
    return this.rowHeight;
  }

  public TableEntry getLastSelectedEntry()
  {
    return this.lastSelectedEntry;
  }

  /**
   * return an array of the currently selected rows
   */
  public TableEntry[] getSelectedRows()
  {
    // Scans every row in display order, root included, so only visible entries can be returned;
    // descendants of collapsed entries are not part of rows.
    if (this.rows != null){
      Vector vBuff = new Vector();
      for (int i = 0; i < this.rows.length; i++)
        if (this.rows[i].isSelected())
          vBuff.addElement(this.rows[i]);
      int l = vBuff.size();
      if (l > 0){
        TableEntry[] toReturn = new TableEntry[l];
        for (int i = 0; i < l; i++)
          toReturn[i] = (TableEntry)vBuff.elementAt(i);
        return toReturn;
      }
    }
    // Returns null, not an empty array, when rows is null or nothing is selected; callers such as
    // indentSelection test for null.
    return null;
  }

  protected void setRowDragActive(boolean flag)
  {
    this.rowDragActive = flag;
  }

  public void selectEntry(TableEntry entry)
  {
    // Also moves the keyboard and shift-click anchor to this entry's row index.
    entry.select();
    this.fireRowSelectionChanged(entry, true);
    this.selectedRow = entry.getRowIndex();
    this.refreshView();
  }

  public void deselectEntry(TableEntry entry)
  {
    entry.deselect();
    this.fireRowSelectionChanged(entry, false);
    this.selectedRow = entry.getRowIndex();
    this.refreshView();
  }

  public void selectAll()
  {
    // Notifies listeners only for rows whose state changes, and clears lastSelectedEntry, since no
    // single entry was picked.
    this.onStateChanged("Select all");
    if (this.rows != null){
      for (int i = 0; i < this.rows.length; i++)
        // only fire if we change the state
        if (!this.rows[i].isSelected()){
          this.rows[i].select();
          this.fireRowSelectionChanged(this.rows[i], true);
        }
      this.refreshView();
      this.lastSelectedEntry = null;
    }
  }

  public void deselectAll()
  {
    this.onStateChanged("Deselect all");
    if (this.rows != null){
      for (int i = 0; i < this.rows.length; i++)
        // only fire if we change the state
        if (this.rows[i].isSelected()){
          this.rows[i].deselect();
          this.fireRowSelectionChanged(this.rows[i], false);
        }
      this.refreshView();
      this.lastSelectedEntry = null;
    }
  }

  /**
   * inverts the current selection
   */
  public void invertSelection()
  {
    // Unlike selectAll, fires a selection event for every row, each with the row's new state.
    if (this.rows != null){
      for (int i = 0; i < this.rows.length; i++){
        if (this.rows[i].isSelected())
          this.rows[i].deselect();
        else
          this.rows[i].select();
        this.fireRowSelectionChanged(this.rows[i], this.rows[i].isSelected());
      }
      this.refreshView();
      this.lastSelectedEntry = null;
    }
  }

  /**
   * handles scrollable state updates and mouse eventing
   */
  public void processMouseEvent(MouseEvent evt)
  {
    // Registered mouse listeners run first, then the table behavior applies; events over a row are
    // finally forwarded to table listeners with the entry under the pointer.
    super.processMouseEvent(evt);

    // Only events addressed to the table are handled, and none while the wait cursor is up. The
    // row is computed as in getToolTipText; because integer division truncates toward zero, a
    // pointer less than one row height above the rows area also maps to firstRow + 1.
    if (evt.getSource() == this){
      // ignore events while the table is busy
      if (this.getCursor() != null && this.getCursor().getType() == Cursor.WAIT_CURSOR)
        return;

      // added header height as offset to the y coordinate (calculation of row index failed otherwise)
      int row = (((evt.getY() + this.rowPixelOffset) - this.headerButtons[0].getHeight()) / this.rowHeight) + this.firstRow + 1;

      // start block selection at the current row if none is set
      if (this.selectedRow == -1)
        selectedRow = row;

      // A popup trigger opens the popup menu at the pointer instead of running any click, drag or
      // resize handling.
      if (evt.isPopupTrigger() && this.popupMenu != null){

        // remove the entry specific menu of the previous popup
        if (this.popupSubMenu != null)
          this.popupMenu.remove(this.popupSubMenu);

        // With a row under the pointer, the entry's own menu is fetched, and a TablePopupMenu is
        // told which entry it was opened for before it is shown.
        if (this.rows != null && this.rows.length > row){

          this.popupSubMenu = this.rows[row].getMenu();
          if (popupSubMenu != null)
            this.popupSubMenu.updateUI();

          if (this.popupMenu instanceof TablePopupMenu)
            ((TablePopupMenu)this.popupMenu).updateSelection(this.rows[row]);
        }
        // show the popup menu
        this.popupMenu.show(this, evt.getX(), evt.getY());
      }
      else{
        // Handles single left clicks only; the click count test excludes double clicks, so triple
        // clicks are still handled here.
        if (evt.getID() == MouseEvent.MOUSE_CLICKED &&
                SwingUtilities.isLeftMouseButton(evt) &&
                // double clicks are not handled here
                evt.getClickCount() != 2){
          // Focus is requested so the key handler receives arrow, space and letter keys after a
          // click.
          this.activeRow = -1;
          this.requestFocus();
          this.onStateChanged("Mouse clicked");
          if (this.rows != null && this.rows.length > row){
            // Clicks in the tree control column, or clicks while selection is disabled, leave the
            // selection alone; the expand/collapse test below still runs.
            if (evt.getX() <= this.headerButtons[0].getWidth() || !this.selectionEnabled)
              this.refreshView();
            else{
              // deselect all but the current one
              if (multiSelect || (!evt.isShiftDown() && !evt.isControlDown()))
                for (int i = 0; i < this.rows.length; i++)
                  if ((i != row) && this.rows[i].isSelected()){
                    this.rows[i].deselect();
                    this.fireRowSelectionChanged(this.rows[i], false);
                  }

                // Clicking a selected row deselects it. Clicking an unselected, selectable row
                // selects it and makes it both the new range anchor and lastSelectedEntry.
                if (this.rows[row].isSelected()){
                  this.lastSelectedEntry = null;
                  this.rows[row].deselect();
                }
                else{
                  // Shift-click example: anchor 3 and a click on row 7 select rows 3 to 6 in the
                  // loop, whose upper bound is exclusive, and then row 7 itself, giving 3..7.
                  if (this.rows[row].isSelectable()){
                    // select all between row and this.selectedRow (if any)
                    if (this.selectedRow != -1 && evt.isShiftDown())
                      for (int i = Math.min(row, this.selectedRow); i < Math.min(this.rows.length, Math.max(row, this.selectedRow)); i++)
                        this.rows[i].select();
                    this.rows[row].select();
                    this.selectedRow = row;
                    this.lastSelectedEntry = (TableEntry)this.rows[row];
                  }
                }
              this.refreshView();
              this.fireRowSelectionChanged(this.rows[row], this.rows[row].isSelected());
            }
            // if click on control area open or close the entry
            // the leftmost 8 pixels are the drag handle
            if (evt.getX() < this.headerButtons[0].getWidth() && evt.getX() > 8 &&
                this.rows[row].hasChildren()){
              // Toggles the entry: collapsing goes through closeEntry, while expanding is done
              // inline under a wait cursor.
              if (this.rows[row].isExpanded()){
                this.closeEntry(this.rows[row]);
              }
              else{
                // changing the entry state might take some time
                if (this.getCursor() != null){
                  // The current cursor is saved and restored afterwards; while the wait cursor is
                  // set, applyCursor keeps it and the event handlers return early.
                  Cursor currentCursor = this.getCursor();
                  this.applyCursor(new Cursor(Cursor.WAIT_CURSOR));
                  this.rows[row].expand();

                  this.insertChildRows(this.rows[row], row);
                  // insertChildRows only splices the array, so this rebuild is needed before row
                  // indexes are correct again.
                  this.collectVisibleRows(); // this is needed to re-adjust the row indexes
                  this.setCursor(currentCursor);

                  if (this.autoResizeColumns)
                    this.relayout();
                }
              }
              this.fireRowsChanged();
              this.refreshView();
            }
          }
        }

        // Release ends range dragging, row resizing and row moves; the row height itself was
        // already changed while dragging.
        if (evt.getID() == MouseEvent.MOUSE_RELEASED){
          this.dragAnchor = -1;
          if (this.rowResizing && this.resizable){
            // resize the rows
            this.rowResizing = false;
            this.refreshView();
          }
          if (this.rowDragActive && this.dragDropEnabled && this.rows!=null){
            // The entry is placed after rows[row - 1], which is the slot of the row under the
            // pointer and the row outlined by the drop indicator. A dropY of 0 gives -1, which
            // moveEntry clamps to the root, so the entry becomes the first top-level entry. A
            // release outside the table's width aims back at the row just above the source.
            int targetIndex = row - 1;
            // dropping outside the table returns the row to its source
            if (evt.getX() >= 0 && evt.getX() <= getWidth())
              if (this.dropY == 0)
                targetIndex=-1;
              else
                targetIndex = Math.min(this.rows.length,Math.max(0,targetIndex));
            else
              targetIndex = this.dragSourceRow - 1;

            // Guards the source index against the current rows length before the move.
            if (this.dragSourceRow < this.rows.length){
              // only rows that allow it may be moved
              if (this.rows[this.dragSourceRow].isReadOnly())
                this.moveEntry(this.dragSourceRow, targetIndex);
              else // send a beep to system if we can't drag the row
                Toolkit.getDefaultToolkit().beep();
            }
            // All drag state is reset whether or not the move happened, and inline components are
            // removed because rows may have moved.
            this.applyCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            this.setRowDragActive(false);
            this.dragSourceRow = -1;
            this.dragSourceY = -1;
            this.dropY = -1;
            this.onStateChanged("Moving");
            this.refreshView();
          }
        }
        // Presses more than 2 pixels below the header choose between resize and move from the
        // cursor that processMouseMotionEvent set on the last move, so that handler must have run
        // for this pointer position first.
        if (evt.getID() == MouseEvent.MOUSE_PRESSED)
          if (evt.getY() - this.headerButtons[0].getHeight() > 2){
            Cursor currentCursor = this.getCursor();
            if (currentCursor != null){
              // Remembers the starting height and y, so drag events can compute the new height
              // from the total distance moved.
              if (currentCursor.getType() == Cursor.N_RESIZE_CURSOR){
                this.dragStartHeight = this.rowHeight;
                this.dragStartY = evt.getY();
                this.rowResizing = true;
              }
              else if (this.dragDropEnabled &&
              currentCursor.getType() == Cursor.MOVE_CURSOR && this.rows != null){
                // Starts a move: the pressed row becomes the source, and the table repaints with
                // the drag state set.
                this.onStateChanged("mouse pressed");
                this.dragSourceRow = row;
                this.dragSourceY = this.dragSourceRow * this.rowHeight;
                this.setRowDragActive(true);
                this.refreshView();
              }
            }
          }
        // reset the cursor when entering and not dragging a row
        if (evt.getID() == MouseEvent.MOUSE_ENTERED && !this.rowDragActive)
          applyCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      }
      // send a mouseclick-clone to optional listeners
      if (this.rows != null && row >= 0 && this.rows.length > row)
        this.fireRowMouseEvent((TableEntry)this.rows[row], evt);
    }
  }

  /**
   * Marks a row as active and lays out its editors; paintComponent then leaves that row's editor
   * cells without text.
   */
  private void activateRow(int rowIndex)
  {
    this.activeRow = rowIndex;
    this.layoutRowComponents(this.activeRow);
  }

  /**
   * processes events used to change the row height. The 'resizable' property
   * allows to enable or disable row resizing
   */
  public void processMouseMotionEvent(MouseEvent evt)
  {
    // Handles cursor feedback on moves, and on drags handles row resizing, row moving with
    // auto-scroll and range selection. The cursor set here on MOUSE_MOVED is what
    // processMouseEvent reads on the next press.
    super.processMouseMotionEvent(evt);

    if (evt.getSource() == this){
      // ignore events while the table is busy
      if (this.getCursor() != null && this.getCursor().getType() == Cursor.WAIT_CURSOR)
        return;
      // y is measured from just below the header, so y > 2 means the pointer is at least four
      // pixels below the header.
      int y = evt.getY() - this.headerButtons[0].getHeight() - 1;
      int x = evt.getX();
      // added header height as offset to the y coordinate (calculation of row index failed otherwise)
      int row = (((evt.getY() + this.rowPixelOffset) - this.headerButtons[0].getHeight()) / this.rowHeight) + this.firstRow + 1;

      if (!evt.isPopupTrigger()){
        if (evt.getID() == MouseEvent.MOUSE_MOVED){
          if (y > 2 && x  > this.headerButtons[0].getWidth() ){
            // Position within the row: e.g. rowHeight 20, offset 0 and y 39 give 19, which is
            // within 2 pixels of the row boundary and shows the resize cursor, while y 30 gives 10
            // and the default cursor.
            int lineY = (y + this.rowPixelOffset)%this.rowHeight;
            if (this.resizable && (lineY <= 2 || lineY >= this.rowHeight - 2)){
              applyCursor(new Cursor(Cursor.N_RESIZE_CURSOR));
            }
            else{
              if (this.getCursor() != null && this.getCursor().getType() != Cursor.DEFAULT_CURSOR)
                applyCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            }
          }
          else if (y > 2 && x < this.headerButtons[0].getWidth() && x > 8 &&
                   this.rows != null && row < this.rows.length && this.rows[row].hasChildren()){
              // Over the tree control column right of the 8-pixel strip, entries with children
              // show a hand cursor, since a click there expands or collapses them.
              applyCursor(new Cursor(Cursor.HAND_CURSOR));
          }
          else if (this.dragDropEnabled &&
                   y > 2 && x > 0 && x < 8 &&
                   this.rows != null && row < this.rows.length && this.rows[row].isReadOnly()){
            // The 8-pixel strip at the left edge shows the move cursor for rows that pass this
            // test, which arms a row move on the next press.
            applyCursor(new Cursor(Cursor.MOVE_CURSOR));
          }
          else{
            if (this.getCursor() != null && this.getCursor().getType() != Cursor.DEFAULT_CURSOR)
              applyCursor(new Cursor(Cursor.DEFAULT_CURSOR));
          }
        }
        else if (!(this.popupMenu != null && this.popupMenu.isVisible())){
          // Drag handling runs only while no popup menu is visible.
          if (evt.getID() == MouseEvent.MOUSE_DRAGGED){
            if (this.rowResizing && this.resizable){
              // New height = start height + distance dragged - 1, floored at 3. Example: start
              // height 20, press at y 100 and drag to y 121 give 20 + 121 - 1 - 100 = 40.
              this.rowHeight = Math.max(3, this.dragStartHeight + y + this.headerButtons[0].getHeight() -
                      this.dragStartY);
              this.onStateChanged("mouse dragged");
              this.refreshView();
            }
            else if (this.rowDragActive && this.dragDropEnabled &&
                    this.rows != null && this.getCursor() != null &&
                    this.getCursor().getType() == Cursor.MOVE_CURSOR){
              // Dragging above the rows scrolls up one row per event, and dragging below the table
              // scrolls down one, bounded by 0 and rows.length - 1.
              if (y < 0){
                this.firstRow = Math.max(this.firstRow - 1, 0);
                this.refreshView();
              }
              else if (y > this.getHeight() - this.headerButtons[0].getHeight()){
                this.firstRow = Math.min(this.firstRow + 1, this.rows.length - 1);
                this.refreshView();
              }

              // Outside the table horizontally, the target is reset to the source row, which
              // clears the indicator.
              if (x < 0 || x > this.getWidth())
                // cancel drop
                row = this.dragSourceRow;

              // Example: row 6, firstRow 2, rowHeight 20, header 20 and offset 0 give (5 * 20) -
              // 40 + 20 = 80, the top of row 6 on screen; rows outside 1..length - 1 give 0, the
              // top bar.
              if (row > 0 && row < this.rows.length){
                // cancel on the source row
                if (row == this.dragSourceRow)
                  this.dropY = -1;
                else
                  this.dropY = ((row - 1) * this.rowHeight) -
                          (this.firstRow * this.rowHeight) +
                          this.headerButtons[0].getHeight() -
                          this.getRowPixelOffset();
              }
              else
                this.dropY = 0;

              // Repaints only when the indicator moves to another slot, so drags within one row
              // cause no repaint.
              if (this.dropY != this.lastDropY){
                this.lastDropY = this.dropY;
                this.refreshView();
              }
            }
            else if (!this.multiSelect && this.selectionEnabled &&
                    evt.getX() > this.headerButtons[0].getWidth()){
              // With multiSelect false and selection enabled, dragging right of the tree column
              // selects a range: the first drag event fixes the anchor, and later ones select
              // every row from the anchor to the pointer, inclusive.
              if (this.dragAnchor == -1)
                this.dragAnchor = row;

              // Both ends must lie within rows 1..length - 1, so the root and out-of-range rows
              // are not selected; rows are only added to the selection while dragging, not
              // removed.
              if (row != this.selectedRow &&
                      this.rows != null && this.rows.length > Math.max(row, this.dragAnchor) &&
                      Math.min(row, this.dragAnchor) > 0){
                for (int i = Math.min(row, this.dragAnchor); i <= Math.max(row, this.dragAnchor); i++)
                  this.rows[i].select();
                this.refreshView();
                this.selectedRow = row;
              }
            }
          }
        }
      }

      // send a mouseclick-clone to optional listeners
      if (this.rows != null && this.rows.length > row && row >= 0)
        this.fireRowMouseEvent(this.rows[row], evt);
    }
  }

  public void processKeyEvent(KeyEvent e)
  {
    // After default handling, every key event except Ctrl+Left and Ctrl+Right, which indent here,
    // is also forwarded to the host's model.
    super.processKeyEvent(e);

    // global model specific interaction
    if (this.host != null &&
            !((e.getKeyCode() == KeyEvent.VK_RIGHT || e.getKeyCode() == KeyEvent.VK_LEFT) && e.isControlDown()))
      this.host.getModel().processKeyEvent(e);

    // Only KEY_PRESSED events drive table actions; typed and released events reach only the host
    // model.
    if (e.getID() == KeyEvent.KEY_PRESSED)
      switch (e.getKeyCode()){
        // Backspace clears the selection and S selects all; both move the anchor back to row 1,
        // the first top-level entry.
        case KeyEvent.VK_BACK_SPACE:
          if (this.isSelectionEnabled()){
            this.deselectAll();
	          this.selectedRow=1;
          }
          break;
        case KeyEvent.VK_S:
          if (this.isSelectionEnabled()){
            this.selectAll();
	          this.selectedRow=1;
          }
          break;
        // Up without Shift clears the selection and selects the row above the anchor; with Shift
        // it extends the selection upward, skipping rows already selected. With selection disabled
        // it scrolls by one row.
        case KeyEvent.VK_UP:
          if (this.isSelectionEnabled()){
            TableEntry last;
            if (!e.isShiftDown())
              this.deselectAll();
            if (this.selectedRow != -1){
              this.selectedRow--;
              // Row 0 is the root, so the walk stops at row 1; when the anchor falls below 1, row
              // 1 is selected instead.
              if (this.selectedRow >= 1){

                last = this.rows[this.selectedRow];
                // skip selected

                while (last.isSelected() && this.selectedRow > 1){
                  this.selectedRow--;
                  last = this.rows[this.selectedRow];
                }

                // auto-show
                last.select();
                this.ensureVisible(last);
                this.fireRowSelectionChanged(last, true);
              }
              else if (this.rows.length > 1){
                this.rows[1].select();
                this.selectedRow = 1;
                this.fireRowSelectionChanged(this.rows[1], true);
              }
            }
          }
          else
            this.setFirstRow(this.getFirstRow() - 1);
          this.refreshView();
          break;
        // Down mirrors Up. Example: anchor 4, rows 5 and 6 already selected and Shift held move
        // the anchor to 7 and select it; past the end, the last row is selected.
        case KeyEvent.VK_DOWN:
          if (this.isSelectionEnabled()){
            TableEntry last;
            if (!e.isShiftDown())
              this.deselectAll();
            if (this.selectedRow != -1){
              this.selectedRow++;
              if (this.selectedRow < this.rows.length){
                last = this.rows[this.selectedRow];
                // skip selected
                while (last.isSelected() && this.selectedRow < this.rows.length - 1){
                  this.selectedRow++;
                  last = this.rows[this.selectedRow];
                }
                last.select();
                this.ensureVisible(last);
                this.fireRowSelectionChanged(last, true);
              }
              else{
                this.rows[this.rows.length - 1].select();
                this.selectedRow = this.rows.length - 1;
                this.fireRowSelectionChanged(this.rows[this.rows.length - 1], true);
              }
            }
            this.refreshView();
          }
          else
            this.setFirstRow(this.getFirstRow() + 1);
          break;
        case KeyEvent.VK_PAGE_DOWN:
          // Page keys scroll by half the visible rows, at least one, e.g. 10 visible rows move 5.
          this.setFirstRow(this.getFirstRow() + Math.max(1, this.getVisibleRows() / 2));
          break;
        case KeyEvent.VK_PAGE_UP:
          this.setFirstRow(this.getFirstRow() - Math.max(1, this.getVisibleRows() / 2));
          break;
        // Ctrl+Left outdents and Ctrl+Right indents the first selected entry, when indenting is
        // enabled.
        case KeyEvent.VK_LEFT:
          if (this.isIndentEnabled() && e.isControlDown())
            this.indentSelection(false);
          break;
        case KeyEvent.VK_RIGHT:
          if (this.isIndentEnabled() && e.isControlDown())
            this.indentSelection(true);
          break;
        case KeyEvent.VK_SPACE:
          // traverse the list and open or close the selected entries
          // we start from the end
          if(this.rows!=null){
            // Walking backwards means rows inserted or removed after index i do not shift the
            // indexes still to be visited.
            for (int i=this.rows.length-1;i>=0;i--)
              if (this.rows[i].isSelected() && this.rows[i].hasChildren()){
                if (this.rows[i].isExpanded())
                  this.closeEntry(this.rows[i]);
                else
                  this.openEntry(this.rows[i]);
              }
          }
          break;
        default:
          // Letter or digit keys jump to the next entry whose name starts with that character.
          if (Character.isLetterOrDigit(e.getKeyChar()))
            this.selectByNamePrefix(new Character(e.getKeyChar()).toString());
          break;
      }
  }

  // ------------------------- indenting and entry grouping ---------------------------------------

  public void indentSelection(boolean indent)
  {
    // get selection
    TableEntry[] selection = this.getSelectedRows();
    // Only the first selected entry, the one with the lowest row index, is moved; with nothing
    // selected the table beeps.
    if (selection != null && selection.length > 0){
      int selIdx = selection[0].getRowIndex();
      // Rows 0 (root) and 1 (first top-level entry) have no predecessor that could become their
      // parent, so they are left alone.
      if (selIdx > 1){
        // find predecessor
        TableEntry newParent = (TableEntry)this.rows[selIdx - 1];
        // Outdenting scans upward for the nearest row one level shallower than the selection,
        // normally its parent; if no row matches, the scan ends at row 1.
        if (!indent)
          for (int i = selIdx - 1; i > 0; i--){
            newParent = this.rows[i];
            if (newParent.getDepth() == selection[0].getDepth() - 1)
              break;
          }
        if (newParent != null){
          TableEntry oldParent = ((TableEntry)selection[0]).getParentEntry();
          // The row above is walked up its parents until one has the selection's depth; that
          // entry, which precedes the selection on the same level, becomes the new parent.
          if (indent){
            // search through the parents up to the same level we have
            while (newParent != null && newParent.getDepth() != selection[0].getDepth()){
              newParent = newParent.getParentEntry();
            }
            // compareWith must accept the move, otherwise the table beeps and nothing changes; the
            // new parent is expanded so the moved entry stays visible.
            if (newParent != null && newParent.compareWith(selection[0])){
              if (newParent != oldParent){
                // move to other parent
                selection[0].getParentEntry().removeChild2(selection[0]);
                newParent.addChild(selection[0]);

                if (!newParent.isExpanded())
                  this.openEntry(newParent);

                newParent.fireStateChanged();
              }
            }
            else{
              Toolkit.getDefaultToolkit().beep();
              return;
            }
          }
          else{
            // check that we can outdent
            // we could for example be the only one on this level
            TableEntry gMaParent = newParent.getParentEntry();
            // The grandparent takes the entry only if it exists, differs from the current parent
            // and compareWith accepts the entry; otherwise nothing happens.
            if (gMaParent != null && gMaParent != oldParent && gMaParent.compareWith(selection[0])){
              // remove from old parent add to new parent
              oldParent.removeChild2(selection[0]);
              gMaParent.addChild(selection[0]);
              gMaParent.fireStateChanged();
            }
            else
              return; // can not outdent any further or own parent
          }

          // The anchor follows the moved entry, and the table scrolls to it.
          this.selectedRow = selection[0].getRowIndex();
          if (this.autoResizeColumns)
            this.relayout();
          this.fireRowsChanged();
          this.ensureVisible(selection[0]);
        }
        else
          System.err.println("DjtTable:indentFirstSelectedEntry():no new parent found!");
      }
    }
    else
      Toolkit.getDefaultToolkit().beep();
  }

  // ------------------------- end of row intended interaction methods -----------------------------

  public void ensureVisible(TableEntry entry)
  {
    // Scrolls just enough to show the entry. Example: firstRow 10 and 10 visible rows give last
    // 20, so row 25 scrolls by 5 to firstRow 15 and appears in the last slot; a row at or above
    // firstRow becomes the first displayed row.
    int row = entry.getRowIndex();
    int currentVisible = this.getFirstRow();
    int last = currentVisible + this.getVisibleRows();
    if (last < row)
      this.setFirstRow(this.getFirstRow() + (row - last));
    else if (row <= currentVisible)
      this.setFirstRow(row - 1);
  }

  /**
   * Matching ignores case and starts at firstRow, so it finds the first match from the top of the
   * current view downward and does not wrap around.
   */
  public void selectByNamePrefix(String prefix)
  {
    if (this.rows != null){
      prefix = prefix.toLowerCase();
      for (int i = this.getFirstRow(); i < this.rows.length; i++){
        if (this.rows[i].getName().toLowerCase().startsWith(prefix)){
          if (this.isSelectionEnabled()){
            this.deselectAll();
            this.rows[i].select();
            this.ensureVisible(rows[i]);
          }
          else
            this.setFirstRow(i);
          break;
        }
      }
    }
  }

  /**
   * expand the entry specified
   */
  public void openEntryByName(String name)
  {
    if (name != null){
      // Only entries registered when their rows were inserted, or when they were collapsed, can be
      // found by name; unknown names are reported on standard error.
      Object entry = this.entriesByName.get(name);
      if (entry != null && entry instanceof TableEntry)
        this.openEntry((TableEntry)entry);
      else
        System.err.println("DjtTable:open():unknown entry " + name);
    }
  }

  /**
   * expand the entry index in the table rows
   */
  public void openEntry(TableEntry entry)
  {
    this.expandEntry(entry, true);
  }

  /**
   * protected expand method. use openEntry() instead.
   */
  protected void expandEntry(TableEntry entry, boolean fireRowsChanged)
  {
    // Does nothing for null, for entries already expanded, or before any rows exist. Child rows
    // are spliced in right after the entry, and the rows are then rebuilt so row indexes match
    // again.
    if (entry != null && !entry.isExpanded() && this.rows != null){

      entry.expand();

      // add new rows based from the entry
      this.insertChildRows(entry, entry.getRowIndex());

      this.refreshView();

      if (fireRowsChanged){
        this.fireRowsChanged();
        if (this.autoResizeColumns)
          this.relayout();
      }

      // re-adjust the row indexes of entries
      this.collectVisibleRows();
    }
  }

  /**
   * Splices the entry's children into rows right after startIndex and returns the index of the
   * last row inserted, descending into children that are already expanded. Example: 6 rows, an
   * entry at 2 with children A and B, and B expanded with child C: A and B go to 3 and 4, A
   * advances the index to 3, B recurses and inserts C at 5, and 5 is returned.
   */
  private int insertChildRows(TableEntry entry, int startIndex)
  {
    if (entry != null){
      TableEntry[] children = entry.getChildren();
      if (children != null){
        TableEntry[] newRows = new TableEntry[this.rows.length + children.length];
        // copy from [0] to [startIndex]
        System.arraycopy(this.rows, 0, newRows, 0, startIndex + 1);
        // insert the children
        System.arraycopy(children, 0, newRows, startIndex + 1, children.length);
        // copy the rest
        System.arraycopy(this.rows, startIndex + 1, newRows, startIndex + 1 + children.length,
        this.rows.length - (startIndex + 1));
        // The array is replaced rather than modified in place.
        this.rows = newRows;
        // Each inserted child is registered by name, which is what makes it findable through
        // getEntry and the by-name methods.
        for (int i = 0; i < children.length; i++){
          this.registerEntry(children[i].getName(), children[i]);
          // allow recursive expansion
          if (children[i].isExpanded())
            startIndex = this.insertChildRows(children[i], startIndex + 1);
          else
            startIndex++;
        }
      }
      entry.resort();
    }
    return startIndex;
  }

  /**
   * closes all expanded top level entries (not recursive)
   */
  public void expandAll()
  {
    // Closes each expanded top-level entry through closeEntry; deeper entries keep their expanded
    // flag and are shown expanded again when their top-level entry is reopened.
    TableEntry[] roots = this.rootEntry.getChildren();
    if (roots != null)
      for (int i = 0; i < roots.length; i++)
        if (roots[i].isExpanded())
          this.closeEntry(roots[i]);
  }

  /**
   * close the entry specified
   */
  public void closeEntryByName(String name)
  {
    if (name != null){
      Object entry = this.entriesByName.get(name);
      if (entry != null && entry instanceof TableEntry)
        this.closeEntry((TableEntry)entry);
      else
        System.err.println("DjtTable:close():unknown entry " + name);
    }
  }

  /**
   * close the entry referenced
   */
  public void closeEntry(TableEntry entry)
  {
    this.collapseEntry(entry, true);
  }

  /**
   * protected collapse. use closeEntry instead.
   */
  protected void collapseEntry(TableEntry entry, boolean updateView)
  {
    // Removes the entry's visible descendants from rows in one block: unregisterEntries returns
    // the last row index belonging to the subtree, and every row between the entry and that index
    // is dropped.
    if (entry != null && entry.isExpanded()){
      // remove rows
      int entryRow = entry.getRowIndex();
      // Example: an entry at row 4 with three collapsed children returns 7, so the new array is 3
      // shorter; rows 0..4 are kept, and rows from 8 onward move to index 5.
      int lastToDelete = this.unregisterEntries(entry, entryRow);

      entry.collapse();

      // copy to new array
      TableEntry[] newRows = new TableEntry[this.rows.length - (lastToDelete - entryRow)];

      // copy the first elements
      System.arraycopy(this.rows, 0, newRows, 0, entryRow + 1);

      System.arraycopy(this.rows, lastToDelete + 1, newRows, entryRow + 1,
      this.rows.length - (lastToDelete + 1));

      this.rows = newRows;

      // we re-add the collapsed entry
      this.registerEntry(entry.getName(), entry);

      if (updateView){
        this.fireRowsChanged();
        this.collectVisibleRows();
        if (this.autoResizeColumns)
          this.relayout();
      }
    }
  }

  /**
   * removes references of entry childs (recursive)
   */
  private int unregisterEntries(TableEntry entry, int index)
  {
    // Walks the same expanded subtree that insertChildRows added, counting one row per visible
    // child and recursing into expanded ones, and returns the index of the last of those rows.
    // Names are removed for the entry and its expanded descendants.
    this.entriesByName.remove(entry.getName());
    TableEntry[] children = entry.getChildren();
    if (children != null){
      for (int i = 0; i < children.length; i++){
        if (children[i].isExpanded())
          index = this.unregisterEntries(children[i], index + 1);
        else
          index++;
      }
      return index;
    }
    else
      return index;
  }

  public void openEntryRecursive(TableEntry entry)
  {
    // Opens the entry, then each child recursively, so the whole subtree below ends up expanded;
    // openEntry leaves entries that are already expanded alone.
    if (entry != null){
      this.openEntry(entry);
      if (entry.hasChildren()){
        TableEntry[] children = entry.getChildren();
        if (children != null)
          for (int i = 0; i < children.length; i++)
            this.openEntryRecursive(children[i]);
      }
    }
  }

  // ------------------------------ REGION DATA MANIPULATION ----------------------------

  /**
   * set the entries (root)
   */
  public void setRootEntries(TableEntry[] entries)
  {
    // Replaces the whole tree: a fresh root at depth -1, rows reset to just that root, the entries
    // attached as its children, and the root expanded so they become rows 1 onward.
    this.rootEntry = new TableEntry("ROOT");
    this.rootEntry.setTable(this);
    this.rootEntry.setDepth(-1);
    this.collectVisibleRows();
    this.rows = new TableEntry[1];
    // Rows start as just the root, so openEntry below has an array to splice the children into.
    this.rows[0] = this.rootEntry;
    this.rootEntry.setChildren2(entries);

    // expand this by default
    this.openEntry(this.rootEntry);
    // Header buttons are created only when none exist, which happens during construction before
    // setColumns runs, so getVisibleRows, relayout and paint have a tree control column and a name
    // column to measure; existing headers are kept.
    if (this.headerButtons == null){
      // create areas
      this.headerButtons = new CategoryButton[2];

      Category headerCategory = new Category("", true, false);
      this.headerButtons[0] = new CategoryButton(this, headerCategory, true, this);
      this.headerButtons[0].addActionListener(this);
      this.headerButtons[1] = new CategoryButton(this, new Category(this.nameHeader), this);
      this.add(this.headerButtons[0]);
      this.add(this.headerButtons[1]);
      this.syncColumnsFromHeaders();
    }

    if (this.autoResizeColumns)
      this.relayout();

    this.fireRowsChanged();
  }

  /**
   * add entry/entries to the root
   */
  public void addRootEntries(TableEntry[] entries)
  {
    // Does not rebuild rows itself; it resizes columns and notifies listeners with the current
    // rows array.
    this.rootEntry.addChildren(entries);
    if (this.autoResizeColumns)
      this.relayout();
    this.fireRowsChanged(); // tell observers we changed the row count
  }

  /**
   * add a single entry to the root
   */
  public void addRootEntry(TableEntry entry)
  {
    this.rootEntry.addChild(entry);
    if (this.autoResizeColumns)
      this.relayout();
    this.fireRowsChanged(); // tell observers we changed the row count
  }

  /**
   * Null entries are not stored, and a later entry with the same name replaces the earlier one, so
   * names act as unique keys.
   */
  private void registerEntry(String key, TableEntry entry)
  {
    if (entry != null)
      this.entriesByName.put(key, entry);
  }

  public void insertRootEntry(TableEntry entry, int index)
  {
    // Unlike insertRootEntries, does not notify listeners.
    this.rootEntry.insertChild(entry, index);
  }

  public void insertRootEntries(TableEntry[] entries, int index)
  {
    this.rootEntry.insertChildren(entries,index);
    this.fireRowsChanged(); // tell observers we changed the row count
  }

  /**
   * removes the entry from its parent
   */
  public void removeEntry2(TableEntry e)
  {
    TableEntry parent = e.getParentEntry();
    if (parent != null)
      parent.removeChild2(e);
  }

  /**
   * Unknown names throw IllegalArgumentException, while a stored value that is not an entry is
   * only logged; the removal itself is left to the parent entry.
   */
  public void removeEntryByName(String name)
  {
    Object entry = this.entriesByName.get(name);
    if (entry != null){
      if (entry instanceof TableEntry)
        this.removeEntry2((TableEntry)entry);
      else
        System.err.println("DjtTable:removeEntry():obj no instance of DjtTableEntry!");
    }
    else
      throw new IllegalArgumentException("DjtTable:removeEntry():unknown entry '" + name + "'");
  }

  /**
   * clear all entries
   */
  public void clearEntries()
  {
    // Removes all top-level entries from the root, then resizes columns and notifies listeners.
    this.rootEntry.removeAllChildren();
    if (this.autoResizeColumns)
      this.relayout();
    this.fireRowsChanged();
  }

  public TableEntry getEntry(String name)
  {
    Object entry = this.entriesByName.get(name);
    if (entry != null && entry instanceof TableEntry)
      return (TableEntry)entry;
    else
      return null;
  }

  public boolean containsEntryName(String name)
  {
    // Checks only the name table, not the rows array.
    if (this.entriesByName.get(name) != null)
      return true;
    return false;
  }

  /**
   * check if the internal table of names based on the entry names contains the
   * provided entry
   */
  public boolean containsEntry(TableEntry e)
  {
    if (e != null)
      return this.containsEntryName(e.getName());
    else
      return false; // not found if no entry reference passed
  }

  public TableEntry getRootEntry()
  {
    return this.rootEntry;
  }

  public TableEntry[] getTopLevelEntries()
  {
    return this.rootEntry.getChildren();
  }

  /**
   * get the current column set
   */
  public Category[] getColumns()
  {
    return this.columns;
  }

  // --------------------------- REGION: adding/removing columns and related things -----------------------------

  /**
   * set the columns using only string definitions (these will be converted to Category instances)
   */
  public Category[] setColumnNames(String[] names)
  {
    // Wraps each name in a new Category and returns the created array; null input returns null and
    // leaves the columns unchanged.
    if (names != null){
      int l = names.length;
      Category[] toConvert = new Category[l];
      for (int i = 0; i < l; i++)
        toConvert[i] = new Category(names[i]);

      this.setColumns(toConvert);
      return toConvert;
    }
    return null;
  }

  /**
   * Rebuilds all header buttons. removeAll also drops every other child, including inline
   * components. Buttons are then created for the tree control column, the name column and each
   * given category, and columns is rebuilt from them.
   */
  public void setColumns(Category[] columns)
  {
    this.removeAll();

    int len = 2; // tree control column and name column

    if (columns != null)
      len += columns.length;

    // Example: three categories give five buttons and columns becomes [name, c0, c1, c2], so c1
    // sits at columns[2], headerButtons[3] and entry value 1.
    this.headerButtons = new CategoryButton[len];

    // create the header button of the tree control column

    this.headerButtons[0] = new CategoryButton(this, new Category("", true, false), true, this);
    this.headerButtons[0].addActionListener(this);

    // set the headerButton for the column name

    this.headerButtons[1] = new CategoryButton(this, new Category(this.nameHeader, true, true), this);

    this.headerButtons[1].getCategory().setSortable(this.nameColumnVisible);

    // place the buttons
    this.add(this.headerButtons[0]);
    this.add(this.headerButtons[1]);

    // create the rest
    for (int i = 2; i < len; i++){
      this.headerButtons[i] = new CategoryButton(this, columns[i - 2], this);
      this.add(this.headerButtons[i]);
    }

    // update the internal columns from the headerbuttons
    this.syncColumnsFromHeaders();

    // apply the header padding to the new buttons
    this.setHeaderPadding(this.headerPadding);

    // The header padding is reapplied first because the new buttons start without it; then widths
    // are recomputed and listeners receive the visible column list.
    if (this.autoResizeColumns)
      this.relayout();

    this.fireColumnsChanged();
  }

  /**
   * add a column at the end of the column array
   */
  public void addColumn(Category column)
  {
    // Appends a column by rebuilding all headers; with no columns yet, it installs the single new
    // column.
    if (column != null){
      Category[] cols = null;

      if (this.columns == null || this.columns.length == 0){
        cols = new Category[]{column};
        this.setColumns(cols);
      }
      else{
        // columns starts with the name column, which setColumns recreates, so only entries 1
        // onward are copied: [Name, A, B] becomes [A, B, C] for a new column C.
        int l = this.columns.length;
        cols = new Category[l];

        // drop the first column, shifting the rest one index left

        System.arraycopy(columns, 1, cols, 0, l - 1);
        cols[l - 1] = column;
        this.setColumns(cols);
        this.invalidate();
        this.validate();
        this.repaint();
      }
    }
  }

  /**
   * remove column by name
   */
  public void removeColumnByName(String name)
  {
    this.removeColumn(this.getColumn(name));
  }

  /**
   * remove a column - if exists
   */
  public void removeColumn(Category column)
  {

    // Matches by reference and skips columns[0] for the same reason as addColumn; the headers are
    // rebuilt only if a column was actually removed.
    if (column != null && this.columns != null){
      Vector vBuffer = new Vector();

      // keep all columns except the one specified; columns[0] is the name column, which
      // setColumns creates itself
      for (int i = 1; i < this.columns.length; i++)
        if (this.columns[i] != column)
          vBuffer.addElement(this.columns[i]);

      int l = vBuffer.size();
      if (l < this.columns.length - 1){
        Category[] cols = new Category[l];
        vBuffer.copyInto(cols);
        this.setColumns(cols);
        this.invalidate();
        this.validate();
        this.repaint();
      }
    }
  }

  // -------------------------- REGION: column sizing and layout -----------------------------

  private void sizeColumn(Category c, boolean fireEvents)
  {
    // Sets the fixed width of one column to its widest content over all current rows, but no less
    // than the header's preferred width. Position 0 is the name column on headerButtons[1];
    // position k measures entry value k - 1 on headerButtons[k + 1].
    if (c != null){
      // getColumnPosition matches by name, so a category whose name is not among the columns is
      // ignored.
      int col = this.getColumnPosition(c);
      if (col != -1){
        if (this.rows != null && this.getFont() != null){
          int l;
          int maxWidth = 0;
          String s;
          Icon icon;
          Image image;
          Font forFm;
          // Name width per row = icon width + 2 + label width + depth * indentWidth; e.g. a
          // 16-pixel icon and a 60-pixel label at depth 2 with indent 20 give 118, and 2 *
          // cellPadding is added after the loop.
          if (col == 0){
            // check column 0
            for (int row = 0; row < this.rows.length; row++){
              if (this.rows[row] != null){
                s = this.formatValue(this.rows[row].getLabel());
                if (s != null){
                  // the icon width and the indent are added to the text width
                  int offset = 0;
                  icon = this.rows[row].getIcon();
                  if (icon != null)
                    offset = icon.getIconWidth() + 2;
                  try{
                    forFm = this.rows[row].getHeaderFont();
                    if (forFm == null)
                      forFm = this.getFont();
                    if (forFm != null){
                      FontMetrics fm = this.getFontMetrics(forFm);
                      if (fm != null)
                        maxWidth = Math.max(maxWidth, offset + fm.stringWidth(s) +
                        (this.rows[row].getDepth() * (this.indentWidth)));
                    }
                  }
                  catch(Throwable t){
                  }
                }
              }
            }

            // adjust for cellpadding
            maxWidth += 2 * this.cellPadding;

            // now check the maximum width for the name button and set this width
            this.headerButtons[1].setFixedWidth(0);// reset size
            l = Math.max(this.headerButtons[1].getPreferredSize().width, maxWidth);
            this.headerButtons[1].setFixedWidth(l);
          }
          // right side of table
          else{
            // Value columns measure text with the row's cell font, images by their width and
            // component values by their preferred width.
            for (int row = 0; row < this.rows.length; row++){
              if (this.rows[row] != null){
                Object[] tData = this.rows[row].getValues();
                // Rows with fewer values than the column needs are skipped.
                if (tData != null && tData.length > col - 1){
                  if (tData[col - 1] != null){
                    s = this.formatValue(tData[col - 1]);
                    if (s != null){
                      try{
                        Font rowFont = (this.getFont());
                        if (this.rows[row].getCellFont() != null)
                          rowFont = this.rows[row].getCellFont();
                        if (rowFont != null){
                          FontMetrics fm = this.getFontMetrics(rowFont);
                          if (fm != null)
                            maxWidth = Math.max(maxWidth, fm.stringWidth(s));
                        }
                      }
                      catch(Throwable t){
                      }
                    }
                    else if (tData[col - 1] instanceof Image){
                      // formatValue returns null for images, icons and components, which leads
                      // here; Icon values match neither branch and add no width.
                      image = (Image)tData[col - 1];
                      maxWidth = Math.max(maxWidth, image.getWidth(this));
                    }
                    else if (tData[col - 1] instanceof JComponent){
                      // the component needs a parent to report its preferred size
                      this.add((JComponent)tData[col - 1]);
                      maxWidth = Math.max(maxWidth, ((JComponent)tData[col - 1]).getPreferredSize().width);
                      this.remove((JComponent)tData[col - 1]);
                    }
                  }

                  // check editor preferred size
                  if (c.getEditor() != null){
                    // A column editor's preferred width also counts, measured for each row while
                    // the editor is temporarily added to the table.
                    JComponent editor = (JComponent)c.getEditor();
                    if (editor != null){
                      this.add(editor);
                      maxWidth = Math.max(editor.getPreferredSize().width, maxWidth);
                      this.remove(editor);
                    }
                  }
                }
              }
            }
            maxWidth += 2 * this.cellPadding;
            // Example: a widest cell of 74 pixels with cellPadding 2 gives 78, which is used
            // unless the header button prefers more.
            if (col != -1 && col + 1 < this.headerButtons.length){
              this.headerButtons[col + 1].setFixedWidth(0); // reset
              maxWidth = Math.max(this.headerButtons[col + 1].getPreferredSize().width, maxWidth);
              this.headerButtons[col + 1].setFixedWidth(maxWidth);
            }
          }
        }
      }
      // relayout passes false and fires once after sizing all columns.
      if (fireEvents)
        this.fireResized();
    }
  }

  /**
   * Sizes one column, lays the headers out again and repaints, notifying listeners of the resize.
   */
  public void autoSizeColumn(Category c)
  {
    this.sizeColumn(c, true);
    this.doLayout();
    this.refreshView();
  }

  public void autoSizeColumnByName(String name)
  {
    this.sizeColumn(this.getColumn(name), true);
    this.doLayout();
    this.refreshView();
  }

  /**
   * search the button for the category 'name' and set the fixed width
   */
  public void setColumnWidthByName(String name, int width)
  {
    // Compares the button text, not the category name, ignoring case; only the first match is
    // changed.
    if (this.headerButtons != null && name != null){
      for (int i = 0; i < this.headerButtons.length; i++)
        if (this.headerButtons[i].getText().toLowerCase().equals(name.toLowerCase())){
          this.headerButtons[i].setFixedWidth(width);
          break;
        }
      return;
    }
  }

  /**
   * set the width of the header button at position 'col' to 'width' (the tree
   * control column 0 is ignored, 1 is the 'name' column)
   */
  public void setColumnWidthAt(int col, int width)
  {
    // Position 0, the tree control column, is never resized this way.
    if (this.headerButtons != null && this.headerButtons.length > col){
      if (col > 0)
        this.headerButtons[col].setFixedWidth(width);
      return;
    }
  }

  /**
   * resets the sort state of all columns
   */
  public void resetSorting()
  {
    // Clears the sort state on every header from the name column onward, then calls the root's
    // sort with Integer.MAX_VALUE and true.
    for (int i = 1; i < this.headerButtons.length; i++)
      this.headerButtons[i].resetSortState();
    this.rootEntry.sort(Integer.MAX_VALUE, true);
  }

  /**
   * search the button for the category and set the visibility
   */
  public void setColumnVisible(Category c, boolean visible)
  {
    // Matches by reference starting at button 1. Button i maps to columns index i - 1, which
    // setColumnVisibleAt turns into value index i - 2; the sort state is then set to 0 for shown
    // and 1 for hidden columns.
    for (int i = 1; i < this.headerButtons.length; i++){
      if (c == this.headerButtons[i].getCategory()){
        this.setColumnVisibleAt(i - 1, visible);

        if (visible)
          this.headerButtons[i].updateSortState(0);
        else
          this.headerButtons[i].updateSortState(1);

        break;
      }
    }
  }

  /**
   * search the button for the category 'name' and set the visibility
   */
  public void setColumnVisibleByName(String name, boolean visible)
  {
    // Same as setColumnVisible, but matches the category name ignoring case.
    for (int i = 1; i < this.headerButtons.length; i++){
      if (this.headerButtons[i].getCategory().getName().toLowerCase().equals(name.toLowerCase())){
        this.setColumnVisibleAt(i - 1, visible);

        if (visible)
          this.headerButtons[i].updateSortState(0);
        else
          this.headerButtons[i].updateSortState(1);

        break;
      }
    }
  }

  /**
   * set visible by name
   */
  public void showColumnByName(String name)
  {
    this.setColumnVisibleByName(name, true);
  }

  /**
   * set visble by instance
   */
  public void showColumn(Category column)
  {
    this.setColumnVisible(column, true);
  }

  /**
   * show the column specified by position
   * @see #setColumnVisibleAt(int, boolean)
   */
  public void showColumnAt(int pos)
  {
    this.setColumnVisibleAt(pos, true);
  }

  /**
   * shows or hides the column specified - uses the current idx to find it and re-sort
   * the internal set from an idx offset
   */
  public void setColumnVisibleAt(int idx, boolean visible)
  {
    // Visibility is applied through the root's sort using value index idx - 1, e.g. columns index
    // 2 becomes value index 1; the rows are then rebuilt and listeners notified.
    this.rootEntry.sort(idx - 1, visible);
    this.collectVisibleRows();
    this.fireRowsChanged();
  }

  public void setRowHeight(int height)
  {
    // Does no clamping, unlike interactive resizing; paintComponent skips row painting while the
    // height is 5 or less.
    this.rowHeight = height;
    this.repaint();
  }

  /**
   * set the padding of the column header buttons
   */
  public void setHeaderPadding(int p)
  {
    // The padding is passed to every header button as its fixed height, and layout runs at once so
    // row geometry follows the new header height.
    this.headerPadding = p;
    if (this.headerButtons != null)
      for (int i = 0; i < this.headerButtons.length; i++)
        this.headerButtons[i].setFixedHeight(p);

    this.doLayout();
    this.refreshView();
  }

  /**
   * The tree control button's height is the header height used in all row coordinate math.
   */
  public int getHeaderHeight(){return this.headerButtons[0].getHeight();}

  public int getTreeColumnWidth(){return this.headerButtons[0].getWidth();}

  public void adjustmentValueChanged(AdjustmentEvent evt)
  {
    // While the table is busy, scroll events are not applied; syncScrollBar is set so the next
    // paint pushes the table's own position back to the scroll bar.
    if (this.getCursor() != null && this.getCursor().getType() == Cursor.WAIT_CURSOR){
      this.syncScrollBar = true;
      this.repaint();
    }
    else if (this.rows != null){
      this.activeRow = -1;
      // values coming from our own scrollbar are not written back to it
      if (evt.getSource() == this.scrollBar)
        this.syncScrollBar = false;
      // Pixel mode example: value 65 with rowHeight 20 gives firstRow 3 and offset 5; firstRow is
      // capped at rows.length - 1.
      if (this.pixelScrolling){
        int newFirstRow = Math.max(0, Math.min(evt.getValue() / this.rowHeight, this.rows.length - 1));
        int offset = evt.getValue() % this.rowHeight;
        if (newFirstRow != this.firstRow || offset != this.rowPixelOffset){
          this.onStateChanged("adjustment 1");
          this.firstRow = newFirstRow;
          this.rowPixelOffset = offset;
          this.refreshView();
        }
      }
      else{
        // Row mode uses the value as firstRow directly and clears any pixel offset.
        int newFirstRow = Math.max(0, Math.min(evt.getValue(), this.rows.length - 1));
        if (newFirstRow != this.firstRow){
          this.onStateChanged("adjustment 2");
          this.firstRow = newFirstRow;
          this.rowPixelOffset = 0;
          this.refreshView();
        }
      }
    }
  }

  public JButton[] getHeaderButtons()
  {
    return this.headerButtons;
  }

  /**
   * find the column by value
   */
  public Category getColumn(String name)
  {
    // The name comparison trims and ignores case, so ' start ' finds a column named 'Start';
    // returns the first match or null.
    Category[] cols = this.getColumns();
    if (cols != null && name != null)
      for (int i = 0; i < cols.length; i++)
        if (cols[i].getName().trim().toLowerCase().equals(name.trim().toLowerCase()))
          return cols[i];
    return null;
  }

  /**
   * retrieve the position of a column name in the columns set
   */
  public int indexOfColumnName(String name)
  {
    return this.indexOfColumn(this.getColumn(name));
  }

  /**
   * retrieve the position of a column category reference in the columns set
   */
  public int indexOfColumn(Category c)
  {
    // Matches by reference; for names use indexOfColumnName, which goes through getColumn.
    Category[] cols = this.getColumns();
    if (c != null && cols != null){
      for (int i = 0; i < cols.length; i++)
        if (cols[i] == c)
          return i;
    }
    return -1;
  }

  public Object[] getColumnValues(String name)
  {
    return this.getColumnValues(this.getColumn(name));
  }

  /**
   * return the values of the column specified
   */
  public Object[] getColumnValues(Category c)
  {
    // Returns one value per current row, root included: entry names for the name column at index
    // 0, otherwise entry value index - 1. Returns null for an unknown column or when there are no
    // rows.
    Category[] cols = this.getColumns();
    if (c != null && cols != null){
      for (int i = 0; i < cols.length; i++){
        if (cols[i] == c){
          int col = i;
          if (this.rows != null){
            Object[] tData = new Object[this.rows.length];
            if (col == 0){
              for (int row = 0; row < this.rows.length; row++){
                tData[row] = this.rows[row].getName();
              }
            }
            else{
              for (int row = 0; row < this.rows.length; row++){
                tData[row] = this.rows[row].getValue(col - 1);
              }
            }

            return tData;
          }
        }
      }
    }
    return null;
  }

  public TableEntry[] findEntries(String columnName, String value, boolean caseSensitive, boolean matchSubstring)
  {
    // Searches the current rows only, comparing String cell values; values of other types never
    // match. Example: value 'an' with matchSubstring finds 'Plan' and 'Banner', while exact
    // matching needs the whole string.
    if (this.rows != null && columnName != null && value != null){
      // we get a reference to the column based on its name
      Vector vBuff = new Vector();
      int col = this.indexOfColumnName(columnName);
      if (!caseSensitive)
        value = value.toLowerCase();
      for (int i = 0; i < this.rows.length; i++){
        Object display;
        if (col == 0)
          display = this.rows[i].getName();
        else
          display = this.rows[i].getValue(col -1);

        if (display instanceof String){
          String s = (String)display;
          if (!caseSensitive)
            s = s.toLowerCase();

          if (matchSubstring){
            // we do a 'indexOf' command
            if (s.indexOf(value) != -1)
              vBuff.addElement(this.rows[i]);
          }
          else{
            if (s.equals(value))
              vBuff.addElement(this.rows[i]);
          }
        }
      }

      int l = vBuff.size();
      if (l > 0){
        TableEntry[] r = new TableEntry[l];
        vBuff.copyInto(r);
        return r;
      }
    }
    // Returns null, not an empty array, when nothing matched or an argument is null.
    return null;
  }

  private String formatValue(Object value)
  {
    // Turns a cell value into display text: dates and calendars through dateFormat, booleans as
    // localized yes or no, and null for images, icons and components, which callers draw or place
    // themselves.
    if (value instanceof String){
      return (String)value;
    }
    else if (value instanceof Calendar){
      return this.dateFormat.format(((Calendar)value).getTime());
    }
    else if (value instanceof Date){
      return this.dateFormat.format((Date)value);
    }
    else if (value instanceof Boolean){
      if (((Boolean)value).booleanValue())
        return DjtResources.localize("YES");
      else
        return DjtResources.localize("NO");
    }
    else if (value instanceof Image || value instanceof Icon)
      return null; // images and icons need to be handled seperated
    else if (value instanceof JComponent)
      return null; // inline editing, no text
    else
      return value.toString();
  }

  public JComponent[] layoutRowComponents(int row)
  {
    // Places the column editors of one row over its cells. For each visible, editable value column
    // that has an editor and a non-null value, the shared editor is loaded with the value, colored
    // like the row, sized to the cell and added as a child. Row 0 (the root) and out-of-range rows
    // yield null.
    if (this.rows != null && row >= 1 && row < this.rows.length && this.columns != null){
      // lookup editors for the row
      JButton[] buttons = this.getHeaderButtons();
      CategoryEditor ed;
      JComponent editor;
      Vector allComponents = new Vector();
      int x, y, w, h;
      // col walks columns from 1, so buttons[col + 1] is the header and value col - 1 is the cell,
      // the same mapping that painting uses.
      for (int col = 1; col < this.columns.length; col++){
        // only generate (update) editors for visible columns
        if (buttons[col + 1].isVisible() &&
        this.rows[row].isCellEditable(col - 1)){
          // get the editors
          ed = this.columns[col].getEditor();
          if (ed != null && this.rows[row].getValue(col - 1) != null){

            ed.edit(this.rows[row], col - 1, this.rows[row].getValue(col - 1));
            editor = (JComponent)ed;
            allComponents.addElement(editor);
            // JComboBox editors keep their own colors; other editors take the selection colors,
            // the row's own background, or the alternate or base color for odd or even rows, as
            // paintComponent does.
            if (!(editor instanceof JComboBox)){
              if (rows[row].isSelected()){
                editor.setBackground(selectionBackground);
                editor.setForeground(this.getSelectionForeground());
              }
              else{
                if (rows[row].getBackground() != null){
                  editor.setForeground(getForeground());
                  editor.setBackground(rows[row].getBackground());
                }
                else{
                  if (row % 2 == 1 && this.alternateRowColor != null){
                    editor.setBackground(this.alternateRowColor);
                    editor.setForeground(getForeground());
                  }
                  else{
                    editor.setBackground(this.getRowColors()[0]);
                    editor.setForeground(getForeground());
                  }
                }
              }
            }

            // Uses the same row position formula as painting: header height + (row - firstRow - 1)
            // * rowHeight - pixel offset, e.g. row 5, firstRow 2, rowHeight 20, header 20 and
            // offset 0 give 60.
            x = buttons[col + 1].getLocation().x;
            y = buttons[0].getHeight() + ((row - this.firstRow - 1) * this.rowHeight) -
                    this.getRowPixelOffset();
            w = buttons[col + 1].getWidth();
            h = this.rowHeight;

            editor.setBounds(
                    x + this.cellPadding, y + this.cellPadding,
                    w - (2 * this.cellPadding), h - (2 * this.cellPadding));
            this.add(editor);
            editor.validate();
            editor.repaint();
            // Tracked so clearRowComponents removes the editor on the next scroll or click.
            this.rowComponents.addElement(editor);
          }
        }
      }
      int l = allComponents.size();
      if (l > 0){
        JComponent[] tData = new JComponent[l];
        allComponents.copyInto(tData);
        return tData;
      }
    }
    return null;
  }

  public void hideEditors()
  {
    // Hides editors by removing all inline components.
    this.onStateChanged("Hide Category Editors");
  }

  // ---------------------------- end of layout handling methods -----------------------------------------------------

  public Dimension getPreferredSize()
  {
    // Width is the sum of the visible headers' preferred widths plus 2 each; height is a fixed
    // 100, leaving vertical size to the container.
    int w = 0;
    int h = 100;
    CategoryButton[] buttons = (CategoryButton[])this.getHeaderButtons();
    if (buttons != null){
      for (int i = 0; i < buttons.length; i++)
        if (buttons[i] != null && buttons[i].isVisible())
          w = w + (buttons[i].getPreferredSize().width) + 2;
    }
    else
      w = 10;
    return new Dimension(w, h);
  }

  public Dimension getMinimumSize()
  {
    JButton[] buttons = this.getHeaderButtons();
    return new Dimension(buttons[0].getPreferredSize().width, 50);
  }

  /**
   * changes the cursor unless the current cursor is WAIT_CURSOR
   */
  protected void applyCursor(Cursor cursor)
  {
    // A wait cursor is never replaced here, which keeps the busy state that the event handlers
    // check; code that set the wait cursor must restore the cursor with setCursor directly.
    if (this.getCursor() != null){
      if (this.getCursor().getType() != Cursor.WAIT_CURSOR)
        setCursor(cursor);
    }
    else
      setCursor(cursor);
  }

  // --------------------------- DRAG AND DROP STUFF -----------------------------------------------------------------

  public void moveEntry(int offset, int dropLocation)
  {
    // Moves the entry at row offset next to the entry at row dropLocation. offset is clamped to
    // 1..length - 1, so the root cannot move. dropLocation is clamped to 0..length - 1, where 0
    // means the root and inserts the entry as the first top-level entry.
    if (offset != dropLocation){

      offset = Math.min(this.rows.length - 1, Math.max(1, offset));
      dropLocation = Math.min(this.rows.length - 1, Math.max(0, dropLocation));

      TableEntry entry = (TableEntry)this.rows[offset],
      target = ((TableEntry)this.rows[dropLocation]);

      // check for possible drop position offset specified on if we dropped the entry
      // into a node or onto it (below)
      int dropAt = 0;

      if (entry != target){
        TableEntry oldParent;
        TableEntry newParent = (TableEntry)null;

        // check the next row element,
        // if the target was an open node, we add the entry next to its first child
        // by using the child as target and an index offset

        if (dropLocation < this.rows.length - 1){
          // If the row after the target is deeper, the target is an expanded node: its first child
          // becomes the target and dropAt 1 inserts before it, so the entry becomes the node's
          // first child. Otherwise the entry goes right after the target, within the target's
          // parent.
          TableEntry next = ((TableEntry)this.rows[dropLocation + 1]);

          if (next.getDepth() > target.getDepth()){
            target = next;
            dropAt = 1;
          }
        }

        if (entry != target){
          // Dropping an entry into its own subtree is refused, with a status message through the
          // host's handler or a beep.
          if (!target.isDescendantOf(entry)){
            // remove from 'old' location
            oldParent = entry.getParentEntry();

            // compareWith decides whether the target accepts the entry; only then is the entry
            // removed from its old parent and inserted.
            if (target.compareWith(entry)){

              oldParent.removeChild2(entry);

              // drop to root node
              if (target == this.rootEntry){
                this.rootEntry.insertChild(entry, 0); // insert as first child
              }
              else{
                // insert next to the target within its parent
                newParent = target.getParentEntry();
                // Searches the target's siblings by reference; insertChild at i + 1 places the
                // entry after the target, at i before it.
                TableEntry[] children = newParent.getChildren();
                if (children != null){
                  for (int i = 0; i < children.length; i++){
                    if (children[i] == target){
                      if (dropAt == 0){
                        newParent.insertChild(entry, i + 1);
                      }
                      else{
                        newParent.insertChild(entry, i);
                      }
                    }
                  }
                }
              }
            }
            else{
              if (this.host != null){
                this.host.getHandler().showStatusMessage(DjtResources.localize("TABLE_BAD_DROP"), true);
              }
              else{
                Toolkit.getDefaultToolkit().beep();
              }
            }
            this.refreshView();
            this.fireRowsChanged();
          }
          else // target is a descendant of entry (cannot drop to child node)
            if (this.host != null){
              this.host.getHandler().showStatusMessage(DjtResources.localize("TABLE_BAD_DROP"), true);
            }
            else{
              Toolkit.getDefaultToolkit().beep();
            }
        }
      }
    }
  }

  /**
   * return the position of the column specified
   */
  public int getColumnPosition(String name)
  {
    return this.getColumnPosition(this.getColumn(name));
  }

  public int getColumnPosition(Category c)
  {
    // Matches the exact, case-sensitive name, unlike getColumn, and returns the index in columns,
    // where 0 is the name column.
    if (c != null && this.columns != null){
      String name = c.getName();
      for (int i = 0; i < this.columns.length; i++)
        if (this.columns[i].getName().equals(name))
          return i;
    }
    return -1;
  }

  /**
   * update the internal column array from the header buttons set
   */
  private void syncColumnsFromHeaders()
  {
    // columns is one shorter than headerButtons because the tree control button has no column
    // entry.
    if (this.headerButtons != null){
      this.columns = new Category[this.headerButtons.length - 1];
      for (int i = 1; i < this.headerButtons.length; i++)
        this.columns[i - 1] = this.headerButtons[i].getCategory();
    }
  }

  // ---------------------------- PAINT REGION ----------------------------------------------------------------

  boolean showIcons = false;

  /**
   * When set, entries that have an icon show the expanded or collapsed tree icon in its place.
   */
  public void setShowIcons(boolean show)
  {
    showIcons = show;
  }

  private void initLookAndFeelDefaults()
  {
    // Takes selection colors from a default tree cell renderer and row and grid colors from a
    // plain JTree, so the table matches trees under the current look and feel; with a host, the
    // row colors go to the host and its view instead.
    DefaultTreeCellRenderer cellRenderer = new DefaultTreeCellRenderer();

    JTree _jtree = new JTree();
    this.selectionBackground = cellRenderer.getBackgroundSelectionColor();
    this.selectionForeground = cellRenderer.getTextSelectionColor();
    if (this.host != null){
      this.host.setColors(_jtree.getBackground(),_jtree.getBackground());
      this.host.getView().setBarColor(_jtree.getBackground().darker());
      this.host.getView().setFillColor(_jtree.getBackground().darker());
    }
    else
      this.setRowColors(_jtree.getBackground(), _jtree.getBackground());

    BasicTreeUI ui = (BasicTreeUI)(_jtree.getUI());
    String lafID = UIManager.getLookAndFeel().getID();

    // The basic tree UI's expand icons are used unless none exists or the look and feel ID is GTK,
    // Nimbus or contains Substance; in those cases icons from Icons are used.
    if (ui.getExpandedIcon() != null &&
        !(lafID.equalsIgnoreCase("GTK")) &&
        !(lafID.equalsIgnoreCase("Nimbus")) &&
        !(lafID.indexOf("Substance") != -1)){
      expandedIcon = ui.getExpandedIcon();
      collapsedIcon = ui.getCollapsedIcon();
    }
    else{
      expandedIcon = Icons.getIcon(30);
      collapsedIcon = Icons.getIcon(31);
    }

    this.setGridColor(_jtree.getBackground().darker());
  }

  public void setGridColor(Color color)
  {
    this.gridColor = color;
    this.repaint();
  }

  public Color getGridColor()
  {
    return this.gridColor;
  }

  /**
   * Reapplies the state that depends on the look and feel: reloads icons, recomputes colors,
   * refreshes entries, resizes columns and updates the options frame, the column editors and the
   * popup menu.
   */
  public void updateUI()
  {
    super.updateUI();
    // update internal Icons

    Icons.load();

    // update coloring
    this.initLookAndFeelDefaults();

    if (this.rows != null)
      for (int i = 0; i < this.rows.length; i++)
        this.rows[i].refresh();

    if (this.autoResizeColumns)
      this.relayout();

    if (this.optionsFrame != null)
      if (this.optionsFrame instanceof JFrame)
        SwingUtilities.updateComponentTreeUI((JFrame)this.optionsFrame);
      else if (this.optionsFrame instanceof JInternalFrame)
        ((JInternalFrame)this.optionsFrame).updateUI();

    if (this.columns != null)
      for (int i = 0; i < this.columns.length; i++){
        CategoryEditor e = this.columns[i].getEditor();
        if (e != null)
          ((JComponent)e).updateUI();
      }

    // update Popup menu

    if (this.popupMenu != null)
      UrlDisplayManager.updateMenuUI(this.popupMenu);

    this.repaint();
  }

  /**
   * Pointer y at the start of a row resize, paired with dragStartHeight.
   */
  private int dragStartY = -1;
  protected int dragSourceY = -1;

  /**
   * Paints the whole table body in one pass: background, tree control column, visible rows with
   * their cells, filler rows below the data, column lines and the drop indicator, then syncs the
   * scroll bar. Component cell values are added as children during this pass.
   */
  public void paintComponent(Graphics g)
  {
    super.paintComponent(g);
    GraphicsUtils.setAntialiasing(g, false);
    int width = this.getWidth();
    int height = this.getHeight();
    if (width > 0 && height > 0){

      // the border colors are only recomputed when the header background changes
      if (this.headerButtons[0].getBackground() != this.headerBackground){
        // Reference comparison: a new background object, e.g. after a look-and-feel change,
        // triggers new border colors.
        this.headerBackground = this.headerButtons[0].getBackground();
        this.darkBorderColor = this.headerBackground.darker();
        this.lightBorderColor = this.headerBackground.brighter();
      }

      int headerHeight = this.headerButtons[0].getHeight();
      int headerWidth = this.headerButtons[0].getWidth();

      // paint the backgound - do this first
      g.setColor(this.rowBackground);
      g.fillRect(0, headerHeight, width, height - headerHeight);

      // Starting rowPixelOffset pixels above the header's bottom edge lets the first visible row
      // appear partly scrolled; the clips keep it out of the header.
      int y = headerHeight - this.rowPixelOffset;
      int startX = 5;

      // retrieve insets
      int xInsets = 0;

      // check name column position
      int nameColumnStart = this.headerButtons[1].getX() + xInsets;

      // paint the tree control column
      g.setColor(this.headerBackground);

      // The tree control column is filled with the header color.
      g.fillRect(0, headerHeight, headerWidth, height - headerHeight);

      g.setColor(this.darkBorderColor);
      g.drawLine(headerWidth - 1, headerHeight, headerWidth - 1, height);

      FontMetrics fm;

      int verticalStartText = 0;

      Icon icon;
      int imageWidth;
      int imageHeight;
      int xImage;
      Font rowFont;

      // index of the last painted row, used to continue the alternating colors
      int lastRow = 0;

      // global clip for text horizontal offset calculation (applies to row 'paint' only)
      Shape globalClip = g.getClip();

      // Rows are painted only when their height exceeds 5 pixels.
      if (this.rows != null && this.rowHeight > 5){

        TableEntry row;
        Object[] tData;

        // *********************************************
        // BEGIN ROW PAINTING + POPULATING DATA CELLS
        // *********************************************

        for (int rowNumber = this.firstRow + 1; rowNumber < this.rows.length; rowNumber++){
          lastRow = rowNumber;

          row = this.rows[rowNumber];
          if (row != null){

            // Row fills are clipped to the area right of the tree control column, which draws its
            // own icons and separators.
            g.clipRect(headerWidth, headerHeight, width - 2, height - headerHeight);
            // Fill priority: selection, then the entry's own background, then the alternate color
            // on odd row indexes; otherwise the base background painted earlier shows through.
            if (row.isSelected()){
              g.setColor(this.selectionBackground);
              g.fillRect(0, y, width, rowHeight);
            }
            else if (row.getBackground() != null){
              g.setColor(row.getBackground());
              g.fillRect(0, y, width, rowHeight);
            }
            else if (rowNumber % 2 == 1 && this.alternateRowColor != null){
              g.setColor(this.alternateRowColor);
              g.fillRect(0, y, width, rowHeight);
            }

            g.setClip(globalClip);
            g.clipRect(0,headerHeight,width,height-headerHeight);

            // paint separation line
            g.setColor(this.darkBorderColor);
            g.drawLine(1, y + this.rowHeight - 1, headerWidth - 1, y + this.rowHeight - 1);

            g.setClip(globalClip);

            // clip the tree control area
            g.clipRect(1, y+1, headerWidth-1, Math.min(height - y - 1, rowHeight) -2);
            
            // Vertical center of the row, used to center icons, check marks and text.
            int folderY = y + (this.rowHeight / 2);

            if (row.hasChildren()){
              if (row.isExpanded()){
                // paint minus
                imageHeight = expandedIcon.getIconHeight();
                imageWidth = expandedIcon.getIconWidth();
                // Expand icons are centered on x = 18 within the tree control column.
                expandedIcon.paintIcon(this, g, 18 - (imageWidth / 2), y + (this.rowHeight / 2) - (imageHeight / 2));
              }

              else{
                // paint plus
                imageHeight = collapsedIcon.getIconHeight();
                imageWidth = collapsedIcon.getIconWidth();
                collapsedIcon.paintIcon(this, g, 18 - (imageWidth / 2), y + (this.rowHeight / 2) - (imageHeight / 2));
              }
            }

            // the name is indented according to the entry depth
            startX = this.headerButtons[1].getX() + (row.getDepth() * this.indentWidth) + this.cellPadding;
            int nameColumnWidth = this.headerButtons[1].getWidth();

            g.setClip(globalClip);

            // The name text and icon are clipped to the name column, so long or deeply indented
            // labels do not spill into value columns.
            g.clipRect(nameColumnStart, y, nameColumnWidth, Math.min(rowHeight, height - y - 1));

            /**
             * LEFT PAINT AREA - NAME COLUMN
             */
            icon = row.getIcon();
            // With showIcons on, an entry's own icon is replaced by the expand or collapse icon
            // matching its state.
            if (icon != null && showIcons){
              if (row.isExpanded()){
                icon = expandedIcon;
              }
              else{
                icon = collapsedIcon;
              }
            }

            if (icon != null){
              imageWidth = icon.getIconWidth();
              imageHeight = icon.getIconHeight();

              // The icon and label are drawn only while the name category reports visible.
              if (this.columns[0].isVisible()){
                icon.paintIcon(this, g, startX, folderY - (imageHeight / 2));
                startX += (imageWidth + 2);
              }
            }

            if (row.isSelected()){
              g.setColor(this.selectionForeground);
            }
            else{
              g.setColor(row.getForeground());
            }

            // use private font if available
            rowFont = row.getHeaderFont();
            if (rowFont != null){
              g.setFont(rowFont);
            }
            else{
              g.setFont(this.getFont());
            }

            // The baseline puts the text roughly centered on folderY: half the ascent below the
            // center, moved 2 pixels up.
            verticalStartText = folderY + (g.getFontMetrics().getAscent() / 2) - 2;

            if (this.columns[0].isVisible()){
              g.drawString(this.formatValue(row.getLabel()), startX, verticalStartText);
            }

            /**
             * RIGHT PAINT AREA - CELL VALUES
             */
            tData = row.getValues();
            row.getColors();
            if (tData != null){

              // reset to default table font here (to text column)
              rowFont = row.getCellFont();
              if (rowFont != null){
                g.setFont(rowFont);
              }
              else{
                g.setFont(this.getFont());
              }

              fm = g.getFontMetrics();
              verticalStartText = folderY + (fm.getAscent() / 2) - 1;
              // Cells are limited to the smaller of the value count and the number of value
              // headers (buttons minus 2).
              int end = Math.min(tData.length,this.headerButtons.length-2);
              for (int i = 0; i < end; i++){

                CategoryButton b = ((CategoryButton)this.headerButtons[i + 2]);
                int categoryOffset = b.getX();
                int categoryWidth = b.getWidth();

                Category c = b.getCategory();

                // Cells whose header starts past the right edge, or whose category is hidden, are
                // skipped.
                if (categoryOffset < width-1 && b.getCategory().isVisible()){
                  Object value = tData[i];
                  // ValueProvider cells are resolved at paint time, except on the active row.
                  if (value instanceof ValueProvider && this.activeRow != rowNumber){
                    ValueProvider valProvider = (ValueProvider)value;
                    value = valProvider.getValue();
                  }
                  else if (c.getEditor() != null && this.activeRow == rowNumber){
                    // don't paint any string value of the editor
                    value = "";
                  }

                  if (value != null){
                    if (value instanceof Boolean){
                      // paint 'X' if true - nothing if false
                      if (((Boolean)value).booleanValue()){
                        if (row.isSelected()){
                          g.setColor(this.selectionForeground);
                        }
                        else{
                          g.setColor(row.getForeground());
                        }
                        // Draws a 7-pixel X centered in the cell for true; false draws nothing.
                        int xCenter = categoryOffset+(categoryWidth/2);
                        g.setClip(globalClip);
                        g.clipRect(xCenter - 3, folderY - 3, 7, 7);
                        g.drawLine(xCenter - 3, folderY - 3, xCenter + 3, folderY + 3);
                        g.drawLine(xCenter - 3, folderY + 3, xCenter + 3, folderY - 3);
                      }
                    }
                    else if (value instanceof String || value instanceof Calendar || value instanceof Date){
                      // Alignment codes: 4 starts cellPadding from the left, 16 ends cellPadding
                      // from the right, and 512 centers. Example: a cell at x 200, width 100, with
                      // 40-pixel text and padding 2 gives 202, 258 or 230.
                      String s = this.formatValue(value); // get formatted date or string

                      // alignment of the category; on failure the previous position is kept
                      switch (c.getAlignment()){
                        case 4:
                          startX = categoryOffset + this.cellPadding;
                          break;
                        case 16:
                          try{
                            startX = categoryOffset + categoryWidth - fm.stringWidth(s) - this.cellPadding;
                          }
                          catch(Throwable t){
                          }
                          break;
                        case 512:
                          try{
                            startX = categoryOffset + ((categoryWidth - fm.stringWidth(s)) / 2);
                          }
                          catch(Throwable t){
                          }
                          break;
                      }
                      // Text starting beyond the table's width ends painting of this row's
                      // remaining cells, since the break leaves the cell loop.
                      if (startX > width)
                        break;

                      g.setClip(globalClip);
                      // The clip covers the cell minus its first pixel column and is never wider
                      // than what remains of the table.
                      g.clipRect(categoryOffset + 1, y, Math.min(categoryWidth, width - categoryOffset - 1), Math.min(rowHeight, height - y - 1));
                      if (row.isSelected()){
                        g.setColor(this.selectionForeground);
                      }
                      else{
                        g.setColor(row.getForeground());
                      }
                      g.drawString(s, startX, verticalStartText);
                    }
                    else if (value instanceof Image){
                      // Images and icons are centered horizontally in the cell and vertically on
                      // the row center.
                      Image img = (Image)value;
                      imageWidth = img.getWidth(this);
                      imageHeight = img.getHeight(this);
                      xImage = categoryOffset + ((categoryWidth / 2) - (imageWidth / 2));
                      g.setClip(globalClip);
                      g.clipRect(categoryOffset, y, categoryWidth - 1, Math.min(height - y - 1, rowHeight));
                      g.drawImage(img, xImage, folderY - (imageHeight / 2), this);
                    }
                    else if (value instanceof Icon){

                      Icon img = (Icon)value;
                      imageWidth = img.getIconWidth();
                      imageHeight = img.getIconHeight();
                      xImage = categoryOffset + ((categoryWidth / 2) - (imageWidth / 2));
                      g.setClip(globalClip);
                      g.clipRect(categoryOffset, y, categoryWidth - 1, Math.min(height - y - 1, rowHeight));
                      img.paintIcon(this, g, xImage, folderY - (imageHeight / 2));
                    }

                    else if (value instanceof JComponent){

                      // place the component in the cell and add it

                      JComponent jc = (JComponent)value;

                      // check if we added this one already

                      if (jc.getParent() != this){

                        // A component value is added only while it is not yet a child. It stays in
                        // rowComponents until clearRowComponents removes it, and the next paint
                        // then adds it again at the new row position.
                        if (jc.getFont() == null)
                          jc.setFont(this.getFont());

                        jc.setBounds(
                                categoryOffset + this.cellPadding,
                                y + 2, Math.min(categoryWidth-2*cellPadding-1,width-categoryOffset-2*cellPadding),
                                Math.min(this.rowHeight - 5, height - y-1));

                        // add this to ourselves
                        this.add(jc);
                        jc.validate();

                        // A component that is its column's own editor is loaded with this row's
                        // value when it is placed.
                        if (jc instanceof CategoryEditor){
                          if (jc == c.getEditor()){
                            ((CategoryEditor)value).edit(row, i, tData[i]);
                          }
                        }

                        this.rowComponents.addElement(value);
                      }
                    }

                    else{
                      // Other values are drawn through toString, with the same alignment rules as
                      // text.
                      String s = value.toString();
                      // alignment of the category; on failure the previous position is kept
                      switch (c.getAlignment()){
                        case 4:
                          startX = categoryOffset + this.cellPadding;
                          break;
                        case 16:
                          try{
                            startX = categoryOffset + categoryWidth - fm.stringWidth(s) - this.cellPadding;
                          }
                          catch(Throwable t){
                          }
                          break;
                        case 512:
                          try{
                            startX = categoryOffset + ((categoryWidth - fm.stringWidth(s)) / 2);
                          }
                          catch(Throwable t){
                          }
                          break;
                      }
                      if (startX > width)
                        break;

                      g.setClip(globalClip);

                      g.clipRect(categoryOffset + 1, y, Math.min(categoryWidth, width - categoryOffset - 1), Math.min(rowHeight, height - y - 1));

                      if (row.isSelected()){
                        g.setColor(this.selectionForeground);
                      }
                      else{
                        g.setColor(row.getForeground());
                      }
                      g.drawString(s, startX, verticalStartText);
                    }
                  }
                }
              }
            }
          }

          // remove clipping

          g.setClip(globalClip);

          // The row grid line runs along the bottom pixel of the row, right of the tree control
          // column.
          if (this.rowLinesVisible){
            g.setColor(this.gridColor);
            g.drawLine(headerWidth, y + this.rowHeight - 1, width - 1, y + this.rowHeight - 1);
          }

          // Painting stops once the next row would start below the table.
          y += this.rowHeight;
          if (y > height)
            break;
        }

        // *********************************
        // END PAINTING DATA CELLS
        // *********************************
      }

      // paint the empty rows below the data, continuing the alternating colors

      int l = headerWidth;

      // Fills the space below the last row with empty rows that keep the alternating colors and
      // lines; runs at least once, even when the rows already reach the bottom.
      do{
        // lastRow is the index of the row above this strip, so an even lastRow means the strip is
        // an odd row and gets the alternate color; e.g. a last data row of 8 colors the next
        // strip, just as the odd rows above it are colored.
        if (this.alternateRowColor != null && lastRow % 2 == 0){
          g.setColor(this.alternateRowColor);
          g.fillRect(headerWidth, y, width - headerWidth, this.rowHeight);
        }

        // paint separation line

        lastRow++;
        y += this.rowHeight;

        g.setColor(this.darkBorderColor);
        g.drawLine(1, y - 1, headerWidth - 1, y - 1);
        if (this.rowLinesVisible){
          g.setColor(this.gridColor);
          g.drawLine(headerWidth, y - 1, width - 1, y - 1);
        }
      }
      while (y <= height);

      // Column lines run down the right edge of each visible header, from the name column onward.
      if (this.columnLinesVisible){
        // paint each buttons x offset
        g.setColor(gridColor);
        for (int i = 1; i < this.headerButtons.length; i++){
          if (this.headerButtons[i].isVisible()){
            int position = this.headerButtons[i].getX() + this.headerButtons[i].getWidth() - 1;
            g.drawLine(position, this.headerButtons[i].getHeight(), position, height - 1);
          }
        }
      }

      // Listeners receive the scroll position on every paint.
      this.fireScrollChanged();

      // check if in a drop condition
      if (this.dropY != -1){
        // draw the 'insert indicator'

        g.setColor(Color.red);
        // A dropY of 0 draws a 3-pixel red bar at the top of the rows; any other value outlines
        // the target row in red.
        if (this.dropY == 0){
          g.fillRect(headerWidth, this.headerButtons[0].getHeight() - this.getRowPixelOffset(),
          width - headerWidth - 1, 3);
        }
        else{
          g.drawRect(headerWidth, this.dropY, width - headerWidth - 1, this.getRowHeight() - 2);
        }
      }
    }

    // The flag is set back to true, so at most one paint skips the sync.
    if (this.syncScrollBar)
      updateScrollBar();
    this.syncScrollBar = true;
  }

  /**
   * sizes all columns to their content and lays out the table
   */
  public void relayout()
  {
    // Measures every column from the current rows without firing per column, then lays out,
    // repaints and fires one resize event.
    Category[] cols = this.getColumns();
    if (cols != null)
      for (int i = 0; i < cols.length; i++)
        this.sizeColumn(cols[i], false);
    this.doLayout();
    this.refreshView();
    this.fireResized();
  }
}
