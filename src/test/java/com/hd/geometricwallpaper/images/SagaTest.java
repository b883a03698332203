/*
 * Checks how saga turns an eight-field comma string into numbers and keys.
 */
package com.hd.geometricwallpaper.images;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SagaTest {

    @Test
    public void parsesEightFieldsWithoutSpaces() {
        // Spaces are removed from every field and the network is lowercased; a 0 in the fifth
        // field is read as 1.
        saga rules = new saga("5, 2,3,10,0,7,Ad Mob,Unit A");

        assertEquals(5L, rules.strongerLimit);
        assertEquals(2L, rules.retiredCode);
        assertEquals(3L, rules.nandLimit);
        assertEquals(10L, rules.ploneValue);
        assertEquals(1L, rules.hamletMinimum);
        assertEquals(7L, rules.cheeksValue);
        assertEquals("admob", rules.unansweredKey);
        assertEquals("UnitA", rules.tanujKey);
    }

    @Test
    public void badOrShortStringsGiveZeros() {
        // A non-number, only seven fields or an empty string leave every field zero or empty, the
        // fifth included, so the minimum of 1 is not applied.
        for (String code : new String[] {"x,2,3,10,0,7,admob,unit", "5,2,3,10,0,7,admob", ""}) {
            saga rules = new saga(code);

            assertEquals(0L, rules.strongerLimit);
            assertEquals(0L, rules.nandLimit);
            assertEquals(0L, rules.hamletMinimum);
            assertEquals("", rules.unansweredKey);
            assertEquals("", rules.tanujKey);
        }
    }
}
