package matti.util;

/**
 * Called by a timer at each interval; the timer passes itself, so the listener can stop it.
 */
public interface TickListener {

    void tick(Stoppable timer);
}
