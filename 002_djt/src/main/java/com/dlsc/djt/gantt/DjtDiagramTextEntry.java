package com.dlsc.djt.gantt;

import com.dlsc.djt.DjtDrawingMethods;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Calendar;
import java.util.Date;

/**
 * Eintrag einer Chartline, der aus Text besteht.
 */
public class DjtDiagramTextEntry extends com.dlsc.djt.gantt.DjtDiagramEntry
{

	/** Ablaufzeitpunkt der Lizenz in Millisekunden. */
	private static final long LICENSE_EXPIRY = 1585778400696L;

	private String text;

	/**
	 * Liefert zurück, ob die Schriftgröße des Textes verkleinert wird,
	 * bis der Text in den Eintrag passt.
	 * @return boolean
	 */
	public boolean isScaling()
	{
		return scaling;
	}

	private boolean scaling = false;
/**
	 * Erzeugt einen Texteintrag.
	 * 
	 * @param text
	 *            String
	 * @param start
	 *            long
	 * @param end
	 *            long
	 * @param scaling
	 *            boolean
	 */
	public DjtDiagramTextEntry(String text, long start, long end, boolean scaling)
	{
		this(text, start, end, scaling, 3);
		try {
			if (new Date().after(new Date(LICENSE_EXPIRY))) {
				throw new Throwable(DjtWorkPeriod.F(""));
			}
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}
/**
	 * Erzeugt einen Texteintrag.
	 * 
	 * @param text
	 *            String
	 * @param start
	 *            Calendar
	 * @param end
	 *            Calendar
	 * @param scaling
	 *            boolean
	 */
	public DjtDiagramTextEntry(String text, Calendar start, Calendar end, boolean scaling)
	{
		this(text, start, end, scaling, 3);
		try {
			if (new Date().after(new Date(LICENSE_EXPIRY))) {
				throw new Throwable(DjtDrawingMethods.F(""));
			}
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}
	/**
	 * Erzeugt einen Texteintrag ohne Skalierung, der nur eine Zeiteinheit belegt.
	 * 
	 * @param text
	 *            String
	 * @param unit
	 *            long
	 */
	public DjtDiagramTextEntry(String text, long unit)
	{
		this(text, unit, unit, false, 3);
		try {
			if (new Date().after(new Date(LICENSE_EXPIRY))) {
				throw new Throwable(DjtWorkPeriod.F(""));
			}
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}
	/**
	 * Erzeugt einen Texteintrag ohne Skalierung, der nur einen Zeitpunkt belegt.
	 * 
	 * @param text
	 *            String
	 * @param time
	 *            Calendar
	 */
	public DjtDiagramTextEntry(String text, Calendar time)
	{
		this(text, time, time, false, 3);
		try {
			if (new Date().after(new Date(LICENSE_EXPIRY))) {
				throw new Throwable(DjtDrawingMethods.F(""));
			}
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}
	/**
	 * Erzeugt einen skalierenden Texteintrag.
	 * 
	 * @param text
	 *            String
	 * @param start
	 *            long
	 * @param end
	 *            long
	 */
	public DjtDiagramTextEntry(String text, long start, long end)
	{
		this(text, start, end, true, 3);
		try {
			if (new Date().after(new Date(LICENSE_EXPIRY))) {
				throw new Throwable(DjtDrawingMethods.F(""));
			}
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}
	/**
	 * Erzeugt einen skalierenden Texteintrag.
	 * 
	 * @param text
	 *            String
	 * @param start
	 *            Calendar
	 * @param end
	 *            Calendar
	 */
	public DjtDiagramTextEntry(String text, Calendar start, Calendar end)
	{
		this(text, start, end, true, 3);
		try {
			if (new Date().after(new Date(LICENSE_EXPIRY))) {
				throw new Throwable(DjtWorkPeriod.F(""));
			}
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}
	/**
	 * Erzeugt einen Texteintrag.
	 * 
	 * @param text
	 *            String
	 * @param start
	 *            long
	 * @param end
	 *            long
	 * @param scaling
	 *            boolean
	 * @param height
	 *            int
	 */
	public DjtDiagramTextEntry(String text, long start, long end, boolean scaling, int height)
	{
		super(text, start, end, height);
		try {
			this.text = text;
			this.scaling = scaling;
		
			setForeground(Color.black);
			setBackground(Color.white);
			if (new Date().after(new Date(LICENSE_EXPIRY))) {
				throw new Throwable(DjtWorkPeriod.F(""));
			}
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}
	/**
	 * Erzeugt einen Texteintrag.
	 * 
	 * @param text
	 *            String
	 * @param start
	 *            Calendar
	 * @param end
	 *            Calendar
	 * @param scaling
	 *            boolean
	 * @param height
	 *            int
	 */

	public DjtDiagramTextEntry(String text, Calendar start, Calendar end, boolean scaling, int height)
	{
		super(text, start, end, height);
		try {
			this.text = text;
			this.scaling = scaling;
		
			setForeground(Color.black);
			setBackground(Color.white);
			if (new Date().after(new Date(LICENSE_EXPIRY))) {
				throw new Throwable(DjtDrawingMethods.F(""));
			}
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}
	/**
	 * Schreibt den Text des Eintrags vertikal zentriert in die Zeile.
	 * Ist die Skalierung eingeschaltet, wird die Schrift so lange
	 * verkleinert, bis der Text in den Eintrag passt.
	 * 
	 * @param g
	 *            Graphics
	 * @param x
	 *            int
	 * @param y
	 *            int
	 * @param width
	 *            int
	 * @param height
	 *            int
	 */
	@Override
	public void paint(Graphics g, int x, int y, int width, int height)
	{

		if (g != null)
		{

			FontMetrics metrics;
			metrics = g.getFontMetrics();
			// width is reused for the measured text width
			width = 0;

			if (metrics != null)
			{

				int ascent = metrics.getAscent();
				
				if (getDiagram().isSelected() && getDiagramPanel().getSelectionColorVisible())
				{
					Color selectionColor = getTextSelectionColor();
					
					if (selectionColor != null) {
						g.setColor(selectionColor);
					}
				}
				else
				{
					g.setColor(getForeground());
				}
				
				if (this.scaling && text != null)
				{

					final int endQ = timeLine.getTimeUnitEnd(endUnit);
					final int startQ = timeLine.getTimeUnitStart(startUnit);

					int requiredWidth = endQ - startQ;
					int requiredHeight = height;

					Font font = g.getFont();
					
					boolean cont = true;
					do
					{

						if (font != null)
						{

							metrics = g.getFontMetrics(font);
							if (metrics != null)
							{
								width = metrics.stringWidth(text);
								
								if ((width <= requiredWidth) && (requiredHeight >= metrics.getHeight()))
								{
									cont = false;
								} else if (font.getSize() < 6)
								{
									cont = false;
								} else
								{
									font = new Font(font.getFamily(), font.getStyle(), font.getSize() - 2);
								}
							} else
							{
								cont = false;
							}
						} else
						{
							cont = false;
						}

					}
					while (cont);

					g.setFont(font);
				}

				if (text != null)
				{
					g.drawString(this.text, timeLine.getTimeUnitStart(startUnit), (int) (y + height / 2 + ((ascent / 2))));
					insets.right -= width;
				} else
				{
					g.drawString(DjtWorkPeriod.F(""), timeLine.getTimeUnitStart(startUnit), (int) (y + height / 2 + ((ascent / 2))));
					insets.right -= metrics.stringWidth(DjtDrawingMethods.F(""));

				}

			}
		}
	}
	/**
	 * Bestimmt, ob die Schriftgröße an die Breite des Eintrags angepasst werden soll.
	 * 
	 * @param b
	 *            boolean
	 */
	public void setScaling(boolean b)
	{
		scaling = b;
	}
	/**
	 * Liefert den Text.
	 * 
	 * @return String
	 */
	public String getText()
	{
		return this.text;
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}
}
