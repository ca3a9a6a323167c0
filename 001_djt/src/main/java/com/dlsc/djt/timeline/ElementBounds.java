package com.dlsc.djt.timeline;

import java.awt.Rectangle;

/**
 * Contains the bounds rectangle, but provides a reference
 * to the actual, underlying element.
 */
class ElementBounds extends Rectangle {
	/**
	 * A hit rectangle that keeps the Relation it was computed for, so a point inside it can be
	 * mapped back.
	 */
	private Relation element;
	final DiagramPanel panel;

	public ElementBounds(DiagramPanel p, Relation element, int x, int y, int width, int height) {
		super(x,y,width,height);
		panel=p;
		this.element=element;
	}

	public Relation getElement() {
		return element;
	}

}
