/*
 * Checks how DjtColorManager handles fill and border colours stored under a name, what it returns
 * for names it cannot resolve, and whether its border array stays in step with its name array
 * after a removal; building a legend must end in a bare Throwable. Each test builds its own
 * manager, so no state carries over between tests.
 */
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
        // With only a fill colour given, the border is expected to be black.
        assertEquals(Color.black, manager.getBorderColor("high"));
        assertEquals(Color.green, manager.getColor("low"));
        assertEquals(Color.blue, manager.getBorderColor("low"));
    }

    @Test
    void aMissingNameGivesWhiteWithABlackBorder() {
        DjtColorManager manager = new DjtColorManager();
        // put stores a String, not a Color, under "odd", and getColor still gives white, so a
        // non-colour value falls back the same way a missing name does.
        manager.put("odd", "not a colour");
        assertEquals(Color.white, manager.getColor("missing"));
        assertEquals(Color.black, manager.getBorderColor("missing"));
        assertEquals(Color.white, manager.getColor("odd"));
    }

    @Test
    void theBorderColoursLineUpWithTheNamesAfterARemoval() {
        DjtColorManager manager = new DjtColorManager();
        // All twelve borders differ, so if one array shifted by a place after the removal, a name
        // would meet its neighbour's border and the check below would fail.
        Color[] borders = {Color.red, Color.blue, Color.green, Color.cyan, Color.pink, Color.orange,
                Color.magenta, Color.yellow, Color.gray, Color.darkGray, Color.lightGray, Color.white};
        for (int i = 0; i < borders.length; i++) {
            manager.addColor("c" + i, Color.black, borders[i]);
        }
        manager.removeColor("c3");
        String[] names = manager.getColorNames();
        Color[] legendBorders = manager.getBorderColors();
        assertEquals(names.length, legendBorders.length);
        // Matched by index, each name must get the same border from getBorderColor as from the
        // array; the third argument puts the name into a failure message.
        for (int i = 0; i < names.length; i++) {
            assertEquals(manager.getBorderColor(names[i]), legendBorders[i], names[i]);
        }
    }

    @Test
    void theLegendIsRefusedByTheLicenceCheck() {
        Throwable refusal = assertThrows(Throwable.class, () -> new DjtColorManager().getColorLegend());
        // assertSame on the class requires exactly Throwable, so a subclass such as an Error or an
        // exception fails the test.
        assertSame(Throwable.class, refusal.getClass());
    }
}
