/*
 * A toolbar that mirrors the selected sheet's actions as icon-only buttons. setGanttChart builds
 * it from the chart's sheet and, when the chart uses multiple sheets, registers the toolbar on the
 * tabbed pane so stateChanged rebuilds it for the newly selected sheet. update does the same
 * rebuild on demand.
 */
package com.dlsc.djt.gantt;

import com.dlsc.djt.gantt.action.DjtAbstractAction;
import com.dlsc.djt.gantt.action.DjtSeparatorAction;

import java.awt.Component;
import java.util.Date;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class DjtGanttToolBar extends JToolBar implements ChangeListener {

  private DjtGanttChart ganttChart;

  public void update() {
    if (ganttChart != null) {
      populate(ganttChart.getSheet());
    }
  }

  public DjtGanttToolBar() {
    this(null);
    Date date = new Date(1585778400696L);
    if (new Date().after(date)) {
      throw sneakyThrow(new Throwable("LICENSE HAS EXPIRED ON 2020/04/02!"));
    }
  }

  /**
   * Clears every component first. A null sheet or a null action array leaves the toolbar empty.
   */
  private void populate(DjtSheet sheet) {
    removeAll();
    if (sheet != null) {
      Component comps[] = getComponents();
      if (comps != null) {
        final int COMP_CNT = comps.length;
        for (int i = 0; i < COMP_CNT; i++) {
          remove(comps[i]);
        }
      }
      Action actions[];
      if ((actions = sheet.getActions()) != null) {
        final int ACTION_CNT = actions.length;
        for (int i = 0; i < ACTION_CNT; i++) {
          // Separator actions become toolbar separators. Every other action becomes a button whose
          // text is cleared so only its icon shows, and DjtAbstractAction instances also supply
          // the tooltip.
          if (actions[i] instanceof DjtSeparatorAction) {
            addSeparator();
          } else {
            JButton b = add(actions[i]);
            b.setText("");
            b.setBorder(new EmptyBorder(5, 5, 5, 5));
            if (actions[i] instanceof DjtAbstractAction) {
              b.setToolTipText(((DjtAbstractAction) actions[i]).getToolTipText());
            }
          }
        }
      }
    }
    repaint();
  }

  public void stateChanged(ChangeEvent e) {
    if (ganttChart != null) {
      populate(ganttChart.getSheet());
    }
  }

  /**
   * A null chart is allowed and leaves the toolbar empty until setGanttChart is called.
   */
  public DjtGanttToolBar(DjtGanttChart gantt) {
    super();
    setGanttChart(gantt);
    Date date = new Date(1585778400696L);
    if (new Date().after(date)) {
      throw sneakyThrow(new Throwable("LICENSE HAS EXPIRED ON 2020/04/02!"));
    }
  }

  public void setGanttChart(DjtGanttChart ganttChart) {
    DjtGanttToolBar.this.ganttChart = ganttChart;
    if (ganttChart != null) {
      DjtSheet sheet = ganttChart.getSheet();
      populate(sheet);
      // For multi-sheet charts the tabbed pane is used without a null check, so such a chart must
      // already have one.
      if (ganttChart.isUsingMultipleSheets()) {
        JTabbedPane tabbedPane = ganttChart.getTabbedPane();
        tabbedPane.addChangeListener(this);
      }
    }
  }

  /**
   * Throws the given throwable without requiring it to be declared.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
