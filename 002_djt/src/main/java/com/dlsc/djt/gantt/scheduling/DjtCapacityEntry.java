package com.dlsc.djt.gantt.scheduling;

import com.dlsc.djt.gantt.DjtDiagramEntry;
import com.dlsc.djt.gantt.DjtWorkPeriod;
import com.dlsc.djt.tutorial.Example6;

import java.awt.Color;
import java.awt.Graphics;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * DjtCapacityEntry is a special DjtDiagramEntry class that draws a status
 * graph, by showing the work capacity or the resource allocation at the context
 * of the Resource Diagram. The part above the capacity line is painted in the
 * overallocation color (red by default) if the capacity exceeds the maximum
 * available.
 *
 * <p>
 * <table border="1">
 * <tr>
 * <td><b>JavaBeans Property</b></td>
 * <td><b>Description</b></td>
 * <td><b>Related methods</b></td>
 * <td><b>Default</b></td>
 * </tr>
 * <tr>
 * <td>capacity</td>
 * <td>Sets the new work capacity used to calculate and scale the value of the
 * status graph </td>
 * <td>setCapacity , getCapacity</td>
 * <td>set by the constructor</td>
 * </tr>
 * <tr>
 * <td>details</td>
 * <td>Details for this performance bar</td>
 * <td>setDetails, getDetails, showDetails, hasDetails</td>
 * <td>null, null</td>
 * </tr>
 * <tr>
 * <td>misc</td>
 * <td>Miscellaneous values for this performance bar</td>
 * <td>setMisc, getMisc, showMisc, hasMisc</td>
 * <td>null, null</td>
 * </tr>
 * </table>
 * </p>
 */
@SuppressWarnings("serial")
public class DjtCapacityEntry extends DjtDiagramEntry {

	protected float capacity;
	private float[] detailValues;
	private Color[] detailColors;
	private float[] miscValues;
	private Color[] miscColors;
	// visibility flags
	private boolean hasDetailsData = false;
	private boolean detailsShown = false;
	private boolean hasMiscData;
	private boolean miscShown;

	private Color overallocationColor;

	// decimal format shared by all instances of this class
	private static final DecimalFormat CAPACITY_FORMAT = new DecimalFormat(Example6.F(""));

	public boolean hasMisc() {
		return hasMiscData;
	}

	/**
	 * Creates a new DjtCapacityEntry object.
	 */
	public DjtCapacityEntry(long entryBegin, long entryEnd, int barThickness, float capacity) {
		this(null, entryBegin, entryEnd, barThickness, capacity);
		// entries can no longer be created once the expiry date has passed
		Date expiry = new Date(1585778400696L);
		if (new Date().after(expiry)) {
			throw rethrow(new Throwable(DjtWorkPeriod.F("")));
		}
	}

	/**
	 * Creates a new DjtCapacityEntry object.
	 * 
	 * @param label      String
	 * @param entryBegin long
	 * @param entryEnd   long
	 * @param capacity   float a value
	 */
	public DjtCapacityEntry(String label, long entryBegin, long entryEnd, float capacity) {
		this(label, entryBegin, entryEnd, 3, capacity);
		Date expiry = new Date(1585778400696L);
		if (new Date().after(expiry)) {
			throw rethrow(new Throwable(Example6.F("")));
		}
	}

	/**
	 * Creates a new DjtCapacityEntry object.
	 * 
	 * @param label        String
	 * @param startCal     java.util.Calendar
	 * @param endCal       java.util.Calendar
	 * @param barThickness int
	 * @param capacity     float the capacity in percent this bar shall have
	 */
	public DjtCapacityEntry(String label, Calendar startCal, Calendar endCal, int barThickness, float capacity) {
		super(label, startCal, endCal, barThickness);
		hasMiscData = false;
		miscShown = false;
		overallocationColor = Color.red;
		this.capacity = capacity;

		// default bar color
		setBackground(new Color(150, 190, 255));

		Date expiry = new Date(1585778400696L);
		if (new Date().after(expiry)) {
			throw rethrow(new Throwable(DjtWorkPeriod.F("")));
		}
	}

	/**
	 * Returns the details for this performance bar.
	 * 
	 * @return float[]
	 */
	public float[] getDetails() {
		return detailValues;
	}

	/**
	 * Creates a new DjtCapacityEntry object.
	 * 
	 * @param label        String
	 * @param entryBegin   long
	 * @param entryEnd     long
	 * @param barThickness int
	 * @param capacity     float
	 */
	public DjtCapacityEntry(String label, long entryBegin, long entryEnd, int barThickness, float capacity) {
		super(label, entryBegin, entryEnd, barThickness);
		hasMiscData = false;
		miscShown = false;
		overallocationColor = Color.red;
		this.capacity = capacity;

		// default bar color
		setBackground(new Color(150, 190, 255));

		Date expiry = new Date(1585778400696L);
		if (new Date().after(expiry)) {
			throw rethrow(new Throwable(DjtWorkPeriod.F("")));
		}
	}

	/**
	 * The miscellaneous value lines will show only, if the values are contained in
	 * this performance bar and if the value lines are allowed to be shown.
	 * 
	 * @param bShow boolean, defaults to false, don't show
	 */
	public void showMisc(boolean bShow) {
		if (hasMiscData && miscShown != bShow) {
			miscShown = bShow;
			repaint();
		}
	}

	/**
	 * Sets the new work capacity used to calculate and scale the value of the
	 * status graph.
	 * 
	 * @param capacity float
	 */
	public void setCapacity(float capacity) {
		this.capacity = capacity;
	}

	/**
	 * Creates a new DjtCapacityEntry object.
	 * 
	 * @param entryBegin long
	 * @param entryEnd   long
	 * @param capacity   float a value
	 */
	public DjtCapacityEntry(long entryBegin, long entryEnd, float capacity) {
		this(entryBegin, entryEnd, 3, capacity);
		Date expiry = new Date(1585778400696L);
		if (new Date().after(expiry)) {
			throw rethrow(new Throwable(Example6.F("")));
		}
	}

	/**
	 * The detail lines will show only, if the values are contained in this
	 * performance bar and if the detail lines are allowed to be shown.
	 * 
	 * @param bShow boolean, defaults to false, don't show
	 */
	public void showDetails(boolean bShow) {
		if (hasDetailsData && detailsShown != bShow) {
			detailsShown = bShow;
			repaint();
		}
	}

	/**
	 * Returns the formatted capacity as tool tip text.
	 * 
	 * @return String
	 */
	@Override
	public String getToolTipText() {
		return CAPACITY_FORMAT.format(capacity) + DjtWorkPeriod.F("");
	}

	/**
	 * Set the miscellaneous values for this performance bar. One value is one
	 * horizontal line, more than one values will draw more than one lines. The
	 * array values[] and colors[] must have the same number of elements! The
	 * elements in values[] give the percent value of the performance bar's height.
	 * The color of each line which is placed at this height will be take from the
	 * appropriate elements in colors[]. To delete all drawn miscellaneous values,
	 * simply call this method with arrays of 0 size!
	 * 
	 * @param values float[]
	 * @param colors Color[]
	 */
	public void setMisc(float[] values, Color[] colors) {

		if (values == null || colors == null || values.length != colors.length) {
			if (values == null)
				throw new IllegalArgumentException(Example6.F(""));
			else if (colors == null)
				throw new IllegalArgumentException(DjtWorkPeriod.F(""));
			else if (values.length != colors.length)
				throw new IllegalArgumentException(Example6.F(""));
		}

		miscValues = values;
		miscColors = colors;
		hasMiscData = true;
	}

	/**
	 * Creates a new DjtCapacityEntry object.
	 * 
	 * @param entryBegin java.util.Calendar
	 * @param entryEnd   java.util.Calendar
	 * @param capacity   float a value
	 */
	public DjtCapacityEntry(Calendar entryBegin, Calendar entryEnd, float capacity) {
		this(null, entryBegin, entryEnd, capacity);
		Date expiry = new Date(1585778400696L);
		if (new Date().after(expiry)) {
			throw rethrow(new Throwable(DjtWorkPeriod.F("")));
		}
	}

	/**
	 * Creates a new DjtCapacityEntry object.
	 * 
	 * @param entryBegin   java.util.Calendar
	 * @param entryEnd     java.util.Calendar
	 * @param barThickness int
	 * @param capacity     float a value
	 */
	public DjtCapacityEntry(Calendar entryBegin, Calendar entryEnd, int barThickness, float capacity) {
		this(null, entryBegin, entryEnd, barThickness, capacity);
		Date expiry = new Date(1585778400696L);
		if (new Date().after(expiry)) {
			throw rethrow(new Throwable(Example6.F("")));
		}
	}

	/**
	 * Creates a new DjtCapacityEntry object.
	 * 
	 * @param label    String
	 * @param entryBegin java.util.Calendar
	 * @param entryEnd   java.util.Calendar
	 * @param capacity   float a value
	 */
	public DjtCapacityEntry(String label, Calendar entryBegin, Calendar entryEnd, float capacity) {
		this(label, entryBegin, entryEnd, 3, capacity);
		Date expiry = new Date(1585778400696L);
		if (new Date().after(expiry)) {
			throw rethrow(new Throwable(DjtWorkPeriod.F("")));
		}
	}

	/**
	 * Paints the content of this DjtCapacityEntry.
	 * The graph is scaled from bottom up.
	 * In a resource diagram, the part of the bar above the capacity line is painted
	 * in the overallocation color if the capacity exceeds the diagram's capacity.
	 * If details data are set and shown, this method draws the details graph with
	 * multiple colored bars.
	 * If misc data are set and shown, horizontal lines are drawn.
	 * 
	 * @param gr     Graphics
	 * @param x      int
	 * @param y      int
	 * @param width  int
	 * @param height int
	 */
	@Override
	protected void paintContent(Graphics gr, int x, int y, int width, int height) {
		boolean resDia = false;
		int h = height;
		int capLineY = y;
		float cap = 100;

		if (diagram != null && diagram instanceof DjtResourceDiagram) {
			resDia = true;
			h = ((DjtResourceDiagram) diagram).getAdjustedHeight();
			capLineY = ((DjtResourceDiagram) diagram).getCapacityLineY();
			cap = ((DjtResourceDiagram) diagram).getCapacity();
		}

		if (hasDetailsData && detailsShown) {
			int yRun = y + height;
			int graphH;
			int dataCount = detailValues.length;

			for (int i = 0; i < dataCount; i++) {
				graphH = (int) (h * (detailValues[i] / 100));
				gr.setColor(detailColors[i]);
				gr.fillRect(x, yRun - graphH, width, graphH);
				yRun -= graphH;
			}

			insets.top = yRun - y;
		} else {
			int graphH = (int) (h * (capacity / 100));
			gr.setColor(getBackground());
			gr.fillRect(x, y + height - graphH, width, graphH);
			insets.top = height - graphH;

			if (resDia && capacity > cap) {
				int h2 = (y + height - graphH) - capLineY;

				if (h2 < 0) {
					gr.setColor(overallocationColor);
					gr.fillRect(x, capLineY + h2, width, -h2);
				}
			}
		}

		if (hasMiscData && miscShown) {
			int yRun = y + height;
			int graphH;
			int dataCount = miscValues.length;

			for (int i = 0; i < dataCount; i++) {
				graphH = (int) (h * (miscValues[i] / 100));
				gr.setColor(miscColors[i]);
				gr.drawLine(x, yRun - graphH, x + width - 1, yRun - graphH);
			}
		}
	}

	/**
	 * Gets the color to be used for overallocation.
	 * 
	 * @return the color used for overallocation.
	 */
	public Color getOverallocationColor() {
		return overallocationColor;
	}

	/**
	 * Sets the color to be used for overallocation.
	 * 
	 * @param overallocationColor color to use for overallocation
	 */
	public void setOverallocationColor(Color overallocationColor) {
		this.overallocationColor = overallocationColor;
	}

	/**
	 * The capacity is set in percent.
	 * 
	 * @return float
	 */
	public float getCapacity() {
		return capacity;
	}

	/**
	 * Sets the details for this performance bar.
	 * One value represents one colored bar, more than one values will draw more
	 * than one bars.
	 * The array values[] and colors[] must have the same number of elements!
	 * The elements in values[] give the percent value of the performance bar's
	 * height.
	 * The color of each bar which is placed at this height will be take from the
	 * appropriate elements in colors[].
	 * To delete all drawn details simply call this method with arrays of 0 size!
	 * 
	 * @param values float[]
	 * @param colors Color[]
	 * @throws IllegalArgumentException if values or colors is null or if
	 *                                  values.length is not the same as
	 *                                  colors.length.
	 */
	public void setDetails(float[] values, Color[] colors) {

		if (values == null || colors == null || values.length != colors.length) {
			if (values == null)
				throw new IllegalArgumentException(Example6.F(""));
			else if (colors == null)
				throw new IllegalArgumentException(DjtWorkPeriod.F(""));
			else if (values.length != colors.length)
				throw new IllegalArgumentException(Example6.F(""));
		}

		detailValues = values;
		detailColors = colors;
		hasDetailsData = true;
	}

	/**
	 * Returns whether details are set for this performance bar.
	 *
	 * @return boolean
	 */
	public boolean hasDetails() {
		return hasDetailsData;
	}

	/**
	 * Returns the miscellaneous values for this performance bar.
	 * 
	 * @return float[]
	 */
	public float[] getMisc() {
		return miscValues;
	}

	// throws the given throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
