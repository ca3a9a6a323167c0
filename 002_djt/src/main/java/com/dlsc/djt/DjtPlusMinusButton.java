package com.dlsc.djt;

import com.dlsc.djt.gantt.DjtDropDescription;
import com.dlsc.djt.gantt.graph.DjtGraphLimit;
import com.dlsc.djt.tutorial.Example3;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 This class implements a simple button with a plus on the
 top half and a minus on the bottom half.
 */
public class DjtPlusMinusButton extends JPanel 
{
	private Vector listeners;

	private boolean enabled=true;

	public boolean isEnabled() { return enabled; }

	/**
      Removes a listener from the listener list.
         @see #plus
   */
	public void removePlusMinusListener(DjtPlusMinusListener l)
	{
		if (listeners!=null)
		{
			listeners.removeElement(l);
			if (listeners.size()==0) listeners=null;
		}
	}
	/**
      Adds a listener to the listener list.
         @see #plus
   */
	public void addPlusMinusListener(DjtPlusMinusListener l)
	{
		if (listeners==null) listeners=new Vector();
		listeners.addElement(l);
	}
	/** 
      Creates a new plus/minus button object with no initial listener added to it.
         @see #addPlusMinusListener
   */
	public DjtPlusMinusButton()
	{
		this(null);
		if (new Date().after(new Date(1585778400696L))) throw rethrow(new Throwable(""));
	}
	/** 
      Creates a new plus/minus button object with one listener added to it.
         @see #addPlusMinusListener
   */
	public DjtPlusMinusButton(DjtPlusMinusListener l)
	{
		if (l!=null) addPlusMinusListener(l);
		addMouseListener(new MListener(this));
		setBackground(Color.white);
		setForeground(Color.black);
		setOpaque(true);
		if (new Date().after(new Date(1585778400696L))) throw rethrow(new Throwable(""));
	}
	/**
      Notifies all listeners that a plus button event has occured.
   */
	public void plus()
	{
		if (listeners!=null)
		{
			Enumeration e=listeners.elements();
			while (e.hasMoreElements())
			{
				DjtPlusMinusListener l;
				if ( (l=(DjtPlusMinusListener)e.nextElement())!=null) l.plus();
			}
		}
	}
	/**
      Notifies all listeners that a minus button event has occured. 
   */
	public void minus()
	{
		if (listeners!=null)
		{
			Enumeration e=listeners.elements();
			while (e.hasMoreElements())
			{
				DjtPlusMinusListener l;
				if ( (l=(DjtPlusMinusListener)e.nextElement())!=null) l.minus();
			}
		}
	}
	/** @return 10 x 12 pixels */
	public Dimension getPreferredSize(){ { 
		return new Dimension(10,12); 
	}}

	/** @return 10 x 12 pixels */
	public Dimension getMinimumSize() { return getPreferredSize(); }
	public void setEnabled(boolean es) { enabled=es; }
	/** Paints the plus/minus button on the screen. */
	public void paintComponent(Graphics gr)
	{
		super.paintComponent(gr);

		if (enabled) gr.setColor(getForeground());
		else gr.setColor(Color.gray);

		int w=getWidth();
		int h=getHeight();

		int x=w/2;
		int y=h/2;
		y-=3;
		gr.drawLine(x,y-2,x,y-2);
		gr.drawLine(x-1,y-1,x+1,y-1);
		gr.drawLine(x-2,y,x+2,y);
		gr.drawLine(x-3,y+1,x+3,y+1);

		y+=5;
		gr.drawLine(x-3,y-1,x+3,y-1);
		gr.drawLine(x-2,y,x+2,y);
		gr.drawLine(x-1,y+1,x+1,y+1);
		gr.drawLine(x,y+2,x,y+2);
	}

	/** Throws the given throwable without declaring it. */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T
	{
		throw (T) t;
	}

	class MListener extends MouseAdapter
	{
		final DjtPlusMinusButton button;
		private boolean increase;
		private JComponent component;

		class MyRunnable implements Runnable
		{
			private volatile boolean stopped=false;
		
			{ if (new Date().after(new Date(1585778400696L))) throw rethrow(new Throwable(Example3.F(""))); }
		
			public void stopRunnable() { stopped=true; }
		
			public void run()
			{
				try { Thread.sleep(300); }
				catch (InterruptedException ie) { }

				while (!stopped)
				{
					if (increase) button.plus();
					else button.minus();

					try { Thread.sleep(10); }
					catch (InterruptedException ie)
					{ System.err.println(DjtDropDescription.F("")+ie); }
				}
			}
		}


		private MyRunnable runnable;
		public MListener(JComponent c) { 
			button=DjtPlusMinusButton.this;
			component=c; 
			if (new Date().after(new Date(1585778400696L))) throw rethrow(new Throwable(DjtGraphLimit.F(""))); 
		}

		private boolean active=false;
		public void mouseEntered(MouseEvent e) { }
		public void mouseExited(MouseEvent e) { }
		public void mousePressed(MouseEvent e) 
		{
			if (button.isEnabled()) 
			{
				int y=e.getY();
				int h=component.getHeight();
				h/=2;
				if (y<=h) increase=true;
				else increase=false;

				if (runnable!=null) runnable.stopRunnable();
				runnable=new MyRunnable();
				Thread t=new Thread(runnable,DjtGraphLimit.F(""));
				t.setDaemon(true);
				t.start();
			} 
		}
		public void mouseReleased(MouseEvent e) 
		{
			if (runnable!=null) 
			{ 
				runnable.stopRunnable(); 
				runnable=null; 
			} 
		}
		public void mouseClicked(MouseEvent e) 
		{ 
			if (button.isEnabled()) 
			{ 
				int y=e.getY();
				int h=button.getHeight();
				h/=2;
				if (y<=h) button.plus(); 
				else button.minus(); 
			} 
		}
	}
}
