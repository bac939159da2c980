/*
 * Checks MColor's brighter, darker and channel comparison, the families DefaultFamilyFont picks,
 * and the insets of Border types, with no applet running.
 */
package matti.gui;

import static org.junit.Assert.*;

import java.awt.Color;

import org.junit.Test;

/**
 * Colours, fonts and border insets.
 */
public class LookTest {

    @Test
    public void colorsAreOpaqueAndCompareByChannels() {
        MColor blue = new MColor(100, 149, 237);
        // The exact channels expected from brighter and darker of 100,149,237.
        assertEquals("MColor[r=142,g=212,b=255]", blue.brighter().toString());
        assertEquals("MColor[r=70,g=104,b=165]", blue.darker().toString());
        // Alpha is ignored: a colour with alpha 10 is sameAs the opaque one, and toAwtColor always
        // gives alpha 255 here.
        assertTrue(new MColor(new Color(100, 149, 237, 10)).sameAs(blue));
        assertEquals(255, new MColor(new Color(1, 2, 3, 10)).toAwtColor().getAlpha());
        assertFalse(blue.sameAs(MColor.cornflowerBlue.darker()));
    }

    @Test
    public void fontFamiliesMapTimesToSerifUnlessADefaultIsSet() {
        assertEquals("Serif", new DefaultFamilyFont("TimesRoman", 0, 12).getName());
        assertEquals("Dialog", new DefaultFamilyFont("Dialog", 0, 12).getName());
        // The default family is static, so the finally block resets it to null and later tests see
        // TimesRoman mapped to Serif again.
        DefaultFamilyFont.setDefaultFamily("Monospaced");
        try {
            assertEquals("Monospaced", new DefaultFamilyFont("TimesRoman", 0, 12).getName());
            assertEquals("Monospaced", new DefaultFamilyFont(12).getName());
        } finally {
            DefaultFamilyFont.setDefaultFamily(null);
        }
    }

    @Test
    public void borderInsetsFollowTheirType() {
        assertEquals(1, Border.RAISED.getLeftInset());
        assertEquals(2, Border.RAISED.getRightInset());
        assertEquals(2, Border.SUNKEN.getTopInset());
        assertEquals(0, Border.NONE.getBottomInset());
        // A Border of type 5 must throw IllegalArgumentException.
        try {
            new Border(5);
            fail();
        } catch (IllegalArgumentException e) {
        }
    }
}
