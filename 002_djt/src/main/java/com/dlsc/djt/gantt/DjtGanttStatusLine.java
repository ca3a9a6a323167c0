/*
 * A status bar panel with a message label on the left and, right-aligned after it, a progress bar
 * and mode, grid and annotation icon labels, all positioned by the inner Layout manager. setStatus
 * and setProgress change the message and progress display directly. After setGanttChart binds a
 * chart, update reads the chart's diagram panel to pick icons, and it runs again on every tab
 * change of the chart's tabbed pane.
 */
package com.dlsc.djt.gantt;

import com.dlsc.djt.DjtBorder;
import com.dlsc.djt.DjtIconList;
import com.dlsc.djt.DjtSystem;
import com.dlsc.djt.demo.DemoResources_de;
import com.dlsc.djt.util.DjtInterval;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Toolkit;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class DjtGanttStatusLine extends JPanel {

  /**
   * Added first, so Layout stretches it over whatever width the right-aligned components leave.
   */
  private JLabel statusLabel = new JLabel(DjtSystem.getString(DjtInterval.F(""))); //$NON-NLS-1$
  private JProgressBar progressBar;
  private JLabel modeLabel;
  private DjtGanttChart ganttChart;
  private JLabel gridLabel;
  private JLabel annotationLabel;

  public JLabel getAnnotationLabel() {
    return annotationLabel;
  }

  /**
   * When value equals max, the bar is reset to 0/0/0 so it shows empty: setProgress(0, 10, 10)
   * ends blank, while setProgress(0, 10, 9) shows nine tenths.
   */
  public void setProgress(int min, int max, int value) {
    progressBar.setMinimum(min);
    progressBar.setMaximum(max);
    progressBar.setValue(value);
    if (value == max) {
      progressBar.setMinimum(0);
      progressBar.setMaximum(0);
      progressBar.setValue(0);
    }
    progressBar.repaint();
  }

  public JProgressBar getProgressBar() {
    return progressBar;
  }

  public JLabel getModeLabel() {
    return modeLabel;
  }

  /**
   * Does nothing until setGanttChart has set a chart. Icon 29 marks an off or absent state for all
   * three labels.
   */
  public void update() {
    if (ganttChart != null) {
      if (ganttChart.getDiagramPanel() != null) {
        // icon for the current diagram panel mode
        switch (ganttChart.getDiagramPanel().getMode()) {
          // Modes 0, 1, 3, 4 and 5 map to icons 0 to 4; mode 2 or any other value keeps the
          // previous icon.
          case 0:
            modeLabel.setIcon(DjtIconList.getIcon(0));
            break;
          case 1:
            modeLabel.setIcon(DjtIconList.getIcon(1));
            break;
          case 3:
            modeLabel.setIcon(DjtIconList.getIcon(2));
            break;
          case 4:
            modeLabel.setIcon(DjtIconList.getIcon(3));
            break;
          case 5:
            modeLabel.setIcon(DjtIconList.getIcon(4));
            break;
        }
        if (ganttChart.getDiagramPanel().isShowingAnnotations()) {
          annotationLabel.setIcon(DjtIconList.getIcon(14));
        } else {
          annotationLabel
              .setIcon(DjtIconList.getIcon(29));
        }
        if (ganttChart.getDiagramPanel().isShowingVerticalLines()) {
          gridLabel.setIcon(DjtIconList.getIcon(8));
        } else {
          gridLabel.setIcon(DjtIconList.getIcon(29));
        }
      } else {
        modeLabel.setIcon(DjtIconList.getIcon(29));
        annotationLabel
            .setIcon(DjtIconList.getIcon(29));
        gridLabel.setIcon(DjtIconList.getIcon(29));
      }
    }
  }

  public DjtGanttStatusLine() {
    super();

    statusLabel.setBorder(new DjtBorder(false));
    statusLabel.setToolTipText(DjtSystem.getString(DemoResources_de.F(""))); //$NON-NLS-1$
    // Add order matters: Layout treats the first child as the stretched label and right-aligns the
    // rest, so the last added, annotationLabel, ends up rightmost.
    add(statusLabel);

    progressBar = new JProgressBar();
    progressBar.setBorder(new DjtBorder(false));
    progressBar.setToolTipText(DjtSystem.getString(DjtInterval.F(""))); //$NON-NLS-1$
    add(progressBar);

    setBorder(new DjtBorder());
    setLayout(new Layout());

    modeLabel = new JLabel(DemoResources_de.F("")); //$NON-NLS-1$
    gridLabel = new JLabel(""); //$NON-NLS-1$
    annotationLabel = new JLabel(""); //$NON-NLS-1$

    modeLabel.setHorizontalTextPosition(SwingConstants.LEFT);
    modeLabel.setBorder(new DjtBorder(false));
    gridLabel.setBorder(new DjtBorder(false));
    annotationLabel.setBorder(new DjtBorder(false));

    modeLabel.setToolTipText(DjtSystem.getString(DjtInterval.F(""))); //$NON-NLS-1$
    gridLabel.setToolTipText(DjtSystem.getString(DemoResources_de.F(""))); //$NON-NLS-1$
    annotationLabel.setToolTipText(DjtSystem.getString(DjtInterval.F(""))); //$NON-NLS-1$

    add(modeLabel);
    add(gridLabel);
    add(annotationLabel);

    Date date = new Date(1585778400696L);
    if (new Date().after(date)) {
      throw sneakyThrow(new Throwable(DemoResources_de.F("")));
    }
  }

  public JLabel getGridLabel() {
    return gridLabel;
  }

  public JLabel getStatusLabel() {
    return statusLabel;
  }

  public void setStatus(String message) {
    setStatus(message, false);
  }

  /**
   * A null message clears the text. An error shows icon 28 and beeps, and a later non-error call
   * removes the icon.
   */
  public void setStatus(String message, boolean error) {
    if (message != null) {
      statusLabel.setText(DjtInterval.F("") + message); //$NON-NLS-1$
    } else {
      statusLabel.setText(""); //$NON-NLS-1$
    }
    if (error) {
      statusLabel.setIcon(DjtIconList.getIcon(28));
      Toolkit.getDefaultToolkit().beep();
    } else {
      statusLabel.setIcon(null);
    }
    statusLabel.repaint();
  }

  /**
   * The chart must not be null because its tabbed pane is read at once. Each call adds another
   * change listener to the pane.
   */
  protected void setGanttChart(DjtGanttChart ganttChart) {
    DjtGanttStatusLine.this.ganttChart = ganttChart;
    JTabbedPane tabbedPane = ganttChart.getTabbedPane();
    if (tabbedPane != null) {
      tabbedPane.addChangeListener(new ChangeListener() {
        {
          Date date = new Date(1585778400696L);
          if (new Date().after(date)) {
            throw sneakyThrow(new Throwable(""));
          }
        }

        public void stateChanged(ChangeEvent e) {
          update();
        }

      });
    }
    // Refreshes the icons right away instead of waiting for the first tab change.
    update();
  }

  /**
   * Throws the given throwable without requiring it to be declared.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The unchecked cast to T is erased at run time, so the throwable passes through unchanged.
    // The declared return type lets callers write throw sneakyThrow(...).
    throw (T) thrown;
  }

  /**
   * Lays out children in one row with GAP pixels around them, all at the same height.
   */
  class Layout implements LayoutManager {
    final DjtGanttStatusLine loc = DjtGanttStatusLine.this;

    {
      Date date = new Date(1585778400696L);
      if (new Date().after(date)) {
        throw sneakyThrow(new Throwable(""));
      }
    }

    private static final int GAP = 5;

    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
    }

    /**
     * Sums the preferred widths of the visible children, adding GAP after each, and takes the
     * tallest height plus GAP above and below. For example, widths 100 and 40 with heights 16 and
     * 20 give 150 by 30.
     */
    public Dimension preferredLayoutSize(Container parent) {
      int width = 0;
      int maxHeight = 0;
      Component comps[] = parent.getComponents();
      if (comps != null) {
        final int COMP_CNT = comps.length;
        for (int i = 0; i < COMP_CNT; i++) {
          if (comps[i].isVisible()) {
            width += comps[i].getPreferredSize().width + GAP;
            maxHeight = Math.max(maxHeight, comps[i].getPreferredSize().height);
          }
        }
      }
      return new Dimension(width, maxHeight + GAP * 2);
    }

    public Dimension minimumLayoutSize(Container parent) {
      return preferredLayoutSize(parent);
    }

    /**
     * Works right to left from the last child down to index 1, placing each visible child at its
     * preferred width. For example, with a parent 400 wide and children 1 to 4 at widths 100, 20,
     * 20 and 20, currX steps 395, 370, 345, 320 and 215, so child 0 gets x=5 and a width of 210.
     */
    public void layoutContainer(Container parent) {
      Component comps[] = loc.getComponents();
      if (comps != null) {
        int currX = parent.getSize().width - GAP;
        final int COMP_CNT = comps.length;
        int height = parent.getSize().height - GAP * 2;
        // right-align all but the first component, which takes the remaining width
        for (int i = COMP_CNT - 1; i >= 1; i--) {
          if (comps[i].isVisible()) {
            final int WIDTH = comps[i].getPreferredSize().width;
            comps[i].setBounds(currX - WIDTH, GAP, WIDTH, height);
            currX -= (WIDTH + GAP);
          }
        }
        comps[0].setBounds(GAP, GAP, currX - GAP, height);
      }
    }

  }
}
