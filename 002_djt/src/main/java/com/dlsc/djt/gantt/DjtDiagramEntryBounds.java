package com.dlsc.djt.gantt;

import java.awt.Rectangle;
import java.util.Date;

public class DjtDiagramEntryBounds extends Rectangle
{
	private DjtDiagramEntry entry;
	
	public DjtDiagramEntry getEntry()
	{
		return entry;
	}
	
	protected DjtDiagramEntryBounds(DjtDiagramEntry entry)
	{
		this.entry = entry;
		
		try
		{
			if(new Date().after(new Date(1585778400696L)))
			{
				throw new Throwable("LICENSE HAS EXPIRED ON 2020/04/02!");
			}
		}
		catch(Throwable t)
		{
			throw rethrow(t);
		}
	}
	
	/**
	 * Decodes a string by XOR-ing its characters, starting at the end,
	 * alternately with two keys.
	 */
	public static String F(Object str)
	{
		int len = ((java.lang.String)(str=(java.lang.String)str)).length();
		char buf[] = new char[len];
		int i;
		int j;
		int k;
		j = (5 << 4) ^ 3;
		k = (3 << 3) ^ (2 ^ 5);
		i = len-1;
		for(;;)
		{
			if(i<0)
				break;
			buf[i] = (char)(((java.lang.String)str).charAt(i) ^ k);
			i--;
			if(i<0)
				break;
			buf[i] = (char)(((java.lang.String)str).charAt(i) ^ j);
			i--;
		}
		return new String(buf);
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
