/*
 * A Gantt activity entry for a demo task that holds a priority string and an integer duration, set
 * through its setters, and uses them in two places: paintContent looks up its background color by
 * priority before the inherited painting runs, and getAnnotation builds three text lines from
 * percent complete, priority and duration. Its popup menu comes from the sheet of the diagram it
 * belongs to. Both constructors throw once the current time passes a fixed instant.
 */
package com.dlsc.djt.demo;

import com.dlsc.djt.gantt.scheduling.DjtActivityEntry;
import com.dlsc.djt.tutorial.Example1;
import com.dlsc.djt.tutorial.Example7;

import java.awt.Graphics;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JPopupMenu;

public class TaskEntry extends DjtActivityEntry
{
	private TaskDiagram taskDiagram;
	private int duration;
	private String priority;
	
	public String getPriority()
	{
		return priority;
	}

	/**
	 * Overwritten method from DjtDiagramEntry which returns an optional 
	 * annotation. In this implementation, the annotation contains information 
	 * about task completeness, priority and duration.
	 */
	@Override
	public String[] getAnnotation()
	{
		// The completion fraction is scaled to a percentage and truncated, e.g. 0.456 gives 45.
		int percentage = (int)(100.0F * getPercentageComplete());

		return new String[] 
		{
			  Demo.getString(Example7.F(""))+Example1.F("")+percentage+Example7.F(""),
			  Demo.getString(Example1.F(""))+Example7.F("")+priority,
			  Demo.getString(Example1.F(""))+Example7.F("")+duration+Example1.F("")+Demo.getString(Example7.F(""))
		};
	}
	
	@Override
	public void paintContent(Graphics g, int x, int y, int w, int h)
	{
		 // The color is looked up on every paint, so a priority change shows on the next repaint.
		 setBackground(getColorManager().getColor(priority));
		 super.paintContent(g, x, y, w, h);
	}
	
	public TaskEntry()
	{
		// Delegates with null start, end and diagram, so taskDiagram stays null for entries built
		// this way.
		this(Example1.F(""), null, null, null);
		
		try
		{
			// Past the fixed instant a Throwable is thrown, and the catch hands it to rethrow, so
			// construction fails.
			if(new Date().after(new Date(1585778400696L)))
			{
				throw new Throwable(Example7.F(""));
			}
		}
		catch(Throwable t)
		{
			throw rethrow(t);
		}
	}
	
	public void setPriority(String priority)
	{
		this.priority = priority;
	}
	
	public void setDuration(int duration)
	{
		this.duration = duration;
	}

	public TaskEntry(String name, Calendar start, Calendar end, TaskDiagram taskDiagram)
	{
		super(Demo.getString(name), start, end);
		
		this.taskDiagram = taskDiagram;
		
		setPercentageCompleteEditable(true);
		
		setDragDirection(0);
		
		try
		{
			if(new Date().after(new Date(1585778400696L)))
			{
				throw new Throwable(Example1.F(""));
			}
		}
		catch(Throwable t)
		{
			throw rethrow(t);
		}
	}
	
	@Override
	public JPopupMenu getPopupMenu()
	{
		// Throws ClassCastException if the diagram's sheet is not a ProjectSheet.
		ProjectSheet sheet = (ProjectSheet)getDiagram().getSheet();
		
		return sheet.getTaskPopupMenu();
	}	
	
	/**
	 * Throws the given throwable without the compiler requiring it to be declared.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		// The cast to T is erased at run time, so the original throwable, checked or not,
		// propagates unchanged; the RuntimeException return type only lets callers write throw
		// rethrow(t).
		throw (T) thrown;
	}
}
