/*
 * Checks that DjtExclusiveOnOff turns the selected listener on and each other member off, and that
 * constructing DjtOnOffThread or calling DjtUtil.displayURL ends in a bare Throwable.
 */
package com.dlsc.djt.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class DjtOnOffTest {

    static class Lamp implements DjtOnOffListener {
        /**
         * Each call appends "on " or "off ", so the log records both the order and the number of
         * notifications.
         */
        String log = "";

        public void onOff(boolean state) {
            log += state ? "on " : "off ";
        }
    }

    @Test
    void selectingOneSwitchesItOnAndTheOthersOff() {
        Lamp a = new Lamp(), b = new Lamp(), c = new Lamp();
        DjtExclusiveOnOff group = new DjtExclusiveOnOff(new DjtOnOffListener[] {a, b});
        group.add(c);
        group.select(b);
        assertEquals("off ", a.log);
        assertEquals("on ", b.log);
        assertEquals("off ", c.log);
        group.remove(c);
        // Neither this selection nor the next names a current member, and a's log still holds one
        // entry, so nobody is notified; c, once removed, gets nothing either.
        group.select(new Lamp());
        group.select(c);
        assertEquals("off ", a.log);
        assertEquals("off ", c.log);
    }

    @Test
    void theBlinkingThreadIsRefusedByTheLicenceCheck() {
        Throwable refusal = assertThrows(Throwable.class, () -> new DjtOnOffThread(10));
        assertSame(Throwable.class, refusal.getClass());
    }

    @Test
    void theUrlDisplayIsRefusedByTheLicenceCheck() {
        Throwable refusal = assertThrows(Throwable.class, () -> DjtUtil.displayURL("http://localhost/"));
        // The call first runs a static initializer, so the Throwable arrives wrapped in
        // ExceptionInInitializerError, and the cause must be exactly Throwable.
        assertSame(ExceptionInInitializerError.class, refusal.getClass());
        assertSame(Throwable.class, refusal.getCause().getClass());
    }
}
