/*
 * Builds the popup for one column header with items to hide the column, show a hidden one, sort,
 * set alignment and optimize the width, and sends every item to actionPerformed. A click is
 * matched by its action command against the localized text of each resource key. It is then
 * applied to the Category, which notifies its listeners, or to the category's table. The Show
 * submenu lists that table's hidden columns and is rebuilt by refreshShowMenu, which
 * CategoryButton calls before showing the popup.
 */
package com.dlsc.djt.table;

import com.dlsc.djt.DjtResources;
import com.uvc.swing.ResourceActions;
import com.uvc.swing.ResourceMenu;
import com.uvc.swing.ResourceMenuItem;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;

public class CategoryMenu extends JPopupMenu implements ActionListener {

	private Category category;
	private JMenu showMenu;
	@SuppressWarnings("rawtypes")
	private Vector hiddenColumns;

	public CategoryMenu(Category category) {
		super(DjtResources.localize("TABLE_COLUMN"));
		// Every action goes through the category, so a null one is rejected at once.
		if (category == null)
			throw new IllegalArgumentException("DjtCategoryMenu:<init>:category==null!");
		this.category = category;
		ResourceMenuItem hideItem = new ResourceMenuItem(ResourceActions.create("Resources/Project/DjtResources", "TABLE_HIDE_COLUMN", null, null));
		add(hideItem);
		showMenu = new ResourceMenu("Resources/Project/DjtResources", "TABLE_SHOW_COLUMN", null, false);
		// Stays disabled until refreshShowMenu finds at least one hidden column.
		showMenu.setEnabled(false);
		add(showMenu);
		ResourceMenu sortMenu = new ResourceMenu("Resources/Project/DjtResources", "TABLE_SORT_COLUMN", null, false);
		add(sortMenu);
		JMenuItem sortAscendingItem = new ResourceMenuItem(ResourceActions.create("Resources/Project/DjtResources", "TABLE_SORT_ASCENDING", null, null));
		JMenuItem sortDescendingItem = new ResourceMenuItem(ResourceActions.create("Resources/Project/DjtResources", "TABLE_SORT_DESCENDING", null, null));
		JMenuItem sortNoneItem = new ResourceMenuItem(ResourceActions.create("Resources/Project/DjtResources", "TABLE_SORT_NONE", null, null));
		sortMenu.add(sortAscendingItem);
		sortMenu.add(sortDescendingItem);
		sortMenu.addSeparator();
		sortMenu.add(sortNoneItem);
		JMenu alignMenu = new ResourceMenu("Resources/Project/DjtResources", "TABLE_ALIGNMENT", null, false);
		add(alignMenu);
		JMenuItem alignLeft = new ResourceMenuItem(ResourceActions.create("Resources/Project/DjtResources", "LEFT", null, null));
		JMenuItem alignCenter = new ResourceMenuItem(ResourceActions.create("Resources/Project/DjtResources", "CENTER", null, null));
		JMenuItem alignRight = new ResourceMenuItem(ResourceActions.create("Resources/Project/DjtResources", "RIGHT", null, null));
		alignMenu.add(alignLeft);
		alignMenu.add(alignCenter);
		alignMenu.add(alignRight);
		JMenuItem optimizeWidthItem = new ResourceMenuItem(ResourceActions.create("Resources/Project/DjtResources", "TABLE_OPTIMIZE_WIDTH", null, null));
		add(optimizeWidthItem);
		hideItem.addActionListener(this);
		sortAscendingItem.addActionListener(this);
		sortDescendingItem.addActionListener(this);
		sortNoneItem.addActionListener(this);
		alignLeft.addActionListener(this);
		alignCenter.addActionListener(this);
		alignRight.addActionListener(this);
		optimizeWidthItem.addActionListener(this);
		// If the category has no table yet, the submenu stays empty and disabled until the next
		// refresh.
		refreshShowMenu();
	}

	protected void refreshShowMenu() {
		if (showMenu.getItemCount() > 0)
			showMenu.removeAll();
		boolean visibleHiddenCategory = false;
		// The list is replaced on each refresh so it matches the rebuilt submenu items.
		hiddenColumns = new Vector();
		TreeTable table = category.getTable();
		if (table != null) {
			Category[] categories = table.getColumns();
			if (categories != null) {
				for (int i = 0; i < categories.length; i++)
					if (!categories[i].isVisible()) {
						// With no command set, a JMenuItem's action command is its text, here the
						// column name, which actionPerformed compares against hiddenColumns.
						JMenuItem item = new JMenuItem(categories[i].getName(), categories[i].getIcon());
						item.setHorizontalTextPosition(SwingConstants.RIGHT);
						hiddenColumns.addElement(categories[i].getName());
						visibleHiddenCategory = true;
						showMenu.add(item);
						item.addActionListener(this);
					}

			}
		}
		showMenu.setEnabled(visibleHiddenCategory);
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		String cmd = event.getActionCommand();
		// The fixed keys are tested before the hidden names, so a hidden column named like one of
		// these localized labels runs that action instead.
		if (cmd.equals(DjtResources.localize("TABLE_HIDE_COLUMN")))
			category.setVisible(false);
		else if (cmd.equals(DjtResources.localize("LEFT")))
			category.setAlignment2(4);
		else if (cmd.equals(DjtResources.localize("CENTER")))
			category.setAlignment2(512);
		else if (cmd.equals(DjtResources.localize("RIGHT")))
			category.setAlignment2(16);
		else if (cmd.equals(DjtResources.localize("TABLE_SORT_ASCENDING")))
			category.sort(true);
		else if (cmd.equals(DjtResources.localize("TABLE_SORT_DESCENDING")))
			category.sort(false);
		else if (cmd.equals(DjtResources.localize("TABLE_SORT_NONE")))
			category.getTable().resetColumns();
		else if (cmd.equals(DjtResources.localize("TABLE_OPTIMIZE_WIDTH")))
			category.setWidth(-1);
		else if (hiddenColumns != null)
			for (int i = 0; i < hiddenColumns.size(); i++)
				if (cmd.equals((String)hiddenColumns.elementAt(i))) {
					// Only the first hidden column with a matching name is made visible, so another
					// hidden column with the same name stays hidden.
					TreeTable table = category.getTable();
					if (table != null) {
						Category[] categories = table.getColumns();
						if (categories != null) {
							for (int j = 0; j < categories.length; j++)
								if (!categories[j].isVisible() && categories[j].getName().equals(cmd)) {
									categories[j].setVisible(true);
									break;
								}

						}
					}
					break;
				}

	}
}
