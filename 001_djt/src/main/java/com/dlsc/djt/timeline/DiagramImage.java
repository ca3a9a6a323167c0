package com.dlsc.djt.timeline;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Shape;
import java.util.Calendar;

/**

 The display of an image on a JDT Diagram.
 Images can be stretched, centered or tiled over the image space.
 Default mode of image display is centered. 
*/
public class DiagramImage extends DiagramEntry  {
	/**
	 * This may be null. paintBackground then prints a message and draws nothing.
	 */
	private Image image;
	
	// The three painting modes supported by DiagramImage
	public static final int MODE_CENTER=0;
	public static final int MODE_STRETCH=1;
	public static final int MODE_TILE=2;
	
	
	// Current mode of painting:
	private int mode=MODE_CENTER;

/**
 * Image Element with specified length, start and end date.
 */
public DiagramImage(String label, java.awt.Image anImage, long start, long end, int allowDrag) {
	super(label, start, end, allowDrag);
	image=anImage;
}
/**
 * Image Element with specified length, start and end date.
 */
public DiagramImage(String label, java.awt.Image anImage, Calendar start, Calendar end, int allowDrag) {
	super(label, start, end, allowDrag);
	image=anImage;
}
/**
 * Image Element with specified length, start and end date.
 */
public DiagramImage(java.awt.Image anImage, long start, long end, int allowDrag) {
	this(null, anImage, start, end, allowDrag);
}
/**
 * Image Element with specified length, start and end date.
 */
public DiagramImage(java.awt.Image anImage, Calendar start, Calendar end, int allowDrag) {
	this(null, anImage, start, end, allowDrag);
}
/**
 * Image Element with specified length, start and end date.
 */
public DiagramImage(String label, java.awt.Image anImage, long start, long end) {
	this(label, anImage, start, end, 2);
}
/**
 * Image Element with specified length, start and end date.
 */
public  DiagramImage(String label, java.awt.Image anImage, Calendar start, Calendar end) {
	this(label, anImage, start, end, 2);
}
/**
 * Image Element with specified length, start and end date.
 */
public  DiagramImage(java.awt.Image anImage, long start, long end) {
	this(anImage, start, end, 2);
}
/**
 * Image Element with specified length, start and end date.
 */
public  DiagramImage(java.awt.Image anImage, Calendar start, Calendar end) {
	this(null, anImage, start, end);
}


/**
Sets how the image should be drawn

@param _mode one of MODE_CENTER, MODE_STRETCH or MODE_TILE
*/
public void setMode2(int _mode) {
    // Any value other than the three modes throws, so mode always holds one of them.
    switch (_mode) {
    case MODE_CENTER:
    case MODE_STRETCH:
    case MODE_TILE:
			mode=_mode;
			break;
    default: throw new IllegalArgumentException("DjtDiagramImage:setMode():unknown mode!");
    }
}
/**

Draw this intervals background in the specified rectangle.

@param width maximum width to draw in
*/
@Override
protected void paintBackground(Graphics g, int x, int y, int width, int height) {
    if (image == null) {
	System.err.println("DjtDiagramImage:no image specified!?!");
	return;

	} else {
		int cx=y+height/2, cy=x+width/2;
		DiagramPanel dp=diagram.getPanel();
		// These are -1 while the image is still loading. The tile loop checks for that.
		final int wi=image.getWidth(dp), hi=image.getHeight(dp);
		switch (mode) {
		case MODE_CENTER:
		// Centre mode uses the interval's own pixel span rather than the x and width passed in.
		int mx=timeScale.tickToPixel(start), mw=timeScale.tickToX(end)-mx;
		// Compute the center inbetween the start and end days:
		int ccx=y+height/2, ccy=mx+mw/2;
		g.drawImage(image, ccy-wi/2, ccx-hi/2, dp);
		// Padding is the free space on each side of the image. For example, a height of 20 and an
		// image 10 high give 5 above and 5 below. It goes negative when the image is larger than
		// the space.
		padding.top=(height-hi)/2;
		padding.bottom=padding.top;
		padding.left=(mw-wi)/2;
		padding.right=padding.left;
		break;

		case MODE_STRETCH:
		g.drawImage(image, x, y, width, height, dp);
		break;
		
		case MODE_TILE:
		int xi=x, yi=y;
		// The old clip is saved so it can be restored. clipRect intersects with it, so tiles that
		// run past the area are cut off.
		Shape oldClip=g.getClip();
		g.clipRect(x,y, width, height);
		// An image whose size is not yet known cannot be tiled:
		while (yi<y+height && hi>0) {
			while (xi<x+width && wi>0) {
					g.drawImage(image, xi, yi, dp);
				xi+=wi;
			}
			yi+=hi;
			// Each new row of tiles starts again at the left edge.
			xi=x;
		}
		
		g.setClip(oldClip);
		break;
		}
	}
}
}
