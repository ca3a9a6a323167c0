/*
 * Rectangle holding an entry's painted area, plus a reference back to that entry.
 */
package com.dlsc.djt.timeline;

import java.awt.Rectangle;

public class EntryBounds
    extends Rectangle {
    private DiagramEntry entry;

    protected EntryBounds(DiagramEntry e) {
        entry = e;
    }

    public DiagramEntry getEntry() {
        return entry;
    }
}
