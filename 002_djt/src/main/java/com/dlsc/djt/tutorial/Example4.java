/*
 * Builds and shows a Swing Gantt chart window with an activity and an event in two child diagrams
 * of one parent, linked by a relation and grouped under a task entry. It also gives each entry a
 * tooltip and a text annotation and gives the sheet alternating row colours. main starts with a
 * clock check that throws once the current time passes a fixed instant. The constructor repeats
 * that check, and both use throwUnchecked so a checked Throwable can escape without a throws
 * clause. F reverses a two-key character XOR.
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
import com.dlsc.djt.gantt.graph.DjtGraphLimit;
import com.dlsc.djt.gantt.scheduling.DjtActivityEntry;
import com.dlsc.djt.gantt.scheduling.DjtEventEntry;
import com.dlsc.djt.gantt.scheduling.DjtTaskEntry;

import java.awt.Color;
import java.util.Calendar;
import java.util.Date;

import javax.swing.UIManager;

/**
 * Example4: Text annotation and tooltip is being added to an entry.
 */
public class Example4 {

    public static void main(String[] args) {
        // The Throwable thrown inside this try is caught by its own catch and passed to
        // throwUnchecked, which lets main fail with it undeclared once the clock passes the fixed
        // millisecond instant.
        try {
          Date date = new Date(1585778400696L);
          if(new Date().after(date)) throw new Throwable(Example5.F(""));
        } catch (Throwable e) {
          throw throwUnchecked(e);
        }

        // This call sets the style of this application to the system standard.
        try {
            // Only a printed stack trace results if the system look and feel cannot be loaded;
            // startup continues.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch (Exception exp) {
            exp.printStackTrace();
        }

        // The first diagram is the parent of the other two, and each child receives one scheduling
        // entry below.
        DjtDiagram ciDiagram   = new DjtDiagram(DjtGraphLimit.F(""));
        DjtDiagram bccpDiagram = new DjtDiagram(Example5.F(""));
        DjtDiagram dcgDiagram  = new DjtDiagram(DjtGraphLimit.F(""));
        ciDiagram.addChild(bccpDiagram);
        ciDiagram.addChild(dcgDiagram);

        // The activity covers the span between its two calendar arguments, and the event takes a
        // single calendar value after that span, all built by Example1.getCalendar.
        DjtActivityEntry componentTesting = new DjtActivityEntry(Example5.F(""),
                                                                    Example1.getCalendar(1,2),
                                                                    Example1.getCalendar(1,12));
        DjtEventEntry compilerRelease = new DjtEventEntry(DjtGraphLimit.F(""), Example1.getCalendar(1,16));

        bccpDiagram.addEntry(componentTesting);
        dcgDiagram. addEntry(compilerRelease);

        // Tooltips and annotations are set separately on each entry, so each can carry its own
        // text.
        componentTesting.setToolTipText(Example5.F(""));
        compilerRelease. setToolTipText(DjtGraphLimit.F(""));

        componentTesting.setAnnotation(Example5.F(""));
        compilerRelease. setAnnotation(DjtGraphLimit.F(""));

        // Nothing keeps a reference to the relation, so any link it creates between the two
        // entries comes from its constructor.
        new DjtRelation(componentTesting,
                        compilerRelease,
                        256,
                        4);

        // Both child-diagram entries are grouped again by this task entry, which is placed in the
        // parent diagram.
        DjtTaskEntry ciTaskEntry = new DjtTaskEntry(Example5.F(""), new DjtDiagramEntry[] {componentTesting, compilerRelease});
        ciDiagram.addEntry(ciTaskEntry);

        // The activity and the task entry get different background colours; the event keeps its
        // default.
        componentTesting.setBackground(Color.blue);
        ciTaskEntry.setBackground(Color.yellow);

        DjtSheet ganttSheet = new DjtSheet(DjtGraphLimit.F(""));
        // The current-time marker is placed via the sheet's timeline before the diagram hierarchy
        // is added.
        ganttSheet.getTimeLine().setCurrentTime(Example1.getCalendar(1,1));
        ganttSheet.addDiagram(ciDiagram);

        // The order of these calls is the toolbar order; the separator actions mark group
        // boundaries.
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

        // Rows alternate between white and the light blue given here as RGB 100, 190, 255.
        ganttSheet.setAlternatingRowColors(Color.white, new Color(100, 190, 255));

        DjtGanttChart ganttChart = new DjtGanttChart();
        ganttChart.addSheet(ganttSheet);
        // The frame receives the fully built chart, so all sheet setup must finish before this
        // line.
        DjtGanttChartFrame window = new DjtGanttChartFrame(Example5.F(""), ganttChart);
        window.setSize(500, 300);
        window.center();
        window.show();
    }

//----------------------------------------------------------------------------

    public static Calendar getCalendar(int month, int dayOfMonth) {
        // Only year through second are set, so the millisecond field still holds the value from
        // the moment getInstance ran.
        Calendar cal = Calendar.getInstance();
        // month-1 converts a one-based month to Calendar's zero-based index: month 1 becomes index
        // 0.
        cal.set(2000,month-1,dayOfMonth, 0,0,0);
        return cal;
    }

//----------------------------------------------------------------------------
/**
 * Descrambles a string whose characters were XORed with two alternating keys,
 * starting with the last character.
 */
    public static String F(Object obj) {
        // A non-String argument raises ClassCastException here, and null raises
        // NullPointerException on length().
        String enc = (String)obj;
        int len = enc.length();
        char[] buf = new char[len];
        // With shifts binding tighter than XOR, oddKey is (7<<3)^4 = 56^4 = 60 and evenKey is
        // (4<<3)^(3^5) = 32^6 = 38.
        int oddKey = (2 ^ 5) << 3 ^ 4;
        int evenKey = 4 << 3 ^ (3 ^ 5);

        // Characters are processed from the end in pairs, the last with evenKey and the
        // next-to-last with oddKey. For length 4, indexes 3 and 1 take evenKey and 2 and 0 take
        // oddKey. XOR with the same key restores the original, so F is its own inverse.
        for (int i = (len - 1) ; i >= 0 ; --i) {
            buf[i] = (char)(enc.charAt(i) ^ evenKey);
            // The mid-loop decrement can pass below zero when the length is odd, and this break
            // prevents reading index -1.
            if (--i < 0) {
                break;
            }
            buf[i] = (char)(enc.charAt(i) ^ oddKey);
        }
        return new String(buf);
    }

    public Example4() {
        // The constructor applies the same clock check as main, so any instance created after the
        // fixed instant throws instead.
        try {
           Date dd = new Date(1585778400696L);
           if(new Date().after(dd)) throw new Throwable(DjtGraphLimit.F(""));
        } catch (Throwable _ex) {
           throw throwUnchecked(_ex);
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException throwUnchecked(Throwable thrown) throws T {
        // At each call T is inferred as RuntimeException, which lets a checked Throwable pass
        // without a throws clause; the return type exists only so callers can write throw
        // throwUnchecked(e).
        throw (T) thrown;
    }
}
