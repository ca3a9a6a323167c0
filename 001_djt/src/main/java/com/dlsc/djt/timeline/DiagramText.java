package com.dlsc.djt.timeline;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Calendar;

/**

Text.  
Text drawn starting at a specified start date. If shrinkToFit is set,
the font is made smaller until the text fits between the start and
end date of the entry.
*/

public class DiagramText extends DiagramEntry {
/**
 * This holds the same value as the label and is returned by getLabel.
 */
private String text;
private boolean shrinkToFit=false;	// If true, shrink to fill in the complete width of the element.

/**
 * Constructor for the diagram entry with given label, start and end date
 * and allowDraging and shrinkToFit Toggles.
 */
public  DiagramText(String label, long start, long end, boolean shrinkToFit, int allowDrag) {
	super(label, start, end, allowDrag);
    this.text=label;
    this.shrinkToFit=shrinkToFit;
	setForeground(Color.black);
	setBackground(Color.white);
}
/**
 * Constructor for the diagram entry with given label, start and end date
 * and allowDraging and shrinkToFit Toggles.
 */
public  DiagramText(String label, Calendar start, Calendar end, boolean shrinkToFit, int allowDrag) {
	super(label, start, end, allowDrag);
    this.text=label;
    this.shrinkToFit=shrinkToFit;
	setForeground(Color.black);
	setBackground(Color.white);
}
/**
 * Constructor for the diagram entry with given label, start and end date
 * and allowDraging and shrinkToFit Toggles.
 */
public  DiagramText(String label, long start, long end, boolean shrinkToFit) {
	this(label, start, end, shrinkToFit, 3);
}
/**
 * Constructor for the diagram entry with given label, start and end date
 * and allowDraging and shrinkToFit Toggles.
 */
public  DiagramText(String label, Calendar start, Calendar end, boolean shrinkToFit) {
	this(label, start, end, shrinkToFit, 3);
}
/**
 * Constructor for the diagram entry with given label, start and end date
 * and allowDraging and shrinkToFit Toggles.
 */
public  DiagramText(String label, long start, long end) {
	// Range constructors shrink by default.
	this(label, start, end, true, 3);
}
/**
 * Constructor for the diagram entry with given label, start and end date
 * and allowDraging and shrinkToFit Toggles.
 */
public  DiagramText(String label, Calendar start, Calendar end) {
	this(label, start, end, true, 3);
}
/**
 * Constructor for the diagram entry with given label, start and end date
 * and allowDraging and shrinkToFit Toggles.
 */
public DiagramText(String label, long time) {
	// A single instant has start equal to end, so there is no width to shrink into and shrinking
	// is off.
	this(label, time, time, false, 3);
}
/**
 * Constructor for the diagram entry with given label, start and end date
 * and allowDraging and shrinkToFit Toggles.
 */
public DiagramText(String label, Calendar time) {
	this(label, time, time, false, 3);
}


public java.lang.String getLabel() {
	return text;
}

/**
 * Get the property 'shrinkToFit'
 */
public boolean isShrinkToFit() {
   	return shrinkToFit;
}
/**
 * Set the property 'shrinkToFit'
 */
public void setShrinkToFit(boolean v) {
    this.shrinkToFit=v;
}

/** 
 * Paint the text centered in the free bounds that the Diagram is given!
 */
@Override
public void paintEntry(Graphics g, int x, int y, int width, int height) {
     if (g == null)
        return;   // Precondition
    final FontMetrics fm=g.getFontMetrics();
	if (fm==null) return;
    // The ascent comes from the unshrunk font, so vertical placement does not follow the
    // shrinking.
    int ascent=fm.getAscent();
    
    // Check if this entry is selected and has the 'focus'
    // -> display with selectionForeGround color from palette:
    if (getDiagram().isSelectedState() && getView().isFocused()) {
 		Color v=getPaletteForeground();
 		if (v!=null)
			g.setColor(v);
    } else {
		// Use the current set foreground of this entry
		g.setColor(getForeground());
	}

	int stringWidth=0;
	
	// Shrink the text and do not use the 'normal' Font, if desired!
	if (shrinkToFit && text!=null) {
		// The available width is the interval's span in pixels.
		int maxWidth=timeScale.tickToX(end)-timeScale.tickToPixel(start);
		Font f=g.getFont();
		boolean done=false;
		// The font shrinks by 2 points per step until the text fits both width and height, or the
		// size drops below 6. For example, 12 goes to 10, 8, 6 and then 4, where it stops even if
		// the text still does not fit.
		do {
			if (f!=null) {
				FontMetrics fm2=g.getFontMetrics(f);
				if (fm2!=null) {
					stringWidth=fm2.stringWidth(text);
					if (stringWidth>maxWidth || height<fm2.getHeight())  {
						if (f.getSize()<6)
							done=true;
						else
							f=new Font(f.getFamily(), f.getStyle(), f.getSize()-2);
					}
					else
						done=true;
				} else done=true;
			} else done=true;
		} while (!done);
		
		// done is always true after the loop, so the last tried font is always set.
		if (done)
			g.setFont(f);
	}
		
	// Draw the text then:
	if (text!=null) {
		// The text starts at the interval's start pixel, not at x.
		g.drawString(text, timeScale.tickToPixel(start),	y+height/2+ascent/2);
		// Add the text padding NCS:
		padding.right-=stringWidth;
	} else {
		g.drawString("[NO TEXT]", timeScale.tickToPixel(start),	y+height/2+ascent/2);
		// Add the text padding NCS:
		padding.right-=fm.stringWidth("[NO TEXT]");
	}

}
}
