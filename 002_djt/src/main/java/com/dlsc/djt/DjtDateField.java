/*
 * Edits a date and time in a Swing panel. The panel shows a row of rolling number fields, one per
 * requested calendar part, with separator labels between them and a plus/minus button at the end.
 * The main constructor builds the fields from a bit mask and loads the first value through
 * setCalendar, which pushes the calendar parts into the fields. getCalendar reads them back, with
 * Integer.MIN_VALUE marking an empty field. Clicking a field selects it and connects it, and the
 * panel, to the button, so each step reaches the date listeners. The panel is one of those
 * listeners, so when setTableEntry has bound it to a table row it writes its formatted text there
 * and re-parses the row on change events. Each constructor in the file fails once isExpired
 * reports true.
 */
package com.dlsc.djt;

import com.dlsc.djt.gantt.DjtDropDescription;
import com.dlsc.djt.gantt.DjtWorkPeriod;
import com.dlsc.djt.table.DjtCategoryEditor;
import com.dlsc.djt.table.DjtTableComponent;
import com.dlsc.djt.table.DjtTableEntry;
import com.dlsc.djt.util.DjtUtil;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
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
 * Implements the plus/minus, action, date and change listener roles itself, so the button, the
 * popup items, its own date events and the bound table entry all call back into this one object.
 */
public class DjtDateField extends JPanel
    implements DjtPlusMinusListener,ActionListener,DjtTableComponent,DjtCategoryEditor,DjtDateListener,
               ChangeListener{

    /**
     * Bit flags combined with OR to choose which fields the constructor builds. ONLY_DATE is 7,
     * which is YEAR 1 plus MONTH 2 plus DAY 4. ONLY_TIME is 56, which is 8 plus 16 plus 32.
     * ALL_FIELDS is 63, which leaves out MILLI 64, so the constructors that pass ALL_FIELDS build
     * no millisecond field.
     */
    public static final long
        YEAR=1L,
        MONTH=2L,
        DAY=4L,
        HOUR=8L,
        MINUTE=16L,
        SECOND=32L,
        MILLI=64L,
        ONLY_DATE=7L,
        ONLY_TIME=56L,
        ALL_FIELDS=63L,
        ONLY_SHORT_DATE=6L,
        ONLY_HOUR_MINUTE=24L;

    // End of the evaluation period; construction fails after this point in time
    private static final long EXPIRY_DATE=1585778400696L;

    /**
     * All three start empty. getString returns noDateString when every field is empty.
     */
    private String dateSeparator="",timeSeparator="",noDateString="";
    private DateFormat dateFormat;

    /**
     * A field stays null when its flag was not requested, and every method checks for null before
     * using it.
     */
    private DjtRollingNumberField dayField,monthField,yearField;
    private DjtRollingNumberField hourField,minuteField,secondField,millisField;
    /**
     * The one field that is currently selected and registered on the plus/minus button, or null
     * when none is.
     */
    private DjtRollingNumberField selectedField;
    /**
     * The last value given to setCalendar, stored by reference. A null here means no date, and
     * fireDateChanged and dateChanged check it before they read the fields.
     */
    private Calendar calendar;
    private boolean editable,showingPopupMenu=true;
    private JPopupMenu popupMenu;
    /**
     * Created on the first addDateListener and set back to null when the last listener is removed.
     */
    private Vector dateListeners;
    private DjtTableEntry tableEntry;
    private int tableRow;
    private DjtPlusMinusButton plusMinusButton;
    private Color selectionColor=DjtSystem.getHighlight();
    /**
     * When true, the month field comes before the day field.
     */
    private boolean usFormat;

    /**
     * Compares the current clock time with EXPIRY_DATE on each call.
     */
    private static boolean isExpired(){
        return new Date().after(new Date(EXPIRY_DATE));
    }

    // Throws the given throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T{
        // The unchecked cast lets a checked Throwable escape without a throws clause. The declared
        // RuntimeException return type lets callers write "throw rethrow(...)", so the compiler
        // treats that branch as ending.
        throw (T)thrown;
    }

    public boolean isShowingPopupMenu(){return showingPopupMenu;}

    /**
     * The separator labels copy their text when they are built, so existing labels must be updated
     * here for the change to show.
     */
    public void setDateSeparator(String dateSeparator){
        this.dateSeparator=dateSeparator;
        Component[] comps=getComponents();
        if(comps!=null){
            for(int i=0;i<comps.length;i++)
                if(comps[i] instanceof DateSeparator)
                    ((DateSeparator)comps[i]).setText(dateSeparator);
        }
    }

    /**
     * The nd item carries the action command that actionPerformed tests for. td keeps the default
     * command, which is its text, so it takes the other branch.
     */
    private void createPopupMenu(){
        popupMenu=new JPopupMenu(DjtSystem.getString(DjtDropDescription.F("")));
        JMenuItem td=new JMenuItem(DjtSystem.getString(DjtWorkPeriod.F("")));
        JMenuItem nd=new JMenuItem(DjtSystem.getString(DjtDropDescription.F("")));
        td.addActionListener(this);
        nd.setActionCommand(DjtDropDescription.F(""));
        nd.addActionListener(this);
        popupMenu.add(nd);
        popupMenu.add(td);
    }

    /**
     * Starts from the current time and overrides each part whose field exists and is not empty. It
     * returns null only when no part was overridden. With ONLY_DATE, for example, the result has
     * the chosen day and the current clock time.
     */
    public Calendar getCalendar(){
        Calendar currentCalendar=Calendar.getInstance();
        boolean changed = false;
        int day=currentCalendar.get(Calendar.DAY_OF_MONTH);
        if(dayField!=null && dayField.getValue()!=Integer.MIN_VALUE){
            day=dayField.getValue();
            changed=true;
        }
        int month=currentCalendar.get(Calendar.MONTH);
        // Month is compared with MIN_VALUE+1 because setCalendar stores month+1, and for a null
        // calendar that is MIN_VALUE+1. The field shows 1 to 12, so a field value of 3 becomes
        // Calendar.MONTH 2.
        if(monthField!=null && monthField.getValue()!=Integer.MIN_VALUE+1){
            month=monthField.getValue()-1;
            changed=true;
        }
        int year=currentCalendar.get(Calendar.YEAR);
        if(yearField!=null && yearField.getValue()!=Integer.MIN_VALUE){
            year=yearField.getValue();
            changed=true;
        }
        int hour=currentCalendar.get(Calendar.HOUR_OF_DAY);
        if(hourField!=null && hourField.getValue()!=Integer.MIN_VALUE){
            hour=hourField.getValue();
            changed=true;
        }
        int minute=currentCalendar.get(Calendar.MINUTE);
        if(minuteField!=null && minuteField.getValue()!=Integer.MIN_VALUE){
            minute=minuteField.getValue();
            changed=true;
        }
        int second=currentCalendar.get(Calendar.SECOND);
        if(secondField!=null && secondField.getValue()!=Integer.MIN_VALUE){
            second=secondField.getValue();
            changed=true;
        }
        int millis=currentCalendar.get(Calendar.MILLISECOND);
        if(millisField!=null && millisField.getValue()!=Integer.MIN_VALUE){
            millis=millisField.getValue();
            changed=true;
        }
        // Calendar.getInstance is lenient by default, so out-of-range mixes resolve forward; day
        // 31 with month field 4, for example, becomes 1 May.
        if(changed){
            currentCalendar.set(Calendar.MONTH,          month);
            currentCalendar.set(Calendar.DAY_OF_MONTH,   day);
            currentCalendar.set(Calendar.YEAR,           year);
            currentCalendar.set(Calendar.HOUR_OF_DAY,    hour);
            currentCalendar.set(Calendar.MINUTE,         minute);
            currentCalendar.set(Calendar.SECOND,         second);
            currentCalendar.set(Calendar.MILLISECOND,    millis);
            return currentCalendar;
        }
        else
            return null;
    }

    /**
     * Sends null when the last setCalendar value was null. Otherwise it sends a fresh reading of
     * the fields, which includes any steps made with the plus/minus button since then.
     */
    private void fireDateChanged(){
        if(dateListeners!=null){
            Calendar calendar=null;
            if(this.calendar==null)
                calendar=null;
            else
                calendar=getCalendar();
            for (Enumeration e = dateListeners.elements(); e.hasMoreElements();) {
                ((DjtDateListener)e.nextElement()).dateChanged(calendar);
            }
        }
    }

    /**
     * Duplicates are not checked, so a listener added twice is notified twice.
     */
    public void addDateListener(DjtDateListener dl){
        if(dateListeners==null)
            dateListeners=new Vector();
        dateListeners.addElement(dl);
    }

    /**
     * Returning the preferred size keeps containers from shrinking the row below the width the
     * fields need.
     */
    public Dimension getMinimumSize(){
        return getPreferredSize();
    }

    public void setTimeSeparator(String timeSeparator){
        this.timeSeparator=timeSeparator;
        Component[] comps=getComponents();
        if(comps!=null){
            for(int i=0;i<comps.length;i++){
                if(comps[i] instanceof TimeSeparator){
                    ((TimeSeparator)comps[i]).setText(timeSeparator);
                }
            }
        }
    }

    /**
     * Passes null as the calendar, so the fields start empty. usFormat is true, which puts the
     * month first.
     */
    public DjtDateField() {
        this(null,true,ALL_FIELDS, true);
        if(isExpired())
            throw rethrow(new Throwable(DjtWorkPeriod.F("")));
    }

    public DjtDateField(Calendar calendar) {
        this(calendar,true,ALL_FIELDS, true);
        if(isExpired())
            throw rethrow(new Throwable(DjtDropDescription.F("")));
    }

    public String getNoDateString(){
        return noDateString;
    }

    /**
     * Container.add moves a component that is already a child to the end, so the button stays
     * rightmost. Its visibility then follows the flag, and validate runs Layout again.
     */
    public void setEditable(boolean editable){
        this.editable=editable;
        add(plusMinusButton);
        plusMinusButton.setVisible(editable);
        invalidate();
        validate();
    }

    public String getDateSeparator(){
        return dateSeparator;
    }

    /**
     * Also sets the colour on every child, so the fields and labels match the panel.
     */
    public void setBackground(Color color){
        super.setBackground(color);
        Component[] comps=getComponents();
        if(comps!=null)
            for(int i=0;i<comps.length;)
                comps[i++].setBackground(color);
    }

    public DjtDateField(Calendar calendar,boolean editable) {
        this(calendar,editable,ALL_FIELDS, true);
        if(isExpired())
            throw rethrow(new Throwable(DjtWorkPeriod.F("")));
    }

    public Color getSelectionColor(){
        return selectionColor;
    }

    public DateFormat getDateFormat(){
        return dateFormat;
    }

    /**
     * Formats with dateFormat, which by default is the SHORT date and SHORT time style of the
     * default locale.
     */
    public String getString(){
        Calendar cal=getCalendar();
        if(cal!=null)
            return dateFormat.format(cal.getTime());
        else
            return noDateString;
    }

    public DjtDateField(long fields){
        this(null,true,fields, true);
        if(isExpired())
            throw rethrow(new Throwable(DjtDropDescription.F("")));
    }

    /**
     * Mouse events on the panel itself, such as clicks on the gaps between fields, arrive here
     * through enableEvents in the constructor. Clicks on the fields go to MListener.
     */
    protected void processMouseEvent(MouseEvent me){
        super.processMouseEvent(me);
        if(showingPopupMenu && me.isPopupTrigger())
            popupMenu.show(this,me.getX(),me.getY());
    }

    /**
     * The field registered on the button does the stepping, so this method only has to tell the
     * listeners.
     */
    public void plus(){
        fireDateChanged();
    }

    public JPopupMenu getPopupMenu(){return popupMenu;}

    /**
     * JPanel's constructor calls updateUI before popupMenu is assigned, which is why popupMenu is
     * checked for null. The popup is not a child, so it is updated separately.
     */
    public void updateUI(){
        super.updateUI();
        Component[] comps=getComponents();
        if(comps!=null){
            for(int i=0;i<comps.length;i++){
                if(comps[i] instanceof JComponent)
                    ((JComponent)comps[i]).updateUI();
            }
        }
        if(popupMenu!=null)
            DjtUtil.updatePopupUI(popupMenu);
    }

    public DjtDateField(Calendar calendar,boolean editable, long fields){
        this(calendar, editable, fields, true);
        if(isExpired())
            throw rethrow(new Throwable(DjtWorkPeriod.F("")));
    }

    public boolean isUSFormat(){
        return usFormat;
    }

    /**
     * Receives this panel's own events, because the constructor registers it. With a bound table
     * entry it writes the formatted fields into tableRow, or writes noDateString when no date is
     * set.
     */
    public void dateChanged(Calendar calendar){
        if(tableEntry!=null){
            Calendar newCalendar=null;
            if(this.calendar!=null){
                newCalendar=getCalendar();
                if(calendar!=null){
                    String s=dateFormat.format(newCalendar.getTime());
                    tableEntry.setValueAt(tableRow,s);
                }
            }
            else
                tableEntry.setValueAt(tableRow,noDateString);
        }
    }

    /**
     * Passing true builds a new popup, which replaces the previous one.
     */
    public void showPopupMenu(boolean popupMenu){this.showingPopupMenu=popupMenu;
        if(popupMenu)
            createPopupMenu();
        else if(this.popupMenu!=null)
            remove(this.popupMenu);
    }

    public void setSelectionColor(Color selectionColor){
        this.selectionColor=selectionColor;
    }

    /**
     * Both branches fire dateChanged: the nd command clears the date, and any other command sets
     * it to the current time.
     */
    public void actionPerformed(ActionEvent ae){
        if(ae.getActionCommand().equals(DjtDropDescription.F("")))
            setCalendar(null,true);
        else
            setCalendar(Calendar.getInstance(),true);
    }

    public DjtPlusMinusButton getButton(){return plusMinusButton;}

    /**
     * Setting the vector back to null when it empties lets fireDateChanged skip work entirely.
     */
    public void removeDateListener(DjtDateListener dl){
        if(dateListeners!=null){
            dateListeners.removeElement(dl);
            if(dateListeners.size()==0)
                dateListeners=null;
        }
    }

    /**
     * The string must not be null. The noDateString text, or a missing format, leaves the value as
     * it is. A parse error is printed and also leaves the value unchanged.
     */
    public void setCalendarByString(String string, boolean fireDateChanged){
        if(string.equals(this.noDateString) || dateFormat==null)
            return;
        try{
            Date date=dateFormat.parse(string);
            Calendar calendar=Calendar.getInstance();
            calendar.setTime(date);
            setCalendar(calendar,fireDateChanged);
        }
        catch(ParseException e){
            System.err.println(DjtWorkPeriod.F("")+e);
        }
    }

    /**
     * Components are added in display order, because Layout places them left to right in list
     * order. The flags decide which fields exist. usFormat swaps month and day, and time fields
     * follow the year.
     */
    public DjtDateField(Calendar calendar, boolean editable, long fields, boolean usFormat) {
        setLayout(new Layout());
        setBorder(new EmptyBorder(1, 1, 1, 1));
        dateFormat=DateFormat.getDateTimeInstance(DateFormat.SHORT,DateFormat.SHORT);
        setBackground(Color.white);
        this.usFormat=usFormat;
        this.editable = editable;
        if(!this.usFormat)
            dateSeparator="";
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
        createPopupMenu();
        MListener ml=new MListener(this);
        if(this.usFormat){
            if((fields & MONTH) != 0){
                monthField=new DjtRollingNumberField(1,12,1,1);
                monthField.setBorder(null);
                monthField.addMouseListener(ml);
                add(monthField);
                if((fields & DAY)!= 0 || (fields & YEAR) != 0)
                    add(new DateSeparator());
            }
            if((fields & DAY) != 0){
                dayField=new DjtRollingNumberField(1,31,1,1);
                dayField.setBorder(null);
                dayField.addMouseListener(ml);
                add(dayField);
                if((fields & YEAR) != 0)
                    add(new DateSeparator());
            }
        }
        else{
            if((fields & DAY) != 0){
                dayField=new DjtRollingNumberField(1,31,1,1);
                dayField.setBorder(null);
                dayField.addMouseListener(ml);
                add(dayField);
                if((fields & MONTH) !=0 || (fields & YEAR) != 0)
                    add(new DateSeparator());
            }
            if((fields & MONTH) != 0){
                monthField=new DjtRollingNumberField(1,12,1,1);
                monthField.setBorder(null);
                monthField.addMouseListener(ml);
                add(monthField);
                if((fields & YEAR) != 0)
                    add(new DateSeparator());
            }
        }
        if((fields & YEAR) != 0){
            yearField=new DjtRollingNumberField(-9999,9999,1,1997);
            yearField.setBorder(null);
            yearField.addMouseListener(ml);
            add(yearField);
        }
        // A label sits between the year and the first time field. It is added only when the year
        // is present.
        if((fields & YEAR) != 0)
            add(new JLabel(DjtDropDescription.F("")));
        if((fields & HOUR) !=0){
            hourField=new DjtRollingNumberField(0,23,1,0);
            hourField.setBorder(null);
            hourField.addMouseListener(ml);
            add(hourField);
            if((fields & MINUTE) != 0 ||
                    (fields & SECOND) != 0 ||
                    (fields & MILLI) != 0)
                add(new TimeSeparator());
        }
        if((fields & MINUTE) != 0){
            minuteField=new DjtRollingNumberField(0,59,1,0);
            minuteField.setBorder(null);
            minuteField.addMouseListener(ml);
            add(minuteField);
            if((fields & SECOND) != 0 ||
                    (fields & MILLI) != 0){
                add(new TimeSeparator());
            }
        }
        if((fields & SECOND) != 0){
            secondField=new DjtRollingNumberField(0,59,1,0);
            secondField.setBorder(null);
            secondField.addMouseListener(ml);
            add(secondField);
            if((fields & MILLI) != 0)
                add(new TimeSeparator());
        }
        if((fields & MILLI) != 0){
            millisField=new DjtRollingNumberField(0,999,1,0);
            millisField.setBorder(null);
            millisField.addMouseListener(ml);
            add(millisField);
        }
        // Each field is linked to the next larger unit: day to month to year, and millisecond to
        // second to minute to hour. Hour is not linked to day.
        if(dayField!=null && monthField!=null)
            dayField.setNeighbor(monthField);
        if(monthField!=null && yearField!=null)
            monthField.setNeighbor(yearField);
        if(millisField!=null && secondField!=null)
            millisField.setNeighbor(secondField);
        if(secondField!=null && minuteField!=null)
            secondField.setNeighbor(minuteField);
        if(minuteField!=null && hourField!=null)
            minuteField.setNeighbor(hourField);
        // The button is always created, even when the field is not editable, so getButton and
        // setEditable never see null.
        plusMinusButton=new DjtPlusMinusButton();
        if(editable)
            add(plusMinusButton);
        setForeground(Color.black);
        // The panel registers itself before the first setCalendar, which passes false, so building
        // the panel fires no event.
        addDateListener(this);
        setCalendar(calendar,false);
        if(isExpired())
            throw rethrow(new Throwable(DjtWorkPeriod.F("")));
    }

    public String getTimeSeparator(){
        return timeSeparator;
    }

    public void setFont(Font font){
        super.setFont(font);
        Component[] comps=getComponents();
        if(comps!=null)
            for(int i=0;i<comps.length;)
                comps[i++].setFont(font);
    }

    /**
     * A null format is ignored, so dateFormat keeps its previous value and never becomes null.
     */
    public void setDateFormat(DateFormat dateFormat){
        if(dateFormat!=null)
            this.dateFormat=dateFormat;
    }

    /**
     * A null value is ignored, so getString never returns null.
     */
    public void setNoDateString(String noDateString){
        if(noDateString!=null)
            this.noDateString=noDateString;
    }

    public void setForeground(Color color){
        super.setForeground(color);
        Component[] comps=getComponents();
        if(comps!=null)
            for(int i=0;i<comps.length;)
                comps[i++].setForeground(color);
    }

    /**
     * A null calendar sets every field to MIN_VALUE, and the month field to MIN_VALUE+1. A field
     * is written only when its value differs, which avoids needless updates to the field.
     */
    public void setCalendar(Calendar calendar,boolean fireDateChanged){
        this.calendar=calendar;
        int month=Integer.MIN_VALUE;
        int day=Integer.MIN_VALUE;
        int year=Integer.MIN_VALUE;
        int hour=Integer.MIN_VALUE;
        int minute=Integer.MIN_VALUE;
        int second=Integer.MIN_VALUE;
        int milli=Integer.MIN_VALUE;
        if(calendar!=null){
            month=calendar.get(Calendar.MONTH);
            day=calendar.get(Calendar.DAY_OF_MONTH);
            year=calendar.get(Calendar.YEAR);
            hour=calendar.get(Calendar.HOUR_OF_DAY);
            minute=calendar.get(Calendar.MINUTE);
            second=calendar.get(Calendar.SECOND);
            milli=calendar.get(Calendar.MILLISECOND);
        }
        if(monthField!=null && monthField.getValue()!=month+1)
            monthField.setValue(month+1);
        if(dayField!=null && dayField.getValue()!=day)
            dayField.setValue(day);
        if(yearField!=null && yearField.getValue()!=year)
            yearField.setValue(year);
        if(hourField!=null && hourField.getValue()!=hour)
            hourField.setValue(hour);
        if(minuteField!=null && minuteField.getValue()!=minute)
            minuteField.setValue(minute);
        if(secondField!=null && secondField.getValue()!=second)
            secondField.setValue(second);
        if(millisField!=null && millisField.getValue()!=milli)
            millisField.setValue(milli);
        if(fireDateChanged)
            fireDateChanged();
    }

    /**
     * Only events from the bound entry are handled. The row text is parsed with fireDateChanged
     * set to false, so the update does not write the same row back again.
     */
    public void stateChanged(ChangeEvent e){
        if(tableEntry!=null && e.getSource()==tableEntry){
            String string=(String)tableEntry.getValueAt(tableRow);
            if(dateFormat!=null)
                try{
                    Date date=dateFormat.parse(string);
                    Calendar calendar=Calendar.getInstance();
                    calendar.setTime(date);
                    setCalendar(calendar,false);
                }
                catch(ParseException ex){
                    System.err.println(DjtDropDescription.F("")+ex);
                }
            else
                System.err.println(DjtWorkPeriod.F(""));
        }
    }

    public void setCalendar(Calendar calendar){
        setCalendar(calendar,true);
    }

    /**
     * Adds up the preferred widths and takes the largest height, skipping popup menus, then adds
     * the insets and 2. Three fields 20 by 16 inside the 1-pixel border give 64 by 20.
     */
    public Dimension getPreferredSize(){
        Insets insets=getInsets();
        int width=0;
        int height=0;
        Component[] comps=getComponents();
        for(int i=0;i<comps.length;i++){
            if(!(comps[i] instanceof JPopupMenu)){
                width += comps[i].getPreferredSize().width;
                height=Math.max(height,comps[i].getPreferredSize().height);
            }
        }
        return new Dimension(width+insets.left+insets.right+2, height+insets.top+insets.bottom+2);
    }

    public boolean isEditable(){
        return editable;
    }

    /**
     * The table receives the text from getString, which is the formatted date or noDateString.
     */
    public Object getTableReplacement(){
        return getString();
    }

    public DjtDateField(boolean editable){
        this(null,editable,ALL_FIELDS, true);
        if(isExpired())
            throw rethrow(new Throwable(DjtDropDescription.F("")));
    }

    public void minus(){
        fireDateChanged();
    }

    /**
     * Removes itself from the old entry first. The initial value is loaded without firing, and the
     * panel attaches to the new entry only after that, so loading produces no change events.
     */
    public void setTableEntry(DjtTableEntry tableEntry, int row, Object value){
        if(this.tableEntry!=null)
            this.tableEntry.removeChangeListener(this);
        this.tableEntry=tableEntry;
        tableRow=row;
        if(value!=null && value instanceof String)
            setCalendarByString((String)value,false);
        if(tableEntry!=null)
            tableEntry.addChangeListener(this);
    }

    /**
     * Handles the fields' mouse events. A click toggles the selection of one field at a time and
     * moves the button's listeners to that field.
     */
    class MListener extends MouseAdapter{
        DjtDateField dateField;
        public MListener(DjtDateField dateField){
            this.dateField=dateField;
            if(isExpired())
                throw rethrow(new Throwable(""));
        }
        public void mouseClicked(MouseEvent me){
            JPopupMenu popup;
            // Clicks are ignored while the popup menu is visible, so choosing a menu item does not
            // also change the selection.
            if((popup=getPopupMenu())==null || !popup.isVisible()){
                if(isEditable()){
                    Component comp=me.getComponent();
                    if(comp instanceof DjtRollingNumberField){
                        DjtPlusMinusButton bnt=getButton();
                        DjtRollingNumberField source=(DjtRollingNumberField)comp;
                        if(!source.isSelected()){
                            // Either empty marker counts as empty, because the month field holds
                            // MIN_VALUE+1. Selecting an empty field first fills every field with
                            // the current time and fires.
                            if(source.getValue()==Integer.MIN_VALUE || source.getValue()==Integer.MIN_VALUE+1)
                                setCalendar(Calendar.getInstance(),true);
                            repaint();
                            if(!bnt.isEnabled())
                                bnt.setEnabled(true);
                            // The previous field and the panel are removed from the button before
                            // the new ones are added, so one step reaches only one field.
                            if(selectedField!=null){
                                selectedField.deselect();
                                bnt.removePlusMinusListener(selectedField);
                                bnt.removePlusMinusListener(dateField);
                            }
                            source.setSelectionColor(getSelectionColor());
                            source.select();
                            bnt.addPlusMinusListener(source);
                            bnt.addPlusMinusListener(dateField);
                            selectedField=source;
                        }
                        else{
                            source.deselect();
                            bnt.removePlusMinusListener(source);
                            bnt.removePlusMinusListener(dateField);
                            selectedField=null;
                        }
                    }
                }
            }
        }
        /**
         * Checks for the popup trigger on press as well, because some platforms report the trigger
         * there rather than on release.
         */
        public void mousePressed(MouseEvent me){
            JPopupMenu popup;
            if(me.isPopupTrigger() &&
                    (popup=getPopupMenu())!=null && isShowingPopupMenu())
                popup.show(dateField,me.getX(), me.getY());
        }
    }

    /**
     * Takes its text from the current separator when it is built. Later changes reach it through
     * setTimeSeparator.
     */
    class TimeSeparator extends JLabel{
        public TimeSeparator(){
            super(getTimeSeparator());
            if(isExpired())
                throw rethrow(new Throwable(""));
        }
    }

    class DateSeparator extends JLabel{
        public DateSeparator(){
            super(getDateSeparator());
            if(isExpired())
                throw rethrow(new Throwable(""));
        }
    }

    /**
     * Places every non-popup child in one row centred in the panel. Each child gets its preferred
     * width and all share one height.
     */
    class Layout implements LayoutManager{
        Layout(){
            if(isExpired())
                throw rethrow(new Throwable(""));
        }
        public void addLayoutComponent(String name, Component comp){}
        public Dimension preferredLayoutSize(Container target){
            Dimension dim=target.getPreferredSize();
            return dim;
        }
        public void removeLayoutComponent(Component comp){}

        public Dimension minimumLayoutSize(Container target){
            Dimension dim=target.getMinimumSize();
            return dim;
        }
        public void layoutContainer(Container target){
            Insets insets=target.getInsets();
            int top=insets.top;
            int insideHeight=target.getSize().height;
            int insideWidth=target.getSize().width;
            int left=insets.left;
            int right=insets.right;
            int bottom=insets.bottom;
            int height=0;
            int componentsWidth=0;
            Component[] comps=target.getComponents();
            for(int i=0;i<comps.length;i++)
            if(!(comps[i] instanceof JPopupMenu)){
                height=Math.max(height,comps[i].getPreferredSize().height);
                componentsWidth+=comps[i].getPreferredSize().width;
            }
            // The shared height is clamped to the space inside the insets. The top and left insets
            // are otherwise not used for placement.
            height=Math.min(height,insideHeight-top-bottom);
            // Centres the row. For example, a panel 100 wide with components 64 wide gives newX =
            // 50 - 32 = 18.
            int newX=insideWidth/2-componentsWidth/2;
            int newY=insideHeight/2-height/2;
            for(int i=0,width;i<comps.length;i++)
                if(!(comps[i] instanceof JPopupMenu)){
                    width=comps[i].getPreferredSize().width;
                    comps[i].setBounds(newX,newY,width,height);
                    newX+=width;
                }
        }
    }
}
