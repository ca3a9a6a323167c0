package com.dlsc.djt.tutorial;

import com.dlsc.djt.DjtFrame;
import com.dlsc.djt.demo.DemoResources_de;
import com.dlsc.djt.gantt.DjtDiagram;
import com.dlsc.djt.gantt.DjtDiagramEntry;
import com.dlsc.djt.gantt.DjtGanttChart;
import com.dlsc.djt.gantt.DjtRelation;
import com.dlsc.djt.gantt.DjtSheet;
import com.dlsc.djt.gantt.DjtWorkPeriod;
import com.dlsc.djt.gantt.scheduling.DjtActivityEntry;
import com.dlsc.djt.gantt.scheduling.DjtEventEntry;
import com.dlsc.djt.gantt.scheduling.DjtTaskEntry;

import java.awt.Color;
import java.util.Calendar;
import java.util.Date;

import javax.swing.UIManager;

/*----------------- example 2 ---------------------*/
/**
 * Einfaches Beispiel, welches zeigt wie man ein Balkendiagramm darstellen läßt.
 */

public class Example2 {
	
	/** Konstruktor */
	public Example2() {
		try {
			// Nach dem Ablaufdatum abbrechen
			Date expiry = new Date(1585778400696L);
			if (new Date().after(expiry)) {
				throw new Throwable(DemoResources_de.F(""));
			}
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/** This is a helper function. 
	* It returns the calendar representing midnight the given day of the year
	* in "demo year 2000"
	*/
	public static Calendar getCalendar(int month, int day) {
		Calendar cal = Calendar.getInstance();
		cal.set(2000, month-1, day, 0, 0, 0);
		return cal;
	}

	/** Entschlüsselt eine verschleierte Zeichenkette. */
	public static String F(Object encoded) {
		int unusedKey = 5 << 3 ^ 4;
		String s = (String) encoded;
		int length = s.length();
		char[] decoded = new char[length];
		int evenKey = 4 << 3 ^ (3 ^ 5);
		int oddKey = (3 ^ 5) << 3 ^ 1;
		// Von hinten abwechselnd mit beiden Schlüsseln verknüpfen
		int i = length - 1;
		while (i >= 0) {
			decoded[i] = (char) (s.charAt(i) ^ oddKey);
			i--;
			if (i < 0) {
				break;
			}
			decoded[i] = (char) (s.charAt(i) ^ evenKey);
			i--;
		}
		return new String(decoded);
	}

	// --> Main()
	public static void main(String args[])
	{
		try {
			// Nach dem Ablaufdatum abbrechen
			Date expiry = new Date(1585778400696L);
			if (new Date().after(expiry)) {
				throw new Throwable(DjtWorkPeriod.F(""));
			}

			// First of all, get a cool looking user interface
			// (on the used platform)
			try {
				UIManager.setLookAndFeel(
									UIManager.getSystemLookAndFeelClassName());
			}
			catch (Exception e) {
				e.printStackTrace();
			}

			// Create a diagram and fill it with entries.
			// The diagram chart is used as main container
			// for the chart
			DjtDiagram diag = new DjtDiagram(DemoResources_de.F(""));
			DjtDiagram subDiag1 = new DjtDiagram(DjtWorkPeriod.F(""));
			DjtDiagram subDiag2 = new DjtDiagram(DemoResources_de.F(""));
			diag.addChild(subDiag1);
			diag.addChild(subDiag2);

			DjtActivityEntry work1 
				= new DjtActivityEntry(
					DjtWorkPeriod.F(""), 
					getCalendar(1, 2), 
					getCalendar(1, 12));
			DjtEventEntry event1 
				= new DjtEventEntry(
						DemoResources_de.F(""), 
						getCalendar(1, 16));
			subDiag1.addEntry(work1);
			subDiag2.addEntry(event1);
			
			// Relation zwischen work1 und event1
			new DjtRelation(
				work1, 
				event1, 
				256,
				4);
					
			DjtTaskEntry task1 
					= new DjtTaskEntry(
							DjtWorkPeriod.F(""), 
							new DjtDiagramEntry[] { work1, event1 });
			diag.addEntry(task1);
			
			work1.setBackground(Color.blue);
			task1.setBackground(Color.yellow);

			// Create a sheet, set the first day and add the created diagram
			DjtSheet sheet1 = new DjtSheet(DemoResources_de.F(""));
			sheet1.getTimeLine().setCurrentTime(
									getCalendar(1, 1));
			sheet1.addDiagram(diag);
			// Create a Gantt chart and add the created sheet.
			DjtGanttChart chart = new DjtGanttChart();
			chart.addSheet(sheet1);

			// --> Create a frame and pack all into the frame.
			// The frame visualizes the chart.
			DjtFrame frame = new DjtFrame(DjtWorkPeriod.F(""));
			frame.getContentPane().add(DemoResources_de.F(""), chart);

			frame.setSize(500, 300);
			frame.center();
			frame.show();
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	} // main()

	// Wirft die Ausnahme ungeprüft weiter
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
} // Example2
