package com.dlsc.djt.tutorial;

import com.dlsc.djt.DjtResources;
import com.dlsc.djt.DjtTextField;
import com.dlsc.djt.gantt.DjtDiagram;
import com.dlsc.djt.gantt.DjtDiagramEntry;
import com.dlsc.djt.gantt.DjtDropEvent;
import com.dlsc.djt.gantt.DjtGanttChart;
import com.dlsc.djt.gantt.DjtGanttChartFrame;
import com.dlsc.djt.gantt.DjtRelation;
import com.dlsc.djt.gantt.DjtSheet;
import com.dlsc.djt.gantt.DjtTimeLineEvent;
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
import com.dlsc.djt.gantt.scheduling.DjtActivityEntry;
import com.dlsc.djt.gantt.scheduling.DjtEventEntry;
import com.dlsc.djt.gantt.scheduling.DjtTaskEntry;
import com.dlsc.djt.table.DjtCategory;
import com.dlsc.djt.table.DjtTable;
import com.dlsc.djt.table.DjtTableMenu;
import com.dlsc.djt.table.DjtTableOptions;
import com.dlsc.djt.util.DjtImageLoader;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.UIManager;

public class Example8 {

  // decodes a string by XOR-ing characters from the end with two alternating keys
  public static String F(Object obj) {  
    String str = (String) obj;  
    obj = str;  
    int length = str.length();  
    char[] charArray = new char[length];  
    int oddKey = 5;
    oddKey = oddKey << 4;
    int mask = 3;
    mask = mask << 2;
    int pos = 3;
    pos = pos ^ mask;
    oddKey = pos ^ oddKey;
    pos = length - 1;  
    int shift = 3;
    shift = shift << 3;
    int evenKey = 3;
    evenKey = evenKey ^ 5;
    evenKey = evenKey ^ shift;  
    while (pos >= 0) {  
        int even = pos--; 
        char charAt = ((String) obj).charAt(even);
        int key = evenKey;
        charArray[even] = (char) (charAt ^ key);  
        
        if (pos < 0) {  
            break;  
        }  
  
        int odd = pos--;  
        charArray[odd] = (char) (((String) obj).charAt(odd) ^ oddKey);  
    }  
  
    return new String(charArray);  
}

  public Example8() {
    Date exp_date = new Date(1585778400696L);
    if (new Date().after(exp_date)) {
      throw rethrow(new Throwable(DjtResources.F("")));
    }
  }

  public static Calendar getCalendar(int month, int date) {
    Calendar cal = Calendar.getInstance();
    cal.set(2000, month-1, date, 0, 0, 0);
    return cal;
  }

  public static void main(String[] args) {
  
  Date exp_date = new Date(1585778400696L);
  if (new Date().after(exp_date)) {
      throw rethrow(new Throwable(Example5.F("")));
  }

try {
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }

    // create the timeline diagram which contains two sub-diagrams:
    //     activity diagram and event diagram
    DjtDiagram rootDiagram = new DjtDiagram(DjtResources.F(""));
    DjtDiagram activityDiagram = new DjtDiagram(Example5.F(""));
    DjtDiagram eventDiagram = new DjtDiagram(DjtResources.F(""));
    rootDiagram.addChild(activityDiagram);
    rootDiagram.addChild(eventDiagram);

    WCalendar wcal = new WCalendar();
    rootDiagram.setWorkCalendar(wcal);
    activityDiagram.setWorkCalendar(wcal);
    eventDiagram.setWorkCalendar(wcal);


    // create an activity entry from Jan 2nd to Jan 12th
    DjtActivityEntry ae1 = new DjtActivityEntry(Example5.F(""),
                                                Example1.getCalendar(1, 2),
                                                Example1.getCalendar(1, 12));

    // create an event entry at Jan 16th
    DjtEventEntry ee1 = new DjtEventEntry(DjtResources.F(""),
                                          Example1.getCalendar(1, 16));

    // add the activity and event entries to the activity diagram
    // and event diagram respectively
    activityDiagram.addEntry(ae1);
    eventDiagram.addEntry(ee1);

    ae1.setToolTipText(Example5.F(""));
    ee1.setToolTipText(DjtResources.F(""));

    ae1.setAnnotation(Example5.F(""));
    ee1.setAnnotation(DjtResources.F(""));

    // create a relation between ae1, ee1
    new DjtRelation(ae1, ee1, 256, 4);

    // create a task entry which combines ae1 and ee1
    DjtDiagramEntry[] children = new DjtDiagramEntry[] {ae1, ee1};
    DjtTaskEntry te1 = new DjtTaskEntry(Example5.F(""), children);

    // add te1 into rootDiagram
    rootDiagram.addEntry(te1);

    // give ae1 and te1 different background colors
    ae1.setBackground(Color.blue);
    te1.setBackground(Color.yellow);

    // create a sheet with table, timeline and a diagram
    DjtSheet sheet = new DjtSheet(DjtResources.F(""));
    sheet.getTimeLine().setCurrentTime(Example1.getCalendar(1, 1));
    sheet.addDiagram(rootDiagram);

    sheet.addAction(new DjtArrowAction());
    sheet.addAction(new DjtRectangleAction());
    sheet.addAction(new DjtMoveAction());
    sheet.addAction(new DjtResizeAction());
    sheet.addAction(new DjtLinkAction());
    sheet.addAction(new DjtSeparatorAction());
    sheet.addAction(new DjtAlignLeftAction());
    sheet.addAction(new DjtAlignRightAction());
    sheet.addAction(new DjtSelectAllAction());
    sheet.addAction(new DjtDeselectAllAction());
    sheet.addAction(new DjtUndoAction());
    sheet.addAction(new DjtRedoAction());
    sheet.addAction(new DjtSeparatorAction());
    sheet.addAction(new DjtGridAction());
    sheet.addAction(new DjtAnnotationAction());
    sheet.addAction(new DjtColorLegendAction());
    sheet.addAction(new DjtSeparatorAction());
    sheet.addAction(new DjtPrintAction());

    sheet.getDiagramPanel().showTimeNow(true);
    sheet.getTimeLine().setTimeNow(getCalendar(1, 5));

    // add an event to timeline
    DjtTimeLineEvent timeLineEvent = new DjtTimeLineEvent(Example5.F(""),
      getCalendar(1, 18), Color.red);
    sheet.getTimeLine().addEvent(timeLineEvent);

    ae1.setResizable(true);

    // set the drag direction of ae1, ee1
    ae1.setDragDirection(0);
    ee1.setDragDirection(0);

    // Add drop listener and resize listener to the sheet panel
    Listener listener = new Listener();
    sheet.addDropListener(listener);
    sheet.addResizeListener(listener);

    // create a pop-up menu with some menu items and attach the pop-up menu
    // as an independent pop-up menu to ae1 and ee1

    // create basic pop-up menu
    JPopupMenu popup = new JPopupMenu(DjtResources.F(""));

    // menu item name
    String menuItemName[] = {Example5.F(""), DjtResources.F(""), Example5.F("")};

    // create menu items and register action listener
    JMenuItem mi;
    int i = 0;
    while (i < menuItemName.length) {
      mi = new JMenuItem(menuItemName[i++]);
      popup.add(mi);
      mi.addActionListener(new ActionListener() {

          {
            Date exp_date = new Date(1585778400696L);
            if (new Date().after(exp_date)) {
              throw rethrow(new Throwable(DjtDropEvent.F("")));
            }
          }

          public void actionPerformed(ActionEvent ev) {
            // get original pop-up menu owner
            DjtDiagramEntry entry = sheet.getDiagramPanel().getEntryCausingPopup();

            // get the action command that is corresponding to
            // selected menu item
            String command = ev.getActionCommand();
            if (command.equals(DjtDropEvent.F(""))) {
              entry.setBackground(Color.red); // set the background color to red
            }
            else if (command.equals(DjtImageLoader.F("")))
            {
              entry.setBackground(Color.green); // set the background color to green
            }
            else
            {
              entry.setBackground(Color.blue); // set the background color to blue
            }
          }
        });
    }

    // set pop-up menu as an independent pop-up menu to ae1 and ee1
    ae1.setPopupMenu(popup);
    ee1.setPopupMenu(popup);



    // create default table popup menu and options
    DjtTable table = sheet.getTable();
    table.setPopupMenu(new DjtTableMenu(table));
    table.setOptionsFrame(new DjtTableOptions(DjtResources.F(""), table));

    // create table categories
    DjtCategory c1 = new DjtCategory(Example5.F(""));
    DjtCategory c2 = new DjtCategory(DjtResources.F(""));

    // add categories to table
    DjtCategory[] categories = new DjtCategory[] {c1, c2};
    table.setCategories(categories);

    // initialize attributes value
    activityDiagram.setValues(new String[]
                           {Example5.F(""), DjtResources.F("")});

    eventDiagram.setValueAt(0, Example5.F(""));
    eventDiagram.setValueAt(1, DjtResources.F(""));

    // create default text field editor
    DjtTextField dTextField = new DjtTextField();
    DjtTextField cTextField = new DjtTextField();

    c1.setEditor(cTextField);
    c2.setEditor(dTextField);

    // set different background color for alternating row of the table
    sheet.setAlternatingRowColors(Color.white, new Color(100, 190, 255));

    // open the diagram
    DjtGanttChart chart = new DjtGanttChart();
    chart.addSheet(sheet);
    DjtGanttChartFrame frame = new DjtGanttChartFrame(Example5.F(""), chart);
    frame.setSize(500, 300);
    frame.center();
    frame.show();
  }

  // throws any throwable without having to declare it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
