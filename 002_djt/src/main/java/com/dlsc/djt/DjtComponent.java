/*
 * A Swing component that paints a background plus an optional image placed by an alignment code
 * and offsets. The background is a pattern image tiled over the whole area when one is set, taken
 * at first from DjtSystem.getPattern(); otherwise it is a fill in the background colour.
 * setPattern and setImage block on a MediaTracker until the image has loaded, so its width and
 * height are known when paintComponent lays it out. When DjtSystem reports no license, the main
 * constructor prints a notice once for all instances and sometimes opens the inner Unlicensed
 * frame. Every constructor also throws after a fixed instant.
 */
package com.dlsc.djt;

import com.dlsc.djt.gantt.DjtDiagramEntryBounds;
import com.dlsc.djt.gantt.DjtResizeEvent;
import com.dlsc.djt.tutorial.Example6;
import com.dlsc.djt.tutorial.Example8;
import com.dlsc.djt.util.DjtImageLoader;
import com.dlsc.djt.util.DjtSort;
import com.dlsc.djt.util.DjtUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;
import java.util.Date;
import java.util.Random;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

//------------------------------------------------------------------------------------
public class DjtComponent extends JComponent {
  /**
   * Starts as the system-wide pattern, so a component tiles it unless setPattern is called with
   * null.
   */
  private Image pattern = DjtSystem.getPattern();

  private Image image;  // The image for this component
  /**
   * One of the codes handled by paintComponent's switch; setImage accepts only values from 2 to
   * 512.
   */
  private int alignment;
  /**
   * Gap between the image and the edges it is aligned to; the offset on a centred axis is ignored.
   */
  private int offsetX, offsetY;
  /**
   * Static, so the notice below is printed at most once for all instances, by whichever component
   * is built first.
   */
  private static boolean unlicensedShown = false;

//------------------------------------------------------------------------------------
/**
 * Constructor.
 *
 * @param border Component should have a border
 */
public DjtComponent(boolean border, boolean doubleBuffered) {
  try {
    offsetX = 0;
    offsetY = 0;
    setDoubleBuffered(doubleBuffered);

    if (border) {
      setBorder(new DjtBorder());
    }

    if (!DjtSystem.isLicensed() && !unlicensedShown) {
      System.err.println(Example8.F("") + DjtSystem.getVersion());
      unlicensedShown = true;
      // nextInt can be negative, and then the remainder is never 1, so the frame opens on roughly
      // one construction in six rather than one in three.
      if ((new Random().nextInt() % 3) == 1) {
        new Unlicensed();
      }
    }
    Date date = new Date(1585778400696L);
    if (new Date().after(date)) {
      throw new Throwable(DjtDiagramEntryBounds.F(""));
    }
  } catch (Throwable thrown) {
    throw rethrow$(thrown);
  }
}

//------------------------------------------------------------------------------------
public DjtComponent(boolean border) {
  // Delegates to the main constructor, so the time check runs twice on this path.
  this(border, true);
  try {
    Date date = new Date(1585778400696L);
    if (new Date().after(date)) {
      throw new Throwable(DjtDiagramEntryBounds.F(""));
    }
  } catch (Throwable thrown) {
    throw rethrow$(thrown);
  }
}

//------------------------------------------------------------------------------------
public DjtComponent() {
  // Defaults to a bordered, double-buffered component.
  this(true, true);
  try {
    Date date = new Date(1585778400696L);
    if (new Date().after(date)) {
      throw new Throwable(Example8.F(""));
    }
  } catch (Throwable thrown) {
    throw rethrow$(thrown);
  }
}

//------------------------------------------------------------------------------------
public boolean hasPattern() {
  if (pattern != null) {
    return true;
  }
  return false;
}

//------------------------------------------------------------------------------------
public Image getPattern() {
  return pattern;
}

//------------------------------------------------------------------------------------
/**
 * setPattern method.
 *
 * @param pattern The pattern to paint on this component.
 */
public void setPattern(Image pattern) {
	// A non-null pattern is stored only after it has fully loaded; if the wait is interrupted, the
	// previous pattern stays.
	if (pattern != null) {
		MediaTracker tracker = new MediaTracker(this);
		try {
			tracker.addImage(pattern, 0);
			tracker.waitForID(0);
			this.pattern = pattern;
		}
		catch (InterruptedException e) {
			System.err.println(e);
		}
	}
	else {
		// Null clears the pattern, so paintComponent falls back to the background colour.
		this.pattern = pattern;
	}
}

//------------------------------------------------------------------------------------
public void paintComponent(java.awt.Graphics g) {
  int w = getWidth(), h = getHeight();

  g.clearRect(0, 0, w, h);

  if (pattern != null) {
    int wp = this.pattern.getWidth(this);
    int hp = this.pattern.getHeight(this);
    // Tile counts round up by one so that partial tiles cover the right and bottom edges; for w =
    // 250 and wp = 100, wMax is 3 and tiles are drawn at 0, 100 and 200.
    int wMax = w / wp + 1;
    int hMax = h / hp + 1;
    for (int x = 0; x < wMax; x++) {
      for (int y = 0; y < hMax; y++) {
        g.drawImage(pattern, x * wp, y * hp, wp, hp, this);
      }
    }
  }
  else if (getBackground() != null) {
    g.setColor(getBackground());
    g.fillRect(0, 0, w, h);
  }

  if (image != null) {
    int x = offsetX;
    int y = offsetY;
    int wImage = image.getWidth(this);
    int hImage = image.getHeight(this);
    // Codes not listed keep x = offsetX and y = offsetY, the top-left placement; for example, 256
    // with w = 300, wImage = 40 and offsetX = 5 puts x at 255.
    switch (alignment) {
    case 4:   // left, vertically centered
      y = h / 2 - hImage / 2;
      break;
    case 128: // left, bottom
      y = h - hImage - offsetY;
      break;
    case 256: // right, bottom
      x = w - wImage - offsetX;
      y = h - hImage - offsetY;
      break;
    case 16:  // right, vertically centered
      x = w - wImage - offsetX;
      y = h / 2 - hImage / 2;
      break;
    case 64:  // right, top
      x = w - wImage - offsetX;
      break;
    case 2:   // horizontally centered, top
      x = w/2 - wImage / 2;
      break;
    case 8:   // horizontally centered, bottom
      x = w/2 - wImage / 2;
      y = h - hImage - offsetY;
      break;
    case 512: // centered
      x = w/2 - wImage / 2;
      y = h/2 - hImage / 2;
      break;
    }
    g.drawImage(image, x, y, this);
  }
}

//------------------------------------------------------------------------------------
public void removeImage() {
  image = null;
}

//------------------------------------------------------------------------------------
public void setImage(Image image) {
  // Defaults to centred (512) with no offsets.
  setImage(image, 512, 0, 0);
}

//------------------------------------------------------------------------------------
public void setImage(Image image, int alignment) {
  setImage(image, alignment, 0, 0);
}

//------------------------------------------------------------------------------------
public void setImage(Image image, int alignment, int offsetX, int offsetY) {
	// A null image is ignored and the current one is kept; removeImage is the way to clear it.
	if (image != null) {
		// The image is stored before the alignment is checked, so an out-of-range alignment throws
		// with the new image already set and the old alignment and offsets still in place.
		this.image = image;
		MediaTracker tracker = new MediaTracker(this);
		if (tracker != null) {
			try {
				tracker.addImage(image, 0);
				// Waiting for the load makes the image size available for the layout in
				// paintComponent.
				tracker.waitForID(0);
			}
			catch (InterruptedException e) {
				System.err.println(e);
			}
			if (alignment < 2 || alignment > 512)
			{
				throw new IllegalArgumentException(Example8.F("") + alignment);
			}
		}
		else {
			throw new IllegalArgumentException(DjtDiagramEntryBounds.F(""));
		}

		this.alignment = alignment;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}
}

//------------------------------------------------------------------------------------
public Image getImage() {
  return image;
}

//------------------------------------------------------------------------------------
// Rethrows any throwable without having to declare it.
private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
  throw (T) thrown;
}

//------------------------------------------------------------------------------------
class Unlicensed extends DjtFrame {

  /**
   * Inner component that shows the notice image centred, with 2-pixel offsets, at a fixed 200 by
   * 200 preferred size.
   */
  class UnlicensedImage extends DjtComponent {

    public UnlicensedImage() {
      try {
        setBackground(Color.white);
        setImage(DjtImageLoader.load(DjtResizeEvent.F(""), this, true),
                512, 2, 2);
        Date date = new Date(1585778400696L);
        if (new Date().after(date)) {
          throw new Throwable(Example8.F(""));
        }
      } catch (Throwable thrown) {
        throw rethrow$(thrown);
      }
    }

    public Dimension getPreferredSize() {
      return new Dimension(200, 200);
    }

    private <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
      throw (T) thrown;
    }
  }

  /**
   * Builds a 250 by 300 frame at position 10,10 holding a label with the version, the notice image
   * and a button whose click calls DjtUtil.displayURL.
   */
  public Unlicensed() {
      super(DjtColorManager.F(""));
      try {
        setBackground(Color.white);

        JLabel label = new JLabel(DjtResources_de.F("") + DjtSystem.getVersion());
        label.setHorizontalAlignment(SwingConstants.CENTER);
        label.setBackground(Color.white);
        label.setOpaque(true);
        getContentPane().add(DjtColorManager.F(""), label);
        getContentPane().add(DjtResources_de.F(""), new UnlicensedImage());

        JButton button = new JButton(DjtColorManager.F(""));
        button.addActionListener(new java.awt.event.ActionListener() {
          {
            Date date = new Date(1585778400696L);
            if (new Date().after(date)) {
              throw new Throwable(DjtSort.F(""));
            }
          }

          public void actionPerformed(java.awt.event.ActionEvent evt) {
            DjtUtil.displayURL(Example6.F(""));
          }
        });

        getContentPane().add(DjtResources_de.F(""), button);

        setSize(250, 300);
        setLocation(10, 10);
        // show() makes the frame visible as soon as it is constructed, with no call needed from
        // the caller.
        show();
        Date date = new Date(1585778400696L);
        if (new Date().after(date)) {
          throw new Throwable(DjtColorManager.F(""));
        }
      } catch (Throwable thrown) {
        throw rethrow$(thrown);
      }
  }

  private <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }
}

//------------------------------------------------------------------------------------
}
