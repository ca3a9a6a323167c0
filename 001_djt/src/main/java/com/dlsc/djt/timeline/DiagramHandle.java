package com.dlsc.djt.timeline;

import java.awt.Rectangle;

/**
 * Handles are the small 'size' knobs around a selected diagram bar.
 * The Handle direction is also called the 'anchor' direction.
 */
public class DiagramHandle extends EntryBounds {

	private int anchor;
	private final static int HANDLE_OFFSET=3;
	private final static int HANDLE_SIZE=6;

protected DiagramHandle(DiagramEntry element, int anchor) {
	super(element);
	this.anchor=anchor;
	
	// According to the anchor, we position the Handle near one corner or border!
	Rectangle bounds=element.getBounds();
	// The bar's rectangle is copied first so the switch can offset from its x, y, width and height
	// before they are replaced by the handle size.
	setBounds(bounds.x, bounds.y, bounds.width, bounds.height);


	// The anchor values are single-bit flags. For example, a bar at x=100 that is 40 wide puts a
	// north handle at 100+20-3=117, so the 6-pixel knob is centred on the top edge. An unlisted
	// anchor leaves the handle at the bar's top-left corner.
	switch (anchor) {
	case 2:	// north
		x=x+width/2-HANDLE_OFFSET;
		y=y-HANDLE_OFFSET;
		break;

	case 8:	// south
		x=x+width/2-HANDLE_OFFSET;
		y=y+height-HANDLE_OFFSET;
		break;

	case 16:	// east
		x=x+width-HANDLE_OFFSET;
		y=y+height/2-HANDLE_OFFSET;
		break;

	case 4:	// west
		x=x-HANDLE_OFFSET;
		y=y+height/2-HANDLE_OFFSET;
		break;

	case 64:	// north east
		x=x+width-HANDLE_OFFSET;
		y=y-HANDLE_OFFSET;
		break;

	case 32:	// north west
		x=x-HANDLE_OFFSET;
		y=y-HANDLE_OFFSET;
		break;

	case 256:	// south east
		x=x+width-HANDLE_OFFSET;
		y=y+height-HANDLE_OFFSET;
		break;

	case 128:	// south west
		x=x-HANDLE_OFFSET;
		y=y+height-HANDLE_OFFSET;
		break;
	}
	
	// The size is set only after the switch, because the switch still reads the bar's width and
	// height.
	width=HANDLE_SIZE;
	height=HANDLE_SIZE;
}

public int getAnchor() {
	return anchor;
}

}
