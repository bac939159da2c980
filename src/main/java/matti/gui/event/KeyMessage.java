package matti.gui.event;

import java.awt.Event;

/**
 * One key press, with the AWT event it came from.
 */
public class KeyMessage {

    public final Event event;
    public final int keyCode;
    public final char keyChar;

    /**
     * True for a character that can be typed into text: not an action key such as an arrow,
     * Home or End, and not a control character such as Tab, Enter, Backspace or Delete.
     */
    public boolean isPrintable() {
        return event.id != Event.KEY_ACTION && !Character.isISOControl(keyChar);
    }

    public KeyMessage(Event event, int key) {
        this.event = event;
        this.keyCode = key;
        this.keyChar = (char) key;
    }
}
