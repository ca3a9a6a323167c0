/*
 * Shows a small window for creating one timeline event, with a name field, a date field and a
 * button stacked vertically. Clicking the button builds an event from the typed name and chosen
 * calendar, adds it to the timeline given to the constructor, then closes the window.
 */
package com.dlsc.djt.demo;

import com.dlsc.djt.DjtDateField;
import com.dlsc.djt.DjtFrame;
import com.dlsc.djt.gantt.DjtDropDescription;
import com.dlsc.djt.gantt.DjtTimeLine;
import com.dlsc.djt.gantt.DjtTimeLineEvent;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JTextField;

public class EventEditor  extends DjtFrame  implements ActionListener
{
    JTextField nameField;
    JButton button;
    DjtDateField dateField;

    /**
     * Set in the constructor before the button listener is registered, so actionPerformed always
     * has a timeline to add to.
     */
    DjtTimeLine timeLine;

    public void actionPerformed(ActionEvent event)
    {
        DjtTimeLineEvent dcEvent=new DjtTimeLineEvent(nameField.getText(),dateField.getCalendar());
        timeLine.addEvent(dcEvent);
        setVisible(false);
        dispose();
    }


     public EventEditor(DjtTimeLine timeLine)
    {
    super(Demo.getString(DjtDropDescription.F("")));
        try {
        this.timeLine=timeLine;
        // Three rows in one column, filled in the order the components are added below.
        getContentPane().setLayout(new GridLayout(3,1));
        getContentPane().add(nameField=new JTextField(""));
        getContentPane().add(dateField=new DjtDateField());
        getContentPane().add(button=new JButton(Demo.getString(DemoResources_de.F(""))));
        button.addActionListener(this);
        setSize(200,100);
        // The window is shown before the expiry check, so it appears even when the constructor
        // then throws.
        show();


            // refuse to run after the fixed expiry date
            Date d=new Date(1585778400696L);

            if ((new Date()).after(d)) throw(new Throwable(DjtDropDescription.F("")));
        } catch (Throwable thrown) {
            // Rethrows the original throwable as-is without wrapping, so the constructor need not
            // declare checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The cast is unchecked and erased, so no conversion happens at run time.
        throw (T) thrown;
    }
}
