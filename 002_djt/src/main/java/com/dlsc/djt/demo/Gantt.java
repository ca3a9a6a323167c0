/*
 * Builds a demo Gantt chart with three sheets (project, resource, graph) and a menu bar. The
 * menu's actions add, remove and select diagrams, switch the look and feel, tab placement and grid
 * level, and toggle highlighting and wait cursors. The constructor stores the instance in a static
 * field that getGanttChart returns. Tab changes reach stateChanged, which queues run on the Swing
 * event thread so the graph sheet is filled the first time it shows with an empty table. The
 * filter window reports back through filteringResult and filteringDone, and every listener made
 * here calls checkExpiry when it is built.
 */
package com.dlsc.djt.demo;

import com.dlsc.djt.DjtColorManager;
import com.dlsc.djt.DjtDrawingMethods;
import com.dlsc.djt.DjtFrame;
import com.dlsc.djt.DjtIconList;
import com.dlsc.djt.DjtResources_de;
import com.dlsc.djt.gantt.DjtDiagram;
import com.dlsc.djt.gantt.DjtDiagramEntry;
import com.dlsc.djt.gantt.DjtDropDescription;
import com.dlsc.djt.gantt.DjtGanttChart;
import com.dlsc.djt.gantt.DjtGanttChartMenu;
import com.dlsc.djt.gantt.DjtGanttStatusLine;
import com.dlsc.djt.gantt.DjtResizeEvent;
import com.dlsc.djt.gantt.DjtSheet;
import com.dlsc.djt.gantt.DjtTimeLine;
import com.dlsc.djt.gantt.graph.DjtGraphLimit;
import com.dlsc.djt.table.DjtCategory;
import com.dlsc.djt.table.DjtFilterListener;
import com.dlsc.djt.table.DjtTableEntry;
import com.dlsc.djt.table.DjtTableFilter;
import com.dlsc.djt.tutorial.Example3;
import com.dlsc.djt.util.DjtImageLoader;
import com.dlsc.djt.util.DjtSort;

import java.awt.Event;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Date;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class Gantt extends DjtGanttChart implements ChangeListener, Runnable, DjtFilterListener {
	/**
	 * Milliseconds since the epoch, compared with the current time in checkExpiry.
	 */
	private static final long EXPIRY = 1585778400696L;

	private JFrame frame;
	private static DjtGanttChart ganttChart;
	/**
	 * Shared by every instance and read through getCounter, which hands out 0, 1, 2 and so on for
	 * sheet and diagram names.
	 */
	private static int counter = 0;
	private JApplet applet;
	private Demo demo;
	private DjtFrame filterFrame;

	public JFrame getFrame() {
		return frame;
	}

	// Throws a Throwable with the given message once the fixed expiry date has passed
	private static void checkExpiry(String message) {
		// Date.after is strict, so at exactly EXPIRY nothing is thrown; only later instants throw.
		if (new Date().after(new Date(EXPIRY))) {
			throw Gantt.<RuntimeException>sneakyThrow(new Throwable(message));
		}
	}

	/**
	 * The unchecked cast to T is erased at runtime, so the given Throwable leaves without a throws
	 * clause on the caller; the RuntimeException return type only lets callers write "throw",
	 * since this method never returns.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	/**
	 * Index 0 is the project sheet, 1 the resource sheet and 2 the graph sheet, with Demo.inc
	 * called after each is built.
	 */
	private DjtSheet[] createSheets() {
		DjtSheet[] s = new DjtSheet[3];
		s[0] = new ProjectSheet();
		Demo.inc();
		s[1] = new ResourceSheet();
		Demo.inc();
		s[2] = new GraphSheet();
		Demo.inc();
		return s;
	}

	/**
	 * Stores f for getFrame, so the thread monitor and close actions only have a frame once this
	 * has run. When an applet is set, the File menu is filled but never added to the bar.
	 */
	public JMenuBar getMenuBar(JFrame f) {
		frame = f;
		JMenuBar mb = new JMenuBar();
		JMenu file = new JMenu(Demo.getString(DjtCategory.F("")));

		JMenuItem mi = new JMenuItem(Demo.getString(DjtSort.F("")));
		mi.addActionListener(new ActionListener() {
			{
				checkExpiry("");
			}

			@Override
			public void actionPerformed(ActionEvent e) {
				new ThreadMonitor(getFrame()).show();
			}
		});
		file.add(mi);

		if (applet == null) {
			mi = new JMenuItem(Demo.getString(DjtCategory.F("")));
			mi.addActionListener(new ActionListener() {
				{
					checkExpiry("");
				}

				@Override
				public void actionPerformed(ActionEvent e) {
					getFrame().dispose();
				}
			});
			file.add(mi);
			mb.add(file);
		}

		JMenu sheetMenu = new JMenu(Demo.getString(DjtSort.F("")));

		// Unlike the other menus, these item texts are used as given, without Demo.getString.
		final JMenuItem removeSheet = new JMenuItem(DjtCategory.F(""));
		sheetMenu.add(removeSheet);
		final JMenuItem newSheet = new JMenuItem(DjtSort.F(""));
		sheetMenu.add(newSheet);
		final JMenuItem removeSelected = new JMenuItem(DjtCategory.F(""));
		sheetMenu.add(removeSelected);
		final JMenuItem removeAll = new JMenuItem(DjtSort.F(""));
		sheetMenu.add(removeAll);
		final JMenuItem addChild = new JMenuItem(DjtCategory.F(""));
		sheetMenu.add(addChild);
		final JMenuItem closeAll = new JMenuItem(DjtSort.F(""));
		sheetMenu.add(closeAll);
		final JMenuItem gc = new JMenuItem(DjtCategory.F(""));
		sheetMenu.add(gc);
		gc.addActionListener(new ActionListener() {
			{
				checkExpiry(DjtSort.F(""));
			}

			@Override
			public void actionPerformed(ActionEvent e) {
				System.out.println(DjtDropDescription.F(""));
				Runtime.getRuntime().gc();
			}
		});

		removeSheet.addActionListener(new ActionListener() {
			{
				checkExpiry("");
			}

			@Override
			public void actionPerformed(ActionEvent e) {
				removeSheet(getSheet());
			}
		});
		newSheet.addActionListener(new ActionListener() {
			{
				checkExpiry(DjtColorManager.F(""));
			}

			@Override
			public void actionPerformed(ActionEvent e) {
				ProjectSheet ns = new ProjectSheet();
				addSheet(ns);
				// The counter suffix is shared with diagram names, so sheet names get increasing
				// but not consecutive numbers.
				ns.setName(Demo.getString(DjtColorManager.F("")) + DjtResizeEvent.F("") + getCounter());
			}
		});

		removeSelected.addActionListener(new ActionListener() {
			{
				checkExpiry(Example3.F(""));
			}

			@Override
			public void actionPerformed(ActionEvent e) {
				DjtSheet sheet = getSheet();
				if (sheet != null) {
					// A null selection shows a status message; an empty array removes nothing and
					// shows none.
					DjtDiagram[] d = sheet.getSelectedDiagrams();
					if (d != null) {
						for (int i = 0; i < d.length; i++) {
							sheet.removeDiagram(d[i]);
						}
					} else {
						setStatus(Demo.getString(Example3.F("")), true);
					}
				}
			}
		});

		removeAll.addActionListener(new ActionListener() {
			{
				checkExpiry("");
			}

			@Override
			public void actionPerformed(ActionEvent e) {
				DjtSheet sheet = getSheet();
				if (sheet != null) {
					sheet.removeAllDiagrams();
				}
			}
		});
		addChild.addActionListener(new ActionListener() {
			{
				checkExpiry(DjtGraphLimit.F(""));
			}

			@Override
			public void actionPerformed(ActionEvent e) {
				DjtSheet sheet = getSheet();
				if (sheet != null) {
					// With a selection, each selected diagram gets its own new draggable child,
					// each child taking the next counter value. With no selection, one new
					// top-level diagram is added to the sheet.
					DjtDiagram[] d = sheet.getSelectedDiagrams();
					if (d != null) {
						for (int i = 0; i < d.length; i++) {
					  	DjtDiagram child = new DjtDiagram(DjtDrawingMethods.F("")+getCounter());
					  	d[i].addChild(child);
					  	child.setDraggable(true);
						}
					} else {
						DjtDiagram node = new DjtDiagram(DjtGraphLimit.F("")+getCounter());
						sheet.addDiagram(node);
						node.setDraggable(true);
					}
				}
			}
		});

		closeAll.addActionListener(new ActionListener() {
			{
				checkExpiry("");
			}

			@Override
			public void actionPerformed(ActionEvent e) {
				DjtSheet gs = getSheet();
				if (gs != null) {
					gs.getTable().closeAll();
				}
			}
		});

		mb.add(sheetMenu);
		mb.add(new DjtGanttChartMenu(getGanttChart()));

		// One item per installed look and feel, each with its own listener holding that look and
		// feel's class name and the frame to repaint.
		UIManager.LookAndFeelInfo[] lfis = UIManager.getInstalledLookAndFeels();
		JMenu lookAndFeelMenu = new JMenu(Demo.getString(DjtSort.F("")));
		if (lfis != null) {
			JMenuItem[] lafMenuItems = new JMenuItem[lfis.length];
			for (int i = 0; i < lfis.length; i++) {
				lafMenuItems[i] = new JMenuItem(lfis[i].getName());
				// The i-th item gets Ctrl plus key code VK_1 + i, so the third look and feel
				// answers to Ctrl+3.
				lafMenuItems[i].setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_1 + i, Event.CTRL_MASK));
				lafMenuItems[i].addActionListener(new LookAndFeelActionListener(lfis[i].getClassName(), f));
				lookAndFeelMenu.add(lafMenuItems[i]);
			}
		}
		mb.add(lookAndFeelMenu);

		JMenu tabPlacement = new JMenu(Demo.getString(DjtCategory.F("")));
		JMenuItem top = new JMenuItem(Demo.getString(DjtSort.F("")));
		JMenuItem bottom = new JMenuItem(Demo.getString(DjtCategory.F("")));
		JMenuItem left = new JMenuItem(Demo.getString(DjtSort.F("")));
		JMenuItem right = new JMenuItem(Demo.getString(DjtCategory.F("")));
		tabPlacement.add(top);
		tabPlacement.add(bottom);
		// Right is added before left, so the menu order is top, bottom, right, left.
		tabPlacement.add(right);
		tabPlacement.add(left);

		top.addActionListener(new ActionListener() {
			{
				checkExpiry("");
			}

			@Override
			public void actionPerformed(ActionEvent e) {
	      getTabbedPane().setTabPlacement(SwingConstants.TOP);
			}
		} );

		bottom.addActionListener(new ActionListener() {
			{
				checkExpiry("");
			}

			@Override
			public void actionPerformed(ActionEvent e) {
	      getTabbedPane().setTabPlacement(SwingConstants.BOTTOM);
			}
		} );

		left.addActionListener(new ActionListener() {
			{
				checkExpiry("");
			}

			@Override
			public void actionPerformed(ActionEvent e) {
	      getTabbedPane().setTabPlacement(SwingConstants.LEFT);
			}
		} );

		right.addActionListener(new ActionListener() {
			{
				checkExpiry("");
			}

			@Override
			public void actionPerformed(ActionEvent e) {
	      getTabbedPane().setTabPlacement(SwingConstants.RIGHT);
			}
		} );

		// Tab placement sits as a submenu inside the look and feel menu, not on the bar.
		lookAndFeelMenu.add(tabPlacement);

		JMenu ganttChartMenu = new JMenu(Demo.getString(DjtSort.F("")));
		JMenu gridMenu = new JMenu(Demo.getString(DjtCategory.F("")));
		JMenuItem mii = new JMenuItem(Demo.getString(DjtSort.F("")));
		// The first item passes level -1; the items after the separator pass the index of each
		// string from DjtTimeLine.getLevelStrings.
		mii.addActionListener(new GridAction(-1));
		gridMenu.add(mii);
		gridMenu.addSeparator();
		String[] levelStrings = DjtTimeLine.getLevelStrings();
		for (int i = 0, n = levelStrings.length; i < n; i++) {
			mii = new JMenuItem(levelStrings[i]);
			gridMenu.add(mii);
			mii.addActionListener(new GridAction(i));
		}
		ganttChartMenu.add(gridMenu);

		JMenuItem hilightAction = new JMenuItem(Demo.getString(DjtCategory.F("")));
		// Both items share the HighlightAction class. A JMenuItem's action command defaults to its
		// text, and the item whose text matches the string tested in HighlightAction turns
		// highlighting on; the other item clears it.
		hilightAction.addActionListener(new HighlightAction());
		ganttChartMenu.add(hilightAction);
		JMenuItem clearHilightAction = new JMenuItem(Demo.getString(DjtSort.F("")));
		clearHilightAction.addActionListener(new HighlightAction());
		ganttChartMenu.add(clearHilightAction);

		JMenuItem eventEditor = new JMenuItem(Demo.getString(DjtCategory.F("")));
		eventEditor.addActionListener(new ActionListener() {
			{
				checkExpiry("");
			}

			@Override
			public void actionPerformed(ActionEvent e) {
				new EventEditor(getTimeLine());
			}
		} );
		ganttChartMenu.add(eventEditor);

		JMenuItem getFilterFrame = new JMenuItem(Demo.getString(DjtSort.F("")));
		getFilterFrame.addActionListener(new ActionListener() {
			{
				checkExpiry("");
			}

			@Override
			public void actionPerformed(ActionEvent e) {
				getFilterFrame().show();
			}
		} );
		ganttChartMenu.add(getFilterFrame);

		JMenu waitCursor = new JMenu(Demo.getString(DjtCategory.F("")));
		JMenuItem setSheetWaitCursor = new JMenuItem(Demo.getString(DjtSort.F("")));
		JMenuItem setChartWaitCursor = new JMenuItem(Demo.getString(DjtCategory.F("")));
		waitCursor.add(setSheetWaitCursor);
		waitCursor.add(setChartWaitCursor);

		setSheetWaitCursor.addActionListener(new ActionListener() {
			{
				checkExpiry("");
			}

			@Override
			public void actionPerformed(ActionEvent e) {
				// Flips the current sheet's wait cursor based on its own present state; the next
				// item does the same for the whole chart.
				getSheet().setWaitCursor(!getSheet().isShowingWaitCursor());
			}
		} );
		setChartWaitCursor.addActionListener(new ActionListener() {
			{
				checkExpiry("");
			}

			@Override
			public void actionPerformed(ActionEvent e) {
				setWaitCursor(!isShowingWaitCursor());
			}
		} );

		ganttChartMenu.add(waitCursor);

		mb.add(ganttChartMenu);

		return mb;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		// Passes this as the Runnable, so run executes later on the event thread, after the tab
		// change has been applied.
		SwingUtilities.invokeLater(this);
	}

	public static int getCounter() {
		// Post-increment: returns the current value, then advances it.
		return counter++;
	}

	/**
	 * Passes this to DjtImageLoader along with the name and true, and wraps the loaded image in an
	 * ImageIcon; Demo.inc is called first.
	 */
	private Icon loadIcon(String name) {
		Demo.inc();
		return new ImageIcon(DjtImageLoader.load(name, this, true));
	}

	public static DjtGanttChart getGanttChart() {
		return ganttChart;
	}

	/**
	 * Sheets are set before the tab change listener is added. Each new instance replaces the
	 * static chart reference. The status line is added and then registered. checkExpiry runs last,
	 * so it throws only after the chart has been built.
	 */
	public Gantt(JApplet a, Demo d) {
		super(true);

		applet = a;
		demo = d;

		setSheets(createSheets());
		Demo.inc();

		ganttChart = this;
		getTabbedPane().addChangeListener(this);
		DjtGanttStatusLine gsl = new DjtGanttStatusLine();
		add(DjtSort.F(""), gsl);
		setStatusLine(gsl);

		checkExpiry(DjtCategory.F(""));
	}

	@Override
	public void filteringDone(boolean recordsAvailable) {
		getFilterFrame().setVisible(false);
		if (!recordsAvailable) {
			getTable().deselectAll();
		}
	}

	@Override
	public void run() {
		DjtSheet sheet = getSheet();
		if ((sheet != null) && (sheet.getName().equals(Demo.getString(DjtSort.F(""))))) {
			if (((GraphSheet) sheet).getTable().getEntries() == null) {
				((GraphSheet) sheet).createDiagrams();
			}
		}
	}

	@Override
	public void filteringResult(DjtTableEntry[] filteredEntries) {
		getTable().deselectAll();
		if (filteredEntries != null) {
			for (int i = 0; i < filteredEntries.length; i++) {
				filteredEntries[i].select();
			}
		}
	}
	
	/**
	 * Created on first use and kept afterwards, so the filter panel and its listener registration
	 * exist only once. The panel filters the table that getTable returns when the window is first
	 * created.
	 */
	private DjtFrame getFilterFrame() {
		if (filterFrame == null) {
			filterFrame = new DjtFrame(Demo.getString(DjtCategory.F("")));
			filterFrame.setSize(320,300);
			filterFrame.setLocation(10,10);
			DjtTableFilter filterPanel = new DjtTableFilter(getTable());
			filterPanel.addFilterListener(this);
			filterFrame.getContentPane().add(DjtSort.F(""), filterPanel);
		}
		return filterFrame;
	}

	/**
	 * Reads the selected sheet at click time, not when the menu was built.
	 */
	class HighlightAction implements ActionListener {
		HighlightAction() {
			checkExpiry(DjtResources_de.F(""));
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			if (e.getActionCommand().equals(Demo.getString(DjtCategory.F("")))) {
				DjtDiagramEntry[] entries = getSheet().getSelectedEntries();
				// Highlighting needs at least one selected entry; otherwise a status message is
				// shown on the chart.
				if (entries != null && entries.length > 0) {
					getSheet().setHighlightedEntries(entries);
					getSheet().setHighlight(true);
				} else {
					getGanttChart().setStatus(Demo.getString(DjtResources_de.F("")), true);
				}
			} else {
					// Clearing turns highlighting off before dropping the highlighted entries.
					getSheet().setHighlight(false);
					getSheet().setHighlightedEntries(null);
			}
		}
	}

	/**
	 * Holds a fixed grid level and applies it to the time line of whichever sheet is selected when
	 * the item is chosen.
	 */
	class GridAction implements ActionListener {
		private int level;

		public GridAction(int level) {
			this.level = level;
			checkExpiry("");
		}

		@Override
		public void actionPerformed(final ActionEvent e) {
			getSheet().getTimeLine().setGridLevel(level);
		}
	}

	/**
	 * Holds the look and feel class name and the frame to repaint; a null frame skips the repaint.
	 */
	class LookAndFeelActionListener implements ActionListener {
		String className;
		JFrame frame;

		public LookAndFeelActionListener(String className, JFrame frame) {
			this.className = className;
			this.frame = frame;
			checkExpiry("");
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			try {
				// Any exception from setting the look and feel, updating the component tree or
				// refreshing icons is shown in a dialog placed over the current sheet. Icons are
				// refreshed after the frame's components are updated.
				UIManager.setLookAndFeel(className);
				if (frame != null)
					SwingUtilities.updateComponentTreeUI(frame);
				DjtIconList.updateIcons();
			} catch(Exception ex) {
				JOptionPane.showMessageDialog(getSheet(), ex);
			}
		}
    }
}
