/*
 * Shows a frame with a time bar chart above a grid of six date pickers and a read-only
 * units-per-day field, each row labelled by a matching label column. The inspector registers
 * itself as a change listener on the time line. Each change copies the model's origin, selected
 * calendar, view start, paint start, paint end, view end and units per day into the fields, then
 * repaints the chart. Four pickers write back through small listeners: start sets the origin,
 * earliest the selected calendar, current the view start and latest the view end.
 */
package com.dlsc.djt.timeline;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.Calendar;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import com.dlsc.djt.BaseFrame;
import com.dlsc.djt.BevelBorder;
import com.dlsc.djt.BoundTextField;
import com.dlsc.djt.DjtDateField;
import com.dlsc.djt.DjtResources;

/**
 * This class offers a visual depiction and tweak panel for a time line.
 * 
 */

public class TimeLineInspector extends BaseFrame implements ChangeListener {
	private DjtDateField startPicker;

	private DjtDateField earliestPicker;

	private DjtDateField currentPicker;

	private DjtDateField firstPicker;

	private DjtDateField lastPicker;

	private DjtDateField latestPicker;

	TimeLine model;

	private BoundTextField timeField;

	private JPanel chart;

	private JButton closeButton;

	public TimeLineInspector(TimeLine model) {
		super(DjtResources.localize("TIME_LINE_INSPECTOR"));

		// assemble gui

		JPanel pickerPanel = new JPanel();
		pickerPanel.setLayout(new BorderLayout(5, 5));
		pickerPanel.setBorder(new BevelBorder());

		// The pickers and the chart must exist before setModel runs below, because refresh writes
		// into the pickers and stateChanged repaints the chart.
		pickerPanel.add("West", createLabelPanel());
		pickerPanel.add("Center", createPickerPanel());

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add("Center", pickerPanel);
		getContentPane().add("North", chart = createChart());

		setModel(model);

		// assemble button bar

		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 5));
		buttonPanel.setBorder(new BevelBorder());

		buttonPanel.add(closeButton = new JButton(DjtResources
				.localize("CLOSE")));
		closeButton.addActionListener(new CloseListener(this));

		getContentPane().add("South", buttonPanel);

		setSize(280, 310);
	}

	public JButton getCloseButton() {
		return closeButton;
	}

	public void setModel(TimeLine model) {
		this.model = model;
		model.addChangeListener(this);

		// Refreshing at once lets the fields show the new model without waiting for a change
		// event.
		refresh();
	}

	public TimeLine getModel() {
		return model;
	}

	public void stateChanged(ChangeEvent e) {
		refresh();
		chart.repaint();
	}

	private void refresh() {
		if (model != null) {
			startPicker.setCalendar(model.getOrigin(), false);
			earliestPicker.setCalendar(model.getSelectedCalendar(), false);
			currentPicker.setCalendar(model.getViewStart(), false);
			firstPicker.setCalendar(model.getPaintStart(), false);
			lastPicker.setCalendar(model.getPaintEnd(), false);
			latestPicker.setCalendar(model.getViewEnd(), false);

			timeField.setText(Long.valueOf(model.getUnitsPerDay()).toString());
		}
	}

	private JPanel createLabelPanel() {
		JPanel lbP = new JPanel();
		// Seven rows, matching the picker grid row for row, so each label sits beside its field.
		lbP.setLayout(new GridLayout(7, 1, 5, 5));

		lbP.add(new JLabel("Start time:", JLabel.RIGHT));
		lbP.add(new JLabel("Earliest time:", JLabel.RIGHT));
		lbP.add(new JLabel("Current time:", JLabel.RIGHT));
		lbP.add(new JLabel("First time:", JLabel.RIGHT));
		lbP.add(new JLabel("Last time:", JLabel.RIGHT));
		lbP.add(new JLabel("Latest time:", JLabel.RIGHT));

		lbP.add(new JLabel("Time units per day:", JLabel.RIGHT));
		return lbP;
	}

	private JPanel createPickerPanel() {
		// halfStepDays is turned off for German locales
		boolean halfStepDays = true;
		if (Locale.getDefault().getLanguage().equals("de"))
			halfStepDays = false;

		JPanel pkrP = new JPanel();
		pkrP.setLayout(new GridLayout(7, 1, 5, 5));

		pkrP.add(startPicker = new DjtDateField(Calendar.getInstance(), true,
				63L, halfStepDays));
		pkrP.add(earliestPicker = new DjtDateField(Calendar.getInstance(), true,
				63L, halfStepDays));
		pkrP.add(currentPicker = new DjtDateField(Calendar.getInstance(), true,
				63L, halfStepDays));
		pkrP.add(firstPicker = new DjtDateField(Calendar.getInstance(), true,
				63L, halfStepDays));
		pkrP.add(lastPicker = new DjtDateField(Calendar.getInstance(), true,
				63L, halfStepDays));
		pkrP.add(latestPicker = new DjtDateField(Calendar.getInstance(), true,
				63L, halfStepDays));

		pkrP.add(timeField = new BoundTextField(5));

		// Start, first and last pickers hide their navigator. First and last, like the units
		// field, get no listener, so they only display model values.
		startPicker.setShowNavigator(false);

		firstPicker.setShowNavigator(false);

		lastPicker.setShowNavigator(false);

		timeField.setEditable(false);

		JPanel pickerPanel = new JPanel();
		pickerPanel.setLayout(new BorderLayout(5, 5));

		// Placing the grid in the West slot of a BorderLayout keeps it at its preferred width.
		pickerPanel.add("West", pkrP);

		startPicker.addDateListener(new StartPickerListener(this));

		// The wiring is crossed: the current picker moves the view start and the earliest picker
		// sets the selected calendar, which matches what refresh shows in each.
		currentPicker.addDateListener(new EarliestPickerListener(this));

		earliestPicker.addDateListener(new FirstPickerListener(this));

		latestPicker.addDateListener(new LatestPickerListener(this));

		return pickerPanel;
	}

	private JPanel createChart() {
		return new TimeBar(this);
	}
}
