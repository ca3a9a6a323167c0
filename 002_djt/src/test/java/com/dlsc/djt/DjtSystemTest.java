/*
 * Checks that DjtSystem.getString returns an unknown key unchanged, and that getMessage fills
 * numbered placeholders from an array or from a single argument.
 */
package com.dlsc.djt;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class DjtSystemTest {

    @Test
    void aKeyTheBundleLacksComesBackAndGetsItsArguments() {
        assertEquals("NO_SUCH_KEY", DjtSystem.getString("NO_SUCH_KEY"));
        assertEquals("3 of 7 entries", DjtSystem.getMessage("{0} of {1} entries", new Object[] {3, 7}));
        assertEquals("Row Task 1", DjtSystem.getMessage("Row {0}", "Task 1"));
    }
}
