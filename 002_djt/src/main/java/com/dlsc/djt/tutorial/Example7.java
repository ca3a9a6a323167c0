package com.dlsc.djt.tutorial;

import com.dlsc.djt.gantt.DjtDiagram;
import com.dlsc.djt.gantt.DjtDiagramEntry;
import com.dlsc.djt.gantt.DjtGanttChart;
import com.dlsc.djt.gantt.DjtGanttChartFrame;
import com.dlsc.djt.gantt.DjtRelation;
import com.dlsc.djt.gantt.DjtResizeEvent;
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
import com.dlsc.djt.gantt.graph.DjtGraphLimit;
import com.dlsc.djt.gantt.scheduling.DjtActivityEntry;
import com.dlsc.djt.gantt.scheduling.DjtEventEntry;
import com.dlsc.djt.gantt.scheduling.DjtTaskEntry;
import com.dlsc.djt.table.DjtTable;
import com.dlsc.djt.table.DjtTableMenu;
import com.dlsc.djt.table.DjtTableOptions;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.UIManager;

/**
 * Erstellt ein Gantt-Diagramm. Zusaetzlich werden die aktuelle Zeit und ein
 * Ereignis auf der Zeitleiste angezeigt.
 */
public class Example7 {
  //XOR-Dekodierung vom Ende her mit zwei abwechselnden Schluesseln
  public static String F(Object orgStr) {
     String str=(String)orgStr;
     int keyA=(2^5)<<4^3<<1;
     int keyB=5<<3^(3^5);
     int count=str.length();
     char [] buffer=new char [count--];
     while(count>=0) {
        buffer[count]=(char)(str.charAt(count--)^keyA);
        if(count<0) {
           break;
        }
        buffer[count]=(char)(str.charAt(count--)^keyB);
     }
     return new String(buffer);
  }
  //supportclass for Workcalendar
  public static Calendar getCalendar(int month,int day){
    Calendar calendar=Calendar.getInstance();
    calendar.set(2000,month-1,day,0,0,0);
    return calendar;
  }
  public Example7() {
    //Timelimit
    Date expire = new Date(1585778400696l);
    if(new Date().after(expire)) {
      throw throwUnchecked(new Throwable(DjtGraphLimit.F("")));
    }
  }
	public static void main(String[] args) {
    //Timelimit
    Date expire = new Date(1585778400696l);
    Date now = new Date();
    if(now.after(expire)) {
      throw throwUnchecked(new Throwable(Example6.F("")));
    }
		try{
    	//Das Look-And-Feel setzen
    	UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}
  	catch(Exception e){
    	e.printStackTrace();
  	}
		//Wurzel des Diagramms initialisieren
		DjtDiagram root=new DjtDiagram(DjtGraphLimit.F(""));
    //Erster Unterpunkt der Wurzel
    DjtDiagram firstChild=new DjtDiagram(Example6.F(""));
    //Zweiter Unterpunkt der Wurzel
    DjtDiagram secondChild=new DjtDiagram(DjtGraphLimit.F(""));
		//Struktur festlegen
    root.addChild(firstChild);
    root.addChild(secondChild);

    WCalendar wCal = new WCalendar();
    //Arbeitskalender Festlegen --> ab jetzt ist die Erzeugung der jeweiligen Task-Entries arbeitskalenderspezifisch
    root.setWorkCalendar(wCal);
    firstChild.setWorkCalendar(wCal);
    secondChild.setWorkCalendar(wCal);
    //Erster Vorgang
    DjtActivityEntry activity1=new DjtActivityEntry(Example6.F(""),Example1.getCalendar(1,2),Example1.getCalendar(1,12));
    //Zweiter Vorgang
    DjtEventEntry event1=new DjtEventEntry(DjtGraphLimit.F(""),Example1.getCalendar(1,16));
		//Erster Vorgang
		firstChild.addEntry(activity1);
		//Zweiter Vorgang
		secondChild.addEntry(event1);
    //Tool tip Text
    activity1.setToolTipText(Example6.F(""));
    event1.setToolTipText(DjtGraphLimit.F(""));

    //Annotation
    activity1.setAnnotation(Example6.F(""));
    event1.setAnnotation(DjtGraphLimit.F(""));

    //Erste Beziehung Vorgang zur ersten Marke
    new DjtRelation(activity1,event1,256,4);
    DjtDiagramEntry [] entries=new DjtDiagramEntry[2];
		entries[0]=activity1;
		entries[1]=event1;
    // Task-Entry
    DjtTaskEntry task1=new DjtTaskEntry(Example6.F(""),entries);
		//Task-Entry an root hängen !
    root.addEntry(task1);

		//Farben setzen
    activity1.setBackground(Color.blue);
    task1.setBackground(Color.yellow);
    //Dem Kunden mit diesem Diagramm auf der Seite zur Verfügung stehen
		//der Vorgang und die Marke
    DjtSheet sheet=new DjtSheet(DjtGraphLimit.F(""));
		//Hervorheben der aktuellen Zeit
    sheet.getTimeLine().setCurrentTime(Example1.getCalendar(1,1));
    //Diagramm der Seite zufügen
    sheet.addDiagram(root);
		//Alle Aktionen für die Seite zur Verfügung stellen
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

    sheet.getTimeLine().setTimeNow(getCalendar(1,5));

    DjtTimeLineEvent cEvent = new DjtTimeLineEvent(Example6.F(""), getCalendar(1, 18), Color.red);
    sheet.getTimeLine().addEvent(cEvent);

    //Vorgang in der Breite veraenderbar machen und Ziehrichtung festlegen
    activity1.setResizable(true);
    activity1.setDragDirection(0);
    //Ziehrichtung der Marke festlegen
    event1.setDragDirection(0);
    //ListenerKlasse instanzieren für Drop-Event
    Listener listener=new Listener();
    //An die Diagramm-Seite haengen
    sheet.addDropListener(listener);
    sheet.addResizeListener(listener);
    //Popupmenu erzeugen, das nur Farben anbietet
    final DjtSheet final_dS=sheet;
    JPopupMenu menu=new JPopupMenu(DjtGraphLimit.F(""));
    String strings[]={Example6.F(""),DjtGraphLimit.F(""),Example6.F("")};
    for(int i=0;i<strings.length;i++) {
    	JMenuItem item=new JMenuItem(strings[i]);
      menu.add(item);
    	item.addActionListener(
      	new ActionListener() {
        {
          //Timelimit
          Date expireListener = new Date(1585778400696l);
          if(new Date().after(expireListener)) {
            throw throwUnchecked(new Throwable(DjtResizeEvent.F("")));
          }
        }
        public void actionPerformed(ActionEvent e) {
        	DjtDiagramEntry entry=final_dS.getDiagramPanel().getEntryCausingPopup();
          if(e.getActionCommand().equals(Example3.F(""))) {
          	entry.setBackground(Color.red);
          }
          else if(e.getActionCommand().equals(DjtResizeEvent.F("")))
          {
          	entry.setBackground(Color.green);
          }
          else
          {
          	entry.setBackground(Color.blue);
          }
        }
      }
    );
    }
    //Den PopUp-Menue's zuweisen
    activity1.setPopupMenu(menu);
    event1.setPopupMenu(menu);

    DjtTable table = sheet.getTable();
    //Das PopUp-Menu einstellen
    table.setPopupMenu(new DjtTableMenu(table));
    //Das Options-Menu einstellen
    table.setOptionsFrame(new DjtTableOptions(DjtGraphLimit.F(""),table));

    //Alternierende Hintergrundfarben
    sheet.setAlternatingRowColors(Color.white, new Color(100,190,255));
    //Diagramm-Seite kommt auf die Gantt-Chart
    DjtGanttChart chart=new DjtGanttChart();
    chart.addSheet(sheet);
		//Das Ganze wird in ein Fenster gesteckt!
		DjtGanttChartFrame frame=new DjtGanttChartFrame(Example6.F(""),chart);
		frame.setSize(500,300);
    frame.center();
		frame.show();
	}
  //Wirft eine Throwable, ohne dass sie deklariert werden muss
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException throwUnchecked(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
