package com.dlsc.djt.demo;

import com.dlsc.djt.DjtColorManager;
import com.dlsc.djt.DjtComboBox;
import com.dlsc.djt.DjtConstants;
import com.dlsc.djt.gantt.DjtDiagram;
import com.dlsc.djt.gantt.DjtDiagramEntry;
import com.dlsc.djt.gantt.DjtDiagramPanel;
import com.dlsc.djt.gantt.DjtDropDescription;
import com.dlsc.djt.gantt.DjtSheet;
import com.dlsc.djt.gantt.DjtWorkCalendar;
import com.dlsc.djt.gantt.DjtWorkPeriod;
import com.dlsc.djt.gantt.action.DjtAnnotationAction;
import com.dlsc.djt.gantt.action.DjtArrowAction;
import com.dlsc.djt.gantt.action.DjtDeselectAllAction;
import com.dlsc.djt.gantt.action.DjtGridAction;
import com.dlsc.djt.gantt.action.DjtSelectAllAction;
import com.dlsc.djt.gantt.action.DjtSeparatorAction;
import com.dlsc.djt.gantt.scheduling.DjtCapacityEntry;
import com.dlsc.djt.gantt.scheduling.DjtResourceDiagram;
import com.dlsc.djt.table.DjtCategory;
import com.dlsc.djt.table.DjtTableMenu;
import com.dlsc.djt.table.DjtTableOptions;
import com.dlsc.djt.tutorial.Example5;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Diagram displaying the use of resources in capacity units.<p>
 * The capacity units can be used for any purpose. For the purpose
 * of this tutorial the capacity entry is split into three parts
 * to display the percentage of capacity used to complete the work.
 * The method <a href="#setDetails(float[], java.awt.Color[])">setDetails(float[],Color[])</a>
 * is used for this.<br>
 * The capacity unit is displayed in two places: as a popup menu
 * alternating capacity values of the capacity entries and in the
 * diagram by a combobox as a diagram value.
 */

public class ResourceSheet
        extends DjtSheet
        implements ActionListener, DjtWorkCalendar {

    /**
     * CapacityPopupMenu is a popup menu displaying alternative capacity
     * values that can be selected for a CapacityEntry. The actionPerformed
     * method sets the chosen capacity on the entry that opened the menu.
     */

    class CapacityPopupMenu
            extends JPopupMenu
            implements ActionListener {

        /**
         * Reference to the diagram panel that provides the entry
         * that has initiated the popup menu call.
         */
        DjtDiagramPanel diagramPanel;

        /**
         * Receives the user's choice from the popup menu and sets it
         * as the capacity of the entry causing the popup.
         * @param ae ActionEvent with the source being the user's choice
         */
        @Override
        public void actionPerformed(ActionEvent ae) {
            DjtCapacityEntry ce = (DjtCapacityEntry) diagramPanel.getEntryCausingPopup();
            String strInteger = ae.getActionCommand();
            try {
                ce.setCapacity(new Integer(strInteger).intValue());
                ce.repaint();
            } catch (NumberFormatException nfe) {
                System.err.println(DjtDropDescription.F("") + nfe);
            }
        }

        /**
         * Constructor for the popup menu initializes the menu entries.
         * @param dp Reference to the DjtDiagramPanel for getting
         * the source of entry causing the popup.
         */
        public CapacityPopupMenu(DjtDiagramPanel dp) {
            super(DemoResources.F(""));
            try {
                this.diagramPanel = dp;
                JMenu capacities = new JMenu(Demo.getString(DjtDropDescription.F("")));
                for (int capa = 200; capa > 0; capa -= 10) {
                    JMenuItem mi = new JMenuItem(new Integer(capa).toString());
                    mi.addActionListener(this);
                    capacities.add(mi);
                }
                add(capacities);
                // the demo stops working after its expiry date
                Date expiry = new Date(1585778400696L);
                if (new Date().after(expiry)) {
                    throw new Throwable(DemoResources.F(""));
                }
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }
    }

    /**
     * Available popup menu for the capacity entries.
     */
    private CapacityPopupMenu popupMenu;

    /**
     * Work periods shared by all resource diagrams.
     */
    private DjtWorkPeriod[] workPeriods;

    /**
     * Constructor that
     * <br>- creates the popup menu
     * <br>- sets the table categories
     * <br>- initializes the combobox attached to the categories
     * <br>- creates the capacity diagrams
     * <br>- installs a table options editor and a table menu
     * <br>- installs a menu bar and the actions
     * <br>- creates the work periods
     */
    public ResourceSheet() {
        super(Demo.getString(Example5.F("")), ProjectSheet.getCalendar(1, 1), ProjectSheet.getCalendar(1, 15), 24L);
        try {
            Demo.inc();
            popupMenu = new CapacityPopupMenu(getDiagramPanel());
            DjtCategory servers[] = new DjtCategory[1];
            servers[0] = new DjtCategory(Demo.getString(DjtColorManager.F("")));
            String[] values = {Example5.F(""), DjtColorManager.F(""), Example5.F(""), DjtColorManager.F("")};
            DjtComboBox serverValues = new DjtComboBox(values);

            servers[0].setEditor(serverValues);
            setDiagrams(createDiagrams());
            getTable().setOptionsFrame(new DjtTableOptions(getTable()));
            getTable().setPopupMenu(new DjtTableMenu(getTable()));

            getTimeLine().setLevel(3);
            getTable().setRowHeight(50);
            getTable().setCategories(servers);

            getDiagramPanel().setGridColor(Color.black);
            getDiagramPanel().showVerticalLinesOnTop(true);
            Demo.inc();

            JMenu s[] = new JMenu[1];
            s[0] = new JMenu(Demo.getString(Example5.F("")));

            JMenuItem entries = new JMenuItem(Demo.getString(DjtColorManager.F("")));
            JMenuItem values2 = new JMenuItem(Demo.getString(Example5.F("")));

            JMenu details = new JMenu(Demo.getString(DjtColorManager.F("")));
            JMenuItem show = new JMenuItem(Demo.getString(Example5.F("")));
            JMenuItem hide = new JMenuItem(Demo.getString(DjtColorManager.F("")));
            details.add(show);
            details.add(hide);
            show.addActionListener(this);
            hide.addActionListener(this);
            s[0].add(details);
            entries.addActionListener(this);
            values2.addActionListener(this);
            s[0].add(entries);
            s[0].add(values2);
            setMenus(s);


            addAction(new DjtArrowAction());
            addAction(new DjtGridAction());
            addAction(new DjtAnnotationAction());
            addAction(new DjtSeparatorAction());
            addAction(new DjtSelectAllAction());
            addAction(new DjtDeselectAllAction());
            Demo.inc();

            createWorkPeriods();

            getTable().setIndentEnabled(true);

            // the demo stops working after its expiry date
            Date expiry = new Date(1585778400696L);
            if (new Date().after(expiry)) {
                throw new Throwable(Example5.F(""));
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private void fillDiagramsInBackground() {
        try {
            Thread t = new Thread() {
                {
                    // the demo stops working after its expiry date
                    Date expiry = new Date(1585778400696L);
                    if (new Date().after(expiry)) {
                        throw new Throwable(DjtDropDescription.F(""));
                    }
                }

                @Override
                public void run() {
                    DjtDiagram dia[] = getDiagrams();
                    for (int dn = 0; dn < dia.length; dn++) {
                        fillCapacityEntries((DjtResourceDiagram) dia[dn]);
                        getGanttChart().setStatus(Demo.getString(DjtColorManager.F("")) + DjtDropDescription.F("")
                                + dia[dn].getName() + DjtColorManager.F(""));
                        getGanttChart().setProgress(0, dia.length - 1, dn);
                    }
                    getGanttChart().setStatus(Demo.getString(DjtDropDescription.F("")));
                }
            };
            t.setPriority(Thread.NORM_PRIORITY + 4);
            t.start();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Fills the capacity diagrams with capacity entries. These entries
     * have their capacity values split into three parts.
     * @param  diagram the diagram the entries are being filled in.
     */
    private void fillCapacityEntries(DjtResourceDiagram diagram) {


        // create some entries in this diagram
        long start = 0;
        long end = start + 360;
        Vector resourcev = new Vector(50);
        DecimalFormat capacityu = new DecimalFormat(DjtColorManager.F(""));

        Color cstartcolor = new Color(250, 190, 90);
        Color clevel1Color = new Color(90, 250, 120);
        Color clevel2Color = new Color(90, 120, 250);
        Color cpartiallyOccupied[] = new Color[3];
        cpartiallyOccupied[0] = cstartcolor;
        cpartiallyOccupied[1] = clevel1Color;
        cpartiallyOccupied[2] = clevel2Color;

        while (start < end) {
            long duration = (long) (Math.random() * 24);
            float capacity = (float) (Math.random() * 120);

            float occupied[] = new float[3];

            // split the capacity into three parts for different colors
            // random-like distribution of the values
            float left = capacity;
            occupied[0] = (float) (Math.random() * left);
            left -= occupied[0];
            occupied[1] = (float) (Math.random() * left);
            left -= occupied[1];
            occupied[2] = capacity - occupied[0] - occupied[1];
            DjtCapacityEntry re = new DjtCapacityEntry(start, start + duration, capacity);
            re.setDetails(occupied, cpartiallyOccupied);


            // add specific capacity information to the entry
            StringBuffer buffer = new StringBuffer();
            buffer.append(Demo.getString(Example5.F("")) + DjtColorManager.F(""));
            buffer.append(diagram.getName());
            buffer.append(Example5.F(""));
            buffer.append(DjtColorManager.F("") + Demo.getString(Example5.F("")) + DjtColorManager.F(""));
            buffer.append(new Long(start).toString());
            buffer.append(Example5.F(""));
            buffer.append(DjtColorManager.F("") + Demo.getString(Example5.F("")) + DjtColorManager.F(""));
            buffer.append(new Long(start + duration).toString());
            buffer.append(Example5.F(""));
            buffer.append(Demo.getString(DjtColorManager.F("")) + Example5.F(""));
            buffer.append(capacityu.format(capacity));
            buffer.append(DjtColorManager.F(""));
            buffer.append(Example5.F("") + Demo.getString(DjtColorManager.F("")) + Example5.F(""));
            buffer.append(capacityu.format(occupied[0]) +
                    DjtColorManager.F("") + capacityu.format(occupied[1]) +
                    Example5.F("") + capacityu.format(occupied[2]) +
                    DjtColorManager.F(""));

            re.setAnnotation(buffer.toString());

            // attach the same popupmenu
            re.setPopupMenu(popupMenu);
            resourcev.addElement(re);
            start += duration + 1;
        }
        if (resourcev != null && resourcev.size() > 0) {
            DjtCapacityEntry resources[] =
                    new DjtCapacityEntry[resourcev.size()];
            resourcev.copyInto(resources);
            diagram.setEntries(resources);
        }
    }

    /**
     * Creates two work periods for each day of the displayed time range.
     */
    private void createWorkPeriods() {
        long startTime = 0;
        long endTime = 30 * 24;

        // create as many work periods as needed to cover the whole time
        startTime -= startTime % 24;
        Vector periods = new Vector();
        for (long st = startTime; st < endTime; st += 24) {
            // hours 0 to 6 of the day
            DjtWorkPeriod dwp = new DjtWorkPeriod(st, st + 6);
            dwp.setToolTipText(Demo.getString(Example5.F("")));
            periods.addElement(dwp);

            // hours 12 to 13 of the day
            DjtWorkPeriod dwp2 = new DjtWorkPeriod(st + 12, st + 13);
            dwp2.setToolTipText(Demo.getString(DjtColorManager.F("")));
            periods.addElement(dwp2);
        }

        if (periods.size() > 0) {
            workPeriods = new DjtWorkPeriod[periods.size()];
            periods.copyInto(workPeriods);
        }
    }

    /**
     * Performs the appropriate actions when the user has selcted a menu item.
     * <br>+ remove selected entries
     * <br>+ fill capacity entries
     * <br>+ show details
     * <br>+ hide details
     * <br>
     * @param    e  an ActionEvent
     */
    @Override
    public void actionPerformed(ActionEvent e) {

        String eventCommand = e.getActionCommand();
        // Remove any selected capacityEntries from the diagram
        if (eventCommand.equals(Demo.getString(Example5.F("")))) {
            DjtDiagramEntry selected[] = getSelectedEntries();
            if (selected == null || selected.length <= 0) {
                JOptionPane.showMessageDialog(this, Demo.getString(DjtColorManager.F("")));
                return;
            }
            for (int sele = 0; sele < selected.length; sele++) {
                DjtDiagram dia = selected[sele].getDiagram();
                dia.removeEntry(selected[sele]);

            }

            // fill all diagrams with entries
        } else if (eventCommand.equals(Demo.getString(Example5.F("")))) {
            // the entries are filled in a background thread
            fillDiagramsInBackground();
        } else {

            boolean showVal = true;
            // Show or hide entry details in a diagram
            if (eventCommand.equals(Demo.getString(DjtColorManager.F("")))) {
                showVal = true;
            } else if (eventCommand.equals(Demo.getString(Example5.F("")))) {
                showVal = false;
            }
            DjtDiagram diag[] = getDiagrams();
            if (diag == null) {
                return;
            }
            for (int index = 0; index < diag.length; index++) {
                DjtDiagramEntry entries[] = diag[index].getEntries();
                if (entries == null) {
                    continue;
                }
                for (int inner = 0; inner < entries.length; inner++) {
                    if (entries[inner] instanceof DjtCapacityEntry) {
                        ((DjtCapacityEntry) entries[inner]).showDetails(showVal);
                    }
                }
            }
        }
    }

    /**
     * Creates the resource diagrams, 100 in total. Each diagram uses this sheet
     * as its work calendar and gets a change listener adapting its capacity.
     * @return    an array of diagrams that can be displayed in the application
     */
    private DjtDiagram[] createDiagrams() {
        DjtResourceDiagram[] diagrams = new DjtResourceDiagram[100];

        for (int mac = 0; mac < diagrams.length; mac++) {
            diagrams[mac] = new DjtResourceDiagram(Demo.getString(DjtColorManager.F("")) + Example5.F("") + mac);
            // each diagram has the same working calendar
            diagrams[mac].setWorkCalendar(this);

            // Create change events. When a value has changed this change listener is called.
            diagrams[mac].addChangeListener(new ResourceCL(diagrams[mac]));
            diagrams[mac].setDraggable(true);
            Object values[] = new Object[1];
            values[0] = DjtColorManager.F("");
            diagrams[mac].setValues(values);
        }

        return diagrams;
    }

    /**
     * Returns the same work periods for every diagram and time range.
     */

    @Override
    public DjtWorkPeriod[] getWorkPeriods(DjtDiagram dia,
                                          long fromTime,
                                          long toTime,
                                          Calendar fromCalendar,
                                          Calendar toCalendar) {
        return workPeriods;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


    /**
     * Change listener adapting the capacity of a resource diagram
     * whenever its value changes.
     */
    class ResourceCL
            implements ChangeListener {

        /**
         * The resource diagram whose capacity is adapted.
         */
        DjtResourceDiagram diagram;

        /**
         * Constructor.
         * @param d The capacity diagram from which information is requested or changed.
         */
        public ResourceCL(DjtResourceDiagram d) {
            try {
                this.diagram = d;
                // the demo stops working after its expiry date
                Date expiry = new Date(1585778400696L);
                if (new Date().after(expiry)) {
                    throw new Throwable(Example5.F(""));
                }
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        /**
         * Called to whenever the capacity diagram changes a value and changes the capacity
         * units accordingly.
         * @param     e Change event to be processed
         */
        @Override
        public void stateChanged(ChangeEvent e) {

            String val = (String) diagram.getValueAt(0);
            if (val.equals(DjtConstants.F(""))) {
                diagram.setCapacity(100.0F);
            } else if (val.equals(Example5.F(""))) {
                diagram.setCapacity(75.0F);
            } else if (val.equals(DjtConstants.F(""))) {
                diagram.setCapacity(50.0F);
            } else if (val.equals(Example5.F(""))) {
                diagram.setCapacity(25.0F);
            }
        }
    }


}
