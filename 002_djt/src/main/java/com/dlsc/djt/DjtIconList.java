/*
 * Keeps a process-wide table of icons keyed by the int constants, filled once when the class loads
 * and read through getIcon. The static block loads most entries from images through
 * DjtImageLoader, passing a hidden list instance as the component. updateIcons then fills the
 * folder and leaf entries from the current Swing look and feel. setIcon can replace any entry
 * later, and calling updateIcons again refreshes those three tree icons for the look and feel
 * installed at that time.
 */
package com.dlsc.djt;

import com.dlsc.djt.util.DjtImageLoader;
import com.dlsc.djt.util.DjtSort;

import java.awt.Image;
import java.util.Date;
import java.util.Hashtable;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.tree.DefaultTreeCellRenderer;

public class DjtIconList extends JList
{

	/**
	 * Declared before icons and the static block, so it is built first during class
	 * initialization; its constructor does not touch the table.
	 */
	private static DjtIconList instance	=	new DjtIconList();

	public static final int		ARROW			=	0;
	public static final int		RECTANGLE		=	1;
	public static final int		MOVE			=	2;
	public static final int		RESIZE			=	3;
	public static final int		LINK			=	4;

	public static final int		ALIGN_LEFT		=	6;
	public static final int		ALIGN_RIGHT		=	7;
	public static final int		GRID			=	8;
	public static final int		SELECT_ALL		=	9;
	public static final int		DESELECT_ALL	=	10;
	public static final int		UNDO			=	11;
	public static final int		REDO			=	12;
	public static final int		PRINT			=	13;
	public static final int		ANNOTATION		=	14;
	public static final int		COLOR_LEGEND	=	15;
	public static final int		FOLDER_OPEN		=	16;
	public static final int		FOLDER_CLOSED	=	17;
	public static final int		LEAF			=	18;
	public static final int		DJT				=	19;
	public static final int		DJT_16			=	20;
	public static final int		DJT_32			=	21;
	public static final int		DJT_48			=	22;
	public static final int		BACK			=	23;
	public static final int		FORWARD			=	24;
	public static final int		REFRESH			=	25;
	public static final int		HOME			=	26;
	public static final int		URL_LINK		=	27;
	public static final int		WARNING			=	28;
	public static final int		BLANK			=	29;
	public static final int		SWITCH_OPEN		=	30;
	public static final int		SWITCH_CLOSED	=	31;

	/**
	 * Keys are the decimal string of each constant, so FOLDER_OPEN is stored under "16". Hashtable
	 * synchronizes each get and put.
	 */
	private static final Hashtable<String,Icon>		icons			=	new Hashtable<String,Icon>(20);

	/**
	 * Any id never registered returns null.
	 */
	public static Icon getIcon(int model)
	{
		String	key	=	new Integer(model).toString();

		if(icons.get(key) != null)
			return (Icon)icons.get(key);
		else return null;

	}

	public static void updateIcons()
	{
		DefaultTreeCellRenderer	renderer	=	new DefaultTreeCellRenderer();
		LookAndFeel 			look		=	UIManager.getLookAndFeel();

		// With no look and feel installed, the folder and leaf entries are left unchanged.
		if(look != null)
		{
	
			String		id	=	look.getID();
	
			// The look and feel ID is trimmed and lower-cased, then compared against two fixed
			// names. Any other ID falls back to the tree renderer's default icons.
			if(id.trim().toLowerCase().equals(DjtImageLoader.F("")))
			{
				DjtIconList.setIcon(FOLDER_CLOSED,new MetalFolderIcon());
				DjtIconList.setIcon(FOLDER_OPEN,	new MetalFolderIcon());
				DjtIconList.setIcon(LEAF,			new MetalLeafIcon());
			}
			else if(id.trim().toLowerCase().equals(DjtSort.F("")))
			{
				DjtIconList.setIcon(FOLDER_CLOSED,	renderer.getDefaultClosedIcon());
				DjtIconList.setIcon(FOLDER_OPEN,	renderer.getDefaultOpenIcon());
				DjtIconList.setIcon(LEAF,			new MotifLeafIcon());
			}
			else
			{
				DjtIconList.setIcon(FOLDER_CLOSED,	renderer.getDefaultClosedIcon());
				DjtIconList.setIcon(FOLDER_OPEN,	renderer.getDefaultOpenIcon());
				DjtIconList.setIcon(LEAF,			renderer.getDefaultLeafIcon());
			}
	
		}

	}

	public static void setIcon(int model,Icon icon)
	{
		// A null icon is refused with an IllegalArgumentException, since Hashtable rejects null
		// values anyway.
		if(icon != null)
		{
			String	key	=	new Integer(model).toString();
			icons.put(key,icon);
		}
		else
			throw new IllegalArgumentException(DjtImageLoader.F("") + 
													model + 
													DjtSort.F(""));
	}

	private static Icon loadIcon(String filename)
	{
		// Prefixes the file name with a fixed path from DjtImageLoader.F and passes the list
		// instance as the component. A failed load yields null.
		Image	image	=	DjtImageLoader.load(DjtImageLoader.F("") + filename,instance,true);

		if(image != null)	return new ImageIcon(image);
		else 				return null;

	}

	public DjtIconList()
	{
		super();

		// refuse to run after the licence expiry date
		try
		{
			Date	expiry	=	new Date(1585778400696L);
			if(new Date().after(expiry))
				throw new Throwable(DjtSort.F(""));
		}
		catch(Throwable thrown)
		{
			throw rethrow(thrown);
		}

	}

	// throws any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		throw (T)thrown;
	}

	static
	{
		// If any image fails to load, loadIcon returns null and setIcon throws, which stops class
		// initialization and leaves the class unusable.
		setIcon(ARROW,			loadIcon(DjtImageLoader.F("")));
		setIcon(RECTANGLE,		loadIcon(DjtSort.F("")));
		setIcon(MOVE,			loadIcon(DjtImageLoader.F("")));
		setIcon(RESIZE,			loadIcon(DjtSort.F("")));
		setIcon(LINK,			loadIcon(DjtImageLoader.F("")));
		setIcon(ALIGN_LEFT,		loadIcon(DjtSort.F("")));
		setIcon(ALIGN_RIGHT,	loadIcon(DjtImageLoader.F("")));
		setIcon(GRID,			loadIcon(DjtSort.F("")));
		setIcon(SELECT_ALL,		loadIcon(DjtImageLoader.F("")));
		setIcon(DESELECT_ALL,	loadIcon(DjtSort.F("")));
		setIcon(UNDO,			loadIcon(DjtImageLoader.F("")));
		setIcon(REDO,			loadIcon(DjtSort.F("")));
		setIcon(PRINT,			loadIcon(DjtImageLoader.F("")));
		setIcon(ANNOTATION,		loadIcon(DjtSort.F("")));
		setIcon(DJT,			loadIcon(DjtImageLoader.F("")));
		setIcon(DJT_16,			loadIcon(DjtSort.F("")));
		setIcon(DJT_32,			loadIcon(DjtImageLoader.F("")));
		setIcon(DJT_48,			loadIcon(DjtSort.F("")));
		setIcon(COLOR_LEGEND,	loadIcon(DjtImageLoader.F("")));
		setIcon(HOME,			loadIcon(DjtSort.F("")));
		setIcon(BACK,			loadIcon(DjtImageLoader.F("")));
		setIcon(FORWARD,		loadIcon(DjtSort.F("")));
		setIcon(REFRESH,		loadIcon(DjtImageLoader.F("")));
		setIcon(WARNING,		loadIcon(DjtSort.F("")));
		setIcon(BLANK,			loadIcon(DjtImageLoader.F("")));
		setIcon(SWITCH_OPEN,	loadIcon(DjtSort.F("")));
		setIcon(SWITCH_CLOSED,	loadIcon(DjtImageLoader.F("")));
		setIcon(URL_LINK,		loadIcon(DjtSort.F("")));

		// Runs last, so the tree icons come from the look and feel active when the class first
		// loads.
		updateIcons();

	}


}
