/*
 * Abstract Swing action base that holds the TimelinePane its subclasses act on, plus a keystroke
 * and description that subclass constructors set and callers read back when building menus or
 * toolbars.
 */
package com.dlsc.djt.actions;

import com.dlsc.djt.timeline.TimelinePane;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 * A base class for all actions. Allows to set a sheet
 */
public abstract class SheetAction extends AbstractAction {

    /**
     * Null until setSheet is called; handlers that call methods on the sheet check for null first
     * and print an error instead.
     */
    private TimelinePane sheet;
    private String name;
    /**
     * Kept in a plain field, not in the action's value map, so only getKeyStroke exposes it to
     * callers.
     */
    private javax.swing.KeyStroke keyStroke;
    private String description=null;

    public SheetAction(String text,Icon icon) {
        super(text,icon);
    }

    public SheetAction(String text) {
        super(text);
    }

    public void setSheet(TimelinePane sheet) {
        this.sheet=sheet;
    }

    public TimelinePane getSheet() {
        return sheet;
    }

    public void setKeyStroke(KeyStroke keyStroke) {
        this.keyStroke=keyStroke;
    }

    public KeyStroke getKeyStroke() {
        return keyStroke;
    }

    public void setDescription(String description) {
        this.description=description;
    }

    public String getDescription() {
        return description;
    }

}
