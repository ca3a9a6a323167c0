/*
 * Text field that edits one indexed value of a DjtTableEntry: setTableEntry binds it and
 * subscribes to the entry's changes, Enter or focus loss writes the text back, and change events
 * reload it. getTableReplacement hands the current text to the table.
 */
package com.dlsc.djt;

import com.dlsc.djt.table.DjtCategoryEditor;
import com.dlsc.djt.table.DjtTableEntry;
import com.dlsc.djt.table.DjtTableComponent;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.Document;

/**
 * Text field bound to one indexed value of a DjtTableEntry. It writes its text on Enter and on focus
 * loss, and reloads on model change events.
 */
public class DjtTextField extends JTextField implements DjtCategoryEditor, DjtTableComponent, ActionListener, FocusListener,
        ChangeListener {

    private DjtTableEntry model;
    private int index;

    public DjtTextField() {
        super();
        addActionListener(this);
        addFocusListener(this);
    }

    public DjtTextField(String text) {
        super(text);
        addActionListener(this);
        addFocusListener(this);
    }

    public DjtTextField(int columns) {
        super(columns);
        addActionListener(this);
        addFocusListener(this);
    }

    public DjtTextField(String text, int columns) {
        super(text, columns);
        addActionListener(this);
        addFocusListener(this);
    }

    public DjtTextField(Document doc, String text, int columns) {
        super(doc, text, columns);
        addActionListener(this);
        addFocusListener(this);
    }

    public Object getTableReplacement() {
        return getText();
    }

    public void setTableEntry(DjtTableEntry model, int index, Object currentValue) {
        // Unsubscribes from the previous entry first, so its later changes no longer overwrite
        // this text.
        if (this.model != null) {
            this.model.removeChangeListener(this);
        }
        this.model = model;
        this.index = index;
        // currentValue must not be null, since toString is called on it.
        setText(currentValue.toString());
        if (model != null) {
            model.addChangeListener(this);
        }
    }

    public void stateChanged(ChangeEvent e) {
        // Events from any other source are ignored.
        if (this.model != null && e.getSource() == model) {
            Object o = model.getValueAt(index);
            // A null value at the index leaves the current text unchanged.
            if (o == null)
                return;
            setText(o.toString());
        }
    }

    public void actionPerformed(ActionEvent e) {
        if (model != null) {
            // The text is stored as a String; Enter followed by focus loss writes it twice.
            model.setValueAt(index, getText());
        }
    }

    public void focusLost(FocusEvent e) {
        if (model != null) {
            model.setValueAt(index, getText());
        }
    }

    public void focusGained(FocusEvent e) {
    }
}
