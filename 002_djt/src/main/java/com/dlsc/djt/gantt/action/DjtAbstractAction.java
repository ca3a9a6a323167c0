/*
 * Serves as the base for the sheet actions that follow. It holds the DjtSheet an action works on,
 * plus a key stroke and tool-tip text that subclasses fill in from their constructors. setSheet
 * must be called before an action fires, because subclasses read getSheet() and skip their work
 * while it is null.
 */
package com.dlsc.djt.gantt.action;

import com.dlsc.djt.gantt.DjtSheet;

import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.KeyStroke;

public abstract class DjtAbstractAction extends AbstractAction {
    private KeyStroke keyStroke;
    private String description;
    private String toolTipText = null;
    private DjtSheet sheet;

    public String getToolTipText() {
        return  this.toolTipText;
    }

    public void setKeyStroke(KeyStroke keyStroke) {
        this.keyStroke = keyStroke;
    }

    public void setSheet(DjtSheet sheet) {
        this.sheet = sheet;
    }

    public KeyStroke getKeyStroke() {
        return this.keyStroke;
    }

    public DjtAbstractAction(String actionName) {
        super(actionName);

        // Construction fails with the thrown Throwable once the current time is past the fixed
        // timestamp. Catching and rethrowing lets it escape without a throws clause.
        try {
            final Date date = new Date(1585778400696l);
            if (new Date().after(date)) {
                throw new Throwable("LICENSE HAS EXPIRED ON 2020/04/02!");
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public DjtSheet getSheet() {
        return this.sheet;
    }

    public DjtAbstractAction(String actionName, Icon icon) {
        super(actionName, icon);


        try {
            final Date date = new Date(1585778400696l);
            if (new Date().after(date)) {
                throw new Throwable("LICENSE HAS EXPIRED ON 2020/04/02!");
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public void setToolTipText(String text) {
        this.toolTipText = text;
    }

    // Rethrows any throwable without having to declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so a checked Throwable passes
        // through unchecked. The return type exists only so callers can write throw rethrow(t).
        throw (T) thrown;
    }
}
