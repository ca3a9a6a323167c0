package com.dlsc.djt;

import java.awt.BorderLayout;
import java.awt.Component;

/** A frame with three areas: a top and a middle area, and a bottom area
 *  which is only shown while the frame is expanded. An arrow lets the
 *  user expand or collapse (hide) the bottom area. */
public class ExpandableFrame extends BaseFrame {
    
    private ImageComponent middlePanel;
    private ImageComponent topPanel;
    private ImageComponent bottomPanel;
    private Component topComponent;
    private Component middleComponent;
    private Component bottomComponent;
    private boolean expanded = false;
    private boolean hasBottom = false;
    private String title;
    private ToggleArrowPanel layoutPanel;
    
    /**
     * Builds the three hidden areas before any set...Component call, since those methods add to
     * panels created here.
     */
    public ExpandableFrame(String s) {
	super(s);
        this.buildLayout();
    }
    
    public ExpandableFrame() {
        this.buildLayout();
    }

    /** Sets the text that is displayed next to the arrow while the frame
     *  is collapsed. */
    public void setBottomTitle(String title) {
        this.title = title;
    }
    
    /** Gets the text that is displayed next to the arrow while the frame
     *  is collapsed. */
    public String getBottomTitle() {return this.title;}
    
    private void buildLayout() {
        // All three areas start hidden; each becomes visible only once a component is set, and the
        // bottom one only while expanded.
        topPanel = new ImageComponent(false);
        middlePanel = new ImageComponent(false);
        bottomPanel = new ImageComponent(false);
        topPanel.setVisible(false);
        middlePanel.setVisible(false);
        bottomPanel.setVisible(false);
        topPanel.setLayout(new BorderLayout());
        middlePanel.setLayout(new BorderLayout());
        bottomPanel.setLayout(new BorderLayout());
        // The arrow panel owns all three areas, and its layout places them, so the frame's content
        // pane holds only this one child.
        layoutPanel = new ToggleArrowPanel(this, topPanel, middlePanel, 
                bottomPanel);
        this.getContentPane().add(layoutPanel, BorderLayout.CENTER);
    }

   
    
    /** Adds the specified component to the top area of the frame. */
    public void setTopComponent(Component c) {
        // The area is shown after the add, so the layout sizes it by its new content's preferred
        // height.
        topPanel.add(BorderLayout.CENTER, c);
        this.middleComponent = c;
        topPanel.setVisible(true);
    }
    
    /** Removes the top component (if any) and hides the top area. */
    public void clearTopComponent() {
        if (middleComponent != null) {
            topPanel.remove(middleComponent);
            middleComponent = null;
            topPanel.setVisible(false);
        }            
    }
    
    /** Gets the current top component. */
    public Component getTopComponent() {
        return this.middleComponent;
    }
    
    /** Adds the specified component to the middle area of the frame. */
    public void setMiddleComponent(Component c) {
        middlePanel.add(BorderLayout.CENTER, c);
        this.topComponent = c;
        middlePanel.setVisible(true);
    }
    
    /** Removes the middle component (if any) and hides the middle area. */
    public void clearMiddleComponent() {
        if (topComponent != null) {
           middlePanel.remove(topComponent);
           topComponent = null;
           middlePanel.setVisible(false);
        }            
    }
    
    /** Gets the current middle component. */
    public Component getMiddleComponent() {
        return this.topComponent;
    }
        
    /** Adds the specified component to the lower area of the frame. */
    public void setBottomComponent(Component c) {
        // A null component is ignored, leaving any earlier bottom component in place.
        if (c != null) {
            bottomPanel.add(BorderLayout.CENTER, c);
            this.bottomComponent = c;
            hasBottom = true;
            // While collapsed the area stays hidden; open2 shows it later.
            if (isExpanded())
                bottomPanel.setVisible(true);
        }
    }
    
    /** Removes the bottom component (if any) and hides the bottom area. */
    public void clearBottomComponent() {
        if (bottomComponent != null) {
            if (expanded)
                close2();
            bottomPanel.remove(bottomComponent);
            bottomComponent = null;
            // An expanded frame is collapsed above, while the area still has its size.
            hasBottom = false;
            layoutPanel.arrowShape = null;
            bottomPanel.setVisible(false);
            repaint();
        }            
    }
    
    /** Gets the current bottom component (null if none was set). */
    public Component getBottomComponent() {
        return this.bottomComponent;
    }
    
    /** Expands the frame to show the bottom component.
     *  @throws IllegalArgumentException if no bottom component exists. */
    public void open2() {
        // Opening an already expanded frame does nothing and does not throw.
        if (!expanded) {
            if (!hasBottom)
                throw new IllegalArgumentException
                ("DjtExpandableFrame:open():attempt to open frame without "
                + "a bottom component!");
            expanded = true;
            bottomPanel.setVisible(true);
            // Grows the window by the bottom area's preferred height, keeping the upper areas at
            // their size.
            setSize((this.getSize().width), (this.getSize().height +
                    bottomPanel.getPreferredSize().height));
        }
    }

    /** Collapses the frame to hide the bottom panel.
     *  @throws IllegalArgumentException if no bottom component exists. */
    public void close2() {
        if (expanded) {
            if (!hasBottom)
                throw new IllegalArgumentException
                ("DjtExpandableFrame:close():attempt to close frame without "
                + "a bottom component!");
            expanded = false;
            bottomPanel.setVisible(false);
            // Shrinks by the height the bottom area last had, not its preferred height; a round
            // trip restores the size only if the layout gave it exactly its preferred height.
            setSize((this.getSize().width), (this.getSize().height-
                    bottomPanel.getSize().height));
        }
    }

    /** Returns true if the frame is currently in expanded state. */
    public boolean isExpanded() {return expanded;}

    /** Returns true if a bottom component is present. */
    public boolean hasBottomComponent() {return hasBottom;}

}
