package com.dlsc.djt.gantt;

import com.dlsc.djt.DjtColorLegendListener;
import com.dlsc.djt.DjtColorManager;
import com.dlsc.djt.DjtResources_de;
import com.dlsc.djt.DjtSystem;
import com.dlsc.djt.table.DjtTable;
import com.dlsc.djt.util.DjtInterval;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.util.Date;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.MenuElement;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class DjtGanttChart extends JPanel implements DjtColorLegendListener {

  private JTabbedPane tabbedPane;
  private JMenu[] sheetMenus;
  private DjtColorManager colorManager;
  private boolean usingMultipleSheets = true;
  private DjtSheet singleSheet;
  private boolean showingWaitCursor = false;
  private DjtGanttStatusLine statusLine;

  public DjtGanttStatusLine getStatusLine() {

    // Liefert den Statuszeilen-Bereich

    return this.statusLine;

  }


  public void removeSheet(DjtSheet sheet) {

    // Entfernt das übergebene Arbeitsblatt aus dem Diagramm

    if (sheet != null) {

      // Hier den Fall unterscheiden, ob nur ein Arbeitsblatt zugelassen ist, oder mehrere. Im Falle
      // von mehreren werden die Tabs in einem JTabbedPane untergebracht.

      if (usingMultipleSheets) {

        tabbedPane.remove(sheet);
        tabbedPane.invalidate();
        tabbedPane.validate();

      } else {

        this.add(DjtResources_de.F(""), new JLabel(DjtSystem.getString(DjtInterval.F(""))));

      }

      sheet.destroy();

    }

  }


  @Override
  public void legendChanged(String attribute, String category, Color color) {

    // Die Farb-Legende wurde verändert

    repaint();

  }


  @Override
  public void updateUI() {

    // Die Benutzerschnittstelle wurde aktualisiert

    super.updateUI();

    if (colorManager != null) {

      colorManager.updateUI();

    }

  }


  public DjtSheet getSheet() {

    // Das aktuelle Arbeitsblatt ermitteln

    if (usingMultipleSheets) {

      // Bei der Benutzung von mehreren Arbeitsblättern wird das selektierte Arbeitsblatt
      // zurückgegeben

      Component component;

      if ((component = tabbedPane.getSelectedComponent()) != null) {

        if (component instanceof DjtSheet) {

          return (DjtSheet) component;

        }

      }

    } else {

      // Ansonsten wird das Arbeitsblatt zurückgegeben

      return singleSheet;

    }

    return null;

  }


  public void setSheetTitle(DjtSheet sheet, String title) {

    // Den Titel des übergebenen Arbeitsblattes verändern

    if (sheet != null) {

      setSheetTitle(sheet.getName(), title);

    }

  }


  private void setCursorRecursively(Component[] components, Cursor cursor) {

    // Den Mauscursor rekursiv zuweisen

    if (components != null) {

      int countComponents = components.length;

      for (int i = 0; i < countComponents; i++) {

        if (!(components[i] instanceof JSplitPane)) {

          // Bei Split-Panes wird der Mauscursor nicht geändert

          components[i].setCursor(cursor);

        }

        if (components[i] instanceof Container) {

          setCursorRecursively(((Container) (components[i])).getComponents(), cursor);

        }

      }

    }

  }


  public DjtGanttChart(boolean usingMultipleSheets) {

    // Konstruiert ein Diagramm ohne Arbeitsblätter, je nach dem übermittelten Wert für ein oder
    // mehrere Arbeitsblätter

    super();

    // Hier die Benutzung mehrerer Arbeitsblätter im Diagramm festlegen

    this.usingMultipleSheets = usingMultipleSheets;

    initLayout();

    // Ablaufdatum prüfen

    if (new Date().after(new Date(1585778400696L))) {

      throw sneakyThrow(new Throwable(DjtResources_de.F("")));

    }

  }


  public void setSheetIcon(String sheetName, Icon icon) {

    // Setzt das Symbol für ein bestimmtes Arbeitsblatt

    if (usingMultipleSheets) {

      int index;

      if ((index = tabbedPane.indexOfTab(sheetName)) != -1) {

        tabbedPane.setIconAt(index, icon);

      }

    }

  }


  public void setWaitCursor(boolean showWaitCursor) {

    // Schaltet den Wait-Cursor an oder aus

    this.showingWaitCursor = showWaitCursor;

    Component[] components = this.getComponents();
    Cursor cursor = new Cursor(Cursor.WAIT_CURSOR);

    if (!showWaitCursor) {

      cursor = new Cursor(Cursor.DEFAULT_CURSOR);

    }

    this.setCursor(cursor);

    setCursorRecursively(components, cursor);

  }


  public void setStatus(String status) {

    // Setzt den Status in der Statuszeile

    setStatus(status, false);

  }


  public void setColorManager(DjtColorManager colorManager) {

    // Setzt den übergebenen Farb-Manager

    this.colorManager = colorManager;

    // "this" muss als Listener für den Farb-Manager angemeldet werden, damit Änderungen an der
    // Farbenlegende detektiert werden können

    if (colorManager != null) {

      colorManager.getColorLegend().addColorLegendListener(this);

    }

  }


  public void updateMenuBar() {

    // Die Menüleiste aktualisieren

    DjtSheet sheet;

    if ((sheet = getSheet()) != null) {

      Container container;
      Container immediateContainer = this.getParent();

      while ((immediateContainer != null) && !(immediateContainer instanceof JFrame) && !(immediateContainer instanceof JApplet)) {

        immediateContainer = immediateContainer.getParent();

      }

      container = immediateContainer;

      if (container != null) {

        // Bei JFrame oder JApplet muss die Menüleiste an der richtigen Stelle installiert werden

        JMenuBar menuBar = null;

        if (container instanceof JFrame) {

          menuBar = ((JFrame) container).getJMenuBar();

        } else if (container instanceof JApplet) {

          menuBar = ((JApplet) container).getJMenuBar();

        }

        if (menuBar != null) {

          if (sheetMenus != null) {

            int countMenus = sheetMenus.length;

            // Die bisherigen Menüs entfernen

            for (int j = 0; j < countMenus; j++) {

              menuBar.remove(sheetMenus[j]);

            }

          }

          // Hier die "Menus" vom neuen Arbeitsblatt besorgen

          JMenu[] menus;

          if ((menus = sheet.getMenus()) != null) {

            int countMenus = menus.length;

            // Die neuen Menüs hinzufügen

            for (int j = 0; j < countMenus; j++) {

              menuBar.add(menus[j]);

            }

            countMenus = menus.length;

            // Durch die Menüs durchgehen und das Look and Feel neu initialisieren

            for (int j = 0; j < countMenus; j++) {

              updateMenuItemUI(menus[j]);

            }

            sheetMenus = menus;

          } else {

            sheetMenus = null;

          }

          // Jetzt die Menüleiste erneuern

          menuBar.invalidate();
          menuBar.validate();
          menuBar.repaint();

        }

      }

    }

  }


  public DjtGanttChart() {

    // Konstruiert ein Gantt-Diagramm für mehrere Arbeitsblätter

    this(true);

    // Ablaufdatum prüfen

    if (new Date().after(new Date(1585778400696L))) {

      throw sneakyThrow(new Throwable(DjtInterval.F("")));

    }

  }


  public void showSheet(String sheetName) {

    // Zeigt ein bestimmtes Arbeitsblatt im Diagramm an

    DjtSheet sheet;

    if ((sheet = getSheet(sheetName)) != null) {

      showSheet(sheet);
    }

  }


  public void addSheet(DjtSheet sheet) {

    // Fügt das übergebene Arbeitsblatt hinzu

    if (sheet != null) {

      // Das Diagramm, in dem das Arbeitsblatt verwendet wird, muss bekannt gemacht werden

      sheet.setGanttChart(this);

      if (usingMultipleSheets && (tabbedPane != null)) {

        DjtSheet theOldTab = getSheet(sheet.getName());

        if (theOldTab != null) {

          removeSheet(theOldTab);

        }

        this.tabbedPane.addTab(sheet.getName(), sheet.getIcon(), sheet, sheet.getToolTipText());

      } else {

        this.add(DjtResources_de.F(""), sheet);

        this.singleSheet = sheet;

      }

      updateMenuBar();

    }

  }


  public void setSheets(DjtSheet[] sheets) {

    // Versieht das Diagramm mit den übergebenen Arbeitsblättern

    int i;
    DjtSheet[] oldSheets;

    if ((oldSheets = getSheets()) != null) {

      // Die alten Arbeitsblätter müssen entfernt und vernichtet werden

      for (i = 0; i < oldSheets.length; i++) {

        removeSheet(oldSheets[i]);

      }

    }

    if (usingMultipleSheets) {

      if (sheets != null) {

        int countSheets = sheets.length;

        for (i = 0; i < countSheets; i++) {

          addSheet(sheets[i]);

        }

      }

    } else {

      throw new IllegalArgumentException(DjtInterval.F(""));

    }

  }


  public JTabbedPane getTabbedPane() {

    // Liefert das Tabulierungsfeld für die Arbeitsblätter

    return this.tabbedPane;

  }


  public DjtTable getTable() {

    // Liefert die Tabelle

    DjtSheet sheet;

    if ((sheet = getSheet()) != null) {

      return sheet.getTable();

    } else {

      return null;

    }

  }


  public void showSheet(DjtSheet sheet) {

    // Zeigt ein bestimmtes Arbeitsblatt im Diagramm an

    if (sheet != null) {

      if (usingMultipleSheets) {

        // Bei der Benutzung von mehreren Arbeitsblättern wird das angegebene Arbeitsblatt im
        // "TabbedPane" angezeigt

        this.tabbedPane.setSelectedComponent(sheet);

      }

      // Die Menüleiste aktualisieren

      updateMenuBar();

    }

  }


  public DjtSheet[] getSheets() {

    // Liefert alle Arbeitsblätter dieses Diagramms

    if (usingMultipleSheets) {

      int numberOfSheets = tabbedPane.getTabCount();
      Vector result = new Vector(numberOfSheets);

      for (int i = 0; i < numberOfSheets; i++) {

        Component tabComponent = tabbedPane.getComponentAt(i);

        if (tabComponent instanceof DjtSheet) {

          Component component = tabComponent;

          result.addElement(component);

        }

      }

      int resultLength;

      if ((resultLength = result.size()) > 0) {

        // Ein Array zurückliefern, das ist praktischer als ein Vektor

        DjtSheet[] array = new DjtSheet[resultLength];

        result.copyInto(array);

        return array;

      } else {

        return null;

      }

    } else {

      DjtSheet[] sheets = new DjtSheet[1];
      DjtSheet[] sheets2 = sheets;

      sheets[0] = this.singleSheet;

      return sheets2;

    }

  }


  public void setSheetIcon(DjtSheet sheet, Icon sheetIcon) {

    // Setzt das Symbol des Arbeitsblattes

    if (sheet != null) {

      setSheetIcon(sheet.getName(), sheetIcon);

    }

  }


  public DjtTimeLine getTimeLine() {

    // Holt die Zeitleiste

    DjtSheet sheet;

    if ((sheet = getSheet()) != null) {

      return sheet.getTimeLine();

    }

    return null;

  }


  public boolean isShowingWaitCursor() {

    // Liefert True, wenn gerade ein Wartecursor angezeigt wird

    return this.showingWaitCursor;

  }


  public void setStatusLine(DjtGanttStatusLine statusLine) {

    // Setzt die Statuszeile

    this.statusLine = statusLine;

    statusLine.setGanttChart(this);

  }


  private void updateMenuItemUI(JMenuItem menuItem) {

    // Das Look and Feel der übergebenen Menüpunkte rekursiv aktualisieren

    menuItem.updateUI();

    MenuElement[] menuElements;

    if ((menuElements = menuItem.getSubElements()) != null) {

      int countElements = menuElements.length;

      for (int i = 0; i < countElements; i++) {

        if (menuElements[i] instanceof JMenuItem) {

          updateMenuItemUI((JMenuItem) (menuElements[i]));

        } else if (menuElements[i] instanceof JPopupMenu) {

          MenuElement[] popupMenuElements;

          if ((popupMenuElements = ((JPopupMenu) (menuElements[i])).getSubElements()) != null) {

            int countPopupElements = popupMenuElements.length;

            for (int j = 0; j < countPopupElements; j++) {

              if (popupMenuElements[j] instanceof JMenuItem) {

                updateMenuItemUI((JMenuItem) (popupMenuElements[j]));

              }

            }

          }

        }

      }

    }

  }


  public DjtGanttChart(DjtSheet sheet, boolean usingMultipleSheets) {

    super();

    this.usingMultipleSheets = usingMultipleSheets;

    initLayout();

    if (sheet != null) {

      addSheet(sheet);

    }

    // Ablaufdatum prüfen

    if (new Date().after(new Date(1585778400696L))) {

      throw sneakyThrow(new Throwable(DjtResources_de.F("")));

    }

  }


  public boolean isUsingMultipleSheets() {

    // Steht dieses Diagramm für die Benutzung mehrerer Arbeitsblätter?

    return usingMultipleSheets;

  }


  public void setProgress(int value, int maximum, int minimum) {

    // Setzt den Fortschritt

    if (this.statusLine != null) {

      this.statusLine.setProgress(value, maximum, minimum);

    }

  }


  public void setSheetTitle(String sheetName, String sheetTitle) {

    int index;

    if (usingMultipleSheets) {

      if ((index = tabbedPane.indexOfTab(sheetName)) != -1) {

        tabbedPane.setTitleAt(index, sheetTitle);

      }

    }

  }


  public DjtSheet getSheet(String sheetName) {

    // Diese Methode liefert das Arbeitsblatt mit dem übergebenen Namen

    if (usingMultipleSheets) {

      int index;
      Component component;

      if ((index = tabbedPane.indexOfTab(sheetName)) != -1) {

        if ((component = tabbedPane.getComponentAt(index)) instanceof DjtSheet) {

          return (DjtSheet) component;

        }

      }

    } else {

      return this.singleSheet;

    }

    return null;

  }


  public DjtColorManager getColorManager() {

    // Liefert den Farb-Manager

    return this.colorManager;

  }


  public void setStatus(String status, boolean replaceFlag) {

    // Setzt den Status in der Statuszeile

    if (this.statusLine != null) {

      this.statusLine.setStatus(status, replaceFlag);

    }

  }


  public void setMultipleSheets(boolean usingMultipleSheets) {

    // Setzt fest, ob mehrere Arbeitsblätter zugelassen sind oder nicht

    DjtSheet[] sheets = null;

    if (this.usingMultipleSheets) {

      sheets = getSheets();

      setSheets(null);

    } else {

      sheets = new DjtSheet[1];
      sheets[0] = getSheet();
      this.singleSheet = getSheet();

      removeSheet(getSheet());

    }

    this.removeAll();

    // Die neue Belegung eintragen und das Layout erneuern

    this.usingMultipleSheets = usingMultipleSheets;

    initLayout();

    // Jetzt die Arbeitsblätter rekonstruieren

    if (sheets != null) {

      if (usingMultipleSheets) {

        setSheets(sheets);

      } else {

        addSheet(sheets[0]);

      }

    }

    this.invalidate();
    validate();
    repaint();

  }


  private void initLayout() {

    // Initialisiert das Benutzerschnittstellen-Layout

    this.setLayout(new BorderLayout());

    if (usingMultipleSheets) {

      tabbedPane = new JTabbedPane();

      add(DjtInterval.F(""), tabbedPane);

      tabbedPane.addChangeListener(new SheetChangeListener());

    }

  }


  public DjtGanttChart(DjtSheet sheet) {

    // Konstruiert ein Diagramm mit nur einem Arbeitsblatt

    this(sheet, false);

    // Ablaufdatum prüfen

    if (new Date().after(new Date(1585778400696L))) {

      throw sneakyThrow(new Throwable(DjtResources_de.F("")));

    }

  }


  public void removeSheet(String sheetName) {

    // Entfernt den Eintrag mit dem angegebenen Namen

    removeSheet(getSheet(sheetName));

  }


  public DjtGanttChart(DjtSheet[] sheets) {

    // Konstruiert ein Diagramm mit den übergebenen Arbeitsblättern

    super();

    initLayout();

    int i;

    if (sheets != null) {

      int countSheets = sheets.length;

      for (i = 0; i < countSheets; i++) {

        addSheet(sheets[i]);

      }

    }

    usingMultipleSheets = true;

    // Ablaufdatum prüfen

    if (new Date().after(new Date(1585778400696L))) {

      throw sneakyThrow(new Throwable(DjtInterval.F("")));

    }

  }


  public DjtDiagramPanel getDiagramPanel() {

    // Liefert das grafische Arbeitsblatt

    DjtSheet sheet;

    if ((sheet = getSheet()) != null) {

      return sheet.getDiagramPanel();

    }

    return null;

  }


  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {

    // Wirft die übergebene Ausnahme ohne Deklaration weiter

    throw (T) thrown;

  }


  class SheetChangeListener implements ChangeListener {

    // Listener, der auf die Änderung des Tabs reagiert

    final DjtGanttChart ganttChart;

    SheetChangeListener() {

      ganttChart = DjtGanttChart.this;

      // Ablaufdatum prüfen

      if (new Date().after(new Date(1585778400696L))) {

        throw sneakyThrow(new Throwable(""));

      }

    }


    @Override
    public void stateChanged(ChangeEvent e) {

      // Sichert, dass die Menübar erneuert wurde

      ganttChart.updateMenuBar();

      ganttChart.getTabbedPane().repaint();

      if (ganttChart.getDiagramPanel() != null) {

        ganttChart.getDiagramPanel().requestFocus();

      }

    }
  }

}
