/*
 * Groups several DiagramEntry children into one entry whose start and end are the earliest start
 * and latest end among them. Moving the composite shifts every child by the same offset. While a
 * child belongs to the group, the composite is registered as a data source on it; clearChildren
 * and removeChild undo that. The super constructor gets Long.MAX_VALUE and Long.MIN_VALUE, which
 * are also what getStart and getEnd return when there are no children.
 */
package com.dlsc.djt.timeline;

import java.awt.Graphics;
import java.util.Calendar;
import java.util.Vector;

public class CompositeTimeSpan extends DiagramEntry {
	private Vector children;
	private boolean expanded = true;

	public CompositeTimeSpan(String text, DiagramEntry[] children,
			boolean serialize) {
		super(text, Long.MAX_VALUE, Long.MIN_VALUE);
		// The drag direction is changed only when serialize is true; otherwise the superclass
		// setting is kept.
		if (serialize == true)
			setDragDirection(0);
		// During construction the children field is still null, so the clearChildren call inside
		// setChildren has nothing to unregister.
		setChildren(children);
	}

	public CompositeTimeSpan(String text, DiagramEntry[] children) {
		this(text, children, false);
	}

	public CompositeTimeSpan(String text) {
		this(text, null, false);
	}

	public CompositeTimeSpan() {
		this(null, null, false);
	}

	/**
	 * Unregisters the current children before taking the new ones. A null array leaves the
	 * composite empty but with a usable vector, so addChild works afterwards.
	 */
	public void setChildren(DiagramEntry[] children) {
		clearChildren();
		this.children = new Vector(5);
		if (children != null) {
			for (int i = 0; i < children.length; i++) {
				this.children.addElement(children[i]);
				children[i].addDataSource(CompositeTimeSpan.this);
			}
		}
	}

	/**
	 * Only the requested start is used: offset = start - getStart() is added to both ends of each
	 * child, so the group keeps its length. For example, children at 100..200 and 150..300 with
	 * setRange(120, ...) become 120..220 and 170..320. Children always receive userInput = false.
	 */
	public void setRange(long start, long end, boolean userInput) {
		long oldStart = getStart();
		long oldEnd = getEnd();
		long offset = start - oldStart;

		if (children != null) {
			int count = children.size();

			for (int i = 0; i < count; i++) {
				DiagramEntry subspan = (DiagramEntry) children.elementAt(i);

				subspan.setRange(subspan.getStart() + offset, subspan.getEnd()
						+ offset, false);
			}
		}
	}

	/**
	 * Takes the minimum over the children, so an empty composite reports Long.MAX_VALUE, which is
	 * larger than its getEnd value.
	 */
	public long getStart() {
		long start = Long.MAX_VALUE;

		if (children != null) {
			int count = children.size();

			for (int i = 0; i < count; i++) {
				DiagramEntry subspan = (DiagramEntry) children.elementAt(i);

				start = Math.min(start, subspan.getStart());
			}
		}
		return start;
	}

	public long getEnd() {
		long end = Long.MIN_VALUE;

		if (children != null) {
			int count = children.size();
			for (int i = 0; i < count; i++) {
				DiagramEntry subspan = (DiagramEntry) children.elementAt(i);

				end = Math.max(end, subspan.getEnd());
			}
		}
		return end;
	}

	/**
	 * Returns a clone of the earliest non-null child start date, so callers may change it without
	 * moving a child. Returns null when no child has a date.
	 */
	public Calendar getStartDate() {
		Calendar result = null;
		if (children != null) {
			int count = children.size();

			for (int i = 0; i < count; i++) {
				DiagramEntry subspan = (DiagramEntry) children.elementAt(i);

				if (subspan.getStartDate() != null)
					if ((result == null)
							|| (subspan.getStartDate().before(result)))
						result = (Calendar) subspan.getStartDate().clone();
			}
		}
		return result;
	}

	public Calendar getEndDate() {
		Calendar result = null;
		if (children != null) {
			int count = children.size();

			for (int i = 0; i < count; i++) {
				DiagramEntry subspan = (DiagramEntry) children.elementAt(i);

				if (subspan.getEndDate() != null)
					if ((result == null) || (subspan.getEndDate().after(result)))
						result = (Calendar) subspan.getEndDate().clone();
			}
		}
		return result;
	}

	/**
	 * Only stores the scale on this entry; children keep their own.
	 */
	public void setTimeScale(TimeLine timeScale) {
		this.timeScale = timeScale;
	}

	/**
	 * Duplicates are not checked, so adding the same span twice lists it twice.
	 */
	public void addChild(DiagramEntry span) {
		span.addDataSource(CompositeTimeSpan.this);
		children.addElement(span);
	}

	/**
	 * Vector.removeElement drops only the first occurrence of a span that was added twice.
	 */
	public void removeChild(DiagramEntry span) {
		span.removeDataSource(CompositeTimeSpan.this);
		children.removeElement(span);
	}

	/**
	 * Replaces the vector instead of emptying it, so the old list is left untouched.
	 */
	public void clearChildren() {
		if (children != null) {
			int count = children.size();

			for (int i = 0; i < count; i++) {
				DiagramEntry subspan = (DiagramEntry) children.elementAt(i);

				subspan.removeDataSource(CompositeTimeSpan.this);
			}
		}
		this.children = new Vector(5);
	}

	/**
	 * Returns null rather than an empty array when there are no children; the array is a copy of
	 * the list.
	 */
	public DiagramEntry[] getChildren() {
		if ((children == null) || (children.size() <= 0))
			return null;
		DiagramEntry result[] = new DiagramEntry[children.size()];

		children.copyInto(result);
		return result;
	}

	// //////////////////////////////////////////////////////////////////////
	//
	// Graphics methods
	//
	// //////////////////////////////////////////////////////////////////////
	protected void paintEntry(Graphics g, int x, int y, int w, int h) {
		// An empty composite is not drawn at all, since its MAX/MIN range has no position.
		if (children.size() > 0)
			super.paintEntry(g, x, y, w, h);
	}
}
