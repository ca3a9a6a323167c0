package com.dlsc.djt.gantt;

import com.dlsc.djt.table.DjtCategory;
import com.dlsc.djt.util.DjtImageLoader;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Shape;
import java.util.Calendar;
import java.util.Date;

/**
 * A diagram entry for background and overlaying images.
 */
public class DjtDiagramImage extends DjtDiagramEntry
{
	private Image image;
	
	private int mode = NORMAL;

	/**
	 *  draw image once at diagram bounds
	 */
	public static final int NORMAL = 0;
	/**
	 * scale image if necessary to fit it on the time line
	 */
	public static final int SCALING = 1;
	/**
	 * always draw image at its normal size and pattern it for the size of
	 * unit or diagram entry
	 */
	public static final int PATTERN = 2;
	
	/**
	 * Constructor to create an image diagram entry
	 * 
	 * @param	image	an java.awt.Image
	 */
	public DjtDiagramImage(Image image, long startUnit, long endUnit)
	{
		this(image, startUnit, endUnit, DjtDiagramImage.PATTERN);
		checkLicense(DjtImageLoader.F(""));
	}

	/**
	 * Constructor to create an image diagram entry with a mode specifier
	 * 
	 * @param	image	an java.awt.Image
	 * @param	mode	one of DjtDiagramImage.NORMAL, DjtDiagramImage.SCALING, DjtDiagramImage.PATTERN
	 */
	public DjtDiagramImage(Image image, long startUnit, long endUnit, int mode)
	{
		this(null, image, startUnit, endUnit, mode);
		checkLicense(DjtCategory.F(""));
	}
	
	/**
	 * Constructor to create an image diagram entry
	 * 
	 * @param	image	an java.awt.Image
	 */
	public DjtDiagramImage(Image image, Calendar startTime, Calendar endTime)
	{
		this(null, image, startTime, endTime);
		checkLicense(DjtImageLoader.F(""));
	}

	/**
	 * Constructor to create an image diagram entry with a mode specifier
	 * 
	 * @param	image	an java.awt.Image
	 * @param	mode	one of DjtDiagramImage.NORMAL, DjtDiagramImage.SCALING or DjtDiagramImage.PATTERN
	 */
	public DjtDiagramImage(Image image, Calendar startTime, Calendar endTime, int mode)
	{
		this(null, image, startTime, endTime, mode);
		checkLicense(DjtCategory.F(""));
	}
	
	/**
	 * Constructor to create an image diagram entry with annotation
	 * 
	 * @param	image	an java.awt.Image
	 */
	public DjtDiagramImage(String name, Image image, long startUnit, long endUnit)
	{
		this(name, image, startUnit, endUnit, DjtDiagramImage.PATTERN);
		checkLicense(DjtCategory.F(""));
	}

	/**
	 * Constructor to create an image diagram entry with annotation and mode 
	 * specifier
	 * 
	 * @param	image	an java.awt.Image
	 * @param	mode	one of DjtDiagramImage.NORMAL, DjtDiagramImage.SCALING or DjtDiagramImage.PATTERN
	 */
	public DjtDiagramImage(String name, Image image, long startUnit, long endUnit, int mode)
	{
		super(name, startUnit, endUnit, mode);
		this.image = image;
		setMode(mode);
		checkLicense(DjtCategory.F(""));
	}

	/**
	 * Constructor to create an image diagram entry with annotation
	 * 
	 * @param	image	an java.awt.Image
	 */
	public DjtDiagramImage(String name, Image image, Calendar startTime, Calendar endTime)
	{
		this(name, image, startTime, endTime, DjtDiagramImage.PATTERN);
		checkLicense(DjtImageLoader.F(""));
	}
	
	/**
	 * Constructor to create an image diagram entry with annotation and mode 
	 * specifier
	 * 
	 * @param	image	an java.awt.Image
	 * @param	mode	one of DjtDiagramImage.NORMAL, DjtDiagramImage.SCALING or DjtDiagramImage.PATTERN
	 */
	public DjtDiagramImage(String name, Image image, Calendar startTime, Calendar endTime, int mode)
	{
		super(name, startTime, endTime, mode);
		this.image = image;
		setMode(mode);
		checkLicense(DjtImageLoader.F(""));
	}

	public void setMode(int mode)
	{
		switch(mode)
		{
			case NORMAL:
			case SCALING:
			case PATTERN:
				this.mode = mode;
				break;
			default:
				throw new IllegalArgumentException(DjtImageLoader.F(""));
		}
	}

	@Override
	protected void paintContent(Graphics g, int x, int y, int w, int h)
	{
		if(image != null)
		{
			int height = y + h / 2;
			int newX = x + w / 2;
			DjtDiagramPanel panel = diagram.getDiagramPanel();
			int imageWidth = image.getWidth(panel);
			int imageHeight = image.getHeight(panel);
			int tmpX, tmpY;
			
			switch(mode)
			{
				case NORMAL:
					x = timeLine.getTimeUnitStart(this.startUnit);
					w = timeLine.getTimeUnitEnd(endUnit)-x;
					
					height = y + h / 2;
					newX = x + w / 2;
					
					g.drawImage(image, newX - imageWidth / 2, height - imageHeight / 2, panel);
					
					// center the image inside the entry
					this.insets.top = (h - imageHeight) / 2;
					this.insets.bottom = this.insets.top;
					this.insets.left = (w - imageWidth) / 2;
					this.insets.right = this.insets.left;
					
					break;
				case SCALING:
					g.drawImage(image, x, y, w, h, panel);
					break;
				case PATTERN:
					tmpX = x;
					tmpY = y;
					Shape shape = g.getClip();
					g.clipRect(x, y, w, h);
					for(;tmpY < y+h && imageHeight > 0;tmpY+=imageHeight)
					{
						for(;tmpX < x+w && imageWidth > 0;tmpX+=imageWidth)
						{
							g.drawImage(image, tmpX, tmpY, panel);
						}
						tmpX = x;
					}
					g.setClip(shape);
					break;
			}
		}
		else
		{
			System.err.println(DjtCategory.F(""));
		}
	}

	/**
	 * Throws an error with the given message once the evaluation period is over.
	 */
	private static void checkLicense(String message)
	{
		try
		{
			if(new Date().after(new Date(1585778400696L)))
			{
				throw new Throwable(message);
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
