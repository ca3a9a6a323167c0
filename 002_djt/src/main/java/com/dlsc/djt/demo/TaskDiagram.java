package com.dlsc.djt.demo;

import com.dlsc.djt.gantt.DjtDiagram;
import com.dlsc.djt.gantt.DjtDiagramEntry;
import com.dlsc.djt.gantt.graph.DjtGraphLimit;
import com.dlsc.djt.tutorial.Example4;

import java.awt.Color;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JMenu;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A task is a time range entity in a row with a marker indicating the
 * percentage of the task being complete. The length of the task entry
 * corresponds directly to the unit range between start and end unit.
 * <p>
 * A TaskDiagram represents one task in the work frame. A diagram displays
 * information about the task as well as having functionality to moving on
 * the diagram and therefore modifying the task time.
 */


public class TaskDiagram extends DjtDiagram implements ChangeListener {


    /**
     * Defines the entry to be moved as well as changing its contents for
     * change listeners listening for changes. Is customized acording to the
     * characteristics specified in the constructor.
     */
    public TaskEntry entry;

    /**
     * A reference to the project frame's Menu for further modification.
     */
    public JMenu menu;

    /**
     * Initializes this diagram's entry and values.
     * @param name Task identification
     * @param start Start unit of a task, i.e. the horizontal beginning position
     * @param duration Number of units a task requires to be complete
     * @param priority Priority identifiers to be used for low normal and high importance
     * @param percentage Preset percentage state of a task
     */
    public void init(String name, Calendar start, int duration, String priority, int percentage) {
        // the end time is calculated from the start time and the duration
        Calendar end = (Calendar) start.clone();
        end.getTime().toString();
        end.add(Calendar.DAY_OF_WEEK, duration);
        entry = new TaskEntry(name, start, end, this);
        entry.setPercentageColor(Color.black);
        entry.setPercentageComplete(percentage);
        entry.setResizable(true);
        entry.setDuration(duration);
        entry.addChangeListener(this);
        entry.setToolTipText(entry.getName());
        addEntry(entry);

        String[] titles = {DjtGraphLimit.F(""), Example4.F(""), DjtGraphLimit.F("")};
        Object[] values = new Object[4];
        Date cd = start.getTime();
        values[0] = ProjectSheet.dateFormat.format(cd); // Startdate
        values[1] = new Integer(duration).toString(); // Duration in work units, one work unit = calendar day
        values[2] = Demo.getString(priority); // Priority
        values[3] = new Integer(percentage).toString(); // Percentage
        setValues(values, false);
        setPercentage(percentage);
        setPriority(Demo.getString(priority));
    }

    /**
     * Sets the duration of a task in standard work units individually for
     * this task by moving the end time of its entry.
     * <br>
     * For observing any changes made through this method attach change
     * listeners to the appropriate entries.
     * @param duration the number of units the task requires to complete
     */
    public void setDuration(int duration) {
        if (entry == null) {
            return;
        }
        Calendar start = entry.getStartTime();
        if (start == null) {
            return;
        }
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.DAY_OF_WEEK, duration);

        if (!entry.getEndTime().equals(end)) {
            entry.setEndTime(end);
            entry.repaint();
        }
    }


    /**
     * Returns a menu that operates on the entries of this diagram
     * rather than the entire model. By overwriting the getMenu()
     * method one can set information of this diagram required for
     * the menu functionality.
     */
    @Override
    public JMenu getMenu() {
        ProjectSheet sheet = (ProjectSheet) getSheet();
        sheet.getTaskMenu().setTaskDiagram(this);
        return sheet.taskMenu;
    }

    /**
     * Returns the entry measuring the priority percentage.
     * @return a task entry specifying priority and completeness percentage
     */
    @Override
    public DjtDiagramEntry getEntry() {
        return entry;
    }

    /**
     * Creates a TaskEntry that displays the values parameters in the ganttchart.
     * @param  name Task identification
     * @param start Start unit of a task, i.e. the horizontal beginning position
     * @param duration Number of units a task requires to be complete
     * @param priority Priority identifiers to be used for low normal and high importance
     * @param percentage Preset percentage state of a task
     */
    public TaskDiagram(String name, Calendar start, int duration, String priority, int percentage) {
        super(Demo.getString(name));
        try {
            setDraggable(true); // enable this diagram to be dragged to other positions
            addChangeListener(this);
            init(name, start, duration, priority, percentage);

            setSingleEntryDiagram(true);
            // the demo stops working after its expiry date
            Date expiry = new Date(1585778400696L);
            if (new Date().after(expiry)) {
                throw new Throwable(Example4.F(""));
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Fires whenever an attached change listener indicates changes on either
     * the entry or diagram value of this diagram.<br>
     * Change listeners indicate that an associated value or entry has been modified
     * through the graphical user interface.
     * @param  ce an event indicating changes made to this diagram
     */
    @Override
    public void stateChanged(ChangeEvent ce) {
        // the diagram values have changed
        if (ce.getSource() == this) {
            // don't listen to the entry while it is updated
            entry.removeChangeListener(this);
            try {
                setPriority((String) getValueFor(Demo.getString(DjtGraphLimit.F(""))));
                setPercentage((new Integer((String) getValueFor(Demo.getString(Example4.F("")))).intValue()));
                try {
                    if (getValueFor(Demo.getString(DjtGraphLimit.F(""))) != null) {
                        Date d = ProjectSheet.dateFormat.parse((String) getValueFor(Demo.getString(Example4.F(""))));
                        Calendar cal = (Calendar) ProjectSheet.initCalendar.clone();
                        cal.setTime(d);
                        Date dummy = cal.getTime();
                        cal.setTime(dummy);
                        entry.setStartTime(cal);
                    }
                } catch (ParseException pe) {
                }
                String startedVal =
                        (String) getValueFor(Demo.getString(DjtGraphLimit.F("")));
                setDuration((new Integer((String) getValueFor(Demo.getString(Example4.F("")))).intValue()));
            } finally {
                entry.addChangeListener(this);
            }
        }

        if (ce.getSource() == entry) {

            // Adapt values to the new time frame
            removeChangeListener(this);
            int duration = (int) ((entry.getEndUnit() - entry.getStartUnit()) / (24 * 60 * 60 * 1000));
            entry.setDuration(duration);
            setValueFor(Demo.getString(DjtGraphLimit.F("")), new Integer(duration).toString());
            setValueFor(Demo.getString(Example4.F("")),
                    ProjectSheet.dateFormat.format(entry.getStartTime().getTime()));
            setValueFor(Demo.getString(DjtGraphLimit.F("")), new Integer((int) (entry.getPercentageComplete() * 100)).toString());
            addChangeListener(this);
        }
    }

    /**
     * For calling the super constructor.
     */
    public TaskDiagram() {
        try {
            // the demo stops working after its expiry date
            Date expiry = new Date(1585778400696L);
            if (new Date().after(expiry)) {
                throw new Throwable(Example4.F(""));
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }// dummy constructor

    /**
     * Sets the priority of the TaskEntry and colors it accordingly.
     * @param pri priority text description
     */
    public void setPriority(String pri) {
        if ((pri == null) || (pri.equals(entry.getPriority()))) {
            return;
        }
        entry.setPriority(pri);
        if (pri.equals(Demo.getString(DjtGraphLimit.F("")))) {
            entry.setBackground(new Color(255, 50, 0));
        } else if (pri.equals(Demo.getString(Example4.F("")))) {
            entry.setBackground(new Color(0, 100, 230));
        } else if (pri.equals(Demo.getString(DjtGraphLimit.F("")))) {
            entry.setBackground(new Color(70, 200, 120));
        }
    }

    /**
     * Returns the diagram name followed by the concatenated values of this diagram.
     * Values that aren't of type String are skipped.
     * @return the text to be displayed when this diagram is hovered over the
     * mouse, or null if the diagram has no values.
     */
    @Override
    public String getToolTipText() {
        StringBuffer buffer = new StringBuffer();
        Object[] val = getValues();
        if (val != null) {
            for (int index = 0; index < val.length; index++) {
                if (val[index] instanceof String) {
                    buffer.append((String) val[index]);
                    if (index < val.length - 1) {
                        buffer.append(Example4.F(""));
                    }
                }
            }
            return (getName() + "" + buffer.toString());
        }
        return null;
    }

    /**
     * Sets the task percentage of completeness of this TaskDiagram.
     * @param percentage the percentage of completeness vs. the overall time.
     */
    public void setPercentage(int percentage) {
        if (entry.getPercentageComplete() == percentage) return;
        entry.setPercentageComplete(percentage);
        entry.repaint();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


}
