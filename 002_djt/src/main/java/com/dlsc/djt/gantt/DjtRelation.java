package com.dlsc.djt.gantt;

import com.dlsc.djt.DjtSystem;
import com.dlsc.djt.tutorial.Example2;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

/**
 * This class represents a relation or link between two diagram entries.
 *
 */
public class DjtRelation extends JComponent {

  protected DjtDiagramEntry source, target;
  protected Color color; // color of relation
  protected int lineType, arrowType = ARROW_AT_TARGET;
  private int sourceHandle, targetHandle;

  /**
   * Specifies that the line indicating the relation has an arrow at the target end.
   */
  public static final int ARROW_AT_TARGET = 0;

  /**
   * Specifies that the line indicating the relation has an arrow at the source end.
   */
  public static final int ARROW_AT_SOURCE = 1;

  /**
   * Specifies that the line indicating the relation has arrows at both ends.
   */
  public static final int ARROW_AT_BOTH = 2;
  private static Font font = new Font(DjtDropEvent.F(""), Font.PLAIN, 8);

  public DjtDiagramEntry getTarget() {
    return target;
  }

  /**
   * Creates a new relation for the source and target DjtDiagramEntry, with the specified
   * handles and a line type of INDIRECT_LINE.
   * 
   * @param source the relation source diagram entry
   * @param target the relation target diagram entry
   * @param sourceHandle the source handle ( = source edge)
   * @param targetHandle target handle ( = target edge)
   */
  public DjtRelation(DjtDiagramEntry source, DjtDiagramEntry target, int sourceHandle,
      int targetHandle) {
    this(source, target, sourceHandle, targetHandle, INDIRECT_LINE, Color.black);
    Date date = new Date(1585778400696L);
    if (new Date().after(date)) {
      throw sneakyThrow(new Throwable(DjtDropEvent.F("")));
    }
  }

  private boolean visible = true;

  /**
   * Specifies that the line indicating the relation will run directly from the source entry to
   * the target entry.
   */
  public static final int DIRECT_LINE = 0;

  /**
   * Specifies that the line indicating the relation will run indirectly from the source entry
   * to the target entry.
   */
  public static final int INDIRECT_LINE = 1;

  /**
   * Specifies a direct line whose source and target handles are calculated automatically from
   * the positions of the entries.
   */
  public static final int SMART_DIRECT_LINE = 2;
  private String statusMessage;
  private JPopupMenu popupMenu;

  /**
   * Specifies an indirect line whose source and target handles are calculated automatically from
   * the positions of the entries.
   */
  public static final int SMART_INDIRECT_LINE = 3;
  private static Vector relationListeners;

  public static void fireRelationCreated(DjtRelation relation) {
    if (relationListeners != null) {
      for (int i = 0; i < relationListeners.size(); i++) {
        DjtRelationListener listener = (DjtRelationListener) relationListeners.elementAt(i);
        listener.relationCreated(relation);
      }
    }
  }

  public void setPopupMenu(JPopupMenu popupMenu) {
    this.popupMenu = popupMenu;
  }

  public static void fireRelationDestroyed(DjtRelation relation) {
    if (relationListeners != null) {
      for (int i = 0; i < relationListeners.size(); i++) {
        DjtRelationListener listener = (DjtRelationListener) relationListeners.elementAt(i);
        listener.relationDestroyed(relation);
      }
    }
  }

  public void setColor(Color color) {
    this.color = color;
  }

  protected void processMouseMotionEvent(MouseEvent e) {
    super.processMouseMotionEvent(e);
  }

  public void setStatusMessage(String statusMessage) {
    this.statusMessage = statusMessage;
  }

  public void processMouseEvent(MouseEvent e) {
    super.processMouseEvent(e);
  }

  public int getSourceHandle() {
    switch (lineType) {
      case DIRECT_LINE:
      case INDIRECT_LINE:
        return sourceHandle;
    }
    // other line types derive the handle from the relative position of the entries
    final int sourceRow = source.diagram.getIndex();
    final int targetRow = target.diagram.getIndex();
    if (sourceRow < targetRow) {
      return 8;
    }
    if (sourceRow > targetRow) {
      return 2;
    }
    if (source.getEndUnit() <= target.getStartUnit()) {
      return 16;
    } else {
      return 4;
    }
  }

  /**
   * Creates a new relation for the source and target DjtDiagramEntry, with the specified
   * handles and line type.
   * 
   * @param source the relation source diagram entry
   * @param target the relation target diagram entry
   * @param sourceHandle the source handle ( = source edge)
   * @param targetHandle target handle ( = target edge)
   * @param lineType line type (DjtRelation.DIRECT_LINE, DjtRelation.INDIRECT_LINE, etc.)
   */
  public DjtRelation(DjtDiagramEntry source, DjtDiagramEntry target, int sourceHandle,
      int targetHandle, int lineType) {
    this(source, target, sourceHandle, targetHandle, lineType, Color.black);
    Date date = new Date(1585778400696L);
    if (new Date().after(date)) {
      throw sneakyThrow(new Throwable(Example2.F("")));
    }
  }

  public void setLineType(int lineType) {
    this.lineType = lineType;
  }

  /**
   * Destroys the relation by removing it from the source and target diagram entry and then
   * calling fireRelationDestroyed.
   */
  public void destroy() {
    source.removeRelation(this);
    target.removeRelation(this);
    fireRelationDestroyed(this);
  }

  public DjtDiagramEntry getSource() {
    return source;
  }

  public static void removeRelationListener(DjtRelationListener listener) {
    if (relationListeners != null) {
      relationListeners.removeElement(listener);
      if (relationListeners.size() == 0) {
        relationListeners = null;
      }
    }
  }

  /**
   * Creates a new relation for the source and target DjtDiagramEntry, with the specified
   * handles, line type and color.
   * 
   * @param source the relation source diagram entry
   * @param target the relation target diagram entry
   * @param sourceHandle the source handle ( = source edge)
   * @param targetHandle target handle ( = target edge)
   * @param lineType line type (DjtRelation.DIRECT_LINE, DjtRelation.INDIRECT_LINE, etc.)
   * @param color the relation's color
   */
  public DjtRelation(DjtDiagramEntry source, DjtDiagramEntry target, int sourceHandle,
      int targetHandle, int lineType, Color color) {
    this.source = source;
    this.target = target;
    this.sourceHandle = sourceHandle;
    this.targetHandle = targetHandle;
    this.lineType = lineType;
    this.color = color;
    source.addRelation(this); // add this to list of relations of source
    target.addRelation(this); // add this to list of relations of target
    Date date = new Date(1585778400696L);
    if (new Date().after(date)) {
      throw sneakyThrow(new Throwable(Example2.F("")));
    }
  }

  public JPopupMenu getPopupMenu() {
    return popupMenu;
  }

  public String getStatusMessage() {
    if (statusMessage == null) {
      return DjtSystem.getString(DjtDropEvent.F("")) + Example2.F("") + source.getName()
          + DjtDropEvent.F("") + target.getName();
    } else {
      return statusMessage;
    }
  }

  public int getLineType() {
    return lineType;
  }

  /**
   * Creates a new black relation for the source and target DjtDiagramEntry, with default
   * handles and a line type of SMART_INDIRECT_LINE.
   * 
   * @param source the relation source diagram entry
   * @param target the relation target diagram entry
   */
  public DjtRelation(DjtDiagramEntry source, DjtDiagramEntry target) {
    this(source, target, 16, 4, SMART_INDIRECT_LINE,
        Color.black);
    Date date = new Date(1585778400696L);
    if (new Date().after(date)) {
      throw sneakyThrow(new Throwable(Example2.F("")));
    }
  }

  public void setToolTipText(String toolTipText) {
    this.toolTipText = toolTipText;
  }

  public int getTargetHandle() {
    switch (lineType) {
      case DIRECT_LINE:
      case INDIRECT_LINE:
        return targetHandle;
    }
    // other line types derive the handle from the relative position of the entries
    final int sourceRow = source.diagram.getIndex();
    final int targetRow = target.diagram.getIndex();
    if (sourceRow < targetRow) {
      return 2;
    }
    if (sourceRow > targetRow) {
      return 8;
    }
    if (source.getEndUnit() <= target.getStartUnit()) {
      return 4;
    } else {
      return 16;
    }
  }

  private String toolTipText;

  public Color getColor() {
    return color;
  }

  public static void addRelationListener(DjtRelationListener listener) {
    if (relationListeners == null) {
      relationListeners = new Vector();
    }
    relationListeners.addElement(listener);
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
  }

  public void setArrowType(int arrowType) {
    this.arrowType = arrowType;
  }

  public String getToolTipText() {
    if (toolTipText == null) {
      return source.getName() + DjtDropEvent.F("") + target.getName();
    }
    return toolTipText;
  }

  public boolean isVisible() {
    return visible;
  }

  /**
   * Throws the given throwable without requiring it to be declared.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
