/*
 * Builds a filter form for a TreeTable: the category combo lists the table's column names, and
 * choosing one fills the editable value combo with that column's distinct String values. Pressing
 * the filter button asks the table for matching entries using the chosen category, the chosen
 * value and the case-sensitive and substring check boxes. It then shows the number of hits and
 * hands the result to every registered SelectionListener. OK and Cancel only notify listeners
 * through flagChanged with true or false; the panel itself neither hides nor applies anything.
 */
package com.dlsc.djt.table;

import com.dlsc.djt.DjtResources;
import com.dlsc.djt.ImageComponent;
import com.dlsc.djt.util.ArraySorter;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class TableFilterPanel extends ImageComponent implements ActionListener {

    /**
     * Source of column names, column values and filter matches; replaced through setTable.
     */
    private TreeTable          table;
    private JComboBox          categoryBox;
    private JComboBox          valueBox;
    private JButton            filterButton;
    private JButton            okButton;
    private JButton            cancelButton;
    private JLabel             countLabel;
    private JCheckBox          caseSensitiveBox;
    private JCheckBox          substringBox;

    // Max. number of items to shuttle into valueBox.
    private int                maxItems = 30;

    // Objects interested in the filter result and in the dismissal of the panel.
    private Vector listeners;


    public TableFilterPanel(TreeTable table) {
        super(false, false);

        this.table = table;

        setBorder(new TitledBorder(DjtResources.localize("TABLE_FILTER_PARAMETERS")));

        JLabel lCategory = new JLabel(DjtResources.localize("TABLE_FILTER_CATEGORY") + ":", JLabel.RIGHT);
        JLabel lValue    = new JLabel(DjtResources.localize("TABLE_FILTER_VALUE") + ":",    JLabel.RIGHT);
        JLabel lSelected = new JLabel(DjtResources.localize("TABLE_FILTER_SELECTED") + ":", JLabel.RIGHT);

        categoryBox      = new JComboBox();
        categoryBox.setEnabled(true);
        // This panel handles the actions of both combos and all three buttons in actionPerformed,
        // which tells them apart by event source.
        categoryBox.addActionListener(this);

        valueBox         = new JComboBox();
        // Editable so a value can be typed in when the column offers too many String values, or
        // none.
        valueBox.setEditable(true);
        valueBox.setEnabled(true);
        valueBox.addActionListener(this);

        // Starts with the nothing-selected text and falls back to it whenever the value changes or
        // a filter returns null.
        countLabel       = new JLabel(DjtResources.localize("TABLE_FILTER_NOTHING_SELECTED"));
        caseSensitiveBox = new JCheckBox(DjtResources.localize("TABLE_FILTER_CASE_SENSITIVE"), false);
        substringBox     = new JCheckBox(DjtResources.localize("TABLE_FILTER_SUBSTRING"), false);

        JPanel buttonPanel = new JPanel();

        filterButton = new JButton(DjtResources.localize("TABLE_FILTER"));
        filterButton.addActionListener(this);

        okButton = new JButton(DjtResources.localize("OK"));
        okButton.addActionListener(this);

        cancelButton = new JButton(DjtResources.localize("CANCEL"));
        cancelButton.addActionListener(this);

        buttonPanel.add(okButton);
        buttonPanel.add(filterButton);
        buttonPanel.add(cancelButton);

        add(lCategory);
        add(lValue);
        add(lSelected);
        add(categoryBox);
        add(valueBox);
        add(countLabel);
        add(buttonPanel);
        add(caseSensitiveBox);
        add(substringBox);

        // Grid: labels in column 0 of rows 0 to 2, the combos spanning columns 1 and 2 of rows 0
        // and 1, the count label in row 2, the two check boxes in rows 3 and 4 and the button
        // panel in row 5.
        GridBagLayout gb = new GridBagLayout();
        GridBagConstraints gc = new GridBagConstraints();
        gc.ipadx   = 2;
        gc.ipady   = 2;
        gc.insets  = new Insets(5, 5, 5, 5);

        gc.weightx = 0;
        gc.weighty = 1;
        gc.anchor  = gc.EAST;
        gc.gridx   = 0;
        gc.gridy   = 0;
        gb.setConstraints(lCategory, gc);
        gc.gridx   = 0;
        gc.gridy   = 1;
        gb.setConstraints(lValue, gc);
        gc.gridx   = 0;
        gc.gridy   = 2;
        gb.setConstraints(lSelected, gc);

        gc.weightx = 1;
        gc.weighty = 1;
        gc.fill    = gc.HORIZONTAL;
        gc.gridwidth = 2;
        gc.gridx   = 1;
        gc.gridy   = 0;
        gb.setConstraints(categoryBox, gc);
        gc.gridx   = 1;
        gc.gridy   = 1;
        gb.setConstraints(valueBox, gc);

        gc.weightx = 0;
        gc.weighty = 1;
        gc.anchor  = gc.WEST;
        gc.gridwidth = 1;
        gc.gridx   = 1;
        gc.gridy   = 2;
        gb.setConstraints(countLabel, gc);

        gc.fill    = gc.NONE;
        gc.gridx   = 1;
        gc.gridy   = 3;
        gb.setConstraints(caseSensitiveBox, gc);

        gc.gridx   = 1;
        gc.gridy   = 4;
        gb.setConstraints(substringBox, gc);

        gc.anchor  = gc.CENTER;
        gc.fill    = gc.VERTICAL;
        gc.weightx = 0;
        // With weighty 0 the button row takes no extra height; the extra height goes to the rows
        // above, which have weighty 1.
        gc.weighty = 0;
        gc.gridx   = 1;
        gc.gridy   = 5;
        gb.setConstraints(buttonPanel, gc);

        setLayout(gb);

        // Only categories are filled here; the value list is filled by updateValueItems when the
        // category combo fires an action or setTable runs.
        populateCategories();
    }




    public void setTable(TreeTable table) {
        this.table = table;

        // Old column names are removed first because populateCategories only appends.
        categoryBox.removeAllItems();

        populateCategories();
        updateValueItems();
    }




    public void setMaxItems(int max) {
        maxItems = max;
    }




    public int getMaxItems() {
        return maxItems;
    }




    private void updateValueItems() {
        // Cleared before refilling so values from the previously chosen column do not remain.
        if (valueBox.getItemCount() > 0)
            valueBox.removeAllItems();

        // When no category is selected, getSelectedCategory gives null and that null is passed to
        // the table as is.
        Object[] values = table.getColumnValues(getSelectedCategory());

        // Does the table have values for the selected category? If yes, use
        // them to populate the field valueBox. The values however need to have
        // the correct type of course - and to be displayable. For this
        // reason we expect Strings only and use the string values to populate
        // the combobox. Duplicates are then eliminated.
        if (values != null) {
            // Keying the Hashtable by the string collapses duplicates, and values that are not
            // Strings, such as numbers or icons, are skipped; for example the values "b", "a", "b"
            // and 5 end up as the list "a", "b".
            Hashtable hash = new Hashtable(values.length);

            for (int i=0; i<values.length; ++i) {
                if (values[i] instanceof String)
                    hash.put((String)values[i], values[i]);
            }

            Vector vals = new Vector(values.length);
            Enumeration enumerate = hash.elements();

            while (enumerate.hasMoreElements())
                vals.addElement(enumerate.nextElement());

            String[] uniqueVals = new String[vals.size()];
            vals.copyInto(uniqueVals);

            // Hashtable enumeration order is unspecified, so sorting gives a predictable display
            // order.
            ArraySorter.sortStrings(uniqueVals);

            // Above maxItems only one message item naming the count is added, for example for 31
            // distinct values with the default of 30; the selection is then cleared so that the
            // message is not the selected item.
            if (uniqueVals.length > maxItems) {
                valueBox.addItem(DjtResources.localizeWithArg("TABLE_FILTER_TOO_MANY_ITEMS", new Integer(uniqueVals.length)));
                valueBox.setSelectedIndex(-1);
            }
            else {
                for (int i=0; i<uniqueVals.length; ++i)
                    valueBox.addItem(uniqueVals[i]);
            }
        }
    }




    public void populateCategories() {
        // Appends one item per column name without clearing; a null column array adds nothing.
        Category[] cols = table.getColumns();

        if (cols != null) {
            for (int i=0; i<cols.length; ++i)
                categoryBox.addItem(cols[i].getName());
        }
    }




    public void actionPerformed(ActionEvent ev) {
        if (ev.getSource() == filterButton) {
            // The selections and check box states are read at click time; a null category or value
            // goes to findEntries unchanged.
            TableEntry[] entries = table.findEntries(getSelectedCategory(),
                                                     getSelectedValue(),
                                                     caseSensitiveBox.isSelected(),
                                                     substringBox.isSelected());

            // A null result shows the nothing-selected text, while an empty array shows 0.
            if (entries != null)
                countLabel.setText(new Integer(entries.length).toString());
            else
                countLabel.setText(DjtResources.localize("TABLE_FILTER_NOTHING_SELECTED"));

            // Listeners are told about the result even when it is null.
            fireFilterResult(entries);
        }
        else if (ev.getSource() == categoryBox)
            updateValueItems();

        else if (ev.getSource() == valueBox)
            countLabel.setText(DjtResources.localize("TABLE_FILTER_NOTHING_SELECTED"));

        else if (ev.getSource() == okButton)
            fireDismissed(true);

        else if (ev.getSource() == cancelButton)
            fireDismissed(false);
    }




    public String getSelectedCategory() {
        Object retVal = categoryBox.getSelectedItem();

        // Returns null when nothing is selected.
        if (retVal instanceof String)
            return (String)retVal;
        else
            return null;
    }




    public JComboBox getValueBox() {
        return valueBox;
    }




    public JComboBox getCategoryBox() {
        return categoryBox;
    }




    public String getSelectedValue() {
        Object retVal = valueBox.getSelectedItem();

        // Text typed into the editable box also arrives here as a String; null means nothing is
        // chosen or typed.
        if (retVal != null && retVal instanceof String)
            return (String)retVal;
        else
            return null;
    }




    public void addFilterListener(SelectionListener listener) {
        // Created on first registration, so the field stays null until then and both fire methods
        // check for that.
        if (listeners == null)
            listeners = new Vector(2);
        listeners.addElement(listener);
    }




    public void removeFilterListener(SelectionListener listener) {
        if (listeners != null)
            listeners.removeElement(listener);
    }




    /**
     * Calls columnsChanged on each listener in registration order, passing the array unchanged.
     */
    private void fireFilterResult(TableEntry[] entries) {
        if (listeners != null && listeners.size() > 0) {
            for (int i=0; i<listeners.size(); ++i)
                ((SelectionListener)listeners.elementAt(i)).columnsChanged(entries);
        }
    }




    /**
     * Passes true for OK and false for Cancel to each listener's flagChanged.
     */
    private void fireDismissed(boolean ok) {
        if (listeners != null && listeners.size() > 0) {
            for (int i=0; i<listeners.size(); ++i)
                ((SelectionListener)listeners.elementAt(i)).flagChanged(ok);
        }
    }
}
