/*
 * Drives a TextInput at 10,10, 200x30 in a TestApplet with synthetic mouse and key events, then
 * checks its text, its number getters, its listener calls and pixels of the offscreen buffer.
 * start() builds the input inside the applet's initialize before each test, and close() disposes
 * the frame after it. Each listener callback appends to heard, so one string records the order of
 * events. Pixel checks read row 25, which lies inside the input's box.
 */
package matti.gui;

import static org.junit.Assert.*;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Typing, the caret, selections and listeners of TextInput.
 */
public class TextInputTest {

    private TestApplet applet;
    private TextInput input;
    /**
     * Typed characters are appended as themselves and the other callbacks as tags such as <enter>,
     * so their order can be compared as one string.
     */
    private StringBuilder heard = new StringBuilder();

    @Before
    public void start() {
        // With a null code base no config is loaded; TestApplet.start turns threaded init off, so
        // this set-up has run before start returns.
        applet = TestApplet.start(null, a -> {
            input = new TextInput(a);
            input.setBounds(10, 10, 200, 30);
            input.addListener(new TextInputListener() {
                public void onCharTyped(TextInput ti, char c) { heard.append(c); }
                public void onEnter(TextInput ti) { heard.append("<enter>"); }
                public void onDelete(TextInput ti) { heard.append("<delete>"); }
                public void onBackspace(TextInput ti) { heard.append("<back>"); }
            });
        });
    }

    @After
    public void close() {
        applet.close();
    }

    private void key(int code, char c) {
        applet.key(code, c, 0);
    }

    /**
     * Shift held and no character, as an arrow key sends it; the tests use this to extend a
     * selection.
     */
    private void shifted(int code) {
        applet.key(code, KeyEvent.CHAR_UNDEFINED, InputEvent.SHIFT_DOWN_MASK);
    }

    /** The leftmost column of the input's row 25 that is drawn dark, or -1. */
    private int leftmostDark() {
        // Columns 12 to 207 leave out two columns at each side of the input's 10 to 209; a pixel
        // counts as dark when its RGB value, compared as one integer, is below 0x404040.
        for (int x = 12; x < 208; x++) if (applet.pixel(x, 25) < 0x404040) return x;
        return -1;
    }

    private int rightmostDark() {
        // Scanning from the right finds the caret when it lies right of the text.
        for (int x = 207; x > 11; x--) if (applet.pixel(x, 25) < 0x404040) return x;
        return -1;
    }

    @Test
    public void typedKeysEditTheTextAndReachTheListeners() {
        // The click lands inside the input and focuses it; click ends with settle, so the focus
        // events are handled before any key arrives.
        applet.click(100, 25);
        applet.type("12a");
        // Traced: "12a", backspace gives "12", Home then "3" gives "312" with the caret after 3,
        // Delete removes 1 giving "32", End then "4" gives "324". Backspace, Delete and Enter
        // reach the listener as tags only, and Home and End reach it not at all.
        key(KeyEvent.VK_BACK_SPACE, '\b');
        key(KeyEvent.VK_HOME, KeyEvent.CHAR_UNDEFINED);
        applet.type("3");
        key(KeyEvent.VK_DELETE, (char) 127);
        key(KeyEvent.VK_END, KeyEvent.CHAR_UNDEFINED);
        applet.type("4");
        key(KeyEvent.VK_ENTER, '\n');
        assertEquals("324", input.getText());
        assertEquals(Integer.valueOf(324), input.getInteger());
        assertEquals("12a<back>3<delete>4<enter>", heard.toString());
    }

    @Test
    public void shiftArrowsAndTheMouseSelectTextThatTypingReplaces() {
        input.setText("abcd");
        applet.click(100, 25);
        key(KeyEvent.VK_END, KeyEvent.CHAR_UNDEFINED);
        // End then two shifted Lefts select "cd", so typing X replaces them with "abX"; a plain
        // Left puts the caret between b and X, where Y goes in.
        shifted(KeyEvent.VK_LEFT);
        shifted(KeyEvent.VK_LEFT);
        applet.type("X");
        assertEquals("abX", input.getText());
        key(KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED);
        applet.type("Y");
        assertEquals("abYX", input.getText());

        // Pressing at the first scanned column and dragging to x 200 covers all the text, so
        // Delete empties it.
        applet.press(12, 25);
        applet.drag(200, 25);
        applet.release(200, 25);
        key(KeyEvent.VK_DELETE, (char) 127);
        assertEquals("", input.getText());
    }

    @Test
    public void setTextKeepsTheCaretInsideAndCaretAndTextUseTheInputColour() {
        applet.click(100, 25);
        applet.type("hello world");
        // The caret was at 11 after "hello world"; setText("ab") must bring it back within the new
        // text, so "c" lands at the end.
        input.setText("ab");
        applet.type("c");
        assertEquals("abc", input.getText());

        // With the text null and the input focused, something dark, the caret, is still drawn on
        // row 25.
        input.setText(null);
        assertTrue(leftmostDark() > 0);

        input.setTextColor(MColor.blue);
        input.setText("ab");
        key(KeyEvent.VK_HOME, KeyEvent.CHAR_UNDEFINED);
        shifted(KeyEvent.VK_RIGHT);
        // last is the rightmost non-white column over rows 14 to 35, the right edge of what is
        // drawn; every non-white pixel in that column must be exactly 0x0000ff.
        int last = 0;
        for (int y = 14; y < 36; y++)
            for (int x = 12; x < 208; x++) if (applet.pixel(x, y) != 0xffffff) last = Math.max(last, x);
        for (int y = 14; y < 36; y++) if (applet.pixel(last, y) != 0xffffff) assertEquals(0x0000ff, applet.pixel(last, y));
    }

    @Test
    public void numbersAreReadOnlyFromWholeNumbers() {
        // "2.5" has no integer value but does have a double value; "x" has neither; after clear()
        // there is no integer and hasText() is false.
        input.setText("2.5");
        assertNull(input.getInteger());
        assertEquals(2.5, input.getDouble(), 0);
        input.setText("x");
        assertNull(input.getDouble());
        input.clear();
        assertNull(input.getInteger());
        assertFalse(input.hasText());
    }

    @Test
    public void aDisabledInputTakesNoFocusOrKeys() {
        // While disabled, the click does not focus and typing leaves the text null, and the text
        // colour reads gray; enabling again makes the same click and key work.
        input.setInputEnabled(false);
        applet.click(100, 25);
        applet.type("a");
        assertFalse(input.isFocused());
        assertNull(input.getText());
        assertEquals(MColor.gray, input.getTextColor());
        input.setInputEnabled(true);
        applet.click(100, 25);
        applet.type("a");
        assertEquals("a", input.getText());
    }

    @Test
    public void caretBlinksAndAlignmentAndFontSizePlaceTheText() {
        // Clicking at x 200 puts the caret after "WWW", so the rightmost dark column is the caret;
        // one blinkCaret hides it, moving that column left onto the text, and a second shows it
        // again.
        input.setText("WWW");
        applet.click(200, 25);
        int caret = rightmostDark();
        input.blinkCaret();
        assertTrue(rightmostDark() < caret);
        input.blinkCaret();
        assertEquals(caret, rightmostDark());

        // Right alignment must put the text's left edge past x 150 and centring must put it
        // between 60 and that edge; at font size 20 the centred text is wider, so its left edge
        // moves further left.
        input.setAlignment(TextInput.ALIGN_RIGHT);
        int right = leftmostDark();
        assertTrue(right > 150);
        input.setAlignment(TextInput.ALIGN_CENTER);
        int center = leftmostDark();
        assertTrue(center > 60 && center < right);
        input.setFontSize(20);
        assertTrue(leftmostDark() < center);
    }
}
