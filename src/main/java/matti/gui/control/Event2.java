package matti.gui.control;

/**
 * An event a component hands to its listeners; listeners tell events apart by id.
 */
public class Event2 {

    public final int id;

    public Event2(int id) {
        this.id = id;
    }
}
