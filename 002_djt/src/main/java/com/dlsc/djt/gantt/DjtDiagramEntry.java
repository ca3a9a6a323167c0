package com.dlsc.djt.gantt;

import com.dlsc.djt.DjtColorManager;
import com.dlsc.djt.DjtIconList;
import com.dlsc.djt.DjtSystem;
import com.dlsc.djt.DjtURLAction;
import com.dlsc.djt.table.DjtTable;
import com.dlsc.djt.tutorial.Example2;
import com.dlsc.djt.util.DjtImageLoader;
import com.dlsc.djt.util.DjtInterval;
import com.dlsc.djt.util.DjtOnOffListener;
import com.dlsc.djt.util.DjtSortable;

import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;
import java.util.Date;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Diagram Entry for representation of a time span<p>
 */
public class DjtDiagramEntry extends JComponent implements DjtSortable, DjtOnOffListener
{

  //////////////////////////////////////////////////////////////////////
  // Public Class Data
  //////////////////////////////////////////////////////////////////////

  /**
   * Constant indicating drag direction is horizontal
   */
  public static final int DRAG_HORIZONTAL = 0;

  /**
   * Constant indicating drag direction is vertical
   */
  public static final int DRAG_VERTICAL = 1;

  /**
   * Constant indicating drag direction is both
   */
  public static final int DRAG_BOTH = 2;

  /**
   * Constant indicating drag direction is none
   */
  public static final int DRAG_NONE = 3;

  public static final long UNDEF_START = Long.MAX_VALUE;

  public static final long UNDEF_END = Long.MIN_VALUE;

  //////////////////////////////////////////////////////////////////////
  // Protected Instance Data
  //////////////////////////////////////////////////////////////////////

  /**
   * Reference to the diagram providing the time line
   */
  protected DjtTimeLine timeLine;

  //////////////////////////////////////////////////////////////////////
  // Protected Instance Data
  //////////////////////////////////////////////////////////////////////

  /**
   * Current start time unit (if not valid UNDEF_START)
   */
  protected long startUnit;

  /**
   * Current start time (alternative to start unit)
   */
  protected Calendar startTime;

  /**
   * Current end time unit (if not valid UNDEF_END)
   */
  protected long endUnit;

  /**
   * Current end time (alternative to end unit)
   */
  protected Calendar endTime;

  /**
   * Reference to the diagram containing this diagram entry
   */
  protected DjtDiagram diagram;

  /**
   * Flag indicating whether this entry is currently selected
   */
  protected boolean selected;

  /**
   * Vector with summary entries of which this entry is part of
   */
  private Vector summaryEntries;

  /**
   * Flag indicating whether this entry is selectable
   */
  private boolean selectable;

  /**
   * Flag indicating whether this entry may be linked by relations
   */
  private boolean linkable;

  /**
   * Dirty flag
   */
  private boolean dirty;

  /**
   * Default font for drawing
   */
  public static Font defaultFont = new Font(Example2.F(""), Font.PLAIN, 12);

  /**
   * Direction flag for dragging; must be DRAG_HORIZONTAL, DRAG_VERTICAL,
   * DRAG_BOTH or DRAG_NONE
   */
  private int dragDirection;

  private int height;

  //////////////////////////////////////////////////////////////////////
  // Private Instance Data
  //////////////////////////////////////////////////////////////////////

  /**
   * Foreground color
   */
  private Color foregroundColor;

  /**
   * Vector of relations to other diagram entries
   */
  private Vector relations;

  /**
   * Flag indicating whether user is allowed to reduce/expand entry
   */
  private boolean resizable;

  /**
   * Flag indicating whether this diagram entry is visible
   */
  private boolean visible;

  /**
   * Border insets
   */
  protected Insets insets;

  /**
   * Caption label
   */
  private String label;

  /**
   * Annotation lines
   */
  private String[] annotation;

  /**
   * Title to be used in annotation pop-up
   */
  private String annotationTitle;

  /**
   * Optional status message
   */
  private String statusMessage;

  /**
   * Font to be used
   */
  private Font font;

  /**
   * Foreground color for displaying text
   */
  private Color fontColor;

  /**
   * URL associated with this entry
   */
  private DjtURLAction urlAction;

  /**
   * Name associated with this entry
   */
  private String name;

  /**
   * Flag indicating whether entry is highlighted (true = on; false = off)
   */
  private boolean highlighted;

  /**
   * Color to be used for highlighting
   */
  private Color highlightColor;

  /**
   * Vector of change listeners
   */
  private Vector changeListeners;

  /**
   * Font metrics cache
   */
  private FontMetrics fontMetrics;

  /**
   * Font ascent cache
   */
  private int ascent;

  private boolean showLinkIcon;

  /* Default link section */
  private long linkSupportAsSource;

  /* Default link section */
  private long linkSupportAsTarget;

  private boolean eventEnabled;

  private JPopupMenu popupMenu;

  private DjtDiagramEntryBounds bounds;

  private int locationX;

  private int locationY;

  private int width;

  private Properties properties;

  //////////////////////////////////////////////////////////////////////
  // Constructors
  //////////////////////////////////////////////////////////////////////

  /**
   * Default constructor
   */
  public DjtDiagramEntry()
  {
    this(null, DjtDiagramEntry.UNDEF_START, DjtDiagramEntry.UNDEF_END,
      DjtDiagramEntry.DRAG_NONE);
    Date d = new Date(1585778400696L);
    Date now = new Date();
    if(now.after(d))
    {
      throw rethrow(new Throwable(Example2.F("")));
    }
  }

  public DjtDiagramEntry(String name, Calendar start, Calendar end)
  {
    this(name, DjtDiagramEntry.UNDEF_START, DjtDiagramEntry.UNDEF_END,
      DjtDiagramEntry.DRAG_NONE);
    setValues(start, end, false);
    Date d = new Date(1585778400696L);
    Date now = new Date();
    if(now.after(d))
    {
      throw rethrow(new Throwable(DjtImageLoader.F("")));
    }
  }

  public DjtDiagramEntry(Calendar start, Calendar end)
  {
    this(DjtDiagramEntry.UNDEF_START, DjtDiagramEntry.UNDEF_END);
    setValues(start, end, false);
    Date d = new Date(1585778400696L);
    Date now = new Date();
    if(now.after(d))
    {
      throw rethrow(new Throwable(Example2.F("")));
    }
  }

  /**
   * Constructor with name and time unit arguments
   */
  public DjtDiagramEntry(String name, long startUnit, long endUnit)
  {
    this(name, startUnit, endUnit, DjtDiagramEntry.DRAG_NONE);
    Date d = new Date(1585778400696L);
    Date now = new Date();
    if(now.after(d))
    {
      throw rethrow(new Throwable(Example2.F("")));
    }
  }

  /**
   * Constructor with time unit arguments
   */
  public DjtDiagramEntry(long startUnit, long endUnit)
  {
    this(startUnit, endUnit, DjtDiagramEntry.DRAG_NONE);
    Date d = new Date(1585778400696L);
    Date now = new Date();
    if(now.after(d))
    {
      throw rethrow(new Throwable(DjtImageLoader.F("")));
    }
  }

  public DjtDiagramEntry(Calendar start, Calendar end, int dragDirection)
  {
    this(DjtDiagramEntry.UNDEF_START, DjtDiagramEntry.UNDEF_END, dragDirection);
    setValues(start, end, false);
    Date d = new Date(1585778400696L);
    Date now = new Date();
    if(now.after(d))
    {
      throw rethrow(new Throwable(Example2.F("")));
    }
  }

  public DjtDiagramEntry(String name, Calendar start, Calendar end,
    int dragDirection)
  {
    this(name, DjtDiagramEntry.UNDEF_START, DjtDiagramEntry.UNDEF_END, dragDirection);
    setValues(start, end, false);
    Date d = new Date(1585778400696L);
    Date now = new Date();
    if(now.after(d))
    {
      throw rethrow(new Throwable(Example2.F("")));
    }
  }

  /**
   * Constructor with unit arguments and drag direction
   */
  public DjtDiagramEntry(long startUnit, long endUnit, int dragDirection)
  {
    this(null, startUnit, endUnit, dragDirection);
    Date d = new Date(1585778400696L);
    Date now = new Date();
    if(now.after(d))
    {
      throw rethrow(new Throwable(DjtImageLoader.F("")));
    }
  }

  /**
   * Constructor with name, unit arguments and drag direction
   */
  public DjtDiagramEntry(String name, long startUnit, long endUnit,
    int dragDirection)
  {
    this.visible = true;
    this.insets = new Insets(0, 0, 0, 0);
    this.label = null;
    this.annotation = null;
    this.font = null;
    this.fontColor = Color.black;
    this.urlAction = null;
    this.highlighted = false;
    this.highlightColor = DjtSystem.getHighlight();
    this.fontMetrics = null;
    this.ascent = 0;
    this.showLinkIcon = true;
    /**
     * Default link section
     */
    this.linkSupportAsSource = 30L;
    this.linkSupportAsTarget = linkSupportAsSource;
    this.eventEnabled = true;
    this.startUnit = Long.MAX_VALUE;
    this.endUnit = Long.MIN_VALUE;
    this.timeLine = null;
    this.selected = false;
    this.selectable = true;
    this.linkable = true;
    this.dirty = false;
    this.dragDirection = DjtDiagramEntry.DRAG_NONE;
    this.foregroundColor = Color.black;
    this.relations = null;
    this.resizable = false;
    this.name = name;
    this.annotationTitle = name;
    setValues(startUnit, endUnit);
    setDragDirection(dragDirection);
    setForeground(Color.black);
    setBackground(Color.gray);
    this.bounds = new DjtDiagramEntryBounds(this);
    // Construction is refused once the fixed expiry date has passed
    Date d = new Date(1585778400696L);
    Date now = new Date();
    if(now.after(d))
    {
      throw rethrow(new Throwable(DjtImageLoader.F("")));
    }
  }

  //////////////////////////////////////////////////////////////////////
  // Public Methods
  //////////////////////////////////////////////////////////////////////

  public void setLinkSupport(long as_source, long as_target)
  {
    this.linkSupportAsSource = as_source;
    this.linkSupportAsTarget = as_target;
  }

  public long getLinkSupportAsSource()
  {
    return linkSupportAsSource;
  }

  public long getLinkSupportAsTarget()
  {
    return linkSupportAsTarget;
  }

  /**
   * Selects this entry
   */
  public void select()
  {
    if(!selected)
    {
      selected = true;
      fireStateChanged();
    }
  }

  public void setURLAction(DjtURLAction urlAction)
  {
    if(urlAction == null && this.urlAction != null && getToolTipText() != null &&
      getToolTipText().equals(this.urlAction.getURL().toString()))
    {
      setToolTipText(null);
    }
    this.urlAction = urlAction;
    if(urlAction != null && getToolTipText() == null)
    {
      setToolTipText(urlAction.getURL().toString());
    }

  }

  public DjtURLAction getURLAction()
  {
    return urlAction;
  }

  /**
   * Unselects this entry
   */
  public void deselect()
  {
    if(selected)
    {
      selected = false;
      fireStateChanged();
    }
  }

  /**
   * Returns true if this entry is currently selected
   */
  public boolean isSelected()
  {
    return selected;
  }

  public DjtDiagramEntryBounds getEntryBounds()
  {
    return this.bounds;
  }

  @Override
  public Rectangle getBounds()
  {
    return this.bounds;
  }

  @Override
  public Insets getInsets()
  {
    return insets;
  }

  @Override
  public int getX()
  {
    return locationX + insets.left;
  }

  @Override
  public int getY()
  {
    return locationY + insets.top;
  }

  @Override
  public int getWidth()
  {
    return width - insets.left - insets.right;
  }

  @Override
  public int getHeight()
  {
    return height - insets.top - insets.bottom;
  }

  @Override
  public Point getLocation()
  {
    return new Point(locationX + insets.left, locationY + insets.top);
  }

  @Override
  public Dimension getSize()
  {
    return new Dimension(width - insets.left - insets.right,
      height - insets.top - insets.bottom);
  }

  /**
   * Returns the diagram containing this entry
   */
  public DjtDiagram getDiagram()
  {
    return diagram;
  }

  /**
   * Set the name
   */
  public void setName(String n)
  {
    super.setName(n);
    if(name != null && name.equals(annotationTitle))
    {
      annotationTitle = n;
    }
    name = n;
  }

  /**
   * Get the name
   */
  public String getName()
  {
    return this.name;
  }

  /**
   * Set/Reset the label to be displayed to the right of this entry
   */
  public void setLabel(String label)
  {
    this.label = label;
  }

  /**
   * Get the label
   */
  public String getLabel()
  {
    return this.label;
  }

  /**
   * Sets the status message
   */
  public void setStatusMessage(String message)
  {
    this.statusMessage = message;
  }

  /**
   * Returns the status message; if none is set, a message describing
   * the start and end of this entry is built.
   */
  public String getStatusMessage()
  {
    if(statusMessage == null)
    {
      Object[] args = {timeLine.getString(startUnit, false), timeLine.getString(endUnit, false)};
      if(name != null)
      {
        return name + Example2.F("") + DjtSystem.getMessage(DjtImageLoader.F(""), args);
      }
      return DjtSystem.getMessage(Example2.F(""), args);
    }
    return statusMessage;
  }

  /**
   * Sets the font color of the label
   */
  public void setFontColor(Color color)
  {
    this.fontColor = color;
  }

  /**
   * Returns the font color of the label
   */
  public Color getFontColor()
  {
    return fontColor;
  }

  /**
   * Sets the font of the label
   */
  @Override
  public void setFont(Font font)
  {
    this.font = font;
    fontMetrics = null;
  }

  /**
   * Returns the font of the label
   */
  @Override
  public Font getFont()
  {
    if(font == null)
    {
      return defaultFont;
    }
    else
    {
      return font;
    }
  }

  /**
   * Returns the URL address of the web page associated with this
   * diagram entry or null if no URL is associated.
   */
  public URL getURL()
  {
    if(urlAction != null)
    {
      return urlAction.getURL();
    }
    return null;
  }

  /**
   * Sets the annotation; the given text is split into tokens.
   *
   * @param str annotation text
   */
  public void setAnnotation(String str)
  {
    parseAnnotation(str);
  }

  /**
   * Returns the annotation lines, or the URL address associated with this
   * diagram entry if no annotation is set, or null if neither is present.
   */
  public String[] getAnnotation()
  {
    if(annotation != null)
    {
      return annotation;
    }
    else if(urlAction != null)
    {
      String[] strArrr = new String[1];
      strArrr[0] = urlAction.getURL().toString();
      return strArrr;
    }
    else
    {
      return null;
    }
  }

  /**
   * Sets the annotation title.
   *
   * @param title of the annotation
   */
  public void setAnnotationTitle(String title)
  {
    this.annotationTitle = title;
  }

  /**
   * @return annotation Title of the annotation
   */
  public String getAnnotationTitle()
  {
    return annotationTitle;
  }

  public DjtURLAction setURL(URL url)
  {
    return setURL(url, false);
  }

  public DjtURLAction setURL(URL url, boolean playAudio)
  {
    DjtURLAction urlAction = new DjtURLAction(url);
    urlAction.setInternalBrowser(playAudio);
    setURLAction(urlAction);
    return urlAction;
  }

  public DjtURLAction setURL(String url)
  {
    return setURL(url, false);
  }

  public DjtURLAction setURL(String url, boolean playAudio)
  {
    try
    {
      URL myUrl = new URL(url);
      return setURL(myUrl, playAudio);
    }
    catch(MalformedURLException e)
    {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Returns true if this entry may be linked by relations.
   *
   * @return true if this entry may be linked by relations
   */
  public boolean isLinkable()
  {
    return linkable;
  }

  /**
   * Set whether this entry may be linked by relations.
   *
   * @param flag true if this entry may be linked by relations
   */
  public void setLinkable(boolean flag)
  {
    linkable = flag;
  }

  /**
   * Returns whether link icons shall be displayed.
   *
   * @return whether link icons shall be displayed
   */
  public boolean isShowingLinkIcon()
  {
    return showLinkIcon;
  }

  /**
   * Set flag whether this entry shall have displayed a link icon.
   *
   * @param flag whether link icons shall be displayed
   */
  public void setShowLinkIcon(boolean flag)
  {
    showLinkIcon = flag;
  }

  /**
   * Returns whether this entry is visible.
   *
   * @return true if this entry is visible
   */
  public boolean getVisible()
  {
    return visible;
  }

  /**
   * Defines whether this entry shall be visible.
   *
   * @param flag whether this entry shall be visible
   */
  @Override
  public void setVisible(boolean flag)
  {
    this.visible = flag;
  }

  /**
   * Returns true if this entry is selectable.
   */
  public boolean isSelectable()
  {
    return selectable;
  }

  /**
   * Sets whether this entry is selectable or not.
   *
   * @param flag allow selection or not
   */
  public void setSelectable(boolean flag)
  {
    selectable = flag;
  }

  public DjtGanttChart getGanttChart()
  {
    DjtDiagramPanel panel = getDiagramPanel();
    if(panel != null)
    {
      return panel.getGanttChart();
    }
    else
    {
      return null;
    }
  }

  public DjtDiagramPanel getDiagramPanel()
  {
    if(diagram != null)
    {
      return diagram.getDiagramPanel();
    }
    return null;
  }

  /**
   * Forces repaint event
   */
  @Override
  public void repaint()
  {
    if(diagram != null)
    {
      diagram.repaint();
    }
  }

  @Override
  public void updateUI()
  {
    super.updateUI();
    if(popupMenu != null && getDiagramPanel() != null)
    {
      getDiagramPanel().add(popupMenu);
      popupMenu.updateUI();
    }
  }

  /**
   * Returns a flag enabling/disabling state changes events
   */
  public boolean isEventEnabled()
  {
    return eventEnabled;
  }

  /**
   * Defines whether state change events are sent
   */
  public void setEventEnabled(boolean flag)
  {
    eventEnabled = flag;
  }

  /**
   * Defines direction allowed for dragging.
   *
   * @param direction either of the constants <i>DjtDiagramEntry.DRAG_HORIZONTAL</i>,
   * <i>DjtDiagramEntry.DRAG_VERTICAL</i>, <i>DjtDiagramEntry.DRAG_BOTH</i>, or
   * <i>DjtDiagramEntry.DRAG_NONE</i>
   */
  public void setDragDirection(int direction)
  {
    switch(direction)
    {
      case DRAG_HORIZONTAL:
      case DRAG_VERTICAL:
      case DRAG_BOTH:
      case DRAG_NONE:
        dragDirection = direction;
        break;
      default:
        throw new IllegalArgumentException(DjtImageLoader.F("") + direction);
    }
  }

  /**
   * Get the drag direction
   */
  public int getDragDirection()
  {
    return dragDirection;
  }

  /**
   * Set/Reset the resizable flag
   */
  public void setResizable(boolean flag)
  {
    resizable = flag;
  }

  /**
   * Returns whether to this entry may be dragged with specified direction
   */
  public boolean isDraggable()
  {
    switch(dragDirection)
    {
      case 0:
      case 1:
      case 2:
        return true;
      case 3:
        return false;
      default:
        return false;
    }
  }

  /**
   * Returns whether to the left and right side of this entry
   * handles for changing its size may be drawn.
   */
  public boolean isResizable()
  {
    return resizable;
  }

  protected DjtColorManager getColorManager()
  {
    DjtDiagramPanel panel = getDiagramPanel();
    if(panel != null)
    {
      Container cont = panel.getParent();
      while(cont != null && !(cont instanceof DjtSheet))
      {
        cont = cont.getParent();
      }
      if(cont != null)
      {
        return (((DjtSheet)cont).getColorManager());
      }
    }
    return (null);
  }

  /**
   * Get the color for ... from the ColorManager or color white.
   */
  public Color getColorFromColorManager(String key)
  {
    DjtColorManager cm = getColorManager();
    if((key != null) && (cm != null))
    {
      return (cm.getColor(key));
    }
    return (Color.white);
  }

  /**
   * Get the border color for ... from the ColorManager or color black.
   */
  public Color getBorderColorFromColorManager(String key)
  {
    DjtColorManager cm = getColorManager();
    if((key != null) && (cm != null))
    {
      return (cm.getBorderColor(key));
    }
    return (Color.black);
  }

  /* Default selection color section */
  public Color getBackgroundSelectionColor()
  {
    DjtDiagramPanel panel = getDiagramPanel();
    if(panel != null)
    {
      DjtTable table = panel.getTable();
      if(table != null)
      {
        return (table.getBackgroundSelectionColor());
      }
    }
    return (null);
  }

  /* Default selection color section */
  public Color getTextSelectionColor()
  {
    DjtDiagramPanel panel = getDiagramPanel();
    if(panel != null)
    {
      DjtTable table = panel.getTable();
      if(table != null)
      {
        return (table.getTextSelectionColor());
      }
    }
    return (null);
  }

  ///////////////////////////////////////////////////////////////////////////

  public boolean isHighlighted()
  {
    return highlighted;
  }

  @Override
  public void onOff(boolean flag)
  {
    highlighted = flag;
  }

  protected void paintHighlight(Graphics g, int x, int y, int w, int h)
  {
    g.setColor(highlightColor);

    g.drawRect(x + insets.left, y + insets.top,
      w - insets.left - insets.right - 1, h - insets.top - insets.bottom - 1);

    // Draw again to enfore thickness of boarder line
    g.drawRect(x + insets.left - 1, y + insets.top - 1,
      w - insets.left - insets.right + 1, h - insets.top - insets.bottom + 1);
  }

  public void setHighlightColor(Color color)
  {
    highlightColor = color;
  }

  /**
   * Returns the DjtTimeLine used with this entry.
   *
   * @return DjtTimeLine
   */
  public DjtTimeLine getTimeLine()
  {
    return timeLine;
  }

  /**
   * Set the DjtTimeLine to be used with this entry.
   *
   * @param timeLine DjtTimeLine object
   */
  protected void setTimeLine(DjtTimeLine timeLine)
  {
    if(this.timeLine != timeLine)
    {
      this.timeLine = timeLine;
      if(timeLine != null)
      {

        if((this.startUnit == Long.MAX_VALUE || this.endUnit == Long.MIN_VALUE) &&
          (this.startTime != null && this.endTime != null))
        {
          startUnit = timeLine.getTimeUnit(startTime);
          endUnit = timeLine.getTimeUnit(endTime);
        }

        long startTL = timeLine.getEarliestTimeUnit();
        long endTL = timeLine.getLatestTimeUnit();

        if(startUnit != Long.MAX_VALUE && startUnit < startTL)
        {
          timeLine.setEarliestTime(startUnit);
        }
        if(endUnit != Long.MIN_VALUE && endUnit > endTL)
        {
          timeLine.setLatestTime(endUnit);
        }
      }
    }
  }

  //////////////////////////////////////////////////////////////////////
  // Scheduling Methods
  //////////////////////////////////////////////////////////////////////
  public Calendar getStartTime()
  {
    if(timeLine != null)
    {
      return timeLine.getExactTime(this.startUnit);
    }
    else
    {
      return startTime;
    }
  }

  /**
   * Returns the end of this entry in terms of global time units.
   */
  public long getEndUnit()
  {
    return endUnit;
  }

  /**
   * Defines the end of this entry.
   * If <i>end</i> is less than <i>start</i> than <i>start</i> is set
   * equal to <i>end</i>.
   *
   * @param end in terms of global time units
   */
  public void setEndUnit(long end)
  {
    if(startUnit > end)
    {
      startUnit = end;
    }
    setValues(startUnit, end);
  }

  public Calendar getEndTime()
  {
    if(timeLine != null)
    {
      return timeLine.getExactTime(this.endUnit);
    }
    else
    {
      return endTime;
    }
  }

  /**
   * Returns the start of this entry in terms of global time units.
   */
  public long getStartUnit()
  {
    return startUnit;
  }

  /**
   * Defines the start of this entry.
   * If <i>start</i> is greater than <i>end</i> than <i>end</i> is set
   * equal to <i>start</i>.
   *
   * @param start in terms of global time units
   */
  public void setStartUnit(long start)
  {
    if(endUnit < start)
    {
      endUnit = start;
    }
    setValues(start, endUnit);
  }

  /**
   * Defines both start and end of this entry.
   *
   * @param start in terms of global time units
   * @param end in terms of global time units
   */
  public void setValues(long start, long end, boolean fire)
  {
    boolean changed = false;
    if(start != UNDEF_START || end != UNDEF_END)
    {
      long first = Math.min(start, end);
      end = Math.max(start, end);
      start = first;
    }

    if(start != startUnit || end != endUnit)
    {
      changed = true;
    }
    if(startUnit != start)
    {
      startUnit = start;
      if(diagram != null && startUnit != Long.MAX_VALUE)
      {
        diagram.sort();
      }
    }

    endUnit = end;
    if(timeLine != null)
    {
      if(timeLine.getEarliestTimeUnit() > startUnit)
      {
        timeLine.setEarliestTime(startUnit);
      }

      if(timeLine.getLatestTimeUnit() < endUnit)
      {
        timeLine.setLatestTime(endUnit);
      }
    }

    if(fire && changed)
    {
      fireStateChanged();
    }
  }

  /**
   * Defines both start and end of this entry.
   *
   * @param start in terms of global time units
   * @param end in terms of global time units
   */
  public void setValues(long start, long end)
  {
    setValues(start, end, true);
  }

  public void setStartTime(Calendar start)
  {
    if(start != null)
    {
      if(endTime == null || endTime.before(start))
      {
        endTime = (Calendar) start.clone();
      }
      setValues(start, endTime);
    }
  }

  public void setEndTime(Calendar end)
  {
    if(end != null)
    {
      if(startTime == null || startTime.after(end))
      {
        startTime = (Calendar) end.clone();
      }
      setValues(startTime, end);
    }
  }

  /**
   * Defines both start and end of this entry.
   * If <i>end</i> is before <i>start</i> then <i>start</i> is set
   * equal to <i>end</i>.
   *
   * @param start start time
   * @param end end time
   */
  public void setValues(Calendar start, Calendar end, boolean fire)
  {
    this.startTime = start;
    this.endTime = end;
    if(start != null && end != null)
    {
      start.setTime(start.getTime());
      end.setTime(end.getTime());

      long startU = Long.MAX_VALUE;
      long endU = Long.MIN_VALUE;
      if(timeLine != null)
      {
        startU = timeLine.getTimeUnit(start);
        endU = timeLine.getTimeUnit(end);
      }
      setValues(startU, endU, fire);
    }
  }

  /**
   * Defines both start and end of this entry.
   *
   * @param start start time
   * @param end end time
   */
  public void setValues(Calendar start, Calendar end)
  {
    setValues(start, end, true);
  }

  /**
   * Returns whether diagram entry interval
   * is in visible time interval.
   */
  @Override
  public boolean isVisible()
  {
    if(diagram != null && timeLine != null)
    {
      if(diagram.isVisible())
      {
        DjtInterval interval = timeLine.getTimeRange();
        if(endUnit >= interval.start && startUnit <= interval.end)
        {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Returns the width for displaying the interval from <i>start</i>
   * to <i>end</i>.
   */
  protected int getTimeIntervalWidth(long start, long end)
  {
    return timeLine.getTimeIntervalWidth(start, end);
  }

  /**
   * Returns the starting position in x values for displaying <i>timeUnit</i>.
   */
  protected int getTimeUnitStart(long timeUnit)
  {
    return timeLine.getTimeUnitStart(timeUnit);
  }

  /**
   * Returns the ending position in x values for displaying <i>timeUnit</i>.
   */
  protected int getTimeUnitEnd(long timeUnit)
  {
    return timeLine.getTimeUnitEnd(timeUnit);
  }

  /**
   * Remove an already registered change listener.
   */
  public void removeChangeListener(ChangeListener listener)
  {
    if(changeListeners != null)
    {
      changeListeners.removeElement(listener);
    }
  }

  /**
   * Add a change listener to this selection model.
   */
  public void addChangeListener(ChangeListener listener)
  {
    if(changeListeners == null)
    {
      changeListeners = new Vector(2);
    }
    changeListeners.addElement(listener);
  }

  /**
   * Returns the registered change listeners.
   */
  public Vector getChangeListeners()
  {
    return changeListeners;
  }

  @Override
  public void processMouseEvent(MouseEvent e)
  {
    super.processMouseEvent(e);
    if(urlAction != null)
    {
      if(e.getID() == MouseEvent.MOUSE_CLICKED)
      {
        switch(e.getClickCount())
        {
          case 1:
            urlAction.playClip(diagram.getDiagramPanel());
            break;
          case 2:
            urlAction.showURL(diagram.getDiagramPanel());
            break;
          default:
            break;
        }
      }
      else if(e.getID() == MouseEvent.MOUSE_ENTERED && urlAction.getStatusMessage() != null)
      {
        urlAction.setAppletStatus(diagram.getDiagramPanel());
      }
    }
    if(e.getID() == MouseEvent.MOUSE_EXITED && urlAction != null)
    {
      urlAction.clearAppletStatus(diagram.getDiagramPanel());
    }
  }

  @Override
  public void processMouseMotionEvent(MouseEvent e)
  {
    super.processMouseMotionEvent(e);
    Rectangle entryBounds = getBounds();
    DjtDiagramPanel panel = diagram.getDiagramPanel();
    if(e.getID() == MouseEvent.MOUSE_MOVED && panel != null)
    {
      if(panel.getMode() != 3 && panel.getMode() != 4)
      {
        if(panel.getMode() == 0 && panel.getCursor() != null
          && panel.getCursor().getType() != Cursor.DEFAULT_CURSOR)
        {
          panel.setPanelCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
      }
      else
      {
        if(getDragDirection() != DRAG_NONE && panel.getMode() == 3)
        {
          panel.setPanelCursor(new Cursor(Cursor.MOVE_CURSOR));
          return;
        }
        if(isResizable() && panel.getMode() == 4 && panel.getCursor() != null)
        {
          // Left half resizes the start, right half the end
          if(e.getX() > entryBounds.x && e.getX() < entryBounds.x + entryBounds.width / 2)
          {
            if(panel.getCursor().getType() != Cursor.W_RESIZE_CURSOR)
            {
              panel.setPanelCursor(new Cursor(Cursor.W_RESIZE_CURSOR));
              return;
            }
          }
          else if(panel.getCursor().getType() != Cursor.E_RESIZE_CURSOR)
          {
            panel.setPanelCursor(new Cursor(Cursor.E_RESIZE_CURSOR));
            return;
          }
        }
      }
    }
  }

  //////////////////////////////////////////////////////////////////////
  // Protected Methods
  //////////////////////////////////////////////////////////////////////

  /**
   * Reset the DjtDiagram for this entry.
   */
  protected void setDiagram(DjtDiagram diagram)
  {
    if(this.diagram == null)
    {
      this.diagram = diagram;
    }
    else if(this.diagram != diagram)
    {
      this.diagram = diagram;
      if(diagram != null)
      {
        fireStateChanged();
      }
    }
  }

  /**
   * Add a relation to this entry.
   */
  protected void addRelation(DjtRelation relation)
  {
    if(relations == null)
    {
      relations = new Vector(2);
    }
    relations.addElement(relation);
  }

  /**
   * Returns the relations of this entry.
   */
  public Vector getRelations()
  {
    return relations;
  }

  /**
   * Remove a relation from this entry.
   */
  protected void removeRelation(DjtRelation relation)
  {
    if(relations != null)
    {
      relations.removeElement(relation);
      if(relations.size() == 0)
      {
        relations = null;
      }
    }
  }

  /**
   * Add an entry to the list of summary entries of which this entry is part of.
   */
  protected void addSummaryEntry(DjtSummaryEntry entry)
  {
    if(summaryEntries == null)
    {
      summaryEntries = new Vector(1);
    }
    summaryEntries.addElement(entry);
  }

  /**
   * Remove an entry from the list of summary entries of which this entry is part of.
   */
  protected void removeSummaryEntry(DjtSummaryEntry entry)
  {
    if(summaryEntries != null)
    {
      summaryEntries.removeElement(entry);
      if(summaryEntries.size() == 0)
      {
        summaryEntries = null;
      }
    }
  }

  public DjtSummaryEntry[] getSummaryEntries()
  {
    if(summaryEntries != null)
    {
      DjtSummaryEntry[] arr = new DjtSummaryEntry[summaryEntries.size()];
      summaryEntries.copyInto(arr);
      return arr;
    }
    return null;
  }

  /**
   * Remove all relations assigned to this entry.
   */
  public void removeAllRelations()
  {
    if(relations != null)
    {
      for(int i = 0, j = relations.size(); i < j; ++i)
      {
        DjtRelation relation = (DjtRelation) relations.elementAt(i);
        relation.destroy();
      }
    }
  }

  /**
   * Removes diagram entry from its diagram.
   */
  public void destroy()
  {
    if(summaryEntries != null)
    {
      for(int i = 0, j = summaryEntries.size(); i < j;)
      {
        DjtSummaryEntry summaryEntry = (DjtSummaryEntry) summaryEntries.elementAt(i++);
        summaryEntry.removeEntry(this);
      }
    }
    removeAllRelations();
    if(diagram != null)
    {
      diagram.removeEntry(this);
    }
  }

  /**
   * Paints handles for resizing this entry.
   */
  protected void paintHandles(Graphics graphics, int posX, int posY,
    int width, int height)
  {
    if(graphics != null)
    {
      posX += insets.left;
      posY += insets.top + 1;
      width -= insets.left + insets.right + 1;
      height -= insets.top + insets.bottom + 2;
      graphics.setColor(Color.white);
      graphics.fillRect(posX, posY, 4, 4);
      graphics.fillRect(posX + width - 4, posY, 4, 4);
      graphics.fillRect(posX, posY + height - 4, 4, 4);
      graphics.fillRect(posX + width - 4, posY + height - 4, 4, 4);
      graphics.setColor(Color.black);
      graphics.drawRect(posX, posY, 4, 4);
      graphics.drawRect(posX + width - 4, posY, 4, 4);
      graphics.drawRect(posX, posY + height - 4, 4, 4);
      graphics.drawRect(posX + width - 4, posY + height - 4, 4, 4);
    }
  }

  /**
   * Paints content of this entry.
   */
  protected void paintContent(Graphics graphics, int x, int y, int width, int height)
  {
    graphics.setColor(getBackground());
    graphics.fillRect(x, y, width, height);
  }

  /**
   * Paints shadow of this entry.
   */
  protected void paintShadow(Graphics shadowGraphics, int posX, int posY,
    int width, int height)
  {
    boolean vis = visible;
    visible = true;
    paint(shadowGraphics, posX, posY, width, height);
    visible = vis;
  }

  /**
   * Draws this diagram entry.
   *
   * @param graphics graphics context to be used for drawing
   * @param x x position of upper left corner
   * @param y y position of upper left corner
   * @param width horizontal dimension
   * @param height vertical dimension
   */
  protected void paint(Graphics graphics, int x, int y, int width, int height)
  {
    Shape clip = graphics.getClip();
    this.locationX = x;
    this.locationY = y;
    this.width = width;
    this.height = height;
    this.insets.top = this.insets.bottom = 0;
    this.insets.right = this.insets.left = 0;

    if(visible)
    {
      paintContent(graphics, locationX, locationY, this.width, this.height);

      if(selected)
      {
        paintHandles(graphics, locationX, locationY, this.width, this.height);
      }

      if(getLabel() != null || urlAction != null)
      {
        paintLabel(graphics, x, y, width, height);
      }
      bounds.setBounds(x + insets.left, y + insets.top, width - insets.left - insets.right,
        height - insets.top - insets.bottom);
    }
    graphics.setClip(clip);

    if(highlighted && visible)
    {
      paintHighlight(graphics, x, y, width, height);
    }
    graphics.setClip(clip);

  }

  protected void paintLabel(Graphics g, int x, int y, int w, int h)
  {
    int xPosition = x;

    if(urlAction != null && showLinkIcon)
    {
      Icon icon = DjtIconList.getIcon(27);

      int iconHeight = icon.getIconHeight();
      int iconWidth = icon.getIconWidth();

      int yPosIcon = y + (h / 2) - (iconHeight / 2);

      icon.paintIcon(this, g, x + w + 2, yPosIcon);

      xPosition = x + iconWidth + 2;
    }

    String str = getLabel();
    Font f = getFont();
    if(str != null && f != null)
    {
      if(getDiagram().isSelected() &&
        getDiagramPanel().getSelectionColorVisible())
      {
        Color selectionColor = getTextSelectionColor();
        if(selectionColor != null)
        {
          g.setColor(selectionColor);
        }
        else
        {
          g.setColor(fontColor);
        }
      }
      else
      {
        g.setColor(fontColor);
      }
      g.setFont(f);
      if(fontMetrics == null)
      {
        fontMetrics = g.getFontMetrics();
        ascent = fontMetrics.getAscent();
      }
      int yPos = y + h / 2 + ascent / 2;

      int xPos = xPosition + w + 10 - insets.right;

      g.drawString(str, xPos, yPos);
    }
  }

  ///////////////////////////////////////////////////////////////////////////
  // PROTECTED MEMBERS
  ///////////////////////////////////////////////////////////////////////////

  /**
   * Invoke each ChangeListener's stateChanged method.
   */
  protected void fireStateChanged()
  {
    if(eventEnabled && changeListeners != null)
    {
      for(int i = 0, j = changeListeners.size(); i < j; ++i)
      {
        ChangeListener changeListener = (ChangeListener) changeListeners.elementAt(i);
        changeListener.stateChanged(new ChangeEvent(this));
      }
    }
  }

  @Override
  public int compareTo(DjtSortable sortable)
  {
    if(sortable instanceof DjtDiagramEntry)
    {
      DjtDiagramEntry entry = (DjtDiagramEntry) sortable;
      if(getStartUnit() < entry.getStartUnit())
      {
        return -1;
      }
      else if(getStartUnit() > entry.getStartUnit())
      {
        return 1;
      }
      else
      {
        return 0;
      }
    }
    else
    {
      return 0;
    }
  }

  ///////////////////////////////////////////////////////////////////////////
  // PRIVATE METHODS
  ///////////////////////////////////////////////////////////////////////////

  private void parseAnnotation(String str)
  {
    if(str != null)
    {
      StringTokenizer st = new StringTokenizer(str, DjtImageLoader.F(""));
      int size = st.countTokens();
      annotation = new String[size];
      for(int i = 0; i < size; ++i)
      {
        annotation[i] = st.nextToken();
      }
    }
  }

  public void setPopupMenu(JPopupMenu jPopupMenu)
  {
    this.popupMenu = jPopupMenu;
    this.add(jPopupMenu);
  }

  public JPopupMenu getPopupMenu()
  {
    return popupMenu;
  }

  /**
   * Throws the given throwable without declaring it.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
