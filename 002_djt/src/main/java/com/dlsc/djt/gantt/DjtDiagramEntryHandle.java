/*
 * Computes the small square area of a handle around a diagram entry. The constructor copies the
 * entry's bounds, moves the origin to one of eight edge or corner points chosen by the
 * handleLocation value, then shrinks the rectangle to SIZE by SIZE centered on that point. The
 * handle keeps the position computed at construction.
 */
package com.dlsc.djt.gantt;

import java.awt.Rectangle;
import java.util.Date;

public class DjtDiagramEntryHandle
extends DjtDiagramEntryBounds
{
	private int handleLocation;
	
	private static final int OFFSET = 3;
	private static final int SIZE   = OFFSET*2;
	
	public int getHandleLocation()
	{
		return handleLocation;
	}
	
	protected DjtDiagramEntryHandle(DjtDiagramEntry entry, int handleLocation)
	{
		super(entry);
		
		this.handleLocation = handleLocation;
		
		Rectangle bounds = entry.getBounds();

		setBounds(bounds.x, bounds.y, bounds.width, bounds.height);
				
		// Each case puts the corner OFFSET before the target point so the square centers on it;
		// e.g. bounds (100,50,40,20) with 16 give x=137, y=57, centered on (140,60). Any other
		// value leaves the origin at the entry's top-left.
		switch(handleLocation)
		{
			case 2: // top
				x += width / 2 - OFFSET;
				y -= OFFSET;
				break;
			case 8: // bottom
				x += width / 2 - OFFSET;
				y += height - OFFSET;
				break;
			case 4: // left
				x -= OFFSET;
				y += height / 2 - OFFSET;
				break;
			case 16: // right
				x += width - OFFSET;
				y += height / 2 - OFFSET;
				break;
			case 32: // top left
				x -= OFFSET;
				y -= OFFSET;
				break;
			case 64: // top right
				x += width - OFFSET;
				y -= OFFSET;
				break;
			case 128: // bottom left
				x -= OFFSET;
				y += height - OFFSET;
				break;
			case 256: // bottom right
				x += width - OFFSET;
				y += height - OFFSET;
				break;
		}

		// Set after the switch because the cases still need the entry's width and height.
		width = SIZE;
		height = SIZE;
		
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
	 * Throws the given throwable without the compiler requiring it to be declared.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}
}
