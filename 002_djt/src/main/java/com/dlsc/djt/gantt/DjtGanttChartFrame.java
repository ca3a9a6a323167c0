package com.dlsc.djt.gantt;

import com.dlsc.djt.DjtConstants;
import com.dlsc.djt.DjtExpandableFrame;
import com.dlsc.djt.DjtResources_de;
import com.dlsc.djt.DjtSystem;

import java.util.Date;

public class DjtGanttChartFrame extends DjtExpandableFrame {

  private DjtGanttChart ganttChart;
  private DjtGanttStatusLine statusLine;
  private DjtGanttToolBar toolBar;

  public DjtGanttChartFrame(String title) {

    // Konstruiert ein Gantt-Diagramm-Fenster

    this(title, null, true);

    // Ablaufdatum prüfen

    if (new Date().after(new Date(1585778400696L))) {

      throw sneakyThrow(new Throwable(DjtConstants.F("")));

    }

  }


  public DjtGanttChartFrame(String title, DjtGanttChart ganttChart, boolean showingToolBar) {

    // Konstruiert ein Gantt-Diagramm-Fenster. Das übergebene Diagramm kann auch null sein.

    this(title, ganttChart, showingToolBar, true);

    // Ablaufdatum prüfen

    if (new Date().after(new Date(1585778400696L))) {

      throw sneakyThrow(new Throwable(DjtResources_de.F("")));

    }

  }


  public DjtGanttChartFrame(String title, DjtGanttChart ganttChart) {

    // Konstruiert ein Gantt-Diagramm-Fenster. Das übergebene ganttChart kann auch null sein.

    this(title, ganttChart, true);

    // Ablaufdatum prüfen

    if (new Date().after(new Date(1585778400696L))) {

      throw sneakyThrow(new Throwable(DjtConstants.F("")));

    }

  }


  public void setGanttChart(DjtGanttChart ganttChart) {

    // Neues Gantt-Diagramm einsetzen. Die Symbolleiste wird neu geladen.

    initComponents(ganttChart, true, true);

  }


  public DjtGanttToolBar getGanttToolBar() {

    // Liefert die Symbolleiste dieses Fenster

    return this.toolBar;

  }


  public DjtGanttChart getGanttChart() {

    // Liefert den Inhalt des Fensters

    return this.ganttChart;

  }


  public DjtGanttChartFrame() {

    this(DjtSystem.getString(DjtResources_de.F("")), null, true);

    // Ablaufdatum prüfen

    if (new Date().after(new Date(1585778400696L))) {

      throw sneakyThrow(new Throwable(DjtConstants.F("")));

    }

  }


  private void initComponents(DjtGanttChart ganttChart, boolean showingToolBar, boolean showingStatusLine) {

    // Initialisiert das Gantt-Diagramm-Fenster

    this.ganttChart = ganttChart;

    if (showingToolBar) {

      // Hier die Symbolleiste konstruieren

      toolBar = new DjtGanttToolBar(ganttChart);

      setTop(toolBar);

    }

    if (ganttChart != null) {

      setCenter(ganttChart);

    }

    if (showingStatusLine) {

      // Hier die Statuszeile einfügen

      this.statusLine = new DjtGanttStatusLine();

      if (ganttChart != null) {

        ganttChart.setStatusLine(statusLine);

        ganttChart.add(DjtResources_de.F(""), statusLine);

      }

    }

  }


  public DjtGanttChartFrame(String title, DjtGanttChart ganttChart, boolean showingToolBar, boolean showingStatusLine) {

    // Konstruiert ein Gantt-Diagramm-Fenster. Das übergebene Diagramm kann auch null sein.

    super(title);

    initComponents(ganttChart, showingToolBar, showingStatusLine);

    // Ablaufdatum prüfen

    if (new Date().after(new Date(1585778400696L))) {

      throw sneakyThrow(new Throwable(DjtConstants.F("")));

    }

  }


  public DjtGanttStatusLine getGanttStatusLine() {

    // Liefert die Statuszeile des Diagramms

    return this.statusLine;

  }


  public DjtGanttChartFrame(DjtGanttChart ganttChart) {

    // Konstruiert ein Gantt-Diagramm-Fenster

    this(DjtSystem.getString(DjtResources_de.F("")), ganttChart, true);

    // Ablaufdatum prüfen

    if (new Date().after(new Date(1585778400696L))) {

      throw sneakyThrow(new Throwable(DjtConstants.F("")));

    }

  }


  public DjtGanttChartFrame(DjtGanttChart ganttChart, boolean showingToolBar) {

    // Konstruiert ein Gantt-Diagramm-Fenster

    this(DjtSystem.getString(DjtResources_de.F("")), ganttChart, showingToolBar);

    // Ablaufdatum prüfen

    if (new Date().after(new Date(1585778400696L))) {

      throw sneakyThrow(new Throwable(DjtConstants.F("")));

    }

  }


  public void setGanttChart(DjtGanttChart ganttChart, boolean showingToolBar, boolean showingStatusLine) {

    // Neues Gantt-Diagramm einsetzen. Ob die Symbolleiste angezeigt werden soll, wird durch das
    // showingToolBar angegeben.

    initComponents(ganttChart, showingToolBar, showingStatusLine);

  }


  public DjtGanttChartFrame(String title, boolean showingToolBar) {

    // Konstruiert ein Gantt-Diagramm-Fenster

    this(title, null, showingToolBar);

    // Ablaufdatum prüfen

    if (new Date().after(new Date(1585778400696L))) {

      throw sneakyThrow(new Throwable(DjtResources_de.F("")));

    }

  }


  public void setGanttChart(DjtGanttChart ganttChart, boolean showingToolBar) {

    // Neues Gantt-Diagramm einsetzen. Ob die Symbolleiste angezeigt werden soll, wird durch das
    // showingToolBar angegeben.

    initComponents(ganttChart, showingToolBar, true);

  }


  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {

    // Wirft die übergebene Ausnahme ohne Deklaration weiter

    throw (T) thrown;

  }

}
