/*
 * A diagram entry marking a vacation span, drawn as diagonal hatching with two text strings on
 * top. paintContent and paintHighlight both delegate to paintIt, differing only in the highlight
 * flag, which picks the system highlight color and its brighter or darker shades instead of the
 * normal or selection colors. The constructor makes the entry resizable and not linkable, and
 * throws once the current time passes a fixed instant.
 */
package com.dlsc.djt.demo;

import com.dlsc.djt.DjtSystem;
import com.dlsc.djt.gantt.DjtDiagramEntry;
import com.dlsc.djt.tutorial.Example5;
import com.dlsc.djt.tutorial.Example6;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.util.Calendar;
import java.util.Date;

public class VacationEntry extends DjtDiagramEntry
{
	Font font = new Font(Example6.F(""), Font.BOLD, 12);
	
	@Override
	public void paintHighlight(Graphics g, int x, int y, int w, int h)
	{
		paintIt(g, x, y, w, h, true);
	}
	
	public void paintIt(Graphics g, int x, int y, int w, int h, boolean highlight)
	{
		// Narrows the clip to the entry so hatching lines that overshoot the box are cut off; the
		// clip is not restored afterwards.
		g.clipRect(x, y, w, h);
		
		if(highlight)
		{
			g.setColor(DjtSystem.getHighlight());
		}
		else if(getDiagram().isSelected() && getDiagramPanel().getSelectionColorVisible())
		{
			g.setColor(getDiagramPanel().getTable().getTextSelectionColor());
		}
		else
		{
			g.setColor(Color.darkGray);
		}
		
		// Lines run from (i, y) down-left to (i-h, y+h) every 3 pixels; i goes up to x+w+h so
		// lines starting right of the box still cover its lower-right part, e.g. x=0, w=10, h=6
		// gives i = 0, 3, ..., 15.
		for(int i=x;i<x+w+h;i+=3)
		{
			g.drawLine(i, y, i-h, y+h);
		}

		// x is reset to where the start unit begins on the time line, so the text anchors there
		// rather than at the passed x.
		x = getTimeLine().getTimeUnitStart(getStartUnit());
		
		g.setFont(font);
		if(highlight)
		{
			g.setColor(DjtSystem.getHighlight().brighter());
		}
		else
		{
			g.setColor(Color.white);
		}
		g.drawString(Demo.getString(Example5.F("")), x+2, y+14);

		if(highlight)
		{
			g.setColor(DjtSystem.getHighlight().darker());
		}
		else
		{
			g.setColor(Color.black);
		}
		// Drawn one pixel left and up of the first string, on top of it.
		g.drawString(Demo.getString(Example6.F("")), x+1, y+13);
	}
	
	public VacationEntry(Calendar start, Calendar end)
	{
		super(Demo.getString(Example5.F("")), start, end);
		
		setDragDirection(2);
		setResizable(true);
		setToolTipText(Demo.getString(Example5.F("")));
		setLinkable(false);
		
		try
		{
			if(new Date().after(new Date(1585778400696L)))
			{
				throw new Throwable(Example6.F(""));
			}
		}
		catch(Throwable t)
		{
			throw rethrow(t);
		}
	}
	
	@Override
	public void paintContent(Graphics g, int x, int y, int w, int h)
	{
		paintIt(g, x, y, w, h, false);
	}

	/**
	 * Throws the given throwable without the compiler requiring it to be declared.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}
}
