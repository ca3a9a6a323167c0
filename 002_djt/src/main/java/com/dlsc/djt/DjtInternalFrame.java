/*
 * Internal frame for a desktop pane, with the same positioning helpers as the top-level frame.
 * Each shorter constructor delegates to the five-argument one, passing false for every flag it
 * omits. That constructor enables events by mask and sets the frame icon from an image loaded
 * through DjtImageLoader when the load succeeds. center positions the frame within the nearest
 * enclosing JDesktopPane.
 */
package com.dlsc.djt;

import com.dlsc.djt.demo.DemoResources;
import com.dlsc.djt.gantt.DjtDiagramEntryBounds;
import com.dlsc.djt.util.DjtImageLoader;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Image;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

public class DjtInternalFrame extends JInternalFrame
{

	public void show(int x,int y)
	{
		this.setLocation(x,y);
		show();
	}


	public void show(int x,int y,int width,int height)
	{
		this.setBounds(x,y,width,height);
		show();
	}

	public DjtInternalFrame(String title)
	{
		// The five-argument constructor has already run its own expiry check, so on this path the
		// check runs twice.
		this(title,false,false,false,false);

		// refuse to run after the licence expiry date
		try
		{
			Date	expiry	=	new Date(1585778400696L);
			if(new Date().after(expiry))
				throw new Throwable(DjtDiagramEntryBounds.F(""));
		}
		catch(Throwable thrown)
		{
			throw rethrow(thrown);
		}
	}

	public DjtInternalFrame(String title,boolean resizable)
	{
		this(title,resizable,false,false,false);

		// refuse to run after the licence expiry date
		try
		{
			Date	expiry	=	new Date(1585778400696L);
			if(new Date().after(expiry))
				throw new Throwable(DemoResources.F(""));
		}
		catch(Throwable thrown)
		{
			throw rethrow(thrown);
		}
	}

	public DjtInternalFrame(String title,boolean resizable,boolean closable)
	{
		this(title,resizable,closable,false,false);

		// refuse to run after the licence expiry date
		try
		{
			Date	expiry	=	new Date(1585778400696L);
			if(new Date().after(expiry))
				throw new Throwable(DemoResources.F(""));
		}
		catch(Throwable thrown)
		{
			throw rethrow(thrown);
		}
	}

	public DjtInternalFrame(String title,boolean resizable,boolean closable,boolean maximizable)
	{
		this(title,resizable,closable,maximizable,false);

		// refuse to run after the licence expiry date
		try
		{
			Date	expiry	=	new Date(1585778400696L);
			if(new Date().after(expiry))
				throw new Throwable(DjtDiagramEntryBounds.F(""));
		}
		catch(Throwable thrown)
		{
			throw rethrow(thrown);
		}
	}

	public DjtInternalFrame(String title,
											boolean resizable,
											boolean closable,
											boolean maximizable,
											boolean iconifiable)
	{
		super(title,resizable,closable,maximizable,iconifiable);

		enableEvents(201L);

		Image	image	=	DjtImageLoader.load(DjtDiagramEntryBounds.F("")
																						,""
																						,this
																						,true);
		// If the image cannot be loaded, setFrameIcon is not called and the frame keeps the icon
		// the look and feel gave it.
		if(image != null)	setFrameIcon(new ImageIcon(image));

		// refuse to run after the licence expiry date
		try
		{
			Date	expiry	=	new Date(1585778400696L);
			if(new Date().after(expiry))
				throw new Throwable(DemoResources.F(""));
		}
		catch(Throwable thrown)
		{
			throw rethrow(thrown);
		}

	}


	public void center()
	{
		Container desktop	=	getParent();
		Dimension size;

		// Walks up the parent chain and stops at the first JDesktopPane, or at null.
		while(desktop != null && desktop instanceof JDesktopPane == false)
			desktop	=	desktop.getParent();

		// A frame not yet added to a desktop does not move. Example: a 300x200 frame on a 1000x700
		// desktop moves to (350,250).
		if(desktop != null)
		{
			size	=	((JDesktopPane)desktop).getSize();
			setLocation((size.width - getSize().width) / 2,(size.height - getSize().height) / 2);
		}

	}

	// throws any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		// Same undeclared rethrow as in the frame classes: the erased cast lets a checked
		// Throwable leave a constructor.
		throw (T)thrown;
	}


}
