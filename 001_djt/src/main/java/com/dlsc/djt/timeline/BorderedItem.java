/*
 * Timeline entry that always reports itself as selected and paints a highlight frame: a double
 * black outline overlaid with two-pixel dashed edges in a colour shared by all instances.
 */
package com.dlsc.djt.timeline;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Calendar;

import com.dlsc.djt.DjtDrawingMethods;

/** 
	Diagram item which is always highlighted.
*/

public class BorderedItem extends DiagramEntry {
    
    /**
     * Static, so setHighlightColor2 changes every BorderedItem; it stays null, and
     * getHighlightColor returns null, until it is set or the first paint falls back to red.
     */
    private static Color highlightColor2;
    
    public BorderedItem(long startMillis, long endMillis) {
        super(startMillis, endMillis);
    }
    
    public BorderedItem(Calendar startCalendar, Calendar endCalendar) {
        super(startCalendar, endCalendar);
    }
    
    public boolean getSelected() {return true;}

    public static void setHighlightColor2(Color c) {highlightColor2 = c;}
    
    public static Color getHighlightColor() {return highlightColor2;}
    
    public void paintBackground (Graphics g, int x, int y, int width, int height) {
        if (g != null) {
            if (highlightColor2 == null)
                highlightColor2 = Color.red;
            // Two nested outlines make a 2-pixel black border; each edge then gets two adjacent
            // dashed lines drawn over it with the same 6.0, 6.0 arguments.
            g.setColor(Color.black);
            g.drawRect(x,y,width-1,height-1);
            g.drawRect(x+1,y+1,width-3,height-3);
            g.setColor(highlightColor2);
            
            // draw an "inner" dashed rectangle to highlight the item
            DjtDrawingMethods.drawDashedLine(g,x,y,x+width-1,y,6.0,6.0);
            DjtDrawingMethods.drawDashedLine(g,x,y+1,x+width-1,y+1,6.0,6.0);
            DjtDrawingMethods.drawDashedLine(g,x,y,x,y+height,6.0,6.0);
            DjtDrawingMethods.drawDashedLine(g,x+1,y,x+1,y+height,6.0,6.0);
            DjtDrawingMethods.drawDashedLine(g,x,y+height-1,x+width-1,y+height,6.0,6.0);
            DjtDrawingMethods.drawDashedLine(g,x,y+height-2,x+width-1,y+height-1,6.0,6.0);
            DjtDrawingMethods.drawDashedLine(g,x+width-1,y,x+width-1,y+height-1,6.0,6.0);
            DjtDrawingMethods.drawDashedLine(g,x+width-2,y,x+width-2,y+height-1,6.0,6.0);
        }
    }
}
