/*
 * Hosts the three areas of an ExpandableFrame, draws their borders and a triangular toggle arrow,
 * and turns clicks on that arrow into the frame's open2 or close2 calls. Painting stores the
 * arrow's polygon in arrowShape, which the mouse handlers use for hit tests. The arrow is
 * therefore clickable only once it has been painted with a bottom component present.
 */
package com.dlsc.djt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Polygon;
import java.awt.event.MouseEvent;

class ToggleArrowPanel extends ImageComponent {

    private ImageComponent middlePanel;
    private ImageComponent topPanel;
    private ImageComponent bottomPanel;
    Polygon arrowShape;
    final ExpandableFrame owner;

    /**
     * The first panel argument is kept as middlePanel and handed to ExpandableLayout as its top
     * panel, so that panel is the one placed at the top.
     */
    public ToggleArrowPanel(ExpandableFrame owner, ImageComponent middlePanel,
	    ImageComponent topPanel, ImageComponent bottomPanel) {
	super(false);
	this.owner = owner;
	this.middlePanel = middlePanel;
	this.topPanel = topPanel;
	this.bottomPanel = bottomPanel;
	this.add(middlePanel);
	this.add(topPanel);
	this.add(bottomPanel);
	ExpandableLayout layout = new ExpandableLayout(owner, middlePanel,
		topPanel, bottomPanel);
	this.setLayout(layout);
	this.enableEvents(500L);
    }

    /**
     * A click inside the last painted arrow toggles the frame and repaints so the arrow flips
     * direction; clicks elsewhere, or while arrowShape is null, do nothing here.
     */
    public void processMouseEvent(MouseEvent e) {
	int id = e.getID();		
	// mouse clicked: check whether arrow has been clicked on
	if (id == MouseEvent.MOUSE_CLICKED && arrowShape != null) {
	    if (arrowShape.contains(e.getX(), e.getY())) {
		if (owner.isExpanded()) 
		    owner.close2();
		else
		    owner.open2();
		this.repaint();
	    }
	}
    }

    public void processMouseMotionEvent(MouseEvent e) {
	if (arrowShape != null && arrowShape.contains(e.getX(), e.getY())) {
	    this.setCursor(new Cursor(Cursor.HAND_CURSOR));
	}
	else {
	    this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}
    }

    /**
     * The bottom inset is 8 rather than 6 whenever a bottom panel is set, and ExpandableLayout
     * subtracts it when placing that panel.
     */
    public Insets getInsets() {
	if (bottomPanel != null) 
	    return new Insets(6, 6, 8, 6);
	else
	    return new Insets(6, 6, 6, 6);
    }
    
    public void paintComponent(Graphics g) {
	if (g != null) {
	    int width = this.getSize().width;
	    int height = this.getSize().height;
	    g.setColor(this.getBackground());
	    g.setFont(this.getFont());
            super.paintComponent(g);
	    // The raised frame starts right below the top area and runs to the panel's bottom edge.
	    int arrowYpos = middlePanel.getSize().height;
	    g.draw3DRect(0, arrowYpos, width -1, height - arrowYpos -1, true);
	    // draw the component borders
	    this.drawComponentBorder(g, topPanel);
	    if (owner.isExpanded())
		this.drawComponentBorder(g, bottomPanel);
	    if (owner.hasBottomComponent()) {
		// draw the toggle arrow and remember its shape for hit tests
		int[] xpoints = new int[3];
		int[] ypoints = new int[3];
		// Collapsed: a right-pointing triangle 6 wide and 12 tall, 5 pixels below the middle area.
		// With that area at (6,56) and 220 high, the points are (6,281), (12,287) and (6,293), and
		// the title starts at x 20.
		if (!owner.isExpanded()) {
		    xpoints[0] = topPanel.getLocation().x;
		    xpoints[1] = xpoints[0]+6;
		    xpoints[2] = xpoints[0];
		    ypoints[0] = topPanel.getLocation().y + topPanel.
		    	getSize().height + 5;
		    ypoints[1] = ypoints[0] + 6;
		    ypoints[2] = ypoints[0]+12;
		    g.setColor(DjtResources.getHighlightColor());
		    g.fillPolygon(xpoints, ypoints, 3);
		    g.setColor(Color.black);
		    g.drawPolygon(xpoints, ypoints, 3);
		    arrowShape = new Polygon(xpoints, ypoints, 3);
		    if (owner.getBottomTitle() != null) {
		    	int yPos = g.getFontMetrics().getAscent();
		    	g.setColor(this.getForeground());
		     	g.drawString(owner.getBottomTitle(), xpoints[1]+8, 
		     	    ypoints[0]+yPos);
		    }		
		}
		else {
		    // Expanded: a downward triangle 12 wide and 6 tall at the same spot.
		    xpoints[0] = topPanel.getLocation().x;
		    xpoints[1] = xpoints[0]+12;
		    xpoints[2] = xpoints[0]+6;
		    ypoints[0] = topPanel.getLocation().y + topPanel.
		    	getSize().height + 5;
		    ypoints[1] = ypoints[0];
		    ypoints[2] = ypoints[1]+6;
		    g.setColor(DjtResources.getHighlightColor());
		    g.fillPolygon(xpoints, ypoints, 3);
		    g.setColor(Color.black);
		    g.drawPolygon(xpoints, ypoints, 3);
		    arrowShape = new Polygon(xpoints, ypoints, 3);
		}
	    }
	}
    }	

    /**
     * Draws a black outline one pixel outside c, then a sunken 3D frame two pixels outside it in
     * the background colour.
     */
    private void drawComponentBorder(Graphics g, Component c) {
	if (c != null) {
	    g.setColor(Color.black);
	    g.drawRect(c.getLocation().x - 1, c.getLocation().y - 1, 
		    c.getSize().width + 1, c.getSize().height + 1);
	    g.setColor(this.getBackground());
	    g.draw3DRect(c.getLocation().x - 2, c.getLocation().y - 2, 
                    c.getSize().width + 3, c.getSize().height + 3, false);
	}
    }

}
