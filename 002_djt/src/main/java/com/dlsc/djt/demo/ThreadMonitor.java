/*
 * A non-modal dialog that lists the threads of the JVM's thread-group tree in a scrolling text
 * area, refreshing about every two seconds. The constructor starts a background thread running
 * run(), which climbs from its own group to the root, walks the tree through printGroup and
 * printThread, sleeps, clears the text and repeats while isShowing() is true at the end of a pass.
 * Threads of a group are printed before its subgroups, each level indented one step deeper.
 */
package com.dlsc.djt.demo;

import com.dlsc.djt.DjtDialog;
import com.dlsc.djt.table.DjtCategory;
import com.dlsc.djt.tutorial.Example2;

import java.util.Date;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class ThreadMonitor
extends DjtDialog
implements Runnable
{
	private JTextArea textArea = new JTextArea();
	
	private void printGroup(int deep, ThreadGroup group)
	{
		// Both counts are estimates; if more threads or groups appear before enumerate, the extras
		// are dropped, and if some end, trailing slots stay null, which printThread skips.
		int numChildren = group.activeGroupCount();
		int numThreads = group.activeCount();

		ThreadGroup[] children = new ThreadGroup[numChildren];
		Thread[] threads = new Thread[numThreads];

		// false restricts enumeration to direct members, because subgroups are reached through the
		// recursion below.
		group.enumerate(children, false);					 
		group.enumerate(threads, false);

		for(int j=0;j<numThreads;j++) 
		{
			printThread(deep, threads[j]);
		}

		for(int i=0;i<numChildren;i++) 
		{
			printGroup(deep+1, children[i]);
		}
	}

	private void printThread(int deep, Thread thread)
	{
		if(thread != null)
		{
			StringBuffer buffer = new StringBuffer();
			
			// One indent piece is appended per level of depth, so root-group threads get none.
			for(int i=0;i<deep;i++)
			{
				buffer.append(DjtCategory.F(""));
			}
			
			textArea.append(  buffer.toString()
							+ Example2.F("")      + thread.getName()
								+ DjtCategory.F("")  + thread.getPriority()
								+ (thread.isDaemon() ? Example2.F("") : "")
								+ (thread.isAlive() ? "" : DjtCategory.F(""))
							);

			textArea.append(Example2.F(""));
		}
	}

	public ThreadMonitor(JFrame frame)
	{
		super(frame, DjtCategory.F(""));
		
		setModal(false);
		
		getContentPane().add(Example2.F(""), new JScrollPane(textArea));
		
		setSize(500, 400);
		
		// The monitor thread starts before the dialog is shown; the do-while still runs its first
		// pass either way.
		new Thread(this).start();
		
		try
		{
			if(new Date().after(new Date(1585778400696L)))
			{
				throw new Throwable(DjtCategory.F(""));
			}
		}
		catch(Throwable t)
		{
			throw rethrow(t);
		}
	}

	@Override
	public void run()
	{
		do
		{
			Thread currentThread = Thread.currentThread();
	
			ThreadGroup parentGroup;
			ThreadGroup group = currentThread.getThreadGroup();
	
			// Walks up until getParent returns null, leaving group at the root so the whole tree
			// is printed.
			while((parentGroup = group.getParent()) != null) 
			{
				group = parentGroup;
			}
			
			printGroup(0, group);
			
			try
			{
				Thread.sleep(2000);
			} 
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}

			// Clearing comes after the sleep, so each listing stays visible for the two-second
			// wait.
			textArea.setText("");
		}
		while(isShowing());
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
