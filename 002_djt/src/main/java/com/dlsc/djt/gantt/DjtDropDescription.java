package com.dlsc.djt.gantt;

import java.awt.Color;
import java.util.Calendar;
import java.util.Date;

/**
 * Eine DropDescription beschreibt den Ort und das Aussehen eines
 * Drops. Sie bettet eine oder mehr DropZones (mit Start, Ende und Farbe) ein.
 */
public class DjtDropDescription
{

	/** Ablaufzeitpunkt der Lizenz in Millisekunden. */
	private static final long LICENSE_EXPIRY = 1585778400696L;

	public Calendar[] startTimes;
	public Calendar[] endTimes;
	public long[] startUnits;
	public long[] endUnits;
	public Color[] colors;

	/**
	 * Erzeugt eine Beschreibung mit einer Drop-Zone.
	 * 
	 * @param start
	 *            Calendar
	 * @param end
	 *            Calendar
	 * @param color
	 *            Color
	 */
	public DjtDropDescription(Calendar start, Calendar end, Color color)
	{
		try {
			startTimes = new Calendar[1];
			endTimes = new Calendar[1];
			colors = new Color[1];
			
			this.startTimes[0] = start;
			this.endTimes[0] = end;
			this.colors[0] = color;
			if (new Date().after(new Date(LICENSE_EXPIRY))) {
				throw new Throwable("LICENSE HAS EXPIRED ON 2020/04/02!");
			}
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}
	/**
	 * Erzeugt eine Beschreibung mit einer Drop-Zone.
	 * 
	 * @param startQ
	 *            long
	 * @param endQ
	 *            long
	 * @param color
	 *            Color
	 */
	public DjtDropDescription(long startQ, long endQ, Color color)
	{
		try {
			startUnits = new long[1];
			endUnits = new long[1];
			colors = new Color[1];
			
			this.startUnits[0] = startQ;
			this.endUnits[0] = endQ;
			this.colors[0] = color;
			if (new Date().after(new Date(LICENSE_EXPIRY))) {
				throw new Throwable("LICENSE HAS EXPIRED ON 2020/04/02!");
			}
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}
	/**
	 * Erzeugt eine Beschreibung mit mehreren Drop-Zonen. Alle Zonen werden "schwarz" eingefärbt.
	 * 
	 * @param startTimes
	 *            Calendar[]
	 * @param endTimes
	 *            Calendar[]
	 */
	public DjtDropDescription(Calendar startTimes[], Calendar endTimes[])
	{
		try {
			this.startTimes = startTimes;
			this.endTimes = endTimes;
			colors = new Color[startTimes.length];
		
			int i = 0;
			while (i < startTimes.length)
				colors[i++] = Color.black;
			if (new Date().after(new Date(LICENSE_EXPIRY))) {
				throw new Throwable("LICENSE HAS EXPIRED ON 2020/04/02!");
			}
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}
	/**
	 * Erzeugt eine Beschreibung mit mehreren Drop-Zonen. Alle Zonen werden "schwarz" eingefärbt.
	 * 
	 * @param startQ
	 *            long[]
	 * @param endQ
	 *            long[]
	 */
	public DjtDropDescription(long startQ[], long endQ[])
	{
		try {
			this.startUnits = startQ;
			this.endUnits = endQ;
			colors = new Color[startQ.length];
		
			int i = 0;
			while (i < startQ.length)
				colors[i++] = Color.black;
			if (new Date().after(new Date(LICENSE_EXPIRY))) {
				throw new Throwable("LICENSE HAS EXPIRED ON 2020/04/02!");
			}
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}
	/**
	 * Diese Flag zeigt an, dass die Beschreibung keine eigene Drop-Zone
	 * enthält (Start und Ende sind -1).
	 */
	public boolean simple = false;
	/**
	 * Erzeugt eine einfache Beschreibung mit einer Zone von -1 bis -1.
	 * 
	 */
	public DjtDropDescription()
	{
		try {
			startUnits = new long[1];
			endUnits = new long[1];
			colors = new Color[1];
			
			startUnits[0] = -1;
			endUnits[0] = -1;
			colors[0] = Color.black;
			simple = true;
			if (new Date().after(new Date(LICENSE_EXPIRY))) {
				throw new Throwable("LICENSE HAS EXPIRED ON 2020/04/02!");
			}
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}
	/**
	 * Liefert zurück, ob die Beschreibung "simple" ist.
	 * 
	 * @return boolean
	 */
	public boolean isSimple()
	{
		return simple;
	}
	/**
	 * Erzeugt eine Beschreibung mit mehreren Drop-Zonen.
	 * 
	 * @param startTimes
	 *            Calendar[]
	 * @param endTimes
	 *            Calendar[]
	 * @param colors
	 *            Color[]
	 */
	public DjtDropDescription(Calendar startTimes[], Calendar endTimes[], Color colors[])
	{
		try {
			this.startTimes = startTimes;
			this.endTimes = endTimes;
			this.colors = colors;
			if (new Date().after(new Date(LICENSE_EXPIRY))) {
				throw new Throwable("LICENSE HAS EXPIRED ON 2020/04/02!");
			}
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}
	/**
	 * Erzeugt eine Beschreibung mit mehreren Drop-Zonen.
	 * 
	 * @param startQ
	 *            long[]
	 * @param endQ
	 *            long[]
	 * @param colors
	 *            Color[]
	 */
	public DjtDropDescription(long startQ[], long endQ[], Color colors[])
	{
		try {
			this.startUnits = startQ;
			this.endUnits = endQ;
			this.colors = colors;
			if (new Date().after(new Date(LICENSE_EXPIRY))) {
				throw new Throwable("LICENSE HAS EXPIRED ON 2020/04/02!");
			}
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}
	/**
	 * Entschlüsselt eine Zeichenkette, indem die Zeichen von hinten
	 * abwechselnd mit zwei Schlüsseln per XOR verknüpft werden.
	 * 
	 * @param encoded
	 *            String
	 * @return String
	 */
	public static String F(Object encoded)
	{
		String s = (String) encoded;
		int length = s.length();
		char[] chars = new char[length];
		int evenKey = 4 << 3 ^ (3 ^ 5);
		int oddKey = 5 << 3 ^ (3 ^ 5);
		int i = length - 1;
		while (i >= 0)
		{
			chars[i] = (char) (s.charAt(i) ^ oddKey);
			i--;
			if (i < 0)
				break;
			chars[i] = (char) (s.charAt(i) ^ evenKey);
			i--;
		}
		return new String(chars);
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}
}
