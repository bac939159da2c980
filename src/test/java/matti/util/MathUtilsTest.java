/*
 * Calls the MathUtils list, number and text helpers with fixed inputs and checks each result; the
 * only object built is the ComponentList in the first test.
 */
package matti.util;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * The list, number and text helpers the components rest on.
 */
public class MathUtilsTest {

    @Test
    public void listsSplitOnCommasSkippingEmptyItems() {
        // Empty items before, between and after commas are skipped; one bad item makes parseInts
        // return null; empty text yields an empty list.
        assertArrayEquals(new double[] {1.5, 2}, MathUtils.parseDoubles("1.5,,2"), 0);
        assertArrayEquals(new int[] {3, 4}, MathUtils.parseInts(",3,4,"));
        assertNull(MathUtils.parseInts("3,x"));
        assertArrayEquals(new String[] {"a", "b"}, MathUtils.parseStrings("a,b"));
        assertEquals(0, MathUtils.splitOn(';', "").size());

        ComponentList list = MathUtils.splitCommas("a,b,c");
        // moveToEnd and moveToFront report whether the item was found, and "z" is not.
        assertTrue(MathUtils.moveToEnd(list, "a"));
        assertEquals("[b, c, a]", list.toString());
        assertTrue(MathUtils.moveToFront(list, "c"));
        assertEquals("[c, b, a]", list.toString());
        assertFalse(MathUtils.moveToFront(list, "z"));
        StringBuilder drawn = new StringBuilder();
        // drawOrder enumerates the list in reverse: [c, b, a] is drawn as "abc".
        for (ComponentEnumeration e = list.drawOrder(); e.hasMoreElements();) drawn.append(e.nextElement());
        assertEquals("abc", drawn.toString());
    }

    @Test
    public void formattingRoundsAndPadsAndTruncateCuts() {
        // 2.345 rounds up to "2.35", large values keep plain digits, false drops trailing zeros
        // from "3.00", and true rounds 3.6 to "4"; truncate cuts 3.149 to 3.14 and 3.9 to 3.
        assertEquals("2.50", MathUtils.formatTwoDecimals(2.5));
        assertEquals("2.35", MathUtils.format(2.345, 2));
        assertEquals("12345678.90", MathUtils.format(12345678.9, 2));
        assertEquals("3", MathUtils.formatDecimals(3.0, 2, false));
        assertEquals("4", MathUtils.formatDecimals(3.6, 0, true));
        assertEquals(3.14, MathUtils.truncate(3.149, 2), 0);
        assertEquals(3, MathUtils.truncate(3.9, 0), 0);
    }

    @Test
    public void powersClampsRoundingAndRandomRanges() {
        assertEquals(0.125, MathUtils.power(2, -3), 0);
        assertEquals(1, MathUtils.power(5, 0), 0);
        // halfRandom(5) is expected to be 3.
        assertEquals(3, MathUtils.halfRandom(5));
        // Too large a value saturates at Integer.MAX_VALUE, and NaN gives 0.
        assertEquals(Integer.MAX_VALUE, MathUtils.roundToInt(1e20));
        assertEquals(0, MathUtils.roundToInt(Double.NaN));
        assertEquals(2, MathUtils.clampInt(5, 0, 2));
        assertEquals(-1.0, MathUtils.clampDouble(-3, -1, 1), 0);
        boolean low = false, high = false;
        // Over 1000 draws randomInt must stay within 1 to 6 and hit both ends, and randomDouble
        // must stay within 2 inclusive to 3 exclusive.
        for (int i = 0; i < 1000; i++) {
            int n = MathUtils.randomInt(1, 6);
            assertTrue(n >= 1 && n <= 6);
            low |= n == 1;
            high |= n == 6;
            double d = MathUtils.randomDouble(2, 3);
            assertTrue(d >= 2 && d < 3);
        }
        assertTrue(low && high);
    }

    @Test
    public void textHelpers() {
        // removeChar gives null when nothing is left; an exponent counts as a number but a comma
        // does not; '-' is a numeric character and 'e' is not.
        assertEquals("ab", MathUtils.removeChar("a-b", '-'));
        assertNull(MathUtils.removeChar("--", '-'));
        assertTrue(MathUtils.isNumber("1e3"));
        assertFalse(MathUtils.isNumber("1,5"));
        assertTrue(MathUtils.isNumericChar('-'));
        assertFalse(MathUtils.isNumericChar('e'));
    }
}
