/*
 * Base frame with positioning helpers and configurable close handling. Closing the window hides
 * it, then optionally disposes it and exits the JVM, as set by setDispose and setSystemExit.
 */
package com.dlsc.djt;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.util.Date;

import javax.swing.JFrame;

public class DjtFrame extends JFrame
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


	public DjtFrame()
	{
		super();
		// 201 includes the AWT window event bit (64), so processWindowEvent receives closing
		// events even with no listener added.
		enableEvents(201L);
		setIconImage(DjtSystem.getIconifyIcon());

		// refuse to run after the licence expiry date
		try
		{
			Date	expiry	=	new Date(1585778400696L);
			if(new Date().after(expiry))
				throw new Throwable("LICENSE HAS EXPIRED ON 2020/04/02!");
		}
		catch(Throwable thrown)
		{
			throw rethrow(thrown);
		}

	}

	public DjtFrame(String title)
	{
		super(title);
		enableEvents(201L);
		setIconImage(DjtSystem.getIconifyIcon());

		// refuse to run after the licence expiry date
		try
		{
			Date	expiry	=	new Date(1585778400696L);
			if(new Date().after(expiry))
				throw new Throwable("LICENSE HAS EXPIRED ON 2020/04/02!");
		}
		catch(Throwable thrown)
		{
			throw rethrow(thrown);
		}

	}
	private boolean exitOnClose	=	false;
	private boolean disposeOnClose	=	false;

	public void setSystemExit(boolean exit)
	{
		exitOnClose	=	exit;
	}

	/**
	 * Uses the frame's current size, so call it after sizing the frame. For example, an 800x600
	 * frame on a 1920x1080 screen moves to (560,240).
	 */
	public void center()
	{
		Dimension screensize	=	((Toolkit.getDefaultToolkit()).getScreenSize());

		this.setLocation((screensize.width - getSize().width) / 2,(screensize.height - getSize().height) / 2);

	}

	public void processWindowEvent(WindowEvent event)
	{
		if(event.getID() == WindowEvent.WINDOW_CLOSING)
		{
			this.setVisible(false);

			if(disposeOnClose)	dispose();
			// When both flags are set, exit runs after dispose, and System.exit means the call to
			// super is never reached.
			if(exitOnClose)		System.exit(0);

		}
		// After the custom handling, JFrame's own default close operation still applies.
		super.processWindowEvent(event);

	}

	public void setDispose(boolean dispose)
	{
		disposeOnClose	=	dispose;
	}

	// throws any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		throw (T)thrown;
	}

}
