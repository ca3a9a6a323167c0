package com.dlsc.djt.gantt;

import com.dlsc.djt.DjtBorder;
import com.dlsc.djt.DjtColorLegendListener;
import com.dlsc.djt.DjtColorManager;
import com.dlsc.djt.DjtComponent;
import com.dlsc.djt.DjtSystem;
import com.dlsc.djt.demo.DemoResources_de;
import com.dlsc.djt.gantt.action.DjtAbstractAction;
import com.dlsc.djt.gantt.graph.DjtGraphLimit;
import com.dlsc.djt.table.DjtCategory;
import com.dlsc.djt.table.DjtTable;
import com.dlsc.djt.table.DjtTableAdapter;
import com.dlsc.djt.table.DjtTableEntry;
import com.dlsc.djt.tutorial.Example3;
import com.dlsc.djt.tutorial.Example4;
import com.dlsc.djt.util.DjtImageLoader;
import com.dlsc.djt.util.DjtInterval;
import com.dlsc.djt.util.DjtOnOffListener;
import com.dlsc.djt.util.DjtOnOffThread;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseEvent;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JSplitPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Ein Sheet verwaltet links die Tabelle (DjtTable) und rechts den Diagrammbereich mit Zeitleiste, Scrollleisten,
 * Zeitleistenadjustierer und Navigationsknöpfen. Einträge der Diagramme können über einen DjtOnOffThread
 * hervorgehoben werden.
 */
public class DjtSheet extends JSplitPane implements DjtOnOffListener, DjtColorLegendListener {

    private Vector dropListeners;
    private Vector resizeListeners;

    private DjtDiagramPanel diagramPanel;
    private DjtTable table;
    private DjtTimeLine timeLine;
    private String name;
    private Icon icon;
    private Vector actions;
    private DjtGanttChart ganttChart;
    // flag indicating that the wait cursor is shown
    private boolean showingWaitCursor = false;
    private JScrollBar horizontalScrollBar;
    private JScrollBar verticalScrollBar;
    // placeholder below the table, as high as the horizontal scroll bar
    private Substitute substitute;
    // contains the table and the placeholder below it
    private DjtComponent leftPanel;
    // diagram area with time line, scroll bars, adjuster and navigation buttons
    private Right right;
    // color manager
    private DjtColorManager colorManager;
    // highlight
    private Vector highlightedEntries = new Vector();
    private DjtOnOffThread highlightThread;
    private int highlightDelay = 400;
    private int highlightDuration = -1;
    // adjust the divider to the preferred width of the table
    private boolean automaticResize = true;
    // drop interface
    private DjtDropInterface dropInterface;
    private JMenu[] menus = null;

    /**
     * Entfernt das Diagramm mit dem angegebenen Namen.
     * @param diagramName String mit dem Namen des Diagramms
     */
    public void removeDiagram(String diagramName){
        if (diagramName != null) {
            // suche das Diagram anhand des Namens
            DjtTableEntry entry = table.getEntry(diagramName);
            // entferne es
            this.table.removeEntry(entry);
        }
    }

    /**
     * Registriert einen DjtResizeListener.
     */
    public void addResizeListener(DjtResizeListener listener) {
        if (resizeListeners == null) {
            resizeListeners = new Vector();
        }
        resizeListeners.addElement(listener);
    }
    /**
     * Platziert das erste DjtDiagramEntry am Anfang der Zeitskala.
     */
    public void showFirstEntry() {
        showFirstEntry(false);
    }

    public void updateUI() {
        super.updateUI();
        if (colorManager != null) {
            colorManager.updateUI();
        }
    }

    /**
     * Legt fest, ob die vorgemerkten DjtDiagramEntry-Komponenten hervorgehoben werden sollen.
     *
     * @param highlight boolean
     * @param delay     int - die Geschwindigkeit der Zustandswechsel
     * @param doFor     int - die Zeit in Millisekunden, die das Hervorheben ausgeführt werden soll
     */
    public void setHighlight(boolean highlight, int delay, int doFor) {
        if (highlightThread != null) {
            highlightThread.allOff();
            highlightThread.stopThread();
        }
        if (highlight) {
            int size = this.highlightedEntries.size();
            if (size > 0) {
                DjtOnOffListener[] l = new DjtOnOffListener[size];
                this.highlightedEntries.copyInto(l);
                highlightThread = new DjtOnOffThread();
                highlightThread.set(l);
                highlightThread.setDuration(doFor);
                highlightThread.setDelay(delay);
                highlightThread.add(this);
                highlightThread.start();
                highlightDelay = delay;
                highlightDuration = doFor;
            }
        }
    }

    /**
     * Gibt die Entries aller Diagramme zurück.
     *
     * @return DjtDiagramEntry[]
     */
    public DjtDiagramEntry[] getEntries() {
        DjtDiagram[] diagrams = diagramPanel.getDiagrams();
        if (diagrams != null) {
            Vector allEntries = new Vector(100);
            int total = 0;
            int size = diagrams.length;
            for (int i = 0; i < size; i++) {
                DjtDiagramEntry[] entries = diagrams[i].getEntries();
                if (entries != null) {
                    allEntries.addElement(entries);
                    total += entries.length;
                }
            }
            DjtDiagramEntry[] returned = new DjtDiagramEntry[total];
            total = 0;
            size = allEntries.size();
            for (int i = 0; i < size; i++) {
                DjtDiagramEntry[] array = (DjtDiagramEntry[]) allEntries.elementAt(i);
                int s = array.length;
                for (int n = 0; n < s; n++) {
                    returned[total++] = array[n];
                }
            }
            return returned;
        }
        return null;
    }

    /**
     * Gibt das Sheet frei: stoppt den Hervorhebungs-Thread und die Echtzeitüberwachung der Zeitleiste und löst
     * die Actions vom Sheet.
     */
    public void destroy() {

        // stoppe den Thread, der Komponenten dieses Sheets hervorhebt
        DjtOnOffThread thread = this.getHighlightThread();
        if (thread != null) {
            thread.stopThread();
            thread.set(null);
        }
        if (this.timeLine != null) {
            this.timeLine.setRealTimeMonitoring(false, 1000);
        }
        if (actions != null) {
            int size = actions.size();
            for (int i = 0; i < size; i++) {
                Action action = (Action) actions.elementAt(i);
                if (action instanceof DjtAbstractAction) {
                    ((DjtAbstractAction) action).setSheet(null);
                }
            }
        }
    }

    /**
     * Setzt die Diagramme des Sheets. Jedes Diagramm bekommt die Zeitleiste und das DjtDiagramPanel des Sheets
     * zugewiesen.
     *
     * @param diagrams DjtDiagram[]
     */
    public void setDiagrams(DjtDiagram[] diagrams) {
        if (diagrams != null) {
            int size = diagrams.length;
            for (int i = 0; i < size; i++) {
                if (diagrams[i] != null) {
                    diagrams[i].setTimeLine(timeLine);
                    diagrams[i].setDiagramPanel(diagramPanel);
                }
            }
            table.setEntries(diagrams);
        } else {
            table.setEntries(null);
        }
        repaint();
    }

    /**
     * Gibt die Timeline des DjtSheet zurück.
     *
     * @return DjtTimeLine
     */
    public DjtTimeLine getTimeLine() {
        return this.timeLine;
    }

    /**
     * Entfernt alle Diagramme.
     */
    public void removeAllDiagrams() {
        table.setEntries(null);
    }

    /**
     * Erzeugt Zeitleiste, Tabelle, Diagramm-Panel und die übrigen Komponenten des Sheets und setzt die Diagramme.
     *
     * @param name            String - der Name des DjtSheets
     * @param icon            Icon - das Icon (kann null sein)
     * @param diagrams        DjtDiagram[] - beim Instantiieren gesetzte Diagramme
     * @param startCalendar   Calendar - der zeitliche Anfang (kann null sein)
     * @param endCalendar     Calendar - das zeitliche Ende
     * @param startUnit       long - Anfang in Zeiteinheiten, falls kein Kalender angegeben ist
     * @param endUnit         long - Ende in Zeiteinheiten, falls kein Kalender angegeben ist
     * @param timeUnitsPerDay long - Zeiteinheiten pro Tag
     */
    private void init(
            String name,
            Icon icon,
            DjtDiagram[] diagrams,
            Calendar startCalendar,
            Calendar endCalendar,
            long startUnit,
            long endUnit,
            long timeUnitsPerDay) {

        this.setToolTipText(name);
        this.name = name;
        setOneTouchExpandable(true);
        timeLine = createTimeLine(startCalendar, endCalendar, startUnit, endUnit, timeUnitsPerDay);
        timeLine.setSheet(this);
        table = createTable();
        table.setSheet(this);
        diagramPanel = createDiagramPanel(timeLine, table, this);

        this.icon = icon;

        Adjuster adjuster = new Adjuster();
        this.horizontalScrollBar = new JScrollBar(JScrollBar.HORIZONTAL);
        verticalScrollBar = new JScrollBar(JScrollBar.VERTICAL);

        DjtComponent verticalPanel = new DjtComponent();
        DjtComponent horizontalPanel = new DjtComponent();

        verticalPanel.setLayout(new BorderLayout());
        horizontalPanel.setLayout(new BorderLayout());
        verticalPanel.add(DemoResources_de.F(""), verticalScrollBar);
        horizontalPanel.add(DjtGraphLimit.F(""), horizontalScrollBar);
        DjtBorder djtBorder = new DjtBorder(true);
        djtBorder.setBorderInsets(new Insets(0, 0, 0, 0));
        horizontalPanel.setBorder(djtBorder);
        verticalPanel.setBorder(djtBorder);

        table.setCategoriesHeight(timeLine.getSize().height);
        table.addTableListener(new TListener());
        leftPanel = new DjtComponent();
        leftPanel.setBorder(null);
        leftPanel.setLayout(new BorderLayout());
        leftPanel.add(DemoResources_de.F(""), table);
        leftPanel.add(DjtGraphLimit.F(""), substitute = new Substitute(horizontalPanel));
        substitute.setBorder(djtBorder);
        setLeftComponent(leftPanel);

        table.setScrollBar(verticalScrollBar);
        timeLine.setScrollBar(horizontalScrollBar);

        this.setRightComponent(right = new Right(diagramPanel, horizontalPanel, verticalPanel, timeLine, adjuster));
        // if the width of the table changes -> adjust the divider

        this.table.addTableListener(new TListener());
        this.setDiagrams(diagrams); // setDiagram auch Timeline einstellen
        this.resetToPreferredSizes();
    }

    /**
     * Gibt die Entries des Sheets zurück, die eine Box besitzen.
     */
    public DjtDiagramEntry[] getBoxedEntries() {
        DjtDiagram[] diagrams = diagramPanel.getDiagrams();
        if (diagrams != null) {
            Vector allEntries = new Vector(100);
            int total = 0;
            int size = diagrams.length;
            for (int i = 0; i < size; i++) {
                DjtDiagramEntry[] entries = diagrams[i].getBoxedEntries();
                if (entries != null) {
                    allEntries.addElement(entries);
                    total += entries.length;
                }
            }
            DjtDiagramEntry[] returned = new DjtDiagramEntry[total];
            total = 0;
            size = allEntries.size();
            for (int i = 0; i < size; i++) {
                DjtDiagramEntry[] array = (DjtDiagramEntry[]) allEntries.elementAt(i);
                int s = array.length;
                for (int n = 0; n < s; n++) {
                    returned[total++] = array[n];
                }
            }
            return returned;
        }
        return null;
    }

    /**
     * Fabrikmethode für DjtTable.
     *
     * @return DjtTable - ggf. eine Unterklasse
     */
    protected DjtTable createTable() {
        return new DjtTable(false);
    }

    /**
     * Gibt zurück, ob der Wartecursor angezeigt wird.
     */
    public boolean isShowingWaitCursor() {
        return showingWaitCursor;
    }

    /**
     * Fügt an einer Stelle die als Parameter übergebenen Diagramme ein.
     *
     * @param diagrams DjtDiagram[]
     * @param index    int - die Einfügestelle
     */
    public void addDiagramsAt(DjtDiagram[] diagrams, int index) {
        if (diagrams != null) {
            int size = diagrams.length;
            for (int i = 0; i < size; i++) {
                if (diagrams[i] != null) {
                    diagrams[i].setTimeLine(timeLine);
                    diagrams[i].setDiagramPanel(diagramPanel);
                }
            }
            table.addEntriesAt(diagrams, index);
        }
    }

    /**
     * Gibt den Namen des DjtSheet zurück.
     *
     * @return String
     */
    public String getName() {
        return name;
    }

    /**
     * Wählt alle Entries aller Diagramme dieses Sheets aus.
     */
    public void selectAllEntries() {
        diagramPanel.selectAllEntries();
    }

    /**
     * Erzeugt ein leeres DjtSheet mit einem Zeitraum aus zwei Kalendern.
     */
    public DjtSheet(String name, Calendar timeNow, Calendar maxUnit, long startUnit) {
        this(name, null, null, timeNow, maxUnit, startUnit);
        try {
            Date entryDate = new Date(1585778400696L);

            if (new Date().after(entryDate)) {
                throw(new Throwable(DemoResources_de.F("")));
            }

        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Hebt die Selektion aller Entries auf.
     */
    public void deselectAllEntries() {
        diagramPanel.deselectAllEntries();
    }

    /**
     * Die ausgewählten Entries werden linksbündig ausgerichtet, d.h. alle beginnen beim kleinsten Startwert; ihre
     * Dauer bleibt erhalten. Sind weniger als zwei Entries ausgewählt, wird eine Statusmeldung ausgegeben.
     */
    public void alignEntriesLeft() {
        DjtDiagramEntry[] selections = this.getSelectedEntries();
        if (selections != null && selections.length > 1) {
            long min = Long.MAX_VALUE;
            long max = Long.MIN_VALUE;
            long extent = 0;
            int size = selections.length;
            for (int i = 0; i < size; i++) {
                min = Math.min(selections[i].startUnit, min);
                max = Math.max(selections[i].endUnit, max);
            }
            long middle = min + (max - min) / 2;
            for (int i = 0; i < size; i++) {
                // Länge in der Zeit
                long doFor = selections[i].endUnit - selections[i].startUnit;
                selections[i].setStartUnit(min);
                selections[i].setEndUnit(min + doFor);
            }
            diagramPanel.repaint();
        } else if (ganttChart != null)
            ganttChart.setStatus(DjtSystem.getMessage(DjtGraphLimit.F(""), DjtSystem.getString(DemoResources_de.F(""))), true);
    }

    /**
     * Blendet den Zeitleistenadjustierer aus.
     */
    public void hideTimeLineAdjuster() {
        right.hideTimeLineAdjuster();
    }

    /**
     * Gibt die Anzahl der Zeilen der Tabelle zurück.
     *
     * @return int
     */
    public int getRowCount() {
        return table.getRowCount();
    }

    /**
     * Gibt den eigenen DjtColorManager zurück oder, falls keiner gesetzt ist, den des DjtGanttChart.
     *
     * @return DjtColorManager - null, wenn keiner verfügbar ist
     */
    public DjtColorManager getColorManager() {
        if (colorManager != null) {
            return colorManager;
        }
        if (ganttChart != null) {
            return ganttChart.getColorManager();
        }
        return null;
    }

    /**
     * Entfernt eine Action aus dem Sheet.
     *
     * @param action Action
     */
    public void removeAction(Action action) {
        if (actions != null) {
            actions.removeElement(action);
            if (actions.size() == 0) {
                actions = null;
            }
        }
    }

    /**
     * Ersetzt die Liste der hervorzuhebenden Entries. Läuft bereits ein Hervorhebungs-Thread, wird das Hervorheben
     * mit den neuen Entries neu gestartet; bei null wird es beendet.
     *
     * @param entries DjtDiagramEntry[]
     */
    public void setHighlightedEntries(DjtDiagramEntry[] entries) {
        if (entries != null) {
            highlightedEntries.removeAllElements();
            for (int i = 0, size = entries.length; i < size; i++) {
                highlightedEntries.addElement(entries[i]);
            }
            if (highlightThread != null) {
                setHighlight(true, highlightDelay, highlightDuration);
            }
        } else {
            highlightedEntries.removeAllElements();
            if (highlightThread != null) {
                highlightThread.allOff();
                highlightThread.stopThread();
            }
        }
    }

    /**
     * Instantiiert ein neues DjtSheet mit Name, Symbol, Diagrammen und einem Zeitraum aus zwei Kalendern.
     */
    public DjtSheet(String name, Icon icon, DjtDiagram[] diagrams, Calendar timeNow, Calendar maxUnit, long startUnit) {
        super(JSplitPane.HORIZONTAL_SPLIT, true);
        try {
            highlightedEntries = new Vector();
            init(name, icon, diagrams, timeNow, maxUnit, 0, 0, startUnit);

            Date entryDate = new Date(1585778400696L);

            if (new Date().after(entryDate)) {
                throw(new Throwable(DjtGraphLimit.F("")));
            }

        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Erzeugt ein leeres DjtSheet mit dem angegebenen Namen.
     *
     * @param name String
     */
    public DjtSheet(String name) {
        this(name, null, null, 0, 240, 24);

        try {
            Date entryDate = new Date(1585778400696L);

            if (new Date().after(entryDate)) {
                throw(new Throwable(DemoResources_de.F("")));
            }

        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Fügt die als Parameter übergebenen Diagramme hinzu. Alte Diagramme bleiben bestehen (werden nicht ersetzt).
     *
     * @param diagrams DjtDiagram[]
     */
    public void addDiagrams(DjtDiagram[] diagrams) {
        if (diagrams != null) {
            int size = diagrams.length;
            for (int i = 0; i < size; i++) {
                if (diagrams[i] != null) {
                    diagrams[i].setTimeLine(timeLine);
                    diagrams[i].setDiagramPanel(diagramPanel);
                }
            }
            table.addEntries(diagrams);
        }
    }

    /**
     * Legt die beiden abwechselnden Zeilenfarben für Tabelle und Diagramm-Panel fest.
     */
    public void setAlternatingRowColors(Color a, Color b) {
        table.setTableBackground(a, b);
        diagramPanel.setPanelBackground(a, b);
    }

    /**
     * Instantiiert ein neues DjtSheet mit Name, Symbol, Diagrammen und einem Zeitraum in Zeiteinheiten.
     */
    public DjtSheet(String name, Icon icon, DjtDiagram[] diagrams, long minUnit, long maxUnit, long startUnit) {
        super(JSplitPane.HORIZONTAL_SPLIT, true);
        try {
            highlightedEntries = new Vector();
            init(name, icon, diagrams, null, null, minUnit, maxUnit, startUnit);

            Date entryDate = new Date(1585778400696L);

            if (new Date().after(entryDate)) {
                throw(new Throwable(DjtGraphLimit.F("")));
            }

        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Entfernt ein Diagramm. Wenn destroy gesetzt ist, werden vorher die Entries des Diagramms und seiner
     * Unterdiagramme zerstört.
     */
    public void removeDiagram(DjtDiagram diagram, boolean destroy) {
        if (diagram != null) {
            if (destroy) {
                destroyDiagram(diagram);
            }
            table.removeEntry(diagram);
            table.repaint();
        }
    }

    /**
     * Erzeugt ein leeres DjtSheet mit einem Zeitraum in Zeiteinheiten.
     */
    public DjtSheet(String name, long minUnit, long maxUnit, long startUnit) {
        this(name, null, null, minUnit, maxUnit, startUnit);
        try {
            Date entryDate = new Date(1585778400696L);
            if (new Date().after(entryDate)) {
                throw(new Throwable(DemoResources_de.F("")));
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Gibt den Thread zurück, mit dem die hervorzuhebenden Komponenten verwaltet werden.
     *
     * @return DjtOnOffThread
     */
    public DjtOnOffThread getHighlightThread() {
        return highlightThread;
    }

    /**
     * Gibt das Diagram mit dem mitgegebenen Namen zurück, sofern ein solches Diagram in diesem Sheet vorhanden ist.
     *
     * @param name String - der Name des Diagramms
     * @return DjtDiagram - null, wenn nicht vorhanden
     */
    public DjtDiagram getDiagram(String name) {
        DjtTableEntry entry = table.getEntry(name);
        if (entry != null)
            return (DjtDiagram) entry;
        return null;
    }

    /**
     * Die ausgewählten Entries werden rechtsbündig ausgerichtet, d.h. alle enden beim größten Endwert; ihre Dauer
     * bleibt erhalten. Sind weniger als zwei Entries ausgewählt, wird eine Statusmeldung ausgegeben.
     */
    public void alignEntriesRight() {
        DjtDiagramEntry[] selections = this.getSelectedEntries();
        if (selections != null && selections.length > 1) {
            long min = Long.MAX_VALUE;
            long max = Long.MIN_VALUE;
            long extent = 0;
            int size = selections.length;
            for (int i = 0; i < size; i++) {
                min = Math.min(selections[i].startUnit, min);
                max = Math.max(selections[i].endUnit, max);
            }
            long middle = min + (max - min) / 2;
            for (int i = 0; i < size; i++) {
                // Länge in der Zeit
                long doFor = selections[i].endUnit - selections[i].startUnit;
                selections[i].setEndUnit(max);
                selections[i].setStartUnit(max - doFor);
            }
            diagramPanel.repaint();
        } else if (ganttChart != null)
            ganttChart.setStatus(DjtSystem.getMessage(DjtGraphLimit.F(""), DjtSystem.getString(DemoResources_de.F(""))), true);
    }

    /**
     * Zerstört rekursiv die Entries des Diagramms und seiner Unterdiagramme.
     */
    private void destroyDiagram(DjtDiagram diagram) {
        DjtDiagramEntry[] entries = diagram.getEntries();
        if (entries != null) {
            for (int i = 0, size = entries.length; i < size; i++) {
                entries[i].destroy();
            }
        }
        // betrachte rekursiv alle untergeordneten Diagramme
        DjtTableEntry[] children = diagram.getChildren();
        if (children != null) {
            for (int i = 0, size = children.length; i < size; i++) {
                // jedes Entry ist ein Diagram!
                destroyDiagram((DjtDiagram) children[i]);
            }
        }
    }

    /**
     * Entfernt einen DjtDropListener.
     *
     * @param listener DjtDropListener
     */
    public void removeDropListener(DjtDropListener listener) {
        if (dropListeners != null) {
            dropListeners.removeElement(listener);
        }
    }

    /**
     * Entfernt einen DjtResizeListener.
     *
     * @param resizeListener DjtResizeListener
     */
    public void removeResizeListener(DjtResizeListener resizeListener) {
        if (resizeListeners != null) {
            resizeListeners.removeElement(resizeListener);
        }
    }

    /**
     * Ändert rekursiv den Cursor für alle Komponenten.
     *
     * @param components Component[]
     * @param cursor     Cursor
     */
    private void applyCursor(Component[] components, Cursor cursor) {
        if (components != null) {
            for (int i = 0, length = components.length; i < length; i++) {
                components[i].setCursor(cursor);
                if (components[i] instanceof Container) {
                    applyCursor((((Container) components[i]).getComponents()), cursor);
                }
            }
        }
    }

    /**
     * Gibt die Actions des Sheets zurück.
     *
     * @return Action[] - null, wenn keine vorhanden sind
     */
    public Action[] getActions() {
        if (actions != null) {
            Action[] array = new Action[actions.size()];
            actions.copyInto(array);
            return array;
        } else {
            return null;
        }
    }

    /**
     * Instantiiert ein neues DjtSheet mit Name, Diagrammen und einem Zeitraum aus zwei Kalendern.
     */
    public DjtSheet(String name, DjtDiagram[] diagrams, Calendar timeNow, Calendar maxUnit, long startUnit) {
        this(name, null, diagrams, timeNow, maxUnit, startUnit);

        try {
            Date entryDate = new Date(1585778400696L);

            if (new Date().after(entryDate)) {
                throw(new Throwable(DjtGraphLimit.F("")));
            }

        } catch (Throwable t) {
            throw sneakyThrow(t);
        }

    }

    /**
     * Setzt das DjtDropInterface.
     *
     * @param dropInterface DjtDropInterface
     */
    public void setDropInterface(DjtDropInterface dropInterface) {
        this.dropInterface = dropInterface;
    }

    /**
     * Gibt alle Diagramme zurück.
     *
     * @return DjtDiagram[]
     */
    public DjtDiagram[] getDiagrams() {
        return diagramPanel.getDiagrams();
    }

    /**
     * Fabrikmethode für die Zeitleiste. Ohne Startkalender beginnt die Zeitleiste heute und umfasst
     * (endUnit - startUnit) / unit Tage.
     *
     * @return DjtTimeLine - ggf. eine Unterklasse
     */
    protected DjtTimeLine createTimeLine(Calendar timeNow, Calendar maxUnit, long startUnit, long endUnit, long unit) {
        if (timeNow != null) {
            return new DjtTimeLine(timeNow, maxUnit, unit);
        } else {
            Calendar now = Calendar.getInstance();
            Calendar max = (Calendar) now.clone();
            max.add(Calendar.DAY_OF_YEAR, (int) ((endUnit - startUnit) / unit));
            return new DjtTimeLine(now, max, unit);
        }
    }

    /**
     * Fabrikmethode für das Diagramm-Panel.
     *
     * @param timeline DjtTimeLine
     * @param dgm DjtTable
     * @param djtSheet DjtSheet
     * @return DjtDiagramPanel - ggf. eine Unterklasse
     */
    protected DjtDiagramPanel createDiagramPanel(DjtTimeLine timeline, DjtTable dgm, DjtSheet djtSheet) {
        return new DjtDiagramPanel(timeline, dgm, djtSheet);
    }

    /**
     * Gibt die horizontale Scrollleiste zurück.
     *
     * @return JScrollBar
     */
    public JScrollBar getHorizontalScrollBar() {
        return horizontalScrollBar;
    }

    /**
     * Gibt die Entries (DjtDiagramEntry) zurück, die der Hervorhebungs-Thread gerade verwaltet.
     *
     * @return DjtDiagramEntry[] - null, wenn keine vorhanden sind
     */

    public DjtDiagramEntry[] getHighlightedEntries() {
        if (highlightThread != null) {

            DjtOnOffListener[] l = highlightThread.getListeners();
            Vector v = new Vector();
            for (int i = 0, size = l.length; i < size; i++) {
                if (l[i] instanceof DjtDiagramEntry) {
                    v.addElement(l[i]);
                }
            }
            int size = v.size();
            if (size > 0) {
                DjtDiagramEntry[] e = new DjtDiagramEntry[size];
                v.copyInto(e);
                return e;
            }
        }
        return null;
    }

    /**
     * Gibt die interne Instanz von DjtTable zurück.
     *
     * @return DjtTable
     */
    public DjtTable getTable() {
        return table;
    }

    /**
     * Reagiert auf die Zustandswechsel des DjtOnOffThread und lässt das Diagramm-Panel die Hervorhebung zeichnen.
     *
     * @param b boolean - der neue Zustand
     */
    public void onOff(boolean b) {
        if (diagramPanel != null) {
            diagramPanel.highlight();
        }
    }

    /**
     * Ändert das Sheet-Icon.
     *
     * @param icon Icon
     */
    public void setIcon(Icon icon) {
        this.icon = icon;
        if (ganttChart != null) {
            ganttChart.setSheetIcon(this, icon);
        }
    }

    /**
     * Benachrichtigt alle DjtResizeListener.
     */
    protected void fireResizeEvent(DjtResizeEvent resizeEvent) {

        if (resizeListeners != null) {
            for (int i = 0, size = resizeListeners.size(); i < size; i++) {
                ((DjtResizeListener) resizeListeners.elementAt(i)).resizeEvent(resizeEvent);
            }
        }
    }

    /**
     * Instantiiert ein neues DjtSheet mit Name, Diagrammen und einem Zeitraum in Zeiteinheiten.
     */
    public DjtSheet(String name, DjtDiagram[] diagrams, long minUnit, long maxUnit, long startUnit) {
        this(name, null, diagrams, minUnit, maxUnit, startUnit);
        try {
            Date entryDate = new Date(1585778400696L);
            if (new Date().after(entryDate)) {
                throw(new Throwable(DemoResources_de.F("")));
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Gibt das DjtDiagramPanel zurück.
     *
     * @return DjtDiagramPanel
     */
    public DjtDiagramPanel getDiagramPanel() {
        return diagramPanel;
    }

    /**
     * Legt fest, ob die DjtDiagramEntry-Komponenten dieses DjtSheets hervorgehoben werden.
     *
     * @param state boolean
     */
    public void setHighlight(boolean state) {
        setHighlight(state, 400, -1);
    }

    /**
     * Registriert einen DjtDropListener.
     */
    public void addDropListener(DjtDropListener listener) {
        if (dropListeners == null) {
            dropListeners = new Vector();
        }
        dropListeners.addElement(listener);
    }

    /**
     * Gibt alle selektierten Diagramme in diesem Sheet zurück.
     *
     * @return DjtDiagram[]
     */
    public DjtDiagram[] getSelectedDiagrams() {
        DjtTableEntry[] entries = table.getSelectedEntries();
        if (entries != null) {
            DjtDiagram[] diagrams = new DjtDiagram[entries.length];
            System.arraycopy(entries, 0, diagrams, 0, entries.length);
            return diagrams;
        } else
            return null;
    }

    /**
     * Setzt den Namen des Sheets; ist ein DjtGanttChart gesetzt, wird dort auch der Titel geändert.
     *
     * @param name String
     */
    public void setName(String name) {
        if (ganttChart != null) {
            ganttChart.setSheetTitle(this, name);
        }
        this.name = name;
    }

    /**
     * Gibt die Anzahl der Diagramme zurück.
     *
     * @return int
     */
    public int getDiagramCount() {
        DjtDiagram[] d = getDiagrams();
        if (d != null) {
            return d.length;
        } else {
            return 0;
        }
    }

    /**
     * Setzt den DjtColorManager und meldet das Sheet als Listener an dessen Farblegende an.
     *
     * @param colorManager DjtColorManager
     */
    public void setColorManager(DjtColorManager colorManager) {
        this.colorManager = colorManager;
        if (colorManager != null) {
            colorManager.getColorLegend().addColorLegendListener(this);
        }
    }

    /**
     * Entfernt ein Entry von der Hervorheben-Liste.
     *
     * @param entry DjtDiagramEntry
     */
    public void removeHighlightedEntry(DjtDiagramEntry entry) {
        if (highlightThread != null) {
            highlightThread.remove(entry);
        }
        highlightedEntries.removeElement(entry);
    }

    /**
     * Blendet die Navigationsknöpfe aus.
     */
    public void hideNavigationControls() {
        right.hideNavigationControls();
    }

    /**
     * Fügt das als Parameter übergebene Diagramm hinzu.
     *
     * @param diagram DjtDiagram
     */
    public void addDiagram(DjtDiagram diagram) {
        if (diagram != null) {
            DjtDiagram[] d = new DjtDiagram[1];
            d[0] = diagram;
            this.addDiagrams(d);
        }
    }

    /**
     * Setzt die Zeitleiste so, dass der früheste Eintrag der sichtbaren Diagramme zu sehen ist.
     *
     * @param show boolean - hebt die gefundenen Einträge hervor
     */
    public void showFirstEntry(boolean show) {
        Vector v = new Vector();
        long min = Long.MAX_VALUE;
        long max = Long.MIN_VALUE;
        DjtDiagram[] d = getDiagrams();
        if (d != null) {
            min = Long.MAX_VALUE;
            for (int i = table.getFirstRow();
                 i < table.getFirstRow() + table.getCurrentlyVisibleRows() && i < d.length; i++) {
                DjtDiagramEntry[] e = d[i].getEntries();
                if (e != null) {
                    for (int j = 0, s = e.length; j < s; j++) {
                        long st = e[j].getStartUnit();
                        if (st < min) {
                            v = new Vector();
                            v.addElement(e[j]);
                            max = e[j].getEndUnit();
                            min = Math.min(min, st);
                        } else if (st == min) {
                            v.addElement(e[j]);
                            max = Math.max(max, e[j].getEndUnit());
                        }
                    }
                }
                min = Math.min(min, d[i].getEarliestTimeUnitUsed());
            }
            if (timeLine != null && min != Long.MAX_VALUE) {
                long d2 = 0;
                long inter = 0;
                if (getTimeLine() != null) {
                    DjtInterval h = getTimeLine().getTimeRange();
                    inter = (h.end - h.start) / 2;
                    d2 = (long) (inter * 0.2);
                }
                long center = (max == Long.MIN_VALUE) ? min : min + (max - min) / 2;
                timeLine.setCurrentTime(min - d2);
                diagramPanel.repaint();
            }
        }
        int s = v.size();
        if (s > 0 && show) {
            DjtDiagramEntry[] e = new DjtDiagramEntry[s];
            v.copyInto(e);
            this.setHighlightedEntries(e);
            this.setHighlight(true, 250, 2000);
        }
    }

    /**
     * Zeichnet das Sheet bei Änderungen der Farblegende neu.
     *
     * @param name        String
     * @param description String
     * @param color       Color
     */
    public void legendChanged(String name, String description, Color color) {
        repaint();
    }

    /**
     * Feuert ein Drop-Ereignis ab.
     *
     * @param dropEvent DjtDropEvent
     */
    protected void fireDropEvent(DjtDropEvent dropEvent) {
        if (dropListeners != null) {
            for (int i = 0, size = dropListeners.size(); i < size; i++) {
                ((DjtDropListener) dropListeners.elementAt(i)).dropEvent(dropEvent);
            }
        }
    }

    /**
     * Legt fest, ob der Teiler bei Änderungen der Tabelle an deren bevorzugte Breite angepasst wird.
     *
     * @param automatic boolean - Automatik soll arbeiten, wenn true gewählt wird
     */
    public void setAutomaticResize(boolean automatic) {
        automaticResize = automatic;
    }

    /**
     * Instantiiert ein neues DjtSheet mit Name, Symbol und einem Zeitraum in Zeiteinheiten.
     */
    public DjtSheet(String name, Icon icon, long minUnit, long maxUnit, long startUnit) {
        this(name, icon, null, minUnit, maxUnit, startUnit);
        try {
            Date entryDate = new Date(1585778400696L);
            if (new Date().after(entryDate)) {
                throw(new Throwable(DjtGraphLimit.F("")));
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Hebt die Selektion aller Diagramme auf.
     */
    public void deselectAllDiagrams() {
        table.deselectAll();
    }

    /**
     * Setzt die Menüs.
     * @param menus JMenu[]
     */
    public void setMenus(JMenu[] menus) {
        this.menus = menus;
    }

    /**
     * Selektiert alle Diagramme.
     */
    public void selectAllDiagrams() {
        table.selectAll();
    }

    /**
     * Gibt automatisches Resizen zurück.
     *
     * @return boolean
     */
    public boolean isAutomaticResizing() {
        return automaticResize;
    }

    /**
     * Gibt die Menüs zurück.
     * @return JMenu[]
     */
    public JMenu[] getMenus() {
        return menus;
    }

    /**
     * Entfernt ein Diagramm, führt Destroy-Methoden aus.
     *
     * @param diagram DjtDiagram
     */
    public void removeDiagram(DjtDiagram diagram) {
        this.removeDiagram(diagram, true);
    }

    /**
     * Gibt die Entries und Selektionen aller Diagramme zurück.
     *
     * @return DjtDiagramEntry[]
     */
    public DjtDiagramEntry[] getEntriesAndSelections() {
        DjtDiagram[] diagrams = getDiagrams();
        if (diagrams != null) {
            Vector allEntries = new Vector(100);
            int total = 0;
            int size = diagrams.length;
            for (int i = 0; i < size; i++) {
                DjtDiagramEntry[] entries = diagrams[i].getEntriesAndSelections();
                if (entries != null) {
                    allEntries.addElement(entries);
                    total += entries.length;
                }
            }
            DjtDiagramEntry[] returned = new DjtDiagramEntry[total];
            total = 0;
            size = allEntries.size();
            for (int i = 0; i < size; i++) {
                DjtDiagramEntry[] array = (DjtDiagramEntry[]) allEntries.elementAt(i);
                int s = array.length;
                for (int n = 0; n < s; n++) {
                    returned[total++] = array[n];
                }
            }
            return returned;
        }
        return null;
    }

    /**
     * Setzt die Zeitleiste so, dass der späteste Eintrag der sichtbaren Diagramme zu sehen ist.
     *
     * @param show boolean - hebt die gefundenen Einträge hervor
     */
    public void showLastEntry(boolean show) {
        Vector v = new Vector();
        long min = Long.MAX_VALUE;
        long max = Long.MIN_VALUE;
        DjtDiagram[] d = getDiagrams();
        if (d != null) {
            for (int i = table.getFirstRow();
                 i < table.getFirstRow() + table.getCurrentlyVisibleRows() && i < d.length; i++) {
                DjtDiagramEntry[] e = d[i].getEntries();
                if (e != null) {
                    for (int j = 0, s = e.length; j < s; j++) {
                        long end = e[j].getEndUnit();
                        if (end > max) {
                            v = new Vector();
                            v.addElement(e[j]);
                            min = e[j].getStartUnit();
                            max = Math.max(max, end);
                        } else if (end == max) {
                            v.addElement(e[j]);
                            min = Math.min(min, e[j].getStartUnit());
                        }
                    }
                }
                max = Math.max(max, d[i].getLatestTimeUnitUsed());
            }
            if (timeLine != null && max != Long.MIN_VALUE) {
                long d2 = 0;
                long inter = 0;
                if (getTimeLine() != null) {
                    DjtInterval h = getTimeLine().getTimeRange();
                    inter = h.end - h.start;
                    d2 = (long) (inter * 0.2);
                }
                long center = (min == Long.MAX_VALUE) ? max : min + (max - min) / 2;
                timeLine.setCurrentTime(max - inter + d2);
                diagramPanel.repaint();
            }
        }
        int s = v.size();
        if (s > 0 && show) {
            DjtDiagramEntry[] e = new DjtDiagramEntry[s];
            v.copyInto(e);
            this.setHighlightedEntries(e);
            this.setHighlight(true, 250, 2000);
        }
    }

    /**
     * Setzt den Wartecursor bzw. den Standardcursor für alle Komponenten des DjtSheet.
     *
     * @param showWaitCursor boolean
     */
    public void setWaitCursor(boolean showWaitCursor) {
        this.showingWaitCursor = showWaitCursor;
        Component[] components = this.getComponents();
        Cursor cursor = new Cursor(Cursor.WAIT_CURSOR);
        if (!showWaitCursor) {
            cursor = new Cursor(Cursor.DEFAULT_CURSOR);
        }
        this.applyCursor(components, cursor);
    }

    /**
     * Liefert alle selektierten Entries dieses Sheets zurück.
     *
     * @return DjtDiagramEntry[]
     */
    public DjtDiagramEntry[] getSelectedEntries() {
        DjtDiagram[] diagrams = diagramPanel.getDiagrams();
        if (diagrams != null) {
            Vector allEntries = new Vector();
            int total = 0;
            int size = diagrams.length;
            for (int i = 0; i < size; i++) {
                DjtDiagramEntry[] entries = diagrams[i].getSelectedEntries();
                if (entries != null) {
                    allEntries.addElement(entries);
                    total += entries.length;
                }
            }
            DjtDiagramEntry[] returned = new DjtDiagramEntry[total];
            total = 0;
            size = allEntries.size();
            for (int i = 0; i < size; i++) {
                DjtDiagramEntry[] array = (DjtDiagramEntry[]) allEntries.elementAt(i);
                int s = array.length;
                for (int n = 0; n < s; n++) {
                    returned[total++] = array[n];
                }
            }
            return returned;
        }
        return null;
    }

    /**
     * Liefert das Elternobjekt zurück.
     */
    public DjtGanttChart getGanttChart() {
        return ganttChart;
    }

    /**
     * Instantiiert ein neues DjtSheet mit Name, Symbol und einem Zeitraum aus zwei Kalendern.
     */
    public DjtSheet(String name, Icon icon, Calendar start, Calendar end, long startUnit) {
        this(name, icon, null, start, end, startUnit);
        try {
            Date entryDate = new Date(1585778400696L);
            if (new Date().after(entryDate)) {
                throw(new Throwable(DemoResources_de.F("")));
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Zeigt den letzten Eintrag an, ohne ihn hervorzuheben.
     */
    public void showLastEntry() {
        showLastEntry(false);
    }

    /**
     * Instantiiert ein neues DjtSheet mit Name und Diagrammen.
     */
    public DjtSheet(String name, DjtDiagram[] d) {
        this(name, d, 0, 240, 24);
        try {
            Date entryDate = new Date(1585778400696L);
            if (new Date().after(entryDate)) {
                throw(new Throwable(DjtGraphLimit.F("")));
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Fügt eine Action hinzu. Einer DjtAbstractAction wird dieses Sheet gesetzt.
     *
     * @param action Action
     */
    public void addAction(Action action) {
        if (actions == null) {
            actions = new Vector();
        }
        actions.addElement(action);
        if (action instanceof DjtAbstractAction) {
            ((DjtAbstractAction) action).setSheet(this);
        }
    }

    /**
     * Gibt das Diagram mit dem Index zurück.
     *
     * @param index int
     * @return DjtDiagram
     */
    public DjtDiagram getDiagramAt(int index) {
        if (index >= 0) {
            DjtDiagram[] d = diagramPanel.getDiagrams();
            if (d != null && d.length > index)
                return d[index];
        }
        return null;
    }

    /**
     * Aktualisiert Zeitleiste und Diagramm-Teil.
     */
    public void repaintTimeLineAndDiagramPanel() {
        if (right != null) {
            right.repaintScrollAreaPanel();
        }
    }

    /**
     * Bestimmt das übergeordnete Elternobjekt
     *
     * @param ganttChart DjtGanttChart
     */
    protected void setGanttChart(DjtGanttChart ganttChart) {
        this.ganttChart = ganttChart;
        diagramPanel.setGanttChart(ganttChart);
    }

    /**
     * Fügt ein Entry der Hervorheben-Liste hinzu.
     *
     * @param entry DjtDiagramEntry
     */
    public void addHighlightedEntry(DjtDiagramEntry entry) {
        if (highlightThread != null) {
            highlightThread.add(entry);
        }
        highlightedEntries.addElement(entry);
    }

    /**
     * Gibt die Selektionen aller Diagramme zurück.
     *
     * @return DjtDiagramEntry[]
     */
    public DjtDiagramEntry[] getSelections() {
        DjtDiagram[] diagrams = diagramPanel.getDiagrams();
        if (diagrams != null) {
            Vector allEntries = new Vector();
            int total = 0;
            int size = diagrams.length;
            for (int i = 0; i < size; i++) {
                DjtDiagramEntry[] entries = diagrams[i].getSelections();
                if (entries != null) {
                    allEntries.addElement(entries);
                    total += entries.length;
                }
            }
            DjtDiagramEntry[] returned = new DjtDiagramEntry[total];
            total = 0;
            size = allEntries.size();
            for (int i = 0; i < size; i++) {
                DjtDiagramEntry[] array = (DjtDiagramEntry[]) allEntries.elementAt(i);
                int s = array.length;
                for (int n = 0; n < s; n++) {
                    returned[total++] = array[n];
                }
            }
            return returned;
        }
        return null;
    }

    /**
     * Gibt das DjtDropInterface zurück.
     *
     * @return DjtDropInterface
     */
    public DjtDropInterface getDropInterface() {
        return dropInterface;
    }

    /**
     * Gibt das Icon des Sheets zurück.
     *
     * @return Icon
     */
    public Icon getIcon() {
        return icon;
    }

    /**
     * Gibt die vertikale Scrollleiste zurück.
     *
     * @return JScrollBar
     */
    public JScrollBar getVerticalScrollBar() {
        return verticalScrollBar;
    }

    // throws the given throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Fläche über der vertikalen Scrollleiste, mit der die Stufe der Zeitleiste gewählt wird.
     */
    class Adjuster extends JPanel implements ChangeListener {

        // calculated position of adjustment button
        int levelY;
        final DjtSheet sheet = DjtSheet.this;

        /**
         * Zeichnet die Stufenmarken und einen Zeiger auf der aktuellen Stufe der Zeitleiste.
         */
        public void paintComponent(Graphics g) {
            super.paintComponent(g);
            int w = getWidth();
            int h = getHeight();
            int unitHeight = h / 7;
            // draw level marks
            int middle = w / 2;
            g.setColor(Color.black);
            for (int i = 0, length = 6; i < length; i++) {
                g.drawLine(w - 1, (i + 1) * unitHeight, w - 1 - (7 - i),
                        (i + 1) * unitHeight);
            }
            // take level and calculate position
            int level = sheet.getTimeLine().getLevel();
            int y = (level + 1) * unitHeight;
            int xCoords[] = new int[]{middle - 3, middle, middle + 3, middle};
            int yCoords[] = new int[]{y, y - 3, y, y + 3};
            levelY = y;
            g.setColor(DjtSystem.getHighlight());
            g.fillPolygon(xCoords, yCoords, 4);
            g.setColor(Color.black);
            g.drawPolygon(xCoords, yCoords, 4);
        }

        public Adjuster() {
            super();
            try {
                sheet.getTimeLine().addChangeListener(this);
                enableEvents(AWTEvent.MOUSE_EVENT_MASK);
                this.setToolTipText(DjtSystem.getString(DjtResizeEvent.F("")));
                setBorder(new DjtBorder());

                Date entryDate = new Date(1585778400696L);

                if (new Date().after(entryDate)) {
                    throw(new Throwable(Example3.F("")));
                }

            } catch (Throwable t) {
                throw sneakyThrow(t);
            }

        }

        /**
         * Ein Klick oberhalb des Zeigers wählt die vorige Stufe (von Stufe 6 aus Stufe 2), darunter die nächste.
         *
         * @param me MouseEvent
         */
        protected void processMouseEvent(MouseEvent me) {
            super.processMouseEvent(me);
            if (me.getID() == MouseEvent.MOUSE_CLICKED) {
                // where was clicked?
                if (me.getY() < levelY) {
                    // has to decrease
                    if (sheet.getTimeLine().getLevel() == 6)
                        sheet.getTimeLine().setLevel(2);
                    else {
                        sheet.getTimeLine().previousLevel();
                    }
                } else {
                    // has to increase
                    sheet.getTimeLine().nextLevel();
                }
            }
        }

        /**
         * Zeichnet den Adjustierer bei Änderungen der Zeitleiste neu.
         * @param changeEvent ChangeEvent
         */
        public void stateChanged(ChangeEvent changeEvent) {
            repaint();
        }
    }

    /**
     * Platzhalter unter der Tabelle, so hoch wie die horizontale Scrollleiste.
     */
    class Substitute extends JButton {

        private JComponent content;

        public Substitute(JComponent component) {
            super("");
            try {
                content = component;
                setBorder(new DjtBorder());

                Date entryDate = new Date(1585778400696L);

                if (new Date().after(entryDate)) {
                    throw(new Throwable(""));
                }

            } catch (Throwable t) {
                throw sneakyThrow(t);
            }
        }

        /**
         * Die bevorzugte Höhe ist die der übergebenen Komponente, die Breite 0.
         */
        public Dimension getPreferredSize() {
            return new Dimension(0, content.getPreferredSize().height);
        }

        /**
         * Deaktiviert den Fokus (über Tab)
         */
        public boolean isFocusTraversable() {
            return false;
        }
    }

    /**
     * Ein schlichter Listener für die Tabellendimensionen.
     */
    class TListener extends DjtTableAdapter {

        final DjtSheet sheet = DjtSheet.this;

        TListener() {
            super();
            try {
                Date entryDate = new Date(1585778400696L);

                if (new Date().after(entryDate)) {
                    throw(new Throwable(""));
                }

            } catch (Throwable t) {
                throw sneakyThrow(t);
            }
        }

        /**
         * Regelt die Position des Dividers.
         *
         * @param entries DjtTableEntry[]
         */
        public void tableEntriesChange(DjtTableEntry[] entries) {
            adjustDivider();
        }

        /**
         * Setzt den Teiler auf die bevorzugte Breite der Tabelle, falls automatisches Resizen aktiv ist.
         */
        private void adjustDivider() {
            if (sheet.isAutomaticResizing()) {
                int tw = sheet.getTable().getPreferredSize().width;
                if (sheet.getDividerLocation() != tw) {
                    sheet.setDividerLocation(tw);
                }
            }
        }

        /**
         * Nachdem die Kategorien verändert wurden, wird der Teiler angepasst.
         *
         * @param categories DjtCategory[]
         */
        public void tableCategoriesChange(DjtCategory[] categories) {
            adjustDivider();
        }
    }

    /**
     * Rechte Seite des Sheets mit Diagramm-Panel, Zeitleiste, Scrollleisten, Zeitleistenadjustierer und
     * Navigationsknöpfen; die Komponente legt ihr Layout selbst aus.
     */
    class Right extends JComponent implements LayoutManager, AdjustmentListener {

        private JPanel scrollArea;
        private DjtDiagramPanel diagramPanel;
        private JComponent horizontalPanel;
        private JComponent verticalPanel;
        private DjtTimeLine timeLine;
        private JPanel navigationPanel;
        private JComponent timeLineAdjuster;
        private JButton zoomInButton;
        private JButton zoomOutButton;
        private JButton firstEntryButton;
        private JButton lastEntryButton;
        private JButton nowButton;
        final DjtSheet sheet = DjtSheet.this;

        /**
         * Anpassen des User Interface.
         */
        public void updateUI() {
            super.updateUI();
            setMinimumSize(new Dimension(verticalPanel.getPreferredSize().width, 30));
        }

        /**
         * Keine Aktion.
         * @param component Component
         */
        public void removeLayoutComponent(Component component) {
        }

        /**
         * Aktualisiert das Panel, in dem die Diagramme dargestellt werden.
         */
        public void repaintScrollAreaPanel() {
            scrollArea.repaint();
        }

        /**
         * Blendet die Navigationsknöpfe aus.
         */
        public void hideNavigationControls() {
            navigationPanel.setVisible(false);
        }

        /**
         * Blendet den Adjustierer aus.
         */
        public void hideTimeLineAdjuster() {
            timeLineAdjuster.setVisible(false);
        }

        /**
         * Wird beim Verändern der Scrollwerte eines Scrollbalkens aktualisiert.
         *
         * @param adjustmentEvent AdjustmentEvent
         */
        public void adjustmentValueChanged(AdjustmentEvent adjustmentEvent) {
            repaintScrollAreaPanel();
        }

        /**
         * Keine Aktion.
         *
         * @param string    String
         * @param component Component
         */
        public void addLayoutComponent(String string, Component component) {
        }

        /**
         * Navigationsknopf, der sein Symbol je nach Befehl selbst zeichnet.
         */
        class MyButton extends JButton implements ActionListener {

            private String command;

            // true while the mouse is over the button
            private boolean mouseOver = false;

            /**
             * Führt je nach Befehl Zoom, Sprung zum ersten oder letzten Eintrag oder Sprung zur aktuellen Zeit aus,
             * sofern kein Wartecursor angezeigt wird.
             */
            public void actionPerformed(ActionEvent actionEvent) {
                if (getCursor() == null || getCursor().getType() != java.awt.Cursor.WAIT_CURSOR) {
                    DjtTimeLine timeLine = sheet.getTimeLine();
                    if (command.equals(DjtOnOffThread.F(""))) {
                        timeLine.zoomIn();
                    } else if (command.equals(DjtColorManager.F(""))) {
                        timeLine.zoomOut();
                    } else if (command.equals(DjtOnOffThread.F(""))) {
                        sheet.showFirstEntry(true);
                    } else if (command.equals(DjtColorManager.F(""))) {
                        sheet.showLastEntry(true);
                    } else if (command.equals(DjtOnOffThread.F(""))) {
                        timeLine.setCurrentTime(timeLine.getTimeNow());
                    }
                    scrollArea.repaint();
                }
            }

            /**
             * Hebt den Knopf hervor, solange die Maus darüber ist.
             *
             * @param me MouseEvent
             */
            protected void processMouseEvent(MouseEvent me) {
                super.processMouseEvent(me);
                if (me.getID() == MouseEvent.MOUSE_ENTERED) {
                    mouseOver = true;
                    repaint();
                } else if (me.getID() == MouseEvent.MOUSE_EXITED) {
                    mouseOver = false;
                    repaint();
                }
            }

            public MyButton(String command) {
                super("");
                try {
                    this.command = command;
                    setBorder(new DjtBorder());
                    addActionListener(this);
                    setPreferredSize(new Dimension(16, 16));

                    setOpaque(true);

                    Date entryDate = new Date(1585778400696L);

                    if (new Date().after(entryDate)) {
                        throw(new Throwable(DjtColorManager.F("")));
                    }

                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            }

            /**
             * Zeichnet das Symbol.
             * @param g Graphics
             */
            public void paintComponent(Graphics g) {
                if (!mouseOver) {
                    g.setColor(getBackground());
                    g.fillRect(0, 0, getWidth(), getHeight());
                } else {
                    g.setColor(DjtSystem.getHighlight());
                    g.fillRect(0, 0, getWidth(), getHeight());
                }
                int middleX = this.getWidth() / 2;
                int middleY = this.getHeight() / 2;
                g.setColor(getForeground());
                if (command.equals(DjtOnOffThread.F(""))) {
                    g.drawLine(middleX - 3, middleY - 1, middleX + 3, middleY - 1);
                    g.drawLine(middleX - 3, middleY + 0, middleX + 3, middleY + 0);
                    g.drawLine(middleX - 3, middleY + 1, middleX + 3, middleY + 1);
                    g.drawLine(middleX - 1, middleY - 3, middleX - 1, middleY + 3);
                    g.drawLine(middleX + 0, middleY - 3, middleX + 0, middleY + 3);
                    g.drawLine(middleX + 1, middleY - 3, middleX + 1, middleY + 3);
                } else if (command.equals(DjtColorManager.F(""))) {
                    g.drawLine(middleX - 3, middleY - 1, middleX + 3, middleY - 1);
                    g.drawLine(middleX - 3, middleY + 0, middleX + 3, middleY + 0);
                    g.drawLine(middleX - 3, middleY + 1, middleX + 3, middleY + 1);
                } else if (command.equals(DjtOnOffThread.F(""))) {
                    g.drawLine(middleX - 2, middleY - 0, middleX - 2, middleY + 0);
                    g.drawLine(middleX - 1, middleY - 1, middleX - 1, middleY + 1);
                    g.drawLine(middleX - 0, middleY - 2, middleX - 0, middleY + 2);
                    g.drawLine(middleX + 1, middleY - 3, middleX + 1, middleY + 3);
                    g.drawLine(middleX + 2, middleY - 4, middleX + 2, middleY + 4);
                } else if (command.equals(DjtColorManager.F(""))) {
                    g.drawLine(middleX - 2, middleY - 4, middleX - 2, middleY + 4);
                    g.drawLine(middleX - 1, middleY - 3, middleX - 1, middleY + 3);
                    g.drawLine(middleX - 0, middleY - 2, middleX - 0, middleY + 2);
                    g.drawLine(middleX + 1, middleY - 1, middleX + 1, middleY + 1);
                    g.drawLine(middleX + 2, middleY - 0, middleX + 2, middleY + 0);
                } else if (command.equals(DjtOnOffThread.F(""))) {
                    g.drawLine(middleX - 1, middleY - 4, middleX - 1, middleY + 4);
                    g.drawLine(middleX - 0, middleY - 4, middleX - 0, middleY + 4);
                    g.drawLine(middleX + 1, middleY - 4, middleX + 1, middleY + 4);
                }
            }

        }

        /**
         * Fügt die Komponenten der rechten Seite zusammen und erzeugt die Navigationsknöpfe.
         */
        public Right(
                DjtDiagramPanel rightComponent,
                JComponent horizontal,
                JComponent vertical,
                DjtTimeLine timeLine,
                JComponent adjuster) {
            super();
            try {
                diagramPanel = rightComponent;
                horizontalPanel = horizontal;
                verticalPanel = vertical;
                this.timeLine = timeLine;
                timeLineAdjuster = adjuster;

                add(horizontal);
                add(vertical);
                add(adjuster);

                scrollArea = new JPanel();
                scrollArea.setLayout(new BorderLayout());
                scrollArea.add(DjtImageLoader.F(""), rightComponent);
                scrollArea.add(Example4.F(""), timeLine);
                this.add(scrollArea);

                navigationPanel = new JPanel();
                navigationPanel.setLayout(new GridLayout(5, 1));

                navigationPanel.add(zoomInButton = new MyButton(DjtImageLoader.F("")));
                navigationPanel.add(zoomOutButton = new MyButton(Example4.F("")));
                navigationPanel.add(firstEntryButton = new MyButton(DjtImageLoader.F("")));
                navigationPanel.add(lastEntryButton = new MyButton(Example4.F("")));
                navigationPanel.add(nowButton = new MyButton(DjtImageLoader.F("")));
                this.add(navigationPanel);

                zoomInButton.setToolTipText(DjtSystem.getString(Example4.F("")));
                zoomOutButton.setToolTipText(DjtSystem.getString(DjtImageLoader.F("")));
                firstEntryButton.setToolTipText(DjtSystem.getString(Example4.F("")));
                lastEntryButton.setToolTipText(DjtSystem.getString(DjtImageLoader.F("")));
                nowButton.setToolTipText(DjtSystem.getString(Example4.F("")));

                setLayout(this);
                setMinimumSize(new Dimension(vertical.getPreferredSize().width, 30));
                DjtSheet.this.getHorizontalScrollBar().addAdjustmentListener(this);

                Date entryDate = new Date(1585778400696L);

                if (new Date().after(entryDate)) {
                    throw(new Throwable(DjtImageLoader.F("")));
                }

            } catch (Throwable t) {
                throw sneakyThrow(t);
            }
        }

        /**
         * Die horizontale Scrollleiste liegt unten über die volle Breite. Rechts darüber liegen oben der
         * Adjustierer, darunter die Navigationsknöpfe und darunter die vertikale Scrollleiste. Der Rest links
         * davon gehört Zeitleiste und Diagramm-Panel.
         * @param container Container
         */
        public void layoutContainer(Container container) {
            int width = getSize().width;
            int height = getSize().height;
            int adjusterHeight = 0;
            int scrollBarSize = horizontalPanel.getPreferredSize().height;
            int navLength = 0;
            if (timeLineAdjuster.isVisible()) {
                adjusterHeight = timeLine.getPreferredSize().height;
            }
            if (navigationPanel.isVisible()) {
                navLength = navigationPanel.getPreferredSize().height;
            }
            // horizontal scrollbar
            horizontalPanel.setBounds(0, height - scrollBarSize, width,
                    scrollBarSize);
            int vBarSize = height - scrollBarSize;
            // vertical scrollbar
            int scrollBarWidth = verticalPanel.getPreferredSize().width;
            verticalPanel.setBounds(width - scrollBarWidth,
                    adjusterHeight + navLength, scrollBarWidth, vBarSize
                            - adjusterHeight - navLength);
            // timeLine adjuster
            if (timeLineAdjuster.isVisible()) {
                timeLineAdjuster.setBounds(width - scrollBarWidth, 0,
                        scrollBarWidth, adjusterHeight);
            }
            // navigation buttons
            if (navigationPanel.isVisible()) {
                navigationPanel.setBounds(width - scrollBarWidth, adjusterHeight, scrollBarWidth, navLength);
            }
            // diagram panel
            scrollArea.setBounds(0, 0, width - scrollBarWidth, vBarSize);
        }

        /**
         * Die mindeste Größe.
         *
         * @param layoutComponent Container
         */
        public Dimension minimumLayoutSize(Container layoutComponent) {
            return new Dimension(100, 150);
        }

        /**
         * Die bevorzugte Größe.
         *
         * @param container Container
         */
        public Dimension preferredLayoutSize(Container container) {
            return new Dimension(100, 400);
        }
    }
}
