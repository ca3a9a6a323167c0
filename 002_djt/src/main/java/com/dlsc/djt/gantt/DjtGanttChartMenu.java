package com.dlsc.djt.gantt;

import com.dlsc.djt.DjtResources;
import com.dlsc.djt.DjtResources_de;
import com.dlsc.djt.DjtSystem;
import com.dlsc.djt.gantt.action.DjtAbstractAction;
import com.dlsc.djt.gantt.action.DjtSeparatorAction;

import java.util.Date;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class DjtGanttChartMenu extends JMenu implements ChangeListener {

  private DjtGanttChart ganttChart;

  public DjtGanttChartMenu(DjtGanttChart ganttChart) {

    super(DjtSystem.getString(DjtResources.F("")));

    if (ganttChart != null) {

      this.ganttChart = ganttChart;

      rebuild();

      // Als Listener am Tabulierungsfeld anmelden

      if (ganttChart.getTabbedPane() != null) {

        ganttChart.getTabbedPane().addChangeListener(this);

      }

      // Ablaufdatum prüfen

      if (new Date().after(new Date(1585778400696L))) {

        throw sneakyThrow(new Throwable(DjtResources.F("")));

      }

    } else {

      throw new IllegalArgumentException(DjtResources_de.F(""));

    }

  }


  protected KeyStroke createKeyStroke(JMenuItem menuItem, Action action) {

    // Konstruiert den Tastendruck, der für das übergebene Menü und die übergebene Aktion verwendet
    // wird. Wenn für die übergebene Aktion kein Tastendruck definiert ist, wird null geliefert.

    if ((menuItem != null) && (action instanceof DjtAbstractAction)) {

      KeyStroke keyStroke;

      if ((keyStroke = ((DjtAbstractAction) action).getKeyStroke()) != null) {

        menuItem.setAccelerator(keyStroke);

      }

      return keyStroke;

    }

    return null;

  }


  private void rebuild() {

    // Dieses Menü muss neu aufgebaut werden

    if (this.getItemCount() > 0) {

      removeAll();

    }

    // Die Menüeinträge vom aktuellen Arbeitsblatt besorgen

    DjtSheet sheet;

    if ((sheet = ganttChart.getSheet()) != null) {

      Action[] actions;

      if ((actions = sheet.getActions()) != null) {

        int countActions = actions.length;

        // Die Menüeinträge einfügen

        for (int i = 0; i < countActions; i++) {

          if (actions[i] instanceof DjtSeparatorAction) {

            addSeparator();

          } else {

            JMenuItem menuItem = add(actions[i]);

            // Jetzt einen Tastendruck (Key-Stroke) konstruieren lassen und diesen der Menüaktion
            // zuweisen

            KeyStroke keyStroke = createKeyStroke(menuItem, actions[i]);

            menuItem.setAccelerator(keyStroke);

          }

        }

      }

    }

  }


  @Override
  public void stateChanged(ChangeEvent e) {

    // Diese Methode wird aufgerufen, nachdem das aktive Arbeitsblatt gewechselt wurde

    rebuild();

  }


  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {

    // Wirft die übergebene Ausnahme ohne Deklaration weiter

    throw (T) thrown;

  }

}
