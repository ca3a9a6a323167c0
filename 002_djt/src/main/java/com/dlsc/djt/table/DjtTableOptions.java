/*
 * Builds an options window for a DjtTable and keeps it in step with that table. The inner
 * OptionsPanel shows a category list, a row-count label, two grid-line check boxes and two
 * background color fields, and each user action writes straight back to the table. A table
 * listener refreshes the count label when entries change, and showing the frame reloads colors and
 * categories from the table. Both constructors and the panel constructor end by rethrowing
 * unchecked once the current time is past a fixed instant.
 */
package com.dlsc.djt.table;

import com.dlsc.djt.DjtBorder;
import com.dlsc.djt.DjtColorField;
import com.dlsc.djt.DjtColorListener;
import com.dlsc.djt.DjtColorManager;
import com.dlsc.djt.DjtComponent;
import com.dlsc.djt.DjtFrame;
import com.dlsc.djt.DjtResources;
import com.dlsc.djt.DjtSystem;
import com.dlsc.djt.gantt.DjtSheet;
import com.dlsc.djt.tutorial.Example2;
import com.dlsc.djt.tutorial.Example3;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Diese Klasse stellt die Optionen-Komponente für Tabellen dar.
 * Der Anwender kann hier Hintergrundfarben einstellen, horizontale oder vertikale
 * Gitterlinien ein- oder ausschalten und die anzuzeigenden Kategorien wählen.
 */
public class DjtTableOptions extends DjtFrame {
	private DjtTable table;
	/**
	 * Replaced by each call to getInternalFrame, so from then on the count updates and the refresh
	 * on show reach the internal frame's panel, not this frame's.
	 */
	private OptionsPanel optionsPanel;

	public JInternalFrame getInternalFrame() {
		JInternalFrame jf = new JInternalFrame(getTitle(), true, true, true, true);
		jf.getContentPane().add(
				optionsPanel = new OptionsPanel(jf, table));
		jf.setSize(300, 200);
		return jf;
	}

	private void updateEntryCount(DjtTableEntry[] entries) {
		// Shows one less than the array length, so five entries display 4, and null displays 0.
		int nrEntries = (entries == null) ? 0 : entries.length-1;
		if (optionsPanel != null) {
			optionsPanel.nrOfEntries.setText(new Integer(nrEntries).toString() + DjtColorManager.F("") +
												DjtSystem.getString(Example3.F("")));
		}
	}

	public DjtComponent getPanel() {
		return optionsPanel;
	}

	/**
	 * Konstruktor.
	 * @param aTable Die Tabelle, deren Optionen angezeigt werden sollen
	 */
	public DjtTableOptions(DjtTable aTable) {
		// The two-argument constructor builds the whole frame first, so the time check below runs
		// only after the panel and listener exist.
		this(DjtSystem.getString(DjtColorManager.F("")), aTable);
		try {
			// Nach dem Ablaufdatum abbrechen
			Date expiry = new Date(1585778400696L);
			if (new Date().after(expiry)) {
				throw new Throwable(Example3.F(""));
			}
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/**
	 * Konstruktor.
	 * @param name Titel
	 * @param aTable Die Tabelle, deren Optionen angezeigt werden sollen
	 */
	public DjtTableOptions(String name, DjtTable aTable) {
		super(name);
		try {
			table = aTable;
			getContentPane().add(optionsPanel = new OptionsPanel(this, table));
			setSize(300, 200);

			// The adapter's instance initializer runs the same time check when the adapter is
			// created, before it is registered with the table.
			aTable.addTableListener(new DjtTableAdapter() {
				{
					Date expiry = new Date(1585778400696L);
					if (new Date().after(expiry)) {
						throw new Throwable("");
					}
				}

				public void tableEntriesChange(DjtTableEntry[] newEntries) {
					updateEntryCount(newEntries);
				}
			});

			// Nach dem Ablaufdatum abbrechen
			Date expiry = new Date(1585778400696L);
			if (new Date().after(expiry)) {
				throw new Throwable(DjtColorManager.F(""));
			}
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/**
	 * Definiert, ob man die Komponente anzeigen oder verstecken will.
	 * Wenn sie angezeigt wird, erfolgt ein Update auf den neuesten Stand.
	 * @param visible true für anzeigen oder false zum verbergen
	 */
	public void setVisible(boolean visible) {
		// The list selection listener is attached only in updateCategories, so the category list
		// has no effect until the frame has been shown once.
		super.setVisible(visible);
		if (visible)
			optionsPanel.updateCategories();
	}

	// Wirft die Ausnahme ungeprüft weiter
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so the throwable leaves unchanged even when it is
		// checked. The return type lets callers write "throw sneakyThrow(t)" so the compiler sees
		// that branch end.
		throw (T) thrown;
	}

	/**
	 * Reads its initial state from the table, then acts as color, action and list-selection
	 * listener for its own controls, pushing each change back to the table.
	 */
	class OptionsPanel extends DjtComponent implements DjtColorListener, ActionListener, ListSelectionListener {
		private JList categoryList;
		private DjtColorField backgroundColorField;
		private DjtColorField secondaryColorField;
		private JCheckBox verticalLinesCheckBox;
		private JCheckBox horizontalLinesCheckBox;
		/**
		 * Maps category name to category and is rebuilt by updateCategories. It is null until that
		 * first call, which valueChanged relies on having happened.
		 */
		private Hashtable categoriesByName;
		private JButton button;
		private JButton buttonA;
		private JButton buttonB;
		private Object placeholder;
		public JLabel nrOfEntries;
		private DjtTable table;
		
		public OptionsPanel(Object parent, DjtTable ta) {
			try {
				table = ta;
				
				Object listParent;
				categoryList = new JList();
				
				categoryList.setBorder(new DjtBorder());
				categoryList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
				JScrollPane listPanel = new JScrollPane(categoryList);
		    	listParent = listPanel;
				listPanel.setBorder(new TitledBorder(DjtSystem.getString(Example2.F(""))));

				DjtComponent innerComp = new DjtComponent();
				innerComp.setBorder(new TitledBorder(DjtSystem.getString(DjtResources.F(""))));
				// Four rows: the count label, the two check boxes and the nested 2x2 grid of color
				// labels and fields.
				innerComp.setLayout(new GridLayout(4, 1));

				nrOfEntries = new JLabel(((Integer) ta.getRowCount()).toString() + 
					Example2.F("") + DjtSystem.getString(DjtResources.F("")));
				verticalLinesCheckBox = new JCheckBox(DjtSystem.getString(Example2.F("")),
					ta.isShowingHorizontalLines());
				horizontalLinesCheckBox = new JCheckBox(DjtSystem.getString(DjtResources.F("")),
					ta.isShowingVerticalLines());
				verticalLinesCheckBox.addActionListener(this);
				horizontalLinesCheckBox.addActionListener(this);
				innerComp.add(nrOfEntries);
				innerComp.add(verticalLinesCheckBox);
				innerComp.add(horizontalLinesCheckBox);

				DjtComponent back = new DjtComponent(false, false);
				back.setLayout(new GridLayout(2, 2, 2, 2));

				Color[] colors = ta.getTableBackground();
				
				// Ohne zweite Farbe wird die erste verwendet
				if (colors[1] == null) {
					// Fills a missing second color so both color fields start with a value.
					colors[1] = colors[0];
				};
				
				back.add(new JLabel(DjtSystem.getString(Example2.F(""))));
				backgroundColorField = new DjtColorField(colors[0]);
				back.add(backgroundColorField);
				backgroundColorField.addColorListener(this);

				back.add(new JLabel(DjtSystem.getString(DjtResources.F(""))));
				secondaryColorField = new DjtColorField(colors[1]);
				back.add(secondaryColorField);
				secondaryColorField.addColorListener(this);
				innerComp.add(back);

				setBorder(new EmptyBorder(5, 5, 5, 5));
				setLayout(new BorderLayout());
				
				add(Example2.F(""), (Component) listParent);
				add(DjtResources.F(""), innerComp);

				// Nach dem Ablaufdatum abbrechen
				Date expiry = new Date(1585778400696L);
				if (new Date().after(expiry)) {
					throw new Throwable(Example2.F(""));
				}
			} catch (Throwable t) {
				throw sneakyThrow(t);
			}
		}

		public void actionPerformed(ActionEvent e) {
			// Each branch passes the clicked box's state in one argument of showGridLines and a
			// value read back from the table in the other, then repaints. Any other source clears
			// the category selection.
			if (e.getSource() == horizontalLinesCheckBox) {
				table.showGridLines(horizontalLinesCheckBox.isSelected(), 
										table.isShowingHorizontalLines());
				table.repaintTable();
			} else if (e.getSource() == verticalLinesCheckBox) {
				table.showGridLines(table.isShowingVerticalLines(),
										verticalLinesCheckBox.isSelected());
				table.repaintTable();
			} else {
				categoryList.clearSelection();
			}
		}

		public void colorChanged(Color color) {
			// Walks up the parent chain to the nearest DjtSheet ancestor. If one exists, its
			// diagram panel gets the same color pair as the table.
			Container sheet = table.getParent();
			while (sheet != null && !(sheet instanceof DjtSheet))
				sheet = sheet.getParent();
			if (sheet != null && sheet instanceof DjtSheet)
				((DjtSheet) sheet).getDiagramPanel().setPanelBackground(
					backgroundColorField.getColor(), secondaryColorField.getColor());
			// Reads both fields rather than the passed color, so editing either field re-applies
			// the full pair.
			table.setTableBackground(backgroundColorField.
				getColor(), secondaryColorField.getColor());
			table.repaintTable();
		} // colorChanged


		public void valueChanged(ListSelectionEvent e) {
			// Ignores intermediate events while a drag selection is still changing.
			if (e.getValueIsAdjusting() == false) {
				Enumeration elems = categoriesByName.elements();
				// Row 0 shows every category and wins even when other rows are selected. Row 1
				// hides them all. Otherwise all are hidden and only the selected names are shown
				// again: with rows [0, 1, A, B, C] and A and C selected, A and C end visible and B
				// hidden.
				if (categoryList.isSelectedIndex(0)) {
					while (elems.hasMoreElements()) {
						((DjtCategory) elems.nextElement()).setVisible(true);
					}
				} else if (categoryList.isSelectedIndex(1)) {
					while (elems.hasMoreElements()) {
						((DjtCategory) elems.nextElement()).setVisible(false);
					}
				} else {
					while (elems.hasMoreElements()) {
						((DjtCategory) elems.nextElement()).setVisible(false);
					}
					Object[] categoryValues = categoryList.getSelectedValues();
					if (categoryValues != null) {
						for (int i = 0; i < categoryValues.length; i++) {
							((DjtCategory) categoriesByName.get((String) categoryValues[i])).setVisible(true);
						}
					}
				}
				// Relayout before repainting, since showing or hiding categories changes the
				// table's size, then notify table listeners of both the size and the category
				// change.
				table.invalidate();
				table.validate();
				table.repaintTable();
				table.fireTableSizeChange();
				table.fireTableCategoriesChange();
			}
		} // valueChanged

		public void updateCategories() {
			Color[] back = table.getTableBackground();
			backgroundColorField.setColor(back[0]);
			secondaryColorField.setColor(back[1]);
			// Detached while the list is refilled and reselected, because setListData and
			// addSelectionInterval would otherwise trigger valueChanged and rewrite every
			// category's visibility.
			categoryList.removeListSelectionListener(this);
			DjtCategory[] categories = table.getCategories();
			// With no categories, the list and the map keep their previous contents.
			if (categories != null) {
				categoriesByName = new Hashtable(5);
				// Rows 0 and 1 hold the two fixed entries, so category i sits at row i+2.
				String[] listData = new String[categories.length + 2];
				listData[0]	= Example2.F("") + DjtSystem.getString(DjtResources.F("")) + Example2.F("");
				listData[1]	= DjtResources.F("") + DjtSystem.getString(Example2.F("")) + DjtResources.F("");
				for (int i = 0 ; i < categories.length ; i++) {
					listData[i+2] = categories[i].getName();
					// When two categories share a name, the later one replaces the earlier in the
					// map, while the list still shows both rows.
					categoriesByName.put(categories[i].getName(), categories[i]);
				}
				categoryList.setListData(listData);
				for (int i = 0 ; i < categories.length ; i++) {
					if (categories[i].isVisible())
						categoryList.addSelectionInterval(i+2, i+2);
				}
			}
			categoryList.addListSelectionListener(this);
		} // updateCategories

	} // OptionsPanel

} // DjtTableOptions
