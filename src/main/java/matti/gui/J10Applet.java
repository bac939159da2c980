package matti.gui;

import java.awt.Event;

import matti.gui.event.Coordinator;
import matti.gui.event.EventDispatcher;
import matti.gui.event.KeyMessage;
import matti.gui.event.MouseMessage;
import matti.util.MathUtils;

/** provides mouse and focus support */
public abstract class J10Applet extends NoMouseApplet {

    // time between two clicks to still be interpreted a a doubleclick
    private static long doubleClickTime = 300;
    Coordinator     handler = null;

    EventDispatcher eventDispatcher = null;

    // keep track of where a click happened
    private int pressX = -10;
    private int pressY = -10;

    public boolean debug = false;

    // for double click
    private long lastClickTime = 0;

    /**
     * processMouse forwards messages to handler only while this returns true.
     */
    boolean isReady() { return false; }

    public boolean gotFocus(Event e, Object o) {
        if (eventDispatcher != null) eventDispatcher.focusGained();
        return true;
    }

    void reset() {
    }

    public boolean keyDown(Event ev, int key) {

        if (eventDispatcher != null) eventDispatcher.dispatchKey(new KeyMessage(ev, key));

        // Only TAB is reported as handled.
        return (key == Event.TAB);
    }
    public boolean keyUp(Event e, int key) {   return true; }

    public boolean lostFocus(Event e, Object o) {
        if (eventDispatcher == null) return false;
        eventDispatcher.focusLost();
        return false;
    }


    public boolean mouseDown(Event e, int x, int y) {
        processMouse(new MouseMessage(x, y, e.shiftDown(), e.controlDown(), 1));

        // keep track of where the click happened to determine if mouseup is in a radius

        pressX = x; pressY = y;
        return true;
    }

    public boolean mouseDrag(Event e, int x, int y) {
        processMouse(new MouseMessage(x, y, e.shiftDown(), e.controlDown(), 3));
        return true;
    }

    public boolean mouseEnter(Event e, int x, int y) {
        processMouse(new MouseMessage(x, y, e.shiftDown(), e.controlDown(), 6));
        return true;
    }

    public boolean mouseExit(Event e, int x, int y) {
        processMouse(new MouseMessage(x, y, e.shiftDown(), e.controlDown(), 7));
        return true;
    }

    public boolean mouseMove(Event e, int x, int y) {
        processMouse(new MouseMessage(x, y, e.shiftDown(), e.controlDown(), 5));
        return true;
    }

    public boolean mouseUp(Event e, int x, int y) {

        // check if we have a click1 or double click
        long cs = e.when - lastClickTime;
        // The absolute gap is used, so out-of-order timestamps still compare correctly.
        if (cs < 0) cs = -cs;

        // if lastClickTime is in range of doubleclickTime register double click
        // if not send no double click
        if (doubleClickTime > cs) {

            MouseMessage message = new MouseMessage(x, y, e.shiftDown(), e.controlDown(), 8);
            // Reset so that a third quick release does not pair with the second one.
            lastClickTime = 0;
            processMouse(message);
            message = new MouseMessage(x, y, e.shiftDown(), e.controlDown(), 2);
            processMouse(message);
            return true;
        }

        MouseMessage message = new MouseMessage(x, y, e.shiftDown(), e.controlDown(), 2);
        lastClickTime = e.when;
        processMouse(message);

        // if mousedown and mouseup are in radius of three, it is a click
        if (Math.abs(x - pressX) < 3 && Math.abs(y - pressY) < 3) {

            message = new MouseMessage(x, y, e.shiftDown(), e.controlDown(), 4);
            processMouse(message);
        }

        return true;
    }

    // process mouse message
    void processMouse(MouseMessage message) {
        // Handler exceptions are logged here instead of reaching the AWT event thread.
        try {
            if( isReady() ) {  handler.handleMouse(message);   }

        } catch (Exception x) {
            if (debug ) System.out.println(
                    "DEBUG:: caught exception at: J10Applet.processMessage(MouseEvent)!\n"
                    + x.getMessage() );
            MathUtils.logException(x);
        }
    }

    public void setSize(int width, int height) {
        resize(width, height);
    }
}
