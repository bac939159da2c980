package matti.util;

/**
 * A timer that can be stopped.
 */
public interface Stoppable {

    void stop();
}
