/*
 * Component that serves as its own LayoutManager. It puts a center panel (ruler above the diagram
 * view) on the left, and a sidebar column on the right with the top bar and a five-button panel
 * above it. A bottom bar spans the full width. It repaints the center panel whenever the pane's
 * horizontal scroll bar moves, and it localizes the button tooltips again in updateUI.
 */
package com.dlsc.djt.timeline;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

import com.dlsc.djt.DjtResources;

class TimeLineLayout extends JComponent implements LayoutManager,
		AdjustmentListener {
	/**
	 * Package-visible because TimeLineButton reaches the pane and its model through it.
	 */
	final TimelinePane timeLinePanel;
	private DiagramPanel view;
	private JComponent bottomBar;
	private JComponent sidebar;
	private JComponent topBar;
	private TimeLine ruler;
	private JButton zoomInButton;
	private JButton zoomOutButton;
	private JButton firstEntryButton;
	private JButton lastEntryButton;
	private JButton nowButton;
	private JPanel buttonPanel;
	/**
	 * Package-visible so TimeLineButton can repaint it after each action.
	 */
	JPanel centerPanel;

	public TimeLineLayout(TimelinePane timeLinePanel, DiagramPanel view,
			JComponent bottomBar, JComponent sidebar, TimeLine ruler,
			JComponent topBar) {
		super();
		this.timeLinePanel = timeLinePanel;
		this.view = view;
		this.bottomBar = bottomBar;
		this.sidebar = sidebar;
		this.ruler = ruler;
		this.topBar = topBar;

		// addLayoutComponent ignores names, so layoutContainer positions each child from these
		// fields rather than from the add order.
		add(bottomBar);
		add(sidebar);
		add(topBar);
		centerPanel = new JPanel();
		centerPanel.setLayout(new BorderLayout());
		centerPanel.add("Center", view);
		centerPanel.add("North", ruler);
		add(centerPanel);
		buttonPanel = new JPanel();
		// One column of five rows stacks the 16-px buttons vertically, giving 80 px of preferred
		// height.
		buttonPanel.setLayout(new GridLayout(5, 1));
		buttonPanel.add(zoomInButton = new TimeLineButton(this, "+"));
		buttonPanel.add(zoomOutButton = new TimeLineButton(this, "-"));
		buttonPanel.add(firstEntryButton = new TimeLineButton(this, "f"));
		buttonPanel.add(lastEntryButton = new TimeLineButton(this, "l"));
		buttonPanel.add(nowButton = new TimeLineButton(this, "n"));
		add(buttonPanel);

		zoomInButton.setToolTipText(DjtResources
				.localize("TIME_LINE_ZOOM_IN"));
		zoomOutButton.setToolTipText(DjtResources
				.localize("TIME_LINE_ZOOM_OUT"));
		firstEntryButton.setToolTipText(DjtResources
				.localize("TIME_LINE_FIRST_ENTRY"));
		lastEntryButton
				.setToolTipText(DjtResources
						.localize("TIME_LINE_LAST_ENTRY"));
		nowButton.setToolTipText(DjtResources
				.localize("TIME_LINE_TIME_NOW"));

		setLayout(this);

		// An explicit minimum size takes precedence over minimumLayoutSize, so the sidebar width
		// and 30 px are what parents see.
		setMinimumSize(new Dimension(this.sidebar.getPreferredSize().width, 30));

		timeLinePanel.getHorizontalScrollBar()
				.addAdjustmentListener(TimeLineLayout.this);
	}

	/**
	 * layoutContainer then gives the top bar zero height and moves the buttons to the top of the
	 * column.
	 */
	public void hideTopBar() {
		topBar.setVisible(false);
	}

	public void hideButtons() {
		buttonPanel.setVisible(false);
	}

	public void repaintCenter() {
		centerPanel.repaint();
	}

	public void adjustmentValueChanged(AdjustmentEvent evt) {
		repaintCenter();
	}

	public void updateUI() {
		super.updateUI();
		setMinimumSize(new Dimension(this.sidebar.getPreferredSize().width, 30));
		// The check skips the tooltip refresh if this runs before the constructor has created the
		// buttons.
		if (zoomInButton != null) {
			zoomInButton.setToolTipText(DjtResources
					.localize("TIME_LINE_ZOOM_IN"));
			zoomOutButton.setToolTipText(DjtResources
					.localize("TIME_LINE_ZOOM_OUT"));
			firstEntryButton.setToolTipText(DjtResources
					.localize("TIME_LINE_FIRST_ENTRY"));
			lastEntryButton.setToolTipText(DjtResources
					.localize("TIME_LINE_LAST_ENTRY"));
			nowButton.setToolTipText(DjtResources
					.localize("TIME_LINE_TIME_NOW"));
		}
	}

	/*
	 * LayoutManager methods
	 */
	public void addLayoutComponent(String name, Component comp) {
	}

	/**
	 * Removes the component from the layout.
	 */
	public void removeLayoutComponent(Component comp) {
	}

	/**
	 * Calculates the preferred size dimensions for the specified container,
	 * given the components it contains.
	 * 
	 * @see #minimumLayoutSize
	 */
	public Dimension preferredLayoutSize(Container target) {
		// Fixed size, independent of the children.
		return new Dimension(100, 400);
	}

	/**
	 * Calculates the minimum size dimensions for the specified container, given
	 * the components it contains.
	 * 
	 * @see #preferredLayoutSize
	 */
	public Dimension minimumLayoutSize(Container target) {
		return new Dimension(100, 150);
	}

	/**
	 * Lays out the container in the specified panel.
	 */
	public void layoutContainer(Container target) {
		// Example: for 800×600 with bottom bar 20, ruler 30, buttons 80 and sidebar 50, the bottom
		// bar sits at (0,580) 800×20, the top bar at (750,0) 50×30, the buttons at (750,30) 50×80,
		// the sidebar at (750,110) 50×470, and the center panel at (0,0) 750×580.
		int width = getSize().width;
		int height = getSize().height;
		int topHeight = 0;
		int bottomHeight = bottomBar.getPreferredSize().height;
		int buttonHeight = 0;

		// The top bar height comes from the ruler so it lines up with the ruler at the top of the
		// center panel.
		if (topBar.isVisible())
			topHeight = ruler.getPreferredSize().height;
		if (buttonPanel.isVisible())
			buttonHeight = buttonPanel.getPreferredSize().height;

		// bottom bar
		bottomBar.setBounds(0, height - bottomHeight, width, bottomHeight);

		// sidebar
		height -= bottomHeight;
		// From here on, height excludes the bottom bar, so the sidebar and the center panel stop
		// above it.
		int sidebarWidth = sidebar.getPreferredSize().width;
		sidebar.setBounds(width - sidebarWidth, topHeight + buttonHeight,
				sidebarWidth, height - topHeight - buttonHeight);

		// top bar
		if (topBar.isVisible())
			topBar.setBounds(width - sidebarWidth, 0, sidebarWidth, topHeight);

		// button panel
		if (buttonPanel.isVisible())
			buttonPanel.setBounds(width - sidebarWidth, topHeight, sidebarWidth,
					buttonHeight);

		// diagram panel
		centerPanel.setBounds(0, 0, width - sidebarWidth, height);
	}
}
