package matti.gui.control;

/**
 * Listens to a component's events.
 */
public interface Listener {

    /**
     * Returns true when the event was handled, so no later listener gets it.
     */
    boolean handleEvent(Event2 event);
}
