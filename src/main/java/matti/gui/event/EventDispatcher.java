package matti.gui.event;

import java.awt.Event;

import matti.gui.MApplet;
import matti.util.ComponentList;

/**
 * Keeps the applet's focusable items and which one has the focus, and hands keys to it. Tab
 * moves the focus to the next item that can gain it, Shift+Tab to the previous one.
 */
public class EventDispatcher {

    private MApplet applet;
    private ComponentList items = new ComponentList();
    private Item focused = null;
    private boolean appletFocused = false;

    /**
     * An item added again keeps its first place.
     */
    public void addItem(Item item) {
        if (!items.contains(item)) items.add(item);
    }

    /**
     * The old item loses the focus; null leaves no item focused.
     */
    public void setFocus(Item item) {
        if (item == focused) return;
        if (focused != null) focused.loseFocus();
        focused = item;
        if (focused != null) focused.gainFocus();
    }

    public Item getFocused() {
        return focused;
    }

    /**
     * Whether the applet itself has the keyboard focus.
     */
    public boolean hasFocus() {
        return appletFocused;
    }

    /**
     * The applet got the focus back: the focused item shows it again.
     */
    public void focusGained() {
        appletFocused = true;
        if (focused != null) focused.gainFocus();
    }

    /**
     * The applet lost the focus: the focused item stops showing it but is kept.
     */
    public void focusLost() {
        appletFocused = false;
        if (focused != null) focused.loseFocus();
    }

    public void dispatchKey(KeyMessage e) {
        if (e.keyCode == Event.TAB) {
            int step = e.event.shiftDown() ? -1 : 1;
            int n = items.size();
            int start = items.indexOf(focused);
            if (start == -1 && step == -1) start = n;
            for (int i = 1; i <= n; i++) {
                Item next = (Item) items.elementAt(((start + step * i) % n + n) % n);
                if (next.canGainFocus()) {
                    applet.requestInputFocus(next);
                    return;
                }
            }
        } else if (focused != null) {
            focused.processKeyEvent(e);
        }
    }

    public EventDispatcher(MApplet applet) {
        this.applet = applet;
    }
}
