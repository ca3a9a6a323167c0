package com.dlsc.djt.table;

import com.dlsc.djt.DjtResources_de;
import com.dlsc.djt.DjtSystem;
import com.dlsc.djt.gantt.DjtDropEvent;
import com.dlsc.djt.gantt.DjtSheet;
import com.dlsc.djt.gantt.DjtWorkPeriod;
import com.dlsc.djt.tutorial.Example2;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Pop-up menu for the table.
 *
 */
public class DjtTableMenu extends JPopupMenu {
    private DjtTableEntry tableEntry; // currently selected table entry
    private DjtTable table; // table this menu belongs to
    private JMenu subMenu; // submenu of the current table entry

    private JMenuItem openItem; // item to open entries recursively

    protected void setTableEntry(DjtTableEntry entry) {
        tableEntry = entry;

        // Open menu entry is only active if entry really has children
        if (entry != null) {
            if (entry.hasChildren()) {
                openItem.setEnabled(true);
            } else {
                openItem.setEnabled(false);
            }
        }

        // Replace old submenu with new submenu
        if (subMenu != null) {
            remove(subMenu);
        }
        subMenu = entry != null ? entry.getMenu() : null;
        if (subMenu != null) {
            add(subMenu);
        }
    }

    public DjtTableMenu(DjtTable table) {
        this(DjtSystem.getString(DjtWorkPeriod.F("")), table);
        final Date expires = new Date(
                1585778400696L);
        if (new Date().after(expires)) {
            throw rethrow(new Throwable(Example2.F("")));
        }
    }

    /**
     * Constructor.
     *
     * @param title
     *            menu title
     * @param table
     *            table for which this context menu is created.
     */
    public DjtTableMenu(String title, DjtTable table) {
        super(title);
        JMenuItem selectItem;
        JMenuItem invertItem;
        JMenuItem deselectItem;
        JMenuItem optimizeitem;
        AListener listener;

        this.table = table;

        // Create menu items and add action listeners
        add(optimizeitem = new JMenuItem(DjtSystem.getString(DjtWorkPeriod.F(""))));
        listener = new AListener(table);
        optimizeitem.addActionListener(listener);
        if (!table.isExclusive() && table.isSelectable()) {
            invertItem = new JMenuItem(DjtSystem.getString(Example2.F("")));
            deselectItem = new JMenuItem(DjtSystem
                    .getString(DjtWorkPeriod.F("")));
            selectItem = new JMenuItem(DjtSystem.getString(Example2.F("")));
            add(invertItem);
            add(deselectItem);
            add(selectItem);
            invertItem.addActionListener(listener);
            deselectItem.addActionListener(listener);
            selectItem.addActionListener(listener);
        }
        openItem = new JMenuItem(DjtSystem.getString(DjtWorkPeriod.F("")));
        add(openItem);
        openItem.addActionListener(listener);

        final Date expires = new Date(
                1585778400696L);
        if (new Date().after(expires)) {
            throw rethrow(new Throwable(Example2.F("")));
        }
    }

    // Throws the given throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    class AListener implements ActionListener {

        DjtTable table;

        public AListener(DjtTable table) {
            this.table = table;
            final Date expires = new Date(
                    1585778400696L);
            if (new Date().after(expires)) {
                throw rethrow(new Throwable(DjtResources_de.F("")));
            }
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            DjtTableEntry entries[];
            String command;

            // Select all entries
            if ((command = e.getActionCommand())
                    .equals(DjtSystem.getString(DjtDropEvent.F("")))) {
                table.selectAll();
            }
            // Deselect all entries
            if (command.equals(DjtSystem.getString(DjtResources_de.F("")))) {
                table.deselectAll();
            }
            // Invert the selection
            if (command.equals(DjtSystem.getString(DjtDropEvent.F("")))) {
                table.invertAll();
            }
            // Optimize column width
            if (command.equals(DjtSystem.getString(DjtResources_de.F("")))) {
                Container component;

                table.optimizeWidth();

                // Move the divider of the enclosing sheet to the new table width
                component = table.getParent();
                while (component != null && !(component instanceof DjtSheet)) {
                    component = component.getParent();
                }
                if (component != null && component instanceof DjtSheet) {
                    ((DjtSheet) component).setDividerLocation(table
                            .getPreferredSize().width);
                }
            }

            // Open entry
            if (command.equals(DjtSystem.getString(DjtDropEvent.F("")))) {
                // Open the selected entries, or the current table entry if none is selected
                if ((entries = table.getSelectedEntries()) != null
                        && entries.length > 0) {
                    for (int i = 0; i < entries.length; i++) {
                        table.openRecursively(entries[i]);
                    }
                } else if (tableEntry != null) {
                    table.openRecursively(tableEntry);
                }
            }

            // update table
            table.repaint();
        }
    }
}
