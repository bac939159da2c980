package matti.gui.event;

/**
 * Something that can hold the keyboard focus and take keys.
 */
public interface Item {

    boolean canGainFocus();

    void gainFocus();

    void loseFocus();

    void processKeyEvent(KeyMessage e);
}
