/*
 * Color swatch that shows a color over a drop shadow. When interactive, it opens a color chooser
 * on click and passes the picked color to registered DjtColorListeners. Mouse events arrive
 * through processMouseEvent after enableEvents. A press sets the pressed state, which moves the
 * swatch onto its shadow, and a release clears it. The tooltip lists the red, green and blue
 * components.
 */
package com.dlsc.djt;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;

/**
 * A small rectangular component for choosing colors and displaying the currently
 * selected color.
 *
 * @see DjtComponent
 */
public class DjtColorField extends DjtComponent
{
  private JDesktopPane desktop;
  /**
   * True between mouse press and release. While it is set, paintComponent offsets the swatch by 2
   * pixels.
   */
  private boolean pressed = false;
  private Color color, borderColor;
  private boolean interactive = true;
  /**
   * Created by the first addColorListener call and null before that.
   */
  private Vector listeners;

  public DjtColorField(Color color, Color borderColor)
  {
    super(false, false);
    this.borderColor = borderColor;
    // Lets processMouseEvent receive mouse events even though no MouseListener is registered.
    enableEvents(AWTEvent.MOUSE_EVENT_MASK);

    setColor(color);
    setPreferredSize(new Dimension(20, 20));
    setToolTipText("Color Field");
  }

  public DjtColorField(Color color)
  {
    this(color, Color.black);
  }

  public DjtColorField()
  {
    this(Color.white);
  }

  public Color getColor()
  {
    return color;
  }

  public void setColor(Color color)
  {
    this.color = color;
    repaint();
  }

  public Color getBorderColor()
  {
    return borderColor;
  }

  public void setBorderColor(Color borderColor)
  {
    this.borderColor = borderColor;
  }

  public void setInteractive(boolean mode)
  {
    interactive = mode;
  }

  public boolean isInteractive()
  {
    return interactive;
  }

  public String getToolTipText()
  {
    Color color = getColor();
    if (color != null)
    {
      // Labels come from DjtSystem.getString. For example, Color.orange prints 255, 200 and 0
      // after the three labels.
      return DjtSystem.getString("RED") + ": " + new Integer(color.getRed()).toString() + " " +
             DjtSystem.getString("GREEN") + ": " + new Integer(color.getGreen()).toString() + " " +
             DjtSystem.getString("BLUE") + ": " + new Integer(color.getBlue()).toString();
    }
    else
    {
      return "---";
    }
  }

  protected void processMouseEvent(MouseEvent event)
  {
    super.processMouseEvent(event);
    // A non-interactive field still passes events to the superclass but never changes state or
    // opens the chooser.
    if (interactive)
    {
      if (event.getID() == MouseEvent.MOUSE_PRESSED)
      {
        pressed = true;
        repaint();
      }
      else if (event.getID() == MouseEvent.MOUSE_RELEASED)
      {
        pressed = false;
        repaint();
      }
      else if (event.getID() == MouseEvent.MOUSE_CLICKED)
      {
        pickColor();
      }
    }
  }

  public void paintComponent( Graphics g )
  {
    // Nothing is painted until the field has a parent, because the shadow color comes from the
    // parent's background.
    if(this.getParent() != null)
    {
      int d = 0;
      if(pressed)
      {
        d = 2;
      }
      // The shadow is the parent background darkened and starts 2 pixels in. On a 20x20 field the
      // swatch covers 0 to 17 normally and 2 to 19 when pressed, which puts it on the shadow.
      g.setColor(getParent().getBackground().darker());
      g.fillRect(2,2, getWidth()-2, getHeight()-2);
      g.setColor(color);
      g.fillRect(d, d, getWidth()-2, getHeight()-2);
      g.setColor( this.getBackground() );
      g.draw3DRect(d, d, this.getWidth()-3, this.getHeight()-3, true );
      g.setColor(borderColor);
      g.drawRect(d+1, d+1, this.getWidth()-3-2, this.getHeight()-3-2);
    }
  }

  public void setDesktop(JDesktopPane desktop)
  {
    this.desktop = desktop;
  }

  public void pickColor()
  {
    setCursor(new Cursor( Cursor.WAIT_CURSOR));
    JComponent parentComp = this;
    // The dialog is parented to the desktop pane if one was set, and to this field otherwise.
    if (desktop!=null)
    {
      parentComp = desktop;
    }
    // showDialog blocks until the dialog closes and returns null on cancel, which leaves the color
    // unchanged and notifies no listener.
    Color newColor = JColorChooser.showDialog( parentComp,
                                                DjtSystem.getString("PICK_COLOR"),
                                                getColor());
    if(newColor != null)
    {
      setColor(newColor);
      if (listeners != null)
      {
        // Notifies over a copy, so a listener may add or remove listeners while it is being
        // called.
        Vector snapshot = (Vector)listeners.clone();
        int lsize = snapshot.size();
        for (int i=0;i<lsize;i++)
        {
          ((DjtColorListener)snapshot.elementAt(i)).colorChanged(newColor);
        }
      }
    }
    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
  }

  public void addColorListener(DjtColorListener listener)
  {
    if (listeners == null)
    {
      listeners = new Vector(2);
    }
    if (listener != null)
    {
      listeners.addElement(listener);
    }
  }

  public void removeListener(DjtColorListener listener)
  {
    if (listeners != null)
    {
      listeners.removeElement(listener);
    }
  }
}
