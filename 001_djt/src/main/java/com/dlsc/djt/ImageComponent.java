/*
 * Component that tiles a background image across its whole area, or fills it with the background
 * color when there is no image, and then draws an optional overlay image placed by a position flag
 * plus offsets. The image setters wait on a MediaTracker until loading ends so paintComponent can
 * read each image's width and height. By default the component has a BevelBorder and double
 * buffering.
 */
package com.dlsc.djt;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;

import javax.swing.JComponent;

public class ImageComponent extends JComponent
{
  /**
   * The starting background is whatever DjtResources.getLoadedImage returns, and it is tiled until
   * setBackgroundImage replaces it.
   */
  private Image background = DjtResources.getLoadedImage();
  private Image overlay;
  /**
   * Flags 2, 4, 8, 16, 64, 128, 256 and 512 are placed by paintComponent. Other values from 2 to
   * 512 draw at the raw offsets.
   */
  private int overlayPosition;
  private int overlayX = 0;
  private int overlayY = 0;
  
  public ImageComponent(boolean hasBorder, boolean doubleBuffering)
  {
    setDoubleBuffered(doubleBuffering);
      
    if(hasBorder)
    {
      setBorder(new BevelBorder());
    }
  }
  
  public ImageComponent(boolean hasBorder)
  {
    this(hasBorder, true);
  }
  
  public ImageComponent()
  {
    this(true, true);
  }
  
  public void setOverlay(Image overlay, int overlayPosition,
                         int overlayX, int overlayY)
  {
    // A null overlay is ignored and leaves any current overlay in place, so clearOverlay is the
    // way to remove one.
    if(overlay != null)
    {
      this.overlay = overlay;
      
      // waitForID blocks the calling thread until the image has loaded or failed. An interrupt is
      // only printed, and the overlay stays stored.
      MediaTracker tracker = new MediaTracker(this);
      
      if(tracker == null)
      {
        throw new IllegalArgumentException("DjtComponent:setImage:image==null!");
      }
      else
      {
        try
        {
          tracker.addImage(overlay, 0);
          tracker.waitForID(0);
        }
        catch(InterruptedException e)
        {    
          System.err.println(e);
        }
      }
      
      // positions are flags from 2 (top center) to 512 (center)
      if((overlayPosition < 2) ||
         (overlayPosition > 512))
      {
        throw new IllegalArgumentException("DjtComponent:setImage:" +
                                           "unknown location " +
                                            overlayPosition);
      }
      
      this.overlayPosition = overlayPosition;
      this.overlayX = overlayX;
      this.overlayY = overlayY;
      }
  }
  
  public void setOverlayAt(Image image, int overlayPosition)
  {
      setOverlay(image, overlayPosition, 0, 0);
  }
  
  public void setCenterOverlay(Image image)
  {
    // places the overlay in the center
    setOverlay(image, 512, 0, 0);
  }
  
  public void clearOverlay()
  {
    overlay = null;
  }
  
  public Image getOverlay()
  {
    return overlay;
  }
  
  public void setBackgroundImage(Image background)
  {
    if(background != null)
    {
      // The new image replaces the old one only after loading ends. If the wait is interrupted,
      // the previous background stays.
      MediaTracker tracker = new MediaTracker(this);
      try
      {
        tracker.addImage(background, 0);
        tracker.waitForID(0);

        this.background = background;
      }
      catch(InterruptedException e)
      {    
        System.err.println(e);
      }
    }
    else
    {
      // Null clears the image, so paintComponent falls back to filling with the background color.
      this.background = background;
    }
  }
  
  public Image getBackgroundImage()
  {
    return background;
  }
  
  public boolean hasBackgroundImage()
  {
    if(background != null)
    {
      return true;
    }
    else
    {
      return false;
    }
  }
  
  public void paintComponent(Graphics g)
  {
    int width = getWidth();
    int height = getHeight();

    g.clearRect(0, 0, width, height);
    
    if(background != null)
    {
      int iw = background.getWidth(this);
      int ih = background.getHeight(this);

      // One extra tile per axis covers the remainder. For example, a width of 250 with 100-pixel
      // tiles gives 3 columns at x 0, 100 and 200, and the last column is clipped.
      int wCount = (width / iw) + 1;
      int hCount = (height / ih) + 1;

      for(int i = 0; i < wCount; i++)
      {
        for(int j = 0; j < hCount; j++)
        {
          g.drawImage(background,
                      i * iw,
                      j * ih,
                      iw,
                      ih,
                      this);
        }
      }
    }
    else if(getBackground() != null)
    {
      g.setColor(getBackground());
      g.fillRect(0, 0, width, height);
    }
    
    // draw the overlay if it exists
    if(overlay != null)
    {
      // Offsets measure from the left or top edge, or from the right or bottom edge for flags
      // anchored there. Centred axes ignore them. For example, flag 256 on a 300x200 component
      // with a 50x40 overlay and offsets 10,5 draws at (240,155).
      int x = overlayX, y = overlayY;
      int iw = overlay.getWidth(this);
      int ih = overlay.getHeight(this);
      
      switch(overlayPosition)
      {
        case 4: // center left
          y = (height / 2) - (ih / 2);
          break;
        case 2: // top center
          x = (width / 2) - (iw / 2);
          break;
        case 16: // center right
          x = width - iw - overlayX;
          y = (height / 2) - (ih / 2);
          break;
        case 8: // bottom center
          x = (width / 2) - (iw / 2);
          y = height - ih - overlayY;
          break;
        case 64: // top right
          x = width - iw - overlayX;
          break;
        case 128: // bottom left
          y = height - ih - overlayY;
          break;
        case 256: // bottom right
          x = width - iw - overlayX;
          y = height - ih - overlayY;
          break;
        case 512: // center
          x = (width / 2) - (iw / 2);
          y = (height / 2) - (ih / 2);
          break;
        default:
          // other positions keep the offsets
          break;
      }
      
      g.drawImage(overlay, x, y, this);
    }
  }
}
