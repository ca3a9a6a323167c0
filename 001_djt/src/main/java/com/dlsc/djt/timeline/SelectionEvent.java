package com.dlsc.djt.timeline;

import java.awt.event.MouseEvent;
import java.util.Calendar;

/** This event object stores information about the start and end of
 *  a selection, both as millisecond values and in the form of 
 *  calendar objects. Any methods that get passed a selection event
 *  can use the information stored in this object to update their
 *  display. */
public class SelectionEvent {
    
   private DiagramEntry item;
   private long anchorMillis;
   private long cursorMillis;
   private long startMillis;
   private long endMillis;
   private Calendar anchorCalendar;
   private Calendar cursorCalendar;
   private Calendar startCalendar;
   private Calendar endCalendar;
   private MouseEvent mouseEvent;
   
   public SelectionEvent(DiagramEntry item, long startMillis, long endMillis, 
           long anchorMillis, long cursorMillis, MouseEvent e) {
       this.item = item;
       this.startMillis = startMillis;
       this.endMillis = endMillis;
       this.anchorMillis = anchorMillis;
       this.cursorMillis = cursorMillis;
       this.mouseEvent = e;
       // item must not be null. The calendars are derived once here through the item's time scale,
       // so later changes to that scale do not update them.
       TimeLine scale = item.getTimeScale();
       // Each calendar matches its millisecond field converted by tickToCalendar at construction
       // time.
       startCalendar = scale.tickToCalendar(startMillis);
       endCalendar = scale.tickToCalendar(endMillis);
       anchorCalendar = scale.tickToCalendar(anchorMillis);
       cursorCalendar = scale.tickToCalendar(cursorMillis);
   }
   
   /** Returns the diagram item on which the event has occurred. */  
   public DiagramEntry getItem() {return this.item;}
    
   /** Returns the start of the selection as millisecond value. */
   public long getStartMillis() {return this.startMillis;}
   
   /** Returns the end of the selection as millisecond value. */
   public long getEndMillis() {return this.endMillis;}
    
   /** Returns the millisecond value at which the user has
    *  pressed the mouse button to start the selection. */
   public long getAnchorMillis() {return this.anchorMillis;}
            
   /** Returns the millisecond value at the current mouse 
    *  position. */
   public long getCursorMillis() {return cursorMillis;}
   
   /** Returns the start of the selection as a calendar object. */
   public Calendar getStartCalendar() {return this.startCalendar;}
   
   /** Returns the end of the selection as a calendar object. */
   public Calendar getEndCalendar() {return this.endCalendar;}
    
   /** Returns the calendar value at which the user has
    *  pressed the mouse button to start the selection. */
   public Calendar getAnchorCalendar() {return this.anchorCalendar;}
            
   /** Returns the calendar value at the current mouse 
    *  position. */
   public Calendar getCursorCalendar() {return this.cursorCalendar;}

   /** Returns the raw mouse event of the selection. */
   public MouseEvent getMouseEvent() {return this.mouseEvent;}
   
   /** Ensures that the visible range of the item on which the
    *  event has occurred is the period described by the start
    *  and end date of this selection. */
    public void applyRange() {
        // Sets the item's range to this selection's start and end, then repaints so the new range
        // becomes visible.
        item.setRange(startMillis, endMillis);
        item.repaint();
    }
}
