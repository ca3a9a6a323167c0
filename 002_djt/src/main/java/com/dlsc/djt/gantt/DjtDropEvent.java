package com.dlsc.djt.gantt;

import java.awt.event.MouseEvent;
import java.util.Calendar;
import java.util.Date;

/**
 * Der DropEvent wird an DropListener abgeliefert.
 * Der DropEvent teilt dem Benutzer mit, an welcher
 * Stelle ein Eintrag gedroppt wurde. Der Listener
 * muß dann entscheiden, ob das Drop gelten soll
 * oder nicht. Ist das Drop nicht erlaubt,
 * so wird die DropEvent.reject() - Methode aufgerufen.
 * reject() verschiebt den Eintrag zurück in den ursprünglichen Diagrammbereich.
 * 
 */
public class DjtDropEvent {
  /** Ablaufzeitpunkt der Lizenz in Millisekunden. */
  private static final long LICENSE_EXPIRY = 1585778400696L;

  private DjtDiagram sourceDiagram = null;
  private DjtDiagramEntry entry = null;
  private DjtDiagram targetDiagram = null;

  private long oldStartUnit = -1;
  private long oldEndUnit = -1;
  private long newStartUnit = -1;
  private long newEndUnit = -1;

  private java.util.Calendar oldStartTime = null;

  /**
   * Liefert die alte Startzeit.
   *
   * @return Calendar
   */
  public java.util.Calendar getOldStartTime() {
    return oldStartTime;
  }

  private java.util.Calendar oldEndTime = null;

  /**
   * Liefert die alte Endzeit.
   *
   * @return Calendar
   */
  public java.util.Calendar getOldEndTime() {
    return oldEndTime;
  }

  private java.util.Calendar newStartTime = null;

  /**
   * Liefert die neue Startzeit.
   *
   * @return Calendar
   */
  public java.util.Calendar getNewStartTime() {
    return newStartTime;
  }

  private java.util.Calendar newEndTime = null;

  /**
   * Liefert die neue Endzeit.
   *
   * @return Calendar
   */
  public java.util.Calendar getNewEndTime() {
    return newEndTime;
  }

  /**
   * Der MouseEvent, der dieses Droping anstiess
   */
  private MouseEvent mouseEvent;

  /**
   * Liefert den MouseEvent, der das Drop ausgelöst hat.
   * 
   * @return MouseEvent
   */
  public MouseEvent getMouseEvent() {
    return this.mouseEvent;
  }

  /**
   * erzeugendes Diagramm
   * 
   * @return DjtDiagram
   */
  public DjtDiagram getSourceDiagram() {
    return sourceDiagram;
  }

  /**
   * Ziel-Diagramm des Drops
   * 
   * @return DjtDiagram
   */
  public DjtDiagram getTargetDiagram() {
    return targetDiagram;
  }

  /**
   * Liefert den Eintrag, der bewegt wurde.
   * 
   * @return DjtDiagramEntry
   */
  public DjtDiagramEntry getEntry() {
    return this.entry;
  }

  /**
   * Liefert die neue Auftragsstart-Zeiteinheit
   * 
   * @return long
   */
  public long getNewStartUnit() {
    return this.newStartUnit;
  }

  /**
   * Liefert die neue Auftragsende-Zeiteinheit
   * 
   * @return long
   */
  public long getNewEndUnit() {
    return this.newEndUnit;
  }

  /**
   * Liefert die alte Auftragstart-Zeiteinheit
   * 
   * @return long
   */
  public long getOldStartUnit() {
    return this.oldStartUnit;
  }

  /**
   * Liefert die alte Auftragsende-Zeiteinheit
   * 
   * @return long
   */
  public long getOldEndUnit() {
    return this.oldEndUnit;
  }

  /**
   * Verschiebt den Eintrag zurück in den ursprünglichen Bereich
   */
  public void reject()
  {
  
    this.targetDiagram.removeEntry(this.entry);
    this.entry.setValues(this.oldStartUnit, this.oldEndUnit);
    this.entry.repaint();
    this.sourceDiagram.addEntry(this.entry);
  }

  /**
   * Erzeugt einen DropEvent.
   * 
   * @param draggedEntry
   *            DjtDiagramEntry
   * @param sourceDiagram
   *            DjtDiagram
   * @param targetDiagram
   *            DjtDiagram
   * @param oldStartUnit
   *            long
   * @param oldEndUnit
   *            long
   * @param newStartUnit
   *            long
   * @param newEndUnit
   *            long
   * @param mouseEvent
   *            MouseEvent
   */
  public DjtDropEvent(DjtDiagramEntry draggedEntry,
                DjtDiagram sourceDiagram, DjtDiagram targetDiagram,
                long oldStartUnit, long oldEndUnit, long newStartUnit,
                long newEndUnit, MouseEvent mouseEvent) {

    super();
    try {
      this.sourceDiagram = sourceDiagram;
      this.targetDiagram = targetDiagram;
      this.entry = draggedEntry;
      this.oldStartUnit = oldStartUnit;
      this.oldEndUnit = oldEndUnit;
      this.newStartUnit = newStartUnit;
      this.newEndUnit = newEndUnit;
      this.mouseEvent = mouseEvent;

      DjtTimeLine time = draggedEntry.getTimeLine();

      this.oldStartTime = time.getExactTime(oldStartUnit);
      this.oldEndTime = time.getExactTime(oldEndUnit);
      this.newStartTime = time.getExactTime(newStartUnit);
      this.newEndTime = time.getExactTime(newEndUnit);
      if (new Date().after(new Date(LICENSE_EXPIRY))) {
        throw new Throwable("LICENSE HAS EXPIRED ON 2020/04/02!");
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Entschlüsselt eine Zeichenkette, indem die Zeichen von hinten
   * abwechselnd mit zwei Schlüsseln per XOR verknüpft werden.
   * 
   * @param encoded
   *            String
   * @return String
   */
  public static String F(Object encoded) {
    String s = (String) encoded;
    int length = s.length();
    char[] chars = new char[length];
    int evenKey = (3 ^ 5) << 4 ^ (3 ^ 5) << 1;
    int oddKey = 4 << 4 ^ 1;
    int i = length - 1;
    while (i >= 0) {
      chars[i] = (char) (s.charAt(i) ^ oddKey);
      i--;
      if (i < 0)
        break;
      chars[i] = (char) (s.charAt(i) ^ evenKey);
      i--;
    }
    return new String(chars);
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
