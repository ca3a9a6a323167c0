/*
 * Shows a tree of entries as a table whose first column holds the entry names and whose other
 * columns hold each entry's values, painted straight onto the panel. Entries hang below a hidden
 * root, and the open branches are flattened into visibleEntries, whose indices drive painting,
 * mouse hit-testing, keyboard focus and scrolling. A row of CategoryButton headers, placed by the
 * inner Layout, gives each column its x position and width, and the value painting reads those
 * numbers back. Mouse, key, scroll-bar and component events change the shared state firstRow,
 * pixelOffset, rowHeight, focusIndex and editingRow, and then repaint. Registered DjtTableListener
 * objects are told about entry, value, category, selection, mouse and size changes. Every
 * constructor also throws once the current time is past a fixed instant.
 */
package com.dlsc.djt.table;

import com.dlsc.djt.DjtBorder;
import com.dlsc.djt.DjtSystem;
import com.dlsc.djt.gantt.DjtDiagramPanel;
import com.dlsc.djt.gantt.DjtSheet;
import com.dlsc.djt.gantt.graph.DjtGraphLimit;
import com.dlsc.djt.util.DjtSort;
import com.dlsc.djt.util.DjtUtil;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.LayoutManager;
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
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Tree table component. Shows a hierarchy of <code>DjtTableEntry</code> objects
 * in rows, with one column for the entry names (the key column) and one column
 * for each <code>DjtCategory</code>. Entry values are painted as text, check marks,
 * images, icons or embedded components.
 */
public class DjtTable extends JPanel implements AdjustmentListener, ActionListener
{
	/**
	 * Created lazily by addTableListener, and each fire method returns at once while it is still
	 * null, so a table with no listeners does no dispatch work.
	 */
	private Vector tableListeners; // of type DjtTableListener
	/**
	 * Rebuilt from categoryButtons[1..] by syncCategories. Index 0 is therefore the key column,
	 * and index i of one or more maps to entry value i-1 and to header button i+1.
	 */
	private DjtCategory[] categories; // contained in buttons array
	/**
	 * Slot 0 is the tree-header button (category ""), slot 1 is the key column and slots 2 and up
	 * are value columns. Many methods read categoryButtons[0] without a null check; the
	 * constructor always fills the array through setEntries and setCategories.
	 */
	private CategoryButton[] categoryButtons;
	/**
	 * Row model: slot 0 is the hidden root, followed by every entry of each open branch in
	 * depth-first order. collectVisibleEntries sets each entry's index to its slot here, and the
	 * row arithmetic in paint, mouse handling and scrolling relies on that match.
	 */
	private DjtTableEntry[] visibleEntries;
	private DjtTableEntry rootEntry;
	private int rowHeight=20;
	private int categoriesHeight=0;
	/**
	 * The number of rows scrolled away above the view. Painting starts at
	 * visibleEntries[firstRow+1], so a value of 0 shows the first real entry at the top.
	 */
	private int firstRow=0;
	private DjtSheet sheet;
	private String keyName;
	/**
	 * The pixels of indentation per tree depth level for the key text, and the depth level also
	 * widens the key column in optimizeCategoryWidth.
	 */
	private int inset;
	/**
	 * The padding in pixels between cell edges and their text or embedded component. Column widths
	 * get twice this value added.
	 */
	private int gap;
	private JScrollBar scrollBar;
	private Color headerBackground;
	private Color backgroundSelectionColor;
	private Color textSelectionColor;
	private Color highlightColor;
	private Color shadowColor;
	private Color gridColor = Color.lightGray;
	private Color tableBackground;
	private Color alternateBackground;
	/**
	 * Holds every component added as a child for editing or for JComponent cell values.
	 * removeValueComponents takes them all off the panel, and paint or showCategoryEditors adds
	 * them back as needed.
	 */
	private Vector valueComponents;	
	private int dragStartY=-1;
	private int lastDragLineY=-1;
	/**
	 * The y position of the black insertion bar painted while an entry is dragged. -1 means no
	 * bar, and lastDragLineY limits repaints to moments when the bar moves to another row border.
	 */
	private int dragLineY=-1;
	/**
	 * The visible row picked up when a drag starts on the grip strip. The release handler moves it
	 * with moveEntry.
	 */
	private int dragIndex=-1;
	/**
	 * The pointer y and the row height captured when a row resize starts. Each drag step computes
	 * the new height from these two, not from the previous step.
	 */
	private int resizeStartY=-1;
	private int startRowHeight;
	/**
	 * Accepts only a JFrame, a JInternalFrame or null, a rule that setOptionsFrame enforces. The
	 * tree-header button shows it through actionPerformed.
	 */
	private Object optionsFrame;
	/**
	 * When true, every click clears all other selections, whatever modifier keys are held, and
	 * drag-selection is turned off.
	 */
	private boolean exclusive;
	private boolean resizingEnabled = true;
	private boolean rowResizing;
	private boolean indentEnabled;
	private boolean smoothScrolling;
	private boolean entryDragging;
	private boolean draggingEnabled=true;
	private boolean optimizeWidthAutomatically; //=TRUE
	private boolean selectable; //=TRUE
	private boolean keySortingEnabled=true;
	private boolean showVerticalLines; //=TRUE
	private boolean showHorizontalLines; //=TRUE
	/**
	 * The sub-row scroll offset from 0 to rowHeight-1, used with smooth scrolling. It is
	 * subtracted from each row's y position both when painting and when turning a mouse y into a
	 * row.
	 */
	private int pixelOffset;
	/**
	 * The anchor row for shift-click ranges, arrow-key movement and drag selection. It starts at
	 * 1, the first real entry, and when it is -1 the next mouse event adopts the row under the
	 * pointer.
	 */
	private int focusIndex=1;
	/**
	 * The row whose category editors are on screen, or -1. While a row is editing, paint leaves
	 * its editor-backed cells blank so the editor components cover them.
	 */
	private int editingRow=-1;
	/**
	 * The row where a drag selection began. The mouse release handler resets it to -1.
	 */
	private int dragSelectStart=-1;
	private JPopupMenu popupMenu;
	private JMenu entryMenu;
  private DefaultTreeCellRenderer treeCellRenderer;
	private Icon collapsedIcon;
	private Icon expandedIcon;
	private JTree tree;
  private boolean scrollBarStale=true; // if false, the next paint does not update the scroll bar
  private DateFormat dateFormat;
	private DjtTableEntry selectedEntry;
	/**
	 * Maps entry names to entries. Names are added by putEntry as branches open and removed by
	 * removeEntryNames as they close, so name lookups find only entries that are registered by
	 * that path. A second entry with the same name replaces the first.
	 */
	private Hashtable entriesByName;
	private static int instanceCount=0;
	    
	/**
	 * Adds a category to end of category array.
	 */	
	public void addCategory(DjtCategory newCategory)
	{
		// A null category is ignored, so nothing is rebuilt or repainted.
		if (newCategory==null)
			return;
		DjtCategory[] tmpCategories = null;
		// This path calls setCategories and returns early, without the invalidate, validate and
		// repaint sequence below. setCategories still rebuilds and lays out the buttons.
		if (categories==null || categories.length==0)
		{
			tmpCategories = new DjtCategory[1];
			tmpCategories[0] = newCategory;
			setCategories(tmpCategories);
			return;
		}
		// copy existing categories without the first one,
		// because first category always stands for object names, not for values.
		int length = categories.length;
		tmpCategories = new DjtCategory[length];
		// shift one left and put new category to the very right
		System.arraycopy(categories,1,tmpCategories,0,length-1);			
		// With categories [key, A, B], tmpCategories becomes [A, B, new]. setCategories then puts
		// a freshly built key category back in front, so the result is [key, A, B, new].
		tmpCategories[length-1] = newCategory;
		setCategories(tmpCategories);
		// invalidate followed by validate runs the Layout so the new button gets a position before
		// the repaint.
		invalidate();
		validate();
		repaint();
	}

	/**
	 * Sets height of the category bar: 
	 * the header and the buttons at top area of the table.
	 * If <code>height</code> is 0, the buttons use their preferred height.
	 */
	public void setCategoriesHeight(int height)
	{
		// The stored height is also applied to the buttons that setCategories creates later. 0
		// makes each button fall back to its laid-out height.
		categoriesHeight = height;
		if (categoryButtons!=null)
			for (int index=0; index<categoryButtons.length; index++)
				categoryButtons[index].setHeight(height);
		// The header height feeds every row's y position, so the buttons are laid out again and
		// the rows repainted at once.
		doLayout();
		repaintTable();
	}
    
    /**
     * Gets actual height of the category bar.
     * @see #setCategoriesHeight(int)
     */
    public int getCategoriesHeight()
    {
        // CategoryButton overrides getHeight, so this returns the fixed height when one was set
        // and otherwise the height the Layout gave the tree-header button.
        return categoryButtons[0].getHeight();
    }
	
	/**
	 * Returns gap in pixels: blank space between text and edges for each category. 
	 * @see #setGap(int)
	 */	
	public int getGap()
	{
		return gap;
	}

	/**
	 * Sets gap in pixels: blank space between text and edges for each category. 
	 */	
	public void setGap(int gap)
	{
		this.gap = gap;
	}
	
	/**
	 * Sets the list of <code>DjtTableEntry</code> to present in this table.
	 */	
	public void setEntries(DjtTableEntry[] entries)
	{
		// Builds a fresh hidden root, so the previous tree is dropped. Depth -1 places the root
		// one level above the entries passed in.
		rootEntry = new DjtTableEntry(DjtGraphLimit.F(""));
		rootEntry.setTable(this);
		rootEntry.setDepth(-1);
		// Collecting before the children are attached leaves visibleEntries holding only the root.
		// open below needs a non-null visibleEntries, and it inserts the children after the root's
		// slot.
		updateEntries();
		visibleEntries = new DjtTableEntry[1];
		// first entry above all others, i.e. hidden
		visibleEntries[0] = rootEntry;
		// Attaching the children and then opening the root inserts them into visibleEntries right
		// after slot 0 and registers their names in entriesByName.
		rootEntry.setChildren(entries);
		open(rootEntry);
		// if no categories set, create very first category buttons, otherwise leave unchanged	
		if (categoryButtons==null)
		{
		  // there are two buttons, one linked to category "", the other linked to first real category
			categoryButtons = new CategoryButton[2];
      DjtCategory cat = new DjtCategory("", true, false);
      categoryButtons[0] = new CategoryButton(cat, true, this);
      // Only the tree-header button gets this table as its ActionListener, so actionPerformed only
      // has to react to it.
      categoryButtons[0].addActionListener(this);
			// The key column button is named after keyName. syncCategories then makes
			// categories[0] this key category.
			categoryButtons[1] = new CategoryButton(new DjtCategory(keyName), this);
			add(categoryButtons[0]);
			add(categoryButtons[1]);
			syncCategories();
		}
		// Column widths are fitted to the new contents before listeners receive the new
		// visibleEntries.
		if (optimizeWidthAutomatically) optimizeWidth();
		fireTableEntriesChange();
	}
	
	/**
	 * Adds entries below the root entry.
	 */	
	public void addEntries(DjtTableEntry[] entries)
	{
		// The entries become children of the hidden root. The width pass and the listener event
		// follow this call.
		rootEntry.addChildren(entries);
		if (optimizeWidthAutomatically) optimizeWidth();
		fireTableEntriesChange();
	}

	/**
	 * Adds entries below the root entry, starting at <code>index</code>.
	 */	
	public void addEntriesAt(DjtTableEntry[] entries, int index)
	{
		// Unlike addEntries, this path skips the automatic width optimization.
		rootEntry.addChildrenAt(entries, index);
		fireTableEntriesChange();
	}
	
	/**
	 * Returns categories without root entry category "".
	 */	
	public DjtCategory[] getCategories()
	{
		return categories;
	}

	/**
	 * Returns the hidden root entry.
	 */	
	public DjtTableEntry getRoot()
	{
		return rootEntry;
	}
	
	/**
	 * Open all entries recursively beginning with <code>root</code> entry.
	 */	
	public void openRecursively(DjtTableEntry root)
	{
		// The entry is opened before its children, so each child's row index is already set when
		// it is opened in turn, depth-first.
		if (root==null) return;
		open(root);
		if (root.hasChildren())
		{
			DjtTableEntry[] children = root.getChildren();
			if (children!=null)
				for (int index=0; index<children.length; index++)
					openRecursively(children[index]);
		}
	}

	private void syncCategories()
    {
        // Before any buttons exist there is nothing to mirror, so categories keeps its old value.
        if (categoryButtons==null)
            return;
        // Skips the tree-header button: four buttons give three categories, with the key category
        // first.
        categories = new DjtCategory[categoryButtons.length-1];
        for (int i=1; i<categoryButtons.length; i++)
            categories[i-1] = categoryButtons[i].getCategory();
    }

	/**
	 * Gets index value of the category with the same name as <code>cat</code>. 
	 * @return  <code>-1</code> if category was not found, else index value, starting with <code>0</code>
	 */	
	public int indexOf(DjtCategory cat)
	{
		// Matches by exact, case-sensitive name equality. indexOf(String) first resolves the name
		// through the case-insensitive getCategory, and getCategoryIndex compares by identity
		// instead.
		if (cat==null || categories==null)
			return -1;
		String name = cat.getName();
		for (int index = 0; index < categories.length; index++)
			if (categories[index].getName().equals(name))
				return index;			
		return -1;
	}

	/**
	 * Gets index value of the category named <code>name</code>, or <code>-1</code>.
	 */	
	public int indexOf(String name)
	{
		return indexOf(getCategory(name));
	}
	
	/**
	 * Closes all entries which are currently open.
	 */	
	public void closeAll()
	{
		// Only the top-level entries are closed. Closing a parent hides its open descendants
		// without clearing their own open flags, so they reappear open when the parent is opened
		// again.
		DjtTableEntry[] children = rootEntry.getChildren();

		if (children!=null)
			for (int index=0; index<children.length; index++)
				if (children[index].isOpen())
					close(children[index]);
	}
	
	/**
	 * Causes the entry to be closed. All child entries will be hidden.
	 */	
	public void close(DjtTableEntry entry)
	{
		close(entry, true);
	}

	/**
	 * Collects the entry and its visible descendants into <code>entryList</code>.
	 */	
	private void collectVisibleEntries(DjtTableEntry parent, Vector entryList)
	{
		// Appends the entry and records its slot as its index. The index is then the row number
		// used by close, insertChildEntries and all mouse handling.
		entryList.addElement(parent);
		parent.setIndex(entryList.indexOf(parent));
		// A closed or childless entry adds only itself, so its descendants get no row and keep
		// their old indices.
		if (!parent.hasChildren() || !parent.isOpen())
			return;
		DjtTableEntry[] children = parent.getChildren();
		if (children==null)
			return;
		for (int index=0, size=children.length; index<size; index++)
			collectVisibleEntries(children[index], entryList);
	}
	
	/**
	 * Causes the entry to be opened. All child
	 * entries will immediately be visible.
	 */	
	public void open(DjtTableEntry entry)
	{
		open(entry, true);
	}

	/**
	 * Recollects all visible entries (open entries).
	 */	
	public DjtTableEntry[] updateEntries()
	{
    // Rebuilds the flat row list from the root, replacing any array that was built by incremental
    // edits, and refreshes every entry's index.
    Vector entries;
    collectVisibleEntries(rootEntry, (entries= new Vector()));
    visibleEntries = new DjtTableEntry[entries.size()];
    entries.copyInto(visibleEntries);
		return visibleEntries;
	}
	
	/**
	 * Opens the entry and inserts its children into the visible entries.
	 */
	protected void open(DjtTableEntry entry, boolean fire)
	{
		// Already-open entries are skipped, and so are calls made before the first setEntries,
		// because the insert needs an existing row array.
		if (entry==null || entry.isOpen() || visibleEntries==null)
			return;
		entry.open();
		// Uses the entry's current index as the insert position, so that index must match its slot
		// in visibleEntries.
		insertChildEntries(entry, entry.getIndex());
		repaintTable();
		if (fire)
		{
			fireTableEntriesChange();
			if (optimizeWidthAutomatically) optimizeWidth();
		}
		// Runs whether fire is true or false, so the indices of rows below the inserted children
		// are correct after every open.
		updateEntries();
	}

	/**
	 * Closes the entry and removes its descendants from the visible entries.
	 */	
	protected void close(DjtTableEntry entry, boolean fire)
	{
		if (null==entry)
            return;
		if (!entry.isOpen())
            return;
    // start is the entry's own row, and end is the last row of its visible subtree.
    // removeEntryNames computes end and also drops the names of the entry and of every visible
    // descendant.
    int start=entry.getIndex();
    int end=removeEntryNames(entry, start);  
	entry.close();
    // entries between start+1 and end must be skipped
    int size = end-start;
    // With the entry at row 3 and two closed children, end is 5 and size is 2. The new array keeps
    // slots 0 to 3 and continues with what was at slot 6.
    DjtTableEntry[] newVisibleEntries = new DjtTableEntry[visibleEntries.length-size];
    System.arraycopy(visibleEntries,0,newVisibleEntries,0,start+1);
    System.arraycopy(visibleEntries,end+1,newVisibleEntries,start+1,visibleEntries.length-(end+1));
    visibleEntries = newVisibleEntries;
    // The entry keeps its row, so its own name goes back into the lookup table after
    // removeEntryNames removed it.
    putEntry(entry.getName(), entry);
		// When fire is false, updateEntries is skipped, so rows below the closed branch keep their
		// old indices until some later rebuild.
		if (fire)
		{
			fireTableEntriesChange();
			updateEntries();
			if (optimizeWidthAutomatically) optimizeWidth();
		}
	}

	/**
	 * Recursively inserts all visible children of <code>entry</code> 
     * directly below <code>index</code>.
     * @return index of the last inserted entry
	 */	
	private int insertChildEntries(DjtTableEntry entry, int index)
	{
		// Returns the row of the last entry inserted, so a parent's loop can continue after a
		// child's whole open subtree.
		if (entry==null)
			return index;
		DjtTableEntry[] insertedEntries = entry.getChildren();
		if (insertedEntries!=null)
		{
			// Builds a new array with the children placed right after row index, and the rows that
			// were below it shifted down by the number of children.
			DjtTableEntry[] auxi = new DjtTableEntry[visibleEntries.length + insertedEntries.length];
			// copy above
			System.arraycopy(visibleEntries, 0, auxi, 0, index+1);
			// copy inserted
			System.arraycopy(insertedEntries, 0, auxi, index+1, insertedEntries.length);
			// copy below
			System.arraycopy(visibleEntries, index+1, auxi, index+1+insertedEntries.length, visibleEntries.length-(index+1));
			visibleEntries = auxi;
			// With the entry at row 2 and children A (closed) and B (open, two children): A lands
			// at 3, B at 4, and the recursive call for B inserts its children at 5 and 6 and
			// returns 6.
			for (int i=0; i<insertedEntries.length; i++)
			{
				putEntry(insertedEntries[i].getName(), insertedEntries[i]);
				if (insertedEntries[i].isOpen())
					index = insertChildEntries(insertedEntries[i], index+1);
				else index++;
			}
		}
		// Called on each expanded entry after its children were inserted, and also when the entry
		// has no children.
		entry.sortAgain();
		return index;			
	}	
	
	/**
	 * Puts entry to the name lookup table.
	 */	
	private void putEntry(String name, DjtTableEntry entry)
	{
		// A null entry is skipped. A null name would make Hashtable.put throw a
		// NullPointerException.
		if (entry==null)
			return;
		entriesByName.put(name,entry);
	}
	
	/**
	 * Removes the entry name from the lookup table and counts its visible descendants.
	 * @return index of the last visible descendant
	 */	
	private int removeEntryNames(DjtTableEntry entry, int index)
	{
      // The counting mirrors insertChildEntries: each child advances index by one, and an open
      // child adds its own visible subtree. Children are counted without checking the entry's own
      // open flag, so the caller must pass an open entry, as close does.
      entriesByName.remove(entry.getName());		
      DjtTableEntry[] children = entry.getChildren();
      if (children == null)
          return index;      
      for (int i=0; i<children.length; i++) 
          if (children[i].isOpen())
              index = removeEntryNames(children[i], index+1);            
          else index++;              
      return index;
	}
	
	private void updateColorsFromTree()
	{	
		// Takes the selection colors from a new DefaultTreeCellRenderer, so the table follows the
		// look and feel that is installed.
		backgroundSelectionColor = treeCellRenderer.getBackgroundSelectionColor();
		textSelectionColor = treeCellRenderer.getTextSelectionColor();		
		if (sheet!=null)
		{
			// Inside a sheet both row colors are the tree background, so rows do not alternate,
			// and the diagram's grid and weekend colors are set to a darker shade of it.
			sheet.setAlternatingRowColors(tree.getBackground(),tree.getBackground());
			sheet.getDiagramPanel().setGridColor(tree.getBackground().darker());
			sheet.getDiagramPanel().setWeekendColor(tree.getBackground().darker());
		}
		else
			setTableBackground(tree.getBackground(), tree.getBackground());
	    BasicTreeUI treeUI= (BasicTreeUI)tree.getUI();
	    // The expand and collapse icons are replaced only when the tree UI supplies an expanded
	    // icon, so earlier icons stay in place otherwise.
	    if (treeUI.getExpandedIcon() != null) {  
		    expandedIcon = treeUI.getExpandedIcon();
		    collapsedIcon = treeUI.getCollapsedIcon();
	    }
	    setGridColor(tree.getBackground().darker());
	}
	
	public void updateUI()
	{
		// JPanel's constructor calls updateUI before this class's fields are initialized, which is
		// why each field used below is null-checked. Field initializers such as gridColor then
		// overwrite what this first call set, and the constructor calls updateUI again at its end.
		super.updateUI();
		treeCellRenderer = new DefaultTreeCellRenderer();
		tree = new JTree();
	    updateColorsFromTree();
		// Entries may paint with look-and-feel colors, so each visible entry is told about the UI
		// change.
		if (visibleEntries!=null)
			for (int index=0; index<visibleEntries.length; index++)
				visibleEntries[index].updateUI();
		if (optimizeWidthAutomatically) optimizeWidth();
		if (optionsFrame!=null)
		{
			if (optionsFrame instanceof JFrame) 
				SwingUtilities.updateComponentTreeUI((JFrame)optionsFrame);
			else if (optionsFrame instanceof JInternalFrame) 
				((JInternalFrame)optionsFrame).updateUI();
		}		
		// category editors are not in the component tree, so update them explicitly
		if (categories!=null)
			for (int i=0; i<categories.length; i++)		
			{			
				DjtCategoryEditor editor = categories[i].getEditor();
				if (editor!=null)
					((JComponent)editor).updateUI();
			}
		// Popup menus are not children of the table, so they are updated explicitly.
		if (popupMenu!=null) 
			DjtUtil.updatePopupUI(popupMenu);
	    repaint();
	}
		
	public DjtTable(boolean exclusive)
	{
		this(null, null, exclusive);
		// Each public constructor repeats the same time check after delegating. Throwing through
		// rethrow lets a Throwable leave a constructor that declares no checked exceptions, with
		// its message taken from DjtSort.F or DjtGraphLimit.F.
		Date expiresOn=new Date(1585778400696L);
		try
		{
			if (new Date().after(expiresOn)) throw new Throwable(DjtSort.F(""));
		} catch (Throwable t) { throw rethrow(t); }
	}

	public DjtTable(DjtTableEntry[] entries)
	{
		this(entries, null, true);
		Date expiresOn=new Date(1585778400696L);
		try
		{
			if (new Date().after(expiresOn)) throw new Throwable(DjtGraphLimit.F(""));
		} catch (Throwable t) { throw rethrow(t); }
	}

	public DjtTable(DjtTableEntry[] entries, DjtCategory[] categories)
	{
		this(entries, categories, true);
		Date expiresOn=new Date(1585778400696L);
		try
		{
			if (new Date().after(expiresOn)) throw new Throwable(DjtSort.F(""));
		} catch (Throwable t) { throw rethrow(t); }
	}

	public DjtTable(DjtCategory[] categories)
	{
		this(null, categories, true);
		Date expiresOn=new Date(1585778400696L);
		try
		{
			if (new Date().after(expiresOn)) throw new Throwable(DjtGraphLimit.F(""));
		} catch (Throwable t) { throw rethrow(t); }
	}
	
	/**
	 * Creates an empty table without categories.
	 */	
	public DjtTable()
	{
		this(null, null, true);
		Date expiresOn=new Date(1585778400696L);
		try
		{
			if (new Date().after(expiresOn)) throw new Throwable(DjtSort.F(""));
		} catch (Throwable t) { throw rethrow(t); }
	}
	
	/**
	 * Creates a table with root entries <code>entries</code>, categories <code>categories</code>,
	 * and selection state <code>exclusive</code>.
     * @param exclusive initial value of the exclusive selection flag
	 */	
	public DjtTable(DjtTableEntry[] entries, DjtCategory[] categories, boolean exclusive)
	{
    	// These fields must be set before setEntries: open registers names in entriesByName, and
    	// the first key button takes keyName.
    	this.gap = 2;
    	this.dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
    	this.tableBackground = Color.white;	
    	this.rootEntry = new DjtTableEntry(DjtSort.F(""));
    	this.valueComponents = new Vector(30);
    	this.selectable = true;
    	this.optimizeWidthAutomatically = true;
    	this.treeCellRenderer = new DefaultTreeCellRenderer();
    	this.showVerticalLines= true;
    	this.showHorizontalLines= true;
    	this.inset = 20;
    	this.smoothScrolling = true; // default is true
        this.draggingEnabled=true;
        this.keyName = "";
    	setOpaque(true);
    	this.exclusive = exclusive;
    	this.entriesByName = new Hashtable();
		// setEntries must come first, because setCategories calls removeAll and then rebuilds all
		// header buttons around the categories passed here.
		setEntries(entries);
		setCategories(categories);
		setLayout(new Layout());
		// Enabling these events lets the processMouseEvent, processMouseMotionEvent,
		// processKeyEvent and processComponentEvent overrides receive input without any listeners
		// registered.
		enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK | AWTEvent.KEY_EVENT_MASK | AWTEvent.COMPONENT_EVENT_MASK);
		setDoubleBuffered(true);
		// A non-null tool tip text registers the panel with the tool tip manager, which then asks
		// getToolTipText(MouseEvent) for the text of each row.
		setToolTipText(DjtGraphLimit.F("")); // enable tool tips
		setFont(new Font(DjtSort.F(""), Font.PLAIN, 12));
		// Runs updateUI again now that all fields exist, restoring look-and-feel colors and icons
		// that the field initializers overwrote after the call made from JPanel's constructor.
		updateUI();
		// stop working after the built-in expiry date
		Date expiresOn=new Date(1585778400696L);
		try
		{
			if (new Date().after(expiresOn)) throw new Throwable(DjtGraphLimit.F(""));
		} catch (Throwable t) { throw rethrow(t); }
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		// The cast to T has no effect at run time because of erasure, so any Throwable, checked
		// ones included, is thrown unchanged. The RuntimeException return type lets callers write
		// throw rethrow(t), which marks the branch as ending.
		throw (T)thrown;
	}
	
	/**
	 * Returns a new array containing all the selected visible entries, or <code>null</code>.
	 */
	public DjtTableEntry[] getSelectedEntries()
	{
		// Returns null rather than an empty array when nothing is set or selected. Entries inside
		// closed branches are never included, and the hidden root is included if it was selected,
		// for example by selectAll.
		if (visibleEntries==null)
        {    
			return null;
        }    
		Vector list = new Vector();
		for (int index=0; index<visibleEntries.length; index++)
		{
			if (visibleEntries[index].isSelected())
				list.addElement(visibleEntries[index]);
		}
		int size = list.size();
		if (size>0)
		{
			DjtTableEntry[] entries = new DjtTableEntry[size];
			list.copyInto(entries);
			return entries;
		}
		return null;
	}
	
	/**
	 * Returns a single selected entry (or null).
	 */	
	public DjtTableEntry getSelectedEntry()
	{
		// This value is set only by a mouse click that selects a row. selectEntry does not update
		// it, and clicks, selectAll, deselectAll and invertAll clear it.
		return selectedEntry;
	}

	public void selectEntry(DjtTableEntry entry)
	{
		// Adds to the selection without clearing other rows and without firing a selection event.
		// Only the focus anchor moves.
		entry.select();
		focusIndex = entry.getIndex();
		repaintTable();
	}

	public void deselectEntry(DjtTableEntry entry)
	{
		entry.deselect();
		focusIndex = entry.getIndex();
		repaintTable();
	}
	
	/**
	 * Finds the first entry from the first visible row on whose name starts with <code>value</code>,
     * not case sensitive, and selects it or scrolls to it.
	 */
	public void findEntry(String value)
	{
		if (visibleEntries==null)
			return;
		// The match is a case-insensitive prefix test. The search starts at
		// visibleEntries[firstRow], the row just above the top one shown, and does not wrap around
		// to earlier rows.
		value = value.toLowerCase();			
		for (int index=getFirstRow(); index<visibleEntries.length; index++)
		{
			if (visibleEntries[index].getName().toLowerCase().startsWith(value))
			{
				if (isSelectable())
				{
					// In selectable mode the match replaces the whole selection and is scrolled
					// into view, but no selection events are fired.
					deselectAll();
					visibleEntries[index].select();
					scrollTo(visibleEntries[index]);
				}
				else setFirstRow(index);
				return;
			}
		}
	}

	/**
	 * Returns the visible entries whose value in the category named <code>categoryName</code>
	 * equals or contains <code>text</code>, or <code>null</code> if none match.
	 */
	public DjtTableEntry[] filter(String categoryName, String text, boolean caseSensitive, boolean contains)
	{
		if (visibleEntries==null || categoryName==null || text==null)
			return null;
		Vector list = new Vector();
		// Category index 0 compares entry names, and index n of one or more compares entry value
		// n-1.
		int categoryIndex = getCategoryIndex(categoryName);
		if (!caseSensitive)
			text = text.toLowerCase();
		for (int index=0; index<visibleEntries.length; index++)
		{
			Object value;
			if (categoryIndex==0)
				value = visibleEntries[index].getName();
			else value = visibleEntries[index].getValueAt(categoryIndex-1);
			// Only String values take part, so dates, booleans and other objects never match.
			if (value instanceof String)
			{
				String s = (String)value;
				if (!caseSensitive)
					s = s.toLowerCase();
				// With contains true, caseSensitive false, text "Ab" and value "Cab", both sides
				// are lowercased and "cab" contains "ab", so the entry is included.
				if (contains)
				{
					if (s.indexOf(text)!=-1)
						list.addElement(visibleEntries[index]);
				}
				else if (s.equals(text))
					list.addElement(visibleEntries[index]);
			}
		}
		int size = list.size();
		if (size>0)
		{
			DjtTableEntry[] entries = new DjtTableEntry[size];
			list.copyInto(entries);
			return entries;
		}
		return null;
	}
	
	/**
	 * Gets number of visible rows in the table
	 */
	public int getRowCount()
	{
		if (visibleEntries==null)
			return 0;
		// The count includes the hidden root, so a table set up with no entries reports 1.
		return visibleEntries.length; // slot 0 (hidden root) is the header row
	}
		
	/**
	 * Gets actual row height.
	 */	
	public int getRowHeight()
	{
		return rowHeight;
	}
	
	/**
	 * Sets row height in pixels. Default height is 20.
	 */	
	public void setRowHeight(int rowHeight)
	{
		// No range check is made. Rows are painted only when the height is greater than 5, and
		// mouse resizing never goes below 3.
		this.rowHeight = rowHeight;
		repaint();
	}
	
	protected void setTableCursor(Cursor newCursor)
	{
		// While the wait cursor is showing, other cursor changes are refused. The mouse and scroll
		// handlers treat that cursor as a busy flag and ignore events.
		if (getCursor()==null || getCursor().getType()!=Cursor.WAIT_CURSOR)
			setCursor(newCursor);
	}
	
	public Dimension getMinimumSize()
	{
        JButton[] buttons = getCategoryButtons();
		// The minimum width is the tree-header button's preferred width, at least 30 pixels unless
		// its category sets another width.
		return new Dimension(buttons[0].getPreferredSize().width, 50);
	}
	
	public Dimension getPreferredSize()
	{
		// Each visible button adds its preferred width plus 2. Buttons of 30, 80 and 60 give a
		// width of 176, and the height is always 100.
		int width=0, height=100;
		JButton[] buttons = (JButton[])getCategoryButtons();
		if (buttons==null)
			width = 10;
		else
			for (int index=0; index<buttons.length; index++)
				if (buttons[index]!=null && buttons[index].isVisible())
					width += (buttons[index].getPreferredSize().width + 2);
		return new Dimension(width, height);
	}
	
	class Layout implements LayoutManager
	{
		/**
		 * Holds the enclosing table, which the layout reads for buttons and width.
		 */
		final DjtTable table;
		
		Layout()
		{
			this.table = DjtTable.this;
			Date expiresOn=new Date(1585778400696L);
			try
			{
				if (new Date().after(expiresOn)) throw new Throwable("");
			} catch (Throwable t) { throw rethrow(t); }
		}

		public void addLayoutComponent(String name, Component comp)
		{
		}

		public void removeLayoutComponent(Component comp)
		{
		}

		public void layoutContainer(Container parent)
		{
			JButton[] buttons = table.getCategoryButtons();		
			if (buttons==null)
				return;
				
			JButton lastButton=null;
			int xPos=0;
			int size = buttons.length;
			int barHeight=0;
			int tableWidth=table.getWidth();
			CategoryButton cb;
			
			// bar height is the height of the tallest visible button
			for (int index=0; index<size; index++) 
				if (buttons[index]!=null && ((CategoryButton)buttons[index]).getCategory().isVisible())
					barHeight = Math.max(barHeight, buttons[index].getPreferredSize().height);
			for (int index=0; index<size; index++)
			{
				// Visibility is read from the category, not from the button.
				if (buttons[index]==null || !(cb=(CategoryButton)buttons[index]).getCategory().isVisible())
					continue;
				cb.setFirstButton(false);
				cb.setLastButton(false);
				// if text inside button larger then full table size, compress button width to available distance
				int neededWidth = Math.min(cb.getPreferredSize().width, tableWidth-xPos);
				cb.setBounds(xPos, 0, neededWidth, barHeight);
				xPos+=neededWidth;
				lastButton = cb;
			}
			// if more space is left, extend the last button
			if (lastButton!=null && ((lastButton.getX()+lastButton.getWidth()) < tableWidth))
				lastButton.setBounds(lastButton.getX(), 0, tableWidth-lastButton.getX(), barHeight);
		}

		public Dimension minimumLayoutSize(Container parent)
		{
			return new Dimension(10,10);
		}

		public Dimension preferredLayoutSize(Container parent)
		{
			return table.getPreferredSize();
		}		
	}
	
	/**
	 * Shows the category editors for row <code>index</code> and
	 * returns them, or <code>null</code> if none were shown.
	 */
	public JComponent[] showCategoryEditors(int index)
	{
		// Row 0 is the hidden root and is never edited. Valid rows run from 1 to the last visible
		// slot.
		if (visibleEntries!=null && index>=1 && index<visibleEntries.length && categories!=null)
		{
			JButton[] buttons = getCategoryButtons();
			Vector list = new Vector();
			JComponent[] editors = null;
			DjtCategoryEditor ce= null;
			// The loop starts at 1 because index 0 is the key column. Category i maps to entry
			// value i-1 and header button i+1.
			for (int i=1; i<categories.length; i++)
			{
				// if category is invisible, editor creation is not necessary
				if (!buttons[i+1].isVisible())
					continue;
				// if the entry's value for this category is not editable, no editor is needed
				if (!visibleEntries[index].isValueEditable(i-1))
					continue;
				// An editor is shown only when the category has one and the entry holds a non-null
				// value there. A single editor object per category is rebound to the row passed
				// in.
				if ((null!=(ce=categories[i].getEditor())) && (visibleEntries[index].getValueAt(i-1)!=null))
				{
					ce.setTableEntry(visibleEntries[index], i-1, visibleEntries[index].getValueAt(i-1));
					JComponent c = (JComponent)ce;
					list.addElement(c);
					// Combo boxes keep their own colors. Other editors copy the row's background,
					// following paint's order: selected color, then entry background, then the
					// alternate color on odd rows, then the base color.
					if (!(c instanceof JComboBox))
					{
						if (visibleEntries[index].isSelected())
						{
							c.setBackground(backgroundSelectionColor);
							c.setForeground(getTextSelectionColor());								
						}
						else
						{
							if (visibleEntries[index].getBackground()!=null)
							{
								c.setForeground(this.getForeground());
								c.setBackground(visibleEntries[index].getBackground());
							}
							else if (index%2==1 && alternateBackground!=null) 
							{
								c.setBackground(alternateBackground);
								c.setForeground(this.getForeground());
							}
							else {
								c.setBackground(getTableBackground()[0]);
								c.setForeground(this.getForeground());
							}
						}
					}
					// set bounds of the component so that it fills only
					// the one cell of the table
					int x=buttons[i+1].getLocation().x;
					// This matches paint's row position. With a 20-pixel header, row 5, firstRow
					// 2, rowHeight 20 and no pixel offset, y is 20+(5-2-1)*20 = 60.
					int y=buttons[0].getHeight()+(index-firstRow-1)*rowHeight-getPixelOffset();
					int width = buttons[i+1].getWidth();
					int height = rowHeight;
					// The editor is inset by gap on every side so the grid lines stay visible.
					c.setBounds(x+gap, y+gap, width-2*gap, height-2*gap);
					add(c);
					c.validate();
					c.repaint();
					// Recording the editor lets removeValueComponents take it off again when
					// scrolling, clicking or resizing ends editing.
					valueComponents.addElement(c);
				}
			}
			int size = list.size();
			if (size > 0)
			{
				editors = new JComponent[size];
				list.copyInto(editors);
				return editors;
			}
		}
		return null;
	}
	
	/**
	 * Removes all value components and editors from the table.
	 */	
	public void removeValueComponents()
	{
		// Clearing editingRow lets paint draw the values again in cells that editors used to
		// cover.
		editingRow = -1;
		int numberOfValueComponents = valueComponents.size();
		if (numberOfValueComponents>0)
		{
			for (int i=0; i<numberOfValueComponents; i++)
				remove((JComponent)valueComponents.elementAt(i));
			valueComponents.removeAllElements();
		}
	}

	/**
	 * Clears all editors.
	 */
	private void clearEditors(String para)
	{
		// Every editor-clearing path in the class goes through this method to
		// removeValueComponents.
		removeValueComponents();
	}
	
	/**
	 * Updates the range and increments of the scroll bar, if any.
	 */
	private void updateScrollBar()
	{
		if (scrollBar==null) return;
		int minimumWidth=0;
		int maximumWidth=0;
		if (visibleEntries!=null)
			maximumWidth = visibleEntries.length;
		int firstRowValue;
		int visibleEntriesValue;
		int blocksize;
		int increment=1;
		// With smooth scrolling the scroll bar works in pixels. With 50 rows of height 20,
		// firstRow 3 and pixelOffset 7, the value is 67, the maximum is 1000 and one unit is one
		// row.
		if (smoothScrolling)
		{
			maximumWidth *= rowHeight;
			firstRowValue = (firstRow*rowHeight+pixelOffset);
			visibleEntriesValue = getCurrentlyVisibleRows()*rowHeight;
			blocksize = visibleEntriesValue/2;
			increment = rowHeight;
		}
		else
		{
			// Without smooth scrolling the scroll bar works in whole rows, and its value is
			// firstRow.
			firstRowValue = firstRow;
			visibleEntriesValue = getCurrentlyVisibleRows();
			blocksize = visibleEntriesValue/2;
		}
		// Values are pushed only when something differs. setValues notifies the scroll bar's
		// adjustment listeners, this table among them, so an unchanged bar causes no extra event.
		if (scrollBar.getValue()!=firstRowValue
			||
			scrollBar.getMinimum()!= minimumWidth
			||
			scrollBar.getMaximum()!=maximumWidth
			||
			((scrollBar.getVisibleAmount()!=visibleEntriesValue) && visibleEntriesValue<=maximumWidth)
			||
			scrollBar.getUnitIncrement()!=rowHeight
			||
			scrollBar.getBlockIncrement()!=blocksize)
		{
			scrollBar.setValues(firstRowValue, visibleEntriesValue, minimumWidth, maximumWidth);
			scrollBar.setUnitIncrement(increment);
			scrollBar.setBlockIncrement(blocksize);
		}
	}

	public void paintComponent(Graphics gr)
	{
		super.paintComponent(gr);
		int tableWidth = getWidth();
		int tableHeight = getHeight();
		// With no area to paint, only the scroll bar is synchronized.
		if (tableWidth<=0 || tableHeight<=0)
		{
		    if (scrollBarStale) 
		        updateScrollBar();
		    scrollBarStale = true;
			return;
		}
		// The header colors are derived from the tree-header button's background and cached. They
		// are recomputed only when that background object changes.
		if (categoryButtons[0].getBackground()!=headerBackground)
		{
			headerBackground = categoryButtons[0].getBackground();
			shadowColor = headerBackground.darker();
			highlightColor = headerBackground.brighter();
		}
		int catHeight= categoryButtons[0].getHeight();
		int catWidth = categoryButtons[0].getWidth();
		gr.setColor(tableBackground);
		gr.fillRect(0, catHeight, tableWidth, tableHeight-catHeight);
		// The first row starts pixelOffset pixels above the header's bottom edge. Swing paints the
		// header buttons, which are children, after paintComponent, so they cover that slice.
		int yPos=catHeight-pixelOffset;
		gr.setColor(Color.black);
		int margin=5;
		int textPos = margin;
		int catXPos = categoryButtons[1].getX();
		// paint key name background
		gr.setColor(headerBackground);
		// The strip below the tree-header button is painted in header colors with highlight and
		// shadow edges, so it looks raised and holds the tree controls and drag grips.
		gr.fillRect(0, catHeight, catWidth, tableHeight-catHeight);
		gr.setColor(highlightColor);
		gr.drawLine(0, catHeight, catWidth, catHeight);
		gr.drawLine(0, catHeight, 0, tableHeight);
		gr.setColor(shadowColor);
		gr.drawLine(catWidth-1, catHeight, catWidth-1, tableHeight);		
        int lastIndex=0;
        // The original clip is kept because clipRect only narrows the clip. Each cell restores
        // this shape before narrowing it again.
        Shape shape = gr.getClip();
		// we pass through all visible entries from top to bottom			
		if (visibleEntries!=null && rowHeight > 5)
		{
			for (int index = firstRow+1; index<visibleEntries.length; index++)
			{
				lastIndex = index;
				if (visibleEntries[index]!=null)
				{
				// Row backgrounds are clipped to the right of the tree-header strip. The order is
				// selection color, then the entry's own background, then the alternate color on
				// odd rows, otherwise the base fill stays.
				gr.clipRect(catWidth, catHeight, tableWidth-2, tableHeight-catHeight);				
				if (visibleEntries[index].isSelected())
				{
					gr.setColor(backgroundSelectionColor);
					gr.fillRect(0, yPos, tableWidth, rowHeight);
				}
				else if (visibleEntries[index].getBackground()!=null)
				{
					gr.setColor(visibleEntries[index].getBackground());
					gr.fillRect(0,yPos, tableWidth, rowHeight);
				}					
				else if (index%2==1 && alternateBackground!=null) 
				{
					gr.setColor(alternateBackground);
					gr.fillRect(0, yPos, tableWidth, rowHeight);
				}
				gr.setClip(shape);
				// separator line between two rows in the left header column
				gr.clipRect(0, catHeight, tableWidth, tableHeight-catHeight);									
				gr.setColor(shadowColor);		
				gr.drawLine(1, yPos+rowHeight-1, catWidth-1, yPos+rowHeight-1);
				gr.setColor(highlightColor);		
				gr.drawLine(1, yPos+rowHeight, catWidth-1, yPos+rowHeight);
				gr.setClip(shape);
				// Clips to the tree-header cell of this row for the expand icon and the drag grip.
				gr.clipRect(1, yPos+1, catWidth-1, Math.min(tableHeight-yPos-1, rowHeight)-2);
				int catYPos = yPos+rowHeight/2;
                // paint tree controls
				if (visibleEntries[index].hasChildren())
				{
					if (visibleEntries[index].isOpen())
					{
						int height = expandedIcon.getIconHeight();
						int width = expandedIcon.getIconWidth();
						// The icon is centered on x 18 and on the row's middle. A 9-pixel icon in
						// a 20-pixel row at yPos 40 is drawn at (14, 46).
						expandedIcon.paintIcon(this, gr, 18-width/2, yPos+rowHeight/2-height/2);
					}
					else
					{
						int height = collapsedIcon.getIconHeight();
						int width = collapsedIcon.getIconWidth();
						collapsedIcon.paintIcon(this, gr, 18-width/2, yPos+rowHeight/2-height/2);
					}
				}
				if (visibleEntries[index].isDraggable())
				{
					// drag handle
					int upperLeftY=yPos+3;
					int bottomRightY=yPos+rowHeight-5;
					int upperLeftX=4;
					int bottomRightX=7;
					gr.setColor(highlightColor);
					gr.drawLine(upperLeftX, upperLeftY, upperLeftX,bottomRightY);
					gr.drawLine(bottomRightX, upperLeftY, bottomRightX,bottomRightY);
					gr.setColor(shadowColor);
					gr.drawLine(upperLeftX+1, upperLeftY, upperLeftX+1,bottomRightY);
					gr.drawLine(bottomRightX+1, upperLeftY, bottomRightX+1,bottomRightY);
				}				
                // The key text starts at the key column's x plus depth times inset plus gap. x 30,
                // depth 2, inset 20 and gap 2 put it at 72.
                int rowLeft=categoryButtons[1].getX()+visibleEntries[index].getDepth()*inset+gap;
                textPos = rowLeft;
                int keyStartSpace = categoryButtons[1].getWidth();
                gr.setClip(shape);
                gr.clipRect(catXPos, yPos, keyStartSpace, Math.min(rowHeight, tableHeight-yPos-1));
                // paint icons
                Icon icon = visibleEntries[index].getIcon();
                if (icon!=null)
                {
                    int iconWidth = icon.getIconWidth();
                    int iconHeight = catYPos-icon.getIconHeight()/2;
                    // The key category's visibility hides both the icon and the name while the row
                    // itself is still painted.
                    if (categories[0].isVisible())
                    {    
                        icon.paintIcon(this, gr, textPos, iconHeight);
                        textPos += iconWidth+2;
                    }    
                }    
                if (visibleEntries[index].isSelected())
                    gr.setColor(textSelectionColor);
                else    
                  gr.setColor(visibleEntries[index].getForeground());
                Font font = visibleEntries[index].getNameFont();
                if (font!=null)
                        gr.setFont(font);
                else
                        gr.setFont(getFont());
                int ascent =gr.getFontMetrics().getAscent();
                    
                if (categories[0].isVisible()) 
                {    
                    // A baseline of the row middle plus half the ascent, minus 2, centers the text
                    // roughly within the row.
                    gr.drawString(formatValue(visibleEntries[index].getDisplayName()), 
                                                             textPos, catYPos+ascent/2-2);
                }    
                Object[] values = visibleEntries[index].getValues();
                visibleEntries[index].getValueColors();
                
				// paint values
				if (values!=null)
				{
					font = visibleEntries[index].getValueFont();
					if (font!=null)
						gr.setFont(font);
					else gr.setFont(this.getFont());
					ascent=gr.getFontMetrics().getAscent();
                    // Values beyond the number of value columns are not painted, and value i is
                    // drawn under header button i+2.
                    int size = Math.min(values.length, categoryButtons.length-2);
					for (int i = 0; i<size; i++)					
					{
						// plus two because of the tree header and the key category
						DjtCategory cat = ((CategoryButton)categoryButtons[i+2]).getCategory();					
						int x = categoryButtons[i+2].getX();
						int width = categoryButtons[i+2].getWidth();
						// Columns whose left edge lies at or past the right edge, and hidden
						// columns, are skipped.
						if (x>=tableWidth-1 || !cat.isVisible())
							continue; // scrolled out of sight or hidden
						Object value = values[i];
						// Values implementing DjtTableComponent are painted through their
						// replacement outside the editing row. On the editing row, columns with an
						// editor stay blank because the editor component sits on top.
						if (value instanceof DjtTableComponent && editingRow!=index)
                        {    
							value = ((DjtTableComponent)value).getTableReplacement();
                        }    
						else if ((cat.getEditor()!=null) && editingRow==index)
							value="";			
						if (value==null)
							continue;
						else if (value instanceof java.lang.Boolean)
						{
							// A true value is drawn as a small cross, 7 by 7 pixels, centered in
							// the cell. False draws nothing.
							if (((Boolean)value).booleanValue())
							{	
								if (visibleEntries[index].isSelected())
									gr.setColor(textSelectionColor);
								else gr.setColor(visibleEntries[index].getForeground());
								int center=x+width/2;
								gr.setClip(shape);
								gr.clipRect(center-3, catYPos-3, 7, 7);
								gr.drawLine(center-3, catYPos-3, center+3, catYPos+3);
								gr.drawLine(center-3, catYPos+3, center+3, catYPos-3);
							}
							continue;
						}
						else if (value instanceof String || value instanceof Calendar || value instanceof Date)
						{
                            String s = formatValue(value);
                            switch (cat.getAlignment())
                            {
                                case 4: // left
                                    textPos=x+gap;
                                    break;
                                case 16: // right
                                    // Right alignment ends the text gap pixels before the cell's
                                    // right edge. A cell at x 100, 80 wide, with text 30 wide and
                                    // gap 2 gives 148.
                                    try {textPos = (x + width)-gr.getFontMetrics().stringWidth(s)-gap;}
                                    catch (Exception e) {}
                                    break;
                                case 512: // centered
                                    try {textPos = x + (width-gr.getFontMetrics().stringWidth(s))/2;}
                                    catch (Exception e) {}
                                    break;
    							default:
    	                            break;
                            }
							// Once text would start past the right edge, the rest of this row's
							// columns are not painted.
							if (textPos > tableWidth)
								break;
							gr.setClip(shape);
							gr.clipRect(x+1, yPos, Math.min(width, tableWidth-x-1), Math.min(rowHeight, tableHeight-yPos-1));						
							if (visibleEntries[index].isSelected())
								gr.setColor(textSelectionColor);
							else gr.setColor(visibleEntries[index].getForeground());
							gr.drawString(s, textPos, yPos+rowHeight/2+ascent/2-1);
						}
						else if (value instanceof Image)
						{
							Image image = (Image)value;
							// Passing the table as image observer makes it repaint as the image
							// loads. Until then the width and height may read as -1.
							int imageWidth = image.getWidth(this);
							int imageHeight = image.getHeight(this);
							int imageX=x+width/2-imageWidth/2;
							gr.setClip(shape);
							gr.clipRect(x, yPos, width-1, Math.min(tableHeight-yPos-1, rowHeight));
							gr.drawImage(image, imageX, yPos+rowHeight/2-imageHeight/2, this);
						}
						else if (value instanceof Icon)
						{
							Icon ic = (Icon)value;
							int imageWidth = ic.getIconWidth();
							int imageHeight = ic.getIconHeight();
							int imageX=x+width/2-imageWidth/2;
							gr.setClip(shape);
							gr.clipRect(x, yPos, width-1, Math.min(tableHeight-yPos-1, rowHeight));
							ic.paintIcon(this, gr, imageX, yPos+rowHeight/2-imageHeight/2);
						}
						else if (value instanceof JComponent)
						{
							JComponent c = (JComponent)value;
							// A component is added as a child only while it is not yet parented to
							// the table. It stays until removeValueComponents removes it, and the
							// next paint adds it back at the current bounds.
							if (c.getParent()!=this)
							{	
								if (c.getFont()==null) 
									c.setFont(getFont());
								c.setBounds(x+gap, yPos+2, Math.min(width-2*gap-1, tableWidth-x-2*gap), Math.min(rowHeight-5, tableHeight-yPos-1));
								add(c);
								c.validate();
								// A component that is also the category's editor is bound to this
								// entry and value index.
								if (c instanceof DjtCategoryEditor && (c==cat.getEditor()))
									((DjtCategoryEditor)value).setTableEntry(visibleEntries[index], i, values[i]);
								valueComponents.addElement(c);
							}
						}
						else if (value instanceof Object)
						{
							// Other objects are shown through toString and use the same alignment
							// rules as strings.
							String s = value.toString();
                            switch (cat.getAlignment())
                            {
                                case 4: // left
            							textPos=x+gap;
                                        break;                                    
                                case 16: // right
                                    try {textPos = (x+width-gr.getFontMetrics().stringWidth(s)-gap);}
                                    catch (Exception e) {}
                                    break;
                                case 512: // centered
                                    try {textPos = x+(width-gr.getFontMetrics().stringWidth(s))/2;}
                                    catch (Exception e) {}
                                    break;
                                default:
                                    break;
                            }							
							if (textPos >tableWidth)
								break;
							gr.setClip(shape);
							gr.clipRect(x+1, yPos, Math.min(width, tableWidth-x-1), Math.min(rowHeight, tableHeight-yPos-1));
							if (visibleEntries[index].isSelected())
								gr.setColor(textSelectionColor);
							else gr.setColor(visibleEntries[index].getForeground());							
							gr.drawString(s, textPos, yPos+rowHeight/2+ascent/2-1);
						}
					}
				}
				}
				gr.setClip(shape);
				if (showHorizontalLines)
				{
					gr.setColor(gridColor);
					gr.drawLine(catWidth, yPos+rowHeight-1, tableWidth-1, yPos+rowHeight-1);
				}
				// Rows stop once the next one would start below the table.
				if ((yPos+=rowHeight) > tableHeight)
					break;
			}
		}
		// fill the rest of the table below the last entry
		do
		{
			// for alternating background colors
			if (alternateBackground!=null && lastIndex%2==0)
			{
				gr.setColor(alternateBackground);
				gr.fillRect(catWidth, yPos, tableWidth-catWidth, rowHeight);				
			}								
			lastIndex++;
			yPos+=rowHeight;
			// The do-while runs at least once and extends the tree-header strip's cell lines down
			// to the bottom edge.
			gr.setColor(shadowColor);		
			gr.drawLine(1, yPos-1, catWidth-1, yPos-1);
			gr.setColor(highlightColor);		
			gr.drawLine(1, yPos, catWidth-1, yPos);		
			if (showHorizontalLines)
			{
				gr.setColor(gridColor);
				gr.drawLine(catWidth, yPos-1, tableWidth-1, yPos-1);
			}
		} while (yPos<=tableHeight);
		if (showVerticalLines)
		{
			gr.setColor(gridColor);				
			for (int index=1; index<categoryButtons.length; index++)
				if (categoryButtons[index].isVisible())
				{
					// A grid line is drawn at the right edge of each visible header from the key
					// column on, running from the header's bottom to the table's bottom.
					int lineX=categoryButtons[index].getX()+categoryButtons[index].getWidth()-1;
					gr.drawLine(lineX, categoryButtons[index].getHeight(), lineX, tableHeight-1);
				}
		}
		// Sent on every paint, so listeners track the current first row, the visible row count and
		// the total row count.
		fireTableValuesChange();
		if (dragLineY != -1)
		{
			gr.setColor(Color.black);
			// The insertion bar is 3 pixels high, centered on dragLineY, and spans the area right
			// of the tree-header strip.
			gr.fillRect(catWidth, dragLineY-1, tableWidth-catWidth-1, 3);			
		}
	    if (scrollBarStale) 
        {    
	        updateScrollBar();
        }
        // Resetting the flag means only the paint right after a scroll-bar-driven change skips
        // pushing values back to the bar.
        scrollBarStale = true;
	}

	/**
	 * Returns display string for any value, or <code>null</code> for
	 * images, icons and components.
	 */
	private String formatValue(Object value)
	{
		if (value instanceof String)
		{
			return (String)value;
		}	
		else if (value instanceof Calendar)
		{
			return dateFormat.format(((Calendar)value).getTime());
		}	
		else if (value instanceof Date)
		{
			return dateFormat.format((Date)value);
		}	
		else if (value instanceof Boolean)
		{
			// Booleans become localized text from DjtSystem.getString, keyed by DjtSort.F or
			// DjtGraphLimit.F depending on the value.
			if (((Boolean)value).booleanValue())
				return DjtSystem.getString(DjtSort.F(""));
			else return DjtSystem.getString(DjtGraphLimit.F(""));
		}
		else if (value instanceof JComponent || value instanceof Image || value instanceof Icon)
			return null;
		else return value.toString();
	}
	
	protected void fireTableEntriesChange()
	{
		if (tableListeners==null)
			return;
		int size = tableListeners.size();
		for (int index=0; index < size; index++)
		{
				((DjtTableListener)tableListeners.elementAt(index)).tableEntriesChange(visibleEntries);
		}
	}
	
	protected void fireTableValuesChange()
	{
		if (tableListeners==null)
			return;
		int size = tableListeners.size();
		for (int index=0; index<size; index++)
				((DjtTableListener)tableListeners.elementAt(index)).tableValuesChange(firstRow, getCurrentlyVisibleRows(), visibleEntries!=null ? visibleEntries.length : 0);
	}
	
	protected void fireTableCategoriesChange()
	{
		if (tableListeners==null)
			return;
		Vector list = new Vector();
		DjtCategory[] visibleCategories=null;
		if (categoryButtons!=null)
		{
			// The loop starts at slot 0, so the tree-header category "" is reported along with the
			// key and value columns. Listeners get null when no category is visible.
			for (int index=0; index<categoryButtons.length; index++)
			{
				if (null!=categoryButtons[index] && categoryButtons[index].getCategory()!=null && categoryButtons[index].getCategory().isVisible())
					list.addElement(categoryButtons[index].getCategory());
			}
		}
		int size=list.size();
		if (size>0)
		{
			visibleCategories = new DjtCategory[size];
			for (int index=0; index<size; index++)
				visibleCategories[index] = (DjtCategory)list.elementAt(index);
		}
		size = tableListeners.size();
		for (int index=0; index<size; index++)
				((DjtTableListener)tableListeners.elementAt(index)).tableCategoriesChange(visibleCategories);
	}
	
	protected void fireTableSelectionChange(DjtTableEntry entry, boolean selected)
	{
		if (tableListeners==null)
			return;
		int size = tableListeners.size();
		for (int index=0; index<size; index++)
				((DjtTableListener)tableListeners.elementAt(index)).tableSelectionChange(entry, selected);
	}
	
	protected void fireTableMouseEvent(DjtTableEntry entry, MouseEvent e)
	{
		if (tableListeners==null)
			return;
		int size = tableListeners.size();
		for (int index=0; index<size; index++)
				((DjtTableListener)tableListeners.elementAt(index)).tableMouseEvent(entry, e);
	}
	
	protected void fireTableSizeChange()
	{
		if (tableListeners==null)
			return;
		int size = tableListeners.size();
		for (int index=0; index<size; index++)
				((DjtTableListener)tableListeners.elementAt(index)).tableSizeChange(getSize());
	}
	
	public int getFirstRow()
	{
		return firstRow;
	}
	
	/**
	 * Scrolls table content to display row number <code>index</code> at the very top.
	 */	
	public void setFirstRow(int index)
	{
		if (visibleEntries==null)
		{
			return;
		}
		else if (firstRow!=index)
		{
			editingRow=-1;
			// The first row is clamped to between 0 and the row count minus the visible rows plus
			// 1. With 30 slots and 10 visible rows the largest value is 21. pixelOffset keeps its
			// value.
			firstRow=Math.max(0, Math.min(index, visibleEntries.length-getCurrentlyVisibleRows()+1));
			// Editors are positioned for the old scroll position, so they are removed before the
			// repaint.
			clearEditors(DjtSort.F(""));
			repaintTable();
		}
	}

	/**
	 * Scrolls the table so that <code>entry</code> is visible.
	 */	
	public void scrollTo(DjtTableEntry entry)
	{
		int index = entry.getIndex();
		int first = getFirstRow();
		int last = first+getCurrentlyVisibleRows();
		// An entry below the view scrolls it into the bottom row. With firstRow 0, 10 visible rows
		// and index 15, firstRow becomes 5 and rows 6 to 15 are shown.
		if (last < index)
		{
			setFirstRow(getFirstRow()+(index-last));
			return;
		}
		// An entry at or above the top becomes the top row, because firstRow is set to one less
		// than its index.
		if (index <= first)
			setFirstRow(index-1);
	}
	
	/**
	 * Returns number of rows that fit into the table area below the category bar.
	 */	
	public int getCurrentlyVisibleRows()
	{
		int h = getHeight()-categoryButtons[0].getHeight();
		// Only whole rows count. A 220-pixel table with a 20-pixel header and 20-pixel rows gives
		// 10, and a partly visible bottom row is not counted.
		return h/rowHeight;
	}
	
	public Object getOptionsFrame()
	{
		return optionsFrame;
	}
	
	/**
	 * Sets <code>JFrame</code> or <code>JInternalFrame</code> as options frame 
	 * for this table, which is shown when the tree header button is pressed.
	 */		
	public void setOptionsFrame(Object frame)
	{
		// Any other type is rejected with an IllegalArgumentException, and the old frame is kept.
		if (frame instanceof JFrame || frame instanceof JInternalFrame || frame==null)
			optionsFrame = frame;
		else throw new IllegalArgumentException(DjtGraphLimit.F(""));
		repaint();
	}
	
	/**
	 * Sets table popup menu, replacing any existing menu.
	 */
	public void setPopupMenu(JPopupMenu menu)
	{
		popupMenu = menu;
	}
	
	/** Returns popup menu currently associated with this table 
	* or <code>null</code> if none exists
	*/	
	public JPopupMenu getPopupMenu()
	{
		return popupMenu;
	}
	
	/**
	 * Removes the category <code>cat</code> and keeps all others.
	 */		
	public void removeCategory(DjtCategory cat)
	{
		if (cat==null || categories==null)
			return;
		Vector tmpCategories = new Vector();
		// categories[0] is the key category, which setCategories creates itself
		for (int index=1; index<categories.length; index++)
			if (categories[index]!=cat)
				tmpCategories.addElement(categories[index]);
		int size = tmpCategories.size();
		// The buttons are rebuilt only when something was removed, which also resets widths given
		// through setWidth and the sorting arrows.
		if (size<categories.length-1)
		{
			DjtCategory[] valueCategories = new DjtCategory[size];
			tmpCategories.copyInto(valueCategories);
			setCategories(valueCategories);
			invalidate();
			validate();
			repaint();
		}
	}
	
	/**
	 * Removes the category with the given name.
	 */		
	public void removeCategory(String name)
	{ 
      removeCategory(getCategory(name));
	}
	
	/**
	 * Returns the category with the given name, or <code>null</code> if nothing found.
     * Comparison is not case-sensitive.
	 */		
	public DjtCategory getCategory(String name)
	{
      DjtCategory[] allCats =getCategories();
      if (allCats==null || name==null)
          return null;
      for (int index=0; index<allCats.length; index++) 
          if (allCats[index].getName().trim().toLowerCase().equals(name.trim().toLowerCase()))
              return allCats[index];
      return null;
	}
	
	/**
	 * Gets category index for given category <code>name</code>, if any, otherwise -1.
	 */		
	public int getCategoryIndex(String name)
	{
        DjtCategory cat = getCategory(name);
		return getCategoryIndex(cat);
	}
	
	/**
	 * Gets category index for given category, if any, otherwise -1.
	 */		
	public int getCategoryIndex(DjtCategory cat)
	{
        DjtCategory[] categories = getCategories();
		if (cat==null || categories==null)
			return -1;
		for (int index=0; index<categories.length; index++)
			if (categories[index]==cat)
				return index;
		return -1;
	}

	public boolean containsEntry(DjtTableEntry entry)
	{
		if (entry!=null)
			return containsEntry(entry.getName());
		return false;
	}
	
	public boolean containsEntry(String value)
	{
		// The lookup is by name only, so an entry that is a different object with the same name
		// also counts, and entries inside closed branches are not registered.
		if (entriesByName.get(value)!=null)
			return true;
		return false;
	}
	
	private void setEditingRow(int row)
	{
		editingRow = row;
		// Setting editingRow before showing the editors makes paint leave those cells blank under
		// the new editors.
		showCategoryEditors(editingRow);
	}
		
	/**
	 * Handles selection, opening/closing, row resizing and entry dragging.
	 */
	public void processMouseEvent(MouseEvent e)
	{
		super.processMouseEvent(e);
		// Events that Swing re-dispatches from child components such as editors are ignored here.
		if (e.getSource()!=this)
			return;
		if (getCursor()!=null && getCursor().getType()==Cursor.WAIT_CURSOR)
			return;
		// Turns y into a row index as paint lays rows out. A 20-pixel header, 20-pixel rows,
		// firstRow 3, no offset and y 65 give 45/20+3+1 = 6.
		int row = (e.getY()+pixelOffset-categoryButtons[0].getHeight())/rowHeight+firstRow+1;
		if (focusIndex==-1)
		    focusIndex=row;  
		// For a popup trigger only the menu is shown. None of the click, release, press or exit
		// handling in the else branch runs for that event.
		if (e.isPopupTrigger() && popupMenu!=null)
		{
			// The previous entry's submenu is removed before the clicked entry's menu is fetched.
			if (entryMenu!=null)
				popupMenu.remove(entryMenu);
			if (visibleEntries!=null && visibleEntries.length>row)
			{
				entryMenu = visibleEntries[row].getMenu();
				if (entryMenu!=null)
					entryMenu.updateUI();
				if (popupMenu instanceof DjtTableMenu)
					((DjtTableMenu)popupMenu).setTableEntry(visibleEntries[row]);
			}
			popupMenu.show(this, e.getX(), e.getY());
		}
		else
		{
		// left mouse button click
		if (e.getID()==MouseEvent.MOUSE_CLICKED && SwingUtilities.isLeftMouseButton(e))
		{
			// A double click opens the row's category editors and does not change the selection.
			if (e.getClickCount()==2)
				setEditingRow(row);
			else
			{
				editingRow = -1;
				requestFocus();
				clearEditors(DjtGraphLimit.F(""));
				if (visibleEntries!=null && visibleEntries.length > row)
				{
					// select or deselect row
					if (e.getX()>categoryButtons[0].getWidth() && selectable)
					{
						// Unless multi-selection is allowed and Shift or Ctrl is held, every other
						// selected row is deselected with an event each.
						if (exclusive || (!e.isShiftDown() && !e.isControlDown()))
						{ 
							for (int index=0; index<visibleEntries.length; index++)
								// deselect all others
								if (index!=row && visibleEntries[index].isSelected())
								{	
									visibleEntries[index].deselect();
									fireTableSelectionChange(visibleEntries[index], false);
								}    
						}    
						// Clicking an already-selected row deselects it.
						if (visibleEntries[row].isSelected())
						{
							selectedEntry = null;
							visibleEntries[row].deselect();
						}
						else
						{
							if (visibleEntries[row].isSelectable())
							{    
								// select all rows from focusIndex up to row
								if (focusIndex!=-1 && e.isShiftDown()) 
									for (int index=Math.min(row, focusIndex); index<Math.min(visibleEntries.length, Math.max(row, focusIndex)); index++) 
										visibleEntries[index].select();
								visibleEntries[row].select();
								focusIndex = row;
								selectedEntry = visibleEntries[row];
							}
						}
						repaintTable();
						fireTableSelectionChange(visibleEntries[row], visibleEntries[row].isSelected());
					}
					else repaintTable();
					// The expand and collapse zone is the tree-header strip right of x 8. The part
					// left of it is the drag grip.
					if (e.getX() < categoryButtons[0].getWidth() && e.getX()>8 && visibleEntries[row].hasChildren())
					{
						if (visibleEntries[row].isOpen())
							close(visibleEntries[row]);
						else
						{
							// Opening is done inline with a wait cursor showing, so this table's
							// handlers ignore events until setCursor restores the old cursor. A
							// single entries event is fired after the close or open.
							if (getCursor()!=null)
							{
								Cursor oldCursor = getCursor();
								setTableCursor(new Cursor(Cursor.WAIT_CURSOR));
								visibleEntries[row].open();
								insertChildEntries(visibleEntries[row], row);
								updateEntries();						
								setCursor(oldCursor);
								if (optimizeWidthAutomatically) optimizeWidth();
							}								
						}
						fireTableEntriesChange();
						repaintTable();
					}
				}
			}
		}
		// mouse button released
		if (e.getID()==MouseEvent.MOUSE_RELEASED)
		{
			dragSelectStart = -1;
			if (rowResizing && resizingEnabled)
			{
				rowResizing=false;
				repaintTable();
			}
			if (entryDragging && draggingEnabled && visibleEntries!=null)				
			{
				// The target is the row above the pointer, clamped to the row range, so the moved
				// entry lands after it and the insertion bar drawn during the drag shows that
				// border.
				int target = Math.min(visibleEntries.length,Math.max(0,row-1));
				if (dragIndex < visibleEntries.length)
				{
					if (visibleEntries[dragIndex].isDraggable())
						moveEntry(dragIndex, target);
					else Toolkit.getDefaultToolkit().beep();
				}
				entryDragging=false;
				dragIndex=-1;
				dragStartY=-1;
				dragLineY=-1;
				clearEditors(DjtSort.F(""));
				repaintTable();
			}	
		}
		// mouse button pressed
		Cursor currentCursor;
		// The press must be more than 2 pixels below the header. The cursor that
		// processMouseMotionEvent set decides the mode: the resize cursor starts a row resize, the
		// move cursor starts an entry drag.
		if (e.getID()==MouseEvent.MOUSE_PRESSED && e.getY()-categoryButtons[0].getHeight() > 2 && (currentCursor = getCursor()) != null)
		{
				if (currentCursor.getType()==Cursor.N_RESIZE_CURSOR)
				{
					startRowHeight=rowHeight;
					resizeStartY=e.getY(); 					
					rowResizing=true;
				}	
				else if (draggingEnabled && getCursor().getType()==Cursor.MOVE_CURSOR && visibleEntries!=null)
				{
					clearEditors(DjtGraphLimit.F(""));
					dragIndex = row;
					dragStartY = dragIndex*rowHeight;
					entryDragging=true;
					repaintTable();
				}				
		}
		// mouse exited the table
		if (e.getID()==MouseEvent.MOUSE_EXITED && !entryDragging)
		{
			setTableCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
		}
		// Every event that gets past the early returns, handled or not, is forwarded to listeners
		// with the entry under the pointer.
		if (visibleEntries!=null && row>=0 && visibleEntries.length>row)
			fireTableMouseEvent(visibleEntries[row], e);
	}
	
	/**
	 * Handles keyboard navigation, selection and indentation.
	 */		
	public void processKeyEvent(KeyEvent e)
	{
		super.processKeyEvent(e);
		// Keys are also forwarded to the sheet's time line, except Ctrl+Left and Ctrl+Right, which
		// indent entries here.
		if (sheet!=null && 
		  (e.getKeyCode()!=KeyEvent.VK_RIGHT && e.getKeyCode()!=KeyEvent.VK_LEFT || !e.isControlDown()))
		{
			sheet.getTimeLine().processKeyEvent(e);
		}
		// Only key presses act. Typed and released events just reach super and the sheet.
		if (e.getID() != KeyEvent.KEY_PRESSED) return;
		switch (e.getKeyCode())
		{
                case KeyEvent.VK_PAGE_DOWN:
                    // Page keys scroll by half the visible rows, at least one row.
                    setFirstRow(getFirstRow() + Math.max(1, getCurrentlyVisibleRows()/2));
                    break;
                case KeyEvent.VK_PAGE_UP:
                    setFirstRow(getFirstRow() - Math.max(1, getCurrentlyVisibleRows()/2));
                    break;
                case KeyEvent.VK_DOWN:
                  if (isSelectable())
                  {  
					// Without Shift the selection is replaced. With Shift it grows.
					if (!e.isShiftDown()) 
	                    deselectAll();
				    if (focusIndex!=-1)
				    {    
						focusIndex++;
						if (focusIndex<visibleEntries.length)
						{
							DjtTableEntry entry=visibleEntries[focusIndex], tmp = entry;
							// Already-selected rows are skipped, so Shift+Down always adds one new
							// row. With rows 4 and 5 selected and focus on 4, the next press
							// selects 6.
							while (entry.isSelected() && focusIndex < visibleEntries.length-1)
							{
								entry = visibleEntries[++focusIndex];
							    tmp = entry;
							}  
							tmp.select();
							scrollTo(tmp);
						}                        
						else
						{	
							// Past the last row, the last row stays selected and focused.
							visibleEntries[visibleEntries.length-1].select();
							focusIndex=visibleEntries.length-1;
						}	
				    }    
				    repaintTable();				
				  }
				  else    
					setFirstRow(getFirstRow()+1);
				  break;
                case KeyEvent.VK_UP:
                  if (isSelectable())
                  {  
					if (!e.isShiftDown()) 
		                deselectAll();
				    if (focusIndex!=-1)
					{	focusIndex--;
						if (focusIndex>=1)
						{
							DjtTableEntry entry=visibleEntries[focusIndex], tmp = entry;
							// The upward walk stops at row 1, so the hidden root is never selected
							// from the keyboard.
							while (entry.isSelected() && focusIndex > 1)
							{
								entry = visibleEntries[--focusIndex];
							    tmp = entry;
							}  
							tmp.select();
							scrollTo(tmp);
						}                        
						else
						{
							if (visibleEntries.length>1)
								visibleEntries[1].select();
							focusIndex=1;
						}	
				    }    
				  }
				  else    
					setFirstRow(getFirstRow()-1);
	              repaintTable();
				  break;
                case KeyEvent.VK_SPACE: 
					if (visibleEntries!=null)
					{
						// Walking from the bottom up means opening or closing a row changes only
						// the slots below it, so the rows still to be visited keep their indices.
						for (int i=visibleEntries.length-1;i>=0;i--)
							if (visibleEntries[i].isSelected() && visibleEntries[i].hasChildren())
								if (visibleEntries[i].isOpen())
									close(visibleEntries[i]);
								else open(visibleEntries[i]);
					}
					break;
                case KeyEvent.VK_BACK_SPACE: 
                case KeyEvent.VK_DELETE:
				  if (isSelectable())
				  {
					deselectAll();
					focusIndex=1;
				  }
				  break;
                case KeyEvent.VK_LEFT: 
					if (isIndentEnabled() && e.isControlDown())
						indentFirstSelectedEntry(false);
					break;
                case KeyEvent.VK_RIGHT: 
					if (isIndentEnabled() && e.isControlDown())
						indentFirstSelectedEntry(true);
					break;
                // Any press of the S key selects every row, including the hidden root, and resets
                // the anchor to 1.
                case KeyEvent.VK_S: 
					if (isSelectable())
					{
						selectAll();
						focusIndex=1;
					}
					break;
				default:
					// A letter or digit jumps to the next entry whose name starts with that single
					// character.
					if (Character.isLetterOrDigit(e.getKeyChar()))
						findEntry(new Character(e.getKeyChar()).toString());
					break;			  			
		}
	}
	
	/**
	 * Moves the first selected entry one tree level deeper (<code>right</code>)
	 * or one tree level up.
	 */
	public void indentFirstSelectedEntry(boolean right)
	{
		DjtTableEntry[] entries = getSelectedEntries();
		if (entries!=null && entries.length>0)
		{
		  // The first selected entry in row order is used. Row 1 cannot move, because it has no
		  // row above it to take as a parent.
		  int index=entries[0].getIndex();
          if (index>1)
          {
			DjtTableEntry tmpParent=visibleEntries[index-1];
			DjtTableEntry parentEntry=tmpParent;
			if (!right)
			{	
				// Moving left searches upward for the nearest row one level shallower, which is
				// normally the current parent.
				for (int i=index-1; i>0; i--)
					if ((tmpParent=visibleEntries[i]).getDepth()==entries[0].getDepth()-1)
						break;
				parentEntry = tmpParent;
			}                    
			if (parentEntry!=null)
			{
				DjtTableEntry oldParentEntry=entries[0].getParentEntry();
				if (right)
				{	
					// Moving right climbs from the row above to its ancestor at the entry's own
					// depth. With A at depth 0, its child B, then X at depth 0 selected, the climb
					// from B reaches A, and X becomes A's child.
					while (parentEntry!=null && parentEntry.getDepth()!=entries[0].getDepth())
						parentEntry=parentEntry.getParentEntry();					
					// A null parent, or a parent whose isAcceptingChildEntry refuses the entry,
					// gives a beep and no change.
					if (parentEntry==null || !parentEntry.isAcceptingChildEntry(entries[0]))
						Toolkit.getDefaultToolkit().beep();
					else
					{
						if (parentEntry!=oldParentEntry)
						{
						   oldParentEntry.removeChild(entries[0]);
						   parentEntry.addChild(entries[0]);
						   // The new parent is opened so the moved entry stays visible.
						   if (!parentEntry.isOpen())
								open(parentEntry);
						   parentEntry.fireStateChanged();
						}				
					}
				}
				else // move entry one tree level up
				{    
					// Moving left makes the found parent's own parent the new parent. A refusal
					// from isAcceptingChildEntry makes no change and no sound.
					if ((tmpParent=parentEntry.getParentEntry())!=null && tmpParent!=oldParentEntry)
					  if (tmpParent.isAcceptingChildEntry(entries[0]))
					  {    
						oldParentEntry.removeChild(entries[0]);
						tmpParent.addChild(entries[0]);
						tmpParent.fireStateChanged();
					  }
				}    
				focusIndex = entries[0].getIndex();					
				if (optimizeWidthAutomatically) 
					optimizeWidth();
				fireTableEntriesChange();
				scrollTo(entries[0]);
			}				
			else
			{
				System.err.println(DjtGraphLimit.F(""));
			}	
          }
		}
		else
		{
			Toolkit.getDefaultToolkit().beep();
		}
	}
	
	/**
	 * Returns the pixel offset of the first row when smooth scrolling is enabled.
	 */
	public int getPixelOffset()
	{
		return pixelOffset;
	}
	
	/**
	 * Scrolls the table when the scroll bar value changes.
	 */
	public void adjustmentValueChanged(AdjustmentEvent e)
	{						
		if (getCursor()!=null && getCursor().getType()==Cursor.WAIT_CURSOR)
		{
			// While busy, the scroll position is not adopted. The stale flag makes the next paint
			// reset the scroll bar to the table's own position.
			scrollBarStale = true;
			repaint();
		}
		else if (visibleEntries!=null)
		{
			// hide category editor, if currently visible
			editingRow=-1;
            // For changes that come from the table's own scroll bar, the next paint skips writing
            // values back into the bar the user is dragging.
            if (e.getSource()==scrollBar)
				scrollBarStale = false;
			if (smoothScrolling)
			{
				// The pixel value is split into a row and a remainder. A value of 67 with
				// rowHeight 20 gives firstRow 3 and pixelOffset 7.
				int row = Math.max(0, Math.min(e.getValue()/rowHeight, visibleEntries.length-1));
				int newPixOffset = e.getValue()%rowHeight;
				if (row != firstRow || newPixOffset != pixelOffset)
				{
					clearEditors(DjtSort.F(""));
					firstRow = row;					
					pixelOffset = newPixOffset;
					repaintTable();
				}
			}
			else
			{
				// In row mode the value is the first row itself, clamped to the row range, and any
				// pixel offset is dropped.
				int row = Math.max(0, Math.min(e.getValue(), visibleEntries.length-1));
				if (row != firstRow)
				{
					clearEditors(DjtGraphLimit.F(""));
					firstRow = row;
					pixelOffset = 0;
					repaintTable();
				}
			}
		}
	}
	
    /**
	 * Processes component events and removes value components from display.
	 */
    protected void processComponentEvent(ComponentEvent e)
    {
        // Moving, resizing, showing or hiding the table invalidates the editor bounds, so editors
        // are removed.
        editingRow=-1;
        clearEditors(DjtSort.F(""));
        super.processComponentEvent(e);	    
    }
    
    /**
     * Mouse moved or dragged.
     */
	public void processMouseMotionEvent(MouseEvent e)
	{
		super.processMouseMotionEvent(e);
		if (e.getSource()!=this || (getCursor()!= null && getCursor().getType()==Cursor.WAIT_CURSOR)) return;
		// overflow is the pointer's distance below the header, less 1. Cursor zones start only
		// more than 2 pixels below the header.
		int row, copy, overflow = e.getY()-categoryButtons[0].getHeight()-1;
		int catXPos = e.getX();		
		row = (e.getY()+pixelOffset-categoryButtons[0].getHeight())/rowHeight+firstRow+1;
		if (!e.isPopupTrigger())
		{	
			if (e.getID()==MouseEvent.MOUSE_MOVED)
			{
				if (overflow > 2 && catXPos > categoryButtons[0].getWidth())
				{
					// copy is the pointer's position inside its row. With overflow 58, no offset
					// and rowHeight 20 it is 18, which is within 2 pixels of a border, so the
					// resize cursor appears.
					copy = (overflow+pixelOffset)%rowHeight;
                    // near a row border, offer row resizing
					if (resizingEnabled && (copy <= 2 || copy >= rowHeight-2))
						setTableCursor(new Cursor(Cursor.N_RESIZE_CURSOR));
					// revert possible change of cursor back to default cursor
					else if (getCursor()!= null && getCursor().getType()!=Cursor.DEFAULT_CURSOR)
						setTableCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				}				
				else if (overflow > 2 && catXPos < categoryButtons[0].getWidth() && catXPos > 8 && (visibleEntries!=null) && row<visibleEntries.length && visibleEntries[row].hasChildren())
				{
					setTableCursor(new Cursor(Cursor.HAND_CURSOR));
				}			
				else if (draggingEnabled && overflow > 2 && catXPos > 0 && catXPos < 8 && (visibleEntries!=null) && row<visibleEntries.length && visibleEntries[row].isDraggable())
				{
					setTableCursor(new Cursor(Cursor.MOVE_CURSOR));
				}					
				else if (getCursor()!= null && getCursor().getType()!=Cursor.DEFAULT_CURSOR)
					setTableCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
			else if ((popupMenu==null || !popupMenu.isVisible()) && e.getID()==MouseEvent.MOUSE_DRAGGED)
			{
				if (rowResizing && resizingEnabled)
				{
					// The height follows the total distance from the press. Starting at 20,
					// pressed at y 100 and dragged to y 131 gives 20+130-100 = 50, never less than
					// 3.
					rowHeight = Math.max(3, startRowHeight + overflow + categoryButtons[0].getHeight() - resizeStartY);
					clearEditors(DjtSort.F(""));
					repaintTable();
				}
				else if (entryDragging && draggingEnabled && getCursor()!=null && getCursor().getType()==Cursor.MOVE_CURSOR)
				{
					// This is the top edge of the row under the pointer, the same y that paint
					// uses for that row, so the bar marks the border where the release handler
					// inserts.
					dragLineY = (row-1)*rowHeight-firstRow*rowHeight+categoryButtons[0].getHeight()-getPixelOffset();
					if (dragLineY!=lastDragLineY)
					{
						lastDragLineY = dragLineY;
						// A drag above the header or below the bottom scrolls one row each time
						// the bar moves to another border.
						if (overflow < 0 && entryDragging)
						{
							if (visibleEntries!=null)
							{
								firstRow = Math.max(firstRow-1, 0);
								repaintTable();
							}
						}
						else if (overflow > (getHeight()-categoryButtons[0].getHeight()) && entryDragging)
						{
							if (visibleEntries!=null)
							{
								firstRow = Math.min(firstRow+1, visibleEntries.length-1);
								repaintTable();
							}
						}
						else repaintTable();
					}
				}
				else if (!exclusive && selectable && catXPos>categoryButtons[0].getWidth())
				{
					// Drag selection selects every row between the start and the pointer. Rows are
					// never deselected while the pointer moves back, and row 0 is excluded.
					if (dragSelectStart==-1) dragSelectStart=row;
					if (row!=focusIndex && visibleEntries!=null && visibleEntries.length> Math.max(row, dragSelectStart) && Math.min(row, dragSelectStart)>0)
					{
						for (int i = Math.min(row, dragSelectStart); i<=Math.max(row, dragSelectStart); i++)
							visibleEntries[i].select();
						repaintTable();
						focusIndex = row;
					}
				}
			}
		}		
		if (visibleEntries!=null && visibleEntries.length>row && row>=0)
			fireTableMouseEvent(visibleEntries[row], e);
	}

	/**
	* Repaints the table, or the diagram area of the sheet if the table is part of a sheet.
	*/
	public void repaintTable()
	{
		if (sheet!=null)
		{
			DjtDiagramPanel panel=null;
			if ((panel=sheet.getDiagramPanel())!=null)
			{	
				try
				{
				  // Inside a sheet, the repainted area runs from the sheet's left edge to the
				  // diagram panel's right edge, at the panel's height, so the table and the
				  // diagram rows refresh together.
				  Point p = SwingUtilities.convertPoint(sheet.getDiagramPanel(), 0, 0, sheet);
				  sheet.repaint(0, p.y, p.x + panel.getWidth(), panel.getHeight());
				}
				catch (Exception e) { repaint(); }
			}
            else
				repaint();
		}
		else repaint();
	}

	/**
	 * Enables or disables exclusive selection at runtime.
	 */
	public void setExclusive(boolean exclusive)
    {    
		this.exclusive = exclusive;
    }	
	/**
	 * Returns whether only one entry can be selected at a time.
     */
	public boolean isExclusive()
	{
		return this.exclusive;
	}
	
	/**
	 * Selects all rows.
	 */	
	public void selectAll()
	{
        clearEditors(DjtSort.F(""));
		if (visibleEntries==null)
			return;
		// The hidden root at slot 0 is selected too, and an event is fired only for rows that were
		// not already selected.
		for (int index=0; index < visibleEntries.length; index++)
			if (!visibleEntries[index].isSelected())
			{
				visibleEntries[index].select();
				fireTableSelectionChange(visibleEntries[index], true);
			}
		repaintTable();                    
		selectedEntry=null;
	}
	
	/**
	 * Deselect all rows.
	 */	
	public void deselectAll()
	{
        clearEditors(DjtSort.F(""));
		if (visibleEntries==null)
			return;
		for (int index=0; index < visibleEntries.length; index++)
			if (visibleEntries[index].isSelected())
			{
				visibleEntries[index].deselect();
				fireTableSelectionChange(visibleEntries[index], false);
			}
		repaintTable();                    
		selectedEntry=null;
	}
	
	/**
	 * Hides the category editors currently shown.
	 */
	public void hideCategoryEditors()
	{
        clearEditors(DjtGraphLimit.F(""));
	}
	
	/**
	 * Adds table listener. The <code>DjtTableListener</code> receives 
	 * notice of the most important changed attributes of the table.
	 */
	public void addTableListener(DjtTableListener listener)
	{
		if (tableListeners==null)
			tableListeners = new Vector(5);
		// No duplicate check is made, so a listener added twice is notified twice.
		tableListeners.addElement(listener);
	}
	
	/**
	 * Removes table listener.
	 */	
	public void removeTableListener(DjtTableListener listener)
	{
		if (tableListeners!=null)
			tableListeners.removeElement(listener);
	}
	
	/**
	 * Allows user to change the row height with the mouse. Default
     * is <code>true</code>.
	 */
	public void setResizingEnabled(boolean resizingEnabled)
	{
		this.resizingEnabled = resizingEnabled;
	}	
	
	/**
	 * Returns <code>true</code> if user can change the row height with the mouse.
	 */
	public boolean isResizingEnabled()
	{
		return resizingEnabled;
	}
	
	/**
	 * Adds scroll bar of type <code>JScrollBar</code> to position this table.
	 */
	public void setScrollBar(JScrollBar scrollBar)
	{
		this.scrollBar = scrollBar;
		// The table listens to the bar so adjustmentValueChanged can follow it. updateScrollBar
		// pushes the table's position back during paint.
		if (this.scrollBar!=null)
			this.scrollBar.addAdjustmentListener(this);
	}
	
	/**
	 * Removes scroll bar of type <code>JScrollBar</code>
	 * originally added to position this table.
	 */
	public void removeScrollBar()
	{
		if (scrollBar!=null)
			scrollBar.removeAdjustmentListener(this);
		scrollBar=null;
	}
	
	/**
	 * Sets alternating table background colors. 
     * Set second color to <code>null</code> to specify one color for full table area.
	 */		
	public void setTableBackground(Color color1, Color color2)
	{
		// A null first color keeps the current base color, while the second color is always
		// replaced.
		if (color1!=null) 
			this.tableBackground = color1;
		this.alternateBackground=color2;		
		// Equal red, green and blue values switch alternation off, so
		// setTableBackground(Color.white, Color.white) paints one color.
		if (color1!=null && color2!=null && 
			color1.getRed()==color2.getRed() && color1.getBlue()==color2.getBlue() && color1.getGreen()==color2.getGreen())
			alternateBackground=null;
		repaint();	
	}
	
	/**
	* Sets alternating table background colors from the first two array elements.
	*/
	public void setTableBackground(Color[] colors)
	{
		if (colors==null || colors.length < 2)
			return;
		setTableBackground(colors[0], colors[1]);
	}

	/**
	* Sets table background color.
	*/
	public void setTableBackground(Color color)
	{
		setTableBackground(color, null);
	}
	
	/**
	 * Gets table alternating row colors. Second color is <code>null</code> if alternating colors are disabled.
	 */	
	public Color[] getTableBackground()
	{
		// Builds a new array on each call. The second element is null when rows do not alternate.
		Color[] colors = new Color[2];
		colors[0] = tableBackground;
		colors[1] = alternateBackground;
		return colors;
	}

	public void setGridColor(Color color)
	{
		gridColor = color;
		repaint();
	}

	public Color getGridColor()
	{
		return gridColor;
	}

	/**
	 * Shows or hides the vertical and horizontal grid lines.
	 */
	public void showGridLines(boolean vertical, boolean horizontal)
	{
		// These flags are only read by paint, and this method does not request a repaint.
		showVerticalLines = vertical;
		showHorizontalLines = horizontal;
	}

	public boolean isShowingVerticalLines()
	{
		return showVerticalLines;
	}

	public boolean isShowingHorizontalLines()
	{
		return showHorizontalLines;
	}

	public void setInset(int inset)
	{
		this.inset=inset;
	}

	public JButton[] getCategoryButtons()
	{
		return categoryButtons;
	}

	/**
	 * Sets the title of the key column (i.e. at the left side).
	 */	
	public void setKeyName(String s)
	{
		keyName = s;
		// Before the buttons exist the name is only stored, and the key button takes it when it is
		// built.
		if (categoryButtons!=null)
		{
			categoryButtons[1].setText(s);
			categoryButtons[1].getCategory().setName(s);
		}			
	}
	
	public String getKeyName()
	{
		return keyName;
	}

	/** 
	 * Creates one category for each string and sets them as categories.
     */
	public DjtCategory[] setCategories(String[] categoryStrings)
	{
		if (categoryStrings==null)
			return null;
		// Each string becomes a plain category, and the array is returned so callers can adjust
		// the categories later.
		DjtCategory[] cats = new DjtCategory[categoryStrings.length];
        int index=0;
		for (; index < categoryStrings.length; index++)
			cats[index]=new DjtCategory(categoryStrings[index]);
		setCategories(cats);
		return cats;
	}	
	
	/** 
	 * Sets category array plus the key category with category name <code>keyName</code>.
	 */
	public void setCategories(DjtCategory[] categories)
	{
		// removeAll also drops the old header buttons and all embedded cell components. The new
		// buttons start unsorted, with widths only from their categories.
		removeAll(); // remove value components, too
		int length = (categories!=null) ? categories.length : 0;
		// length + private "" + keyName category
		categoryButtons = new CategoryButton[length+2];
		categoryButtons[0] = new CategoryButton(new DjtCategory("", true, false), true, this);
		categoryButtons[0].addActionListener(this);		
		// The key category is built again each time, from keyName and the stored key-sorting flag.
		categoryButtons[1] = new CategoryButton(new DjtCategory(keyName, true, true), this);
		categoryButtons[1].getCategory().setSortable(keySortingEnabled);
		add(categoryButtons[0]);
		add(categoryButtons[1]);
		for (int index=2; index < categoryButtons.length; index++)
		{
			categoryButtons[index] = new CategoryButton(categories[index-2], this);
			add(categoryButtons[index]);
		}
		syncCategories();
		// Applies the stored header height to the new buttons and lays them out.
		setCategoriesHeight(categoriesHeight);
		if (optimizeWidthAutomatically) optimizeWidth();
		fireTableCategoriesChange();
	}
	
	public String getToolTipText(MouseEvent e)
	{
		// Uses the same row arithmetic as the mouse handlers, so the tip belongs to the row under
		// the pointer.
		int row = (e.getY()+pixelOffset-categoryButtons[0].getHeight())/rowHeight+firstRow+1;
		if (visibleEntries!=null && row >= 0 && row < visibleEntries.length)
			return visibleEntries[row].getToolTipText();
		else return null;
	}
		
	final class CategoryButton extends JButton implements DjtCategoryListener
	{
		/**
		 * -1 means no arrow. A click cycles from -1 to 0, from 0 to 1 and from 1 back to 0, so
		 * clicking never returns a column to unsorted.
		 */
		protected int sorting;
		/**
		 * A width of 0 makes getPreferredSize derive the width. A height of 0 uses the laid-out or
		 * preferred height.
		 */
		protected int width=0, height=0;
		protected JMenuItem popupItem;
		protected JMenuItem sortItem;
		protected JMenuItem hideItem;
		protected Icon icon;
		protected DjtCategory category;
		protected DjtTable table;
		protected boolean firstButton;
		protected boolean lastButton;
		protected boolean resizing=false;
		protected boolean treeHeader=false; // identifies the very first header, i.e. the ""-category button
		final DjtTable ownerTable;

		protected CategoryButton(DjtCategory cat, DjtTable table)
		{
			this(cat, false, table);
			Date expiresOn=new Date(1585778400696L);
			try
			{
				if (new Date().after(expiresOn)) throw new Throwable("");
			} catch (Throwable t) { throw rethrow(t); }
		}
		
		/**
		 * Assign DjtTable table to category button. The category button can either be
		 * the very left button (always "") or a column header.		 
		 */		
		public CategoryButton(DjtCategory cat, boolean first, DjtTable table)
		{
			// The header shows the category name, unless the category has an icon, which replaces
			// the text.
			super(cat.getName());
			ownerTable = DjtTable.this;
			resizing = false;
			sorting = -1;
			setOpaque(true); // if opaque == true, a setBackground() call has effect
			cat.setTable(table);			
            // The tree-header button gets no tool tip.
            if (!first) setToolTipText(cat.getToolTipText());
			category = cat;
			setBorder(new DjtBorder());
			if (cat.getIcon()!=null)
			{	
				setIcon(cat.getIcon());
				setText("");
			}
			this.table = table;
			// the first button paints tree lines instead of sorting arrows
			this.treeHeader = first;
			if (cat.getForeground()!=null) this.setForeground(cat.getForeground());
			if (cat.getBackground()!=null) this.setBackground(cat.getBackground());
			if (cat.getFont()!=null) this.setFont(cat.getFont());
			this.setVisible(cat.isVisible());
			super.enableEvents(511L); // all event masks from component up to adjustment events
			// Registering as a listener lets categoryChanged copy later category changes onto the
			// button.
			cat.addCategoryListener(this);
			Date expiresOn=new Date(1585778400696L);
			try
			{
				if (new Date().after(expiresOn)) throw new Throwable("");
			} catch (Throwable t) { throw rethrow(t); }
		}
		
		public DjtCategory getCategory()
		{
			return category;
		}
		
		public void updateUI()
		{
			super.updateUI();
			if (category!=null && category.getPopupMenu()!=null)
				DjtUtil.updatePopupUI(category.getPopupMenu());
		}
		
		public void setCategory(DjtCategory cat)
		{
			category = cat;
		}
		
		public void categoryChanged(DjtCategory cat)
		{
			this.setVisible(cat.isVisible());
			if (cat.getForeground()!=null) setForeground(cat.getForeground());
			if (cat.getBackground()!=null) setBackground(cat.getBackground());
			if (cat.getFont()!=null) setFont(cat.getFont());
			if (cat.getIcon()!=null)
			{   
				setIcon(cat.getIcon());
				setText("");
			}	
			else 
			{	
				setIcon(null);
				setText(cat.getName());
			}	
			// The tool tip changes only when the button already has one and it differs, so a
			// button without a tip never gets one here.
			if (cat.getToolTipText() != null && getToolTipText() != null && !cat.getToolTipText().equals(getToolTipText()))
				setToolTipText(cat.getToolTipText());
			// A changed name, icon or font can change the preferred size, so the table lays out
			// the buttons again and tells listeners about the visible categories.
			table.invalidate(); // let button resize accordingly
			table.validate();
			table.repaintTable();
			table.fireTableCategoriesChange();
		}

		/**
		 * Paints tree lines for the first button or sorting arrows for the others.
		 */
		public void paintComponent(Graphics gc)
		{					
			if (gc==null)
				return;
			int catWidth = this.getWidth();
			int catHeight = getHeight();
            // The background is filled by hand because the button is opaque with a custom border,
            // so every pixel is covered before text and decorations are drawn.
            gc.setColor(getBackground());
            gc.fillRect(0, 0, catWidth, catHeight);
			if (treeHeader)
			{
				super.paintComponent(gc);
				if (getIcon()!=null) return;				
				// paint diagonal lines as tree header decoration
				Color shadow = getBackground().darker();
				Color highlight = getBackground().brighter();
				int catXPos=4;
				// Steps of 6 from 4 give three groups of diagonal lines, at 4, 10 and 16, near the
				// top-left corner.
				for (; catXPos<20;)
				{
					gc.setColor(highlight);
					gc.drawLine(catXPos, 3, 3, catXPos);
					gc.setColor(shadow);
					gc.drawLine(catXPos+1, 3, 3, catXPos+1);					
					gc.drawLine(catXPos+2, 3, 3, catXPos+2);
					catXPos+=6;
				}
			}
			else
			{
				super.paintComponent(gc);
				int[] xPointArray = new int[3];
				int[] yPointArray = new int[3];
                int numberOfPoints=3;
				// paint sorting triangles
                switch (sorting)
                {
                    case 0: // increasing
                        // The triangle is 8 pixels wide and 2 pixels from the right edge. In a 100
                        // by 20 button the increasing arrow has points (90,6), (98,6) and (94,14),
                        // pointing down.
                        xPointArray[0] = catWidth-8-2;
                        yPointArray[0] = catHeight/2-4;
                        xPointArray[1] = catWidth-2;
                        yPointArray[1] = catHeight/2-4;
                        xPointArray[2] = catWidth-4-2;
                        yPointArray[2] = catHeight/2+4;
                        gc.setColor(Color.black);
                        gc.fillPolygon(xPointArray, yPointArray, numberOfPoints);
                        break;
                    case 1: // decreasing
                        xPointArray[0] = catWidth-8-2;
                        yPointArray[0] = catHeight/2+4;
                        xPointArray[1] = catWidth-2;
                        yPointArray[1] = catHeight/2+4;
                        xPointArray[2] = catWidth-4-2;
                        yPointArray[2] = catHeight/2-4;
                        gc.setColor(Color.black);
                        gc.fillPolygon(xPointArray, yPointArray, numberOfPoints);
                        break;
                    case -1: // unsorted, do not paint anything
                        break;
                }                        		
			}
		}
		
		public void setFirstButton(boolean newValue)
		{
			firstButton = newValue;
		}
		
		public void setLastButton(boolean newValue)
		{
			lastButton = newValue;
		}

        /**
         * Sets a fixed height; 0 uses the preferred height.
         */ 
        public void setHeight(int height)
        {
            this.height = height;
        }

        /**
         * Overriding getHeight makes the table's row arithmetic, which reads button 0's height,
         * use the fixed header height once one is set.
         */
        public int getHeight()
        {
            if (height==0)
                return super.getHeight();
            return height;
        }
				
		public boolean isFocusTraversable() 
		{
			// Keeping headers out of focus traversal leaves keyboard focus with the table, so its
			// key handling keeps working.
			return false;
		}
	
		public void processMouseEvent(MouseEvent e)
		{
            // Any mouse activity on a header removes the table's editors first, even while the
            // table is busy.
            ownerTable.removeValueComponents();
			if (e.getSource()==this && (table.getCursor()==null || table.getCursor().getType()!=Cursor.WAIT_CURSOR))
			{
				super.processMouseEvent(e);
				if (e.isPopupTrigger())
				{
					if (category==null || treeHeader || category.getPopupMenu()==null)
						return;
					// DjtCategoryMenu instances are refreshed before the menu is added to the
					// button and shown.
					if (category.getPopupMenu() instanceof DjtCategoryMenu)
						((DjtCategoryMenu)category.getPopupMenu()).updateMenu();					
					add(category.getPopupMenu());
					category.getPopupMenu().show(this, e.getX(), e.getY());
					return;
				}
				if (treeHeader || !SwingUtilities.isLeftMouseButton(e))
					return;
				if (e.getID()==MouseEvent.MOUSE_CLICKED)
				{
					if (getParent()!=null)
					{
						// shift key pressed - reset column width
						if (e.isShiftDown())
						{
							table.setTableCursor(new Cursor(Cursor.WAIT_CURSOR));				
							table.optimizeWidth(category);
							table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						}
						else if (category.isSortable())
						{
							table.setTableCursor(new Cursor(Cursor.WAIT_CURSOR));				
							// Other columns lose their arrows before this one sorts.
							deselectOtherButtons();
							switch (sorting)
							{
								case -1: // if unsorted, sort increasing
									table.sort(category);
									sorting = 0;
									break;
								case 0: // if increasing, sort decreasing
									table.sort(category, false);
									sorting = 1;
									break;
								case 1: // if decreasing, sort increasing
									table.sort(category);
									sorting = 0;
									break;
							}
							table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						}						
					}
				}
				else if (e.getID()==MouseEvent.MOUSE_RELEASED)
				{
					// Finishing a width drag stores the width in the category, so it survives
					// later button rebuilds, and tells listeners about the size change.
					if (resizing && table.isVisible())
					{
	                  	  	table.invalidate();
	                  	  	table.validate();
						table.repaintTable();
						resizing=false;
						if (category != null)
							category.setPreferredWidth(getWidth());
						table.fireTableSizeChange();
					}
				}
			}
		}
		
		protected void deselectOtherButtons()
		{
			JButton[] array = table.getCategoryButtons();
			if (array==null) return;
			// Every other button is reset, the tree header included, and each one repaints so its
			// arrow disappears.
			for (int index=0; index< array.length; index++)
				if (array[index]!=this)
				{
					((CategoryButton)array[index]).sorting=-1;
                    ((CategoryButton)array[index]).repaint();
				}
		}
		
		protected void setSorting(int state)
		{
			// A non-sortable category keeps its state, and no other buttons are reset.
			if (category.isSortable())
			{
				this.sorting = state;
				if (state!=-1)
					deselectOtherButtons();	
			}
        }    				
		
		protected void sortingOff()
		{
			this.sorting=-1;
            this.repaint();
		}
		
		public void setWidth(int width)
		{
			// The tree-header button keeps its derived width of 30 unless its category sets one.
			if (!treeHeader)
				this.width=width;
		}
	
		public Dimension getPreferredSize()
		{
			int actualWidth=0;
			// The category's preferred width wins, then the explicit width, then the derived
			// width. Text 50 wide in a sortable column gives 60, leaving room for the arrow.
			if (category.getPreferredWidth()==-1)
			{	
				if (width==0)			
				{
					if (treeHeader) actualWidth=30;
					else if (category.isSortable()) 
                        actualWidth=super.getPreferredSize().width+10; // space for the sorting arrow
					else actualWidth=super.getPreferredSize().width;
				}	
				else actualWidth=width;
			}	
			else actualWidth=category.getPreferredWidth();
            int actualHeight=0;
            if (height==0)            
                actualHeight=super.getPreferredSize().height;
            else actualHeight=height;            
            return new Dimension(actualWidth, actualHeight);
		}
	
		public void processMouseMotionEvent(MouseEvent e)
		{
			super.processMouseMotionEvent(e);
			if (treeHeader) return;
			// The last 10 pixels of a header are the resize grip, and the cursor signals it.
			if (e.getX() > this.getWidth()-10)
			{
				setCursor(new Cursor(Cursor.E_RESIZE_CURSOR));
			}
			else if (!resizing && getCursor()!=null && (getCursor().getType()==Cursor.E_RESIZE_CURSOR))
				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			// A drag keeps resizing once it has started, even when the pointer moves left of the
			// grip, and plain motion events never resize.
			if ((e.getX() < this.getWidth()-10 && !resizing) || e.getID()!=MouseEvent.MOUSE_DRAGGED) 
				return;
			// The width follows the pointer x within the button and never goes below 10. It is
			// written to the category, which getPreferredSize prefers.
			int newWidth = Math.max(10, e.getX());
			if (category != null)
				category.setPreferredWidth(newWidth);
            table.doLayout();
			table.repaintTable();
			resizing=true;
		}
	}
    
	public void addEntry(DjtTableEntry entry)
	{
		// The entry becomes the last child of the hidden root, followed by the width pass and an
		// entries event.
		rootEntry.addChild(entry);
		if (optimizeWidthAutomatically) optimizeWidth();
		fireTableEntriesChange();
	}
	
	public void removeAllEntries()
	{
    	rootEntry.removeAllChildren();
        if (optimizeWidthAutomatically) 
            optimizeWidth();
		fireTableEntriesChange();
	}
	
	public void addEntryAt(DjtTableEntry entry, int index)
	{
		// Unlike addEntry, this path fires no event and does no width pass.
		rootEntry.addChildAt(entry,index);
	}
		
	/**
	 * Removes the entry from its parent entry.
	 */	
	public void removeEntry(DjtTableEntry entry)
	{
		DjtTableEntry parentEntry = entry.getParentEntry();
		// An entry without a parent is left alone.
		if (parentEntry!=null)
			parentEntry.removeChild(entry);
	}
	
	/**
	 * Removes entry with name <code>name</code>.
	 */	
	public void removeEntry(String name)
	{
		Object o = entriesByName.get(name);
		if (o==null)
			throw new IllegalArgumentException(DjtSort.F("")+name+DjtGraphLimit.F(""));
		else if (o instanceof DjtTableEntry)
			removeEntry((DjtTableEntry)o);
		else System.err.println(DjtGraphLimit.F(""));
	}
	
	/**
	 * Return entry with name <code>name</code>. This method uses entry's <code>getName()</code> method.
	 */		
	public DjtTableEntry getEntry(String name)
	{
		Object o = entriesByName.get(name);
		if (o!=null && o instanceof DjtTableEntry)
			return(DjtTableEntry)o;
		return null;
	}
	
	/**
	 * Opens entry with name <code>name</code>.
	 * This function is equivalent to <code>open(getEntry(name))</code>.
	 */
	public void open(String name)
	{
		if (name==null)
			return;
		Object o = entriesByName.get(name);
		if (o!=null && o instanceof DjtTableEntry)
			open((DjtTableEntry)o);
		else System.err.println(DjtGraphLimit.F("")+name);
	}
	
	/**
	 * Closes entry with name <code>name</code>.
	 * This function is equivalent to <code>close(getEntry(name))</code>.
	 */
	public void close(String name)
	{
		if (name==null)
			return;
		Object o = entriesByName.get(name);
		if (o!=null && o instanceof DjtTableEntry)
			close((DjtTableEntry)o);
		else System.err.println(DjtSort.F("")+name);
	}
	
	/**
	 * Moves the visible entry at <code>index1</code> to the position of the visible entry at <code>index2</code>.
	 */
	public void moveEntry(int index1, int index2) 
	{
		if (index1==index2)
			return;
		// do not consider invisible entry at visibleEntries[0]
		index1 = Math.min(visibleEntries.length-1,Math.max(1,index1));
		index2 = Math.min(visibleEntries.length-1,Math.max(0,index2));
		DjtTableEntry item1=visibleEntries[index1], item2=visibleEntries[index2];
		if (item1==item2)
			return;
		boolean insertBehindLowerEntry=false;
        DjtTableEntry nextEntry;
		// if the target has visible children, insert before its first child
		if (index2 < visibleEntries.length-1 && (nextEntry=visibleEntries[index2+1]).getDepth() > item2.getDepth())
		{
			item2 = nextEntry;
			insertBehindLowerEntry = true;
		}	
		if (item1==item2)
		{	
			return;
		}
		// do not insert an entry below itself
		if (item2.isParentEntry(item1))
		{
			if (sheet!=null)
				sheet.getGanttChart().setStatus(DjtSystem.getString(DjtGraphLimit.F("")), true);
			else Toolkit.getDefaultToolkit().beep();
		}
		else
		{
			DjtTableEntry parentItem1 = item1.getParentEntry();		
			// The target decides through isAcceptingChildEntry. A refusal reports the same way as
			// above.
			if (item2.isAcceptingChildEntry(item1))
			{
				parentItem1.removeChild(item1);
				DjtTableEntry newParentEntry = null;
				// if item is placed topmost inside table, just add at index 0
				if (item2 == rootEntry)
				{
					// A target of row 0 is the hidden root, so the entry becomes the first
					// top-level entry.
					rootEntry.addChildAt(item1,0);
				}	
				else
				{
					newParentEntry=item2.getParentEntry();
					int children;
					DjtTableEntry[] childrenArray;
					if (null!=(childrenArray=newParentEntry.getChildren()))
						for (children=0; children<childrenArray.length; children++)
						{		
							if (childrenArray[children] !=item2)
								continue;
							// The entry is inserted after the target among the target's siblings,
							// or before the first visible child when the target was expanded.
							if (!insertBehindLowerEntry)
								newParentEntry.addChildAt(item1, children+1);
							else 
								newParentEntry.addChildAt(item1, children);
						}
				}	
			}
			else if (sheet!=null)
				sheet.getGanttChart().setStatus(DjtSystem.getString(DjtSort.F("")), true);
			else Toolkit.getDefaultToolkit().beep();
			// This runs whether the move was accepted or refused.
			repaintTable();
			fireTableEntriesChange();
		}	
	}	
	
	/**
	 * Returns an array of all visible entries' values for the given category.
	 */	
	public Object[] getValues(DjtCategory cat)
	{
		int index=-1;
        DjtCategory[] categories=getCategories();
		if (cat==null || categories==null)
			return null;
		// Categories are matched by identity. Index 0 yields names, and index n of one or more
		// yields value n-1 of each row.
		for (int i=0; i<categories.length; i++)
			if (categories[i]==cat)
			{	
				index=i;
				break;
			}
		if (index==-1)
			return null;
		else if (visibleEntries==null)
			return null;
		// The array is as long as visibleEntries, so slot 0 holds the hidden root's name or value.
		Object[] list = new Object[visibleEntries.length];
		int i=0;
		if (index==0)
			for (; i<visibleEntries.length; i++)
				list[i] = visibleEntries[i].getName();
		else
			for (; i<visibleEntries.length; i++)
				list[i] = visibleEntries[i].getValueAt(index-1);
		return list;	
	}
	
	/**
	 * Returns an array of all visible entries' values for the category named <code>categoryName</code>.
	 */	
	public Object[] getValues(String categoryName)
	{
		DjtCategory cat = getCategory(categoryName);
		return getValues(cat);
	}	
	
	/**
	 * Inverts the selection state of all visible entries.
	 */	
	public void invertAll() 
	{
		if (visibleEntries==null) 
			return;
		// The hidden root is toggled too, and each row fires its own selection event.
		for (int i=0;i<visibleEntries.length;i++)
		{
			if (visibleEntries[i].isSelected()) visibleEntries[i].deselect();
			else visibleEntries[i].select();
			fireTableSelectionChange(visibleEntries[i], visibleEntries[i].isSelected());
		}
		repaintTable();
		selectedEntry=null;
	}
	
	public void setDateFormat(DateFormat format)
	{
		dateFormat = format;
	}
	
	public DateFormat getDateFormat()
	{
		return dateFormat;
	}
	
	public void setSheet(DjtSheet s)
	{
		// The sheet changes how repaintTable works, where key events go, where moveEntry reports
		// status and which colors updateUI applies next.
		sheet=s;
	}
	
	/**
	 * Specifies if pixel-wise scrolling is enabled.
	*/
	public void setSmoothScrollingEnabled(boolean enabled)
	{
		smoothScrolling = enabled;
	}
	
	/**
	* Tells if smooth scrolling of table display is enabled or disabled
	*/
	
	public boolean isSmoothScrollingEnabled()
	{
		return smoothScrolling;
	}
	
	/**
	 * Specifies if entries can be indented with Ctrl+Left/Right.
	 */
	
	public void setIndentEnabled(boolean enabled)
	{
		indentEnabled = enabled;
	}
	
	
	/**
	 * Tells if indenting for entries is enabled.
	 */
	
	public boolean isIndentEnabled()
	{ 
		return indentEnabled;
	}
	    
	/**
	 * @return if category widths are updated automatically when entries change
	 */
	
	public boolean isOptimizingWidth()
	{
		return optimizeWidthAutomatically;
	}
	
	/**
	 * Enables or disables automatic update of category width. Default is true.	 
	 */
	
	public void setAutomaticOptimizeWidth(boolean optimize)
	{
		optimizeWidthAutomatically = optimize;
	}
	
	public boolean isDraggingEnabled()
	{
		return draggingEnabled;
	}
	
	public void setDraggingEnabled(boolean es)
	{
		draggingEnabled=es;
		repaint();
	}

	public int getInset()
	{
		return inset;
	}

	public void addNotify() 
	{
		super.addNotify();
		if (optimizeWidthAutomatically) 
			optimizeWidth();		
	}

	/**
	 * Optimizes all column widths.
     * Optimized width means adjusting each column's width to its widest value.
	 */
	public void optimizeWidth()
	{
		DjtCategory[] cats = getCategories();
		// Each column is fitted without its own size event, and a single layout, repaint and size
		// event follow.
		if (cats!=null)
			for (int index=0; index<cats.length; index++)
			{
                optimizeCategoryWidth(cats[index], false);
			}	
		doLayout();
		repaintTable();
		fireTableSizeChange();
	}	

	/**
	 * Optimizes the width of the category named <code>categoryName</code>.
	 */		
	public void optimizeWidth(String categoryName)
	{
		optimizeCategoryWidth(getCategory(categoryName), true);
		doLayout();
		repaintTable();
	}	
	
	/**
	 * Optimizes the width of the given category.
	 * @param cat the category to be optimized
	 */
	public void optimizeWidth(DjtCategory cat)
	{
			optimizeCategoryWidth(cat, true);
			doLayout();
			repaintTable();
	}

	/**
	 * Sets the category button width to the widest value of the category.
     */
	private void optimizeCategoryWidth(DjtCategory cat, boolean resize)
	{
        int catWidth=0;
		if (cat==null)
			return;
		// Finds the category by name. Index 0 is the key column, and index n of one or more is
		// value n-1 in button n+1.
		int index = indexOf(cat);			
		if (index!=-1 && visibleEntries!=null && getFont()!=null)
		{
			// keys
			if (index==0)
			{
				String s;
				Icon ic;
				int tmpWidth=0;
				for (int i=0; i<visibleEntries.length; i++)
				{
					if (visibleEntries[i]==null)
						continue;
					if ((s=formatValue(visibleEntries[i].getDisplayName()))==null)
						continue;
                    // icon next to key name included
                    int rowXPos=0;
                    // The key width adds the icon plus 2 pixels, the text and the depth indent.
                    // Icon 16, text 60, depth 1, inset 20 and gap 2 give 16+2+60+20+4 = 102.
                    if ((ic=visibleEntries[i].getIcon())!=null)
                        rowXPos=ic.getIconWidth()+2;
                    try
                    {    
                        Font font=visibleEntries[i].getNameFont();
                        if (font==null)
                            font=getFont();
                        if (font!=null)
                        {    
                            FontMetrics font2=getFontMetrics(font);
                            if (font2!=null)
                                tmpWidth=Math.max(tmpWidth,rowXPos+font2.stringWidth(s)+visibleEntries[i].getDepth()*inset);
                        }    
                    } catch (Exception e)
                    {
                    }
				}
				catWidth = tmpWidth+2*gap;
				// Clearing the explicit width first makes getPreferredSize return the header's
				// derived width, so the column never shrinks below its title.
				categoryButtons[1].setWidth(0);
				int newWidth = Math.max(categoryButtons[1].getPreferredSize().width, catWidth);
				categoryButtons[1].setWidth(newWidth);
			}
			else
			{
				int catWidth2=0;
				String s;
				Object[] va;
				Font font;
				for (int i=0; i<visibleEntries.length; i++)
				{
					if (visibleEntries[i]==null)
						continue;
					va = visibleEntries[i].getValues();
					if (va!=null && va.length > index-1)
					{	
						if (va[index-1]!=null)
						{	
							// Text is measured with the entry's value font when it has one.
							// Measuring errors are ignored, leaving the widest width found so far.
							if ((s=formatValue(va[index-1]))!=null)
							{
								try
								{
									font=getFont();
									if (visibleEntries[i].getValueFont()!=null)
											font = visibleEntries[i].getValueFont();
									if (font!=null)
									{	
										FontMetrics font2=getFontMetrics(font);
										if (font2!=null)
											catWidth2=Math.max(catWidth2, font2.stringWidth(s));
									}	
								} catch (Exception e)
								{
								}
							}
							else if (va[index-1] instanceof Image)
								catWidth2=Math.max(catWidth2, ((Image)va[index-1]).getWidth(this));
							else if (va[index-1] instanceof JComponent)
							{
								// A component is added only while its preferred width is read, and
								// is removed again right away.
								this.add((JComponent)va[index-1]);
								catWidth2=Math.max(catWidth2, ((JComponent)va[index-1]).getPreferredSize().width);
								this.remove((JComponent)va[index-1]);
							}	
						}		
						JComponent c;
						// The editor's preferred width also counts, so a shown editor fits the
						// column.
						if (cat.getEditor()!=null && (c=(JComponent)cat.getEditor())!=null)
						{
							add(c);
							catWidth2=Math.max(c.getPreferredSize().width, catWidth2);
							remove(c);
						}	
					}						
				}
				catWidth = catWidth2+2*gap;
				// The header button for value index-1 sits at slot index+1. The bounds check skips
				// categories without a button.
				if (index+1<categoryButtons.length)
				{
	                categoryButtons[index+1].setWidth(0);
	                int newWidth = Math.max(categoryButtons[index+1].getPreferredSize().width, catWidth);
					categoryButtons[index+1].setWidth(newWidth);
				}
			}	
		}
		if (resize)
			fireTableSizeChange();
	}	
	
	public DjtTableEntry[] getEntries()
	{
		return rootEntry.getChildren();
	}
	
	public void sort(DjtCategory category)
	{
        sort(category, true);
	}	

	public void sort(String categoryName)
	{
        sort(categoryName, true);
	}	

	public void sort(int index)
	{
        sort(index, true);
	}	

	/**
	 * Sorts the entries by the value at <code>index</code>-1; 0 sorts by the entry names.
	 */
	public void sort(int index, boolean incr)
	{
		// sort(0) sorts by names, because it passes -1. Other indices sort by value index-1, which
		// matches the numbering of categories.
		rootEntry.setSortBy(index-1, incr);
		updateEntries();
		fireTableEntriesChange();
	}
	
	public void sort(DjtCategory category, boolean incr)
	{
        // Button i holds categories[i-1], so the key button, slot 1, sorts by names. The matching
        // button's arrow is updated to the sort direction.
        for (int i=1; i<categoryButtons.length; i++)
			if (category==categoryButtons[i].getCategory())
			{
				sort(i-1, incr);
				if (incr)
					categoryButtons[i].setSorting(0);
				else categoryButtons[i].setSorting(1);
				break;
			}
	}

	/**
	 * Sorts by the category named <code>categoryName</code>, not case sensitive.
	 */
	public void sort(String categoryName, boolean incr)
	{
        // The category name is compared case-insensitively with each header's category name, and
        // the first match is used.
        for (int i=1; i<categoryButtons.length; i++)
			if (categoryButtons[i].getCategory().getName().toLowerCase().equals(categoryName.toLowerCase()))
			{
				sort(i-1, incr);
				if (incr)
					categoryButtons[i].setSorting(0);
				else categoryButtons[i].setSorting(1);
				break;
			}
	}

	/**
	 * Removes the sorting arrows and resets the sort order of the entries.
	 */
	public void sortingOff()
	{
		// The arrows are cleared on every header, and the root's sort index is set to
		// Integer.MAX_VALUE.
		for (int i=1; i<categoryButtons.length; i++)
			categoryButtons[i].sortingOff();
		rootEntry.setSortBy(Integer.MAX_VALUE, true);
	}

	/**
	 * Enables or disables sorting by the key category.
	 */
	
	public void setKeySortingEnabled(boolean enabled)
	{
		// The flag is stored as well, so key buttons built later by setCategories take it over.
		if (categoryButtons!=null)
			categoryButtons[1].getCategory().setSortable(enabled);
		this.keySortingEnabled=enabled;
	}
		
	/**
	 * Returns whether the key category can be sorted.
	 */
	
	public boolean isKeySortingEnabled()
	{
		return keySortingEnabled;
	}

	public boolean isSelectable()
	{
		return selectable;
	}

	public void setSelectable(boolean selectable)
	{
		this.selectable = selectable;
	}
	
	/**
	 * Sets color in which entry row must be highlighted if selected.
	 */
	
	public void setBackgroundSelectionColor(Color c)
	{
		this.backgroundSelectionColor = c;
	}
	
	/**
	 * Returns color in which entry row must be highlighted if selected.
	 */
	
	public Color getBackgroundSelectionColor()
	{
		return backgroundSelectionColor;
	}
		
	/**
	 * Returns color in which entry row texts must be painted if selected.
	 */
	
	public Color getTextSelectionColor()
	{
		return textSelectionColor;
	}
	
	/**
	 * Sets color in which entry row text must be painted if selected.
	 */
	public void setTextSelectionColor(Color s)
	{
		this.textSelectionColor=s;
	}

    public void actionPerformed(ActionEvent e)
    {
        // tree header button pressed: show the options frame
        if (e.getActionCommand().equals("") && optionsFrame!=null)
        {    
			if (optionsFrame instanceof JFrame) 
				((JFrame)optionsFrame).setVisible(true);
			else if (optionsFrame instanceof JInternalFrame) 
				((JInternalFrame)optionsFrame).setVisible(true);                
        }    
    }
    
    /**
     * Sets the width of the category button with the given title, not case sensitive.
     */
    public void setCategoryWidth(String name, int width)
    {
        if (categoryButtons!=null && name!=null)
            for (int i=0; i<categoryButtons.length; i++)
                if (categoryButtons[i].getText().toLowerCase().equals(name.toLowerCase()))
                {
                    categoryButtons[i].setWidth(width);
                    break;
                }    
    }
    
    public void setColumnWidth(int column, int width)
   {
       if (categoryButtons!=null 
           && 
           categoryButtons.length>column && column > 0)
       {
           categoryButtons[column].setWidth(width);
       }
   }
}
