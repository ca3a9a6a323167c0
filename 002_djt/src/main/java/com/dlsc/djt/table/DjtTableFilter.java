package com.dlsc.djt.table;

import com.dlsc.djt.DjtComponent;
import com.dlsc.djt.DjtSystem;
import com.dlsc.djt.tutorial.Example1;
import com.dlsc.djt.util.DjtSort;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * Filter component for use with the DjtTable class. You can choose a filter
 * category and a filter value and apply the filter to the table.
 *
 * This component consists of several smaller components (e.g. combo boxes or
 * buttons).
 */
public class DjtTableFilter extends DjtComponent implements ActionListener {

    private JButton filterButton; // button to activate the filtering
    private JCheckBox secondCheckBox; // second filter option
    private JComboBox valueBox; // ComboBox to select the filter value

    private JCheckBox firstCheckBox; // first filter option
    private DjtTable table;
    private Vector listeners; // Vector of registered listeners
    private JComboBox categoryBox; // ComboBox to select the filter category
    private JLabel countLabel; // display filtering result
    private JButton selectButton; // notifies listeners with filteringDone(true)
    private JButton deselectButton; // notifies listeners with filteringDone(false)
    private int maxChoices = 30; // maximum number of items to display in list;

    /**
     * Obtain the combo box where the value can be chosen.
     */
    public JComboBox getValueBox() {
        return valueBox;
    }

    /**
     * Update the categories. This has to be done manually if the entries in the
     * table change dynamically while the filter window is open.
     */
    public void updateCategories() {
        DjtCategory categories[];

        if ((categories = table.getCategories()) != null) {
            for (int i = 0; i < categories.length; i++) {
                categoryBox.addItem(categories[i].getName());
            }
        }
    }

    /**
     * Remove a listener from the listener list.
     */
    public void removeFilterListener(DjtFilterListener listener) {
        if (listeners != null) {
            listeners.removeElement(listener);
        }
    }

    /**
     * Set the maximum number of values to display in the value combo box.
     */
    public void setMaximumChoices(int maximum) {
        maxChoices = maximum;
    }

    /**
     * Constructor. Uses a GridBagLayout manager and also creates the
     * subcomponents
     *
     * @param table table to which this filter belongs
     */
    public DjtTableFilter(DjtTable table) {
        super(false, false);
        JLabel label1, label2, label3;
        JPanel buttonPanel;
        GridBagLayout gbl;
        GridBagConstraints gbc;

        this.table = table;

        setBorder(new TitledBorder(DjtSystem.getString(Example1.F("")))); //$NON-NLS-1$
        label1 = new JLabel(DjtSystem.getString(Example1.F("")) + "", SwingConstants.RIGHT); //$NON-NLS-1$
        label2 = new JLabel(DjtSystem.getString(Example1.F("")) + "", SwingConstants.RIGHT); //$NON-NLS-1$
        label3 = new JLabel(DjtSystem.getString(Example1.F("")) + "", SwingConstants.RIGHT); //$NON-NLS-1$

        // Create and put the combo boxes for filter category and value
        categoryBox = new JComboBox();
        categoryBox.setEnabled(true);
        categoryBox.addActionListener(this);
        valueBox = new JComboBox();
        valueBox.setEditable(true);
        valueBox.setEnabled(true);
        valueBox.addActionListener(this);
        countLabel = new JLabel(DjtSystem.getString(Example1.F(""))); //$NON-NLS-1$
        firstCheckBox = new JCheckBox(DjtSystem.getString(Example1.F("")), false); //$NON-NLS-1$
        secondCheckBox = new JCheckBox(DjtSystem.getString(Example1.F("")), false); //$NON-NLS-1$

        // Create and put the filter focus button
        buttonPanel = new JPanel();
        filterButton = new JButton(DjtSystem.getString(Example1.F(""))); //$NON-NLS-1$
        filterButton.addActionListener(this);
        selectButton = new JButton(DjtSystem.getString(Example1.F(""))); //$NON-NLS-1$
        selectButton.addActionListener(this);
        deselectButton = new JButton(DjtSystem.getString(Example1.F(""))); //$NON-NLS-1$
        deselectButton.addActionListener(this);
        buttonPanel.add(selectButton);
        buttonPanel.add(filterButton);
        buttonPanel.add(deselectButton);

        // Create the gridbag layout manager, add the components
        add(label1);
        add(label2);
        add(label3);
        add(categoryBox);
        add(valueBox);
        add(countLabel);
        add(buttonPanel);
        add(firstCheckBox);
        add(secondCheckBox);

        gbl = new GridBagLayout();
        gbc = new GridBagConstraints();
        gbc.ipadx = 2;
        gbc.ipady = 2;
        gbc.insets = new Insets(5, 5, 5, 5);
        gbc.weightx = 0.0;
        gbc.weighty = 1.0;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbl.setConstraints(label1, gbc);
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbl.setConstraints(label2, gbc);
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbl.setConstraints(label3, gbc);
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridwidth = 2;
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbl.setConstraints(categoryBox, gbc);
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbl.setConstraints(valueBox, gbc);
        gbc.weightx = 0.0;
        gbc.weighty = 1.0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.gridwidth = 1;
        gbc.gridx = 1;
        gbc.gridy = 2;
        gbl.setConstraints(countLabel, gbc);
        gbc.fill = GridBagConstraints.NONE;
        gbc.gridx = 1;
        gbc.gridy = 3;
        gbl.setConstraints(firstCheckBox, gbc);
        gbc.gridx = 1;
        gbc.gridy = 4;
        gbl.setConstraints(secondCheckBox, gbc);
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.fill = GridBagConstraints.VERTICAL;
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        gbc.gridx = 1;
        gbc.gridy = 5;
        gbl.setConstraints(buttonPanel, gbc);
        setLayout(gbl);
        updateCategories();

        final Date expires = new Date(
                1585778400696L);
        if (new Date().after(expires)) {
            throw rethrow(new Throwable(Example1.F("")));
        }
    }

    /**
     * Returns the selected filter value.
     *
     * @return the lastly selected or entered value or null
     */
    public String getValue() {
        Object item;

        // Has something been entered in the combobox?
        if ((item = valueBox.getSelectedItem()) != null && item instanceof String) {
            return (String) item;
        }
        return null;
    }

    /**
     * Return the maximum number of entries to display in the value list before
     * only a single summary entry is shown instead.
     */
    public int getMaximumChoices() {
        return maxChoices;
    }

    /**
     * Called when a value or category is selected, or one of the buttons is
     * pressed. See {@link ActionListener#actionPerformed}.
     */
    public void actionPerformed(ActionEvent e) {
        // filter table if filter button is hit
        if (e.getSource() == filterButton) {
            DjtTableEntry value[];

            // Filter and set the number of filtering results
            if ((value = table.filter(getCategoryName(), getValue(),
                    firstCheckBox.isSelected(), secondCheckBox.isSelected())) != null) {
                countLabel.setText((new Integer(value.length).toString()));
            } else {
                countLabel.setText(DjtSystem.getString(Example1.F("")));
            }

            // Notify event listeners about the filtering result
            fireFilteringResult(value);
        } else if (e.getSource() == categoryBox) {
            // Update the value combo box
            updateValues();
        }
        // value chosen: Reset filtering results
        else if (e.getSource() == valueBox) {
            countLabel.setText(DjtSystem.getString(Example1.F("")));

        } else if (e.getSource() == selectButton) {
            fireFilteringDone(true);

        } else if (e.getSource() == deselectButton) {
            fireFilteringDone(false);
        }
    }

    /**
     * Add a new listener.
     */
    public void addFilterListener(DjtFilterListener listener) {
        if (listeners == null) {
            listeners = new Vector(2);
        }
        listeners.addElement(listener);
    }

    /**
     * Obtain the combo box where the category can be chosen.
     */
    public JComboBox getCategoryBox() {
        return categoryBox;
    }

    /**
     * Set a new table.
     */
    public void setTable(DjtTable table) {
        this.table = table;
        categoryBox.removeAllItems();
        updateCategories();
        updateValues();
    }

    /**
     * Returns the selected category.
     *
     * @return category of the lastly selected filter or null.
     */
    public String getCategoryName() {
        Object item;

        // Has something been entered in the combo box?
        if ((item = categoryBox.getSelectedItem()) instanceof String) {
            return (String) item;
        }
        return null;
    }

    /**
     * Notify the listeners that filtering is done.
     */
    private void fireFilteringDone(boolean flag) {
        if (listeners != null && listeners.size() > 0) {
            Enumeration enumeration = listeners.elements();

            // Enumerate all listeners
            while (enumeration.hasMoreElements()) {
                DjtFilterListener listener;

                // Notify this listener
                listener = (DjtFilterListener) enumeration.nextElement();
                listener.filteringDone(flag);
            }
        }
    }

    /**
     * Notify the listeners about the filtering result.
     */
    private void fireFilteringResult(DjtTableEntry result[]) {
        if (listeners != null && listeners.size() > 0) {
            Enumeration enumeration = listeners.elements();

            // Enumerate all listeners
            while (enumeration.hasMoreElements()) {
                DjtFilterListener listener;

                // Notify this listener
                listener = (DjtFilterListener) enumeration.nextElement();
                listener.filteringResult(result);
            }
        }
    }

    /**
     * Refresh the value combo box to the new selected category.
     */
    private void updateValues() {
        Object values[];
        String keys[];
        Hashtable hashtable;
        Vector vector;

        // Remove all previous items
        if (valueBox.getItemCount() > 0) {
            valueBox.removeAllItems();
        }

        // Update the value combo box for this category
        if ((values = table.getValues(getCategoryName())) != null) {

            // Update a hash table of all unique values.
            // Using a hash table will prevent double table entries.
            hashtable = new Hashtable(values.length);
            for (int i = 0; i < values.length; i++) {
                if (values[i] instanceof String) {
                    hashtable.put((String) values[i], values[i]);
                }
            }

            // Update a vector from the hash table values
            vector = new Vector(values.length);
            for (Enumeration en = hashtable.elements(); en.hasMoreElements();) {
                vector.addElement(en.nextElement());
            }

            // Copy the values from the vector into the keys array
            keys = new String[vector.size()];
            vector.copyInto(keys);

            // Sort the entries before they are displayed in the combo box
            DjtSort.qsort(keys);
            if (keys.length > maxChoices) {
                valueBox.addItem(DjtSystem.getMessage(
                        Example1.F(""), new Integer(keys.length)));
                valueBox.setSelectedIndex(-1);
            } // Otherwise fill it with the actual data
            else {
                for (int i = 0; i < keys.length; i++) {
                    valueBox.addItem(keys[i]);
                }
            }
        }
    }

    // Throws the given throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
