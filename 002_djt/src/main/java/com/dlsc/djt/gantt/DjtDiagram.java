package com.dlsc.djt.gantt;

import com.dlsc.djt.DjtSystem;
import com.dlsc.djt.demo.DemoResources;
import com.dlsc.djt.table.DjtTableEntry;
import com.dlsc.djt.util.DjtSort;
import com.dlsc.djt.util.DjtSortable;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JPopupMenu;

public class DjtDiagram
extends DjtTableEntry {
    protected DjtTimeLine timeLine;
    private DjtWorkCalendar workCalendar;
    private String toolTipText;
    private DjtDiagramPanel diagramPanel = null;
    private static int instanceCount = 0;
    private boolean workCalendarShown;
    protected DjtDiagramEntry[] entries;
    private Vector entryBounds;
    private boolean singleEntryMode;
    private JPopupMenu popupMenu = null;
    private DjtWorkPeriod[] drawnWorkPeriods;
    private DjtWorkPeriod[] workPeriods;
    protected DjtDiagramEntry[] selections;

    public DjtDiagram(String string) {
        super(string);
        try {
            this.workCalendarShown = true;
            this.singleEntryMode = false;
            this.entryBounds = new Vector(5);
            Date date = new Date(1585778400696L);
            if (new Date().after(date)) {
                throw new Throwable(DjtDropDescription.F(""));
            }
        }
        catch (Throwable throwable) {
            throw DjtDiagram.rethrow(throwable);
        }
    }

    public DjtDiagram(String string, Icon icon) {
        super(string, icon);
        try {
            this.workCalendarShown = true;
            this.singleEntryMode = false;
            this.entryBounds = new Vector(5);
            Date date = new Date(1585778400696L);
            if (new Date().after(date)) {
                throw new Throwable(DjtDropDescription.F(""));
            }
        }
        catch (Throwable throwable) {
            throw DjtDiagram.rethrow(throwable);
        }
    }

    public DjtDiagram(String string, Icon icon, Object[] objectArray) {
        super(string, icon, objectArray);
        try {
            this.workCalendarShown = true;
            this.singleEntryMode = false;
            this.entryBounds = new Vector(5);
            Date date = new Date(1585778400696L);
            if (new Date().after(date)) {
                throw new Throwable(DemoResources.F(""));
            }
        }
        catch (Throwable throwable) {
            throw DjtDiagram.rethrow(throwable);
        }
    }

    public DjtDiagram() {
        this(DjtSystem.getString(DjtDropDescription.F("")) + instanceCount);
        try {
            ++instanceCount;
            Date date = new Date(1585778400696L);
            if (new Date().after(date)) {
                throw new Throwable(DemoResources.F(""));
            }
        }
        catch (Throwable throwable) {
            throw DjtDiagram.rethrow(throwable);
        }
    }

    public DjtGanttChart getGanttChart() {
        DjtSheet djtSheet;
        if ((djtSheet = this.getSheet()) != null) {
            return djtSheet.getGanttChart();
        }
        return null;
    }

    public DjtDiagramPanel getDiagramPanel() {
        return this.diagramPanel;
    }

    public DjtSheet getSheet() {
        if (this.diagramPanel != null) {
            return this.diagramPanel.getSheet();
        }
        return null;
    }

    public DjtTimeLine getTimeLine() {
        return this.timeLine;
    }

    @Override
    public boolean isVisible() {
        if (this.diagramPanel != null) {
            return this.diagramPanel.isVisible(this);
        }
        return false;
    }

    protected void setDiagramPanel(DjtDiagramPanel djtDiagramPanel) {
        this.diagramPanel = djtDiagramPanel;
        if (this.children != null) {
            for (int i2 = 0; i2 < this.children.length; ++i2) {
                ((DjtDiagram)this.children[i2]).setDiagramPanel(djtDiagramPanel);
            }
        }
    }

    public void setEntries(DjtDiagramEntry[] djtDiagramEntryArray) {
        this.entries = djtDiagramEntryArray;
        if (djtDiagramEntryArray != null) {
            for (int i2 = 0; i2 < djtDiagramEntryArray.length; ++i2) {
                if (djtDiagramEntryArray[i2] != null) {
                    djtDiagramEntryArray[i2].setDiagram(this);
                    djtDiagramEntryArray[i2].setTimeLine(this.timeLine);
                }
            }
            this.sort();
        }
        this.repaint();
    }

    public void setWorkPeriods(DjtWorkPeriod[] djtWorkPeriodArray) {
        this.workPeriods = djtWorkPeriodArray;
    }

    public void setChildren(DjtDiagram[] djtDiagramArray) {
        DjtTableEntry[] djtTableEntryArray;
        if ((djtTableEntryArray = this.getChildren()) != null) {
            for (int i2 = 0; i2 < djtTableEntryArray.length; ++i2) {
                DjtDiagramEntry[] djtDiagramEntryArray;
                if ((djtDiagramEntryArray = ((DjtDiagram)djtTableEntryArray[i2]).getEntries()) == null) continue;
                for (int i3 = 0; i3 < djtDiagramEntryArray.length; ++i3) {
                    djtDiagramEntryArray[i3].destroy();
                }
            }
        }
        if (djtDiagramArray != null) {
            for (int i4 = 0; i4 < djtDiagramArray.length; ++i4) {
                djtDiagramArray[i4].setDiagramPanel(this.diagramPanel);
                djtDiagramArray[i4].setTimeLine(this.timeLine);
            }
            super.setChildren(djtDiagramArray);
        }
    }

    public void addChild(DjtDiagram djtDiagram) {
        if (djtDiagram != null) {
            djtDiagram.setDiagramPanel(this.diagramPanel);
            djtDiagram.setTimeLine(this.timeLine);
            super.addChild(djtDiagram);
        }
    }

    public void addChildren(DjtDiagram[] djtDiagramArray) {
        if (djtDiagramArray != null) {
            for (int i2 = 0; i2 < djtDiagramArray.length; ++i2) {
                djtDiagramArray[i2].setDiagramPanel(this.diagramPanel);
                djtDiagramArray[i2].setTimeLine(this.timeLine);
            }
            super.addChildren(djtDiagramArray);
        }
    }

    public void addChildAt(DjtDiagram djtDiagram, int n2) {
        if (djtDiagram != null) {
            djtDiagram.setDiagramPanel(this.diagramPanel);
            djtDiagram.setTimeLine(this.timeLine);
            super.addChildAt(djtDiagram, n2);
        }
    }

    public void addChildrenAt(DjtDiagram[] djtDiagramArray, int n2) {
        if (djtDiagramArray != null) {
            for (int i2 = 0; i2 < djtDiagramArray.length; ++i2) {
                djtDiagramArray[i2].setDiagramPanel(this.diagramPanel);
                djtDiagramArray[i2].setTimeLine(this.timeLine);
            }
            super.addChildrenAt(djtDiagramArray, n2);
        }
    }

    public void setParent(DjtDiagram djtDiagram) {
        this.setDiagramPanel(djtDiagram.getDiagramPanel());
        this.setTimeLine(djtDiagram.getTimeLine());
        super.setParent(djtDiagram);
    }

    public void addEntry(DjtDiagramEntry djtDiagramEntry) {
        if (djtDiagramEntry != null) {
            djtDiagramEntry.setDiagram(this);
            djtDiagramEntry.setTimeLine(this.timeLine);
            if (this.entries != null) {
                if (this.entries.length > 0) {
                    int n2 = this.getEntryIndex(djtDiagramEntry, true);
                    DjtDiagramEntry[] djtDiagramEntryArray = new DjtDiagramEntry[this.entries.length + 1];
                    System.arraycopy(this.entries, 0, djtDiagramEntryArray, 0, n2);
                    djtDiagramEntryArray[n2] = djtDiagramEntry;
                    System.arraycopy(this.entries, n2, djtDiagramEntryArray, n2 + 1, djtDiagramEntryArray.length - 1 - n2);
                    this.entries = djtDiagramEntryArray;
                    this.sort();
                } else {
                    this.entries = new DjtDiagramEntry[1];
                    this.entries[0] = djtDiagramEntry;
                }
            } else {
                this.entries = new DjtDiagramEntry[1];
                this.entries[0] = djtDiagramEntry;
            }
            this.repaint();
        }
    }

    public void removeEntry(DjtDiagramEntry djtDiagramEntry) {
        int n2;
        if (djtDiagramEntry != null && (n2 = this.getEntryIndex(djtDiagramEntry)) != -1) {
            djtDiagramEntry.setDiagram(null);
            djtDiagramEntry.setTimeLine(null);
            int n3 = this.entries.length - 1;
            if (n3 > 0) {
                DjtDiagramEntry[] djtDiagramEntryArray = new DjtDiagramEntry[n3];
                System.arraycopy(this.entries, 0, djtDiagramEntryArray, 0, n2);
                System.arraycopy(this.entries, n2 + 1, djtDiagramEntryArray, n2, n3 - n2);
                this.entries = djtDiagramEntryArray;
            } else {
                this.entries = null;
            }
            this.repaint();
        }
    }

    public void removeAllEntries() {
        this.entries = null;
        this.repaint();
    }

    public int getEntryIndex(DjtDiagramEntry djtDiagramEntry) {
        return this.getEntryIndex(djtDiagramEntry, false);
    }

    public int getEntryIndex(DjtDiagramEntry djtDiagramEntry, boolean bl) {
        if (this.entries != null) {
            if (this.entries.length > 0) {
                block17 : {
                    int n2;
                    int n3 = 0;
                    int n4 = this.entries.length - 1;
                    boolean bl2 = false;
                    do {
                        int n5;
                        n2 = n3 + (n4 - n3) / 2;
                        if (this.entries[n2] == djtDiagramEntry) {
                            bl2 = true;
                            continue;
                        }
                        if (this.entries[n2].getStartUnit() > djtDiagramEntry.getStartUnit()) {
                            n4 = n2 - 1;
                            continue;
                        }
                        if (this.entries[n2].getStartUnit() < djtDiagramEntry.getStartUnit()) {
                            n3 = n2 + 1;
                            continue;
                        }
                        if (n2 <= n4) {
                            for (n5 = n2; n5 <= n4; ++n5) {
                                if (this.entries[n5] != djtDiagramEntry) continue;
                                bl2 = true;
                                n2 = n5;
                                break;
                            }
                        }
                        if (!bl2 && n2 >= n3) {
                            n4 = n2 - 1;
                            for (n5 = n2; n5 >= n3; --n5) {
                                if (this.entries[n5] != djtDiagramEntry) continue;
                                bl2 = true;
                                n2 = n5;
                                break;
                            }
                        }
                        if (!bl2) {
                            n4 = n3 - 1;
                        }
                    } while (!bl2 && n4 >= n3);
                    if (bl2) {
                        return n2;
                    }
                    if (!bl) break block17;
                    return n3;
                }
                return -1;
            }
            if (bl) {
                return 0;
            }
            return -1;
        }
        return -1;
    }

    public DjtDiagramEntry addEntry(long l2, long l3) {
        DjtDiagramEntry djtDiagramEntry = new DjtDiagramEntry(l2, l3);
        this.addEntry(djtDiagramEntry);
        return djtDiagramEntry;
    }

    public DjtDiagramEntry[] getEntries() {
        return this.entries;
    }

    public DjtDiagramEntry getEntry() {
        if (this.entries != null) {
            return this.entries[0];
        }
        return null;
    }

    public DjtDiagramEntry getEntry(Calendar calendar) {
        return this.getEntry(this.timeLine.getTimeUnit(calendar));
    }

    public DjtDiagramEntry getEntry(long l2) {
        if (this.entries != null) {
            if (this.entries.length > 0) {
                int n2;
                int n3 = 0;
                int n4 = this.entries.length - 1;
                boolean bl = false;
                DjtDiagramEntry djtDiagramEntry = null;
                do {
                    n2 = n3 + (n4 - n3) / 2;
                    if (this.entries[n2].getStartUnit() <= l2 && this.entries[n2].getEndUnit() >= l2) {
                        bl = true;
                        djtDiagramEntry = this.entries[n2];
                        continue;
                    }
                    if (this.entries[n2].getStartUnit() > l2) {
                        n4 = n2 - 1;
                        continue;
                    }
                    n3 = n2 + 1;
                } while (!bl && n4 >= n3);
                return djtDiagramEntry;
            }
        } else {
            return null;
        }
        return null;
    }

    public DjtDiagramEntry[] getEntries(int n2, int n3) {
        int n4;
        DjtDiagramEntryBounds djtDiagramEntryBounds;
        Vector vector = new Vector();
        for (n4 = 0; n4 < this.entryBounds.size(); ++n4) {
            djtDiagramEntryBounds = (DjtDiagramEntryBounds)this.entryBounds.elementAt(n4);
            if (djtDiagramEntryBounds.contains(n2, n3)) {
                vector.addElement(djtDiagramEntryBounds.getEntry());
                continue;
            }
            if (vector.size() <= 0) continue;
            break;
        }
        DjtDiagramEntry[] djtDiagramEntryArray = null;
        if ((n4 = vector.size()) > 0) {
            djtDiagramEntryArray = new DjtDiagramEntry[n4];
            vector.copyInto(djtDiagramEntryArray);
        }
        return djtDiagramEntryArray;
    }

    public DjtDiagramEntry getEntry(int n2, int n3) {
        int n4;
        DjtDiagramEntry djtDiagramEntry = null;
        for (n4 = 0; n4 < this.entryBounds.size(); ++n4) {
            DjtDiagramEntryBounds djtDiagramEntryBounds = (DjtDiagramEntryBounds)this.entryBounds.elementAt(n4);
            if (djtDiagramEntryBounds.contains(n2, n3)) {
                djtDiagramEntry = djtDiagramEntryBounds.getEntry();
                continue;
            }
            if (djtDiagramEntry == null) continue;
            break;
        }
        return djtDiagramEntry;
    }

    public int getFirstVisibleEntryIndex() {
        return this.getFirstVisibleEntryIndex(this.timeLine.getTimeRange().start, this.timeLine.getTimeRange().end);
    }

    public int getFirstVisibleEntryIndex(Calendar calendar, Calendar calendar2) {
        return this.getFirstVisibleEntryIndex(this.timeLine.getTimeUnit(calendar), this.timeLine.getTimeUnit(calendar2));
    }

    public int getFirstVisibleEntryIndex(long l2, long l3) {
        if (this.entries != null) {
            int n2;
            int n3;
            if ((n3 = this.entries.length) == 1) {
                return 0;
            }
            if (n3 > 1) {
                int n4;
                int n5 = 0;
                int n6 = n3 - 1;
                boolean bl = false;
                do {
                    n4 = n5 + (n6 - n5) / 2;
                    long l4 = this.entries[n4].getStartUnit();
                    long l5 = this.entries[n4].getEndUnit();
                    if (l5 >= l2 && l4 <= l3) {
                        n6 = n4 - 1;
                        if (l4 != l2) continue;
                        bl = true;
                        continue;
                    }
                    if (l5 < l3) {
                        n5 = n4 + 1;
                        continue;
                    }
                    if (l4 <= l2) continue;
                    n6 = n4 - 1;
                } while (!bl && n6 > n5);
                if (bl) {
                    n2 = n4;
                    while (n2 > 0) {
                        if (this.entries[n2 - 1].getStartUnit() < l2) break;
                        --n2;
                    }
                    return n2;
                }
                return n5;
            }
        }
        return 0;
    }

    public long getEarliestTimeUnitUsed() {
        if (this.entries != null && this.entries.length > 0) {
            return this.entries[0].getStartUnit();
        }
        if (this.timeLine != null) {
            return this.timeLine.getEarliestTimeUnit();
        }
        return Long.MIN_VALUE;
    }

    public long getLatestTimeUnitUsed() {
        if (this.entries != null && this.entries.length > 0) {
            return this.entries[this.entries.length - 1].getEndUnit();
        }
        if (this.timeLine != null) {
            return this.timeLine.getLatestTimeUnit();
        }
        return Long.MAX_VALUE;
    }

    public JPopupMenu getPopupMenu() {
        return this.getPopupMenu(-1L, null);
    }

    public JPopupMenu getPopupMenu(long l2, Calendar calendar) {
        return this.popupMenu;
    }

    public void addSelection(DjtDiagramEntry djtDiagramEntry) {
        if (djtDiagramEntry != null) {
            djtDiagramEntry.setDiagram(this);
            djtDiagramEntry.setTimeLine(this.timeLine);
            int n2 = 0;
            if (this.selections != null) {
                n2 = this.selections.length;
            }
            DjtDiagramEntry[] djtDiagramEntryArray = new DjtDiagramEntry[n2 + 1];
            for (int i2 = 0; i2 < n2; ++i2) {
                djtDiagramEntryArray[i2] = this.selections[i2];
            }
            djtDiagramEntryArray[n2] = djtDiagramEntry;
            this.selections = djtDiagramEntryArray;
            this.repaint();
        }
    }

    public void removeSelection(DjtDiagramEntry djtDiagramEntry) {
        DjtDiagramEntry[] djtDiagramEntryArray;
        int n2;
        if (this.selections != null) {
            boolean bl = false;
            for (int i2 = 0; i2 < this.selections.length; ++i2) {
                if (this.selections[i2] == djtDiagramEntry) bl = true;
            }
            if (!bl) return;
            if ((n2 = this.selections.length) > 1) {
                djtDiagramEntryArray = new DjtDiagramEntry[n2 - 1];
                int n3 = 0;
                for (int i2 = 0; i2 < n2; ++i2) {
                    if (this.selections[i2] == djtDiagramEntry) continue;
                    djtDiagramEntryArray[n3++] = this.selections[i2];
                }
                this.selections = djtDiagramEntryArray;
            } else {
                this.selections = null;
            }
            this.repaint();
        }
    }

    public void removeAllSelections() {
        this.selections = null;
    }

    public DjtDiagramEntry[] getSelections() {
        return this.selections;
    }

    public DjtDiagramEntry[] getSelectedEntries() {
        if (this.entries != null) {
            Vector vector = new Vector();
            int n2 = this.entries.length;
            for (int i2 = 0; i2 < n2; ++i2) {
                if (!this.entries[i2].isSelected()) continue;
                vector.addElement(this.entries[i2]);
            }
            DjtDiagramEntry[] djtDiagramEntryArray = new DjtDiagramEntry[vector.size()];
            vector.copyInto(djtDiagramEntryArray);
            return djtDiagramEntryArray;
        }
        return null;
    }

    public DjtDiagramEntry[] getBoxedEntries() {
        DjtDiagramEntry[] djtDiagramEntryArray = null;
        if (this.selections != null) {
            Hashtable hashtable = new Hashtable();
            int n2 = this.selections.length;
            for (int i2 = 0; i2 < n2; ++i2) {
                long l2 = this.selections[i2].getStartUnit();
                long l3 = this.selections[i2].getEndUnit();
                if (this.entries != null) {
                    int n3 = this.entries.length;
                    for (int i3 = 0; i3 < n3; ++i3) {
                        if (this.entries[i3].getStartUnit() >= l2 && this.entries[i3].getEndUnit() <= l3) {
                            hashtable.put(this.entries[i3], this.entries[i3]);
                        }
                    }
                }
            }
            djtDiagramEntryArray = new DjtDiagramEntry[hashtable.size()];
            Enumeration enumeration = hashtable.elements();
            int n4 = 0;
            while (enumeration.hasMoreElements()) {
                DjtDiagramEntry djtDiagramEntry = (DjtDiagramEntry)enumeration.nextElement();
                djtDiagramEntryArray[n4++] = djtDiagramEntry;
            }
            return djtDiagramEntryArray;
        }
        return null;
    }

    public DjtDiagramEntry[] getEntriesAndSelections() {
        int n2 = 0;
        if (this.entries != null) {
            n2 = this.entries.length;
        }
        int n3 = 0;
        if (this.selections != null) {
            n3 = this.selections.length;
        }
        if (n2 + n3 > 0) {
            DjtDiagramEntry[] djtDiagramEntryArray = new DjtDiagramEntry[n2 + n3];
            for (int i2 = 0; i2 < n2; ++i2) {
                djtDiagramEntryArray[i2] = this.entries[i2];
            }
            for (int i3 = 0; i3 < n3; ++i3) {
                djtDiagramEntryArray[i3 + n2] = this.selections[i3];
            }
            return djtDiagramEntryArray;
        }
        return null;
    }

    public void showWorkCalendar(boolean bl) {
        this.workCalendarShown = bl;
    }

    public boolean isShowingWorkCalendar() {
        return this.workCalendarShown;
    }

    protected void setTimeLine(DjtTimeLine djtTimeLine) {
        if (this.timeLine != djtTimeLine) {
            this.timeLine = djtTimeLine;
            if (this.children != null) {
                for (int i2 = 0; i2 < this.children.length; ++i2) {
                    ((DjtDiagram)this.children[i2]).setTimeLine(djtTimeLine);
                }
            }
            DjtDiagramEntry[] djtDiagramEntryArray;
            if ((djtDiagramEntryArray = this.getEntriesAndSelections()) != null) {
                for (int i3 = 0; i3 < djtDiagramEntryArray.length; ++i3) {
                    djtDiagramEntryArray[i3].setTimeLine(djtTimeLine);
                }
            }
            this.sort();
        }
    }

    public void paint(Graphics graphics, int n2, int n3, int n4, int n5, long l2, long l3) {
        if (this.workCalendarShown) {
            DjtWorkPeriod[] djtWorkPeriodArray = this.workPeriods;
            if (djtWorkPeriodArray == null && this.workCalendar != null) {
                djtWorkPeriodArray = this.workCalendar.getWorkPeriods(this, l2, l3, this.getTimeLine().getExactTime(l2), this.getTimeLine().getExactTime(l3));
            }
            this.drawnWorkPeriods = djtWorkPeriodArray;
            if (djtWorkPeriodArray != null) {
                for (int i2 = 0; i2 < djtWorkPeriodArray.length; ++i2) {
                    DjtWorkPeriod djtWorkPeriod;
                    if ((djtWorkPeriod = djtWorkPeriodArray[i2]) == null) continue;
                    int n6;
                    int n7;
                    long l4 = djtWorkPeriod.getStartUnit();
                    long l5 = djtWorkPeriod.getEndUnit();
                    if (l4 != Long.MAX_VALUE) {
                        n6 = this.timeLine.getTimeUnitStart(l4);
                        n7 = Math.min(n4, this.timeLine.getTimeUnitEnd(l5));
                    } else {
                        n6 = this.timeLine.getTimeStart(djtWorkPeriod.getStartTime());
                        n7 = Math.min(n4, this.timeLine.getTimeEnd(djtWorkPeriod.getEndTime()));
                    }
                    if (n7 < n2 || n6 > n2 + n4 || n7 - n6 <= 5) continue;
                    Shape shape = graphics.getClip();
                    graphics.clipRect(n6, n3, n7 - n6 - 1, n5 - 1);
                    Color color = djtWorkPeriod.getColor();
                    if (color == null) {
                        color = this.isSelected() && this.getDiagramPanel().getSelectionColorVisible() ? this.getDiagramPanel().getTable().getTextSelectionColor() : null;
                        if (color == null) {
                            color = Color.black;
                        }
                    }
                    graphics.setColor(color);
                    // hatch the work period with diagonal lines every 5 pixels
                    while (n6 < n7 + n5) {
                        graphics.drawLine(n6, n3, n6 - n5, n3 + n5);
                        if (n6 > n4 + n5) break;
                        n6 += 5;
                    }
                    graphics.setClip(shape);
                    if (n7 + n5 <= n4) continue;
                    break;
                }
            }
        }
        this.entryBounds.removeAllElements();
        if (this.entries != null) {
            int n9 = 0;
            if (!this.singleEntryMode) {
                n9 = Math.max(0, this.getFirstVisibleEntryIndex(l2, l3) - 1);
            }
            for (int i3 = n9; i3 < this.entries.length; ++i3) {
                DjtDiagramEntry djtDiagramEntry;
                if ((djtDiagramEntry = this.entries[i3]) == null) continue;
                long l6 = djtDiagramEntry.getStartUnit();
                long l7 = djtDiagramEntry.getEndUnit();
                if (l6 > l3) break;
                if (l7 < l2) continue;
                int n10 = Math.max(this.timeLine.getTimeUnitStart(l6), 0);
                djtDiagramEntry.paint(graphics, n10, n3, Math.max(1, Math.min(this.timeLine.getTimeUnitEnd(l7), n4) - n10), n5 - 1);
                this.entryBounds.addElement(djtDiagramEntry.getEntryBounds());
                if (this.diagramPanel.getMode() == 5 && djtDiagramEntry.isLinkable()) {
                    this.diagramPanel.addSourceHandles(this.sourceHandles(djtDiagramEntry.getEntryBounds()));
                    this.diagramPanel.addTargetHandles(this.targetHandles(djtDiagramEntry.getEntryBounds()));
                }
                this.diagramPanel.paintRelations(djtDiagramEntry.getRelations());
            }
        }
        if (this.selections != null) {
            for (int i4 = 0; i4 < this.selections.length; ++i4) {
                DjtDiagramEntry djtDiagramEntry;
                if ((djtDiagramEntry = this.selections[i4]) == null) continue;
                long l8 = djtDiagramEntry.getStartUnit();
                long l9 = djtDiagramEntry.getEndUnit();
                if (l9 >= l2 && l8 <= l3) {
                    int n11 = Math.max(this.timeLine.getTimeUnitStart(l8), 0);
                    djtDiagramEntry.paint(graphics, n11, n3, Math.max(1, Math.min(this.timeLine.getTimeUnitEnd(l9), n4) - n11), n5 - 1);
                    continue;
                }
            }
        }
        DjtSheet djtSheet;
        if ((djtSheet = this.getSheet()) != null) {
            DjtDropInterface djtDropInterface = djtSheet.getDropInterface();
            if (djtDropInterface == null) {
                return;
            }
            DjtDiagramEntry djtDiagramEntry = this.diagramPanel.getDraggedEntry();
            if (djtDiagramEntry == null) {
                return;
            }
            DjtDropDescription djtDropDescription = djtDropInterface.getDropDescription(djtDiagramEntry, this, l2, l3, this.timeLine.getExactTime(l2), this.timeLine.getExactTime(l3));
            if (djtDropDescription != null) {
                if (djtDropDescription.startUnits != null) {
                    if (djtDropDescription.isSimple()) {
                        graphics.setColor(DjtSystem.getHighlight());
                        this.drawDropBar(graphics, 0, n3, n4 - 1, n5 - 1, djtDropDescription.colors[0]);
                    } else {
                        for (int i5 = 0; i5 < djtDropDescription.startUnits.length; ++i5) {
                            graphics.setColor(djtDropDescription.colors[i5]);
                            int n13 = this.timeLine.getTimeUnitStart(djtDropDescription.startUnits[i5]);
                            this.drawDropBar(graphics, n13, n3, this.timeLine.getTimeUnitEnd(djtDropDescription.endUnits[i5]) - n13, n5 - 1, djtDropDescription.colors[i5]);
                        }
                    }
                } else if (djtDropDescription.startTimes != null) {
                    for (int i6 = 0; i6 < djtDropDescription.startTimes.length; ++i6) {
                        graphics.setColor(djtDropDescription.colors[i6]);
                        int n15 = this.timeLine.getTimeStart(djtDropDescription.startTimes[i6]);
                        this.drawDropBar(graphics, n15, n3, this.timeLine.getTimeEnd(djtDropDescription.endTimes[i6]) - n15, n5 - 1, djtDropDescription.colors[i6]);
                    }
                }
            }
        }
    }

    private void drawDropBar(Graphics graphics, int n2, int n3, int n4, int n5, Color color) {
        graphics.setColor(color);
        graphics.drawLine(n2, (n3 += n5 / 2) - 1, n2 + n4, n3 - 1);
        graphics.drawLine(n2, n3, n2 + n4, n3);
        graphics.drawLine(n2, n3 + 1, n2 + n4, n3 + 1);
        for (int i2 = 0; i2 < 5; ++i2) {
            graphics.drawLine(n2 + i2, n3 - i2, n2 + i2, n3 + i2);
            graphics.drawLine(n2 + n4 - i2, n3 - i2, n2 + n4 - i2, n3 + i2);
        }
        graphics.drawLine(n2, n3 - 5, n2, n3 + 5);
        graphics.drawLine(n2 - 1, n3 - 5, n2 - 1, n3 + 5);
        graphics.drawLine(n2 + n4, n3 - 5, n2 + n4, n3 + 5);
        graphics.drawLine(n2 + n4 + 1, n3 - 5, n2 + n4 + 1, n3 + 5);
    }

    @Override
    public void setToolTipText(String string) {
        this.toolTipText = string;
    }

    public String getToolTipText(MouseEvent mouseEvent) {
        DjtTimeLine djtTimeLine;
        if (this.toolTipText != null) {
            return this.toolTipText;
        }
        if (this.drawnWorkPeriods != null && (djtTimeLine = this.getTimeLine()) != null) {
            long l2 = djtTimeLine.getTimeUnitAt(mouseEvent.getX());
            for (int i2 = 0; i2 < this.drawnWorkPeriods.length; ++i2) {
                if (l2 < this.drawnWorkPeriods[i2].startUnit || l2 > this.drawnWorkPeriods[i2].endUnit) continue;
                return this.drawnWorkPeriods[i2].getToolTipText();
            }
        }
        return null;
    }

    private Vector sourceHandles(DjtDiagramEntryBounds djtDiagramEntryBounds) {
        DjtDiagramEntry djtDiagramEntry = djtDiagramEntryBounds.getEntry();
        long l2 = djtDiagramEntry.getLinkSupportAsSource();
        Vector<DjtDiagramEntryHandle> vector = new Vector<DjtDiagramEntryHandle>();
        if ((l2 & 2L) != 0L) {
            vector.addElement(new DjtDiagramEntryHandle(djtDiagramEntry, 2));
        }
        if ((l2 & 8L) != 0L) {
            vector.addElement(new DjtDiagramEntryHandle(djtDiagramEntry, 8));
        }
        if ((l2 & 4L) != 0L) {
            vector.addElement(new DjtDiagramEntryHandle(djtDiagramEntry, 4));
        }
        if ((l2 & 16L) != 0L) {
            vector.addElement(new DjtDiagramEntryHandle(djtDiagramEntry, 16));
        }
        if ((l2 & 512L) != 0L) {
            vector.addElement(new DjtDiagramEntryHandle(djtDiagramEntry, 512));
        }
        if ((l2 & 32L) != 0L) {
            vector.addElement(new DjtDiagramEntryHandle(djtDiagramEntry, 32));
        }
        if ((l2 & 64L) != 0L) {
            vector.addElement(new DjtDiagramEntryHandle(djtDiagramEntry, 64));
        }
        if ((l2 & 128L) != 0L) {
            vector.addElement(new DjtDiagramEntryHandle(djtDiagramEntry, 128));
        }
        if ((l2 & 256L) != 0L) {
            vector.addElement(new DjtDiagramEntryHandle(djtDiagramEntry, 256));
        }
        return vector;
    }

    private Vector targetHandles(DjtDiagramEntryBounds djtDiagramEntryBounds) {
        DjtDiagramEntry djtDiagramEntry = djtDiagramEntryBounds.getEntry();
        long l2 = djtDiagramEntry.getLinkSupportAsTarget();
        Vector<DjtDiagramEntryHandle> vector = new Vector<DjtDiagramEntryHandle>();
        if ((l2 & 2L) != 0L) {
            vector.addElement(new DjtDiagramEntryHandle(djtDiagramEntry, 2));
        }
        if ((l2 & 8L) != 0L) {
            vector.addElement(new DjtDiagramEntryHandle(djtDiagramEntry, 8));
        }
        if ((l2 & 4L) != 0L) {
            vector.addElement(new DjtDiagramEntryHandle(djtDiagramEntry, 4));
        }
        if ((l2 & 16L) != 0L) {
            vector.addElement(new DjtDiagramEntryHandle(djtDiagramEntry, 16));
        }
        if ((l2 & 512L) != 0L) {
            vector.addElement(new DjtDiagramEntryHandle(djtDiagramEntry, 512));
        }
        if ((l2 & 32L) != 0L) {
            vector.addElement(new DjtDiagramEntryHandle(djtDiagramEntry, 32));
        }
        if ((l2 & 64L) != 0L) {
            vector.addElement(new DjtDiagramEntryHandle(djtDiagramEntry, 64));
        }
        if ((l2 & 128L) != 0L) {
            vector.addElement(new DjtDiagramEntryHandle(djtDiagramEntry, 128));
        }
        if ((l2 & 256L) != 0L) {
            vector.addElement(new DjtDiagramEntryHandle(djtDiagramEntry, 256));
        }
        return vector;
    }

    protected void sort() {
        if (this.entries != null) {
            DjtSort.qsort((DjtSortable[])this.entries);
        }
    }

    public DjtWorkPeriod[] getWorkPeriods() {
        return this.workPeriods;
    }

    public DjtWorkCalendar getWorkCalendar() {
        return this.workCalendar;
    }

    public void setWorkCalendar(DjtWorkCalendar djtWorkCalendar) {
        this.workCalendar = djtWorkCalendar;
    }

    @Override
    public void updateUI() {
        super.updateUI();
        if (this.diagramPanel != null && this.popupMenu != null) {
            this.diagramPanel.add(this.popupMenu);
            this.popupMenu.updateUI();
        }
        if (this.entries != null) {
            for (int i2 = 0; i2 < this.entries.length; ++i2) {
                this.entries[i2].updateUI();
            }
        }
    }

    public void setSingleEntryDiagram(boolean bl) {
        this.singleEntryMode = bl;
    }

    public void setPopupMenu(JPopupMenu jPopupMenu) {
        this.popupMenu = jPopupMenu;
    }

    @Override
    public void repaint() {
        super.repaint();
        if (this.diagramPanel != null) {
            this.diagramPanel.repaintDiagram(this);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
