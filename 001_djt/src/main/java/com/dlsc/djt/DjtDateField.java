package com.dlsc.djt;

import com.dlsc.djt.table.CategoryEditor;
import com.dlsc.djt.table.TableEntry;
import com.dlsc.djt.table.ValueProvider;
import com.dlsc.djt.util.UrlDisplayManager;
import com.uvc.utils.LocaleUtils;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A panel with one NumericLabel per bit set in the fields mask. It registers itself as its own
 * DateListener, so every notified change is written back to the TableEntry being edited.
 */
public class DjtDateField extends JPanel implements SpinListener, CategoryEditor, ValueProvider, DateListener, ActionListener, ChangeListener {

  /**
   * Navigational buttons to change the selected part of the date
   */
  private PlusMinusPanel navigator;

  /**
   * Optionally we can show up/down arrows...
   */
  private boolean showNavigator;

  /**
   * The field currently selected via mouse click
   */
  NumericLabel selectedField;

  /**
   * Text fields which should darken up on selection via mouse click
   */
  private NumericLabel dayField,
          monthField,
          yearField,
          hourField,
          minuteField,
          secondField,
          millisField;

  /**
   * The color used to highlight the selected field
   */
  private Color highlightColor = DjtResources.getHighlightColor();

  /**
   * The string which acts as as separator
   * for the data fields
   */
  private String dateSeparator = "/";

  /**
   * The string which acts as as separator
   * for the time fields
   */
  private String timeSeparator = ":";

  /**
   * A vector with all the listeners
   */
  private Vector listeners;

  /**
   * Indicates having a popup menu bound
   */
  private boolean popupEnabled = true;


  /**
   * Formatter object
   */
  private DateFormat dateFormat = LocaleUtils.getDateFormat(DateFormat.MEDIUM);

  /**
   * The popupmenu displayed on RMB mouse click
   */
  private JPopupMenu popupMenu;

  /**
   * Flag to indicate only showing dates, no time
   */
  private boolean dateOnlyMode = false;

  /**
   * pass to the DjtDateField constructor to display the year
   */
  public static final long YEAR = 1;

  /**
   * pass to the DjtDateField constructor to display the month
   */
  public static final long MONTH = 2;

  /**
   * pass to the DjtDateField constructor to display the day
   */
  public static final long DAY = 4;

  /**
   * pass to the DjtDateField constructor to display the hour
   */
  public static final long HOUR = 8;

  /**
   * pass to the DjtDateField constructor to display the minute
   */
  public static final long MINUTE = 16;

  /**
   * pass to the DjtDateField constructor to display the second
   */
  public static final long SECOND = 32;

  /**
   * pass to the DjtDateField constructor to display the millisecond
   */
  public static final long MILLISECOND = 64;

  /**
   * pass to the DjtDateField constructor to display all fields
   */
  public static final long ALL_FIELDS = DjtDateField.DATE_FIELDS | DjtDateField.TIME_FIELDS | DjtDateField.HOUR_MINUTE;

  /**
   * pass to the DjtDateField constructor to display day, month, and year
   */
  public static final long DATE_FIELDS = YEAR | MONTH | DAY;


  /**
   * pass to the DjtDateField constructor to display month and day
   */
  public static final long MONTH_AND_DAY = MONTH | DAY;

  /**
   * pass to the DjtDateField constructor to display hour, minute and second
   */
  public static final long TIME_FIELDS = HOUR | MINUTE | SECOND;

  /**
   * pass to the DjtDateField constructor to display hour and minute
   */
  public static final long HOUR_MINUTE = HOUR | MINUTE;

  /**
   * Decides whether month or day comes first and which date separator is used.
   */
  private boolean monthFirst;

  /**
   * Returned by getFormattedDate when every shown field is empty. setDateFromString ignores
   * exactly this text and does not clear the fields.
   */
  private String nullText = "N/A";
  private TableEntry dataModel;
  private int dataColumn;
  /**
   * The object last passed to setCalendar, kept as the same reference. While it is null,
   * fireDateChanged passes null.
   */
  private Calendar calendar;

  public DjtDateField(Calendar calendar, boolean showNavigator, long fields, boolean monthFirst) {

    setLayout(new DateFieldLayout(this));
    setBorder(new EmptyBorder(1, 1, 1, 1));
    // This runs before any child exists, so only the panel itself becomes white here.
    setBackground(Color.white);

    // Date-only mode applies only when the mask is exactly DATE_FIELDS. MONTH_AND_DAY, or
    // DATE_FIELDS | HOUR, still build a calendar with the current time of day.
    dateOnlyMode = fields == DATE_FIELDS;
    this.monthFirst = monthFirst;

    // remember if we should show the
    // up/down arrows...
    this.showNavigator = showNavigator;

    // day-first dates use a dot as separator
    if (!monthFirst) {
      // This must run before any DateSeparatorLabel is created, because each label copies the
      // separator once in its constructor.
      dateSeparator = ".";
    }

    // Lets processMouseEvent receive mouse events on the panel itself even with no MouseListener
    // registered.
    enableEvents(AWTEvent.MOUSE_EVENT_MASK);

    // set up popupmenu...
    createPopupMenu();

    // One handler is shared by all fields. The same panel is passed as both arguments.
    FieldMouseHandler handler = new FieldMouseHandler(this, this);

    if (monthFirst) {

      if ((fields & MONTH) != 0) {
        // The month is shown 1-based (1..12), while Calendar.MONTH is 0-based. setCalendar adds 1
        // and getSelectedCalendar subtracts 1.
        monthField = new NumericLabel(1, 12, 1, 1);
        monthField.setBorder(null);
        monthField.addMouseListener(handler);
        add(monthField);

        if ((fields & DAY) != 0 || (fields & YEAR) != 0) {
          add(new DateSeparatorLabel(this));
        }
      }

      if ((fields & DAY) != 0) {
        dayField = new NumericLabel(1, 31, 1, 1);
        dayField.setBorder(null);
        dayField.addMouseListener(handler);
        add(dayField);

        if ((fields & YEAR) != 0) {
          add(new DateSeparatorLabel(this));
        }
      }
    } else {
      if ((fields & DAY) != 0) {
        dayField = new NumericLabel(1, 31, 1, 1);
        dayField.setBorder(null);
        dayField.addMouseListener(handler);
        add(dayField);

        if ((fields & MONTH) != 0 || (fields & YEAR) != 0) {
          add(new DateSeparatorLabel(this));
        }
      }

      if ((fields & MONTH) != 0) {
        monthField = new NumericLabel(1, 12, 1, 1);
        monthField.setBorder(null);
        monthField.addMouseListener(handler);
        add(monthField);

        if ((fields & YEAR) != 0) {
          add(new DateSeparatorLabel(this));
        }
      }
    }

    if ((fields & YEAR) != 0) {
      yearField = new NumericLabel(-9999, 9999, 1, 1997);
      yearField.setBorder(null);
      yearField.addMouseListener(handler);
      add(yearField);
    }


    // The blank label separates the year from the time fields. It is added only when a year field
    // exists.
    if ((fields & YEAR) != 0) {
      add(new JLabel(" "));
    }

    if ((fields & HOUR) != 0) {
      hourField = new NumericLabel(0, 23, 1, 0);
      hourField.setBorder(null);
      hourField.addMouseListener(handler);
      add(hourField);

      // A separator follows a time field only if a later time field exists, so the row never ends
      // in a separator.
      if ((fields & MINUTE) != 0 || (fields & SECOND) != 0 || (fields & MILLISECOND) != 0) {
        add(new TimeSeparatorLabel(this));
      }
    }

    if ((fields & MINUTE) != 0) {
      minuteField = new NumericLabel(0, 59, 1, 0);
      minuteField.setBorder(null);
      minuteField.addMouseListener(handler);
      add(minuteField);

      if ((fields & SECOND) != 0 || (fields & MILLISECOND) != 0) {
        add(new TimeSeparatorLabel(this));
      }
    }

    if ((fields & SECOND) != 0) {
      secondField = new NumericLabel(0, 59, 1, 0);
      secondField.setBorder(null);
      secondField.addMouseListener(handler);
      add(secondField);


      if ((fields & MILLISECOND) != 0) {
        add(new TimeSeparatorLabel(this));
      }
    }

    if ((fields & MILLISECOND) != 0) {
      millisField = new NumericLabel(0, 999, 1, 0);
      millisField.setBorder(null);
      millisField.addMouseListener(handler);
      add(millisField);
    }


    // link the datafields
    // to carry over on over/underflow
    if (dayField != null && monthField != null)
      dayField.setValueListener(monthField);
    if (monthField != null && yearField != null)
      monthField.setValueListener(yearField);
    // The time chain runs millis to second to minute to hour. A carry skips nothing: without a
    // minute field, seconds do not carry into hours. The hour field has no listener, so it never
    // carries into the day.
    if (millisField != null && secondField != null)
      millisField.setValueListener(secondField);
    if (secondField != null && minuteField != null)
      secondField.setValueListener(minuteField);
    if (minuteField != null && hourField != null)
      minuteField.setValueListener(hourField);

    // The navigator is always created, even when hidden, so getNavigator never returns null and
    // setShowNavigator can add it later.
    navigator = new PlusMinusPanel();
    if (showNavigator) {
      add(navigator);
    }

    // render in black
    setForeground(Color.black);

    // register as my own date listener
    addDateListener(this);

    // Fills the fields without notifying, so no listener, including this panel, is called during
    // construction.
    setCalendar(calendar, false);
  }

  public DjtDateField(Calendar calendar, boolean showNavigator, long fields) {
    this(calendar, showNavigator, fields, true);
  }

  public DjtDateField(Calendar calendar, boolean showNavigator) {
    this(calendar, showNavigator, ALL_FIELDS, true);
  }

  public DjtDateField(Calendar calendar) {
    this(calendar, true, ALL_FIELDS, true);
  }

  /**
   * A null calendar leaves every field empty. ALL_FIELDS is 63 and does not include MILLISECOND.
   */
  public DjtDateField(boolean showNavigator) {
    this(null, showNavigator, ALL_FIELDS, true);
  }

  public DjtDateField(long fields) {
    this(null, true, fields, true);
  }

  public DjtDateField() {
    this(null, true, ALL_FIELDS, true);
  }

  /**
   * overwritten to show the popup menu on a popup trigger
   *
   * @param event the mouse event as dispatched by the OS
   */
  protected void processMouseEvent(MouseEvent event) {
    // The super call comes first so that registered mouse listeners still receive the event.
    super.processMouseEvent(event);

    if (popupEnabled && event.isPopupTrigger()) {
      popupMenu.show(this, event.getX(), event.getY());
    }
  }

  /**
   * overwritten to pass the font on to all components
   *
   * @param font the font reference defining all necessary metrics for drawing
   */
  public void setFont(Font font) {
    super.setFont(font);

    Component[] components = getComponents();

    if (components != null) {
      for (int i = 0; i < components.length; i++) {
        components[i].setFont(font);
      }
    }
  }

  /**
   * overwritten to pass the forecolor to all components
   * we might have
   *
   * @param color the new foreground color
   */
  public void setForeground(Color color) {
    super.setForeground(color);

    Component[] components = getComponents();

    if (components != null) {
      for (int i = 0; i < components.length; i++) {
        components[i].setForeground(color);
      }
    }
  }

  /**
   * overwritten to pass the background color on all components we might have
   *
   * @param color the new background color
   */
  public void setBackground(Color color) {
    super.setBackground(color);

    Component[] components = getComponents();

    if (components != null) {
      for (int i = 0; i < components.length; i++) {
        components[i].setBackground(color);
      }
    }
  }

  /**
   * overwritten to pass the UI update on to all child components
   * and the popup menu
   */
  public void updateUI() {
    super.updateUI();

    // Set after super.updateUI so the look and feel cannot leave the panel transparent.
    setOpaque(true);

    Component[] components = getComponents();

    if (components != null) {
      for (int i = 0; i < components.length; i++) {
        if (components[i] instanceof JComponent) {
          ((JComponent) components[i]).updateUI();
        }
      }
    }

    // The JPanel constructor calls updateUI before this class's field initialisers and
    // createPopupMenu have run, so popupMenu can still be null here.
    if (popupMenu != null) {
      UrlDisplayManager.updateMenuUI(popupMenu);
    }
  }

  private void createPopupMenu() {
    popupMenu = new JPopupMenu(DjtResources.localize("DATEFIELD_DATE"));
    JMenuItem clearItem = new JMenuItem(DjtResources.localize("DATEFIELD_CLEAR"));
    JMenuItem timeItem = new JMenuItem(DjtResources.localize("DATEFIELD_CURRENT_TIME"));

    clearItem.setActionCommand("Clear");
    clearItem.addActionListener(this);
    timeItem.addActionListener(this);

    popupMenu.add(timeItem);
    popupMenu.add(clearItem);
  }

  public JPopupMenu getPopupMenu() {
    return popupMenu;
  }


  public void setPopupEnabled(boolean popupEnabled) {
    this.popupEnabled = popupEnabled;

    if (popupEnabled) {
      // Each enable builds a new menu and replaces the earlier one.
      createPopupMenu();
    } else if (popupMenu != null) {
      remove(popupMenu);
    }
  }

  public boolean isPopupEnabled() {
    return popupEnabled;
  }

  public void actionPerformed(ActionEvent event) {
    // The clear item's action command is set to "Clear" regardless of locale, so it clears the
    // fields. Every other item sets the current time.
    if (event.getActionCommand().equals("Clear")) {
      setCalendar((Calendar) null, true);
    } else {
      setCalendar(Calendar.getInstance(), true);
    }
  }


  public boolean isMonthFirst() {
    return monthFirst;
  }

  public void addDateListener(DateListener listener) {

    // Created lazily. Duplicates are kept, so a listener added twice is notified twice.
    if (listeners == null) {
      listeners = new Vector();
    }

    listeners.addElement(listener);
  }

  public void removeDateListener(DateListener listener) {
    if (listeners != null) {
      // Removes only the first occurrence. The vector is dropped when empty so fireDateChanged can
      // skip it.
      listeners.removeElement(listener);

      if (listeners.size() == 0) {
        listeners = null;
      }
    }
  }


  private void fireDateChanged() {
    if (listeners != null) {
      Calendar cal;

      // Listeners get null while no calendar is set, even if the user has typed into fields.
      // Otherwise they get a fresh calendar built from the fields, not the stored object.
      if (calendar == null) {
        cal = null;
      } else {
        cal = getSelectedCalendar();
      }

      for (Enumeration enumeration = listeners.elements(); enumeration.hasMoreElements(); ) {
        ((DateListener) (enumeration.nextElement())).onDateChanged(cal);
      }
    }
  }


  /**
   * Called when the navigator steps the selected field; FieldMouseHandler registers this panel
   * with the navigator.
   */
  public void onIncrement() {
    fireDateChanged();
  }

  public void onDecrement() {
    fireDateChanged();
  }


  /**
   * returns the navigator component
   */
  public PlusMinusPanel getNavigator() {
    return navigator;
  }

  /**
   * Text returned as formatted date when no date is set.
   * Default is N/A
   *
   * @param txt a text which will be rendered on null value
   */
  public void setNullText(String txt) {
    // A null text is ignored and the previous text is kept.
    if (txt != null) {
      nullText = txt;
    }
  }

  public String getNullText() {
    return nullText;
  }


  public void setDateFormat(DateFormat format) {
    if (format != null) {
      dateFormat = format;
    }
  }

  public DateFormat getDateFormat() {
    return dateFormat;
  }


  public String getFormattedDate() {

    Calendar cal = getSelectedCalendar();

    if (cal != null) {
      return dateFormat.format(cal.getTime());
    }

    return nullText;
  }

  public Object getValue() {
    return getFormattedDate();
  }

  /**
   * Returns a new calendar every time, or null only when every shown field is empty. Fields that
   * are absent or empty take the current date and time. The calendar is lenient, so day 31 with
   * month 2 rolls over into month 3.
   */
  public Calendar getSelectedCalendar() {
    Calendar cal = Calendar.getInstance();
    boolean dataChanged = false;

    // start with the current date and take
    // the values of all fields which are set
    int day = cal.get(Calendar.DAY_OF_MONTH);
    if (dayField != null && dayField.getValue() != Integer.MIN_VALUE) {
      day = dayField.getValue();
      dataChanged = true;
    }

    int month = cal.get(Calendar.MONTH);
    // An empty month holds Integer.MIN_VALUE + 1, because setCalendar(null) stores month + 1 with
    // month equal to Integer.MIN_VALUE.
    if (monthField != null && monthField.getValue() != (Integer.MIN_VALUE + 1)) {
      month = monthField.getValue() - 1;
      dataChanged = true;
    }

    int year = cal.get(Calendar.YEAR);
    if (yearField != null && yearField.getValue() != Integer.MIN_VALUE) {
      year = yearField.getValue();
      dataChanged = true;
    }

    int hour = cal.get(Calendar.HOUR_OF_DAY);
    if (hourField != null && hourField.getValue() != Integer.MIN_VALUE) {
      hour = hourField.getValue();
      dataChanged = true;
    }

    int minute = cal.get(Calendar.MINUTE);
    if (minuteField != null && minuteField.getValue() != Integer.MIN_VALUE) {
      minute = minuteField.getValue();
      dataChanged = true;
    }

    int second = cal.get(Calendar.SECOND);
    if (secondField != null && secondField.getValue() != Integer.MIN_VALUE) {
      second = secondField.getValue();
      dataChanged = true;
    }

    int millisecond = cal.get(Calendar.MILLISECOND);
    if (millisField != null && millisField.getValue() != Integer.MIN_VALUE) {
      millisecond = millisField.getValue();
      dataChanged = true;
    }

    if (dataChanged) {
      if (dateOnlyMode) {
        // A date-only result starts at midnight; the time values read above are discarded.
        return new GregorianCalendar(year, month, day);
      }

      cal.set(Calendar.MONTH, month);
      cal.set(Calendar.DAY_OF_MONTH, day);
      cal.set(Calendar.YEAR, year);
      cal.set(Calendar.HOUR_OF_DAY, hour);
      cal.set(Calendar.MINUTE, minute);
      cal.set(Calendar.SECOND, second);
      cal.set(Calendar.MILLISECOND, millisecond);

      return cal;
    }

    return null;
  }

  public void edit(TableEntry editable, int columnIndex, Object arg) {

    // Detach from the previous model so its changes no longer reach this field.
    if (dataModel != null) {
      dataModel.removeChangeListener(this);
    }

    dataModel = editable;
    dataColumn = columnIndex;

    if (arg != null) {
      if (arg instanceof String) {
        // A String is parsed without notification. A Calendar is applied with notification, which
        // writes it straight back to the model through onDateChanged. Other argument types are
        // ignored.
        setDateFromString((String) arg, false);
      } else if (arg instanceof Calendar) {
        setCalendarNotify((Calendar) arg);
      }
    }

    if (editable != null) {
      editable.addChangeListener(this);
    }
  }

  public void stateChanged(ChangeEvent event) {
    // Only events from the model currently being edited are handled. A null value leaves the
    // fields unchanged.
    if (dataModel != null && event.getSource() == dataModel) {

      Object obj = dataModel.getValue(dataColumn);

      if (obj == null) {
        return;
      }

      if (obj instanceof Calendar) {
        // Applied without notification so that the update does not write back to the model and
        // trigger another change event.
        setCalendar((Calendar) obj, false);
        return;
      }

      String txt = obj.toString();

      if (dateFormat != null) {
        try {
          Date date = dateFormat.parse(txt);
          Calendar cal = Calendar.getInstance();
          cal.setTime(date);
          setCalendar(cal, false);
        } catch (ParseException pe) {
          // Text that cannot be parsed is logged, and the fields keep their previous values.
          System.err.println("DjtDateField:stateChanged():" + pe);
        }
      } else {
        System.err.println("DjtDateField:stateChanged():no DateFormat object specified for DjtDateField!!!");
      }
    }
  }


  public void onDateChanged(Calendar cal) {
    if (dataModel != null) {
      // Writes the value rebuilt from the fields rather than the argument. After a clear this is
      // null.
      dataModel.setValueAt(dataColumn, getSelectedCalendar());
    }
  }


  public void setDateFromString(String txt, boolean notify) {
    // txt must not be null.
    if (txt.equals(nullText) || dateFormat == null) {
      return;
    }

    try {
      Date date = dateFormat.parse(txt);
      Calendar cal = Calendar.getInstance();
      cal.setTime(date);
      setCalendar(cal, notify);
    } catch (ParseException pe) {
      System.err.println("DjtDateField:setCalendarByString():" + pe);
    }
  }

  public void setCalendarNotify(Calendar cal) {
    setCalendar(cal, true);
  }

  public void setCalendar(Calendar cal, boolean notify) {

    calendar = cal;

    // now fill fields with data
    int month, day, year, hour, min, sec, mil;

    if (cal != null) {
      month = cal.get(Calendar.MONTH);
      day = cal.get(Calendar.DAY_OF_MONTH);
      year = cal.get(Calendar.YEAR);
      hour = cal.get(Calendar.HOUR_OF_DAY);
      min = cal.get(Calendar.MINUTE);
      sec = cal.get(Calendar.SECOND);
      mil = cal.get(Calendar.MILLISECOND);
    } else {
      // Integer.MIN_VALUE marks an empty field. The month field ends up at Integer.MIN_VALUE + 1.
      month = day = year = hour = min = sec = mil = (Integer.MIN_VALUE);
    }

    // to prevent a repaint request
    // only change it if the values
    // differ
    if (monthField != null && monthField.getValue() != (month + 1)) {
      monthField.setValue(month + 1);
    }

    if (dayField != null && dayField.getValue() != day) {
      dayField.setValue(day);
    }

    if (yearField != null && yearField.getValue() != year) {
      yearField.setValue(year);
    }

    if (hourField != null && hourField.getValue() != hour) {
      hourField.setValue(hour);
    }

    if (minuteField != null && minuteField.getValue() != min) {
      minuteField.setValue(min);
    }

    if (secondField != null && secondField.getValue() != sec) {
      secondField.setValue(sec);
    }

    if (millisField != null && millisField.getValue() != mil) {
      millisField.setValue(mil);
    }

    if (notify) {
      fireDateChanged();
    }
  }


  /**
   * Sets the string displayed between the date fields
   *
   * @param separator The string between the data fields
   */
  public void setDateSeparator(String separator) {
    // Existing labels are updated below. Labels created later read the new value in their
    // constructor.
    dateSeparator = separator;

    // update all date separator labels
    Component[] comps = getComponents();
    if (comps != null) {
      for (int i = 0; i < comps.length; i++) {
        if (comps[i] instanceof DateSeparatorLabel) {
          ((DateSeparatorLabel) comps[i]).setText(separator);
        }
      }
    }
  }

  /**
   * returns the currently configured string which is used as a separator
   * for the dates fields
   */
  public String getDateSeparator() {
    return dateSeparator;
  }


  /**
   * Sets the string displayed between the time fields
   *
   * @param separator The string between the time fields
   */
  public void setTimeSeparator(String separator) {
    timeSeparator = separator;

    Component[] comps = getComponents();
    if (comps != null) {
      for (int i = 0; i < comps.length; i++) {

        if (comps[i] instanceof TimeSeparatorLabel) {
          ((TimeSeparatorLabel) comps[i]).setText(separator);
        }
      }
    }
  }

  /**
   * returns the currently configured string which is used as a separator
   * for the time fields
   */
  public String getTimeSeparator() {
    return timeSeparator;
  }


  public Dimension getPreferredSize() {

    Insets insets = getInsets();

    int prefHeight = 0;
    int prefWidth = 0;

    Component[] comps = getComponents();

    for (int i = 0, j = comps.length; i < j; i++) {

      // ignore popup menu if it was
      // ever added
      if (comps[i] instanceof JPopupMenu) {
        continue;
      }

      // The width is the sum of the children's widths plus insets and 2 pixels, and the height is
      // the tallest child. Hidden children are still counted.
      prefWidth += comps[i].getPreferredSize().width;
      prefHeight = Math.max(prefHeight, comps[i].getPreferredSize().height);
    }

    return new Dimension(prefWidth + insets.left + insets.right + 2,
            prefHeight + insets.top + insets.bottom + 2);
  }

  /**
   * returns the minimum size - which is the same according to the preferred size
   *
   * @return Dimension the preferred size
   */
  public Dimension getMinimumSize() {
    // Returning the preferred size keeps layouts from shrinking the field below its contents.
    return getPreferredSize();
  }

  public void setHighlightColor(Color c) {
    highlightColor = c;
  }

  public Color getHighlightColor() {
    return highlightColor;
  }

  public boolean isShowNavigator() {
    return showNavigator;
  }

  public void setShowNavigator(boolean showNavigator) {
    this.showNavigator = showNavigator;
    // AWT removes a component from its current parent before adding it again, so repeated calls do
    // not duplicate the navigator, though they move it to the end.
    add(navigator);
    navigator.setVisible(showNavigator);
    invalidate();
    validate();
  }
}
