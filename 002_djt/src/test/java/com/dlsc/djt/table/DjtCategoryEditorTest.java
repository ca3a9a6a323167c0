/*
 * Checks two editors when they get a value with no entry, and checks that constructing the
 * DjtTableEntry they write back to ends in a bare Throwable.
 */
package com.dlsc.djt.table;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dlsc.djt.DjtCheckBox;
import com.dlsc.djt.DjtTextField;

import org.junit.jupiter.api.Test;

class DjtCategoryEditorTest {

    @Test
    void theTextFieldShowsTheGivenValueAsText() {
        DjtTextField field = new DjtTextField();
        // With a null entry, no listener is registered and nothing is written back; the Integer
        // reaches the field only through toString.
        field.setTableEntry(null, 2, Integer.valueOf(42));
        assertEquals("42", field.getText());
        assertEquals("42", field.getTableReplacement());
    }

    @Test
    void theCheckBoxTakesOnlyBooleanValues() {
        DjtCheckBox box = new DjtCheckBox();
        box.setTableEntry(null, 0, Boolean.TRUE);
        assertTrue(box.isSelected());
        // A String is not a Boolean, so the box keeps its earlier selected state even though the
        // text says false.
        box.setTableEntry(null, 0, "false");
        assertTrue(box.isSelected());
        box.setTableEntry(null, 0, Boolean.FALSE);
        // The check box returns a Boolean, while the text field always returns a String.
        assertEquals(Boolean.FALSE, box.getTableReplacement());
    }

    @Test
    void theEntryThatAnEditorWritesBackToIsRefusedByTheLicenceCheck() {
        Throwable refusal = assertThrows(Throwable.class, () -> new DjtTableEntry("Task 1", null, new Object[] {"old"}));
        assertSame(Throwable.class, refusal.getClass());
    }
}
