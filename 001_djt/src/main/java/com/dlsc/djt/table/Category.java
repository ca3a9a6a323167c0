/*
 * Holds the settings of one table column (name, icon, title, font, colors, alignment, width,
 * visibility and sortability) and reports changes to registered CategoryListeners. setTitle,
 * setFont, setBackground, setForeground, setAlignment2, setVisible, setSortable, setName and
 * setIcon store the value and then call fireChanged. setMenu, setEditor2, setTable and setWidth do
 * not notify anyone. setTable links the column to a TreeTable; until that happens sort does
 * nothing and setWidth only stores the value.
 */
package com.dlsc.djt.table;

import java.awt.Color;
import java.awt.Font;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;

/**
 * This class describes a column entry in the tree table header.
 * It defines basic properties such as name, icon, visibility and sortability of
 * the column.
 */
public class Category {

	private String name;
	private Icon icon;

	private boolean visible = true;
	private boolean sortable = true;

	/**
	 * Created lazily by addListener; null means no listener was ever added, which fireChanged and
	 * removeListener treat as nothing to do.
	 */
	private Vector listeners;

	// alignment codes: 4 = left, 512 = center, 16 = right
	private int alignment = 4;

	private Font font = null;
	private Color background = null;
	private Color foreground = null;

	/**
	 * -1 means no explicit width: CategoryButton then sizes from its label, and setWidth(-1) asks
	 * a linked table to auto-size the column.
	 */
	private int width = -1;

	private CategoryEditor editor;

	/**
	 * Starts equal to name but is kept separately: setName does not change the title.
	 */
	private String title;

	private JPopupMenu menu = null;

	private TreeTable table;

	/**
	 * Every other constructor delegates here; a missing icon becomes null, and a missing visible
	 * or sortable flag becomes true.
	 */
	public Category (String name, Icon icon, boolean visible, boolean sortable) {
		this.name = name;
		this.icon = icon;
		this.visible = visible;
		this.sortable = sortable;
		title = name;
	}

	public Category(String name, Icon icon, boolean visible) {
		this(name, icon, visible, true);
	}

	public Category(String name, Icon icon) {
		this(name, icon, true, true);
	}

	public Category(String string, boolean visible, boolean sortable) {
		this(string, null, visible, sortable);
	}

	public Category(String text, boolean b) {
		this(text, null, b, true);
	}

	public Category(String string) {
		this(string, null, true, true);
	}

	public void setMenu (JPopupMenu menu) {
		this.menu = menu;
	}

	/**
	 * Builds a CategoryMenu for this column on first use, so callers never get null; after
	 * setMenu(null) the next call builds a fresh menu.
	 */
	public JPopupMenu getMenu () {
		if (menu==null)
			menu = new CategoryMenu(this);
		return menu;
	}

	public void setTitle (String s) {
		title = s;
		fireChanged();
	}

	public String getTitle () {
		return title;
	}

	public void setEditor2 (CategoryEditor editor) {
		// A null editor also fails this test and throws; an accepted editor is stored without
		// notifying listeners.
		if (editor instanceof JComponent)
			this.editor = editor;
		else
			throw new IllegalArgumentException ("DjtCategory:setEditor():editor must be an instance of JComponent!");
	}

	public CategoryEditor getEditor () {
		return editor;
	}

	public void setFont (Font font) {
		this.font = font;
		fireChanged();
	}

	public Font getFont () {
		return font;
	}

	public void setBackground (Color color) {
		background = color;
		fireChanged();
	}

	public Color getBackground () {
		return background;
	}

	public void setForeground (Color color) {
		foreground = color;
		fireChanged();
	}

	public Color getForeground () {
		return foreground;
	}

	public void setAlignment2 (int alignment) {
		// Any value outside the three listed codes, for example 0, throws before the field changes
		// or listeners run.
		if (alignment!=4&&alignment!=512&&alignment!=16)
			throw new IllegalArgumentException ("DjtCategory:setAlignment():unknown alignment:"+alignment);
		this.alignment = alignment;
		fireChanged();
	}

	public int getAlignment () {
		return alignment;
	}

	public boolean isVisible () {
		return visible;
	}

	public void setVisible (boolean b) {
		visible = b;
		fireChanged();
	}

	public boolean isSortable () {
		return sortable;
	}

	public void setSortable (boolean s) {
		sortable = s;
		fireChanged();
	}

	protected void setTable (TreeTable table) {
		this.table = table;
	}

	public TreeTable getTable () {
		return table;
	}

	public void sort (boolean ascending) {
		// Passes the direction flag to table.setColumnVisible; without a linked table the call has
		// no effect.
		if (table!=null)
			table.setColumnVisible (this, ascending);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
		fireChanged();
	}

	public Icon getIcon() {
		return icon;
	}

	public void setIcon(Icon icon) {
		this.icon = icon;
		fireChanged();
	}

	private void fireChanged () {
		if (listeners != null) {
			for (Enumeration enumeration = listeners.elements(); enumeration.hasMoreElements();)
				((CategoryListener)enumeration.nextElement()).categoryChanged(this);
		}
	}

	public void addListener (CategoryListener listener) {
		if (listeners == null)
			listeners = new Vector();
		// Duplicates are not checked, so a listener added twice is notified twice per change.
		listeners.addElement(listener);
	}

	public void removeListener (CategoryListener listener) {
		if (listeners != null)
			listeners.removeElement(listener);
	}

	public void setWidth (int width) {
		// Unlike the other setters this fires no change; -1 with a linked table triggers
		// autoSizeColumn right away.
		this.width = width;
		if (width==-1&&table!=null)
			table.autoSizeColumn(this);
	}

	public int getWidth () {
		return width;
	}

}
