/*
 * Starts a Swing Gantt demo. main offers two locale choices in a dialog and applies the chosen
 * locale to the JVM default, to DjtSystem and to this class's resource bundle, then constructs a
 * Demo. The constructor stores the instance in a static field and creates a progress monitor that
 * inc() advances. It then starts a thread whose run() builds the main frame and loops forever,
 * refreshing the title with heap figures. getString reads from the static bundle and falls back to
 * the key itself. Both constructors, and main, throw once the clock passes a fixed instant.
 */
package com.dlsc.djt.demo;

import com.dlsc.djt.DjtFrame;
import com.dlsc.djt.DjtSystem;
import com.dlsc.djt.gantt.DjtGanttToolBar;
import com.dlsc.djt.gantt.graph.DjtGraphLimit;

import java.util.Date;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JApplet;
import javax.swing.JOptionPane;
import javax.swing.ProgressMonitor;

public class Demo implements Runnable
{
    /**
     * Set by the applet-taking constructor, so it refers to the most recently constructed
     * instance.
     */
    static Demo current;
    JApplet applet;

    private long lastFree= -1;
    DjtFrame mainFrame;
    /**
     * Built from the JVM default locale at class load and replaced by setDemoLocale; it is null
     * when lookup fails, and getString then returns keys unchanged.
     */
    private static ResourceBundle bundle = createBundle(Locale.getDefault());
    /**
     * Shared by all instances and created by the constructor, so inc() throws NullPointerException
     * if called before any Demo exists.
     */
    static ProgressMonitor progressMonitor;
    static int progress;

	/**
	 * The static counter is never reset in this class, so a second Demo keeps counting from where
	 * the first stopped.
	 */
	public static void inc()
    {
    	progress++;
    	progressMonitor.setProgress(progress);
    }

	public Demo()
    {
       // The delegated constructor has already started the UI thread when this check runs.
       this(null);
       try {
       Date expir = new Date(1585778400696l);
       Date now = new Date();
       if(now.after(expir))
         throw new Throwable(DjtGraphLimit.F(""));
       } catch (Throwable x) {
          // sneakyThrow lets the checked Throwable leave a constructor that declares none.
          throw sneakyThrow(x);
       }
    }

	public static void main(String[] args)
    {
       try {
       Date expir = new Date(1585778400696l);
       Date now = new Date();
       if(now.after(expir))
         throw new Throwable(DemoResources.F(""));
       String[] locs= {DjtGraphLimit.F(""),DemoResources.F(""),};
       String def = DjtGraphLimit.F("");
       Object obj;
       // A null result means the dialog was cancelled or closed; the error-stream message is
       // printed instead and no Demo is built.
       if((obj= JOptionPane.showInputDialog(
        new DjtFrame(DemoResources.F("")),DjtGraphLimit.F(""), DemoResources.F(""), JOptionPane.QUESTION_MESSAGE, null,locs,def))!=null)
       {
         String loc =(String) obj;
         try {
       // Each branch sets the same locale in three places, so later lookups through the JVM
       // default, DjtSystem and getString agree.
       if(loc.equals(DjtGraphLimit.F("")))
       {
          Locale.setDefault(new Locale(DemoResources.F(""),DjtGraphLimit.F("")));
         DjtSystem.setLocale(new Locale(DemoResources.F(""),DjtGraphLimit.F("")));
         setDemoLocale(new Locale(DemoResources.F(""),DjtGraphLimit.F("")));
       }
         else
         if(loc.equals(DemoResources.F("")))
       {
          Locale.setDefault(new Locale(DjtGraphLimit.F(""),DemoResources.F("")));
         DjtSystem.setLocale(new Locale(DjtGraphLimit.F(""),DemoResources.F("")));
         setDemoLocale(new Locale(DjtGraphLimit.F(""),DemoResources.F("")));
       }
         else
         {
          Locale.setDefault(new Locale(DjtGraphLimit.F(""),DemoResources.F("")));
         DjtSystem.setLocale(new Locale(DjtGraphLimit.F(""),DemoResources.F("")));
         setDemoLocale(new Locale(DjtGraphLimit.F(""),DemoResources.F("")));
        }
       }
       catch(Exception x)
       {
        // A failure while switching locale only shows a message; execution still goes on to create
        // the Demo.
        JOptionPane.showMessageDialog(null,DjtGraphLimit.F(""));
       }
         // built once the locale is set, as the constructor starts the UI thread
         Demo demo = new Demo();
       }
         else
       System.err.println(DemoResources.F(""));
      } catch (Throwable x) {
          throw sneakyThrow(x);
      }
    }

	/**
	 * Affects only lookups made afterwards; text already fetched by built components keeps the
	 * earlier language.
	 */
	public static void setDemoLocale(Locale loc)
    {
       bundle = createBundle(loc);
    }

	/**
	 * Runs on the thread started by the constructor; the applet passed to Gantt is null when
	 * started through main.
	 */
	public void run()
    {
       Gantt gantt = new Gantt(applet,this);
       DjtFrame f= new DjtFrame();
       f.getContentPane().add(DjtGraphLimit.F(""),new DjtGanttToolBar(gantt));
       f.getContentPane().add(DemoResources.F(""),gantt);
       f.setJMenuBar(gantt.getMenuBar(f));
       f.setSize(800,600);
       f.center();
       mainFrame=f;
       f.show();
       // The loop never exits, so this thread lives for the whole run; every two seconds it
       // re-reads total and free heap and rewrites the frame title.
       for(;;)
       {
          Runtime rt = Runtime.getRuntime();
          long max = rt.totalMemory();
          long free = rt.freeMemory();
          long used = 0;
          if (this.lastFree != -1)
          {
             used = this.lastFree - free;
          }
          this.lastFree = free;
          f.setTitle(DjtGraphLimit.F("") + DjtSystem.getVersion() +
          DemoResources.F("") + max + DjtGraphLimit.F("") + free + DemoResources.F(""));
          try {
             Thread.sleep(2000);
          }
          catch (InterruptedException ie) {
             // An interrupt is only logged and the loop continues.
             ie.printStackTrace();
          }
       }
    }

	/**
	 * Returns null instead of throwing when the bundle cannot be resolved, so callers must allow a
	 * null result.
	 */
	private static ResourceBundle createBundle(Locale loc)
    {
       try
       {
          return ResourceBundle.getBundle(DjtGraphLimit.F(""),loc);
       }
       catch(Exception x)
       {
          x.printStackTrace();
       }
       return null;
    }

	/**
	 * Never throws for a lookup: with no bundle or any failure the key comes back, e.g.
	 * getString("x") yields "x" when nothing matches.
	 */
	public static String getString(String key)
    {
       if(bundle!=null)
	   {
          try
          {
             return bundle.getString(key);
          }
          catch(MissingResourceException x)
          {
             return key;
          }
          catch(Exception x)
          {
             return key;
          }
       }
       else return key;
    }

	public Demo(JApplet applet)
    {
      try {
      this.applet=applet;
      current = this;
      // Range 0 to 12 with both popup delays at zero, so the monitor shows at once and twelve
      // inc() calls fill it.
      progressMonitor = new ProgressMonitor(applet,DemoResources.F(""), DjtGraphLimit.F(""), 0, 12);
      progressMonitor.setMillisToDecideToPopup(0);
      progressMonitor.setMillisToPopup(0);
      // run() builds and shows the demo frame
      new Thread(this).start();
      // Checked only after the worker thread has started, so run() proceeds even when this
      // constructor throws.
      Date expir = new Date(1585778400696l);
      Date now = new Date();
      if(now.after(expir))
        throw new Throwable(DemoResources.F(""));
      } catch (Throwable x) {
           throw sneakyThrow(x);
       }
   }

	// Rethrows the given throwable unchanged without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}
}
