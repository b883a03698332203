/*
 * Tests AdRule parsing: spaces vanish inside fields, the network is lowercased and a zero interval
 * becomes 1, while bad or short input leaves all fields zero or empty.
 */
package com.hd.geometricwallpaper.images;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AdRuleTest {

    @Test
    public void parsesEightFieldsWithoutSpaces() {
        AdRule rules = new AdRule("5, 2,3,10,0,7,Ad Mob,Unit A");

        assertEquals(5L, rules.impressionLimit);
        assertEquals(2L, rules.orderId);
        assertEquals(3L, rules.clickLimit);
        assertEquals(10L, rules.skipCount);
        // The input interval is 0, so this checks the raise to 1.
        assertEquals(1L, rules.interval);
        assertEquals(7L, rules.dailyLimit);
        assertEquals("admob", rules.network);
        assertEquals("UnitA", rules.unitId);
    }

    @Test
    public void badOrShortStringsGiveZeros() {
        // Each string hits a zero branch: a non-numeric field, only seven fields, or an empty
        // string.
        for (String code : new String[] {"x,2,3,10,0,7,admob,unit", "5,2,3,10,0,7,admob", ""}) {
            AdRule rules = new AdRule(code);

            assertEquals(0L, rules.impressionLimit);
            assertEquals(0L, rules.clickLimit);
            assertEquals(0L, rules.interval);
            assertEquals("", rules.network);
            assertEquals("", rules.unitId);
        }
    }
}
