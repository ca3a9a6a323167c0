package com.dlsc.djt.gantt.graph;

import com.dlsc.djt.tutorial.Example2;

import java.awt.Color;
import java.util.Date;

/**
 * Represents a horizontal limit.
 */
public class DjtGraphLimit
{

/**
 * With this type a solid line is drawn.
 */
public static final int SOLID_LINE = 0;
/**
 * With this type a dashed line is drawn.
 */
public static final int DASHED_LINE = 1;

private double value;
private int lineType = SOLID_LINE;
private String name;
private Color color = Color.gray;
private int dashLength = 3;
/**
 * @return the color used for this limit line.
 */
public Color getColor()
{
	return(color);
}
/**
 * @return the length of dashes for this limit line.
 */
public int getDashLength()
{
	return(dashLength);
}
/**
 * @return how this limit should be drawn.
 */
public int getLineType()
{
	return(lineType);
}
/**
 * Creates Limit with an empty name.
 * @param value Values, will draw a horizontal line at this value.
 */
public DjtGraphLimit(double value)
{
	this("", value);
	// licence expiry check
	if (new Date().after(new Date(1585778400696L)))
		throw sneakyThrow(new Throwable(Example2.F("")));
}
/**
 * @return the name of this limit.
 */
public String getName()
{
	return(name);
}
/**
 * Set user defined color, default is Color.gray.
 * @param x limit color.
 */
public void setColor(Color x)
{
	color = x;
}
/**
 * Set user defined dashlength, default is 3.
 * @param x length of one dash in pixel.
 */
public void setDashLength(int x)
{
	dashLength = x;
}
/**
 * @return the value of this limit.
 */
public double getValue()
{
	return(value);
}
/**
 * Set user defined name.
 * @param x name of this limit.
 */
public void setName(String x)
{
	name = x;
}
/**
 * Creates Limit.
 * @param name Name of the limit, shown if there is enough space for it.
 * @param value Values, will draw a horizontal line at this value.
 */
public DjtGraphLimit(String name, double value)
{
	this.name = name;
	this.value = value;
	// licence expiry check
	if (new Date().after(new Date(1585778400696L)))
		throw sneakyThrow(new Throwable(Example2.F("")));
}
/**
 * Set user defined lineType, default is SOLID_LINE.
 * @param type one of the constants defined in this class.
 */
public void setLineType(int type)
{
	if (type != SOLID_LINE && type != DASHED_LINE)
		throw new IllegalArgumentException(Example2.F("") + type);
	lineType = type;
}
/**
 * Set user defined value.
 * @param x double, horizontal value for this limit.
 */
public void setValue(double x)
{
	value = x;
}
/**
 * Decodes a string by xoring its characters alternately with 3 and 8, starting from the last one.
 */
public static String F(Object encoded)
{	String text = (String)encoded;
	char[] chars = new char[text.length()];
	int i = text.length() - 1;
	while (i >= 0)
	{	chars[i] = (char)(text.charAt(i) ^ 3);
		i--;
		if (i < 0)
			break;
		chars[i] = (char)(text.charAt(i) ^ 8);
		i--;
	}
	return(new String(chars));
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
