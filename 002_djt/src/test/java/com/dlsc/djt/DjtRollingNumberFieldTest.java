/*
 * Checks DjtRollingNumberField, built from a minimum, maximum, step and start value: stepping,
 * wrapping with a carry into a neighbour field, zero-padded text, and rejected constructor
 * arguments.
 */
package com.dlsc.djt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class DjtRollingNumberFieldTest {

    @Test
    void aFieldStepsWrapsAndMovesItsNeighbourOnAWrap() {
        DjtRollingNumberField minutes = new DjtRollingNumberField(0, 59, 5, 50);
        DjtRollingNumberField hours = new DjtRollingNumberField(0, 23, 1, 23);
        minutes.setNeighbor(hours);
        // 50 plus step 5 gives 55, still within 0..59, so the hours neighbour stays at 23.
        minutes.plus();
        assertEquals(55, minutes.getValue());
        assertEquals(23, hours.getValue());
        // 55 plus 5 passes 59 and wraps to 0; the wrap carries into hours, which itself wraps from
        // 23 to 0.
        minutes.plus();
        assertEquals(0, minutes.getValue());
        assertEquals(0, hours.getValue());
        // Stepping down from 0 wraps to 59 rather than 55 and borrows from hours, which goes from
        // 0 back to 23.
        minutes.minus();
        assertEquals(59, minutes.getValue());
        assertEquals(23, hours.getValue());
    }

    @Test
    void theValueIsZeroPaddedToTheWidthOfTheMaximum() {
        DjtRollingNumberField field = new DjtRollingNumberField(0, 59, 1, 0);
        field.setValue(7);
        assertEquals("07", field.getText());
        // Integer.MIN_VALUE is shown as dashes in the same two-character width.
        field.setValue(Integer.MIN_VALUE);
        assertEquals("--", field.getText());
    }

    @Test
    void aRangeThatCannotHoldTheValueOrStepIsRejected() {
        // In turn: a minimum above the maximum, a start of 13 above a maximum of 12, and a step of
        // 12 over the range 1 to 12.
        assertThrows(IllegalArgumentException.class, () -> new DjtRollingNumberField(5, 1, 1, 5));
        assertThrows(IllegalArgumentException.class, () -> new DjtRollingNumberField(1, 12, 1, 13));
        assertThrows(IllegalArgumentException.class, () -> new DjtRollingNumberField(1, 12, 12, 1));
    }
}
