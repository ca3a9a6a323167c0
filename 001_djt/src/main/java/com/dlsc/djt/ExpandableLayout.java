/*
 * Stacks three panels vertically inside a container: the first panel given to the constructor is
 * pinned to the top at its preferred height, the last is pinned to the bottom above the bottom
 * inset, and the middle one takes the remaining height. A hidden panel gets no bounds and leaves
 * its space to the middle panel, so showing or hiding a panel and laying out again is what expands
 * or collapses an area.
 */
package com.dlsc.djt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

class ExpandableLayout implements LayoutManager {
    private ImageComponent middlePanel;
    private ImageComponent topPanel;
    private ImageComponent bottomPanel;
    final ExpandableFrame owner;

    /**
     * Only these three panels are ever placed; the add and remove notifications are ignored.
     */
    public ExpandableLayout(ExpandableFrame owner, ImageComponent topPanel, 
	    ImageComponent middlePanel, ImageComponent bottomPanel) {
	this.owner = owner;
	this.topPanel = topPanel;
	this.middlePanel = middlePanel;
	this.bottomPanel = bottomPanel;
    }

    public void addLayoutComponent(String name, Component comp) { }

    public void removeLayoutComponent(Component comp) {  }
    
    /**
     * Sizes from target's children: widest child width, and the sum of their heights.
     */
    public Dimension preferredLayoutSize(Container target) {
	// Hidden children are counted too, and the container's insets are not added.
	int x = 0;
	int y = 0;
	Component[] comps = target.getComponents();
	if (comps != null) {
	    for (int i=0; i<comps.length; i++) {
		x = Math.max(x, (comps[i].getPreferredSize().width));
		y += comps[i].getPreferredSize().height;
	    }
	}
	return new Dimension(x, y);
    }
    
    public Dimension minimumLayoutSize(Container target) {
	return preferredLayoutSize(target);
    }
    
    public void layoutContainer(Container target) {

	Insets insets = target.getInsets();
	int top = insets.top;
	int left = insets.left;
	int right = insets.right;
	int bottom = insets.bottom;
	int width = target.getSize().width;
	int height = target.getSize().height;

        int topheight = 0;
        int bottomheight = 0;
        if (topPanel.isVisible()) {
            topheight = topPanel.getPreferredSize().height;
            topPanel.setBounds(0, 0, width, topheight); 
        }
        if (bottomPanel.isVisible()) {
            bottomheight = bottomPanel.getPreferredSize().height;
            bottomPanel.setBounds(left, height - bottom - bottomheight, 
                width-left-right-1, bottomheight);
        }
        if (middlePanel.isVisible()) {
            // With a bottom component present, the middle panel is shortened by a further top
            // inset plus 10 pixels to leave a strip for the toggle arrow. For example, height 300,
            // insets 6/6/8/6, top height 50 and bottom hidden give 300-50-0-8-12-10 = 220 instead
            // of 236.
            if (owner.getBottomComponent() != null)
                middlePanel.setBounds(left, topheight + top, 
                        width - left - right -1, height - topheight 
                        - bottomheight -bottom - 2 * top - 10);
            else
                middlePanel.setBounds(left, topheight + top, 
                        width - left - right -1, height - topheight 
                        - bottomheight -bottom - top);
            
             
        }
    }
}
