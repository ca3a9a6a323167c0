package com.dlsc.djt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.awt.Color;

import org.junit.jupiter.api.Test;

class DjtColorManagerTest {

    @Test
    void aColorComesBackByItsNameWithItsBorder() {
        DjtColorManager manager = new DjtColorManager();
        manager.addColor("high", Color.red);
        manager.addColor("low", Color.green, Color.blue);
        assertEquals(Color.red, manager.getColor("high"));
        assertEquals(Color.black, manager.getBorderColor("high"));
        assertEquals(Color.green, manager.getColor("low"));
        assertEquals(Color.blue, manager.getBorderColor("low"));
    }

    @Test
    void aMissingNameGivesWhiteWithABlackBorder() {
        DjtColorManager manager = new DjtColorManager();
        manager.put("odd", "not a colour");
        assertEquals(Color.white, manager.getColor("missing"));
        assertEquals(Color.black, manager.getBorderColor("missing"));
        assertEquals(Color.white, manager.getColor("odd"));
    }

    @Test
    void theLegendIsRefusedByTheLicenceCheck() {
        Throwable refusal = assertThrows(Throwable.class, () -> new DjtColorManager().getColorLegend());
        assertSame(Throwable.class, refusal.getClass());
    }
}
