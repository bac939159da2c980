/*
 * The applet turns simulated mouse and key input into calls on components; Recorder logs each
 * mouse call so a test can compare the whole sequence as one string. The nested pair puts outer at
 * screen 50,50 sized 100 by 80 and inner at outer 10,10 sized 30 by 20, that is screen 60 to 89 by
 * 60 to 79. Focus tests use TextInput and read isFocused and getText.
 */
package matti.gui;

import static org.junit.Assert.*;

import java.awt.Cursor;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import matti.geom.Point;

/**
 * Mouse events reaching components through the Coordinator tree, and the keyboard focus.
 */
public class EventTest {

    private TestApplet applet;

    @After
    public void close() {
        if (applet != null) applet.close();
    }

    /** Writes down each mouse call it gets, with the point. */
    static class Recorder extends BaseMouseComponent {
        /**
         * Entries are in arrival order; enter and exit are logged without their point.
         */
        List<String> calls = new ArrayList<String>();

        public void mousePressed(Point p) { calls.add("pressed " + p.x + "," + p.y); }
        public void mouseReleased(Point p) { calls.add("released " + p.x + "," + p.y); }
        public void mouseDragged(Point p) { calls.add("dragged " + p.x + "," + p.y); }
        public void mouseClicked(Point p) { calls.add("clicked " + p.x + "," + p.y); }
        public void mouseMoved(Point p) { calls.add("moved " + p.x + "," + p.y); }
        public void mouseEntered(Point p) { calls.add("entered"); }
        public void mouseExited(Point p) { calls.add("exited"); }

        Recorder(MApplet applet, int x, int y, int w, int h) {
            super(applet);
            setBounds(x, y, w, h);
        }

        Recorder(Component parent, int x, int y, int w, int h) {
            super(parent);
            setBounds(x, y, w, h);
        }
    }

    private Recorder outer, inner;

    private void startNested() {
        applet = TestApplet.start(null, a -> {
            outer = new Recorder(a, 50, 50, 100, 80);
            inner = new Recorder(outer, 10, 10, 30, 20);
        });
    }

    @Test
    public void pressDragAndReleaseStayWithThePressedComponentInItsOwnCoordinates() {
        startNested();
        applet.press(65, 65);
        applet.drag(200, 150);
        applet.release(200, 150);
        assertEquals("[pressed 5,5, dragged 140,90, released 140,90]", inner.calls.toString());
        assertEquals("[]", outer.calls.toString());
    }

    @Test
    public void movesEnterAndExitClicksAndDoubleClicks() {
        startNested();
        // 55,55 is inside outer only; 65,65 enters inner while outer still gets a move at 15,15;
        // 10,10 leaves both, so each logs exited.
        applet.move(55, 55);
        applet.move(65, 65);
        applet.move(10, 10);
        assertEquals("[entered, moved 5,5, exited]", inner.calls.toString());
        assertEquals("[entered, moved 5,5, moved 15,15, exited]", outer.calls.toString());

        outer.calls.clear();
        // 120,100 is outer point 70,50. For the second press, sent through applet.mouse, the log
        // expects clicked before released.
        applet.click(120, 100);
        applet.mouse(MouseEvent.MOUSE_PRESSED, 120, 100, 100, InputEvent.BUTTON1_DOWN_MASK);
        applet.mouse(MouseEvent.MOUSE_RELEASED, 120, 100, 100, 0);
        assertEquals("[pressed 70,50, released 70,50, clicked 70,50, pressed 70,50, clicked 70,50, released 70,50]",
                outer.calls.toString());
    }

    @Test
    public void hiddenComponentsAreSkipped() {
        // With inner hidden the press falls through to outer at 15,15; with outer hidden too, no
        // one logs it.
        startNested();
        inner.setShown(false);
        applet.press(65, 65);
        assertEquals("[]", inner.calls.toString());
        assertEquals("[pressed 15,15]", outer.calls.toString());
        outer.setShown(false);
        applet.press(65, 65);
        assertEquals("[pressed 15,15]", outer.calls.toString());
    }

    @Test
    public void textInputChangesTheCursorAsThePointerCrossesIt() {
        applet = TestApplet.start(null, a -> new TextInput(a).setBounds(10, 10, 100, 30));
        applet.move(20, 20);
        // The cursor type is expected to switch to text over the input and back to default away
        // from it.
        assertEquals(Cursor.TEXT_CURSOR, applet.getCursor().getType());
        applet.move(200, 100);
        assertEquals(Cursor.DEFAULT_CURSOR, applet.getCursor().getType());
    }

    @Test
    public void focusFollowsClicksTabAndHidingAndKeysGoToTheFocusedInput() {
        final TextInput[] inputs = new TextInput[2];
        applet = TestApplet.start(null, a -> {
            inputs[0] = new TextInput(a);
            inputs[0].setBounds(10, 10, 100, 30);
            inputs[1] = new TextInput(a);
            inputs[1].setBounds(10, 50, 100, 30);
        });
        // A click focuses the first input, and typed keys go only to the focused one.
        applet.click(20, 20);
        assertTrue(inputs[0].isFocused());
        applet.type("ab");
        applet.key(KeyEvent.VK_TAB, '\t', 0);
        assertTrue(inputs[1].isFocused());
        assertFalse(inputs[0].isFocused());
        applet.type("c");
        assertEquals("ab", inputs[0].getText());
        assertEquals("c", inputs[1].getText());

        // With only two inputs, Shift-Tab from the first wraps round to the second.
        applet.key(KeyEvent.VK_TAB, '\t', InputEvent.SHIFT_DOWN_MASK);
        assertTrue(inputs[0].isFocused());
        applet.key(KeyEvent.VK_TAB, '\t', InputEvent.SHIFT_DOWN_MASK);
        assertTrue(inputs[1].isFocused());

        // Losing the applet's focus clears the input's focus, and getting it back restores it to
        // the same input.
        applet.focus(false);
        assertFalse(applet.hasFocus());
        assertFalse(inputs[1].isFocused());
        applet.focus(true);
        assertTrue(applet.hasFocus());
        assertTrue(inputs[1].isFocused());

        // Hiding the focused input drops its focus, so the d goes nowhere; two Tabs then end on
        // the only shown input.
        inputs[1].setShown(false);
        assertFalse(inputs[1].isFocused());
        applet.type("d");
        assertEquals("c", inputs[1].getText());
        applet.key(KeyEvent.VK_TAB, '\t', 0);
        applet.key(KeyEvent.VK_TAB, '\t', 0);
        assertTrue(inputs[0].isFocused());
    }

    @Test
    public void nlvmLinkLightsUpOnHoverAndOpensItsPageOnRelease() {
        final NlvmLink[] link = new NlvmLink[1];
        applet = TestApplet.start(null, a -> {
            link[0] = new NlvmLink(a);
            link[0].setBounds(10, 10, 30, 35);
        });
        List<String> shown = new ArrayList<String>();
        // The stub appends each document the applet asks to show to the shown list, as address and
        // target.
        applet.setStub(TestApplet.stub("http://localhost/", new java.util.HashMap<String, String>(), shown));
        assertTrue(link[0].isShown());
        // The colours at two points before hovering; moving over 22,15 changes that pixel and
        // moving away restores it.
        assertEquals(0xa9a9a9, applet.pixel(22, 15));
        assertEquals(0xf5f0aa, applet.pixel(14, 30));
        applet.move(22, 15);
        assertEquals(0x000080, applet.pixel(22, 15));
        applet.move(100, 100);
        assertEquals(0xa9a9a9, applet.pixel(22, 15));
        applet.click(22, 15);
        assertEquals("[http://library.example/nlvm/ nlvm]", shown.toString());
        applet.close();

        // This time the code base is the same address the click opened, and the link is expected
        // to hide itself after init.
        applet = TestApplet.create(null, a -> link[0] = new NlvmLink(a));
        applet.setCodeBase("http://library.example/nlvm/");
        applet.setThreadedInit(false);
        applet.init();
        assertFalse(link[0].isShown());
    }
}
