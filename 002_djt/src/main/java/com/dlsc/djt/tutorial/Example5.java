/*
 * Builds and shows a Swing Gantt chart window with an activity and an event, tooltips,
 * annotations, a relation and a grouping task entry. It adds one shared popup menu whose items
 * recolour the entry the menu was opened on. main runs a clock check that throws after a fixed
 * instant, then builds diagrams, entries, sheet actions, the popup menu, the table's menu and
 * options frame, and finally the frame. Each menu listener and each Example5 instance repeats the
 * clock check, all through throwUnchecked so a checked Throwable escapes undeclared. F reverses a
 * two-key character XOR.
 */
package com.dlsc.djt.tutorial;

import com.dlsc.djt.gantt.DjtDiagram;
import com.dlsc.djt.gantt.DjtDiagramEntry;
import com.dlsc.djt.gantt.DjtGanttChart;
import com.dlsc.djt.gantt.DjtGanttChartFrame;
import com.dlsc.djt.gantt.DjtRelation;
import com.dlsc.djt.gantt.DjtSheet;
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
import com.dlsc.djt.table.DjtTable;
import com.dlsc.djt.table.DjtTableMenu;
import com.dlsc.djt.table.DjtTableOptions;
import com.dlsc.djt.util.DjtOnOffThread;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.UIManager;

/**
 * Example5: A menu is being added to a ganttchart. The menu changes the color of
 * entries when selected.
 */
public class Example5 {

    public static void main(String[] args) {
        // The Throwable created inside this try is caught right below and rethrown via
        // throwUnchecked, so main stops with it once the current time is past the fixed
        // millisecond instant.
        try {
          Date date = new Date(1585778400696L);
          if(new Date().after(date)) throw new Throwable(Example3.F(""));
        } catch (Throwable e) {
          throw throwUnchecked(e);
        }

        // This call sets the style of this application to the system standard.
        try {
            // If the system look and feel fails to load, the exception is printed and the default
            // look is used.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch (Exception exp) {
            exp.printStackTrace();
        }

        // The parent diagram gets two children, and each child holds one of the entries created
        // below.
        DjtDiagram ciDiagram   = new DjtDiagram(DjtOnOffThread.F(""));
        DjtDiagram bccpDiagram = new DjtDiagram(Example3.F(""));
        DjtDiagram dcgDiagram  = new DjtDiagram(DjtOnOffThread.F(""));
        ciDiagram.addChild(bccpDiagram);
        ciDiagram.addChild(dcgDiagram);

        // The activity spans two calendar values from Example1.getCalendar and the event sits at
        // one later value.
        DjtActivityEntry componentTesting = new DjtActivityEntry(Example3.F(""),
                                                                    Example1.getCalendar(1,2),
                                                                    Example1.getCalendar(1,12));
        DjtEventEntry compilerRelease = new DjtEventEntry(DjtOnOffThread.F(""), Example1.getCalendar(1,16));

        bccpDiagram.addEntry(componentTesting);
        dcgDiagram.addEntry(compilerRelease);

        // Tooltip and annotation text are set per entry, so each entry can differ.
        componentTesting.setToolTipText(Example3.F(""));
        compilerRelease. setToolTipText(DjtOnOffThread.F(""));

        componentTesting.setAnnotation(Example3.F(""));
        compilerRelease. setAnnotation(DjtOnOffThread.F(""));

        // The relation is created but not kept, so any link it makes must come from its
        // constructor receiving both entries.
        new DjtRelation(componentTesting,
                        compilerRelease,
                        256,
                        4);

        // The task entry groups both entries and lives in the parent diagram, while the entries
        // stay in their child diagrams.
        DjtTaskEntry ciTaskEntry = new DjtTaskEntry(Example3.F(""), new DjtDiagramEntry[] {componentTesting, compilerRelease});
        ciDiagram.addEntry(ciTaskEntry);

        componentTesting.setBackground(Color.blue);
        ciTaskEntry.setBackground(Color.yellow);

        DjtSheet ganttSheet = new DjtSheet(DjtOnOffThread.F(""));
        // The sheet's current-time marker is set before the diagram hierarchy is attached.
        ganttSheet.getTimeLine().setCurrentTime(Example1.getCalendar(1,1));
        ganttSheet.addDiagram(ciDiagram);

        // Toolbar buttons follow the order of these calls, grouped by the separator actions.
        ganttSheet.addAction(new DjtArrowAction()) ;
        ganttSheet.addAction(new DjtRectangleAction());
        ganttSheet.addAction(new DjtMoveAction()) ;
        ganttSheet.addAction(new DjtResizeAction()) ;
        ganttSheet.addAction(new DjtLinkAction()) ;
        ganttSheet.addAction(new DjtSeparatorAction()) ;
        ganttSheet.addAction(new DjtAlignLeftAction()) ;
        ganttSheet.addAction(new DjtAlignRightAction()) ;
        ganttSheet.addAction(new DjtSelectAllAction()) ;
        ganttSheet.addAction(new DjtDeselectAllAction()) ;
        ganttSheet.addAction(new DjtUndoAction());
        ganttSheet.addAction(new DjtRedoAction());
        ganttSheet.addAction(new DjtSeparatorAction()) ;
        ganttSheet.addAction(new DjtGridAction());
        ganttSheet.addAction(new DjtAnnotationAction());
        ganttSheet.addAction(new DjtColorLegendAction());
        ganttSheet.addAction(new DjtSeparatorAction());
        ganttSheet.addAction(new DjtPrintAction());
        // The anonymous listener below can only read final locals, so the sheet is copied into a
        // final variable for it.
        final DjtSheet menuSheet = ganttSheet;

        // One popup menu is built here and later shared by both entries.
        JPopupMenu testingPopupMenu = new JPopupMenu(Example3.F(""));
        String[] denotationArray = new String[] {
            DjtOnOffThread.F(""), Example3.F(""), DjtOnOffThread.F("")
        };
        // Each label becomes one menu item with its own listener; no action command is set, so
        // Swing reports the item's text as its command.
        for(int i = 0, len = denotationArray.length ; i < len ; ++i) {
            JMenuItem anItem = new JMenuItem(denotationArray[i]);
            testingPopupMenu.add(anItem);
            anItem.addActionListener(new ActionListener() {

                {
                    // This instance initialiser runs the clock check each time a listener is
                    // created, once per menu item, before the listener is registered.
                    try {
                        Date expiry = new Date(1585778400696L);
                        if (new Date().after(expiry)) throw new Throwable(Example3.F(""));
                    } catch (Throwable _ex) {
                        throw throwUnchecked(_ex);
                    }
                }

                public void actionPerformed(ActionEvent e)
                {
                    // Because one menu serves both entries, the listener asks the diagram panel
                    // which entry opened the popup instead of holding an entry of its own.
                    DjtDiagramEntry selEntry = menuSheet.getDiagramPanel().getEntryCausingPopup();

                    Color c;
                    String cmd = e.getActionCommand();
                    // The command is compared with two labels in turn, and any command matching
                    // neither falls through to blue.
                    if (cmd.equals(Example2.F(""))) {
                        c = Color.red;
                    }
                    else if (cmd.equals(Example3.F(""))) {
                        c = Color.green;
                    }
                    else {
                        c = Color.blue;
                    }
                    // The chosen colour goes to whichever entry the popup was opened on, replacing
                    // the background set earlier.
                    selEntry.setBackground(c);
                }
            });

        }

        // Both entries receive the same menu instance, which is why the listener looks up the
        // entry at click time.
        componentTesting.setPopupMenu(testingPopupMenu);
        compilerRelease. setPopupMenu(testingPopupMenu);

        // table popup menu and options frame
        DjtTable table = ganttSheet.getTable();
        // The table gets its own popup menu and options frame, separate from the entry menu, both
        // built around the same table.
        table.setPopupMenu(new DjtTableMenu(table));
        table.setOptionsFrame(new DjtTableOptions(Example3.F(""), table));
        // Rows alternate between white and the RGB 100, 190, 255 blue.
        ganttSheet.setAlternatingRowColors(Color.white, new Color(100, 190, 255));

        DjtGanttChart ganttChart = new DjtGanttChart();
        ganttChart.addSheet(ganttSheet);
        // The frame is created only after the chart holds the fully configured sheet.
        DjtGanttChartFrame window = new DjtGanttChartFrame(DjtOnOffThread.F(""), ganttChart);
        window.setSize(500, 300);
        window.center();
        window.show();
    }

//----------------------------------------------------------------------------

    public static Calendar getCalendar(int month, int dayOfMonth) {
        // set below leaves the millisecond field as getInstance captured it, since only year
        // through second are replaced.
        Calendar cal = Calendar.getInstance();
        // Calendar months start at 0, so month-1 maps month 1 to index 0.
        cal.set(2000,month-1,dayOfMonth, 0,0,0);
        return cal;
    }

//----------------------------------------------------------------------------
/**
 * Descrambles a string whose characters were XORed with two alternating keys,
 * starting with the last character.
 */
    public static String F(Object obj) {
        // The cast fails with ClassCastException for a non-String, and a null argument fails on
        // length().
        String enc = (String)obj;
        int len = enc.length();
        char[] buf = new char[len];
        // Shifts bind tighter than XOR, so oddKey is (5<<3)^4 = 40^4 = 44 and evenKey is
        // (2<<3)^(3^5) = 16^6 = 22.
        int oddKey = 5 << 3 ^ 4;
        int evenKey = 2 << 3 ^ (3 ^ 5);

        // Pairs are taken from the end: the last char uses evenKey, the next-to-last oddKey. For
        // length 3, indexes 2 and 0 use evenKey and index 1 uses oddKey. XOR with the same keys
        // reverses itself.
        for (int i = (len - 1) ; i >= 0 ; --i) {
            buf[i] = (char)(enc.charAt(i) ^ evenKey);
            // For an odd length this decrement reaches -1 after index 0, and the break avoids
            // charAt(-1).
            if (--i < 0) {
                break;
            }
            buf[i] = (char)(enc.charAt(i) ^ oddKey);
        }
        return new String(buf);
    }

    public Example5() {
        // Constructing Example5 runs the same clock check, so instances created after the fixed
        // instant throw.
        try {
           Date dd = new Date(1585778400696L);
           if(new Date().after(dd)) throw new Throwable(DjtOnOffThread.F(""));
        } catch (Throwable _ex) {
           throw throwUnchecked(_ex);
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException throwUnchecked(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, which lets a checked Throwable
        // through undeclared; the method never returns, and its return type only serves throw
        // throwUnchecked(e).
        throw (T) thrown;
    }
}
