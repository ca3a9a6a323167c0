/*
 * Builds a demo sheet of fifty graph diagrams. Each diagram is filled with 500 random values and
 * can be switched between graph types through four Boolean flags or a popup menu. createDiagrams
 * drives the build: it calls configure for each GraphDiagram, and configure creates a
 * DjtGraphAdapter and hands it to the diagram. The diagram then changes that adapter from
 * stateChanged, from ColorChanger and from the sheet-level AListener. The constructors compare the
 * clock with a fixed instant and throw once it has passed, rethrowing the error unchecked.
 */
package com.dlsc.djt.demo;

import com.dlsc.djt.DjtCheckBox;
import com.dlsc.djt.DjtConstants;
import com.dlsc.djt.gantt.DjtGanttChart;
import com.dlsc.djt.gantt.DjtSheet;
import com.dlsc.djt.gantt.action.DjtArrowAction;
import com.dlsc.djt.gantt.action.DjtGridAction;
import com.dlsc.djt.gantt.graph.DjtGraphAdapter;
import com.dlsc.djt.gantt.graph.DjtGraphDiagram;
import com.dlsc.djt.gantt.graph.DjtGraphValue;
import com.dlsc.djt.table.DjtCategory;
import com.dlsc.djt.tutorial.Example6;
import com.dlsc.djt.util.DjtInterval;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Demo GraphSheet.
 */
public class GraphSheet extends DjtSheet
{
	/**
	 * GraphDiagram.
	 */
	class GraphDiagram extends DjtGraphDiagram implements ChangeListener
	{
		/**
		 * The enclosing sheet, kept so the popup menu can build AListener instances with
		 * sheet.new.
		 */
		final GraphSheet sheet;
		JCheckBox checkBox1;
		JCheckBox checkBox2;
		JCheckBox checkBox3;
		JCheckBox checkBox4;
		/**
		 * Stays null until setGraphAdapter is called; stateChanged checks for that case.
		 */
		DjtGraphAdapter graphAdapter;

		/**
		 * GraphDiagram-constructor.
		 *
		 * @param name java.lang.String
		 */
		public GraphDiagram(String name)
		{
			super(name);

			try
			{

				sheet = GraphSheet.this;

				// Starts with only the first flag set, which stateChanged maps to type 1, the same
				// type configure sets. The diagram registers as its own listener, so any change to
				// these values reaches stateChanged.
				setValues( new Object[] {new Boolean(true), new Boolean(false),
				new Boolean(false), new Boolean(false)});
				addChangeListener(this);

				// expiry date of the demo
				Date date = new Date(1585778400696L);
				if (new Date().after(date))
				{
					throw new Throwable(DjtInterval.F(""));
				}
			}
			catch (Throwable t)
			{
				// rethrow$ lets a checked Throwable leave a constructor that declares no
				// exceptions.
				throw rethrow$(t);
			}
		}

		/**
		 * Returns a popup menu for a diagram position.
		 */
		@Override
		public JPopupMenu getPopupMenu(long timeInterval,
		Calendar calendarInterval)
		{
			// Five plain items, wired below to AListener with graph types 0 through 4.
			JMenuItem menuItem1 = new JMenuItem((Demo.getString(DjtInterval.F(""))));
			JMenuItem menuItem2 = new JMenuItem((Demo.getString(Example6.F(""))));
			JMenuItem menuItem3 = new JMenuItem((Demo.getString(DjtInterval.F(""))));
			JMenuItem menuItem4 = new JMenuItem((Demo.getString(Example6.F(""))));
			JMenuItem menuItem5 = new JMenuItem((Demo.getString(DjtInterval.F(""))));

			String[] colorText = {Demo.getString(Example6.F("")), Demo.getString(DjtInterval.F("")), Demo.getString(Example6.F("")), Demo.getString(DjtInterval.F(""))};

			JMenu colorMenu = new JMenu((Demo.getString(Example6.F(""))));
			JMenu textMenu = new JMenu((Demo.getString(DjtInterval.F(""))));
			
			JPopupMenu menu = new JPopupMenu((Demo.getString(Example6.F(""))));

			// Each of the four color labels yields two items: one in the color menu and one in the
			// text menu.
			for (int count = 0; count < colorText.length; count++)
			{
				JMenuItem colorItem = new JMenuItem(colorText[count]);
				JMenuItem textItem = new JMenuItem(colorText[count]);
			
				colorMenu.add(colorItem);
				textMenu.add(textItem);

				// The boolean chooses the target: true sets the adapter's background and false
				// sets its foreground. The loop index picks the color.
				colorItem.addActionListener(new ColorChanger(graphAdapter, true, count));
				textItem.addActionListener(new ColorChanger(graphAdapter, false, count));
			}

			menu.add(colorMenu);
			menu.add(textMenu);
			menu.addSeparator();

			// AListener is an inner class of GraphSheet, so the enclosing sheet must qualify its
			// creation.
			menuItem1.addActionListener(sheet.new AListener(graphAdapter, 0));
			menuItem2.addActionListener(sheet.new AListener(graphAdapter, 1));
			menuItem3.addActionListener(sheet.new AListener(graphAdapter, 2));
			menuItem4.addActionListener(sheet.new AListener(graphAdapter, 3));
			menuItem5.addActionListener(sheet.new AListener(graphAdapter, 4));
	
			menu.add(menuItem1);
			menu.add(menuItem2);
			menu.add(menuItem3);
			menu.add(menuItem4);
			menu.add(menuItem5);

			return menu;
		}

		/**
		 * Gets notification of a changed value.
		 */
		@Override
		public void stateChanged(ChangeEvent changeEvent)
		{
			// Until an adapter is linked, a value change can only repaint.
			if (graphAdapter == null)
			{
				repaint();
			
				return;
			}

			// Each of the four values is assumed to be a Boolean, as the constructor seeds them;
			// any other type would fail this cast.
			boolean line = ((Boolean)getValueAt(0)).booleanValue();
			boolean fill = ((Boolean)getValueAt(1)).booleanValue();
			boolean spot = ((Boolean)getValueAt(2)).booleanValue();
			boolean chart = ((Boolean)getValueAt(3)).booleanValue();

			// The spot flag wins first, then line, then fill, and chart picks the variant. For
			// example, line=true and chart=true give type 2. If all three are false, the type is
			// left as it was.
			if (spot)
				graphAdapter.setGraphType(0);
			
			else if (line)
			{
				if (chart)
					graphAdapter.setGraphType(2);
				else
					graphAdapter.setGraphType(1);
			}

			else if (fill)
			{
				if (chart)
					graphAdapter.setGraphType(4);
				else
					graphAdapter.setGraphType(3);
			}

			repaint();
		}

		/**
		 * Sets the graph adapter.
		 */
		public void setGraphAdapter(DjtGraphAdapter adapter)
		{
			this.graphAdapter = adapter;
		}

		/**
		 * The cast to T is unchecked, so the Throwable is thrown unchanged. Callers write "throw
		 * rethrow$(t)" so the compiler sees a throw.
		 */
		private <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T
		{
			throw (T) thrown;
		}

		/**
		 * Menu action that recolors one adapter and repaints the owning diagram.
		 */
		class ColorChanger implements ActionListener
		{
			private DjtGraphAdapter graphAdapter;
			private boolean background;
			private int colorIndex;
			final GraphDiagram diagram;

			public ColorChanger(DjtGraphAdapter adapter, boolean background,
			int colorIndex)
			{
				try
				{

					this.diagram = GraphDiagram.this;

					this.background = background;
					this.colorIndex = colorIndex;
					this.graphAdapter = adapter;

					// expiry date of the demo
					Date date = new Date(1585778400696L);
					if (new Date().after(date))
					{
						throw new Throwable("");
					}
				}
				catch (Throwable t)
				{
					throw rethrow$(t);
				}
			}

			/**
			 * Gets notification of an action being performed.
			 */
			@Override
			public void actionPerformed(ActionEvent actionEvent)
			{
				Color newColor = Color.black;

				// Indexes 0 to 3 give red, green, blue and black. Any other index keeps the preset
				// black.
				switch (colorIndex)
				{
					case 0:
						newColor = Color.red;
					
						break;

					case 1:
						newColor = Color.green;
					
						break;

					case 2:
						newColor = Color.blue;
					
						break;

					case 3:
						newColor = Color.black;
					
						break;
				}

				if (background)
				{
					graphAdapter.setGraphBackground(newColor);
				}
				else
				{
					graphAdapter.setGraphForeground(newColor);
				}

				// Only this diagram is repainted, not the whole sheet.
				diagram.repaint();
			}

			private <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T
			{
				throw (T) thrown;
			}

		}

	}

	/**
	 * Overwritten by every configure call, so after createDiagrams it holds the last diagram's
	 * adapter. Each diagram keeps its own adapter through setGraphAdapter.
	 */
	private DjtGraphAdapter graphAdapter;

	/**
	 * Configures a graph diagram.
	 *
	 * @param diagram <code>GraphDiagram</code>
	 */
	private void configure(GraphDiagram diagram)
	{
		// max falls in [0, 100) and min in (-100, 0].
		double max = Math.random() * 100; // build values for graph
		double min = -Math.random() * 100;
		int valueQuantity = 500;

		// 1. Create graph adapter
		graphAdapter = new DjtGraphAdapter();
		graphAdapter.setGraphMaximum(max);
		graphAdapter.setGraphMinimum(min);
		graphAdapter.setGraphType(1);

		// 2. Create vector of values
		Vector values = new Vector(valueQuantity);

		for (int countValues = 0; countValues < valueQuantity; countValues++)
		{
			// The sum of one share of max and one share of min stays between min and max. For
			// example, with max 40, min -30 and random draws 0.5 and 0.9, the value is 20 - 27 =
			// -7. The x position is the loop index, 0 to 499.
			double value = Math.random() * max + Math.random() * min;
			DjtGraphValue graphValue = new DjtGraphValue(countValues, value);

			// Negative values get a red background.
			if (value < 0)
				graphValue.setBackground(Color.red);

			values.addElement(graphValue);
		}

		graphAdapter.setGraphValues(values);
		diagram.addGraph(graphAdapter); // add graph adapter to diagram
		// Linking the adapter lets stateChanged and the popup menu act on this diagram's graph.
		diagram.setGraphAdapter(graphAdapter);
	}

	/**
	 * Creates the diagrams.
	 */
	public void createDiagrams()
	{
		GraphDiagram[] diagrams = new GraphDiagram[50];
		DjtGanttChart chart = getGanttChart();
		JProgressBar bar = chart.getStatusLine().getProgressBar();

		// Existing diagrams are removed first, so calling this again replaces them rather than
		// adding more.
		removeAllDiagrams();

		// Each pass builds and configures one diagram, then reports progress. paintImmediately
		// repaints the bar at once, so the progress shows while this loop still holds the thread.
		for (int countDiagrams = 0; countDiagrams < diagrams.length; countDiagrams++)
		{
			diagrams[countDiagrams] = new GraphDiagram(DemoResources_de.F("") + countDiagrams);

			configure(diagrams[countDiagrams]);

			// set the progress of the diagrams creation
			chart.setProgress(0, diagrams.length, countDiagrams);

			// update ProgressBar
			bar.paintImmediately(0, 0, bar.getWidth(), bar.getHeight());
		}

		// The diagrams are handed over only after all fifty exist. The final progress call, with
		// value equal to the length, marks completion.
		setDiagrams(diagrams);

		// signal end of diagrams creation
		chart.setProgress(0, diagrams.length, diagrams.length);
		
		Toolkit.getDefaultToolkit().beep();
	}

	/**
	 * Creates the categories to be shown.
	 *
	 * @return DjtCategory[]
	 */
	private DjtCategory[] createCategories()
	{
		// Four categories, each with a checkbox editor, the same count as the four Boolean values
		// each diagram holds.
		DjtCategory[] categories = new DjtCategory[4];
		DjtCheckBox booleanEditor;

		categories[0] = new DjtCategory(DjtConstants.F(""));
		categories[0].setToolTipText(Demo.getString(DemoResources_de.F("")));

		categories[1] = new DjtCategory(DjtConstants.F(""));
		categories[1].setToolTipText(Demo.getString(DemoResources_de.F("")));

		categories[2] = new DjtCategory(DjtConstants.F(""));
		categories[2].setToolTipText(Demo.getString(DemoResources_de.F("")));

		categories[3] = new DjtCategory(DjtConstants.F(""));
		categories[3].setToolTipText(Demo.getString(DemoResources_de.F("")));

		for (int count = 0; count < categories.length; count ++)
		{
			booleanEditor = new DjtCheckBox();
			
			categories[count].setEditor(booleanEditor);
		}

		return categories;
	}

	/**
	 * Returns the graph adapter.
	 *
	 * @return <code>DjtGraphAdapter</code>
	 */
	private DjtGraphAdapter getGraphAdapter()
	{
		return graphAdapter;
	}

	/**
	 * GraphSheet-constructor.
	 */
	public GraphSheet()
	{
		super(Demo.getString(DjtConstants.F("")), ProjectSheet.getCalendar(1, 1),
		ProjectSheet.getCalendar(6, 31), 24L);

		try
		{
			Demo.inc();

			// A row height of 60 gives each graph row room to draw.
			getTable().setRowHeight(60);
			getTable().setCategories(createCategories());
			addAction(new DjtArrowAction());
			addAction(new DjtGridAction());
			Demo.inc();

			// expiry date of the demo
			Date date = new Date(1585778400696L);
			if (new Date().after(date))
			{
				throw new Throwable(DemoResources_de.F(""));
			}
		}
		catch (Throwable t)
		{
			throw rethrow$(t);
		}
	}

	/**
	 * A static form of rethrow$, so the sheet constructor can use it.
	 */
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T
	{
		throw (T) thrown;
	}

	/**
	 * Menu action that sets a fixed graph type on one adapter.
	 */
	class AListener implements ActionListener
	{
		private DjtGraphAdapter graphAdapter;
		final GraphSheet sheet;
		private int type;
		
		/**
		 * AListener-constructor.
		 *
		 * @param graphAdapter DjtGraphAdapter
		 * @param type int
		 */
		public AListener(DjtGraphAdapter graphAdapter, int type)
		{			
			try
			{
				
				this.sheet = GraphSheet.this;
				
				this.graphAdapter = graphAdapter;
				this.type = type;
				
				// expiry date of the demo
				Date date = new Date(1585778400696L);
				if (new Date().after(date))
				{
					throw new Throwable("");
				}
			}
			catch (Throwable t)
			{
				throw rethrow$(t);
			}
		}

		/**
		 * Gets notification of an action being performed.
		 */
		@Override
		public void actionPerformed(ActionEvent actionEvent)
		{		
			// The type is set directly and the diagram's Boolean flags are left as they are, so
			// the next stateChanged recomputes the type from those flags.
			graphAdapter.setGraphType(type);
				
			// Repaints the whole sheet, where ColorChanger repaints only its diagram.
			sheet.repaint();
		}

		private <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T
		{
			throw (T) thrown;
		}
	} 

}
