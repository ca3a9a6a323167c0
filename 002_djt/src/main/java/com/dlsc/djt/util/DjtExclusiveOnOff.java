/*
 * Keeps a list of on/off listeners and, on select, switches the chosen listener on and every other
 * listed entry off.
 */
package com.dlsc.djt.util;

import java.util.Vector;

public class DjtExclusiveOnOff {

    /**
     * Created on the first add, so remove and select do nothing until something has been added.
     */
    private Vector clients;

    public DjtExclusiveOnOff(DjtOnOffListener onoffs[]) {
        if (onoffs != null) {
            for (int i = 0; i < onoffs.length; i++) {
                add(onoffs[i]);
            }
        }
    }

    public DjtExclusiveOnOff(DjtOnOffListener onoff1) {
        if (onoff1 != null) {
            add(onoff1);
        }
    }

    public DjtExclusiveOnOff() {
    }

    public void add(DjtOnOffListener onoff) {
        if (clients == null) {
            clients = new Vector(5);
        }
        clients.addElement(onoff);
    }

    public void remove(DjtOnOffListener onoff) {
        if (clients != null) {
            clients.removeElement(onoff);
        }
    }

    public void select(DjtOnOffListener target) {
        if (clients == null) {
            return;
        }
        // indexOf matches only the first occurrence, so if the target was added twice, its later
        // copy gets onOff(false) right after onOff(true).
        int targetIndex = clients.indexOf(target);
        // A target that is not in the list changes nothing, not even itself.
        if (targetIndex == -1) {
            return;
        }
        target.onOff(true);

        for (int i = 0; i < clients.size(); i++) {
            if (i != targetIndex) {
                DjtOnOffListener d = (DjtOnOffListener) clients.elementAt(i);
                d.onOff(false);
            }
        }
    }
}
