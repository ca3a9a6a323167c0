/*
 * Swing component describing a directed link from one diagram entry to another, with color,
 * visibility, label, tooltip and context menu. Construction registers the relation as a listener
 * on both entries, and disconnect removes it again and fires onClose on every registered
 * FrameListener. The routing mode decides whether start and end sides come from stored constructor
 * values or are computed from the entries' rows and times. Listeners sit in one static list shared
 * by all relations.
 */
package com.dlsc.djt.timeline;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

/**
 * Representation of a relation between two diagram entrys within a diagram
 */
public class Relation extends JComponent {

    public static final int ROUTE_LEFT_TO_RIGHT=0;
    public static final int ROUTE_TOP_TO_BOTTOM=1;

    public static final int ROUTE_RIGHT_TO_LEFT=2;
    public static final int ROUTE_BOTTOM_TO_TOP=3;

    public static final int ARROW_NONE=0;
    public static final int ARROW_START=1;
    public static final int ARROW_END=2;

    protected int spacing=0;

    private static Font font=new Font("courier",0,8);

    protected DiagramEntry from;      // Start-Entry
    protected DiagramEntry to;        // End-Entry

    protected Color color;            // Color of relation line
    protected int mode;               // Mode

    /**
     * Side codes returned as-is only in the two first routing modes; the other modes compute sides
     * anew on each call.
     */
    private int startSide;
    private int endSide;

    private boolean visible=true;

    /**
     * Shared by all relations, created lazily by the first addListener and reset to null once the
     * last listener is removed.
     */
    private static Vector listeners;
    private String toolTip;
    private String label;

    private JPopupMenu contextMenu;

    public Relation(DiagramEntry from,DiagramEntry to,int startSide,int endSide,int mode,Color color) {

        this.from=from;
        this.to=to;
        this.startSide=startSide;
        this.endSide=endSide;
        this.mode=mode;
        this.color=color;

        // Each entry now holds this relation as a listener until disconnect removes it.
        this.from.addEntryListener(this);
        this.to.addEntryListener(this);

    }

    public Relation(DiagramEntry from,DiagramEntry to,int startSide,int endSide,int mode) {
        this(from,to,startSide,endSide,mode,Color.black);
    }

    public Relation(DiagramEntry from,DiagramEntry to,int startSide,int endSide) {
        this(from,to,startSide,endSide,ROUTE_TOP_TO_BOTTOM,Color.black);
    }

    public Relation(DiagramEntry from,DiagramEntry to) {
        // The stored sides 16 and 4 are ignored by getStartSide and getEndSide, because
        // ROUTE_BOTTOM_TO_TOP falls into their computed branch.
        this(from,to,16,4,ROUTE_BOTTOM_TO_TOP,Color.black);
    }

    public void setMode(int mode) {
        this.mode=mode;
    }

    public int getMode() {
        return mode;
    }

    public void setSpacing(int spacing) {
        this.spacing=spacing;
    }

    // Side codes: 2, 4, 8 and 16, chosen from the relative row and time position of both entries
    public int getStartSide() {
        // Modes other than ROUTE_LEFT_TO_RIGHT and ROUTE_TOP_TO_BOTTOM, unknown values included,
        // compute the side from current positions. Example: from in row 1 and to in row 3 gives 8;
        // same row with from ending at 10 and to starting at 12 gives 16, and an overlap gives 4.
        switch (mode) {
        case ROUTE_LEFT_TO_RIGHT : {
            return startSide;
        }
        case ROUTE_TOP_TO_BOTTOM: {
            return startSide;
        }
        default: {
            int rowIndexFrom=from.diagram.getRowIndex();
            int rowIndexTo=to.diagram.getRowIndex();

            if (rowIndexFrom<rowIndexTo) return 8;
            else if (rowIndexFrom>rowIndexTo) return 2;
            else {
                if (from.getEnd()<=to.getStart()) return 16;                    // The simple case
                else return 4;
            }
        }
        }

    }

    public int getEndSide() {
        // Mirror of getStartSide: each computed result is the opposite of the start side, giving
        // the pairs 8/2, 2/8, 16/4 and 4/16; from in row 3 and to in row 1 yields end side 8.
        switch (mode) {
        case ROUTE_LEFT_TO_RIGHT : {
            return endSide;
        }
        case ROUTE_TOP_TO_BOTTOM: {
            return endSide;
        }
        default: {
            int rowIndexFrom=from.diagram.getRowIndex();
            int rowIndexTo=to.diagram.getRowIndex();

            if (rowIndexFrom<rowIndexTo) return 2;
            else if (rowIndexFrom>rowIndexTo) return 8;
            else {
                if (from.getEnd()<=to.getStart()) return 4;                    // The simple case
                else return 16;
            }
        }
        }

    }

    /**
     * Unregisters from both entries first, then fires onClose on the shared listeners.
     */
    public void disconnect() {
        from.removeEntryListener(this);
        to.removeEntryListener(this);

        notifyRemoved(this);
    }

    /**
     * Only records the flag read by isVisible; it does not call the JComponent implementation.
     */
    public void setVisible(boolean visible) {
        this.visible=visible;
    }

    public boolean isVisible() {
        return visible;
    }


    public void setColor(Color color) {
        this.color=color;
    }

    public Color getColor() {
        return color;
    }

    public DiagramEntry getFrom() {
        return from;
    }

    public DiagramEntry getTo() {
        return to;
    }

    public void setToolTipText(String toolTip) {
        this.toolTip=toolTip;
    }

    public String getToolTipText() {
        // Falls back to the two entry names joined by an arrow until setToolTipText stores a
        // non-null text; passing null restores the fallback.
        if (toolTip==null) return from.getName()+" -> "+to.getName();
        else return toolTip;
    }

    public void setLabel(String label) {
        this.label=label;
    }

    public String getLabel() {
        // Same fallback scheme as the tooltip, prefixed with the text DjtResources returns for
        // RELATION.
        if (label==null) return com.dlsc.djt.DjtResources.localize("RELATION")+": "+from.getName()+" -> "+to.getName();
        else return label;
    }

    public void setContextMenu(JPopupMenu contextMenu) {
        this.contextMenu=contextMenu;
    }

    public JPopupMenu getContextMenu() {
        return contextMenu;
    }

    /**
     * Both overrides only delegate to JComponent; processMouseEvent is widened to public.
     */
    public void processMouseEvent(MouseEvent event) {
        super.processMouseEvent(event);
    }

    protected void processMouseMotionEvent(MouseEvent event) {
        super.processMouseMotionEvent(event);
    }

    public static void addListener(FrameListener listener) {
        if (listeners==null) listeners=new Vector();
        listeners.addElement(listener);
    }

    public static void removeListener(FrameListener listener) {
        if (listeners!=null) {
            listeners.removeElement(listener);
            if (listeners.size()==0) {
                listeners=null;
            }
        }
    }

    /**
     * Calls onOpen on each registered listener in registration order; with no listeners it does
     * nothing.
     */
    public static void notifyAdded(Relation relation) {
        if (listeners!=null) {
            for (int i=0;i<listeners.size();i++) {
                ((FrameListener) listeners.elementAt(i)).onOpen(relation);
            }
        }
    }

    public static void notifyRemoved(Relation relation) {
        if (listeners!=null) {
            for (int i=0;i<listeners.size();i++) {
                ((FrameListener) listeners.elementAt(i)).onClose(relation);
            }
        }
    }

}
