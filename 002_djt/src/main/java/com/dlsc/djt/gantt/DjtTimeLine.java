/*
 * Draws a horizontal time scale as a Swing label and converts between pixels, calendar times and
 * integer time units. A time unit is a fixed slice of a day (millisPerUnit = 86400000 /
 * unitsPerDay) counted from startTime, and currentTime marks the left edge of the view. Each
 * paintComponent call runs the drawing routine for the current level, which walks the scratch
 * calendar cell by cell, fills the limits and weekendPositions arrays, and leaves firstTime and
 * lastTime spanning the drawn cells. The pixel scale derived from them is what getTimeUnitStart
 * and getTimeUnitAt use afterwards, so those conversions reflect the last paint. Zooming, keys,
 * mouse drags, the scroll bar and the popup menu change currentTime, level or cell widths and then
 * notify registered ChangeListeners. Optional extras are a band of events and activities, a now
 * marker and a shift-drag selection.
 */
package com.dlsc.djt.gantt;

import com.dlsc.djt.DjtResources_de;
import com.dlsc.djt.DjtSystem;
import com.dlsc.djt.tutorial.Example2;
import com.dlsc.djt.util.DjtInterval;
import com.dlsc.djt.util.DjtSort;
import com.dlsc.djt.util.DjtUtil;

import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Zeitleiste mit einstellbarer Zeitaufloesung (Jahr, Monat, Tag, Stunde,
 * Minute, Sekunde, einfache Tageszaehlung oder <CODE>DjtTimeLineInterface</CODE>).
 * <P>
 * @see DjtSheet
 * @see DjtGanttChart
 * @see DjtTimeLineInterface
 * @see DjtTimeLineInspector
 */
public class DjtTimeLine extends JLabel implements AdjustmentListener, ActionListener, MouseListener, MouseMotionListener {
  /**
   * Submenu listing fixed navigation targets plus one item per event and activity name;
   * updateBookmarkMenu clears and refills it whenever events, activities or interfaces change.
   */
  private JMenu bookmarkMenu;
  /**
   * Font ascent refreshed at the start of each paint; labels add ascent / 2 to a row's midpoint to
   * centre text vertically.
   */
  private int ascent;
  private RealTimeThread realTimeThread;
  /**
   * Left edge of the visible range, with milliseconds zeroed. setCurrentTime widens earliestTime
   * or latestTime to include it, and every change must be followed by updateCurrentOffset so that
   * pixel conversions use the new edge.
   */
  private Calendar currentTime;
  private Calendar latestTime;
  /**
   * Start of the first drawn cell: each draw routine resets it to currentTime truncated to its
   * level, so 14:37 becomes 14:00 at HOUR level.
   */
  private Calendar firstTime;
  private FontMetrics fontMetrics;
  /**
   * Current drawing level, YEAR (0) through SIMPLE (6), or MAX_LEVEL (7) for an interface; it
   * indexes widths, minWidths and maxWidths and selects the routine in drawLevel.
   */
  private int level;
  /**
   * False right after the user moves the scroll bar, so the next paint skips updateScrollBar once
   * instead of pushing values back into the bar being dragged.
   */
  private boolean scrollSynced;
  private Calendar nowTime;
  /**
   * Divisor applied to time units before they go into the int-based scroll bar, and multiplier
   * when its value comes back; it stays 1.0 until the latest unit exceeds Integer.MAX_VALUE / 4.
   */
  private double scrollScale;
  /**
   * X positions of boundaries found while drawing (midnights at HOUR level, week starts at DAY
   * level, year ends at MONTH level), ended by Integer.MIN_VALUE in a fixed array of 2000 slots.
   */
  private int[] weekendPositions;
  private Color weekendColor;
  /**
   * Time at the right edge of the view. drawLevel sets it to the time just past the last drawn
   * cell, then updateLastTime resets it to currentTime plus the component width converted to
   * milliseconds.
   */
  private Calendar lastTime;
  /**
   * Origin of the unit scale: getTimeUnit returns whole units elapsed since this time, so unit 0
   * is startTime and negative units lie before it.
   */
  private Calendar startTime;
  /**
   * Lower bound used as the scroll bar minimum and as the day-one reference in getString at SIMPLE
   * level.
   */
  private Calendar earliestTime;
  private DateFormat dayFormat;
  private Color gridColor;
  private JMenuItem bookmarkItem;
  private JPopupMenu popupMenu;
  private Color cursorColor;
  /**
   * Pixel where the current plain drag step began; processMouseMotionEvent pans once the pointer
   * is more than one cell away from it and then moves it to the pointer.
   */
  private int dragStartX;
  /**
   * Next free slot in limits; drawLevel resets it to 0 before drawing and writes the
   * Integer.MIN_VALUE end marker at that slot afterwards.
   */
  private int limitIndex;
  /**
   * Level whose unit boundaries a selection snaps to through getGridAdjustedLocation; -1 turns
   * snapping off.
   */
  private int gridLevel;
  private DateFormat dateTimeFormat;
  private long rangeEnd;
  /**
   * Set by setTimeRange; the next paintComponent consumes it by calling chooseLevel with
   * rangeStart and rangeEnd, because choosing a level needs the component's width.
   */
  private boolean rangePending;
  /**
   * Pixel positions of the cell edges drawn in the last paint, in a fixed array of 5000 slots,
   * terminated by Integer.MIN_VALUE.
   */
  private int[] limits;
  private Vector events;
  /**
   * Number of time units in one day; 24 makes a unit one hour, 1440 one minute.
   */
  private long unitsPerDay;
  private long rangeStart;
  /**
   * Calendar stepped one level unit per cell while drawing; after drawLevel it holds the time just
   * beyond the drawn area, which becomes lastTime.
   */
  private Calendar scratch;
  private int[] minWidths;
  /**
   * Milliseconds from startTime to currentTime, subtracted in getTimeUnitStart so that unit
   * positions are measured from the left edge; it is stale after any change of currentTime until
   * updateCurrentOffset runs.
   */
  private long currentOffset;
  /**
   * Current cell width in pixels for each level, indexed YEAR through MAX_LEVEL; zoomIn and
   * zoomOut scale the entry of the current level and chooseLevel recomputes it.
   */
  private int[] widths;
  private int lineHeight = 20;
  /**
   * Length of one unit in milliseconds, computed by long division, so 24 units per day give
   * 3600000 and 7 give 12342857.
   */
  private long millisPerUnit;
  private DjtSheet sheet;
  /**
   * Pointer x used for the cursor triangle in drawLevel; -1 hides the triangle.
   */
  private int mouseX;
  private Vector visibleEvents;
  /**
   * Base height of the scale; when events or activities are shown the band below takes height / 2
   * and the preferred height grows by the same amount.
   */
  private int height;
  private Dimension preferredSize;
  private JMenu interfacesMenu;
  private int[] maxWidths;
  /**
   * Component width captured in paintComponent and used by updateLastTime to place the right edge.
   */
  private int visibleWidth = 0;
  private String[] dayNames;
  private long selectionEnd;
  private Vector interfaces;
  /**
   * Width actually covered by the drawn cells, which can exceed the component width because the
   * last cell is drawn whole; paintComponent divides by it to get the scale and then resets it to
   * the component width.
   */
  private int drawnWidth;
  /**
   * Pixels per millisecond measured in the last paint; it keeps its default of 0 until the first
   * paint.
   */
  private double pixelsPerMillisecond;
  /**
   * Grid level saved on a left press and restored on release, because a shift press switches
   * snapping to the current level for the duration of the selection.
   */
  private int savedGridLevel;
  private String[] monthNames;
  /**
   * Selection anchor in units; Long.MAX_VALUE means no selection, and paintComponent then skips
   * drawSelection.
   */
  private long selectionStart;
  private Vector visibleActivities;
  private Vector activities;
  private Color lineColor;
  private DjtTimeLineInspector inspector;
  private DjtTimeLineInterface currentInterface;
  /**
   * Milliseconds per pixel from the last paint, the inverse of pixelsPerMillisecond, used by
   * updateLastTime.
   */
  private double millisPerPixel;
  /**
   * Created by the first addChangeListener call; fireChangeEvent does nothing while it is null.
   */
  private Vector changeListeners;
  private boolean showEvents;
  private boolean realTimeMonitoring;
  private JScrollBar scrollBar;
  public static final int YEAR = 0;
  public static final int MONTH = 1;
  public static final int DAY = 2;
  public static final int HOUR = 3;
  public static final int MINUTE = 4;
  public static final int SECOND = 5;
  public static final int SIMPLE = 6;
  private boolean showTimeNow;
  private boolean showActivities;
  private int weekendCount;
  /**
   * Level of a DjtTimeLineInterface display, one past SIMPLE; setLevel and setGridLevel accept it,
   * but the four-argument constructor only accepts levels up to SIMPLE.
   */
  private static final int MAX_LEVEL = 7;

  /**
   * Delegates with 24 units per day, one unit per hour, at DAY level; the argument checks happen
   * in the four-argument constructor.
   */
  public DjtTimeLine(Calendar start, Calendar end) {
    this(start, end, 24L, DAY);
    // evaluation expiry check
    try {
      Date date = new Date(1585778400696L);
      if (new Date().after(date)) {
        throw new Throwable(DjtDropDescription.F(""));
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Starts and ends the timeline at the current system time, with one unit per hour at DAY level.
   */
  public DjtTimeLine() {
    this(Calendar.getInstance(), Calendar.getInstance(), 24L, DAY);
    try {
      Date date = new Date(1585778400696L);
      if (new Date().after(date)) {
        throw new Throwable(DjtDropDescription.F(""));
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public void setLineColor(Color col) {
    this.lineColor = col;
  }

  public void setCursorColor(Color col) {
    this.cursorColor = col;
  }

  /**
   * Appends the given events to any already held rather than replacing them, gives each a
   * back-reference to this timeline and re-sorts with DjtSort.qsort. Null instead drops every
   * event. visibleEvents is reset so getVisibleEvents returns null until the next paint rebuilds
   * it.
   */
  public void setEvents(DjtTimeLineEvent[] newEvents) {
    if (newEvents != null) {
      this.events = (this.events == null) ? new Vector(10) : this.events;

      for (int i = 0, l = newEvents.length; i < l; i++) {
        newEvents[i].setTimeLine(this);
        this.events.addElement(newEvents[i]);
      }
      // Re-sorted after every batch because findEventIndex runs a binary search over this vector.
      DjtSort.qsort(this.events);
      if (this.bookmarkItem != null) {
        this.bookmarkItem.setEnabled(true);
      }
      this.visibleEvents = null;
      // Repaints the owning sheet when one was set through setSheet, otherwise only this label.
      if (this.sheet != null) {
        this.sheet.repaint();
      } else {
        repaint();
      }
      fireChangeEvent();
    } else {
      this.events = null;
      if (this.bookmarkItem != null) {
        this.bookmarkItem.setEnabled(false);
      }
      if (this.sheet != null) {
        this.sheet.repaint();
      } else {
        repaint();
      }
      fireChangeEvent();
    }
    updateBookmarkMenu();
  }

  /**
   * Same flow as setEvents for activities: appends, links each to this timeline, re-sorts for
   * findActivityIndex, and null drops all of them.
   */
  public void setActivities(DjtTimeLineActivity[] newActivities) {
    if (newActivities != null) {
      this.activities = (this.activities == null) ? new Vector(10) : this.activities;
      for (int i = 0, l = newActivities.length; i < l; i++) {
        newActivities[i].setTimeLine(this);
        this.activities.addElement(newActivities[i]);
      }
      DjtSort.qsort(this.activities);
      if (this.bookmarkItem != null) {
        this.bookmarkItem.setEnabled(true);
      }
      this.visibleActivities = null;
      if (this.sheet != null) {
        this.sheet.repaint();
      } else {
        repaint();
      }
      fireChangeEvent();
    } else {
      this.activities = null;
      if (this.bookmarkItem != null) {
        this.bookmarkItem.setEnabled(false);
      }
      if (this.sheet != null) {
        this.sheet.repaint();
      } else {
        repaint();
      }
      fireChangeEvent();
    }
    updateBookmarkMenu();
  }

  /**
   * Rebuilds the dynamic parts of the popup and does nothing until a popup menu exists. It re-adds
   * bookmarkItem when events or activities exist, rebuilds the interfaces submenu from the
   * interfaces vector, then refills bookmarkMenu with five fixed navigation entries followed by
   * every event and activity name in vector order.
   */
  private void updateBookmarkMenu() {
    if (this.popupMenu != null) {
      if (this.events != null || this.activities != null) {
        // Container.add first removes a component from its current parent, so calling this on each
        // rebuild moves bookmarkItem to the end of the popup instead of adding it twice; the same
        // holds for interfacesMenu below.
        this.popupMenu.add(this.bookmarkItem);
        if (this.showEvents || this.showActivities) {
          this.bookmarkItem.setText(DjtSystem.getString(Example2.F("")));
        }
      }
      if (this.interfaces != null && this.interfaces.size() > 0) {
        if (this.interfacesMenu == null) {
          this.interfacesMenu = new JMenu(DjtSystem.getString(DjtDropDescription.F("")));
        }
        // Existing interface items are removed before re-adding, so repeated rebuilds do not
        // accumulate items.
        if (this.interfacesMenu.getItemCount() > 0) {
          this.interfacesMenu.removeAll();
        }
        this.popupMenu.add(this.interfacesMenu);
        for (int i = 0, l = this.interfaces.size(); i < l; i++) {
          DjtTimeLineInterface dtli = (DjtTimeLineInterface) this.interfaces.elementAt(i);
          JMenuItem interfaceItem = new JMenuItem(dtli.getTimeLineInterfaceName());
          this.interfacesMenu.add(interfaceItem);
          interfaceItem.addActionListener(this);
        }
      } else {
        if (this.interfacesMenu != null) {
          // With no interfaces left the submenu is detached but kept in its field, so a later
          // addition reuses it.
          this.popupMenu.remove(this.interfacesMenu);
        }
      }
      if (this.bookmarkMenu.getItemCount() != 0) {
        this.bookmarkMenu.removeAll();
      }
      // getEvents and getActivities return array copies, or null when nothing is held.
      DjtTimeLineEvent[] de = getEvents();
      DjtTimeLineActivity[] da = getActivities();
      Vector entries = new Vector();
      entries.addElement(DjtSystem.getString(Example2.F("")));
      entries.addElement(DjtSystem.getString(DjtDropDescription.F("")));
      entries.addElement(DjtSystem.getString(Example2.F("")));
      entries.addElement(DjtSystem.getString(DjtDropDescription.F("")));
      entries.addElement(DjtSystem.getString(Example2.F("")));
      // A divider entry is added only when event or activity names follow the fixed entries.
      if (de != null || da != null) {
        entries.addElement(DjtDropDescription.F(""));
      }
      if (de != null) {
        for (int i = 0, l = de.length; i < l; i++) {
          entries.addElement(de[i].getName());
        }
      }
      if (da != null) {
        for (int i = 0, l = da.length; i < l; i++) {
          entries.addElement(da[i].getName());
        }
      }
      String[] items = new String[entries.size()];
      entries.copyInto(items);
      // One listener instance serves every bookmark item; it identifies the entry by the action
      // command, which for a JMenuItem without an explicit command is its text.
      BookmarkListener listener = new BookmarkListener();
      for (int i = 0, l = items.length; i < l; i++) {
        // Entries equal to the string compared here become separators; every other entry becomes a
        // clickable item.
        if (!items[i].equals(Example2.F(""))) {
          JMenuItem item = new JMenuItem(items[i]);
          item.addActionListener(listener);
          this.bookmarkMenu.add(item);
        } else {
          this.bookmarkMenu.addSeparator();
        }
      }
    }
  }

  /** Erzeugt eine neue Instanz unter Verwendung des uebergebenen Kalenders */
  public DjtTimeLine(Calendar start, Calendar end, long timeUnitsPerDay) {
    this(start, end, timeUnitsPerDay, DAY);
    try {
      Date date = new Date(1585778400696L);
      if (new Date().after(date)) {
        throw new Throwable(DjtDropDescription.F(""));
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public void setWeekendColor(Color col) {
    this.weekendColor = col;
  }

  public int[] getWeekends() {
    return this.weekendPositions;
  }

  public boolean isShowingEvents() {
    return this.showEvents;
  }

  public boolean isShowingActivities() {
    return this.showActivities;
  }

  /**
   * Indexes 0 to 7 cover YEAR through MAX_LEVEL; any other index returns -1 instead of throwing,
   * and the same holds for getWidth and getMaxWidth.
   */
  public int getMinWidth(int i) {
    return (i >= 0 && i <= 7) ? this.minWidths[i] : -1;
  }

  public int getWidth(int i) {
    return (i >= 0 && i <= 7) ? this.widths[i] : -1;
  }

  public boolean isRealTimeMonitoring() {
    return this.realTimeMonitoring;
  }

  /**
   * Out-of-range indexes are ignored without notice. The three values are stored as given; zoomIn
   * and zoomOut compare the current width against these bounds to decide when to move to another
   * level.
   */
  public void setWidth(int i, int minWidth, int width, int maxWidth) {
    if (i >= 0 && i <= 7) {
      this.widths[i] = width;
      this.minWidths[i] = minWidth;
      this.maxWidths[i] = maxWidth;
    }
  }

  public int getMaxWidth(int i) {
    return (i >= 0 && i <= 7) ? this.maxWidths[i] : -1;
  }

  /**
   * Registers an alternative day labelling that shows up in the interfaces submenu; null is
   * rejected with IllegalArgumentException. The interface only becomes active through
   * showInterface or its menu item.
   */
  public void addTimeLineInterface(DjtTimeLineInterface dtli) {
    if (dtli != null) {
      this.interfaces = (this.interfaces == null) ? new Vector(2) : this.interfaces;
      this.interfaces.addElement(dtli);
      updateBookmarkMenu();
    } else {
      throw new IllegalArgumentException(DjtDropDescription.F(""));
    }
  }

  /**
   * removeElement on an interface that is not registered changes nothing, but the menu is rebuilt
   * anyway; a null argument throws IllegalArgumentException.
   */
  public void removeTimeLineInterface(DjtTimeLineInterface dtli) {
    if (dtli != null) {
      if (this.interfaces != null) {
        this.interfaces.removeElement(dtli);
        updateBookmarkMenu();
      }
    } else {
      throw new IllegalArgumentException(Example2.F(""));
    }
  }

  /**
   * Activates the first registered interface whose name equals interfaceName and switches to
   * MAX_LEVEL, which draws days through drawInterfaceDays; an unknown name changes nothing.
   */
  public void showInterface(String interfaceName) {
    if (this.interfaces != null) {
      for (int i = 0, l = this.interfaces.size(); i < l; i++) {
        DjtTimeLineInterface dtli = (DjtTimeLineInterface) this.interfaces.elementAt(i);
        if (dtli.getTimeLineInterfaceName() != null && dtli.getTimeLineInterfaceName().equals(interfaceName)) {
          this.currentInterface = dtli;
          setLevel(MAX_LEVEL);
          break;
        }
      }
    }
  }

  /**
   * Measures one level step from currentTime in units by stepping a clone, so steps of varying
   * length are counted exactly: at MONTH level with 24 units per day, a step from 1 January spans
   * 744 units. The result is at least 1, which matters at SECOND level where one second is less
   * than a unit.
   */
  public long getUnitIncrement() {
    Calendar calendar = (Calendar) this.currentTime.clone();
    long l = getTimeUnit(calendar);
    addUnit(calendar);
    return Math.max(1, getTimeUnit(calendar) - l);
  }

  /**
   * Half the visible span in units, at least 1; with 48 visible units a block step is 24.
   */
  public long getBlockIncrement() {
    return Math.max((getTimeUnit(this.lastTime) - getTimeUnit(this.currentTime)) / 2, 1);
  }

  /**
   * Visible span in units from the left edge to lastTime, as of the last paint.
   */
  public long getVisible() {
    return getTimeUnit(this.lastTime) - getTimeUnit(this.currentTime);
  }

  public long getFirstTimeUnit() {
    return getTimeUnit(this.firstTime);
  }

  public long getLastTimeUnit() {
    return getTimeUnit(this.lastTime);
  }

  /**
   * Stores the calendar itself, not a copy, so later changes to it move the now marker. Listeners
   * are notified, but nothing is repainted here.
   */
  public void setTimeNow(Calendar now) {

    this.nowTime = now;
    fireChangeEvent();
  }

  public void showTimeNow(boolean show) {

    this.showTimeNow = show;
  }

  /**
   * Converts the unit with getExactTime, so the now marker keeps the unit's exact time instead of
   * being truncated to the level.
   */
  public void setTimeNow(long unit) {
    setTimeNow(getExactTime(unit));
  }

  public int[] getLimits() {
    return this.limits;
  }

  /**
   * Toggles the event band and switches the bookmark item's text. The sheet's category header is
   * then set to the new preferred height, which grows by height / 2 while a band is shown, and the
   * parent is revalidated so layout picks up the change.
   */
  public void showEvents(boolean show) {

    this.showEvents = show;
    if (this.bookmarkItem != null) {
      if (show) {
        this.bookmarkItem.setText(DjtSystem.getString(Example2.F("")));
      } else {
        this.bookmarkItem.setText(DjtSystem.getString(DjtDropDescription.F("")));
      }
    }
    if (this.sheet != null) {
      this.sheet.getTable().setCategoriesHeight(getPreferredSize().height);
    }
    Container container = getParent();
    if (container != null) {
      container.invalidate();
      container.validate();
    }
    fireChangeEvent();
  }

  public void showActivities(boolean show) {

    this.showActivities = show;
    if (this.bookmarkItem != null) {
      if (show) {
        this.bookmarkItem.setText(DjtSystem.getString(DjtDropDescription.F("")));
      } else {
        this.bookmarkItem.setText(DjtSystem.getString(Example2.F("")));
      }
    }
    if (this.sheet != null) {
      this.sheet.getTable().setCategoriesHeight(getPreferredSize().height);
    }
    Container container = getParent();
    if (container != null) {
      container.invalidate();
      container.validate();
    }
    fireChangeEvent();
  }

  /**
   * Calls both toggles in turn, so listeners are notified twice and bookmarkItem ends with the
   * text chosen by showActivities.
   */
  public void showBookmarks(boolean show) {

    showEvents(show);
    showActivities(show);
  }

  public Color getLineColor() {

    return this.lineColor;
  }

  public Color getCursorColor() {

    return this.cursorColor;
  }

  /**
   * Returns a fresh array copy on each call, or null when no events are held; reordering the array
   * leaves the sorted vector untouched.
   */
  public DjtTimeLineEvent[] getEvents() {
    DjtTimeLineEvent[] de = null;
    if (this.events != null) {
      de = new DjtTimeLineEvent[this.events.size()];
      this.events.copyInto(de);
    }
    return de;
  }

  /**
   * Returns the live vector that drawEventsAndActivities replaces on each paint with the events it
   * drew; it is null before the band has been painted and after setEvents.
   */
  public Vector getVisibleEvents() {

    return this.visibleEvents;
  }

  public DjtTimeLineActivity[] getActivities() {
    DjtTimeLineActivity[] da = null;
    if (this.activities != null) {
      da = new DjtTimeLineActivity[this.activities.size()];
      this.activities.copyInto(da);
    }
    return da;
  }

  public Vector getVisibleActivities() {

    return this.visibleActivities;
  }

  /**
   * Creates the inspector on first use and then returns the same instance.
   */
  public DjtTimeLineInspector getTimeLineInspector() {
    if (this.inspector == null) {
      this.inspector = new DjtTimeLineInspector(this);
    }
    return this.inspector;
  }

  public void setTimeLineInspector(DjtTimeLineInspector timeLineInspector) {
    this.inspector = timeLineInspector;
  }

  public void showInspector(boolean show) {
    if (show) {
      getTimeLineInspector().show();
    } else {
      getTimeLineInspector().setVisible(false);
    }
  }

  public JPopupMenu getPopupMenu() {

    return this.popupMenu;
  }

  protected void setSheet(DjtSheet gs) {

    this.sheet = gs;
  }

  public void setPopupMenu(JPopupMenu jpm) {

    this.popupMenu = jpm;
  }

  /**
   * Matches names case-insensitively after trimming both sides, searching events before activities
   * and stopping at the first match, then moves the left edge to that item's unit truncated to the
   * level. With no match a status message carrying the name is sent with the error flag set; a
   * null name does nothing.
   */
  public void showEventOrActivity(String name) {
    if (name != null) {
      boolean isSet = false;
      String dt = name.toLowerCase().trim();
      if (this.events != null) {
        for (int i = 0, l = this.events.size(); i < l; i++) {
          DjtTimeLineEvent de = (DjtTimeLineEvent) this.events.elementAt(i);
          if (de.getName().toLowerCase().trim().equals(dt)) {
            isSet = true;
            setCurrentTime(de.getTimeUnit());
            break;
          }
        }
      }
      if (!isSet && this.activities != null) {
        for (int i = 0, l = this.activities.size(); i < l; i++) {
          DjtTimeLineActivity da = (DjtTimeLineActivity) this.activities.elementAt(i);
          if (da.getName().toLowerCase().trim().equals(dt)) {
            isSet = true;
            setCurrentTime(da.getTimeUnit());
            break;
          }
        }
      }
      if (!isSet) {
        setStatus(DjtSystem.getString(Example2.F("")) + name, true);
      }
    }
  }

  /**
   * Checks arguments in order: both calendars non-null, start not after end, initialLevel within
   * YEAR..SIMPLE, and positive units per day; each failure throws IllegalArgumentException, which
   * passes unchanged through the catch and rethrow. Every time field starts as a clone of start,
   * except latestTime which clones end, so later edits to the caller's calendars do not move the
   * timeline.
   */
  public DjtTimeLine(Calendar start, Calendar end, long timeUnitsPerDay, int initialLevel) {
    try {
      this.limits = new int[5000];
      this.weekendPositions = new int[2000];
      this.limitIndex = 0;
      this.weekendCount = 0;
      this.weekendColor = Color.red;
      this.lineColor = Color.black;
      this.showTimeNow = true;
      this.dateTimeFormat = DateFormat.getDateTimeInstance();
      this.dayFormat = DateFormat.getDateInstance();
      this.showEvents = false;
      this.showActivities = false;
      this.gridLevel = -1;
      this.height = 40;
      this.scrollSynced = true;
      this.realTimeMonitoring = false;
      this.rangePending = false;
      this.rangeStart = 0L;
      this.rangeEnd = 0L;
      // Long.MAX_VALUE and Long.MIN_VALUE mark the absence of a selection; paintComponent and the
      // mouse release handling test for these exact values.
      this.selectionStart = Long.MAX_VALUE;
      this.selectionEnd = Long.MIN_VALUE;
      this.savedGridLevel = -1;
      this.preferredSize = new Dimension(100, 30);
      this.mouseX = -1;
      this.cursorColor = Color.red;
      this.scrollScale = 1.0;
      this.scratch = Calendar.getInstance();
      if (start != null && end != null) {
        if (start.before(end) || start.equals(end)) {
          if (initialLevel >= 0 && initialLevel <= SIMPLE) {
            if (timeUnitsPerDay > 0) {
              // setLevel runs before the time fields are set; it only stores the level, requests a
              // repaint and fires to change listeners, of which none exist yet. With initialLevel
              // 0 it does nothing because level already holds 0.
              setLevel(initialLevel);
              this.startTime = (Calendar) start.clone();
              this.currentTime = (Calendar) start.clone();
              this.nowTime = (Calendar) start.clone();
              this.firstTime = (Calendar) start.clone();
              this.earliestTime = (Calendar) start.clone();
              this.lastTime = (Calendar) start.clone();
              this.latestTime = (Calendar) end.clone();
              this.currentTime.set(Calendar.MILLISECOND, 0);
              this.nowTime.set(Calendar.MILLISECOND, 0);
              this.firstTime.set(Calendar.MILLISECOND, 0);
              this.earliestTime.set(Calendar.MILLISECOND, 0);
              this.lastTime.set(Calendar.MILLISECOND, 0);
              this.latestTime.set(Calendar.MILLISECOND, 0);
              this.scratch.set(Calendar.MILLISECOND, 0);
              this.unitsPerDay = timeUnitsPerDay;
              // Long division: 24 units per day give 3600000 ms per unit, 1440 give 60000.
              this.millisPerUnit = 86400000L / this.unitsPerDay;
              this.currentOffset = 0;
              // The formats and the scratch calendar take start's time zone, so labels and cell
              // boundaries follow the timeline's zone.
              this.dateTimeFormat.setTimeZone(start.getTimeZone());
              this.dayFormat.setTimeZone(start.getTimeZone());
              this.scratch.setTimeZone(start.getTimeZone());
              // Month and weekday names come from the default locale; getShortWeekdays is indexed
              // by Calendar.DAY_OF_WEEK, 1 for SUNDAY to 7 for SATURDAY, which is how drawWeekdays
              // looks them up.
              DateFormatSymbols dfs = new DateFormatSymbols();
              this.monthNames = dfs.getShortMonths();
              this.dayNames = dfs.getShortWeekdays();
              if (this.dayNames != null) {
                // weekdays are shown by their first letter only
                for (int i = 0, il = this.dayNames.length; i < il; i++) {
                  if (this.dayNames[i] != null && this.dayNames[i].length() > 0) {
                    this.dayNames[i] = this.dayNames[i].substring(0, 1);
                  }
                }
              }
              this.widths = new int[8];
              this.minWidths = new int[8];
              this.maxWidths = new int[8];
              this.minWidths[0] = 85;
              this.minWidths[1] = 25;
              this.minWidths[2] = 15;
              this.minWidths[3] = 4;
              this.minWidths[4] = 4;
              this.minWidths[5] = 4;
              this.minWidths[6] = 35;
              this.minWidths[7] = 35;
              // Each calendar level's maximum equals its number of sub-units times the next finer
              // level's minimum, e.g. year 12 × 25 = 300, month 31 × 15 = 465 and day 24 × 4 = 96.
              // When zooming in past a maximum switches to the finer level at its minimum, a day
              // of 96 pixels becomes 24 hours of 4 pixels, so the scale stays about the same.
              this.maxWidths[0] = 12 * minWidths[1];
              this.maxWidths[1] = 31 * minWidths[2];
              this.maxWidths[2] = 24 * minWidths[3];
              this.maxWidths[3] = 60 * minWidths[4];
              this.maxWidths[4] = 60 * minWidths[5];
              this.maxWidths[5] = 100;
              this.maxWidths[6] = 35;
              this.maxWidths[7] = 35;
              // Initial widths: year 85, month 30, day 16, hour 4, minute and second 3, and 35
              // pixels per cell for both day-count levels.
              this.widths[0] = minWidths[0];
              this.widths[1] = minWidths[1] + 5;
              this.widths[2] = minWidths[2] + 1;
              this.widths[3] = minWidths[3];
              this.widths[4] = 3;
              this.widths[5] = 3;
              this.widths[6] = minWidths[6];
              this.widths[7] = minWidths[7];
              // Initial size until layout assigns one; height defaults to 40.
              setSize(300, height);
              setToolTipText(DjtSystem.getString(Example2.F("")));
              // The popup must exist before updateBookmarkMenu runs, since that method does
              // nothing without it.
              this.popupMenu = createPopupMenu();
              updateBookmarkMenu();
              setForeground(Color.black);
              Date date = new Date(1585778400696L);
              if (new Date().after(date)) {
                throw new Throwable(DjtDropDescription.F(""));
              }
            } else {
              throw new IllegalArgumentException(DjtDropDescription.F(""));
            }
          } else {
            throw new IllegalArgumentException(Example2.F(""));
          }
        } else {
          // The message names end first and start second, using the times of both calendars.
          throw new IllegalArgumentException(new StringBuffer().append(DjtDropDescription.F("")).append(end.getTime().toString()).append(Example2.F("")).append(start.getTime().toString()).toString());
        }
      } else {
        throw new IllegalArgumentException(DjtDropDescription.F(""));
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Looks the name up in getLevelStrings, whose positions equal the level constants, so a match at
   * index 2 selects DAY; unknown names are ignored and MAX_LEVEL cannot be chosen this way.
   */
  public void setLevel(String levelName) {
    String[] names = getLevelStrings();
    if (names != null) {
      for (int i = 0, il = names.length; i < il; i++) {
        if (names[i].equals(levelName)) {
          setLevel(i);
          break;
        }
      }
    }
  }

  public void setDateFormat(DateFormat df) {

    this.dateTimeFormat = df;
  }

  public DateFormat getDateFormat() {

    return this.dateTimeFormat;
  }

  public void setDayFormat(DateFormat df) {

    this.dayFormat = df;
  }

  public DateFormat getDayFormat() {

    return this.dayFormat;
  }

  /**
   * Interval of the current view in units, from the left edge to lastTime as of the last paint.
   */
  public DjtInterval getTimeRange() {
    DjtInterval interval = new DjtInterval(getTimeUnit(this.currentTime), getTimeUnit(this.lastTime));
    return interval;
  }

  /**
   * Scroll bar values are multiplied back by scrollScale into a unit, and currentTime is set to
   * that unit truncated to the level. Events arriving while a wait cursor is shown are ignored.
   * scrollSynced is cleared so the next paint does not rewrite the bar the user is moving.
   */
  public void adjustmentValueChanged(AdjustmentEvent ae) {
    if (getCursor() == null || getCursor().getType() != Cursor.WAIT_CURSOR) {
      if (ae != null) {
        setCalendarAt(this.currentTime, (long) ((long) ae.getValue() * this.scrollScale));
        updateCurrentOffset();
        fireChangeEvent();
        this.scrollSynced = false;
      }
    }
  }

  /**
   * getTime truncates to the start of the level's unit, so at DAY level with 24 units per day and
   * startTime at midnight, unit 30 moves the left edge to midnight of the second day.
   */
  public void setCurrentTime(long unit) {
    setCurrentTime(getTime(unit));
  }

  /**
   * Adds to the left edge's unit and then truncates to the level, so a step shorter than one cell
   * can leave the edge where it was: at DAY level with 24 units per day, unit 24 plus 5 gives 29,
   * which truncates back to 24.
   */
  public void incTimeUnits(long units) {
    setCurrentTime(getTime(getTimeUnit(this.currentTime) + units));
  }

  public void decTimeUnits(long units) {
    setCurrentTime(getTime(getTimeUnit(this.currentTime) - units));
  }

  /**
   * Requests a new range only when first lies before the left edge or last lies beyond lastTime; a
   * range already inside the view leaves level and position unchanged. The change applies on the
   * next paint through setTimeRange.
   */
  public void makeVisible(long first, long last) {
    if (first < getCurrentTimeUnit() || last > getLastTimeUnit()) {
      setTimeRange(first, last);
    }
  }

  /**
   * Zooms by a factor of 1.5, the same factor used by zoomOut and by the + and - keys.
   */
  public void zoomIn() {
    zoomIn(1.5);
  }

  public void zoomOut() {
    zoomOut(1.5);
  }

  /**
   * For calendar levels the cell width is multiplied by d while the result stays below the level's
   * maximum; otherwise the next finer level starts at its minimum width and is zoomed once more by
   * recursion. With d = 1.5 a day width of 16 becomes 24, while a day width of 80 would give 120,
   * not below 96, so HOUR starts at 4 and becomes 6. At SECOND no finer level exists, and an error
   * status is shown instead.
   */
  public void zoomIn(double d) {
    setStatus(DjtSystem.getString(Example2.F("")));
    if (this.widths != null) {
      switch (this.level) {
        case YEAR:
        case MONTH:
        case DAY:
        case HOUR:
        case MINUTE:
        case SECOND:
          if (this.widths[this.level] * d < this.maxWidths[this.level]) {
            this.widths[this.level] = (int) (this.widths[this.level] * d);
            fireChangeEvent();
          } else {
            if (this.level != SECOND) {
              this.widths[this.level + 1] = this.minWidths[this.level + 1];
              setLevel(getLevel() + 1);
              zoomIn(d);
            } else {
              setStatus(DjtSystem.getString(DjtDropDescription.F("")), true);
            }
          }
          break;
        // SIMPLE and the interface level just scale the width within 2 to 500 pixels; once at 500,
        // further zooming only reports a status.
        default:
          if (this.widths[this.level] < 500) {
            this.widths[this.level] = Math.max(2, Math.min((int) (this.widths[this.level] * d), 500));
            fireChangeEvent();
          } else {
            setStatus(DjtSystem.getString(Example2.F("")), true);
          }
          break;
      }
    }
  }

  /**
   * Mirror of zoomIn: divides while the result stays above the level's minimum, or else switches
   * to the next coarser level at its maximum width and divides that once. With d = 1.5 an hour
   * width of 5 gives 3.3, not above 4, so DAY restarts at 96 and becomes 64. YEAR has no coarser
   * level and only reports a status.
   */
  public void zoomOut(double d) {
    setStatus(DjtSystem.getString(Example2.F("")));
    if (this.widths != null) {
      switch (this.level) {
        case YEAR:
        case MONTH:
        case DAY:
        case HOUR:
        case MINUTE:
        case SECOND:
          if (this.widths[this.level] / d > this.minWidths[this.level]) {
            this.widths[this.level] = (int) (this.widths[this.level] / d);
          } else {
            if (this.level != YEAR) {
              this.widths[this.level - 1] = this.maxWidths[this.level - 1];
              setLevel(getLevel() - 1);
              zoomOut(d);
            } else {
              setStatus(DjtSystem.getString(DjtDropDescription.F("")), true);
            }
          }
          break;
        default:
          if (this.level != SIMPLE && this.level != MAX_LEVEL) {
            if (this.widths[this.level] == this.minWidths[this.level]) {
              setStatus(DjtSystem.getString(Example2.F("")), true);
            } else {
              this.widths[this.level] = Math.max((int) (this.widths[this.level] / d), this.minWidths[this.level]);
            }
          } else {
            // For SIMPLE and the interface level the width shrinks down to 1 pixel per cell; at
            // exactly 1 a status message is shown instead.
            if (this.widths[this.level] == 1) {
              setStatus(DjtSystem.getString(DjtDropDescription.F("")), true);
            } else {
              this.widths[this.level] = Math.max(1, (int) (this.widths[this.level] / d));
            }
          }
          break;
      }
      // Listeners are notified after every zoomOut call, including calls that only reported a
      // limit, while zoomIn notifies only when a width or level changed.
      fireChangeEvent();
    }
  }

  /**
   * getTimeAt truncates the unit under x to the level, while getExactTimeAt keeps the unit's exact
   * time.
   */
  public Calendar getTimeAt(int x) {
    return getTime(getTimeUnitAt(x));
  }

  public Calendar getExactTimeAt(int x) {
    return getExactTime(getTimeUnitAt(x));
  }

  public String getString(Calendar calendar, boolean withUnit) {
    return getString(calendar.getTime(), withUnit);
  }

  /**
   * At SIMPLE level the text is the 1-based day count from earliestTime, so a date 2.5 days after
   * it gives 3. Otherwise dateTimeFormat formats the date, and withUnit appends the unit number
   * between two fixed strings.
   */
  public String getString(Date date, boolean withUnit) {
    String s = null;
    if (this.level == SIMPLE) {
      long day = ((date.getTime() - this.earliestTime.getTime().getTime()) / (86400000)) + 1;
      s = new Long(day).toString();
    } else {
      if (withUnit) {
        s = new StringBuffer().append(this.dateTimeFormat.format(date)).append(DjtDropDescription.F("")).append(getTimeUnit(date)).append(Example2.F("")).toString();
      } else {
        s = this.dateTimeFormat.format(date);
      }
    }
    return s;
  }

  public String getString(Date date) {
    return getString(date, false);
  }

  public String getString(long unit, boolean withUnit) {
    return getString(getExactTime(unit), withUnit);
  }

  public String getString(long unit) {
    return getString(unit, false);
  }

  public String getString(Calendar calendar) {
    return getString(calendar, false);
  }

  public void setTimeRange(long first, long last) {
    this.rangePending = true;
    this.rangeStart = Math.min(first, last);
    this.rangeEnd = Math.max(first, last);
    fireChangeEvent();
    repaint();
  }

  public void setTimeRange(Calendar first, Calendar last) {
    setTimeRange(getTimeUnit(first), getTimeUnit(last));
  }

  /**
   * Builds a new calendar in the default time zone, placed unit × millisPerUnit after startTime
   * and truncated to the start of unitLevel's unit, so at MONTH level every unit within March maps
   * to 1 March 00:00.
   */
  public Calendar getTime(long unit, int unitLevel) {
    Calendar calendar = Calendar.getInstance();
    setCalendarToUnit(calendar, unit, unitLevel);
    return calendar;
  }

  public Calendar getTime(long unit) {
    return getTime(unit, level);
  }

  /**
   * Converts without truncating to the level. Adding 1 ms before clearing milliseconds lets a
   * result at x.999 seconds roll up to the next full second, while any other millisecond part is
   * cut off. The calendar uses the default time zone from Calendar.getInstance.
   */
  public Calendar getExactTime(long unit) {
    Date date = new Date(this.startTime.getTime().getTime() + (unit * millisPerUnit));
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(new Date(date.getTime() + 1));
    calendar.set(Calendar.MILLISECOND, 0);
    return calendar;
  }

  public int getGridLevel() {

    return this.gridLevel;
  }

  public Calendar getTimeNow() {

    return this.nowTime;
  }

  public Color getWeekendColor() {

    return this.weekendColor;
  }

  /**
   * Steps the left edge by whole level units directly on currentTime, without truncation or
   * widening of earliest and latest, then refreshes the offset and notifies; unlike setCurrentTime
   * it does not request a repaint.
   */
  public void dec(int i) {
    subtractUnits(this.currentTime, i);
    updateCurrentOffset();
    fireChangeEvent();
  }

  public void inc(int i) {
    addUnits(this.currentTime, i);
    updateCurrentOffset();
    fireChangeEvent();
  }

  public void inc() {
    addUnit(this.currentTime);
    updateCurrentOffset();
    fireChangeEvent();
  }

  public void dec() {
    subtractUnit(this.currentTime);
    updateCurrentOffset();
    fireChangeEvent();
  }

  /**
   * Pixel x where the unit containing the calendar begins; getTimeUnit clears the calendar's
   * milliseconds on the way.
   */
  public int getTimeStart(Calendar calendar) {
    return getTimeUnitStart(getTimeUnit(calendar));
  }

  public int getTimeEnd(Calendar calendar) {
    return getTimeUnitEnd(getTimeUnit(calendar));
  }

  /**
   * Pixels from the start of unit first to the end of unit last, so equal arguments give the width
   * of one unit.
   */
  public int getTimeIntervalWidth(long first, long last) {
    return getTimeUnitEnd(last) - getTimeUnitStart(first);
  }

  /** Tageszaehlung seit Beginn der Zeitleiste, mit fuehrenden Zeichen auf gleiche Laenge gebracht. */
  private void drawDays(Graphics graphics, int areaWidth, int areaHeight) {
    // Day numbers count from startTime, beginning at 1, in cells of widths[6] pixels. A label and
    // tick are drawn only when the cell starts more than 3 pixels past the end of the previous
    // label, so narrow cells skip labels, and limits receives only labelled positions.
    this.scratch.set(this.currentTime.get(Calendar.YEAR), this.currentTime.get(Calendar.MONTH), this.currentTime.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
    this.scratch.set(Calendar.MILLISECOND, 0);
    this.firstTime.set(this.currentTime.get(Calendar.YEAR), this.currentTime.get(Calendar.MONTH), this.currentTime.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
    this.firstTime.set(Calendar.MILLISECOND, 0);
    int x = 0;
    int dayWidth = this.widths[6];
    int lastLabelEnd = 0;
    // The digit count of the largest day number, latestTime's unit divided by units per day, sets
    // the label length: with 400 days every label has 3 characters, so day 7 gets two padding
    // characters.
    int dayCount = (int) (getTimeUnit(this.latestTime) / this.unitsPerDay);
    int digits = new Long(dayCount).toString().length();
    for (; x < areaWidth; x += dayWidth) {
      graphics.setColor(getBackground());
      if (this.fontMetrics != null) {
        graphics.setColor(getForeground());
        long day = ((this.scratch.getTime().getTime() - this.startTime.getTime().getTime()) / (86400000)) + 1;
        if (x > lastLabelEnd + 3 || x == 0) {
          StringBuffer buffer = new StringBuffer(digits);
          String s = new Long(day).toString();
          // Negative day numbers, for cells before startTime, are drawn without padding.
          if (day >= 0) {
            int length = s.length();
            for (int i = 0; i < digits - length; i++) {
              buffer.append(DjtDropDescription.F(""));
            }
            buffer.append(s);
            s = buffer.toString();
          }
          int stringWidth = this.fontMetrics.stringWidth(s);
          graphics.drawString(s, x, areaHeight / 2 + this.ascent / 2);
          lastLabelEnd = x + stringWidth;
          graphics.drawLine(x, areaHeight - 5, x, areaHeight);
          this.limits[this.limitIndex++] = x;
        }
        // addUnit steps scratch by one day here, because addUnitsAt treats SIMPLE like
        // DAY_OF_MONTH.
        addUnit(this.scratch);
      }
    }
    // x now marks where the loop stopped, one cell past the last drawn cell's start, and
    // paintComponent measures the scale with it.
    this.drawnWidth = x;
  }

  /**
   * Draws hour ticks in the lower half, hour numbers at 6, 12 and 18, and a day label with
   * separator in the upper half. The hour counter is kept apart from scratch: scratch only jumps
   * to the next midnight when the counter wraps, and its hour is restored at the end so lastTime
   * ends at the hour reached.
   */
  private void drawHours(Graphics graphics, int areaWidth, int areaHeight) {
    int half = areaHeight / 2;
    this.scratch.set(this.currentTime.get(Calendar.YEAR), this.currentTime.get(Calendar.MONTH), this.currentTime.get(Calendar.DAY_OF_MONTH), this.currentTime.get(Calendar.HOUR_OF_DAY), 0, 0);
    this.scratch.set(Calendar.MILLISECOND, 0);
    this.firstTime.set(this.currentTime.get(Calendar.YEAR), this.currentTime.get(Calendar.MONTH), this.currentTime.get(Calendar.DAY_OF_MONTH), this.currentTime.get(Calendar.HOUR_OF_DAY), 0, 0);
    this.firstTime.set(Calendar.MILLISECOND, 0);
    int x = 0;
    int hourWidth = this.widths[3];
    int dayX = 0;
    int hour = this.scratch.get(Calendar.HOUR_OF_DAY);
    // the first day label is shifted left by the hours already passed
    int labelShift = hour * hourWidth;
    graphics.setColor(this.lineColor);
    graphics.drawLine(0, half, areaWidth, half);
    while (x < areaWidth) {
      if (this.fontMetrics != null) {
        graphics.setColor(getForeground());
        // Hour 0 gets no number, since the day separator marks midnight; numbers are drawn 8
        // pixels left of their tick.
        if (hour % 6 == 0 && hour != 0) {
          String s = new Integer(hour).toString();
          if (hour < 10) {
            s = new StringBuffer().append(Example2.F("")).append(s).toString();
          }
          graphics.drawString(s, x - 8, half + half / 2 + this.ascent / 2 - 2);
        }
        // At the last hour of a day the label for that day is drawn at dayX, where the day began
        // on screen, in weekendColor on Sundays; dayX then moves to the start of the next cell,
        // which begins the next day.
        if (hour == 23) {
          String s = this.dayFormat.format(this.scratch.getTime());
          graphics.setColor(getForeground());
          if (this.scratch.get(Calendar.DAY_OF_WEEK) == 1) {
            graphics.setColor(this.weekendColor);
          }
          graphics.drawString(s, dayX + 3 - labelShift, half / 2 + this.ascent / 2);
          labelShift = 0;
          graphics.setColor(this.lineColor);
          // The separator is a dark line with a white line beside it and a 6-pixel slanted top,
          // giving an embossed edge; it is omitted when dayX is 1 or less, for a day starting at
          // the left edge.
          if (dayX - 1 > 0) {
            graphics.drawLine(dayX - 1, 6, dayX - 1, areaHeight);
            graphics.drawLine(dayX - 1, 6, dayX + 6 - 1, 0);
            graphics.setColor(Color.white);
            graphics.drawLine(dayX, 6, dayX, areaHeight);
            graphics.drawLine(dayX, 6, dayX + 6, 0);
          }
          dayX = x + hourWidth;
          graphics.setColor(getBackground());
        }
        graphics.setColor(this.gridColor);
        graphics.drawLine(x - 1, areaHeight - 1, x - 1, areaHeight - 5);
        x += hourWidth;
        this.limits[this.limitIndex++] = x - 1;
      }
      if (hour < 23) {
        hour++;
      } else {
        hour = 0;
        this.scratch.set(this.scratch.get(Calendar.YEAR), this.scratch.get(Calendar.MONTH), this.scratch.get(Calendar.DAY_OF_MONTH) + 1, 0, 0, 0);
        // At HOUR level weekendPositions receives the x of every midnight, not only of weekends.
        this.weekendPositions[this.weekendCount++] = x - 1;
      }
    }
    this.drawnWidth = x;
    // Labels the day still open at the right edge, for which the loop never reached hour 23.
    String s = this.dayFormat.format(this.scratch.getTime());
    graphics.setColor(getBackground());
    graphics.setColor(getForeground());
    if (this.scratch.get(Calendar.DAY_OF_WEEK) == 1) {
      graphics.setColor(this.weekendColor);
    }
    graphics.drawString(s, dayX + 3, half / 2 + this.ascent / 2);
    if (dayX > 0) {
      graphics.setColor(this.lineColor);
      graphics.drawLine(dayX - 1, 6, dayX - 1, areaHeight);
      graphics.drawLine(dayX - 1, 6, dayX + 6 - 1, 0);
      graphics.setColor(Color.white);
      graphics.drawLine(dayX, 6, dayX, areaHeight);
      graphics.drawLine(dayX, 6, dayX + 6, 0);
    }
    // scratch still carries the hour it started with; setting the counter's hour makes lastTime,
    // copied from scratch in drawLevel, point at the first undrawn hour.
    this.scratch.set(Calendar.HOUR_OF_DAY, hour);
  }

  /**
   * Same layout as drawHours one level finer: quarter-hour numbers below and a date-and-hour label
   * above each hour. scratch is advanced by addUnit on every cell, so it stays exact without a
   * separate counter.
   */
  private void drawMinutes(Graphics graphics, int areaWidth, int areaHeight) {
    int half = areaHeight / 2;
    this.scratch.set(this.currentTime.get(Calendar.YEAR), this.currentTime.get(Calendar.MONTH), this.currentTime.get(Calendar.DAY_OF_MONTH), this.currentTime.get(Calendar.HOUR_OF_DAY),
            this.currentTime.get(Calendar.MINUTE), 0);
    this.scratch.set(Calendar.MILLISECOND, 0);
    this.firstTime.set(this.currentTime.get(Calendar.YEAR), this.currentTime.get(Calendar.MONTH), this.currentTime.get(Calendar.DAY_OF_MONTH), this.currentTime.get(Calendar.HOUR_OF_DAY),
            this.currentTime.get(Calendar.MINUTE), 0);
    this.firstTime.set(Calendar.MILLISECOND, 0);
    int x = 0;
    int minuteWidth = this.widths[4];
    int hourX = 0;
    // The first hour label starts left of the view by the minutes already passed: at 14:37 with
    // 3-pixel cells it shifts by 111 pixels, so the label sits where the hour began.
    int labelShift = this.firstTime.get(Calendar.MINUTE) * minuteWidth;
    graphics.setColor(this.lineColor);
    graphics.drawLine(0, half, areaWidth, half);
    while (x < areaWidth) {
      if (this.fontMetrics != null) {
        int minute = this.scratch.get(Calendar.MINUTE);
        if (minute % 15 == 0 && minute != 0) {
          graphics.setColor(getForeground());
          String s = new Integer(minute).toString();
          if (minute < 10) {
            s = new StringBuffer().append(Example2.F("")).append(s).toString();
          }
          graphics.drawString(s, x - 8, half + half / 2 + this.ascent / 2 - 2);
        }
        // Minute 59 closes an hour: that hour's label is drawn at hourX, and hourX moves to the
        // start of the following cell, where the next hour begins.
        if (minute == 59) {
          String s = new StringBuffer().append(this.dayFormat.format(this.scratch.getTime())).append(DjtDropDescription.F("")).append(this.scratch.get(Calendar.HOUR_OF_DAY)).append(Example2.F("")).toString();
          graphics.setColor(getForeground());
          if (this.scratch.get(Calendar.DAY_OF_WEEK) == 1) {
            graphics.setColor(this.weekendColor);
          }
          graphics.drawString(s, hourX + 3 - labelShift, half / 2 + this.ascent / 2);
          labelShift = 0;
          if (hourX > 0) {
            graphics.setColor(this.lineColor);
            graphics.drawLine(hourX - 1, 6, hourX - 1, areaHeight);
            graphics.drawLine(hourX - 1, 6, hourX - 1 + 6, 0);
            graphics.setColor(Color.white);
            graphics.drawLine(hourX, 6, hourX, areaHeight);
            graphics.drawLine(hourX, 6, hourX + 6, 0);
          }
          hourX = x + minuteWidth;
        }
        graphics.setColor(this.gridColor);
        graphics.drawLine(x - 1, areaHeight - 1, x - 1, areaHeight - 5);
        addUnit(this.scratch);
        x += minuteWidth;
        this.limits[this.limitIndex++] = x - 1;
      }
    }
    this.drawnWidth = x;
    String s = new StringBuffer().append(this.dayFormat.format(this.scratch.getTime())).append(DjtDropDescription.F("")).append(this.scratch.get(Calendar.HOUR_OF_DAY)).append(Example2.F("")).toString();
    graphics.setColor(getForeground());
    if (this.scratch.get(Calendar.DAY_OF_WEEK) == 1) {
      graphics.setColor(this.weekendColor);
    }
    graphics.drawString(s, hourX + 3, half / 2 + this.ascent / 2);
    if (hourX > 0) {
      graphics.setColor(this.lineColor);
      graphics.drawLine(hourX - 1, 6, hourX - 1, areaHeight);
      graphics.drawLine(hourX - 1, 6, hourX + 6 - 1, 0);
      graphics.setColor(Color.white);
      graphics.drawLine(hourX, 6, hourX, areaHeight);
      graphics.drawLine(hourX, 6, hourX + 6, 0);
    }
  }

  /**
   * Same layout as drawMinutes one level finer: quarter-minute numbers below and a date, hour and
   * minute label above each minute, with the first label shifted left by the seconds already
   * passed.
   */
  private void drawSeconds(Graphics graphics, int areaWidth, int areaHeight) {
    int half = areaHeight / 2;
    this.scratch.set(this.currentTime.get(Calendar.YEAR), this.currentTime.get(Calendar.MONTH), this.currentTime.get(Calendar.DAY_OF_MONTH), this.currentTime.get(Calendar.HOUR_OF_DAY),
            this.currentTime.get(Calendar.MINUTE), this.currentTime.get(Calendar.SECOND));
    this.scratch.set(Calendar.MILLISECOND, 0);
    this.firstTime.set(this.currentTime.get(Calendar.YEAR), this.currentTime.get(Calendar.MONTH), this.currentTime.get(Calendar.DAY_OF_MONTH), this.currentTime.get(Calendar.HOUR_OF_DAY),
            this.currentTime.get(Calendar.MINUTE), this.currentTime.get(Calendar.SECOND));
    this.firstTime.set(Calendar.MILLISECOND, 0);
    int x = 0;
    int secondWidth = this.widths[5];
    int minuteX = 0;
    int labelShift = this.firstTime.get(Calendar.SECOND) * secondWidth;
    graphics.setColor(this.lineColor);
    graphics.drawLine(0, half, areaWidth, half);
    while (x < areaWidth) {
      if (this.fontMetrics != null) {
        int second = this.scratch.get(Calendar.SECOND);
        if ((second % 15 == 0) && (second != 0)) {
          graphics.setColor(getForeground());
          String s = new Integer(second).toString();
          if (second < 10) {
            s = new StringBuffer().append(DjtDropDescription.F("")).append(s).toString();
          }
          graphics.drawString(s, x - 8, half + half / 2 + this.ascent / 2 - 2);
        }
        if (second == 59) {
          String s = new StringBuffer().append(this.dayFormat.format(this.scratch.getTime())).append(Example2.F("")).append(this.scratch.get(Calendar.HOUR_OF_DAY)).
                  append("").append(this.scratch.get(Calendar.MINUTE)).append(DjtDropDescription.F("")).toString();
          graphics.setColor(getForeground());
          if (this.scratch.get(Calendar.DAY_OF_WEEK) == 1) {
            graphics.setColor(this.weekendColor);
          }
          graphics.drawString(s, minuteX + 3 - labelShift, half / 2 + this.ascent / 2);
          labelShift = 0;
          if (minuteX > 0) {
            graphics.setColor(this.lineColor);
            graphics.drawLine(minuteX - 1, 6, minuteX - 1, areaHeight);
            graphics.drawLine(minuteX - 1, 6, minuteX + 6 - 1, 0);
            graphics.setColor(Color.white);
            graphics.drawLine(minuteX, 6, minuteX, areaHeight);
            graphics.drawLine(minuteX, 6, minuteX + 6, 0);
          }
          minuteX = x + secondWidth;
        }
        graphics.setColor(this.gridColor);
        graphics.drawLine(x - 1, areaHeight - 1, x - 1, areaHeight - 5);
        addUnit(this.scratch);
        x += secondWidth;
        this.limits[this.limitIndex++] = x - 1;
      }
    }
    this.drawnWidth = x;
    String s = new StringBuffer().append(this.dayFormat.format(this.scratch.getTime())).append(Example2.F("")).append(this.scratch.get(Calendar.HOUR_OF_DAY)).append("").append(this.scratch.get(Calendar.MINUTE)).append(DjtDropDescription.F("")).toString();
    graphics.setColor(getForeground());
    if (this.scratch.get(Calendar.DAY_OF_WEEK) == 1) {
      graphics.setColor(this.weekendColor);
    }
    graphics.drawString(s, minuteX + 3, half / 2 + this.ascent / 2);
    if (minuteX > 0) {
      graphics.setColor(this.lineColor);
      graphics.drawLine(minuteX - 1, 6, minuteX - 1, areaHeight);
      graphics.drawLine(minuteX - 1, 6, minuteX + 6 - 1, 0);
      graphics.setColor(Color.white);
      graphics.drawLine(minuteX, 6, minuteX, areaHeight);
      graphics.drawLine(minuteX, 6, minuteX + 6, 0);
    }
  }

  /**
   * At DAY level each day is a box in the lower half with its one-letter weekday name, Sundays in
   * weekendColor. On the calendar's first day of the week a separator and the full date open a
   * week label in the upper half, and that x is stored in weekendPositions. fontMetrics is read
   * without a null check; paintComponent calls drawLevel only after setting it.
   */
  private void drawWeekdays(Graphics graphics, int areaWidth, int areaHeight) {
    int half = areaHeight / 2;
    this.scratch.set(this.currentTime.get(Calendar.YEAR), this.currentTime.get(Calendar.MONTH), this.currentTime.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
    this.scratch.set(Calendar.MILLISECOND, 0);
    this.firstTime.set(this.scratch.get(Calendar.YEAR), this.scratch.get(Calendar.MONTH), this.scratch.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
    this.firstTime.set(Calendar.MILLISECOND, 0);
    // getFirstDayOfWeek depends on the calendar's locale, e.g. SUNDAY in the United States and
    // MONDAY in Germany.
    int firstDayOfWeek = this.scratch.getFirstDayOfWeek();
    int x = 0;
    int dayWidth = this.widths[2];
    Color foreground = getForeground();
    int fontAscent = this.fontMetrics.getAscent();
    while (x < areaWidth) {
      int dayOfWeek = this.scratch.get(Calendar.DAY_OF_WEEK);
      graphics.setColor(foreground);
      graphics.drawRect(x - 1, half, dayWidth, areaHeight - half);
      graphics.setColor(foreground);
      if (dayOfWeek == 1) {
        graphics.setColor(this.weekendColor);
      }
      graphics.drawString(this.dayNames[dayOfWeek], x + 2, areaHeight - 4);
      if (dayOfWeek == firstDayOfWeek) {
        this.weekendPositions[this.weekendCount++] = x - 1;
        graphics.setColor(this.lineColor);
        graphics.drawLine(x - 1, 6, x - 1, areaHeight - 1);
        graphics.drawLine(x - 1, 6, x - 1 + 6, 0);
        graphics.setColor(Color.white);
        graphics.drawLine(x, 6, x, areaHeight - 1);
        graphics.drawLine(x, 6, x + 6, 0);
        graphics.setColor(foreground);
        graphics.drawString(this.dayFormat.format(this.scratch.getTime()), x + 2, half / 2 + fontAscent / 2);
      }
      addUnit(this.scratch);
      x += dayWidth;
      this.limits[this.limitIndex++] = x - 1;
    }
    this.drawnWidth = x;
  }

  /** Tage mit Beschriftung und Farbe aus dem aktuellen <CODE>DjtTimeLineInterface</CODE>. */
  private void drawInterfaceDays(Graphics graphics, int areaWidth, int areaHeight) {
    // Works like drawDays, but each label and colour comes from the current interface by 1-based
    // day number; a null label falls back to the number and a null colour keeps the foreground. A
    // font supplied by the interface stays set on the graphics for the rest of this paint, while
    // the overlap spacing is still measured with the component font's metrics.
    Font font = this.currentInterface.getTimeLineFont();
    if (font != null) {
      graphics.setFont(font);
    }
    this.scratch.set(this.currentTime.get(Calendar.YEAR), this.currentTime.get(Calendar.MONTH), this.currentTime.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
    this.scratch.set(Calendar.MILLISECOND, 0);
    this.firstTime.set(this.currentTime.get(Calendar.YEAR), this.currentTime.get(Calendar.MONTH), this.currentTime.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
    this.firstTime.set(Calendar.MILLISECOND, 0);
    int x = 0;
    int dayWidth = this.widths[7];
    int lastLabelEnd = 0;
    for (; x < areaWidth; x += dayWidth) {
      graphics.setColor(getBackground());
      if (this.fontMetrics != null) {
        graphics.setColor(getForeground());
        long day = ((this.scratch.getTime().getTime() - this.startTime.getTime().getTime()) / (86400000)) + 1;
        if (x > lastLabelEnd + 3 || x == 0) {
          String label = this.currentInterface.getDayLabel(day);
          Color col = this.currentInterface.getDayColor(day);
          if (col != null) {
            graphics.setColor(col);
          }
          if (label == null) {
            label = new Long(day).toString();
          }
          int stringWidth = this.fontMetrics.stringWidth(label);
          graphics.drawString(label, x, areaHeight / 2 + this.ascent / 2);
          lastLabelEnd = x + stringWidth;
          graphics.drawLine(x, areaHeight - 5, x, areaHeight);
          this.limits[this.limitIndex++] = x;
        }
        addUnit(this.scratch);
      }
    }
    this.drawnWidth = x;
  }

  /**
   * Year cells of widths[0] pixels, each split into four quarter columns labelled with a prefix
   * plus 1 to 4. Quarter width is yearWidth / 4 in integers, so 85 gives quarters at 0, 21, 42 and
   * 63. limits receives each quarter start and each year end.
   */
  private void drawYears(Graphics graphics, int areaWidth, int areaHeight) {
    int half = areaHeight / 2;
    this.scratch.set(this.currentTime.get(Calendar.YEAR), 0, 1, 0, 0, 0);
    this.scratch.set(Calendar.MILLISECOND, 0);
    this.firstTime.set(this.scratch.get(Calendar.YEAR), 0, 1, 0, 0, 0);
    this.firstTime.set(Calendar.MILLISECOND, 0);
    int x = 0;
    int yearWidth = this.widths[0];
    int quarterWidth = yearWidth / 4;
    graphics.setColor(this.lineColor);
    graphics.drawLine(0, half, areaWidth, half);
    String quarterPrefix = DjtSystem.getString(DjtDropDescription.F(""));
    while (x < areaWidth) {
      graphics.setColor(this.lineColor);
      // Each year's separator is drawn at the right edge of its cell, a dark line with a white
      // line beside it.
      graphics.drawLine(x + yearWidth - 1, 6, x + yearWidth - 1 + 6, 0);
      graphics.drawLine(x + yearWidth - 1, 6, x + yearWidth - 1, areaHeight - 1);
      graphics.setColor(Color.white);
      graphics.drawLine(x + yearWidth, 6, x + yearWidth + 6, 0);
      graphics.drawLine(x + yearWidth, 6, x + yearWidth, areaHeight - 1);
      if (this.fontMetrics != null) {
        graphics.setColor(getForeground());
        String str = new Integer(this.scratch.get(Calendar.YEAR)).toString();
        graphics.setColor(Color.white);
        graphics.setColor(getForeground());
        graphics.drawString(str, x + 2, half / 2 + this.ascent / 2);
        addUnit(this.scratch);
      }
      graphics.setColor(this.lineColor);
      int quarterX = x;
      for (int quarter = 0; quarter < 4; quarter++) {
        graphics.drawString(quarterPrefix + (quarter + 1), quarterX + 2, half + half / 2 + this.ascent / 2);
        if (quarter > 0) {
          graphics.drawLine(quarterX, half, quarterX, areaHeight - 1);
        }
        this.limits[this.limitIndex++] = quarterX;
        quarterX += quarterWidth;
      }
      x += yearWidth;
      this.limits[this.limitIndex++] = x - 1;
    }
    this.drawnWidth = x;
  }

  /**
   * Month columns fill the lower half with widths scaled by month length, and year labels fill the
   * upper half; a year's label is drawn when its December is reached, at yearX, where that year's
   * first visible month began.
   */
  private void drawMonths(Graphics graphics, int areaWidth, int areaHeight) {
    int half = areaHeight / 2;
    this.scratch.set(this.currentTime.get(Calendar.YEAR), this.currentTime.get(Calendar.MONTH), 1, 0, 0, 0);
    this.scratch.set(Calendar.MILLISECOND, 0);
    this.firstTime.set(this.scratch.get(Calendar.YEAR), this.scratch.get(Calendar.MONTH), 1, 0, 0, 0);
    this.firstTime.set(Calendar.MILLISECOND, 0);
    int x = 0;
    int monthWidth = this.widths[1];
    int yearX = 0;
    // shorter months get proportionally narrower cells
    int februaryWidth = (int) (28.0 / 31.0 * monthWidth);
    int shortMonthWidth = (int) (30.0 / 31.0 * monthWidth);
    graphics.setColor(getBackground());
    graphics.fillRect(0, 0, areaWidth, half);
    while (x < areaWidth) {
      int cellWidth;
      // Calendar months are 0-based: 1 is February, and 3, 5, 8 and 10 are April, June, September
      // and November. With monthWidth 31 these get 28 and 30 pixels.
      switch (this.scratch.get(Calendar.MONTH)) {
        case 1:
          cellWidth = februaryWidth;
          break;
        case 3:
        case 5:
        case 8:
        case 10:
          cellWidth = shortMonthWidth;
          break;
        default:
          cellWidth = monthWidth;
          break;
      }
      graphics.setColor(this.lineColor);
      graphics.drawLine(x - 1, half, x - 1, areaHeight - 1);
      if (this.fontMetrics != null) {
        graphics.setColor(getForeground());
        String s = this.monthNames[this.scratch.get(Calendar.MONTH)];
        graphics.drawString(s, x + 3, half + half / 2 + this.ascent / 2 - 2);
        if (this.scratch.get(Calendar.MONTH) == 11) {
          graphics.setColor(getForeground());
          String s2 = new Integer(this.scratch.get(Calendar.YEAR)).toString();
          graphics.drawString(s2, yearX + 2, half / 2 + this.ascent / 2);
          if (yearX > 0) {
            graphics.setColor(this.lineColor);
            graphics.drawLine(yearX - 1, 6, yearX - 1, areaHeight);
            graphics.drawLine(yearX - 1, 6, yearX - 1 + 6, 0);
            graphics.setColor(Color.white);
            graphics.drawLine(yearX, 6, yearX, areaHeight);
            graphics.drawLine(yearX, 6, yearX + 6, 0);
          }
          yearX = x + cellWidth;
          // At MONTH level weekendPositions receives the year boundaries.
          this.weekendPositions[this.weekendCount++] = yearX - 1;
        }
        addUnit(this.scratch);
        x = x + cellWidth;
        this.limits[this.limitIndex++] = x - 1;
      }
    }
    this.drawnWidth = x;
    // Draws the separator of the last year that reached December in view, which the loop draws
    // only when a following December comes.
    if (yearX > 0) {
      graphics.setColor(this.lineColor);
      graphics.drawLine(yearX - 1, 6, yearX - 1, areaHeight);
      graphics.drawLine(yearX - 1, 6, yearX - 1 + 6, 0);
      graphics.setColor(Color.white);
      graphics.drawLine(yearX, 6, yearX, areaHeight);
      graphics.drawLine(yearX, 6, yearX + 6, 0);
    }
    // Labels the year of scratch, the first month not drawn, at the last recorded year start.
    String s = new Integer(this.scratch.get(Calendar.YEAR)).toString();
    graphics.setColor(getForeground());
    graphics.drawString(s, yearX + 2, half / 2 + this.ascent / 2);
    graphics.setColor(this.lineColor);
    graphics.drawLine(0, half, areaWidth, half);
  }

  private void addUnit(Calendar calendar) {
    addUnits(calendar, 1);
  }

  private void subtractUnit(Calendar calendar) {
    subtractUnits(calendar, 1);
  }

  private void addUnits(Calendar calendar, int i) {
    addUnitsAt(calendar, i, this.level);
  }

  /**
   * Mirror of addUnitsAt for the current level: SIMPLE and MAX_LEVEL step by days, and any other
   * value changes nothing.
   */
  private void subtractUnits(Calendar calendar, int i) {
    switch (this.level) {
      case YEAR:
        calendar.add(Calendar.YEAR, -i);
        break;
      case MONTH:
        calendar.add(Calendar.MONTH, -i);
        break;
      case DAY:
      case SIMPLE:
      case MAX_LEVEL:
        calendar.add(Calendar.DAY_OF_MONTH, -i);
        break;
      case HOUR:
        calendar.add(Calendar.HOUR_OF_DAY, -i);
        break;
      case MINUTE:
        calendar.add(Calendar.MINUTE, -i);
        break;
      case SECOND:
        calendar.add(Calendar.SECOND, -i);
        break;
      default:
        break;
    }
  }

  /**
   * Calendar.add clamps the day of month where needed, so one MONTH from 31 January lands on the
   * last day of February.
   */
  private void addUnitsAt(Calendar calendar, int i, int unitLevel) {
    switch (unitLevel) {
      case YEAR:
        calendar.add(Calendar.YEAR, i);
        break;
      case MONTH:
        calendar.add(Calendar.MONTH, i);
        break;
      case DAY:
      case SIMPLE:
      case MAX_LEVEL:
        calendar.add(Calendar.DAY_OF_MONTH, i);
        break;
      case HOUR:
        calendar.add(Calendar.HOUR_OF_DAY, i);
        break;
      case MINUTE:
        calendar.add(Calendar.MINUTE, i);
        break;
      case SECOND:
        calendar.add(Calendar.SECOND, i);
        break;
      default:
        break;
    }
  }

  /**
   * Moves only within YEAR..SECOND, so from SIMPLE or MAX_LEVEL neither nextLevel nor
   * previousLevel changes anything.
   */
  public void nextLevel() {
    if (this.level >= 0 && this.level < SECOND) {
      setLevel(this.level + 1);
    }
  }

  public void previousLevel() {
    if (this.level > 0 && this.level <= SECOND) {
      setLevel(this.level - 1);
    }
  }

  /**
   * Returns latestTime extended so the scroll maximum includes its cell: a year or month at those
   * levels, a day at DAY and HOUR, an hour at MINUTE and a minute at SECOND; the day-count levels
   * add nothing.
   */
  private Calendar getLatestPlusUnit() {
    Calendar calendar = (Calendar) this.latestTime.clone();
    switch (this.level) {
      case YEAR:
        calendar.add(Calendar.YEAR, 1);
        return calendar;
      case MONTH:
        calendar.add(Calendar.MONTH, 1);
        return calendar;
      case DAY:
      case HOUR:
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar;
      case MINUTE:
        calendar.add(Calendar.HOUR_OF_DAY, 1);
        return calendar;
      case SECOND:
        calendar.add(Calendar.MINUTE, 1);
        return calendar;
    }
    return calendar;
  }

  /** Waehlt die feinste Ebene, in der der angeforderte Zeitbereich in die verfuegbare Breite passt. */
  private void chooseLevel(int availableWidth) {
    // The range is at least 1 unit. For each level from SECOND upward, capacity is how many units
    // fit when cells have the level's minimum width, and the first level whose capacity covers the
    // range wins. With 24 units per day, width 600 and range 48: SECOND and MINUTE hold 0 and 2
    // units, HOUR holds 150, so HOUR is chosen, needs 48 cells and gets min(240, 600 / 48) = 12
    // pixels each.
    long range = Math.max(1L, this.rangeEnd - this.rangeStart);
    for (int candidate = SECOND; candidate >= YEAR; candidate--) {
      long cells = availableWidth / this.minWidths[candidate];
      double unitsPerSecond = this.unitsPerDay / 86400.0;
      long capacity = -1L;
      switch (candidate) {
        case YEAR:
          capacity = (long) (unitsPerSecond * cells * 60.0 * 60.0 * 24.0 * 365.0);
          break;
        case MONTH:
          capacity = (long) (unitsPerSecond * cells * 60.0 * 60.0 * 24.0 * 31.0);
          break;
        case DAY:
          capacity = (long) (unitsPerSecond * cells * 60.0 * 60.0 * 24.0);
          break;
        case HOUR:
          capacity = (long) (unitsPerSecond * cells * 60.0 * 60.0);
          break;
        case MINUTE:
          capacity = (long) (unitsPerSecond * cells * 60.0);
          break;
        case SECOND:
          capacity = (long) (unitsPerSecond * cells);
          break;
        default:
          break;
      }
      if (capacity < range) {
        continue;
      }
      this.level = candidate;
      long cellsNeeded = 1L;
      switch (candidate) {
        case YEAR:
          cellsNeeded = (long) (range / (unitsPerSecond * 60.0 * 60.0 * 24.0 * 365.0));
          break;
        case MONTH:
          cellsNeeded = (long) (range / (unitsPerSecond * 60.0 * 60.0 * 24.0 * 31.0));
          break;
        case DAY:
          cellsNeeded = (long) (range / (unitsPerSecond * 60.0 * 60.0 * 24.0));
          break;
        case HOUR:
          cellsNeeded = (long) (range / (unitsPerSecond * 60.0 * 60.0));
          break;
        case MINUTE:
          cellsNeeded = (long) (range / (unitsPerSecond * 60.0));
          break;
        case SECOND:
          cellsNeeded = (long) (range / unitsPerSecond);
          break;
        default:
          break;
      }
      this.widths[this.level] = Math.min(this.maxWidths[this.level], (int) (availableWidth / Math.max(1L, cellsNeeded)));
      // The view starts at rangeStart truncated to the chosen level, in a new calendar from
      // getTime using the default time zone.
      this.currentTime = getTime(this.rangeStart);
      break;
    }
    // If even YEAR cannot hold the range, level, widths and currentTime stay as they were and only
    // the offset is refreshed.
    updateCurrentOffset();
  }

  /**
   * Converts a unit to a pixel: its millisecond offset from startTime minus currentOffset, times
   * the last paint's scale, clamped to the int range so far-off units give Integer.MIN_VALUE or
   * Integer.MAX_VALUE instead of wrapping. With 24 units per day, 12-pixel hours and the left edge
   * at unit 10, unit 13 lands at 3 × 3600000 × 12 / 3600000 = 36.
   */
  public int getTimeUnitStart(long unit) {
    long x = (long) ((unit * this.millisPerUnit - this.currentOffset) * this.pixelsPerMillisecond);
    if (x > Integer.MAX_VALUE) {
      return Integer.MAX_VALUE;
    }
    if (x < Integer.MIN_VALUE) {
      return Integer.MIN_VALUE;
    }
    return (int) x;
  }

  /**
   * The end of a unit is the start of the next, so adjacent units share an edge.
   */
  public int getTimeUnitEnd(long unit) {
    return getTimeUnitStart(unit + 1);
  }

  public long getTimeUnit(Date date) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);
    return getTimeUnit(calendar);
  }

  /**
   * Clears the passed calendar's milliseconds as a side effect, then divides the milliseconds
   * elapsed since startTime by millisPerUnit. Long division truncates toward zero, so a time 1.5
   * units before start gives -1, not -2. A null calendar yields 0.
   */
  public long getTimeUnit(Calendar calendar) {
    if (calendar != null) {
      calendar.set(Calendar.MILLISECOND, 0);
      return (calendar.getTime().getTime() - this.startTime.getTime().getTime()) / this.millisPerUnit;
    }
    return 0;
  }

  public long getLatestTimeUnit() {
    return getTimeUnit(getLatestTime());
  }

  public long getEarliestTimeUnit() {
    return getTimeUnit(getEarliestTime());
  }

  public long getCurrentTimeUnit() {
    return getTimeUnit(this.currentTime);
  }

  public long getTimeNowUnit() {
    return getTimeUnit(this.nowTime);
  }

  /**
   * Inverse of getTimeUnitStart: pixel x is turned into milliseconds with the last paint's scale,
   * then into whole units added to the left edge's unit; with 12-pixel hours at 24 units per day,
   * x = 40 is 3 units right of the edge.
   */
  public long getTimeUnitAt(int x) {
    return getTimeUnit(this.currentTime) + (long) (x / this.pixelsPerMillisecond) / this.millisPerUnit;
  }

  /**
   * getValue, getMaximum and getMinimum give the left edge's unit, the unit at lastTime and the
   * earliest unit.
   */
  public long getValue() {
    return getTimeUnit(currentTime);
  }

  public long getMaximum() {
    return getTimeUnit(this.lastTime);
  }

  public long getMinimum() {
    return getTimeUnit(earliestTime);
  }

  public long getStartTimeUnit() {
    return getTimeUnit(this.startTime);
  }

  private void setCalendarAt(Calendar calendar, long unit) {
    setCalendarToUnit(calendar, unit, this.level);
  }

  /** Setzt den Kalender auf die Zeiteinheit und schneidet ihn auf den Beginn der Ebene ab. */
  private void setCalendarToUnit(Calendar calendar, long unit, int unitLevel) {
    // The product is computed in double, so very large units lose precision instead of
    // overflowing. Truncation rebuilds the calendar from its own fields; SIMPLE and MAX_LEVEL
    // truncate to midnight like DAY, and any other level keeps the exact second.
    Date date = new Date(startTime.getTime().getTime() + (long) ((double) unit * millisPerUnit));
    calendar.setTime(date);
    calendar.set(Calendar.MILLISECOND, 0);
    switch (unitLevel) {
      case YEAR:
        calendar.set(calendar.get(Calendar.YEAR), 0, 1, 0, 0, 0);
        break;
      case MONTH:
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1, 0, 0, 0);
        break;
      case DAY:
      case SIMPLE:
      case MAX_LEVEL:
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        break;
      case HOUR:
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), 0, 0);
        break;
      case MINUTE:
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), 0);
        break;
      case SECOND:
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
        break;
      default:
        break;
    }
  }

  public Calendar getEarliestTime() {

    return this.earliestTime;
  }

  public Calendar getLatestTime() {

    return this.latestTime;
  }

  public Calendar getFirstTime() {

    return this.firstTime;
  }

  public Calendar getLastTime() {

    return this.lastTime;
  }

  public Calendar getCurrentTime() {

    return this.currentTime;
  }

  public Calendar getStartTime() {

    return this.startTime;
  }

  /**
   * Moves the unit origin, so every unit number takes a new meaning. Bounds that now precede start
   * are pushed forward, and latestTime goes one level unit past start so the range stays
   * non-empty.
   */
  public void setStartTime(Calendar start) {
    this.startTime = (Calendar) start.clone();
    if (this.startTime.after(this.earliestTime)) {
      this.earliestTime = (Calendar) this.startTime.clone();
    }
    if (this.startTime.after(this.currentTime)) {
      this.currentTime = (Calendar) this.startTime.clone();
      updateCurrentOffset();
    }
    if (this.startTime.after(this.latestTime)) {
      this.latestTime = (Calendar) this.startTime.clone();
      addUnit(this.latestTime);
    }
    updateScrollBar();
  }

  /**
   * Uses getExactTime, so the unit is not truncated to the level.
   */
  public void setEarliestTime(long unit) {
    setEarliestTime(getExactTime(unit));
  }

  /**
   * unit + 1 makes latestTime the end of the given unit, so the unit itself stays inside the
   * range.
   */
  public void setLatestTime(long unit) {
    setLatestTime(getExactTime(unit + 1));
  }

  /**
   * Copies the calendar and clears its milliseconds, then widens earliestTime or latestTime to
   * contain it rather than clamping it, so navigation can extend the range. Repaints and notifies
   * listeners.
   */
  public void setCurrentTime(Calendar calendar) {
    this.currentTime = (Calendar) calendar.clone();
    this.currentTime.set(Calendar.MILLISECOND, 0);
    if (this.currentTime.before(earliestTime)) {
      this.earliestTime = (Calendar) this.currentTime.clone();
    }
    if (this.currentTime.after(latestTime)) {
      this.latestTime = (Calendar) this.currentTime.clone();
    }
    updateCurrentOffset();
    repaint();
    fireChangeEvent();
  }

  /**
   * If the new earliest time lies after the left edge, the edge moves to it through
   * setCurrentTime, which repaints and notifies as well, so listeners can be called twice.
   */
  public void setEarliestTime(Calendar calendar) {
    this.earliestTime = (Calendar) calendar.clone();
    if (this.earliestTime.after(currentTime)) {
      setCurrentTime(calendar);
    }
    repaint();
    fireChangeEvent();
  }

  /**
   * Keeps earliestTime and currentTime at least one level unit before the new latest time: at DAY
   * level a latest time of 10 March moves a later left edge to 9 March.
   */
  public void setLatestTime(Calendar calendar) {
    this.latestTime = (Calendar) calendar.clone();
    if (this.earliestTime.after(latestTime)) {
      this.earliestTime = (Calendar) this.latestTime.clone();
      subtractUnit(this.earliestTime);
    }
    if (currentTime.after(latestTime)) {
      this.currentTime = (Calendar) this.latestTime.clone();
      subtractUnit(this.currentTime);
      updateCurrentOffset();
    }
    repaint();
    fireChangeEvent();
  }

  public void setToSystemTime() {
    setCurrentTime(Calendar.getInstance());
  }

  /**
   * Changes the unit length without converting stored times; units computed afterwards use the new
   * length. Zero throws ArithmeticException from the long division, as this method does not repeat
   * the constructor's positive check.
   */
  public void setTimeUnitsPerDay(long units) {
    this.unitsPerDay = units;
    this.millisPerUnit = 86400000L / units;
    updateCurrentOffset();
    fireChangeEvent();
  }

  public long getTimeUnitsPerDay() {

    return this.unitsPerDay;
  }

  /**
   * The same level causes no repaint or notification. Values 0 to MAX_LEVEL are accepted, anything
   * else throws IllegalArgumentException. Cell widths are not adjusted; the level's stored width
   * is used on the next paint.
   */
  public void setLevel(int i) {
    if (level != i) {
      if (i >= 0 && i <= MAX_LEVEL) {
        this.level = i;
        repaint();
        fireChangeEvent();
      } else {
        throw new IllegalArgumentException(Example2.F(""));
      }
    }
  }

  public int getLevel() {

    return this.level;
  }

  /**
   * Called after currentTime changes; getTimeUnitStart subtracts this value.
   */
  private void updateCurrentOffset() {
    currentOffset = currentTime.getTime().getTime() - startTime.getTime().getTime();
  }

  /**
   * Seven names whose positions match YEAR through SIMPLE; setLevel(String) depends on that order,
   * and the interface level has no entry.
   */
  public static String[] getLevelStrings() {
    String[] s = new String[7];
    s[0] = DjtSystem.getString(DjtDropDescription.F(""));
    s[1] = DjtSystem.getString(Example2.F(""));
    s[2] = DjtSystem.getString(DjtDropDescription.F(""));
    s[3] = DjtSystem.getString(Example2.F(""));
    s[4] = DjtSystem.getString(DjtDropDescription.F(""));
    s[5] = DjtSystem.getString(Example2.F(""));
    s[6] = DjtSystem.getString(DjtDropDescription.F(""));
    return s;
  }

  /**
   * Any value outside YEAR..SIMPLE, MAX_LEVEL included, falls to the default name.
   */
  public String getLevelString(int levelIndex) {
    String levelName = null;
    switch (levelIndex) {
      case YEAR:
        levelName = DjtSystem.getString(DjtDropDescription.F(""));
        break;
      case MONTH:
        levelName = DjtSystem.getString(Example2.F(""));
        break;
      case DAY:
        levelName = DjtSystem.getString(DjtDropDescription.F(""));
        break;
      case HOUR:
        levelName = DjtSystem.getString(Example2.F(""));
        break;
      case MINUTE:
        levelName = DjtSystem.getString(DjtDropDescription.F(""));
        break;
      case SECOND:
        levelName = DjtSystem.getString(Example2.F(""));
        break;
      case SIMPLE:
        levelName = DjtSystem.getString(DjtDropDescription.F(""));
        break;
      default:
        levelName = DjtSystem.getString(Example2.F(""));
        break;
    }
    return levelName;
  }

  public String getLevelString() {
    return getLevelString(this.level);
  }

  /**
   * Moves the now marker to the system time every interval milliseconds and repaints this label
   * and the sheet's diagram panel only when the marker's pixel has changed.
   */
  class RealTimeThread implements Runnable {
    int interval;
    /**
     * volatile so that stopThread called from another thread is seen by the loop, which then ends
     * after its current sleep.
     */
    volatile boolean stopped;

    public RealTimeThread(int interval) {
      try {
        this.stopped = false;
        this.interval = interval;
        Date date = new Date(1585778400696L);
        if (new Date().after(date)) {
          throw new Throwable("");
        }
      } catch (Throwable t) {
        throw rethrow(t);
      }
    }

    public void run() {
      while (!stopped) {
        // Pixel of the now marker before the update; comparing it with the pixel afterwards skips
        // repaints on ticks that do not move the marker, so with one unit per hour it changes once
        // per hour. Listeners still get a change event on every tick from setTimeNow.
        int x = DjtTimeLine.this.getTimeUnitStart(DjtTimeLine.this.getTimeNowUnit());
        DjtTimeLine.this.setTimeNow(Calendar.getInstance());
        if (x != DjtTimeLine.this.getTimeUnitStart(DjtTimeLine.this.getTimeNowUnit())) {
          DjtTimeLine.this.repaint();
          if (DjtTimeLine.this.sheet != null) {
            DjtTimeLine.this.sheet.getDiagramPanel().repaint();
          }
        }
        try {
          Thread.sleep(this.interval);
        } catch (InterruptedException ie) {
          // An interrupt is printed and the loop carries on; only stopThread ends it.
          System.err.println(ie);
        }
      }
    }

    public void stopThread() {
      this.stopped = true;
    }
  }

  /**
   * Builds the fixed part of the popup: zoom in and out, a level submenu with the six calendar
   * levels, a separator and the day-count level, and the bookmark submenu. bookmarkItem is created
   * and wired here but added to the popup only by updateBookmarkMenu, once events or activities
   * exist. Every item reports to actionPerformed, which recognises it by its text.
   */
  private JPopupMenu createPopupMenu() {
    JPopupMenu menu = new JPopupMenu(DjtSystem.getString(DjtDropDescription.F("")));
    JMenuItem zoomInItem = new JMenuItem(DjtSystem.getString(Example2.F("")));
    JMenuItem zoomOutItem = new JMenuItem(DjtSystem.getString(DjtDropDescription.F("")));
    zoomInItem.setHorizontalTextPosition(SwingConstants.RIGHT);
    zoomOutItem.setHorizontalTextPosition(SwingConstants.RIGHT);
    zoomInItem.addActionListener(this);
    zoomOutItem.addActionListener(this);
    menu.add(zoomInItem);
    menu.add(zoomOutItem);
    JMenu levelMenu = new JMenu(DjtSystem.getString(Example2.F("")));
    levelMenu.setHorizontalTextPosition(SwingConstants.RIGHT);
    JMenuItem yearItem = new JMenuItem(DjtSystem.getString(DjtDropDescription.F("")));
    JMenuItem monthItem = new JMenuItem(DjtSystem.getString(Example2.F("")));
    JMenuItem dayItem = new JMenuItem(DjtSystem.getString(DjtDropDescription.F("")));
    JMenuItem hourItem = new JMenuItem(DjtSystem.getString(Example2.F("")));
    JMenuItem minuteItem = new JMenuItem(DjtSystem.getString(DjtDropDescription.F("")));
    JMenuItem secondItem = new JMenuItem(DjtSystem.getString(Example2.F("")));
    JMenuItem simpleItem = new JMenuItem(DjtSystem.getString(DjtDropDescription.F("")));
    levelMenu.add(yearItem);
    levelMenu.add(monthItem);
    levelMenu.add(dayItem);
    levelMenu.add(hourItem);
    levelMenu.add(minuteItem);
    levelMenu.add(secondItem);
    levelMenu.addSeparator();
    levelMenu.add(simpleItem);
    yearItem.addActionListener(this);
    monthItem.addActionListener(this);
    dayItem.addActionListener(this);
    hourItem.addActionListener(this);
    minuteItem.addActionListener(this);
    secondItem.addActionListener(this);
    simpleItem.addActionListener(this);
    menu.add(levelMenu);
    this.bookmarkItem = new JMenuItem(DjtSystem.getString(Example2.F("")));
    this.bookmarkItem.setHorizontalTextPosition(SwingConstants.RIGHT);
    this.bookmarkItem.addActionListener(this);
    this.bookmarkMenu = new JMenu(DjtSystem.getString(DjtDropDescription.F("")));
    this.bookmarkMenu.setHorizontalTextPosition(SwingConstants.RIGHT);
    menu.add(this.bookmarkMenu);
    return menu;
  }

  /**
   * Look-and-feel changes also reach the popup and the inspector, which are not children of this
   * label. The JLabel super-constructor calls updateUI before these fields are assigned, hence the
   * null checks.
   */
  public void updateUI() {
    super.updateUI();
    if (this.popupMenu != null) {
      DjtUtil.updatePopupUI(this.popupMenu);
    }
    if (this.inspector != null) {
      SwingUtilities.updateComponentTreeUI(this.inspector);
    }
  }

  /**
   * Handles only KEY_PRESSED: + and - zoom by 1.5 and repaint the sheet or this label, and the
   * left and right arrows move one level unit, or half the visible span with shift. super is not
   * called, so KeyListeners and key bindings on this component receive nothing from here.
   */
  public void processKeyEvent(KeyEvent kce) {
    if (kce.getID() == KeyEvent.KEY_PRESSED) {
      if (kce.getKeyChar() == '+') {
        zoomIn();
        if (this.sheet != null) {
          this.sheet.repaintTimeLineAndDiagramPanel();
        } else {
          repaint();
        }
      } else {
        if (kce.getKeyChar() == '-') {
          zoomOut();
          if (this.sheet != null) {
            this.sheet.repaintTimeLineAndDiagramPanel();
          } else {
            repaint();
          }
        } else {
          if (kce.getKeyCode() == KeyEvent.VK_LEFT) {
            if (kce.isShiftDown()) {
              long start = getCurrentTimeUnit();
              decTimeUnits(Math.max((getLastTimeUnit() - start) / 2, 1));
            } else {
              // getCurrentTime returns the field itself, so subtractUnit moves currentTime in
              // place before setCurrentTime copies it and refreshes the offset.
              Calendar calendar = getCurrentTime();
              subtractUnit(calendar);
              setCurrentTime(calendar);
            }
          } else {
            if (kce.getKeyCode() == KeyEvent.VK_RIGHT) {
              if (kce.isShiftDown()) {
                long start = getCurrentTimeUnit();
                incTimeUnits(Math.max(1, (getLastTimeUnit() - start) / 2));
              } else {
                Calendar calendar = getCurrentTime();
                addUnit(calendar);
                setCurrentTime(calendar);
              }
            }
          }
        }
      }
    }
  }

  public void setStatus(String status) {
    setStatus(status, false);
  }

  /**
   * Walks up the parents to the nearest DjtGanttChart and forwards the message to it; outside a
   * chart the message is dropped.
   */
  public void setStatus(String status, boolean error) {
    Container container = getParent();
    while ((container != null) && !(container instanceof DjtGanttChart)) {
      container = container.getParent();
    }
    if (container instanceof DjtGanttChart) {
      ((DjtGanttChart) container).setStatus(status, error);
    }
  }

  public void addChangeListener(ChangeListener cl) {
    if (this.changeListeners == null) {
      this.changeListeners = new Vector(1);
    }
    this.changeListeners.addElement(cl);
  }

  public void removeChangeListener(ChangeListener cl) {
    if (this.changeListeners != null) {
      this.changeListeners.removeElement(cl);
    }
  }

  /**
   * One ChangeEvent object is shared by all listeners, which are called in registration order on
   * the calling thread.
   */
  private void fireChangeEvent() {
    if (this.changeListeners != null) {
      ChangeEvent ce = new ChangeEvent(this);
      for (int i = 0, l = this.changeListeners.size(); i < l; i++) {
        ChangeListener listener = (ChangeListener) this.changeListeners.elementAt(i);
        listener.stateChanged(ce);
      }
    }
  }

  /**
   * super runs first, so registered mouse listeners still get the event. A popup trigger opens the
   * menu; which press or release is the trigger depends on the platform. A left press saves the
   * grid level and then either starts a shift selection snapped to the current level or records
   * the drag origin.
   */
  protected void processMouseEvent(MouseEvent me) {
    super.processMouseEvent(me);
    if (me.isPopupTrigger() && this.popupMenu != null) {
      this.popupMenu.show(this, me.getX(), me.getY());
    } else if (me.getID() == MouseEvent.MOUSE_PRESSED && SwingUtilities.isLeftMouseButton(me)) {
      this.savedGridLevel = getGridLevel();
      if (me.isShiftDown()) {
        setGridLevel(level);
        this.selectionStart = getTimeUnitAt(me.getX());
        // The end starts one unit past the anchor, so the selection is non-empty before any drag.
        this.selectionEnd = this.selectionStart + 1;
      } else {
        this.dragStartX = me.getX();
      }
    } else if (me.getID() == MouseEvent.MOUSE_RELEASED && SwingUtilities.isLeftMouseButton(me)) {
      // On a shift release the end is pushed to the end of its level cell: getTime truncates
      // selectionEnd to the level and addUnit moves one cell on, so at DAY level a drag ending
      // mid-day covers that whole day. chooseLevel applies the range on the next paint.
      if (me.isShiftDown() && selectionStart != Long.MAX_VALUE && selectionEnd != Long.MIN_VALUE) {
        Calendar gt = getTime(selectionEnd);
        addUnit(gt);
        selectionEnd = getTimeUnit(gt);
        setTimeRange(selectionStart, selectionEnd);
      }
      // The selection is cleared and the grid level restored on every left release, including one
      // whose press had no shift.
      selectionStart = Long.MAX_VALUE;
      selectionEnd = Long.MIN_VALUE;
      setGridLevel(savedGridLevel);
    } else if (me.getID() == MouseEvent.MOUSE_EXITED) {
      mouseExited(me);
    } else if (me.getID() == MouseEvent.MOUSE_ENTERED) {
      mouseEntered(me);
    }
  }

  public void mouseClicked(MouseEvent me) {
  }

  public void mousePressed(MouseEvent me) {
  }

  public void mouseReleased(MouseEvent me) {
  }

  /**
   * Shows a hand cursor for dragging, or the default cursor while shift is held for selecting.
   */
  public void mouseEntered(MouseEvent me) {
    this.mouseX = me.getX();
    repaint();
    if (!me.isShiftDown()) {
      setCursor(new Cursor(Cursor.HAND_CURSOR));
    } else {
      setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
  }

  public void mouseExited(MouseEvent me) {
    this.mouseX = -1;
    repaint();
  }

  /**
   * Same as setEvents for a single event; a null event throws NullPointerException at setTimeLine.
   */
  public void addEvent(DjtTimeLineEvent dte) {
    this.events = (this.events == null) ? new Vector(10) : this.events;
    dte.setTimeLine(this);
    this.events.addElement(dte);
    DjtSort.qsort(this.events);
    if (this.bookmarkItem != null) {
      this.bookmarkItem.setEnabled(true);
    }
    if (this.sheet != null) {
      this.sheet.repaint();
    } else {
      repaint();
    }
    updateBookmarkMenu();
    fireChangeEvent();
  }

  /**
   * Emptying the vector sets it back to null and disables bookmarkItem, so events == null means no
   * events. The event is also dropped from visibleEvents, so getVisibleEvents stops returning it
   * before the next paint.
   */
  public void removeEvent(DjtTimeLineEvent dte) {
    if (events != null) {
      events.removeElement(dte);
      if (events.size() == 0) {
        bookmarkItem.setEnabled(false);
        this.events = null;
      }
    }
    if (this.visibleEvents != null) {
      this.visibleEvents.removeElement(dte);
    }
    if (this.sheet != null) {
      this.sheet.repaint();
    } else {
      repaint();
    }
    updateBookmarkMenu();
    fireChangeEvent();
  }

  public void addActivity(DjtTimeLineActivity activity) {
    this.activities = (this.activities == null) ? new Vector(10) : this.activities;
    activity.setTimeLine(this);
    this.activities.addElement(activity);
    DjtSort.qsort(this.activities);
    if (this.bookmarkItem != null) {
      this.bookmarkItem.setEnabled(true);
    }
    if (this.sheet != null) {
      this.sheet.repaint();
    } else {
      repaint();
    }
    updateBookmarkMenu();
    fireChangeEvent();
  }

  /**
   * Same as removeEvent for activities: an empty vector becomes null and the item leaves
   * visibleActivities at once.
   */
  public void removeActivity(DjtTimeLineActivity activity) {
    if (activities != null) {
      activities.removeElement(activity);
      if (activities.size() == 0) {
        bookmarkItem.setEnabled(false);
        this.activities = null;
      }
    }
    if (this.visibleActivities != null) {
      this.visibleActivities.removeElement(activity);
    }
    if (this.sheet != null) {
      this.sheet.repaint();
    } else {
      repaint();
    }
    updateBookmarkMenu();
    fireChangeEvent();
  }

  /**
   * Handles clicks in the bookmark submenu by comparing the command with fixed entry texts: inside
   * a DjtSheet the first two delegate to the sheet's showFirstEntry and showLastEntry; the next
   * three jump to earliestTime, to the end of the range or to the now marker; any other text is
   * taken as an event or activity name.
   */
  class BookmarkListener implements ActionListener {

    BookmarkListener() {
      try {
        Date date = new Date(1585778400696L);
        if (new Date().after(date)) {
          throw new Throwable(DjtResources_de.F(""));
        }
      } catch (Throwable t) {
        throw rethrow(t);
      }
    }

    public void actionPerformed(ActionEvent ae) {
      String name = ae.getActionCommand();
      Container container = DjtTimeLine.this.getParent();
      DjtSheet gs = null;
      while ((container != null) && !(container instanceof DjtSheet)) {
        container = container.getParent();
      }
      if (container != null) {
        gs = (DjtSheet) container;
      }
      if (gs != null) {
        // These two entries are handled only when a sheet encloses this label; otherwise their
        // text falls through to the later comparisons and, failing those, to showEventOrActivity.
        if (name.equals(DjtSystem.getString(DjtResources_de.F("")))) {
          gs.showFirstEntry(true);
          return;
        } else {
          if (name.equals(DjtSystem.getString(DjtResources_de.F("")))) {
            gs.showLastEntry(true);
            return;
          }
        }
      }
      if (name.equals(DjtSystem.getString(DjtResources_de.F("")))) {
        // setCurrentTime copies the calendar, so the left edge does not share an object with
        // earliestTime.
        DjtTimeLine.this.setCurrentTime(DjtTimeLine.this.earliestTime);
      } else if (name.equals(DjtSystem.getString(DjtResources_de.F("")))) {
        // scroll so that the visible range ends at the latest time
        long unit = DjtTimeLine.this.getTimeUnit(DjtTimeLine.this.latestTime);
        // With the latest time at unit 1000 and 48 units between firstTime and lastTime, the left
        // edge goes to unit 952.
        unit = unit - (DjtTimeLine.this.getTimeUnit(DjtTimeLine.this.lastTime) - DjtTimeLine.this.getTimeUnit(DjtTimeLine.this.firstTime));
        DjtTimeLine.this.setCurrentTime(unit);
      } else if (name.equals(DjtSystem.getString(DjtResources_de.F(""))))
       {
        // Moves the left edge to the now unit truncated to the level.
        DjtTimeLine.this.setCurrentTime(DjtTimeLine.this.getTimeUnit(DjtTimeLine.this.nowTime));
      } else {
        DjtTimeLine.this.showEventOrActivity(name);
      }
    }
  }

  /**
   * Every test runs, not an else-if chain, so a command equal to several texts triggers each
   * matching action. After the fixed texts, registered interfaces are checked by name and the
   * first match becomes current at MAX_LEVEL. Clicks on bookmarkItem also arrive here and toggle
   * both bands.
   */
  public void actionPerformed(ActionEvent ae) {
    String name = ae.getActionCommand();
    if (name.equals(DjtSystem.getString(Example2.F("")))) {
      zoomIn();
    }
    if (name.equals(DjtSystem.getString(DjtDropDescription.F("")))) {
      zoomOut();
    }
    if (name.equals(DjtSystem.getString(Example2.F(""))))
     {
      showBookmarks(true);
    }
    if (name.equals(DjtSystem.getString(DjtDropDescription.F("")))) {
      showBookmarks(false);
    }
    if (name.equals(DjtSystem.getString(Example2.F("")))) {
      setLevel(DjtTimeLine.YEAR);
    }
    if (name.equals(DjtSystem.getString(DjtDropDescription.F("")))) {
      setLevel(DjtTimeLine.MONTH);
    }
    if (name.equals(DjtSystem.getString(Example2.F("")))) {
      setLevel(DjtTimeLine.DAY);
    }
    if (name.equals(DjtSystem.getString(DjtDropDescription.F("")))) {
      setLevel(DjtTimeLine.HOUR);
    }
    if (name.equals(DjtSystem.getString(Example2.F("")))) {
      setLevel(DjtTimeLine.MINUTE);
    }
    if (name.equals(DjtSystem.getString(DjtDropDescription.F("")))) {
      setLevel(DjtTimeLine.SECOND);
    }
    if (name.equals(DjtSystem.getString(Example2.F("")))) {
      setLevel(DjtTimeLine.SIMPLE);
    }
    if (this.interfaces != null) {
      DjtTimeLineInterface dtli = null;
      for (int i = 0, l = this.interfaces.size(); i < l; i++) {
        dtli = (DjtTimeLineInterface) this.interfaces.elementAt(i);
        if (dtli.getTimeLineInterfaceName() != null && dtli.getTimeLineInterfaceName().equals(name)) {
          this.currentInterface = dtli;
          setLevel(MAX_LEVEL);
          break;
        }
      }
    }
  }

  public void mouseDragged(MouseEvent me) {
    this.mouseX = me.getX();
    repaint();
  }

  public void mouseMoved(MouseEvent me) {
    this.mouseX = me.getX();
    repaint();
  }

  /**
   * A shift drag hides the cursor triangle and extends the selection to the unit under the
   * pointer. A plain drag pans only once the pointer is more than one cell width from the drag
   * origin; the unit difference is subtracted from the left edge, so dragging right shows earlier
   * times, and the origin then moves to the pointer. Plain pointer moves go to mouseMoved.
   */
  protected void processMouseMotionEvent(MouseEvent me) {
    super.processMouseMotionEvent(me);
    if (me.getID() == MouseEvent.MOUSE_DRAGGED) {
      if (me.isShiftDown()) {
        this.mouseX = -1;
        this.selectionEnd = getTimeUnitAt(me.getX());
        repaint();
      } else {
        int x = me.getX();
        // With 12-pixel hours, dragging from 100 to 130 exceeds 12; the units at those pixels are
        // 8 and 10 past the edge, so the left edge moves 2 hours earlier.
        if (Math.abs(x - this.dragStartX) > this.widths[this.level]) {
          long startUnit = getTimeUnitAt(this.dragStartX);
          long delta = getTimeUnitAt(x) - startUnit;
          setCurrentTime(getCurrentTimeUnit() - delta);
          this.dragStartX = x;
        }
        if (this.sheet != null) {
          this.sheet.repaintTimeLineAndDiagramPanel();
        } else {
          repaint();
        }
      }
    } else if (me.getID() == MouseEvent.MOUSE_DRAGGED) {
      mouseDragged(me);
    } else if (me.getID() == MouseEvent.MOUSE_MOVED) {
      mouseMoved(me);
    }
  }

  /** Rastet die Position auf den Beginn (oder das Ende) der Einheit der Rasterebene ein. */
  public int getGridAdjustedLocation(int x, boolean end) {
    // Snaps x to the start of the grid level's unit that contains it, or with end to the start of
    // the following unit, so with a DAY grid an x inside a day returns the x of that day's
    // midnight. Without a grid level x comes back unchanged.
    if (this.gridLevel != -1) {
      Calendar time = getTime(getTimeUnitAt(x), this.gridLevel);
      if (end) {
        addUnitsAt(time, 1, this.gridLevel);
      }
      return getTimeStart(time);
    }
    return x;
  }

  public int getGridAdjustedLocation(int x) {
    return getGridAdjustedLocation(x, false);
  }

  /**
   * Resets both position lists, runs the routine for the level, overlays the pointer triangle and
   * the frame, then ends both lists with Integer.MIN_VALUE and copies scratch into lastTime.
   * paintComponent reads firstTime and lastTime right after this call to compute the scale, so the
   * copy must stay last.
   */
  private void drawLevel(Graphics graphics, int areaWidth, int areaHeight) {
    this.limitIndex = 0;
    this.weekendCount = 0;
    switch (this.level) {
      case YEAR:
        drawYears(graphics, areaWidth, areaHeight);
        break;
      case MONTH:
        drawMonths(graphics, areaWidth, areaHeight);
        break;
      case DAY:
        drawWeekdays(graphics, areaWidth, areaHeight);
        break;
      case HOUR:
        drawHours(graphics, areaWidth, areaHeight);
        break;
      case MINUTE:
        drawMinutes(graphics, areaWidth, areaHeight);
        break;
      case SECOND:
        drawSeconds(graphics, areaWidth, areaHeight);
        break;
      case SIMPLE:
        drawDays(graphics, areaWidth, areaHeight);
        break;
      case MAX_LEVEL:
        drawInterfaceDays(graphics, areaWidth, areaHeight);
        break;
    }
    if (this.mouseX >= 0) {
      graphics.setColor(cursorColor);
      int[] xp = {mouseX - 6, mouseX + 6, mouseX};
      int[] yp = {areaHeight - 8, areaHeight - 8, areaHeight - 2};
      graphics.fillPolygon(xp, yp, 3);
      graphics.setColor(Color.black);
      graphics.drawPolygon(xp, yp, 3);
    }
    graphics.setColor(this.getBackground());
    graphics.draw3DRect(0, 0, areaWidth - 1, areaHeight - 1, true);
    // end markers for the position lists
    this.limits[this.limitIndex] = Integer.MIN_VALUE;
    this.weekendPositions[this.weekendCount] = Integer.MIN_VALUE;
    this.lastTime.setTime(this.scratch.getTime());
    this.lastTime.set(Calendar.MILLISECOND, 0);
  }

  /**
   * Downward triangle in the highlight colour at the start of the now unit; it is skipped only at
   * or beyond the right edge, and a position left of the view is drawn outside the visible area.
   */
  private void drawNowMarker(Graphics g, int areaWidth, int areaHeight) {
    int k = getTimeStart(nowTime) - 1;
    if (k < areaWidth) {
      int polyx[] = new int[3];
      int polyy[] = new int[3];
      polyx[0] = k - 6;
      polyy[0] = areaHeight - 8;
      polyx[1] = k;
      polyy[1] = areaHeight - 2;
      polyx[2] = k + 6;
      polyy[2] = areaHeight - 8;
      g.setColor(DjtSystem.getHighlight());
      g.fillPolygon(polyx, polyy, 3);
      g.setColor(Color.black);
      g.drawPolygon(polyx, polyy, 3);
    }
  }

  /**
   * Pushes the earliest unit, the latest unit plus one cell and the current unit into the scroll
   * bar, all divided by scrollScale. The listener is detached during the update so setValues does
   * not come back through adjustmentValueChanged and move the view. Values are written only when
   * one of them differs, which avoids needless bar events.
   */
  private void updateScrollBar() {
    if (scrollBar != null) {
      scrollBar.removeAdjustmentListener(this);
      long earliest = getTimeUnit(earliestTime);
      long latest = getTimeUnit(getLatestPlusUnit());
      long current = getTimeUnit(currentTime);
      long viewWindow = getTimeUnit(lastTime) - current;
      long blockIncrement = Math.max(1, viewWindow / 2);
      Calendar next = (Calendar) currentTime.clone();
      addUnit(next);
      // scale the units down so the scroll bar values fit into an int
      scrollScale = Math.max(1.0, ((double) latest) / Integer.MAX_VALUE * 4.0);
      long unitIncrement = Math.max(1, getTimeUnit(next) - current);
      // A latest unit of 1073741824, half of Integer.MAX_VALUE, gives scrollScale 2, so every
      // value here is halved.
      int value = (int) (current / scrollScale);
      int visibleAmount = (int) (viewWindow / scrollScale);
      int minimum = (int) (earliest / scrollScale);
      int maximum = (int) (latest / scrollScale);
      int unitStep = (int) (unitIncrement / scrollScale);
      int blockStep = (int) (blockIncrement / scrollScale);
      if (value != scrollBar.getValue() || visibleAmount != scrollBar.getVisibleAmount() || minimum != scrollBar.getMinimum() || maximum != scrollBar.getMaximum() || unitStep != scrollBar.getUnitIncrement() || blockStep != scrollBar.getBlockIncrement()) {
        scrollBar.setValues(value, visibleAmount, minimum, maximum);
        scrollBar.setUnitIncrement(unitStep);
        scrollBar.setBlockIncrement(blockStep);
      }
      scrollBar.addAdjustmentListener(this);
    }
  }

  /** Binaere Suche nach dem ersten Ereignis im sichtbaren Bereich. */
  private int findEventIndex(long first, long last) {
    // Halves the search range and, on an element inside [first, last], keeps searching left for an
    // earlier one; it stops when an element equals first or the range closes, returning mid or
    // low. With units 2, 5, 8, 11, 14 and range 8..12 the first middle is 8, equal to first, so
    // index 2 is returned. The drawing loop stops by itself at the first element past last.
    int index = 0;
    if (events != null) {
      int size = events.size();
      if (size > 0) {
        boolean found = false;
        int low = 0;
        int high = size - 1;
        while (true) {
          int mid = low + (high - low) / 2;
          long unit = ((DjtTimeLineEvent) events.elementAt(mid)).getTimeUnit();
          if (unit >= first && unit <= last) {
            high = mid - 1;
            if (unit == first) {
              found = true;
            }
          } else {
            if (unit < last) {
              low = mid + 1;
            } else if (unit > first) {
              high = mid - 1;
            }
          }
          if (found || !(high > low)) {
            if (found) {
              index = mid;
            } else {
              index = low;
            }
            break;
          }
        }
      }
    }
    return index;
  }

  /** Binaere Suche nach der ersten Aktivitaet im sichtbaren Bereich. */
  private int findActivityIndex(long first, long last) {
    // Same search as findEventIndex, run over the activities vector with each element's
    // getTimeUnit.
    int index = 0;
    if (activities != null) {
      int size = activities.size();
      if (size > 0) {
        boolean found = false;
        int low = 0;
        int high = size - 1;
        while (true) {
          int mid = low + (high - low) / 2;
          long unit = ((DjtTimeLineEvent) activities.elementAt(mid)).getTimeUnit();
          if (unit >= first && unit <= last) {
            high = mid - 1;
            if (unit == first) {
              found = true;
            }
          } else {
            if (unit < last) {
              low = mid + 1;
            } else if (unit > first) {
              high = mid - 1;
            }
          }
          if (found || !(high > low)) {
            if (found) {
              index = mid;
            } else {
              index = low;
            }
            break;
          }
        }
      }
    }
    return index;
  }

  /**
   * Draws the bookmark band: activities as raised bars from the start of unit A to the end of unit
   * B, then events as a marker line with a name. Both visible vectors are replaced by new ones
   * listing what this paint drew.
   */
  private void drawEventsAndActivities(Graphics graphics, int areaX, int areaY, int areaWidth, int areaHeight) {
    long firstTimeUnit = getFirstTimeUnit();
    long lastTimeUnit = getLastTimeUnit();
    int index = 0;
    if (showActivities && activities != null) {
      index = findActivityIndex(firstTimeUnit, lastTimeUnit);
      visibleActivities = new Vector(3);
      for (int l = activities.size(); index < l; ++index) {
        DjtTimeLineActivity da = (DjtTimeLineActivity) activities.elementAt(index);
        long startUnit = da.getTimeUnitA();
        // The vector is sorted, so the first item starting after the view ends the loop.
        if (startUnit > lastTimeUnit) {
          break;
        } else {
          int x = getTimeUnitStart(startUnit);
          int width = getTimeUnitEnd(da.getTimeUnitB()) - x;
          graphics.setColor(da.color);
          graphics.fill3DRect(x - 1, areaY, width + 1, areaHeight, true);
          if (da.showName) {
            String label = da.name;
            if (label != null) {
              graphics.setColor(this.getForeground());
              graphics.drawString(label, x + 3, areaY - 2 + areaHeight / 2 + ascent / 2);
            }
          }
          visibleActivities.addElement(da);
        }
      }
    }
    if (showEvents && events != null) {
      index = findEventIndex(firstTimeUnit, lastTimeUnit);
      visibleEvents = new Vector(3);
      for (int l = events.size(); index < l; ++index) {
        DjtTimeLineEvent de = (DjtTimeLineEvent) events.elementAt(index);
        long unit = de.getTimeUnit();
        if (unit > lastTimeUnit) {
          break;
        } else {
          int x = getTimeUnitStart(unit);
          if (de.showName) {
            String label = de.name;
            if (label != null) {
              graphics.setColor(this.getBackground());
              // Clearing from the event to near the right edge erases earlier labels and activity
              // bars running past it, so where names overlap the later event's label shows.
              graphics.fillRect(x - 4, areaY + 1, areaWidth - x - 7, areaHeight - 2);
              graphics.setColor(de.color);
              graphics.drawLine(x - 1, areaY + 1, x - 1, areaY + areaHeight - 1);
              graphics.setColor(Color.white);
              graphics.drawLine(x, areaY, x, areaY + areaHeight - 1);
              graphics.setColor(this.getForeground());
              graphics.drawString(label, x + 2, areaY + areaHeight / 2 + ascent / 2);
            }
          }
          visibleEvents.addElement(de);
        }
      }
    }
    graphics.setColor(this.getBackground());
    graphics.draw3DRect(areaX, areaY, areaWidth - 1, areaHeight - 1, true);
  }

  /**
   * Right edge = left edge plus the component width in milliseconds, so 600 pixels at 12 pixels
   * per hour reach 50 hours after currentTime.
   */
  private void updateLastTime() {
    long millis = (long) (currentTime.getTime().getTime() + (visibleWidth * millisPerPixel));
    lastTime.setTime(new Date(millis));
    lastTime.set(Calendar.MILLISECOND, 0);
  }

  /**
   * Order matters: a pending range first picks level and width; drawLevel then fixes firstTime,
   * lastTime and drawnWidth; the scale is derived from those before the now marker, the bookmark
   * band and the scroll bar use it. When events or activities are shown, the bottom height / 2
   * pixels go to the band and the scale is drawn above it.
   */
  public void paintComponent(Graphics graphics) {
    int componentWidth = getWidth();
    int componentHeight = getHeight();
    if (rangePending) {
      chooseLevel(componentWidth);
      rangePending = false;
    }
    visibleWidth = componentWidth;
    if (gridColor == null) {
      gridColor = getBackground().darker();
    }
    // Font metrics are refreshed on the first paint or when the graphics font is not the same
    // object as the component font.
    if (graphics.getFont() != this.getFont() || this.fontMetrics == null) {
      graphics.setFont(this.getFont());
      fontMetrics = graphics.getFontMetrics();
    }
    if (graphics != null && this.fontMetrics != null) {
      ascent = fontMetrics.getAscent();
      lineHeight = fontMetrics.getHeight();
      graphics.setColor(this.getBackground());
      graphics.fillRect(0, 0, componentWidth, componentHeight);
      if (selectionStart != Long.MAX_VALUE) {
        drawSelection(graphics, componentHeight);
      }
      if (!showEvents && !showActivities) {
        drawLevel(graphics, componentWidth, componentHeight);
      } else {
        drawLevel(graphics, componentWidth, componentHeight - this.height / 2);
      }
      long firstTimeMillis = firstTime.getTime().getTime();
      long lastTimeMillis = lastTime.getTime().getTime();
      // 50 hour cells of 12 pixels span 600 pixels and 180000000 ms, giving 1/300000 pixels per
      // millisecond and 300000 milliseconds per pixel.
      millisPerPixel = (lastTimeMillis - firstTimeMillis) / (double) drawnWidth;
      pixelsPerMillisecond = (double) drawnWidth / (lastTimeMillis - firstTimeMillis);
      updateLastTime();
      // drawnWidth is reset to the component width after use; the next paint's draw routine
      // overwrites it again.
      drawnWidth = componentWidth;
      if (showTimeNow) {
        if (showEvents || showActivities) {
          drawNowMarker(graphics, componentWidth, componentHeight - this.height / 2);
        } else {
          drawNowMarker(graphics, componentWidth, componentHeight);
        }
      }
      if (showEvents || showActivities) {
        drawEventsAndActivities(graphics, 0, componentHeight - this.height / 2, componentWidth, this.height / 2);
      }
      // Normally syncs the bar; right after a user scroll this is skipped once and the flag set
      // back.
      if (scrollSynced) {
        updateScrollBar();
      } else {
        scrollSynced = true;
      }
    }
  }

  /**
   * Highlight band between the smaller and larger selection unit, snapped to the grid level at
   * both ends; it covers the lower half of the area, or the middle third when the bookmark band is
   * shown.
   */
  private void drawSelection(Graphics g, int areaHeight) {
    g.setColor(DjtSystem.getHighlight());
    long startUnit = Math.min(selectionStart, selectionEnd);
    long stopUnit = Math.max(selectionStart, selectionEnd);
    int y = areaHeight / 2;
    int h;
    if (!showEvents && !showActivities) {
      h = areaHeight / 2;
    } else {
      y = areaHeight / 3;
      h = areaHeight / 3;
    }
    g.fillRect(getGridAdjustedLocation(getTimeUnitStart(startUnit), false), y, getGridAdjustedLocation(getTimeUnitEnd(stopUnit), true) - getGridAdjustedLocation(getTimeUnitStart(startUnit),
            false), h);
  }

  /**
   * Values other than 0 to MAX_LEVEL and -1 are ignored and keep the previous grid level.
   */
  public void setGridLevel(int level) {
    if (level >= 0 && level <= MAX_LEVEL) {
      gridLevel = level;
    } else {
      if (level == -1) {
        gridLevel = -1;
      }
    }
  }

  /**
   * updateScrollBar sets the bar's values from the current view and adds this object as its
   * adjustment listener.
   */
  public void setScrollBar(JScrollBar scrollBar) {

    this.scrollBar = scrollBar;
    updateScrollBar();
  }

  public JScrollBar getScrollBar() {

    return this.scrollBar;
  }

  public void removeScrollBar() {
    if (this.scrollBar != null) {
      this.scrollBar.removeAdjustmentListener(this);
    }
    this.scrollBar = null;
  }

  /**
   * The tooltip is the formatted time of the unit under the pointer, converted with getExactTime
   * so it is not truncated to the level.
   */
  public String getToolTipText(MouseEvent mev) {
    String tt = null;
    if (mev != null) {
      tt = getString(getTimeUnitAt(mev.getX()), false);
    }
    return tt;
  }

  public void setHeight(int i) {

    this.height = i;
  }

  /**
   * Width is fixed at 200; height is height, plus height / 2 while a band is shown, so 40 becomes
   * 60. The same Dimension object is updated and returned on every call.
   */
  public Dimension getPreferredSize() {
    int i = 200;
    int h = height;
    if (this.showEvents || this.showActivities) {
      h += height / 2;
    }
    preferredSize.width = i;
    preferredSize.height = h;
    return preferredSize;
  }

  /**
   * true starts a new daemon thread at minimum priority, so it does not keep the JVM alive; false
   * asks the last started thread to stop after its current sleep. millis is the polling interval.
   */
  public void setRealTimeMonitoring(boolean realTime, int millis) {

    this.realTimeMonitoring = realTime;
    if (realTime) {
      realTimeThread = new RealTimeThread(millis);
      Thread thread = new Thread(realTimeThread, Example2.F(""));
      thread.setDaemon(true);
      thread.setPriority(Thread.MIN_PRIORITY);
      thread.start();
    } else {
      if (realTimeThread != null) {
        realTimeThread.stopThread();
      }
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
