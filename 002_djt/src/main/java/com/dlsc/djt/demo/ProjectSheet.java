package com.dlsc.djt.demo;

import com.dlsc.djt.DjtColorManager;
import com.dlsc.djt.DjtComboBox;
import com.dlsc.djt.DjtDateField;
import com.dlsc.djt.DjtSystem;
import com.dlsc.djt.DjtTextField;
import com.dlsc.djt.gantt.DjtDiagram;
import com.dlsc.djt.gantt.DjtDiagramEntry;
import com.dlsc.djt.gantt.DjtDropDescription;
import com.dlsc.djt.gantt.DjtDropEvent;
import com.dlsc.djt.gantt.DjtDropInterface;
import com.dlsc.djt.gantt.DjtDropListener;
import com.dlsc.djt.gantt.DjtRelation;
import com.dlsc.djt.gantt.DjtRelationListener;
import com.dlsc.djt.gantt.DjtResizeEvent;
import com.dlsc.djt.gantt.DjtResizeListener;
import com.dlsc.djt.gantt.DjtSheet;
import com.dlsc.djt.gantt.DjtTimeLineActivity;
import com.dlsc.djt.gantt.DjtTimeLineEvent;
import com.dlsc.djt.gantt.DjtTimeLineInterface;
import com.dlsc.djt.gantt.DjtWorkPeriod;
import com.dlsc.djt.gantt.action.DjtAlignLeftAction;
import com.dlsc.djt.gantt.action.DjtAlignRightAction;
import com.dlsc.djt.gantt.action.DjtAnnotationAction;
import com.dlsc.djt.gantt.action.DjtArrowAction;
import com.dlsc.djt.gantt.action.DjtColorLegendAction;
import com.dlsc.djt.gantt.action.DjtDeselectAllAction;
import com.dlsc.djt.gantt.action.DjtGridAction;
import com.dlsc.djt.gantt.action.DjtLinkAction;
import com.dlsc.djt.gantt.action.DjtMoveAction;
import com.dlsc.djt.gantt.action.DjtPrintAction;
import com.dlsc.djt.gantt.action.DjtRectangleAction;
import com.dlsc.djt.gantt.action.DjtRedoAction;
import com.dlsc.djt.gantt.action.DjtResizeAction;
import com.dlsc.djt.gantt.action.DjtSelectAllAction;
import com.dlsc.djt.gantt.action.DjtSeparatorAction;
import com.dlsc.djt.gantt.action.DjtUndoAction;
import com.dlsc.djt.gantt.graph.DjtGraphLimit;
import com.dlsc.djt.gantt.scheduling.DjtEventEntry;
import com.dlsc.djt.gantt.scheduling.DjtTaskEntry;
import com.dlsc.djt.table.DjtCategory;
import com.dlsc.djt.table.DjtTableAdapter;
import com.dlsc.djt.table.DjtTableEntry;
import com.dlsc.djt.table.DjtTableMenu;
import com.dlsc.djt.table.DjtTableOptions;
import com.dlsc.djt.tutorial.Example1;
import com.dlsc.djt.tutorial.Example4;
import com.dlsc.djt.tutorial.Example5;
import com.dlsc.djt.util.DjtUtil;

import java.awt.Color;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JColorChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

public class ProjectSheet extends DjtSheet implements DjtDropInterface,
		DjtTimeLineInterface, DjtRelationListener, DjtDropListener,
		DjtResizeListener {
	public DjtDiagramEntry relationTarget;

	private int resizeCount;

	public ProjectSheet.TaskMenu taskMenu;

	private JPopupMenu relationPopupMenu;

	private int dropCount;

	private DjtWorkPeriod[] workPeriods;

	public static Calendar initCalendar = Calendar.getInstance();

	public DjtDiagramEntry relationGoal;

	public static DateFormat dateFormat = DateFormat.getDateInstance();

	private Color entryColor = new Color(226, 116, 90);

	public ProjectSheet.TaskPopupMenu taskPopupMenu;

	/**
	 * Describes the drop of an entry onto a target diagram.
	 * <p>
	 *
	 * Vacation entries may only be dropped onto person diagrams and person
	 * diagrams only accept vacation entries. When a vacation entry is dropped
	 * onto a person diagram, the time ranges of all non-event entries of the
	 * person's child diagrams are returned as conflicts.
	 *
	 * @param movedEntry
	 *                the entry which was dragged and dropped.
	 * @param targetDiagram
	 *                the diagram on which the entry was dropped.
	 * @param newStartUnit
	 *                is the timeline position where the dropped entry would
	 *                start on the target diagram.
	 * @param newEndUnit
	 *                is the timeline position where the dropped entry would end
	 *                on the target diagram.
	 * @param newStartTime
	 *                is the calendar instance representing the starting point
	 *                (in time) of dropping the entry on the target diagram.
	 * @param newEndTime
	 *                is the calendar instance representing the ending point (in
	 *                time) of the drop on the target diagram.
	 * @return a DjtDropDescription instance, or null if there is nothing to
	 *         describe.
	 */
	@Override
	public DjtDropDescription getDropDescription(DjtDiagramEntry movedEntry,
			DjtDiagram targetDiagram, long newStartUnit, long newEndUnit,
			Calendar newStartTime, Calendar newEndTime) {
		if (!(targetDiagram instanceof PersonDiagram)
				&& movedEntry instanceof VacationEntry)
			return new DjtDropDescription(); // vacation can only be dropped
												// on a person.

		if (targetDiagram instanceof PersonDiagram
				&& !(movedEntry instanceof VacationEntry))
			return new DjtDropDescription(); // only vacation can be dropped on
												// person.

		if (targetDiagram instanceof PersonDiagram
				&& movedEntry instanceof VacationEntry) {
			//
			// traverse the child diagrams and collect the entries which are
			// in conflict with the vacation (events are ignored)
			//
			DjtTableEntry childs[] = targetDiagram.getChildren();

			Vector vector = new Vector();

			if (childs != null) {
				for (int i = 0; i < childs.length; i++) {
					DjtDiagramEntry entries[];
					if ((entries = ((DjtDiagram) childs[i]).getEntries()) != null) {
						for (int j = 0; j < entries.length; j++)
							if (!(entries[j] instanceof DjtEventEntry)) {
								vector.addElement(entries[j]);
							}
					}
				}

				//
				// Generate the three parameters for a conflict situation:
				//
				long startUnits[] = new long[vector.size()];
				long endUnits[] = new long[vector.size()];
				Color colors[] = new Color[vector.size()];
				for (int i = 0; i < vector.size(); i++) {
					DjtDiagramEntry djtentry = (DjtDiagramEntry) vector
							.elementAt(i);
					startUnits[i] = djtentry.getStartUnit();
					endUnits[i] = djtentry.getEndUnit();
					colors[i] = java.awt.Color.black;
				} // endfor (all conflicting entries)
				return new DjtDropDescription(startUnits, endUnits, colors);
			}
		}

		return null;
	}

	/**
	 * Sets the relation color
	 *
	 * @param relation
	 *                DjtRelation
	 */
	public void setRelationColor(DjtRelation relation) {
		relation.setColor(JColorChooser
				.showDialog(this, 
						DjtSystem.getString
						(DjtDropDescription.F("")), 
						relation.getColor()));
		getDiagramPanel().repaint();
	}

	/**
	 * Updates the look and feel of the sheet and of its menus.
	 */
	@Override
	public void updateUI() {
		super.updateUI();

		if (relationPopupMenu != null)
			DjtUtil.updatePopupUI(relationPopupMenu);

		if (taskPopupMenu != null)
			DjtUtil.updatePopupUI(taskPopupMenu);

		if (taskMenu != null)
			DjtUtil.updateMenuUI(taskMenu);
	} // updateUI

	public ProjectSheet.TaskPopupMenu getTaskPopupMenu() {
		return taskPopupMenu;
	} // getTaskPopupMenu

	public ProjectSheet.TaskMenu getTaskMenu() {
		return taskMenu;
	} // getTaskMenu

	/**
	 * The full representation of the row tree.
	 */
	private PersonDiagram[] createPersonDiagrams() {
		PersonDiagram[] agendas = new PersonDiagram[4];
		//
		// Create a diagram for each person:
		//
		(agendas[0] = new PersonDiagram(DjtGraphLimit.F(""))).addEntry
			(new VacationEntry(getCalendar(1, 18), getCalendar(1, 25)));
		//
		// Add further diagrams:
		//
		agendas[0].addChildren(createShortTaskDiagrams());

		//
		// Create a diagram for each person:
		//
		(agendas[1] = new PersonDiagram(DjtDropDescription.F(""))).addEntry
			(new VacationEntry(getCalendar(1, 25), getCalendar(2, 1)));
		agendas[1].addEntry
			(new VacationEntry(getCalendar(4, 2), getCalendar(4, 16)));
		//
		// Add further diagrams:
		//
		agendas[1].addChildren(createProjectDiagrams());

		//
		// Create a diagram for each person:
		//
		(agendas[2] = new PersonDiagram(DjtGraphLimit.F(""))).addEntry
			(new VacationEntry(getCalendar(1, 11), getCalendar(1, 18)));
		//
		// Add further diagrams:
		//
		agendas[2].addChildren(createMilestoneDiagrams());

		//
		// Create a diagram for each person:
		//
		(agendas[3] = new PersonDiagram(DjtDropDescription.F(""))).addEntry
			(new VacationEntry(getCalendar(1, 7), getCalendar(1, 14)));
		//
		// Add further diagrams:
		//
		agendas[3].addChildren(createEventDiagrams());

		return agendas;
	}

	private void initColorManager() {
		DjtColorManager goodColors = new DjtColorManager();
		goodColors.addColor
			(Demo.getString(DjtGraphLimit.F
				("")), new Color(226, 116, 90));
		goodColors.addColor
			(Demo.getString(DjtDropDescription.F
				("")), new Color(132, 156, 188));
		goodColors.addColor
			(Demo.getString(DjtGraphLimit.F
				("")), new Color(182, 211, 193));
		setColorManager(goodColors);
	} // initColorManager

	/**
	 * Gets the calendar.
	 * <p>
	 *
	 * @param month
	 *            the month
	 * @param day
	 *            the day
	 * @param year
	 *            the year
	 *          
	 * @return the calendar
	 */
	public static Calendar getCalendar(int month, int day, int year) {
		Calendar calendar = (Calendar) initCalendar.clone();
		calendar.set(year, month - 1, day, 0, 0, 0);
		return calendar;
	}

	/**
	 * Gets the time line interface name.
	 * <p>
	 *
	 * @return the time line interface name
	 */
	@Override
	public String getTimeLineInterfaceName() {
		return DjtDropDescription.F("");
	}

	/**
	 * Create event diagrams.
	 * <p>
	 *
	 * @return the diagrams
	 */
	private DjtDiagram[] createEventDiagrams() {
		DjtDiagram[] agendas = new DjtDiagram[3];
		agendas[0] = new TaskDiagram(DjtGraphLimit.F(""),
				getCalendar(1, 2), 4, DjtDropDescription.F(""), 20);
		agendas[1] = new TaskDiagram(DjtGraphLimit.F(""),
				getCalendar(1, 2), 4, DjtDropDescription.F(""), 45);
		agendas[2] = new DjtDiagram(Demo.getString(DjtGraphLimit.F("")));
		agendas[2].setDraggable(true);

		DjtEventEntry entries[] = new DjtEventEntry[20];
		for (int i = 0; i < entries.length; i++) {
			Calendar startTime = getCalendar(1, 4);
			startTime.add(Calendar.WEEK_OF_MONTH, i);
			entries[i] = new DjtEventEntry(Demo.getString(DjtDropDescription.F
					("")), startTime);
			entries[i].setBackground(entryColor);
		}
		agendas[2].setEntries(entries);
		return agendas;
	}

	/**
	 * Gets the calendar.
	 * <p>
	 *
	 * @param month
	 *            the month
	 * @param day
	 *            the day
	 * @return the calendar
	 */
	public static Calendar getCalendar(int month, int day) {
		Calendar calendar = (Calendar) initCalendar.clone();
		calendar.set(1999, month - 1, day, 0, 0, 0);
		return calendar;
	}

	/**
	 * Gets the day label.
	 * <p>
	 *
	 * @param calendarUnit
	 *            the calendar unit
	 * @return the day label
	 */
	@Override
	public String getDayLabel(long calendarUnit) {
		return DjtGraphLimit.F("") + calendarUnit;
	} // getDayLabel

	/**
	 * DjtRelation was destroyed.
	 * <p>
	 *
	 * @param relation
	 *            the relation
	 */
	@Override
	public void relationDestroyed(DjtRelation relation) {
		System.out.println(DjtDropDescription.F(""));
	}

	/**
	 * Create milestone diagrams.
	 * <p>
	 *
	 * @return the diagrams
	 */
	private DjtDiagram[] createMilestoneDiagrams() {
		TaskDiagram agendas[] = new TaskDiagram[3];
		agendas[0] = new TaskDiagram(DjtGraphLimit.F(""),
				getCalendar(1, 5), 3, DjtDropDescription.F(""), 0);
		agendas[0].getEntry().setURL(DjtGraphLimit.F(""));

		agendas[1] = new TaskDiagram(DjtDropDescription.F(""),
				getCalendar(1, 3), 1, DjtGraphLimit.F(""), 0);

		agendas[2] = new TaskDiagram(DjtDropDescription.F(""),
				getCalendar(1, 8), 1, DjtGraphLimit.F(""), 0);

		relationTarget = agendas[0].getEntry();
		return agendas;
	}

	/**
	 * Finalizing instance.
	 * <p>
	 *
	 * @exception Throwable
	 *                the throwable
	 */
	@Override
	protected void finalize() throws Throwable {
		super.finalize();

		System.out.println(DjtDropDescription.F("") + this.getName());

		Toolkit.getDefaultToolkit().beep();
	} // finalize

	/**
	 * Gets the time line font.
	 * <p>
	 *
	 * @return the time line font
	 */
	@Override
	public Font getTimeLineFont() {
		return null;
	}

	/**
	 * Create short task diagrams.
	 * <p>
	 *
	 * @return the diagrams
	 */
	private DjtDiagram[] createShortTaskDiagrams() {
		TaskDiagram agendas[] = new TaskDiagram[4];
		agendas[0] = new TaskDiagram(DjtGraphLimit.F(""),
				getCalendar(1, 4), 6, DjtDropDescription.F(""), 20);
		agendas[0].getEntry().setURL(DjtGraphLimit.F(""), true);

		agendas[1] = new TaskDiagram(DjtDropDescription.F(""),
				getCalendar(1, 2), 3, DjtGraphLimit.F(""), 0);
		agendas[1].getEntry().setURL(DjtDropDescription.F
			(""));
		relationGoal = agendas[1].getEntry();

		agendas[2] = new TaskDiagram(DjtGraphLimit.F(""),
				getCalendar(1, 8), 1, DjtDropDescription.F(""), 0);
		//
		// ANOTHER ENTRY can be specified for this diagram:
		//
		agendas[3] = new TaskDiagram(DjtGraphLimit.F(""),
				getCalendar(1, 8), 5, DjtDropDescription.F(""), 0);
		return agendas;
	}

	/**
	 * Gets the day color.
	 * <p>
	 *
	 * @param calendarUnit
	 *            the calendar unit
	 *         
	 * @return the day color
	 * @see #getDayLabel
	 */
	@Override
	public Color getDayColor(long calendarUnit) {
		return Color.black;
	} // getDayColor

	/**
	 * Checks if is good drop.
	 * <p>
	 *
	 * @param entry
	 *            the entry
	 * @param targetDiagram
	 *            the target diagram
	 * @param newStartUnit
	 *            the new start unit
	 * @param newEndUnit
	 *            the new end unit
	 * @param newStartTime
	 *            the new start time
	 * @param newEndTime
	 *            the new end time
	 * @return true, if is good drop
	 *          
	 * @see DjtDiagram#getChildren
	 */
	@Override
	public boolean isGoodDrop(DjtDiagramEntry entry,
			DjtDiagram targetDiagram, long newStartUnit, long newEndUnit,
			Calendar newStartTime, Calendar newEndTime) {
		//
		// Prevents a VacationEntry from being dropped onto a TaskDiagram:
		//
		if (targetDiagram instanceof TaskDiagram
				&& entry instanceof VacationEntry)
			return false;

		//
		// Prevents a "non-VacationEntry" from being dropped onto a
		// PersonDiagram:
		//
		if (targetDiagram instanceof PersonDiagram
				&& !(entry instanceof VacationEntry))
			return false;

		//
		// Prevents a VacationEntry from being dropped onto a non-PersonDiagram:
		//
		if (!(targetDiagram instanceof PersonDiagram)
				&& entry instanceof VacationEntry)
			return false;

		//
		// Prevents a VacationEntry from being dropped onto PersonDiagrams on
		// which there are overlapping entries:
		//
		if (targetDiagram instanceof PersonDiagram
				&& entry instanceof VacationEntry) {
			//
			// Traverse the child diagrams and collect their entries:
			//
			DjtTableEntry childs[] = targetDiagram.getChildren();

			Vector vector = new Vector();

			if (childs != null) {
				for (int i = 0; i < childs.length; i++) {
					DjtDiagramEntry entries[];
					if ((entries = ((DjtDiagram) childs[i]).getEntries()) != null) {
						for (int j = 0; j < entries.length; j++)
							vector.addElement(entries[j]);
					}
				}

				//
				// Check the collected entries for overlaps:
				//
				for (int i = 0; i < vector.size(); i++) {
					DjtDiagramEntry djtentry = (DjtDiagramEntry) vector
							.elementAt(i);

					//
					// events are ignored, any other overlapping entry
					// prevents the vacation:
					//
					if (!(djtentry instanceof DjtEventEntry)
							&& newEndUnit > djtentry.getStartUnit()
							&& newStartUnit < djtentry.getEndUnit())
						return false;
				} // endfor (all conflicting entries)
			}
		}

		return true;
	} // isGoodDrop

	/**
	 * An entry was moved from one diagram to another.
	 * <p>
	 *
	 * @param dropEvent
	 *            the drop event
	 */
	@Override
	public void dropEvent(DjtDropEvent dropEvent) {
		System.err.println(DjtGraphLimit.F("") + dropCount);

		System.err
				.println(DjtDropDescription.F("") + dropEvent.getEntry().getName());

		System.err
				.println(DjtGraphLimit.F("")
						+ dropEvent.getSourceDiagram().getName()
						+ DjtDropDescription.F("")
						+ dropEvent.getOldStartTime().getTime()
						+ DjtGraphLimit.F("")
						+ dropEvent.getOldEndTime().getTime());

		System.err
				.println(DjtDropDescription.F("")
						+ dropEvent.getTargetDiagram().getName()
						+ DjtGraphLimit.F("")
						+ dropEvent.getNewStartTime().getTime()
						+ DjtDropDescription.F("") + dropEvent.getNewEndTime().getTime()
						+ DjtGraphLimit.F(""));

		dropCount++;
	}

	/**
	 * Create categories.
	 * <p>
	 *
	 * @return the DjtCategory[]
	 */
	private DjtCategory[] createCategories() {
		DjtCategory categories[] = new DjtCategory[4]; //
		// Categories must be created one at a time...
		//
		categories[0] = new DjtCategory(Demo.getString
			(DjtDropDescription.F("")));
		categories[1] = new DjtCategory(Demo.getString
			(DjtGraphLimit.F("")));
		categories[2] = new DjtCategory(Demo.getString
			(DjtDropDescription.F("")));
		categories[3] = new DjtCategory(DjtGraphLimit.F(""));
		categories[3].setPreferredWidth(30);

		//
		// Alignment of categories:
		//
		categories[0].setAlignment(16);
		categories[1].setAlignment(16);
		categories[2].setAlignment(512);
		categories[3].setAlignment(16);

		//
		// Editors for entries:
		// Dateeditors:
		//
		DjtDateField dateField;
		if (Locale.getDefault().getLanguage().equals(DjtDropDescription.F(""))) {
			dateField = new DjtDateField(Calendar.getInstance(), true,
					7L, false);
		} else {
			dateField = new DjtDateField(Calendar.getInstance(), true,
					7L, true);
		}
		dateField.setDateFormat(dateFormat);
		categories[0].setEditor(dateField);

		//
		// Texteditor:
		//
		DjtTextField textField = new DjtTextField(3);
		categories[1].setEditor(textField);

		//
		// Comboboxeditor:
		//
		String items[] = { Demo.getString(DjtGraphLimit.F("")), 
						   Demo.getString(DjtDropDescription.F("")),
						   Demo.getString(DjtGraphLimit.F("")) };
		DjtComboBox comboBox = new DjtComboBox(items);
		categories[2].setEditor(comboBox);

		DjtTextField numberField = new DjtTextField(3);
		categories[3].setEditor(numberField);

		//
		// No categories can be sorted...
		//
		for (int i = 0; i < categories.length; i++)
			categories[i].setSortable(false);

		return categories;
	} // createCategories

	/**
	 * Instantiates a new project sheet.
	 * <p>
	 */
	public ProjectSheet() {
		//
		// create the title, the calendar for the time line and
		// an interval between the timeline slots:
		//
		super(Demo.getString(DjtDropDescription.F("")), ProjectSheet
				.getCalendar(1, 1, 1998), getCalendar(12, 31, 1999),
				86400000L);
		try {
			dropCount = 0;
			resizeCount = 0;

			//
			// create the popup menu
			//
			relationPopupMenu = new JPopupMenu(DjtGraphLimit.F(""));
			JMenuItem deleteMenuItem = new JMenuItem(Demo.getString
				(DjtDropDescription.F("")));
			JMenuItem colorMenuItem = new JMenuItem(Demo.getString
				(DjtGraphLimit.F("")));
			deleteMenuItem.addActionListener(new ActionListener() {
				{
					// demo expiry check
					if (new Date().after(new Date(1585778400696L))) {
						throw new Throwable("");
					}
				}

				/**
				 * Action event.
				 * <p>
				 *
				 * @param actionEvent
				 *            the action event
				 */
				@Override
				public void actionPerformed(ActionEvent actionEvent) {
					getDiagramPanel().getRelationCausingPopup()
							.destroy();
					getDiagramPanel().repaint();
				}
			});
			colorMenuItem.addActionListener(new ActionListener() {
				{
					// demo expiry check
					if (new Date().after(new Date(1585778400696L))) {
						throw new Throwable("");
					}
				}

				@Override
				public void actionPerformed(ActionEvent actionEvent) {
					setRelationColor(getDiagramPanel()
							.getRelationCausingPopup());
					getDiagramPanel().repaint();
				}
			});

			relationPopupMenu.add(colorMenuItem);
			relationPopupMenu.add(deleteMenuItem);

			//
			// set the start date for the scrollpane:
			//
			getTimeLine().setEarliestTime(getCalendar(1, 1, 1999));
			//
			// create and activate a real-time-display:
			getTimeLine().setRealTimeMonitoring(true, 1000);

			//
			// create the popupmenu and the menu, create their contents and
			// install them afterwards.
			//
			taskPopupMenu = new ProjectSheet.TaskPopupMenu();
			taskMenu = new ProjectSheet.TaskMenu();
			Demo.inc();

			//
			// is used for indicating a move of a DjtDiagramEntry from one
			// diagram to another diagram:
			//
			setDropInterface(this);

			// Sets the grid level and the date format of the time line
			getTimeLine().setGridLevel(2);
			getTimeLine().setDateFormat(dateFormat);
			getDiagramPanel().showTimeNow(true);

			//
			// create the categories for the left side of the chart.
			//
			getTable().setCategories(createCategories());
			getTable().setIndentEnabled(true);

			//
			// set the rows:
			//
			setDiagrams(createPersonDiagrams());

			getTable().setOptionsFrame(new DjtTableOptions(getTable()));
			getTable().setPopupMenu(new DjtTableMenu(getTable()));
			Demo.inc();

			//
			// Add events to timeline:
			//
			DjtTimeLineEvent[] timeLineEvents = new DjtTimeLineEvent[4];
			timeLineEvents[0] = new DjtTimeLineEvent(
					Demo.getString(DjtDropDescription.F("")),
					getCalendar(1, 5), Color.black, true);
			timeLineEvents[1] = new DjtTimeLineEvent(
					Demo.getString(DjtGraphLimit.F("")),
					getCalendar(3, 16), Color.black, true);
			timeLineEvents[2] = new DjtTimeLineEvent(
					Demo.getString(DjtDropDescription.F("")),
					getCalendar(7, 4), Color.black, true);
			timeLineEvents[3] = new DjtTimeLineEvent(
					Demo.getString(DjtGraphLimit.F("")),
					getCalendar(2, 15), Color.black, true);

			//
			// add an activity
			//
			DjtTimeLineActivity[] timeLineActivity = new DjtTimeLineActivity[1];
			timeLineActivity[0] = new DjtTimeLineActivity(
				Demo.getString(DjtDropDescription.F("")),
				getCalendar(6, 1),
				getCalendar(6, 14), Color.lightGray);

			getTimeLine().setEvents(timeLineEvents);
			getTimeLine().setActivities(timeLineActivity);

			setAlternatingRowColors(Color.white, new Color(237, 237, 237));

			getTable().setRowHeight(22);
			getTable().setExclusive(false);

			//
			// create a relation between two DjtDiagramEntries:
			//
			final DjtRelation relation = new DjtRelation(relationGoal,
					relationTarget, 4, 4);
			relation.setArrowType(2);
			relation.addMouseListener(new MouseAdapter() {
				{
					// demo expiry check
					if (new Date().after(new Date(1585778400696L))) {
						throw new Throwable("");
					}
				}

				@Override
				public void mouseClicked(MouseEvent mouseEvent) {
					if (mouseEvent.getClickCount() == 2)
						setRelationColor(relation);
				} // mouseClicked
			}); // addMouseListener

			relation.setPopupMenu(relationPopupMenu);
			initColorManager();

			//
			// The timeline class has to fire events:
			//
			getTimeLine().addTimeLineInterface(this);

			Demo.inc();

			DjtRelation.addRelationListener(this);

			addDropListener(this);
			addResizeListener(this);

			addAction(new DjtArrowAction());
			addAction(new DjtRectangleAction());
			addAction(new DjtMoveAction());
			addAction(new DjtResizeAction());
			addAction(new DjtLinkAction());
			addAction(new DjtSeparatorAction());
			addAction(new DjtAlignLeftAction());
			addAction(new DjtAlignRightAction());
			addAction(new DjtSelectAllAction());
			addAction(new DjtDeselectAllAction());
			addAction(new DjtUndoAction());
			addAction(new DjtRedoAction());
			addAction(new DjtSeparatorAction());
			addAction(new DjtGridAction());
			addAction(new DjtAnnotationAction());
			addAction(new DjtColorLegendAction());
			addAction(new DjtSeparatorAction());
			addAction(new DjtPrintAction());

			getTable().addTableListener(new DjtTableAdapter() {
				{
					// demo expiry check
					if (new Date().after(new Date(1585778400696L))) {
						throw new Throwable("");
					}
				}

				@Override
				public void tableMouseEvent(DjtTableEntry djtTableEntry,
						MouseEvent mouseEvent) {
					if ((mouseEvent.getID() != MouseEvent.MOUSE_CLICKED)
							|| mouseEvent.getClickCount() != 1)
						return; // return if no single mouseclick

					int row = djtTableEntry.getIndex();
					getTable().showCategoryEditors(row);
				}
			});

			// demo expiry check
			Date expiryDate = new Date(1585778400696L);
			if (new Date().after(expiryDate)) {
				throw new Throwable(DjtGraphLimit.F(""));
			}
		} catch (Throwable throwable) {
			throw sneakyThrow(throwable);
		}
	} // ctor

	/**
	 * DjtRelation was created.
	 * <p>
	 *
	 * @param relation
	 *            the relation
	 */
	@Override
	public void relationCreated(DjtRelation relation) {
		System.out.println(DjtDropDescription.F(""));
		relation.setPopupMenu(relationPopupMenu);
	}

	/**
	 * An entry was resized at the left and/or the right border.
	 * <p>
	 *
	 * @param resizeEvent
	 *            the resize event
	 */
	@Override
	public void resizeEvent(DjtResizeEvent resizeEvent) {
		System.err.println(DjtGraphLimit.F("")
				+ resizeCount);

		System.err
				.println(DjtDropDescription.F("")
						+ resizeEvent.getEntry().getName());

		System.err.println(DjtGraphLimit.F("")
				+ resizeEvent.getOldStartTime().getTime() + DjtDropDescription.F("")
				+ resizeEvent.getOldEndTime().getTime());

		System.err.println(DjtGraphLimit.F("")
				+ resizeEvent.getNewStartTime().getTime()
				+ DjtDropDescription.F("")
				+ resizeEvent.getNewEndTime().getTime());

		resizeCount++;
	}

	@Override
	public void destroy() {
		super.destroy();
		DjtRelation.removeRelationListener(this);
	}

	/**
	 * Create project diagrams.
	 * <p>
	 *
	 * @return the DjtDiagram[]
	 *
	 */
	private DjtDiagram[] createProjectDiagrams() {

		DjtDiagram[] agendas = new DjtDiagram[4];

		agendas[0] = new TaskDiagram(DjtGraphLimit.F(""), getCalendar(1, 9), 3,
				DjtDropDescription.F(""),
				80);
		agendas[1] = new TaskDiagram(DjtGraphLimit.F(""),
				getCalendar(1, 9), 6, DjtDropDescription.F
					(""), 0);
		new DjtRelation(agendas[0].getEntry(), agendas[1].getEntry())
			.setPopupMenu(relationPopupMenu);

		//
		// Project tasks during kick off:
		//
		agendas[2] = new TaskDiagram(DjtGraphLimit.F(""),
				getCalendar(1, 11), 3,
					DjtDropDescription.F(""), 0);
		agendas[2].getEntry().setURL(DjtGraphLimit.F
			(""));
		agendas[2].getEntry().setLabel
			(Demo.getString(DjtDropDescription.F("")));
		new DjtRelation(agendas[1].getEntry(), agendas[2].getEntry())
				.setPopupMenu(relationPopupMenu);

		//
		// Test task:
		//
		agendas[3] = new TaskDiagram(DjtGraphLimit.F(""),
				getCalendar(1, 15), 2,
				DjtDropDescription.F
					(""), 0);

		//
		// Sign in documents:
		//
		DjtEventEntry entry = new DjtEventEntry(Demo.getString(
				  DjtGraphLimit.F("")), getCalendar(1, 19));
		entry.setBackground(entryColor);
		entry.setLabel(Demo.getString(DjtDropDescription.F("")));
		entry.setDragDirection(0);
		agendas[3].addEntry(entry);

		new DjtRelation(agendas[2].getEntry(), agendas[3].getEntry())
				.setPopupMenu(relationPopupMenu);
		new DjtRelation(agendas[3].getEntry(), entry)
			.setPopupMenu(relationPopupMenu);

		DjtDiagramEntry[] agEntries = new DjtDiagramEntry[5];
		for (int i = 0; i < 4; i++)
			agEntries[i] = (TaskEntry) agendas[i].getEntry();
		agEntries[4] = entry;

		//
		// Create the parent entry:
		//
		DjtTaskEntry parentEntry = new DjtTaskEntry(
			Demo.getString(DjtGraphLimit.F("")),
			agEntries);
		parentEntry.setBackground(Color.black);
		parentEntry.setDragDirection(0);

		//
		// Generate parent diagram
		//
		DjtDiagram[] parentAg = new DjtDiagram[2];
		parentAg[1] = new DjtDiagram(Demo.getString(DjtDropDescription.F("")));
		parentAg[1].setSortingEnabled(false);

		//
		// Set the parent entry:
		//
		parentAg[1].addEntry(parentEntry);
		//
		// Add the diagrams as children, a complex tree is generated:
		//
		parentAg[1].addChildren(agendas);
		parentAg[1].setDraggable(true);
		parentAg[1].getEntry().setURL
			(DjtGraphLimit.F(""));

		parentAg[0] = new DjtDiagram(DjtDropDescription.F
			(""));
		parentAg[0].setDraggable(true);

		DjtTaskEntry ndmProject = new DjtTaskEntry(DjtGraphLimit.F
			(""));
		ndmProject.addEntry(parentEntry);
		ndmProject.setDragDirection(0);
		parentAg[0].addEntry(ndmProject);

		TaskDiagram hw1 = new TaskDiagram(DjtDropDescription.F
			(""), getCalendar(1, 2), 4, DjtGraphLimit.F
				(""), 0);
		parentAg[0].addChild(hw1);
		TaskDiagram hw2 = new TaskDiagram(DjtDropDescription.F
			(""), getCalendar(1, 6), 2, DjtGraphLimit.F
				(""), 0);
		parentAg[0].addChild(hw2);
		ndmProject.addEntry(hw1.getEntry());
		ndmProject.addEntry(hw2.getEntry());

		return parentAg;
	} // createProjectDiagrams

	/**
	 * Rethrows the given throwable without declaring it.
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	/**
	 * The popup menu which was installed with the entry.
	 */
	class TaskPopupMenu extends JPopupMenu implements ActionListener {
		private ProjectSheet.TaskMenu taskMenu;

		final ProjectSheet sheet = ProjectSheet.this;

		/**
		 * Action event.
		 * <p>
		 *
		 * @param actionEvent
		 *            the action event
		 */
		@Override
		public void actionPerformed(ActionEvent actionEvent) {
			//
			// move the entry one week forward
			//
			DjtDiagramEntry entry = null;
			if ((entry = sheet.getDiagramPanel()
					.getEntryCausingPopup()) != null) {
				entry.setValues(entry.getStartUnit() + 604800000,
						entry.getEndUnit() + 604800000);
				entry.repaint();
			} else {
				JOptionPane
						.showMessageDialog(this, Demo.getString(Example5
					.F("")));
			}
		} // actionPerformed

		/**
		 * Instantiates a new task popup menu.
		 * <p>
		 */
		public TaskPopupMenu() {
			super(Demo.getString(DjtColorManager.F("")));
			try {
				this.taskMenu = new ProjectSheet.TaskMenu();

				JMenuItem moveForwardsItem = new JMenuItem(Demo
						.getString(Example5.F("")));
				moveForwardsItem.addActionListener(this);
				add(taskMenu);
				add(moveForwardsItem);

				// demo expiry check
				Date expiryDate = new Date(1585778400696L);
				if (new Date().after(expiryDate)) {
					throw new Throwable(DjtColorManager.F(""));
				}
			} catch (Throwable throwable) {
				throw sneakyThrow(throwable);
			}
		}
	}

	/**
	 * The menu which could be installed.
	 */
	class TaskMenu extends JMenu implements ActionListener {
		final ProjectSheet sheet = ProjectSheet.this;

		public TaskDiagram taskDiagram;

		/**
		 * Action event.
		 * <p>
		 *
		 * @param actionEvent
		 *            the action event
		 */
		@Override
		public void actionPerformed(ActionEvent actionEvent) {
			DjtDiagramEntry entry = null;

			if (taskDiagram == null)
				if ((entry = sheet.getDiagramPanel()
						.getEntryCausingPopup()) instanceof TaskEntry)
					taskDiagram = (TaskDiagram) ((TaskEntry) entry)
							.getDiagram();

			//
			// make an action accordingly
			//
			String string = actionEvent.getActionCommand();

			if (string.equals(Demo.getString(Example4.F("")))) {
				taskDiagram.setPriority(Demo.getString(Example1.F
					("")));
			} else if (string.equals(Demo.getString(Example4.F
				("")))) {
				taskDiagram.setPriority(Demo.getString
					(Example1.F("")));
			} else if (string.equals(Demo.getString(Example4.F
				("")))) {
				taskDiagram.setPriority(Demo.getString(Example1.F
					("")));
			}

			taskDiagram.setValueFor
				(Demo.getString(Example4.F("")), string);
			sheet.getDiagramPanel().repaint();
			sheet.getTable().repaint();

			taskDiagram = null;
		}

		/**
		 * Instantiates a new task menu.
		 * <p>
		 */
		public TaskMenu() {
			super(Demo.getString(Example1.F("")));
			try {
				JMenuItem[] priorityMenuItem = new JMenuItem[3];

				priorityMenuItem[0] = new JMenuItem(Demo.getString
					(Example4.F("")));
				priorityMenuItem[1] = new JMenuItem(Demo.getString
					(Example1.F("")));
				priorityMenuItem[2] = new JMenuItem(Demo.getString
					(Example4.F("")));

				for (int i = 0; i < priorityMenuItem.length; i++) {
					add(priorityMenuItem[i]);
					priorityMenuItem[i].addActionListener(this);
				}

				// demo expiry check
				Date expiryDate = new Date(1585778400696L);
				if (new Date().after(expiryDate)) {
					throw new Throwable(Example1.F(""));
				}
			} catch (Throwable throwable) {
				throw sneakyThrow(throwable);
			}
		}

		/**
		 * Sets the task diagram.
		 * <p>
		 *
		 * @param diagram
		 *            the diagram
		 */
		public void setTaskDiagram(TaskDiagram diagram) {
			taskDiagram = diagram;
		} // setTaskDiagram
	}
}
