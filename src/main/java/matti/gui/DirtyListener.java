package matti.gui;

/**
 * Told by the applet that its work has changed and is not saved yet.
 */
public interface DirtyListener {

    void dirty();
}
