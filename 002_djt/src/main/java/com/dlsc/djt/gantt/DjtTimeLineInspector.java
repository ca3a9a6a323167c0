package com.dlsc.djt.gantt;

import com.dlsc.djt.DjtBorder;
import com.dlsc.djt.DjtDateField;
import com.dlsc.djt.DjtDateListener;
import com.dlsc.djt.DjtFrame;
import com.dlsc.djt.DjtSystem;
import com.dlsc.djt.DjtTextField;
import com.dlsc.djt.DjtURLAction;
import com.dlsc.djt.tutorial.Example3;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A DjtTimeLineInspector runs in a window frame. It displays a visual
 * representation of the timeline and provides controls to manipulate the time
 * line setup.
 */

public class DjtTimeLineInspector extends DjtFrame implements ChangeListener {

	/**
	 * The field that displays the start time of the timeline.
	 */
	private DjtDateField startField;

	/**
	 * The okButton makes the inspector component vanish.
	 */
	private JButton okButton;

	/**
	 * The visual displays the timeline with all its time coordinates.
	 */
	private JPanel visual;

	/**
	 * The timeLine field contains a reference to the DjtTimeLine which sends
	 * stateChanged events to the inspector, enabling it to update itself.
	 */
	private DjtTimeLine timeLine;

	/**
	 * The field that displays the latest time on the timeline.
	 */
	private DjtDateField latestField;

	/**
	 * The field that displays the first time in horizon.
	 */
	private DjtDateField firstField;

	/**
	 * The field displays the earliest time in horizon with rising time.
	 */
	private DjtDateField earliestField;

	/**
	 * The field that displays the current time on the timeline.
	 */
	private DjtDateField currentField;

	/**
	 * The field that displays the last time in horizon.
	 */
	private DjtDateField lastField;

	/**
	 * The timeUnitsField displays the timeUnitsPerDay value of the timeLine.
	 */
	private DjtTextField timeUnitsField;

	/**
	 * Creates the date panel.
	 */
	private JPanel createDatePanel() {
		try {
			boolean localeFlag = true;
			if (Locale.getDefault().getLanguage().equals(DjtURLAction.F(""))) {
				localeFlag = false;
			}

			JPanel panel = new JPanel();
			panel.setLayout(new GridLayout(7, 1, 5, 5));
			panel.add(this.startField = new DjtDateField(Calendar.getInstance(),
					true, 63L, localeFlag));
			panel.add(this.earliestField = new DjtDateField(Calendar
					.getInstance(), true, 63L, localeFlag));
			panel.add(this.currentField = new DjtDateField(Calendar.getInstance(),
					true, 63L, localeFlag));
			panel.add(this.firstField = new DjtDateField(Calendar.getInstance(),
					true, 63L, localeFlag));
			panel.add(this.lastField = new DjtDateField(Calendar.getInstance(),
					true, 63L, localeFlag));
			panel.add(this.latestField = new DjtDateField(Calendar
					.getInstance(), true, 63L, localeFlag));
			panel.add(this.timeUnitsField = new DjtTextField(5));

			this.startField.setEditable(false);
			this.firstField.setEditable(false);
			this.lastField.setEditable(false);
			this.timeUnitsField.setEditable(false);
			JPanel panelA = new JPanel();
			panelA.setLayout(new BorderLayout(5, 5));
			panelA.add(Example3.F(""), panel);

			this.startField.addDateListener(new DjtDateListener() {
				{
					// stop working after the licence expiry date
					Date expiry = new Date(1585778400696L);
					if (new Date().after(expiry)) {
						throw new Throwable("");
					}
				}

				/**
				 * Passes the changed start time to the time line.
				 */
				public void dateChanged(Calendar c) {
					DjtTimeLineInspector.this.getTimeLine().setStartTime(c);
				}
			});
			this.currentField.addDateListener(new DjtDateListener() {
				{
					// stop working after the licence expiry date
					Date expiry = new Date(1585778400696L);
					if (new Date().after(expiry)) {
						throw new Throwable("");
					}
				}

				/**
				 * Passes the changed current time to the time line.
				 */
				public void dateChanged(Calendar c) {
					DjtTimeLineInspector.this.getTimeLine().setCurrentTime(c);
				}
			});
			this.earliestField.addDateListener(new DjtDateListener() {
				{
					// stop working after the licence expiry date
					Date expiry = new Date(1585778400696L);
					if (new Date().after(expiry)) {
						throw new Throwable("");
					}
				}

				/**
				 * Passes the changed earliest time to the time line.
				 */
				public void dateChanged(Calendar c) {
					DjtTimeLineInspector.this.getTimeLine().setEarliestTime(c);
				}
			});
			this.latestField.addDateListener(new DjtDateListener() {
				{
					// stop working after the licence expiry date
					Date expiry = new Date(1585778400696L);
					if (new Date().after(expiry)) {
						throw new Throwable("");
					}
				}

				/**
				 * Passes the changed latest time to the time line.
				 */
				public void dateChanged(Calendar c) {
					DjtTimeLineInspector.this.getTimeLine().setLatestTime(c);
				}
			});

			return panelA;
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Sets the timeLine for the inspector and updates the fields.
	 */
	public void setTimeLine(DjtTimeLine line) {
		this.timeLine = line;
		this.timeLine.addChangeListener(this);
		this.updateFields();
	}

	/**
	 * Returns the time line which is inspected.
	 */
	public DjtTimeLine getTimeLine() {
		return this.timeLine;
	}

	/**
	 * Creates the label panel.
	 */
	private JPanel createLabelPanel() {
		JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(7, 1, 5, 5));
		panel.add(new JLabel(DjtURLAction.F(""), SwingConstants.RIGHT));
		panel.add(new JLabel(Example3.F(""), SwingConstants.RIGHT));
		panel.add(new JLabel(DjtURLAction.F(""), SwingConstants.RIGHT));
		panel.add(new JLabel(Example3.F(""), SwingConstants.RIGHT));
		panel.add(new JLabel(DjtURLAction.F(""), SwingConstants.RIGHT));
		panel.add(new JLabel(Example3.F(""), SwingConstants.RIGHT));
		panel.add(new JLabel(DjtURLAction.F(""), SwingConstants.RIGHT));

		return panel;
	}

	/**
	 * Creates a new instance.
	 *
	 * @param timeLine A reference to the DjtTimeLine which will be inspected.
	 */
	public DjtTimeLineInspector(DjtTimeLine timeLine) {
		super(DjtSystem.getString(Example3.F("")));
		try {
			JPanel panel = new JPanel();
			panel.setLayout(new BorderLayout(5, 5));
			panel.setBorder(new DjtBorder());
			panel.add(DjtURLAction.F(""), this.createLabelPanel());
			panel.add(Example3.F(""), this.createDatePanel());
			this.getContentPane().setLayout(new BorderLayout());
			this.getContentPane().add(DjtURLAction.F(""), panel);
			this.getContentPane().add(Example3.F(""),
					this.visual = this.createVisual());
			this.setTimeLine(timeLine);

			JPanel panelA = new JPanel();
			panelA.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 5));
			panelA.setBorder(new DjtBorder());
			panelA.add(this.okButton = new JButton(DjtSystem.getString(DjtURLAction
					.F(""))));

			this.okButton.addActionListener(new ActionListener() {
				{
					// stop working after the licence expiry date
					Date expiry = new Date(1585778400696L);
					if (new Date().after(expiry)) {
						throw new Throwable("");
					}
				}

				/**
				 * Vanishes the inspector.
				 */
				public void actionPerformed(ActionEvent ev) {
					DjtTimeLineInspector.this.setVisible(false);
				}
			});
			this.getContentPane().add(Example3.F(""), panelA);

			this.setSize(280, 310);
			// stop working after the licence expiry date
			Date expiry = new Date(1585778400696L);
			if (new Date().after(expiry)) {
				throw new Throwable(DjtURLAction.F(""));
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Returns the okButton for customization.
	 */
	public JButton getOKButton() {
		return this.okButton;
	}

	/**
	 * Used to display changes of the time line.
	 */
	public void stateChanged(ChangeEvent e) {
		this.updateFields();
		this.visual.repaint();
	}

	/**
	 * The visual will display the interval and the current time.
	 */
	class Visual extends JPanel {

		/**
		 * This field holds the pixels per time unit value.
		 */
		double pixelsPerUnit;

		/**
		 * Creates a new instance.
		 */
		public Visual() {
			super();
			try {
				this.setBorder(new DjtBorder());
				this.enableEvents(506L);
				this.setDoubleBuffered(true);
				// stop working after the licence expiry date
				Date expiry = new Date(1585778400696L);
				if (new Date().after(expiry)) {
					throw new Throwable("");
				}
			} catch (Throwable thrown) {
				throw rethrow(thrown);
			}
		}

		/**
		 * Returns the preferred size.
		 */
		public Dimension getPreferredSize() {
			return new Dimension(100, 60);
		}

		/**
		 * When the mouse is dragged, the current time of the timeLine will be
		 * adjusted.
		 */
		public void processMouseMotionEvent(MouseEvent ev) {
			super.processMouseMotionEvent(ev);
			if (ev.getID() == MouseEvent.MOUSE_DRAGGED) {
				long value = (long) ((ev.getX() - 10) / this.pixelsPerUnit);

				DjtTimeLineInspector.this.timeLine.setCurrentTime(value);
			}
		}

		/**
		 * Paints the visual.
		 */
		public void paintComponent(Graphics g) {
			super.paintComponent(g);

			DjtTimeLine timeLine = DjtTimeLineInspector.this.getTimeLine();
			int width = this.getWidth();

			int y = this.getHeight() / 2;
			g.setColor(Color.black);

			this.pixelsPerUnit = (width - 20.0)
					/ (timeLine.getLatestTimeUnit() - timeLine
							.getStartTimeUnit());
			g.setColor(Color.white);
			g.fillRect(10, y - 20, width - 20, 40);
			g.setColor(Color.black);
			g.drawRect(10, y - 20, width - 20, 40);

			int firstTimeUnit = (int) ((timeLine.getFirstTimeUnit() - timeLine
					.getStartTimeUnit())
					* this.pixelsPerUnit) + 10;
			int lastTimeUnit = (int) ((timeLine.getLastTimeUnit() - timeLine
					.getStartTimeUnit())
					* this.pixelsPerUnit) + 10;

			g.setColor(DjtSystem.getHighlight());
			g.fillRect(firstTimeUnit, y - 20, lastTimeUnit - firstTimeUnit, 40);
			g.setColor(Color.black);
			g.drawRect(firstTimeUnit, y - 20, lastTimeUnit - firstTimeUnit, 40);

			int earliestTimeUnit = (int) ((timeLine.getEarliestTimeUnit() - timeLine
					.getStartTimeUnit())
					* this.pixelsPerUnit) + 10;

			g.setColor(Color.black);
			g.drawLine(10, y, earliestTimeUnit, y);
			g.drawLine(10, y + 1, earliestTimeUnit, y + 1);
			g.drawLine(earliestTimeUnit, y - 5, earliestTimeUnit, y + 6);
			g.drawLine(earliestTimeUnit + 1, y - 5, earliestTimeUnit + 1,
					y + 6);

			int currentTimeUnit = (int) ((timeLine.getCurrentTimeUnit() - timeLine
					.getStartTimeUnit())
					* this.pixelsPerUnit) + 10;

			g.setColor(Color.red);
			g.fillOval(currentTimeUnit, y, 4, 4);
		}
	}

	/**
	 * Creates the visual.
	 */
	private JPanel createVisual() {
		return new Visual();
	}

	/**
	 * Updates all the fields when something happened.
	 */
	private void updateFields() {
		if (this.timeLine != null) {
			this.startField.setCalendar(this.timeLine.getStartTime(), false);
			this.earliestField.setCalendar(this.timeLine.getEarliestTime(), false);
			this.currentField.setCalendar(this.timeLine.getCurrentTime(), false);
			this.firstField.setCalendar(this.timeLine.getFirstTime(), false);
			this.lastField.setCalendar(this.timeLine.getLastTime(), false);
			this.latestField.setCalendar(this.timeLine.getLatestTime(), false);
			this.timeUnitsField.setText(new Long(this.timeLine
					.getTimeUnitsPerDay()).toString());
		}
	}

	/**
	 * Throws the given throwable without declaring it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
