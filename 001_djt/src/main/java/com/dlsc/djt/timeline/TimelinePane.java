/*
 * Shows a split pane with a tree-table grid of rows on the left and a time-scaled diagram on the
 * right, both driven by one TimeLine model. Every constructor funnels into initialize, which
 * builds the model, grid and view through overridable factory methods and wires the scroll bars
 * and layout. Rows passed to addItems, appendItems or insertItems are bound to the model and view
 * before the grid receives them. The entry queries then collect diagram entries back from the
 * view's rows. A chosen set of entries can be blinked by an OnOffThread that also calls
 * onStateChanged here, so dispose must be called to stop it and to detach registered actions.
 */
package com.dlsc.djt.timeline;

import com.dlsc.djt.BevelBorder;
import com.dlsc.djt.ColorManager;
import com.dlsc.djt.DjtResources;
import com.dlsc.djt.ImageComponent;
import com.dlsc.djt.LegendListener;
import com.dlsc.djt.actions.SheetAction;
import com.dlsc.djt.table.TableEntry;
import com.dlsc.djt.table.TreeTable;
import com.dlsc.djt.util.OnOffThread;
import com.dlsc.djt.util.StateListener;
import com.dlsc.djt.util.TimeRange;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Insets;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JMenu;
import javax.swing.JScrollBar;
import javax.swing.JSplitPane;

public class TimelinePane extends JSplitPane implements LegendListener, StateListener {
	
	/**
	 * Registered actions, created on the first addAction and reset to null when the last one is
	 * removed, so getActions returns null rather than an empty array.
	 */
	private Vector actions;
	private String title;
	private TreeTable grid;
	private TimeLine model;
	private DiagramPanel view;
	private GanttChart handler;
	private JScrollBar horizontalScrollBar;
	private JScrollBar verticalScrollBar;
	private Icon icon;
	private SheetToolBar toolbar;
	private ImageComponent gridPanel;
	private TimeLineLayout detail;
	private boolean editable = true;
	private OnOffThread animator;
	private DataProvider rangeProvider;
	private JMenu[] menus = null;
	private ColorManager context;
	private boolean busy = false;
	private Vector dataListeners;
	private Vector changeListeners;
	/**
	 * Diagram entries handed to the animator as listeners whenever startAnimation builds a new
	 * thread.
	 */
	private Vector entries = new Vector();
	/**
	 * The last timing passed to startAnimation, kept so setEntries can restart the animation with
	 * the same duration and delay.
	 */
	private int animationDuration = 400;
	private int animationDelay = -1;
	
	public TimelinePane(String title, Icon icon, TimelineRow[] items, Calendar start, Calendar end, long interval) {
		setContinuousLayout(true);
		initialize(title, icon, items, start, end, 0L, 0L, interval);
	}

	/**
	 * Works like the Calendar variant but derives the axis from tick numbers, and also clears the
	 * border to an empty one.
	 */
	public TimelinePane(String title, Icon icon, TimelineRow[] items, long start, long end, long interval) {
		setContinuousLayout(true);
		setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		initialize(title, icon, items, null, null, start, end, interval);
	}
	
	public TimelinePane(String title, TimelineRow[] items, Calendar start, Calendar end, long interval) {
		this(title, null, items, start, end, interval);
	}

	public TimelinePane(String title, TimelineRow[] items, long start, long end, long interval) {
		this(title, null, items, start, end, interval);
	}
	
	public TimelinePane(String title, Icon icon, Calendar start, Calendar end, long interval) {
		this(title, icon, null, start, end, interval);
	}

	public TimelinePane(String title, Icon icon, long start, long end, long interval) {
		this(title, icon, null, start, end, interval);
	}

	public TimelinePane(String title, Calendar start, Calendar end, long interval) {
		this(title, null, null, start, end, interval);
	}

	public TimelinePane(String title, long start, long end, long interval) {
		this(title, null, null, start, end, interval);
	}

	public TimelinePane(String title, TimelineRow[] items) {
		this(title, items, 0L, 24 * 10L, 24L);
	}

/**
 * Please remember to invoke dispose() if a sheet will not be used any more!
 */
	public TimelinePane(String title) {
		// Defaults to ticks 0 to 240 with interval 24, which createModel turns into a ten-day axis
		// starting now.
		this(title, null, null, 0L, 24 * 10L, 24L);
	}
	
	public void dispose() {
		// Stops the blinking thread and drops its listeners so entries are no longer toggled,
		// turns off the model's auto-advance, and unbinds every SheetAction from this sheet.
		OnOffThread anim = getAnimator();
		if(anim != null) {
			anim.stopThread();
			anim.setListeners((StateListener[])null);
		}
		if(model != null) {
			model.setAutoAdvance(false, 1000);
		}
		if(actions != null) {
			for(int i = 0; i < actions.size(); i++) {
				Action action = (Action)actions.elementAt(i);
				if(action instanceof SheetAction) {
					((SheetAction)action).setSheet((TimelinePane)null);
				}
			}
		}
	}
	
	/**
	 * Builds a Relation between two entries; the sides are passed through unchanged.
	 */
	public Relation createEntry(DiagramEntry from, DiagramEntry to, int startSide, int endSide) {
		return new Relation(from, to, startSide, endSide);
	}
	
	public void addAction(Action action) {
		if(actions == null) {
			actions = new Vector();
		}
		actions.addElement(action);
		// A SheetAction is bound to this sheet so it can act on it; dispose and removal are the
		// only places that clear this binding.
		if(action instanceof SheetAction) {
			((SheetAction)action).setSheet(this);
		}
	}

	public void removeAction(Action action) {
		if(actions != null) {
			actions.removeElement(action);
			if(actions.size() == 0) {
				actions = null;
			}
		}
	}

	public Action[] getActions() {
		if(actions != null) {
			Action[] result = new Action[actions.size()];
			actions.copyInto(result);
			return result;
		}
		return null;
	}

/**
 * Provide a color manager to allow mapping color names to actual colors.
 */
	public void setContext(ColorManager ctx) {
		context = ctx;
		if(context != null) {
			// Registers this pane with the manager's legend so entryChanged repaints when a legend
			// color changes.
			context.getLegend().addListener(this);
		}
	}
	
	public void setBusy(boolean flag) {
		busy = flag;
		Component[] components = getComponents();
		// The wait cursor is used while busy and the default cursor otherwise, applied to every
		// descendant through applyCursor.
		Cursor cursor = new Cursor(Cursor.WAIT_CURSOR);
		if(!busy) {
			cursor = new Cursor(Cursor.DEFAULT_CURSOR);
		}
		applyCursor(components, cursor);
	}

	/**
	 * Sets the cursor on each component and recurses into containers, so nested children such as
	 * the grid's cells show it too.
	 */
	private void applyCursor(Component[] cs, Cursor cursor) {
		if(cs != null) {
			int maxI = cs.length;
			for(int i = 0; i < maxI; i++) {
				cs[i].setCursor(cursor);
				if(cs[i] instanceof Container) {
					applyCursor(((Container)cs[i]).getComponents(), cursor);
				}
			}
		}
	}
	
	public boolean isBusy() {
		return busy;
	}
	
/**
 * Find out the color manager used to map colors defined in the model 
 * to the actual ones.
 *
 * @return the color manager being used.
 */
	public ColorManager getContext() {
		// Prefers the manager set with setContext and falls back to the handler's host; returns
		// null when neither is set.
		if(context != null) {
			return context;
		} else if(handler != null) {
			return handler.getHost();
		}
		return null;
	}
	
	public void entryChanged(String entryId, String groupId, Color color) {
		repaint();
	}

	@Override
	public void updateUI() {
		// The manager's UI is refreshed after Swing has reinstalled the look and feel on this
		// pane.
		super.updateUI();
		if(context != null) {
			context.refreshUI();
		}
	}

	public void setMenus(JMenu[] menus) {
		this.menus = menus;
	}
	
	public JMenu[] getMenus() {
		return menus;
	}

	public void addDataListener(ChangeListener2 listener) {
		if(dataListeners == null) {
			dataListeners = new Vector();
		}
		dataListeners.addElement(listener);
	}
	
	public void removeDataListener(ChangeListener2 listener) {
		if(dataListeners != null) {
			dataListeners.removeElement(listener);
		}
	}

	/**
	 * Notifies data listeners in insertion order; the size is read once, so a listener added
	 * during dispatch is not called this round.
	 */
	protected void fireDataChanged(DragContext drag) {
		if(dataListeners != null) {
			int size = dataListeners.size();
			for(int i = 0; i < size; i++) {
				((ChangeListener2)dataListeners.elementAt(i)).handleChange(drag);
			}
		}
	}

	public void addChangeListener(SelectionListener listener) {
		if(changeListeners == null) {
			changeListeners = new Vector();
		}
		changeListeners.addElement(listener);
	}
	
	public void removeChangeListener(SelectionListener listener) {
		if(changeListeners != null) {
			changeListeners.removeElement(listener);
		}
	}
	
	/**
	 * Notifies selection listeners in insertion order, with the size read once before the loop as
	 * in fireDataChanged.
	 */
	protected void fireChangeEvent(SelectionEvent event) {
		if(changeListeners != null) {
			int size = changeListeners.size();
			for(int i = 0; i < size; i++) {
				((SelectionListener)changeListeners.elementAt(i)).onSelection(event);
			}
		}
	}

	public void animate(boolean flag) {
		// Uses the same defaults as the remembered fields, a duration of 400 and a delay of -1.
		startAnimation(flag, 400, -1);
	}
	
	public void startAnimation(boolean flag, int dur, int del) {
		// Any running thread is switched off and stopped first, so at most one animator toggles
		// the entries.
		if(animator != null) {
			animator.notifyOff();
			animator.stopThread();
		}
		if(flag) {
			int count = entries.size();
			// A new thread is only built when there are entries; with none, a previous animator is
			// stopped and nothing replaces it.
			if(count > 0) {
				StateListener[] items = new StateListener[count];
				entries.copyInto(items);
				animator = new OnOffThread();
				animator.setListeners(items);
				// del becomes the thread's idle limit and dur its delay; this pane is added last
				// as a listener so each toggle also refreshes the view.
				animator.setIdleLimit(del);
				animator.setDelay(dur);
				animator.addListener(this);
				animator.start();
				animationDuration = dur;
				animationDelay = del;
			}
		}
	}

	/**
	 * Called by the animator on every toggle; refreshing the view redraws the entries in their new
	 * state.
	 */
	public void onStateChanged(boolean flag) {
		if(view != null) {
			view.refresh();
		}
	}
	
	public void addEntry(DiagramEntry entry) {
		// A running animator also gets the new entry so it blinks without a restart.
		if(animator != null) {
			animator.addListener(entry);
		}
		entries.addElement(entry);
	}

	public void removeEntry(DiagramEntry entry) {
		if(animator != null) {
			animator.removeListener(entry);
		}
		entries.removeElement(entry);
	}
	
	public void setEntries(DiagramEntry[] newEntries) {
		// Replacing the list restarts a running animation with the remembered timing so the thread
		// sees the new entries; a null array clears the list and stops the thread.
		if(newEntries != null) {
			entries.removeAllElements();
			for(int i = 0; i < newEntries.length; i++) {
				entries.addElement(newEntries[i]);
			}
			if(animator != null) {
				startAnimation(true, animationDuration, animationDelay);
			}
		} else {
			entries.removeAllElements();
			if(animator != null) {
				animator.notifyOff();
				animator.stopThread();
			}
		}
	}
	
	public DiagramEntry[] getEntries() {
		// Reads the entries back from the animator, keeping only DiagramEntry listeners so this
		// pane itself is left out; returns null when there is no animator or no such entry.
		if(animator != null) {
			StateListener[] items = animator.getListeners();
			Vector temp = new Vector();
			int length = items.length;
			for(int i = 0; i < length; i++) {
				if(items[i] instanceof DiagramEntry) {
					temp.addElement(items[i]);
				} 
			}
			int count = temp.size();
			if(count > 0) {
				DiagramEntry[] temp1 = new DiagramEntry[count];
				temp.copyInto(temp1);
				return temp1;
			}
		}
		return null;
	}
	
	public OnOffThread getAnimator() {
		return animator;
	}
	
	public void setRangeProvider(DataProvider provider) {
		rangeProvider = provider;
	}
	
	public DataProvider getRangeProvider() {
		return rangeProvider;
	}
	
	/**
	 * With a Calendar start the model uses it directly; otherwise the axis starts now and runs for
	 * (eTick - sTick) / interval days, so ticks 0 to 240 with interval 24 give 10 days. interval
	 * must be non-zero in that case, as long division by zero throws.
	 */
	protected TimeLine createModel(Calendar start, Calendar end, long sTick, long eTick, long interval) {
		TimeLine model = null;
		if(start != null) {
			model = new TimeLine(start, end, interval);
		} else {
			Calendar axisStart = Calendar.getInstance();
			Calendar axisEnd = (Calendar)axisStart.clone();
			axisEnd.add(Calendar.DAY_OF_YEAR, (int)((eTick - sTick) / interval));
			model = new TimeLine(axisStart, axisEnd, interval);
		}
		return model;
	}

	/**
	 * Factory hook for subclasses; the default builds a TreeTable with false passed to its
	 * constructor.
	 */
	protected TreeTable createGrid() {
		TreeTable table = new TreeTable(false);
		return table;
	}
	
	/**
	 * Factory hook for subclasses; the view receives the model, the grid and this pane.
	 */
	protected DiagramPanel createView(TimeLine timeLine, TreeTable table, TimelinePane timelinePane) {
		DiagramPanel view = new DiagramPanel(timeLine, table, timelinePane);
		return view;
	}
	
	private void initialize(String title, Icon icon, TimelineRow[] items, Calendar start, Calendar end, long sTick, long eTick, long interval) {
		setToolTipText(title);
		this.title = title;
		
		// The model must exist before the grid, since the grid's header padding is taken from the
		// model's height below.
		model = createModel(start, end, sTick, eTick, interval);
		model.setHost(this);
		
		grid = createGrid();
		grid.setHost(this);
		
		view = createView(model, grid, this);
		
		this.icon = icon;
		
		// Each scroll bar sits in its own BorderLayout panel with a zero-inset bevel border so the
		// layout can place it beside the diagram.
		SheetAdjuster spl = new SheetAdjuster(this);
		horizontalScrollBar = new JScrollBar(JScrollBar.HORIZONTAL);
		verticalScrollBar = new JScrollBar(JScrollBar.VERTICAL);
		ImageComponent verticalPanel = new ImageComponent();
		ImageComponent horizontalPanel = new ImageComponent();
		verticalPanel.setLayout(new BorderLayout());
		horizontalPanel.setLayout(new BorderLayout());

		verticalPanel.add("Center", verticalScrollBar);
		horizontalPanel.add("Center", horizontalScrollBar);
		BevelBorder bevelBorder = new BevelBorder(true);
		bevelBorder.setInsets(new Insets(0, 0, 0, 0));
		horizontalPanel.setBorder(bevelBorder);
		verticalPanel.setBorder(bevelBorder);
		
		grid.setHeaderPadding(model.getSize().height);
		grid.addTableListener(new DividerLocker(this));
		gridPanel = new ImageComponent();
		gridPanel.setBorder(null);
		gridPanel.setLayout(new BorderLayout());
		gridPanel.add("Center", grid);
		setLeftComponent(gridPanel);
		// The grid drives the vertical bar and the model the horizontal one, so rows scroll in the
		// grid and time scrolls in the model.
		grid.setScrollBar(verticalScrollBar);
		model.setScrollBar(horizontalScrollBar);

		setRightComponent(detail = new TimeLineLayout(this, view, horizontalPanel, verticalPanel, model, spl));
		grid.addTableListener(new DividerLocker(this));
		// Items are added only after the model and view exist, because addItems binds each row to
		// both.
		addItems(items);
		
		resetToPreferredSizes();
	}
	
	public void refreshDetail() {
		if(detail != null) {
			detail.repaintCenter();
		}
	}
	
	public void setColors(Color lineColor, Color backgroundColor) {
		grid.setRowColors(lineColor, backgroundColor);
		view.setColors(lineColor, backgroundColor);
	}
	
	public void setEditable(boolean flag) {
		editable = flag;
	}
	
	public boolean isEditable() {
		return editable;
	}

	/**
	 * Needs at least two selected entries; each keeps its duration and is moved so it starts at
	 * the smallest start. Entries [10,20] and [30,45] become [10,20] and [10,25]. With fewer
	 * entries a localized status message is shown instead, if a handler is set.
	 */
	public void alignLeft() {
		DiagramEntry[] temp = getSelectedEntries();
		if(temp != null && temp.length > 1) {
			long minStart = Long.MAX_VALUE;
			long maxEnd = Long.MIN_VALUE;
			long center = 0;
			int max = temp.length;
			for(int i = 0; i < max; i++) {
				minStart = Math.min(temp[i].start, minStart);
				maxEnd = Math.max(temp[i].end, maxEnd);
			}
			center = minStart + (maxEnd - minStart) / 2;
			long interval;
			for(int i = 0; i < max; i++) {
				interval = temp[i].end - temp[i].start;
				temp[i].setStart(minStart);
				temp[i].setEnd(minStart + interval);
			}
			view.repaint();
		} else if(handler != null) {
			String msg = DjtResources.localizeWithArg("SHEET_SELECT_TWO_ENTRIES", DjtResources.localize("SHEET_ALIGN_LEFT"));
			handler.setStatusMessage(msg, true);
		}
	}
	
	/**
	 * Needs at least two selected entries; each keeps its duration and is moved so it ends at the
	 * largest end. Entries [10,20] and [30,45] become [35,45] and [30,45]. With fewer entries a
	 * localized status message is shown if a handler is set.
	 */
	public void alignRight() {
		DiagramEntry[] temp = getSelectedEntries();
		if(temp != null && temp.length > 1) {
			long minStart = Long.MAX_VALUE;
			long maxEnd = Long.MIN_VALUE;
			long center = 0;
			int max = temp.length;
			for(int i = 0; i < max; i++) {
				minStart = Math.min(temp[i].start, minStart);
				maxEnd = Math.max(temp[i].end, maxEnd);
			}
			center = minStart + (maxEnd - minStart) / 2;
			long interval;
			for(int i = 0; i < max; i++) {
				interval = temp[i].end - temp[i].start;
				temp[i].setEnd(maxEnd);
				temp[i].setStart(maxEnd - interval);
			}
			view.repaint();
		} else if(handler != null) {
			String msg = DjtResources.localizeWithArg("SHEET_SELECT_TWO_ENTRIES", DjtResources.localize("SHEET_ALIGN_RIGHT"));
			handler.setStatusMessage(msg, true);
		}
	}
	
	/**
	 * The handler, when present, is told so it can update the icon it shows for this sheet.
	 */
	public void setIcon(Icon icon) {
		this.icon = icon;
		if(handler != null) {
			handler.setSheetIcon(this, icon);
		}
	}
	
	public Icon getIcon() {
		return icon;
	}
	
	public JScrollBar getHorizontalScrollBar() {
		return horizontalScrollBar;
	}

	public JScrollBar getVerticalScrollBar() {
		return verticalScrollBar;
	}
		
	public void collapseDetail() {
		detail.hideButtons();
	}
	
	public void expandDetail() {
		detail.hideTopBar();
	}
	
	@Override
	public String getName() {
		return title;
	}
	
	@Override
	public void setName(String name) {
		// The handler is told the new title before the stored title changes.
		if(handler != null) {
			handler.setSheetTitle(this, name);
		}
		title = name;
	}
	
	/**
	 * Must be called after initialize, since it passes the handler to the view as its status
	 * listener.
	 */
	protected void setHandler(GanttChart handler) {
		this.handler = handler;
		view.setStatusListener(handler);
	}
	
	public GanttChart getHandler() {
		return handler;
	}
	
/**
 * Sets the rows shown in the grid and the view.
 * Passing null removes all rows.
 *
 * @param items the rows to show.
 */
	public void addItems(TimelineRow[] items) {
		if(items != null) {
			int max = items.length;
			for(int i = 0; i < max; i++) {
				if(items[i] != null) {
					items[i].setScale(model);
					items[i].setTable(view);
				}
			}
			grid.setRootEntries(items);
		} else {
			grid.setRootEntries((TableEntry[])null);
		}
		repaint();
	}
	
	/**
	 * Binds rows like addItems but adds them after the existing ones and requests no repaint; a
	 * null array does nothing.
	 */
	public void appendItems(TimelineRow[] items) {
		if(items != null) {
			int max = items.length;
			for(int i = 0; i < max; i++) {
				if(items[i] != null) {
					items[i].setScale(model);
					items[i].setTable(view);
				}
			}
			grid.addRootEntries(items);
		} 
	}
	
	public void appendItem(TimelineRow item) {
		if(item != null) {
			TimelineRow[] array = new TimelineRow[1];
			array[0] = item;
			appendItems(array);
		}
	}
	
	/**
	 * Binds rows like addItems and inserts them among the root entries at position; a null array
	 * does nothing.
	 */
	public void insertItems(TimelineRow[] lines, int position) {
		if(lines != null) {
			int max = lines.length;
			for(int i = 0; i < max; i++) {
				if(lines[i] != null) {
					lines[i].setScale(model);
					lines[i].setTable(view);
				}
			}
			grid.insertRootEntries(lines, position);
		}
	}

	public void deleteItem(TimelineRow item) {
		detachItem(item, true);
	}
	
	/**
	 * With unhook true, every diagram entry of the row and of all its descendants is detached
	 * first; the row is then removed from the grid either way.
	 */
	public void detachItem(TimelineRow item, boolean unhook) {
		if(item != null) {
			if(unhook) clearEntries(item);
			grid.removeEntry2(item);
			grid.repaint();
		}
	}

	/**
	 * Recurses depth first through the children, each of which must be a TimelineRow or the cast
	 * throws.
	 */
	private void clearEntries(TimelineRow entry) {
		DiagramEntry[] myEntries = entry.getIntervals();
		if(myEntries != null) {
			for(DiagramEntry child:myEntries) {
				child.detach();
			}
		}
		TableEntry[] children = entry.getChildren();
		if(children != null) {
			for(TableEntry child:children) {
				clearEntries((TimelineRow)child);
			}
		}
		
	}
	
	public void removeItemNamed(String id) {
		if(id != null) {
			TableEntry item = grid.getEntry(id);
			grid.removeEntry2(item);
		}
	}
	
	public void clearItems() {
		grid.setRootEntries((TableEntry[])null);
	}
	
	public TimelineRow[] getItems() { 
		return view.getRows();
	}	

	/**
	 * Returns null for a negative index, an index past the last row, or when the view has no rows.
	 */
	public TimelineRow getItem(int index) {
		if(index >= 0) {
			TimelineRow[] items = view.getRows();
			if(items != null && items.length > index) {
				return items[index];
			} 
		}
		return null;
	}

	public int getItemCount() {
		TimelineRow[] items = getItems();
		if(items != null) {
			return items.length;
		}
		return 0;
	}
		
	public TimelineRow findItem(String name) {
		TableEntry item = grid.getEntry(name);
		if(item != null)
			return (TimelineRow)item;
		return null;
	}
	
	/**
	 * Copies the grid's selected rows into a TimelineRow array; an element of another type makes
	 * the copy throw.
	 */
	public TimelineRow[] getGridItems() {
		TableEntry[] items = grid.getSelectedRows();
		if(items != null) {
			TimelineRow[] result = new TimelineRow[items.length];
			System.arraycopy(items, 0, result, 0, items.length);
			return result;
		}
		return null;
	}

	/**
	 * Gathers each visible row's intervals in a first pass, summing their lengths, then copies
	 * them into one array of exactly that size. Rows with intervals of 2 and 3 give an array of 5;
	 * rows without intervals give an empty array, and null is returned only when the view has no
	 * rows.
	 */
	public DiagramEntry[] getItemEntries() {
		TimelineRow[] visible = view.getRows();
		if(visible != null) {
			Vector all = new Vector(100);
			int total = 0;
			for(TimelineRow row:visible) {
				DiagramEntry[] temp = row.getIntervals();
				if(temp != null) {
					all.addElement(temp);
					total += temp.length;
				}
			}
			DiagramEntry[] result = new DiagramEntry[total];
			int max = all.size();
			int k = 0;
			for(int i = 0; i < max; i++) {
				DiagramEntry[] temp = (DiagramEntry[])all.elementAt(i);
				int length = temp.length;
				for(int j = 0; j < length; j++) {
					result[k] = temp[j];
					k++;
				}
			}
			return result;
		}
		return null;
	}
	
	/**
	 * Same two-pass gathering as getItemEntries, but from each row's getVisibleIntervals.
	 */
	public DiagramEntry[] getSelectedEntries() {
		TimelineRow[] visible = view.getRows();
		if(visible != null) {
			Vector all = new Vector();
			int total = 0;
			for(TimelineRow row:visible) {
				DiagramEntry[] temp = row.getVisibleIntervals();
				if(temp != null) {
					all.addElement(temp);
					total += temp.length;
				}
			}
			DiagramEntry[] result = new DiagramEntry[total];
			int max = all.size();
			int k = 0;
			for(int i = 0; i < max; i++) {
				DiagramEntry[] temp = (DiagramEntry[])all.elementAt(i);
				int length = temp.length;
				for(int j = 0; j < length; j++) {
					result[k] = temp[j];
					k++;
				}
			}
			return result;
		}
		return null;
	}

	/**
	 * Same two-pass gathering, taking each row's getAuxIntervals.
	 */
	public DiagramEntry[] getVisibleEntries() {
		TimelineRow[] visible = view.getRows();
		if(visible != null) {
			Vector all = new Vector();
			int total = 0;
			for(TimelineRow row:visible) {
				DiagramEntry[] temp = row.getAuxIntervals();
				if(temp != null) {
					all.addElement(temp);
					total += temp.length;
				}
			}
			DiagramEntry[] result = new DiagramEntry[total];
			int max = all.size();
			int k = 0;
			for(int i = 0; i < max; i++) {
				DiagramEntry[] temp = (DiagramEntry[])all.elementAt(i);
				int length = temp.length;
				for(int j = 0; j < length; j++) {
					result[k] = temp[j];
					k++;
				}
			}
			return result;
		}
		return null;
	}
	
	/**
	 * Same two-pass gathering over getItems, taking each row's getAllIntervals.
	 */
	public DiagramEntry[] getAllItemEntries() {
		TimelineRow[] all = getItems();
		if(all != null) {
			Vector temp = new Vector(100);
			int total = 0;
			for(TimelineRow x:all) {
				DiagramEntry[] children = x.getAllIntervals();
				if(children != null) {
					temp.addElement(children);
					total += children.length;
				}
			}
			DiagramEntry[] result = new DiagramEntry[total];
			int max = temp.size();
			int k = 0;
			for(int i = 0; i < max; i++) {
				DiagramEntry[] children = (DiagramEntry[])temp.elementAt(i);
				int length = children.length;
				for(int j = 0; j < length; j++) {
					result[k] = children[j];
					k++;
				}
			}
			return result;
		}
		return null;
	}
	
	/**
	 * Same two-pass gathering, taking each row's getOverlappingIntervals.
	 */
	public DiagramEntry[] getAllEntries() {
		TimelineRow[] visible = view.getRows();
		if(visible != null) {
			Vector all = new Vector(100);
			int total = 0;
			for(TimelineRow row:visible) {
				DiagramEntry[] temp = row.getOverlappingIntervals();
				if(temp != null) {
					all.addElement(temp);
					total += temp.length;
				}
			}
			DiagramEntry[] result = new DiagramEntry[total];
			int max = all.size();
			int k = 0;
			for(int i = 0; i < max; i++) {
				DiagramEntry[] temp = (DiagramEntry[])all.elementAt(i);
				int length = temp.length;
				for(int j = 0; j < length; j++) {
					result[k] = temp[j];
					k++;
				}
			}
			return result;
		}
		return null;
	}
	
	public int getScrollPosition() {
		return grid.getRowCount();
	}
	
	public void selectAllEntries() {
		view.selectAll();
	}
	
	public void selectAllRows() {
		grid.selectAll();
	}
	
	public void deselectAllEntries() {
		view.deselectAll();
	}
	
	public void deselectAllRows() {
		grid.deselectAll();
	}
	
	public void selectLatest() {
		selectLatest(false);
	}

	public void selectEarliest() {
		selectEarliest(false);
	}
	
/**
 * Position the user display on the latest entry end among the visible rows.
 */
	public void selectLatest(boolean select) {
		// Scans only the rows currently shown in the grid, from its first row for the visible
		// count and never past the last item. Entries tied on the largest end are all kept in
		// matches; a larger end restarts the list.
		Vector matches = new Vector();
		long earliestStart = Long.MAX_VALUE;
		TimelineRow[] items = getItems();
		if(items != null) {
			long lastEnd = Long.MIN_VALUE;
			for(int i = grid.getFirstRow(); i < grid.getFirstRow() + grid.getVisibleRows() && i < items.length; i++) {
				DiagramEntry[] intervals = items[i].getIntervals();
				if(intervals != null) {
					int count = intervals.length;
					for(int j = 0; j < count; j++) {
						long endTick = intervals[j].getEnd();
						if(endTick > lastEnd) {
							matches = new Vector();
							matches.addElement(intervals[j]);
							earliestStart = intervals[j].getStart();
						} else if(endTick == lastEnd) {
							matches.addElement(intervals[j]);
							earliestStart = Math.min(earliestStart, intervals[j].getStart());
						}
						lastEnd = Math.max(lastEnd, endTick);
					} 
				}
				// A row's own end can raise lastEnd without adding any entry to matches.
				lastEnd = Math.max(lastEnd, items[i].getEnd());
			}
			if(model != null && lastEnd != Long.MIN_VALUE) {
				long padding = 0;
				long span = 0;
				if(getModel() != null) {
					TimeRange range = getModel().getTickRange();
					span = (range.end - range.start);
					// With a tick range of 100 the padding is 20, so for lastEnd 80 the view
					// starts at 80 - 100 + 20 = 0.
					padding = (long)(span * 0.2);
				}
				if(earliestStart == Long.MAX_VALUE) earliestStart = lastEnd;
				model.setViewStartTick(lastEnd - span + padding);
				view.repaint();
			}
		}
		int max = matches.size();
		// When select is true, the matching entries replace the animated set and blink with a 250
		// duration and a 2000 delay.
		if(max > 0 && select) {
			DiagramEntry[] temp = new DiagramEntry[max];
			matches.copyInto(temp);
			setEntries(temp);
			startAnimation(true, 250, 2000);
		}
	}

/**
 * Position the user display on the earliest entry start among the visible rows.
 */
	public void selectEarliest(boolean select) {
		// Mirrors selectLatest over the same visible rows, keeping all entries tied on the
		// smallest start.
		Vector matches = new Vector();
		long lastEnd = Long.MIN_VALUE;
		TimelineRow[] items = getItems();
		if(items != null) {
			long earliestStart = Long.MAX_VALUE;
			for(int i = grid.getFirstRow(); i < grid.getFirstRow() + grid.getVisibleRows() && i < items.length; i++) {
				DiagramEntry[] intervals = items[i].getIntervals();
				if(intervals != null) {
					int count = intervals.length;
					for(int j = 0; j < count; j++) {
						long startTick = intervals[j].getStart();
						if(startTick < earliestStart) {
							matches = new Vector();
							matches.addElement(intervals[j]);
							lastEnd = intervals[j].getEnd();
						} else if(startTick == earliestStart) {
							matches.addElement(intervals[j]);
							lastEnd = Math.max(lastEnd, intervals[j].getEnd());
						}
						earliestStart = Math.min(earliestStart, startTick);
					} 
				}
				earliestStart = Math.min(earliestStart, items[i].getStart());
			}
			if(model != null && earliestStart != Long.MAX_VALUE) {
				long padding = 0;
				long span = 0;
				if(getModel() != null) {
					TimeRange range = getModel().getTickRange();
					// Half the tick range is used here: for a range of 100, span is 50 and padding
					// 10, so an earliest start of 30 puts the view start at 20.
					span = (range.end - range.start) / 2;
					padding = (long)(span * 0.2);
				}
				if(lastEnd == Long.MIN_VALUE) lastEnd = earliestStart;
				model.setViewStartTick(earliestStart - padding);
				view.repaint();
			}
		}
		int max = matches.size();
		// As in selectLatest, select makes the matches blink with a 250 duration and a 2000 delay.
		if(max > 0 && select) {
			DiagramEntry[] temp = new DiagramEntry[max];
			matches.copyInto(temp);
			setEntries(temp);
			startAnimation(true, 250, 2000);
		}
	}
	
	public TimeLine getModel() {
		return model;
	}
	
	public TreeTable getGrid() {
		return grid;
	}
	
	public DiagramPanel getView() {
		return view;
	}
	
}
