package matti.gui.control;

import java.util.Enumeration;

import matti.util.ComponentList;

/**
 * The listeners of one component, in the order they were added.
 */
public class ListenerSet {

    private ComponentList listeners = new ComponentList();

    public void add(Listener listener) {
        listeners.add(listener);
    }

    public void remove(Listener listener) {
        listeners.remove(listener);
    }

    /**
     * Hands the event to each listener in turn until one handles it; false when none did.
     */
    public boolean dispatch(Event2 event) {
        Enumeration e = listeners.elements();
        while (e.hasMoreElements()) {
            if (((Listener) e.nextElement()).handleEvent(event)) return true;
        }
        return false;
    }
}
