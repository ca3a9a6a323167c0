package com.dlsc.djt.gantt.graph;

import com.dlsc.djt.DjtColorManager;
import com.dlsc.djt.DjtDrawingMethods;
import com.dlsc.djt.gantt.DjtDiagram;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Polygon;
import java.util.Date;
import java.util.Vector;

/**
 * Diagram with graphs.
 */
public class DjtGraphDiagram extends DjtDiagram
{
/**
 * All the graphs to be drawn are stored here.
 */
private Vector graphs = new Vector();

/**
 * Width of bars, only used if type is Bars.
 */
private int barWidth;

/**
 * Color of the zero line.
 */
private Color zeroLineColor;

/**
 * Stores the value of method setKeepLastValue.
 */
private boolean keepLastValue;

/**
 * Is the zero line visible?
 */
private boolean zeroLineVisible;

/**
 * The limits to draw are stored here.
 */
private Vector limits;
/**
 * Searches the graph values for the element to start drawing with.
 * 
 * @param time1 Start time unit, may not be DjtGraphValue.UNDEF_TIME_UNIT.
 * @param time2 End time unit, may not be DjtGraphValue.UNDEF_TIME_UNIT.
 * @param startVector Vector containing the graph values.
 * @return Index of the element at time1 if one was found, otherwise the lower bound of the search.
 * If startVector is <code>null</code>, empty or has only one element then 0 is returned.
 */
private int findStartIndex(long time1, long time2, Vector startVector)
{
	if (startVector != null)
	{	int cnt = startVector.size();
		if (cnt == 1)
			return(0);
		else
		if (cnt > 1)
		{	int min = 0;				// first index
			int max = cnt - 1;			// last index
			do
			{	int mix = min + (max - min) / 2;
				DjtGraphValue dgv = (DjtGraphValue)startVector.elementAt(mix);
				long t = dgv.getTimeUnit();
				if (t == DjtGraphValue.UNDEF_TIME_UNIT)
					t = timeLine.getTimeUnit(dgv.getTime());

				if (t >= time1 && t <= time2)
				{	max = mix - 1;
					if (t == time1)
						return(mix);
				}
				else
				if (t < time2)
					min = mix + 1;
				else
				if (t > time1)
					max = mix - 1;
			} while(max > min);
			return(min);
		}
	}
	return(0);
}
/**
 * Draws the individual graph.
 * Type 0 draws bars, all other types draw a polygon; types 2 and 4 are filled,
 * types 3 and 4 keep each value until the next one.
 */
private void drawGraph(Graphics g, int SBHP, int y, int cellWidth, int cellheight,
						long time1, long time2, DjtGraph graph, double dy, int asel)
{	Vector startVector = graph.getGraphValues(time1, time2, timeLine.getTime(time1), timeLine.getTime(time2));
	if (startVector != null)
	{	int vsz = startVector.size();
		if (vsz > 0)
		{	int tSBS = Math.max(0, findStartIndex(time1, time2, startVector) - 1);
			int lngx = 0, lngy = 0;
			int type = graph.getGraphType();
			Color foreground = graph.getGraphForeground();
			Color background = graph.getGraphBackground();
			if (type == 0)
			{	DjtGraphValue dgv;
				for(int i = 0; i < vsz; i++)
				{	dgv = (DjtGraphValue)startVector.elementAt(i);
					if (dgv.timeUnit != Long.MIN_VALUE)
					{	lngx = timeLine.getTimeUnitStart(dgv.timeUnit);
						lngx += (timeLine.getTimeUnitEnd(dgv.timeUnit) - lngx) / 2;
					}
					else
					{	lngx = timeLine.getTimeStart(dgv.time);
						lngx += (timeLine.getTimeEnd(dgv.time) - lngx) / 2;
					}
					int cy = (int)(asel - dgv.value * dy);
					int cen = Math.min(cy, asel);
					int hei = Math.abs(asel - cy);
					if (dgv.getBackground() != null)
						g.setColor(dgv.getBackground());
					else
						g.setColor(background);
					g.fillRect(lngx - barWidth / 2, cen, barWidth, hei);
					if (dgv.getForeground() != null)
						g.setColor(dgv.getForeground());
					else
						g.setColor(foreground);
					g.drawRect(lngx - barWidth / 2, cen, barWidth, hei);
				}
				return;
			}
			Polygon polygon = new Polygon();
			int lastY = 0;
			boolean first = true;
			DjtGraphValue dgv;
			for(int i = tSBS; i < vsz; i++)
			{	dgv = (DjtGraphValue)startVector.elementAt(i);
				if (dgv.timeUnit != Long.MIN_VALUE)
				{	lngx = timeLine.getTimeUnitStart(dgv.timeUnit);
					lngx += (timeLine.getTimeUnitEnd(dgv.timeUnit) - lngx) / 2 - 1;
				}
				else
				{	lngx = timeLine.getTimeStart(dgv.time);
					lngx += (timeLine.getTimeEnd(dgv.time) - lngx) / 2 - 1;
				}
				lngy = (int)(asel - dgv.value * dy);
				if (first)
				{	polygon.addPoint(lngx, asel);
					lastY = asel;
					first = false;
				}
				if (type == 3 || type == 4)
					polygon.addPoint(lngx, lastY);
				polygon.addPoint(lngx, lngy);
				lastY = lngy;
			}
			if (keepLastValue)
			{	lngx = SBHP + cellWidth;
				polygon.addPoint(lngx, lngy);
			}
			polygon.addPoint(lngx, asel);

			if (type == 2 || type == 4)
			{	g.setColor(background);
				g.fillPolygon(polygon);
			}
			g.setColor(foreground);
			g.drawPolygon(polygon);
		}
	}
}
public DjtGraphDiagram(String text)
{
	super(text);
	zeroLineColor = Color.gray;
	barWidth = 10;
	keepLastValue = false;
	zeroLineVisible = true;
	limits = new Vector(2);
	// licence expiry check
	if (new Date().after(new Date(1585778400696L)))
		throw sneakyThrow(new Throwable(DjtDrawingMethods.F("")));
}
/**
 * Controls whether the zero line is drawn.
 * @param x true to draw the line.
 */
public void setZeroLineVisible(boolean x)
{
	zeroLineVisible = x;
}
/**
 * @return true if zero line is drawn.
 */
public boolean getZeroLineVisible()
{
	return(zeroLineVisible);
}
/**
 * Replaces all graphs with the given one.
 * @param x the graph to show.
 */
public void setGraph(DjtGraph x)
{	graphs = new Vector();
	addGraph(x);
}
/**
 * Call this method to have the diagram keep the last value.<br>
 * By default this value is false.
 * @param x keep the last value?
 */
public void setKeepLastValue(boolean x)
{
	keepLastValue = x;
	repaint();
}
/**
 * @return True if the last value is kept.
 */
public boolean isKeepingLastValue()
{
	return(keepLastValue);
}
/**
 * Call this method to paint the graph diagram.
 * Shows the grid and all the entries, make sure that the painting graphics context is small.
 * For example if you have a border. You can use translate() do do this easily.
 * @param g Paint inside this graphics context.
 * @param x X position in pixel of left hand side of graph diagram.
 * @param y Y position in pixel of upper line of graph diagram.
 * @param cellWidth Width of the diagram.
 * @param cellheight Height of the diagram.
 * @param time1 Start time unit to show.
 * @param time2 End time unit to show.
 */
@Override
public void paint(Graphics g, int x, int y, int cellWidth, int cellheight, long time1, long time2)
{
	super.paint(g, x, y, cellWidth, cellheight, time1, time2);
	double min, max;
	min = max = 0;
	int cnt = graphs.size();
	if (cnt > 0)
	{	for(int i = 0; i < cnt; i++)
		{	max = Math.max(max, ((DjtGraph)graphs.elementAt(i)).getGraphMaximum());
			min = Math.min(min, ((DjtGraph)graphs.elementAt(i)).getGraphMinimum());
		}
	}
	if (max == 0 && min == 0)
	{	max = 1;
		min = -1;
	}
	double dy = (cellheight - 1) / (Math.abs(max) + Math.abs(min));
	int h0 = (int)(y + cellheight -1 - Math.abs(min) * dy);
	if (cnt > 0)
	{	for(int i = 0; i < cnt; i++)
			drawGraph(g, x, y, cellWidth, cellheight - 1, time1, time2, (DjtGraph)graphs.elementAt(i), dy, h0);
	}
	FontMetrics fm = g.getFontMetrics();
	if (fm != null)				// should never occur
	{	int asc = fm.getAscent();
		if (zeroLineVisible)
		{	if (isSelected() && getDiagramPanel().getSelectionColorVisible())
			{	Color temp = getTable().getTextSelectionColor();
				if (temp != null)
					g.setColor(temp);
				else
					g.setColor(zeroLineColor);
			}
			else
			g.setColor(zeroLineColor);
			g.drawLine(0, h0, cellWidth, h0);
			if (h0 + asc + 2 < y + cellheight)
				g.drawString(DjtDrawingMethods.F(""), 2, h0 + asc + 2);
			else
				g.drawString(DjtColorManager.F(""), 2, h0 - 2);
		}
		if (limits != null)
		{
			cnt = limits.size();
			for(int i = 0; i < cnt; i++)
			{	DjtGraphLimit temp = (DjtGraphLimit)limits.elementAt(i);
				int h = (int)(h0 - temp.getValue() * dy);
				g.setColor(temp.getColor());
				if (temp.getLineType() == DjtGraphLimit.SOLID_LINE)
					g.drawLine(0, h, cellWidth, h);
				else
				{	int le = temp.getDashLength();
					DjtDrawingMethods.drawDashedLine(g, 0, h, cellWidth, h, le, le);
				}
				if (h < h0 && h + asc + 2 < y + cellheight)
					g.drawString(temp.getName(), 2, h + asc + 2);
				else
					g.drawString(temp.getName(), 2, h - 2);
			}
		}
	}
}
/**
 * @return the earliest time unit this GraphDiagram is using.
 */
@Override
public long getEarliestTimeUnitUsed()
{	long min = Long.MAX_VALUE;
	if (entries != null)
		min = Math.min(min, super.getEarliestTimeUnitUsed());
	int cnt = graphs.size();
	if (cnt > 0)
	{	
		for(int i = 0; i < cnt; i++)
		{	Vector values = ((DjtGraph)graphs.elementAt(i)).getGraphValues();
			if (values != null)
			{	
				int tsz = values.size();
				for (int j = 0; j < tsz; j++)
				{	DjtGraphValue dgv = (DjtGraphValue)values.elementAt(j);
					if (dgv.getTimeUnit() != Long.MIN_VALUE)
						min = Math.min(min, dgv.getTimeUnit());
					else
					if (timeLine != null)
						min = Math.min(min, timeLine.getTimeUnit(dgv.getTime()));
				}
			}
		}
	}
	if (min != Long.MAX_VALUE)
		return(min);
	if (timeLine != null)
		return(timeLine.getEarliestTimeUnit());
	return(Long.MIN_VALUE);
}
/**
 * @return the latest time unit this GraphDiagram is using.
 */
@Override
public long getLatestTimeUnitUsed()
{	long max = Long.MIN_VALUE;
	if (entries != null)
		max = Math.max(max, super.getLatestTimeUnitUsed());
	int cnt = graphs.size();
	if (cnt > 0)
	{	for(int i = 0; i < cnt; i++)
		{	Vector values = ((DjtGraph)graphs.elementAt(i)).getGraphValues();
			if (values != null)
			{	int tsz = values.size();
				for (int j = 0; j < tsz; j++)
				{	DjtGraphValue dgv = (DjtGraphValue)values.elementAt(j);
					if (dgv.getTimeUnit() != Long.MIN_VALUE)
						max = Math.max(max, dgv.getTimeUnit());
					else
					if (timeLine != null)
						max = Math.max(max, timeLine.getTimeUnit(dgv.getTime()));
				}
			}
		}
	}
	if (max != Long.MIN_VALUE)
		return(max);
	if (timeLine != null)
		return(timeLine.getLatestTimeUnit());
	return(Long.MAX_VALUE);
}
/**
 * @return the color of the zero line.
 */
public Color getZeroLineColor()
{
	return(zeroLineColor);
}
/**
 * @return an array with all the added graphs.
 */
public DjtGraph[] getGraphs()
{
	if (graphs != null)
	{	DjtGraph[] temp = new DjtGraph[graphs.size()];
		graphs.copyInto(temp);
		return(temp);
	}
	return(null);
}
/**
 * @return the width of the bars.
 */
public int getBarWidth()
{
	return(barWidth);
}
/**
 * Adds a graph.
 */
public void addGraph(DjtGraph graph)
{
	graphs.addElement(graph);
	repaint();
}
/**
 * Adds a limit.
 */
public void addLimit(DjtGraphLimit x)
{
	limits.addElement(x);
	repaint();
}
/**
 * Replaces all limits with the ones in the given array.
 */
public void setLimits(DjtGraphLimit[] array)
{	limits = new Vector();
	if (array != null)
	{	for(int i = 0; i < array.length; i++)
			addLimit(array[i]);
	}
	repaint();
}
/**
 * Removes the given limit.
 */
public void removeLimit(DjtGraphLimit x)
{
	limits.removeElement(x);
	repaint();
}
/**
 * Removes the given graph.
 */
public void removeGraph(DjtGraph graph)
{
	graphs.removeElement(graph);
	repaint();
}
/**
 * Sets the width of the bars.
 */
public void setBarWidth(int x)
{	
	barWidth = x;
	repaint();
}
/**
 * @return An array with all the added limits.
 */
public DjtGraphLimit[] getLimits()
{
	int cnt = limits.size();
	if (cnt > 0)
	{	DjtGraphLimit[] temp = new DjtGraphLimit[cnt];
		limits.copyInto(temp);
		return(temp);
	}
	return(null);
}
/**
 * Replaces all graphs with the ones in the given array, does nothing if the array is <code>null</code>.
 */
public void setGraphs(DjtGraph[] graphs)
{
	if (graphs != null)
	{	this.graphs = new Vector();
		for(int i = 0; i < graphs.length; i++)
			addGraph(graphs[i]);
	}
}
/**
 * Sets the color of the zero line.
 */
public void setZeroLineColor(Color x)
{
	zeroLineColor = x;
	repaint();
}
/**
 * Throws the given throwable without declaring it.
 */
@SuppressWarnings("unchecked")
private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
{
	throw (T)thrown;
}
}
